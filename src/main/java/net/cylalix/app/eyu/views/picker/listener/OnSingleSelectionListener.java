package net.cylalix.app.eyu.views.picker.listener;

/** The choice made in a SingleSelectionOptionsPickerView: the chosen row. */
public interface OnSingleSelectionListener {
    void selectionPosition(int position);
}
