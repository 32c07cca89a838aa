package net.cylalix.app.eyu.views.recyclerView;

/** An adapter whose rows a DragSelectRecyclerView can select. */
public interface IDragSelectAdapter {
    void setSelected(int index, boolean selected);

    boolean isIndexSelectable(int index);
}
