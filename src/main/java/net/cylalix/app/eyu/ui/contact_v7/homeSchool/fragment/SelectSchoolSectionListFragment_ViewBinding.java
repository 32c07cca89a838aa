/*
 * ButterKnife binding that finds recycler_view in the fragment's root view and assigns it to
 * recyclerView; unbind() sets it back to null.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of SelectSchoolSectionListFragment. unbind()
 * clears them again.
 */
public class SelectSchoolSectionListFragment_ViewBinding implements Unbinder {
    private SelectSchoolSectionListFragment target;

    @UiThread
    public SelectSchoolSectionListFragment_ViewBinding(final SelectSchoolSectionListFragment target, View source) {
        this.target = target;
        // Fails with an exception if the layout lacks recycler_view or it is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSchoolSectionListFragment target = this.target;
        // The binding is single-use: after one unbind() target is null and this check throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
