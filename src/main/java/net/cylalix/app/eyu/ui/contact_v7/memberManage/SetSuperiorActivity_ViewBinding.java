/*
 * Binds the set-superior screen: the title bar, side-bar hint text, index bar, recycler, and the
 * set-admin text and its container go onto the activity. Only the set-admin text has a debounced
 * click, which calls the no-argument onViewClicked. unbind() clears all six fields and that
 * listener and can run only once.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.TitleBar;
import net.cylalix.app.eyu.views.indexBar.IndexBar;

/**
 * Binds the views of SetSuperiorActivity and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class SetSuperiorActivity_ViewBinding implements Unbinder {
    private SetSuperiorActivity target;

    /**
     * Kept apart from mSetAdminTv so unbind() can still detach the listener after the field is
     * nulled.
     */
    private View setAdminTvView;

    @UiThread
    public SetSuperiorActivity_ViewBinding(SetSuperiorActivity target) {
        // Searches from the window's decor view, so call it after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetSuperiorActivity_ViewBinding(final SetSuperiorActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'mTvSideBarHint'", TextView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.set_admin_tv, "field 'mSetAdminTv' and method 'onViewClicked'");
        target.mSetAdminTv = Utils.castView(view, R.id.set_admin_tv, "field 'mSetAdminTv'", TextView.class);
        setAdminTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The container mSetAdminLl gets no listener; the click is bound only on set_admin_tv.
        target.mSetAdminLl = Utils.findRequiredViewAsType(source, R.id.set_admin_ll, "field 'mSetAdminLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetSuperiorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvSideBarHint = null;
        target.mIndexBar = null;
        target.mRecyclerView = null;
        target.mSetAdminTv = null;
        target.mSetAdminLl = null;

        // Drops the listener's captured reference to the activity.
        setAdminTvView.setOnClickListener(null);
        setAdminTvView = null;
    }
}
