/*
 * ButterKnife binding for SelectTeacherAddressBookFragment: finds the list, index bar and hint
 * text in the root view and stores them on the fragment; unbind() nulls them and may run once.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.indexBar.IndexBar;
import net.cylalix.app.eyu.views.recyclerView.DragSelectRecyclerView;

/**
 * Binds the views of SelectTeacherAddressBookFragment. unbind()
 * clears them again.
 */
public class SelectTeacherAddressBookFragment_ViewBinding implements Unbinder {
    private SelectTeacherAddressBookFragment target;

    @UiThread
    public SelectTeacherAddressBookFragment_ViewBinding(final SelectTeacherAddressBookFragment target, View source) {
        this.target = target;
        // The list is looked up as a DragSelectRecyclerView, so the layout must use that class for
        // recycler_view or the lookup throws.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", DragSelectRecyclerView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'indexBar'", IndexBar.class);
        // Throws like the lookups above if tv_side_bar_hint is missing or not a TextView.
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'tvSideBarHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTeacherAddressBookFragment target = this.target;
        // After the first unbind() target is null, so a second one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.indexBar = null;
        target.tvSideBarHint = null;
    }
}
