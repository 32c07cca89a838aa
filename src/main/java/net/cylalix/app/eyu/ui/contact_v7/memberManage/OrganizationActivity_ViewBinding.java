/*
 * Binds the organization screen's title bar, recycler view, index bar and side-bar hint text onto
 * the activity. No view gets a click listener here, so unbind() only clears these four fields.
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
import net.cylalix.app.eyu.views.TitleBar;
import net.cylalix.app.eyu.views.indexBar.IndexBar;

/**
 * Binds the views of OrganizationActivity. unbind()
 * clears them again.
 */
public class OrganizationActivity_ViewBinding implements Unbinder {
    private OrganizationActivity target;

    @UiThread
    public OrganizationActivity_ViewBinding(OrganizationActivity target) {
        // The decor view is the search root, so the content view must be set first or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrganizationActivity_ViewBinding(final OrganizationActivity target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException, naming the quoted field, when the id is
        // missing or the view is not of the given class.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'mTvSideBarHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrganizationActivity target = this.target;
        // Throws on a second call, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mIndexBar = null;
        target.mTvSideBarHint = null;
    }
}
