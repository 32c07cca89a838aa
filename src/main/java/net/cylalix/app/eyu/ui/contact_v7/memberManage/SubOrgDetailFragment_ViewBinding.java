/*
 * Binds a fragment's recycler view, index bar and side-bar hint text onto it, with no click
 * handling. unbind() clears the three fields once.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.indexBar.IndexBar;

/**
 * Binds the views of SubOrgDetailFragment. unbind()
 * clears them again.
 */
public class SubOrgDetailFragment_ViewBinding implements Unbinder {
    private SubOrgDetailFragment target;

    /**
     * Only the two-argument form exists because a fragment has no window to take a decor view
     * from; source is the root to search.
     */
    @UiThread
    public SubOrgDetailFragment_ViewBinding(final SubOrgDetailFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'mTvSideBarHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubOrgDetailFragment target = this.target;
        // target is set to null before the fields are cleared, so calling unbind() again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mIndexBar = null;
        target.mTvSideBarHint = null;
    }
}
