/*
 * ButterKnife binding for MemberDepartManageActivity: it stores the title bar, list, side-bar hint
 * and index bar on the activity, and sends clicks on add_member, add_department and more_operation
 * to one onViewClicked(View). Those three views have no field on the activity and are kept here
 * only so unbind() can remove their listeners; unbind() may run once.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.TitleBar;
import net.cylalix.app.eyu.views.indexBar.IndexBar;

/**
 * Binds the views of MemberDepartManageActivity and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class MemberDepartManageActivity_ViewBinding implements Unbinder {
    private MemberDepartManageActivity target;

    private View addMemberView;
    private View addDepartmentView;
    private View moreOperationView;

    /**
     * The one-argument form binds against the window's decor view, so it works only after the
     * activity's content is set.
     */
    @UiThread
    public MemberDepartManageActivity_ViewBinding(MemberDepartManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberDepartManageActivity_ViewBinding(final MemberDepartManageActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // The list uses the id recycler, not recycler_view; like every lookup here it throws if
        // the id is missing or the class does not match.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'mTvSideBarHint'", TextView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
        view = Utils.findRequiredView(source, R.id.add_member, "method 'onViewClicked'");
        addMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so onViewClicked picks the action by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_department, "method 'onViewClicked'");
        addDepartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_operation, "method 'onViewClicked'");
        moreOperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberDepartManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before anything else, so a second unbind() throws here.
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mTvSideBarHint = null;
        target.mIndexBar = null;

        // Removing the listeners drops their hold on the activity through the captured target.
        addMemberView.setOnClickListener(null);
        addMemberView = null;
        addDepartmentView.setOnClickListener(null);
        addDepartmentView = null;
        moreOperationView.setOnClickListener(null);
        moreOperationView = null;
    }
}
