/*
 * ButterKnife binding that stores the fragment's recycler view, found under the id recycler, in
 * mRecycler; unbind() clears it.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of DepartmentListFragment. unbind()
 * clears them again.
 */
public class DepartmentListFragment_ViewBinding implements Unbinder {
    private DepartmentListFragment target;

    @UiThread
    public DepartmentListFragment_ViewBinding(final DepartmentListFragment target, View source) {
        this.target = target;
        // The id here is recycler, not recycler_view; a missing id or a non-RecyclerView throws.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepartmentListFragment target = this.target;
        // Single-use: a second unbind() sees target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
    }
}
