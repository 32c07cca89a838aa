/*
 * Binds GroupChatSettingActivity's views into its fields and sends the clicks of thirteen views to
 * its onViewClick. The constructor looks up each id under the source view, casts it to the field's
 * type and assigns it to the target. It keeps each clickable view in a field of its own so that
 * unbind can remove that view's listener. unbind clears the target's fields and those listeners
 * and drops the target, so it can run once per binding.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import net.cylalix.app.eyu.ui.archives.NoScrollGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.TitleActionBar;

/**
 * Binds the views and click handlers of GroupChatSettingActivity; every click goes to onViewClick.
 */
public class GroupChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind. Null marks the bindings as cleared.
   */
  private GroupChatSettingActivity target;

  /**
   * Each ...View field keeps one clickable view for unbind. Four of them, the group name
   * container, delete history, announcement and history image views, have no field in the target
   * at all.
   */
  private View containerView;

  private View memberLinearView;

  private View messageNotDisturbView;

  private View messageTopView;

  private View groupNameContainerView;

  private View deleteHistoryMessageView;

  private View saveContactView;

  private View groupQrContainerView;

  private View groupAnnouncementView;

  private View layoutGroupManageView;

  private View historyImgContainerView;

  private View addGroupLayoutView;

  private View exitView;

  @UiThread
  public GroupChatSettingActivity_ViewBinding(GroupChatSettingActivity target) {
    // The window's decor view is the root, so ids are searched in the activity's whole view tree.
    // The content view must therefore be set before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatSettingActivity_ViewBinding(final GroupChatSettingActivity target, View source) {
    this.target = target;

    // This one local holds each clickable view in turn while it is cast, stored and given its
    // listener.
    View view;
    // The findRequired lookups throw when the id is absent or the type is wrong. The description
    // string names the field and method in that error.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", TitleActionBar.class);
    // The lookup and the cast are separate steps so that the raw view can also be stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onViewClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", TextView.class);
    exitView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before clicks are re-enabled
    // on the main thread. A fast double tap therefore reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same handler, and the tapped view is passed along so the
        // handler receives which view was tapped.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onViewClick'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", RelativeLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_linear, "field 'memberLinear' and method 'onViewClick'");
    target.memberLinear = Utils.castView(view, R.id.member_linear, "field 'memberLinear'", RelativeLayout.class);
    memberLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_not_disturb, "field 'messageNotDisturb' and method 'onViewClick'");
    target.messageNotDisturb = Utils.castView(view, R.id.message_not_disturb, "field 'messageNotDisturb'", RelativeLayout.class);
    messageNotDisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_top, "field 'messageTop' and method 'onViewClick'");
    target.messageTop = Utils.castView(view, R.id.message_top, "field 'messageTop'", RelativeLayout.class);
    messageTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views that are not clicked are bound straight to their type, with no listener and no kept
    // copy.
    target.notDisturbImg = Utils.findRequiredViewAsType(source, R.id.not_disturb_img, "field 'notDisturbImg'", ImageView.class);
    target.topChatBtn = Utils.findRequiredViewAsType(source, R.id.top_chat_btn, "field 'topChatBtn'", ImageView.class);
    target.saveContactImg = Utils.findRequiredViewAsType(source, R.id.save_contact_img, "field 'saveContactImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.save_contact, "field 'saveContact' and method 'onViewClick'");
    target.saveContact = Utils.castView(view, R.id.save_contact, "field 'saveContact'", RelativeLayout.class);
    saveContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.announcement = Utils.findRequiredViewAsType(source, R.id.announcement, "field 'announcement'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_qr_container, "field 'group_qr_container' and method 'onViewClick'");
    target.group_qr_container = Utils.castView(view, R.id.group_qr_container, "field 'group_qr_container'", RelativeLayout.class);
    groupQrContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_group_layout, "field 'add_group_layout' and method 'onViewClick'");
    target.add_group_layout = Utils.castView(view, R.id.add_group_layout, "field 'add_group_layout'", RelativeLayout.class);
    addGroupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.add_group_tips = Utils.findRequiredViewAsType(source, R.id.add_group_tips, "field 'add_group_tips'", TextView.class);
    target.not_add_group_img = Utils.findRequiredViewAsType(source, R.id.not_add_group_img, "field 'not_add_group_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_group_manage, "field 'layoutGroupManage' and method 'onViewClick'");
    target.layoutGroupManage = Utils.castView(view, R.id.layout_group_manage, "field 'layoutGroupManage'", RelativeLayout.class);
    layoutGroupManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.viewLineGroupManage = Utils.findRequiredViewAsType(source, R.id.view_line_group_manage, "field 'viewLineGroupManage'", View.class);
    // The binding only listens to these four views. The target gets no field for them, so unbind
    // clears just their listeners.
    view = Utils.findRequiredView(source, R.id.group_name_container, "method 'onViewClick'");
    groupNameContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_history_message, "method 'onViewClick'");
    deleteHistoryMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_announcement, "method 'onViewClick'");
    groupAnnouncementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_img_container, "method 'onViewClick'");
    historyImgContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatSettingActivity target = this.target;
    // A second unbind throws, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails at the check above.
    this.target = null;

    // Nulling the target's fields drops the activity's references to views that belong to the old
    // layout.
    target.actionBar = null;
    target.exit = null;
    target.container = null;
    target.memberLinear = null;
    target.messageNotDisturb = null;
    target.messageTop = null;
    target.notDisturbImg = null;
    target.topChatBtn = null;
    target.saveContactImg = null;
    target.saveContact = null;
    target.gridview = null;
    target.tvNumber = null;
    target.groupName = null;
    target.announcement = null;
    target.tvMember = null;
    target.group_qr_container = null;
    target.add_group_layout = null;
    target.add_group_tips = null;
    target.not_add_group_img = null;
    target.layoutGroupManage = null;
    target.viewLineGroupManage = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the activity reachable.
    containerView.setOnClickListener(null);
    containerView = null;
    memberLinearView.setOnClickListener(null);
    memberLinearView = null;
    messageNotDisturbView.setOnClickListener(null);
    messageNotDisturbView = null;
    messageTopView.setOnClickListener(null);
    messageTopView = null;
    groupNameContainerView.setOnClickListener(null);
    groupNameContainerView = null;
    deleteHistoryMessageView.setOnClickListener(null);
    deleteHistoryMessageView = null;
    saveContactView.setOnClickListener(null);
    saveContactView = null;
    groupQrContainerView.setOnClickListener(null);
    groupQrContainerView = null;
    groupAnnouncementView.setOnClickListener(null);
    groupAnnouncementView = null;
    layoutGroupManageView.setOnClickListener(null);
    layoutGroupManageView = null;
    historyImgContainerView.setOnClickListener(null);
    historyImgContainerView = null;
    addGroupLayoutView.setOnClickListener(null);
    addGroupLayoutView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
