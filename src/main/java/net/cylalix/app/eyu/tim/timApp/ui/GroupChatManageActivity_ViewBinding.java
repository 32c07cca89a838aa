/*
 * Binds the group chat management screen's views into the activity's fields and routes clicks on
 * its five setting rows to the activity's single onViewClicked method. The one-argument
 * constructor uses the activity's window decor view as the search root, so the layout must already
 * be set. The constructor fills the activity fields and keeps the clickable rows here. unbind
 * reverses this: it nulls the activity's fields, removes the row listeners, and refuses a second
 * call.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.TitleActionBar;

public class GroupChatManageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as already cleared.
   */
  private GroupChatManageActivity target;

  /**
   * This and the next four fields keep the clickable rows so unbind can still reach them after the
   * activity's own fields are nulled.
   */
  private View onlyGroupMasterManageView;

  private View groupChatInviteConfirmView;

  private View onlyGroupMasterCallEveryoneView;

  private View transferGroupMasterView;

  private View setGroupBanView;

  @UiThread
  public GroupChatManageActivity_ViewBinding(GroupChatManageActivity target) {
    // Searching the whole decor view means every bound id must be in the content already set on
    // the activity; a required lookup that finds nothing throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatManageActivity_ViewBinding(final GroupChatManageActivity target, View source) {
    this.target = target;

    View view;
    // The three switch icons are only looked up and get no listener, so toggling happens through
    // clicks on their enclosing rows.
    target.ivSwitchOnlyGroupMasterManage = Utils.findRequiredViewAsType(source, R.id.iv_switch_only_group_master_manage, "field 'ivSwitchOnlyGroupMasterManage'", ImageView.class);
    target.ivSwitchGroupChatInviteConfirm = Utils.findRequiredViewAsType(source, R.id.iv_switch_group_chat_invite_confirm, "field 'ivSwitchGroupChatInviteConfirm'", ImageView.class);
    target.ivSwitchOnlyGroupMasterCallEveryone = Utils.findRequiredViewAsType(source, R.id.iv_switch_only_group_master_call_everyone, "field 'ivSwitchOnlyGroupMasterCallEveryone'", ImageView.class);
    // Each row follows the same steps: look it up, cast it into the activity field, keep it here,
    // and attach a debouncing listener that ignores rapid repeat clicks. All five rows call the
    // same onViewClicked, which has to tell them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.layout_only_group_master_manage, "field 'mLayoutOnlyGroupMasterManage' and method 'onViewClicked'");
    target.mLayoutOnlyGroupMasterManage = Utils.castView(view, R.id.layout_only_group_master_manage, "field 'mLayoutOnlyGroupMasterManage'", RelativeLayout.class);
    onlyGroupMasterManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_group_chat_invite_confirm, "field 'mLayoutGroupChatInviteConfirm' and method 'onViewClicked'");
    target.mLayoutGroupChatInviteConfirm = Utils.castView(view, R.id.layout_group_chat_invite_confirm, "field 'mLayoutGroupChatInviteConfirm'", RelativeLayout.class);
    groupChatInviteConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_only_group_master_call_everyone, "field 'mLayoutOnlyGroupMasterCallEveryone' and method 'onViewClicked'");
    target.mLayoutOnlyGroupMasterCallEveryone = Utils.castView(view, R.id.layout_only_group_master_call_everyone, "field 'mLayoutOnlyGroupMasterCallEveryone'", RelativeLayout.class);
    onlyGroupMasterCallEveryoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transfer_group_master, "field 'layoutTransferGroupMaster' and method 'onViewClicked'");
    target.layoutTransferGroupMaster = Utils.castView(view, R.id.layout_transfer_group_master, "field 'layoutTransferGroupMaster'", RelativeLayout.class);
    transferGroupMasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The action bar and the dimiss text view are plain lookups with no click handling.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", TitleActionBar.class);
    view = Utils.findRequiredView(source, R.id.layout_set_group_ban, "field 'layoutSetGroupBan' and method 'onViewClicked'");
    target.layoutSetGroupBan = Utils.castView(view, R.id.layout_set_group_ban, "field 'layoutSetGroupBan'", RelativeLayout.class);
    setGroupBanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dimiss = Utils.findRequiredViewAsType(source, R.id.dimiss, "field 'dimiss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatManageActivity target = this.target;
    // A second unbind throws instead of doing nothing, and clearing target first makes any later
    // call see the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding its views after unbinding.
    target.ivSwitchOnlyGroupMasterManage = null;
    target.ivSwitchGroupChatInviteConfirm = null;
    target.ivSwitchOnlyGroupMasterCallEveryone = null;
    target.mLayoutOnlyGroupMasterManage = null;
    target.mLayoutGroupChatInviteConfirm = null;
    target.mLayoutOnlyGroupMasterCallEveryone = null;
    target.layoutTransferGroupMaster = null;
    target.actionBar = null;
    target.layoutSetGroupBan = null;
    target.dimiss = null;

    // Removing the listeners drops each anonymous listener's reference to the activity before the
    // stored rows are released.
    onlyGroupMasterManageView.setOnClickListener(null);
    onlyGroupMasterManageView = null;
    groupChatInviteConfirmView.setOnClickListener(null);
    groupChatInviteConfirmView = null;
    onlyGroupMasterCallEveryoneView.setOnClickListener(null);
    onlyGroupMasterCallEveryoneView = null;
    transferGroupMasterView.setOnClickListener(null);
    transferGroupMasterView = null;
    setGroupBanView.setOnClickListener(null);
    setGroupBanView = null;
  }
}
