/*
 * Wires the member management settings screen to its layout. The constructors look up three check
 * boxes, the divider, the approval row, the selected-contact text and its container and the
 * group-description text, and store them on the activity. They also attach a debounced click
 * listener to five views, and each listener calls the activity's onViewClicked. The one-argument
 * constructor must run after the content view is set, and unbind() undoes both steps and may run
 * only once.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of MemberManageSettingActivity and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class MemberManageSettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind() sets it to null first, so a second unbind() finds null and
     * throws.
     */
    private MemberManageSettingActivity target;

    /**
     * Views that carry a click listener, kept so unbind() can detach each one; back, create-group
     * and join have no field on the activity, so these are the only references to them.
     */
    private View ivBackView;
    private View layoutMemberCreateGroupView;
    private View tvSelectedContactView;
    private View layoutMemberJoinView;
    private View layoutApprovalView;

    @UiThread
    public MemberManageSettingActivity_ViewBinding(MemberManageSettingActivity target) {
        // Uses the window's decor view as the search root, so the activity must already have set
        // its content view, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberManageSettingActivity_ViewBinding(final MemberManageSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // missing or the view has the wrong class, so a removed or renamed id fails here at bind
        // time rather than later as a NullPointerException.
        target.checkMemberJoin = Utils.findRequiredViewAsType(source, R.id.check_member_join, "field 'checkMemberJoin'", CheckBox.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.checkApproval = Utils.findRequiredViewAsType(source, R.id.check_approval, "field 'checkApproval'", CheckBox.class);
        // Lookup and cast are split because this view also gets a listener: the untyped view is
        // kept in layoutApprovalView, and castView throws unless it is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.layout_approval, "field 'layoutApproval' and method 'onViewClicked'");
        target.layoutApproval = Utils.castView(view, R.id.layout_approval, "field 'layoutApproval'", RelativeLayout.class);
        layoutApprovalView = view;
        // The listener captures the final target parameter, so the view keeps the activity
        // reachable until unbind() removes it; the debouncing base drops further clicks until its
        // re-enable, posted to the main thread, has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners pass the clicked view, the only thing onViewClicked receives
                // to tell its sources apart.
                target.onViewClicked(p0);
            }
        });
        target.mCheckMemberCreateGroup = Utils.findRequiredViewAsType(source, R.id.check_member_create_group, "field 'mCheckMemberCreateGroup'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_selected_contact, "field 'mTvSelectedContact' and method 'onViewClicked'");
        target.mTvSelectedContact = Utils.castView(view, R.id.tv_selected_contact, "field 'mTvSelectedContact'", TextView.class);
        tvSelectedContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutSelectedContact = Utils.findRequiredViewAsType(source, R.id.layout_selected_contact, "field 'mLayoutSelectedContact'", LinearLayout.class);
        target.mTvCreateGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_create_group_desc, "field 'mTvCreateGroupDesc'", TextView.class);
        // Click-only binding: no field is assigned, so the description string names just the
        // method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_member_create_group, "method 'onViewClicked'");
        layoutMemberCreateGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_member_join, "method 'onViewClicked'");
        layoutMemberJoinView = view;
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
        MemberManageSettingActivity target = this.target;
        // Guards against a double unbind, because target is read and cleared before any other
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkMemberJoin = null;
        target.viewLine = null;
        target.checkApproval = null;
        target.layoutApproval = null;
        target.mCheckMemberCreateGroup = null;
        target.mTvSelectedContact = null;
        target.mLayoutSelectedContact = null;
        target.mTvCreateGroupDesc = null;

        // Removing each listener breaks the link from view to activity held by the anonymous
        // class.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutMemberCreateGroupView.setOnClickListener(null);
        layoutMemberCreateGroupView = null;
        tvSelectedContactView.setOnClickListener(null);
        tvSelectedContactView = null;
        layoutMemberJoinView.setOnClickListener(null);
        layoutMemberJoinView = null;
        layoutApprovalView.setOnClickListener(null);
        layoutApprovalView = null;
    }
}
