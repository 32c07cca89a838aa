/*
 * Binds the sub-organization detail screen's crumb view and title bar onto the activity without
 * any click handling. unbind() nulls both and throws if it runs a second time.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.CrumbView;
import net.cylalix.app.eyu.views.TitleBar;

/**
 * Binds the views of SubOrgDetailActivity. unbind()
 * clears them again.
 */
public class SubOrgDetailActivity_ViewBinding implements Unbinder {
    private SubOrgDetailActivity target;

    @UiThread
    public SubOrgDetailActivity_ViewBinding(SubOrgDetailActivity target) {
        // The decor view is searched, so the activity's content view must be in place before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubOrgDetailActivity_ViewBinding(final SubOrgDetailActivity target, View source) {
        this.target = target;
        // Throws IllegalStateException naming mCrumbView if crumb_view is missing or is not a
        // CrumbView.
        target.mCrumbView = Utils.findRequiredViewAsType(source, R.id.crumb_view, "field 'mCrumbView'", CrumbView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubOrgDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCrumbView = null;
        target.mTitleBar = null;
    }
}
