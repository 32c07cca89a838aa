/*
 * Binds the sub-organization screen's title bar and recycler onto the activity, with no click
 * handling. unbind() nulls both fields and throws if repeated.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.TitleBar;

/**
 * Binds the views of SubOrganizationActivity. unbind()
 * clears them again.
 */
public class SubOrganizationActivity_ViewBinding implements Unbinder {
    private SubOrganizationActivity target;

    @UiThread
    public SubOrganizationActivity_ViewBinding(SubOrganizationActivity target) {
        // Requires setContentView to have run, since the lookups start at the decor view and throw
        // when an id is missing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubOrganizationActivity_ViewBinding(final SubOrganizationActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubOrganizationActivity target = this.target;
        // The null check turns a double unbind() into an exception instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecycler = null;
    }
}
