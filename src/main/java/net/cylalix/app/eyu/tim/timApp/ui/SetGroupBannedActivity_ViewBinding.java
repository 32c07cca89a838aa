/*
 * Wires SetGroupBannedActivity's views into its fields and hooks clicks on four views, then undoes
 * it all in unbind. The constructor looks up each view by id under the source view. It keeps the
 * four clickable views in its own fields so that unbind can detach their listeners. unbind may run
 * only once, because it clears target first.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;

/**
 * Binds the views and click handlers of SetGroupBannedActivity; every click goes to onViewClicked.
 */
public class SetGroupBannedActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, which is how a second unbind is detected.
   */
  private SetGroupBannedActivity target;

  /**
   * The clickable views are held here because iv_back and iv_add_member have no field on the
   * target, and unbind needs all four to remove their listeners.
   */
  private View ivBackView;

  private View ivAddMemberView;

  private View layoutNumberView;

  private View layoutAllMemberBanView;

  @UiThread
  public SetGroupBannedActivity_ViewBinding(SetGroupBannedActivity target) {
    // Uses the window's decor view as the root, so each id is searched for in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGroupBannedActivity_ViewBinding(final SetGroupBannedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the class given, and
    // the quoted text names the field in that error.
    target.layoutAddMember = Utils.findRequiredViewAsType(source, R.id.layout_add_member, "field 'layoutAddMember'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_number, "field 'layoutNumber' and method 'onViewClicked'");
    target.layoutNumber = Utils.castView(view, R.id.layout_number, "field 'layoutNumber'", LinearLayout.class);
    layoutNumberView = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, so a fast double
    // tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_all_member_ban, "field 'layoutAllMemberBan' and method 'onViewClicked'");
    target.layoutAllMemberBan = Utils.castView(view, R.id.layout_all_member_ban, "field 'layoutAllMemberBan'", RelativeLayout.class);
    layoutAllMemberBanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSwitchAllMemberBan = Utils.findRequiredViewAsType(source, R.id.iv_switch_all_member_ban, "field 'ivSwitchAllMemberBan'", ImageView.class);
    target.tvBanTitle = Utils.findRequiredViewAsType(source, R.id.tv_ban_title, "field 'tvBanTitle'", TextView.class);
    target.tvIsAllowSpeakTips = Utils.findRequiredViewAsType(source, R.id.tv_is_allow_speak_tips, "field 'tvIsAllowSpeakTips'", TextView.class);
    // This view is looked up only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_member, "method 'onViewClicked'");
    ivAddMemberView = view;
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
    SetGroupBannedActivity target = this.target;
    // After the first unbind, target is null, so a repeated unbind fails here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer hold the view tree.
    target.layoutAddMember = null;
    target.layoutNumber = null;
    target.container = null;
    target.tvNumber = null;
    target.layoutAllMemberBan = null;
    target.ivSwitchAllMemberBan = null;
    target.tvBanTitle = null;
    target.tvIsAllowSpeakTips = null;

    // Removing the listeners drops the anonymous classes that reference the target; then the view
    // references are dropped too.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAddMemberView.setOnClickListener(null);
    ivAddMemberView = null;
    layoutNumberView.setOnClickListener(null);
    layoutNumberView = null;
    layoutAllMemberBanView.setOnClickListener(null);
    layoutAllMemberBanView = null;
  }
}
