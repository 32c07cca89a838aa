/*
 * ButterKnife binding that puts the fragment's recycler_view into its recyclerView field; unbind()
 * clears the field, and only once.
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
 * Binds the views of SelectGradeListFragment. unbind()
 * clears them again.
 */
public class SelectGradeListFragment_ViewBinding implements Unbinder {
    private SelectGradeListFragment target;

    @UiThread
    public SelectGradeListFragment_ViewBinding(final SelectGradeListFragment target, View source) {
        this.target = target;
        // The lookup throws when the id is absent from source or names a view that is not a
        // RecyclerView, so the layout must provide it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGradeListFragment target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
