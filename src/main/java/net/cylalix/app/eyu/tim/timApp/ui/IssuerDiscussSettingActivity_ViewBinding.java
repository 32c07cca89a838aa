/*
 * Connects an IssuerDiscussSettingActivity's views to its fields and sends their clicks to it,
 * then later undoes that. The constructor looks up each view by id under source using
 * ButterKnife's required lookups, which fail on a missing view or a wrong type, and stores it in
 * the matching activity field. For nine clickable views it also keeps the view here and attaches a
 * debouncing listener that calls target.onViewClick. unbind is meant to run once after
 * construction: it nulls every bound activity field and removes the listeners, and a second call
 * throws.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.TitleActionBar;

public class IssuerDiscussSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the "already cleared" flag.
   */
  private IssuerDiscussSettingActivity target;

  /**
   * These nine View fields hold the clickable views apart from the activity's fields, so unbind
   * can still remove their listeners after it has nulled the activity fields.
   */
  private View btnView;

  private View endTimeLinearView;

  private View pauseDiscussLinearView;

  private View messageNotDisturbLinearView;

  private View numberLinearView;

  private View saveContactView;

  private View speakNumLayoutView;

  private View speechesVisibleLinearView;

  private View messageCeilingLayoutView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups fail.
   */
  @UiThread
  public IssuerDiscussSettingActivity_ViewBinding(IssuerDiscussSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssuerDiscussSettingActivity_ViewBinding(final IssuerDiscussSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the view is missing or of
    // the wrong type.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.notDisturbImg = Utils.findRequiredViewAsType(source, R.id.not_disturb_img, "field 'notDisturbImg'", ImageView.class);
    // Clickable views are found with findRequiredView and then cast, so a failure message names
    // both the field and onViewClick.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    // All nine listeners call the same onViewClick with the clicked view, so the activity must
    // tell them apart by view id. The debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_linear, "field 'endTimeLinear' and method 'onViewClick'");
    target.endTimeLinear = Utils.castView(view, R.id.end_time_linear, "field 'endTimeLinear'", RelativeLayout.class);
    endTimeLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause_discuss_linear, "field 'pauseDiscussLinear' and method 'onViewClick'");
    target.pauseDiscussLinear = Utils.castView(view, R.id.pause_discuss_linear, "field 'pauseDiscussLinear'", RelativeLayout.class);
    pauseDiscussLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_not_disturb_linear, "field 'messageNotDisturbLinear' and method 'onViewClick'");
    target.messageNotDisturbLinear = Utils.castView(view, R.id.message_not_disturb_linear, "field 'messageNotDisturbLinear'", RelativeLayout.class);
    messageNotDisturbLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_linear, "field 'numberLinear' and method 'onViewClick'");
    target.numberLinear = Utils.castView(view, R.id.number_linear, "field 'numberLinear'", LinearLayout.class);
    numberLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.pauseTv = Utils.findRequiredViewAsType(source, R.id.pause_tv, "field 'pauseTv'", TextView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", TitleActionBar.class);
    target.saveContactImg = Utils.findRequiredViewAsType(source, R.id.save_contact_img, "field 'saveContactImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.save_contact, "field 'saveContact' and method 'onViewClick'");
    target.saveContact = Utils.castView(view, R.id.save_contact, "field 'saveContact'", RelativeLayout.class);
    saveContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Here the id and field names differ (img0 is bound to speakNumImg, join_discuss_layout to
    // speakNumLayout, message_ceiling to messageCeilingLayout), so renaming a layout id means
    // changing it in this binding too.
    target.speakNumImg = Utils.findRequiredViewAsType(source, R.id.img0, "field 'speakNumImg'", ImageView.class);
    target.speakNum = Utils.findRequiredViewAsType(source, R.id.speak_num, "field 'speakNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.join_discuss_layout, "field 'speakNumLayout' and method 'onViewClick'");
    target.speakNumLayout = Utils.castView(view, R.id.join_discuss_layout, "field 'speakNumLayout'", RelativeLayout.class);
    speakNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.speechesVisibleImg = Utils.findRequiredViewAsType(source, R.id.speeches_visible_img, "field 'speechesVisibleImg'", ImageView.class);
    target.speakVisibleTv = Utils.findRequiredViewAsType(source, R.id.speeches_visible_tv, "field 'speakVisibleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.speeches_visible_linear, "field 'speechesVisibleLinear' and method 'onViewClick'");
    target.speechesVisibleLinear = Utils.castView(view, R.id.speeches_visible_linear, "field 'speechesVisibleLinear'", RelativeLayout.class);
    speechesVisibleLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.pauseDiscussImg = Utils.findRequiredViewAsType(source, R.id.pause_img, "field 'pauseDiscussImg'", ImageView.class);
    target.messageCeilingImg = Utils.findRequiredViewAsType(source, R.id.message_ceiling_img, "field 'messageCeilingImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.message_ceiling, "field 'messageCeilingLayout' and method 'onViewClick'");
    target.messageCeilingLayout = Utils.castView(view, R.id.message_ceiling, "field 'messageCeilingLayout'", RelativeLayout.class);
    messageCeilingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears this.target before anything else, so a repeated call hits the check above and throws
    // instead of nulling fields twice.
    IssuerDiscussSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any bound field sees null.
    target.number = null;
    target.gridview = null;
    target.endTime = null;
    target.notDisturbImg = null;
    target.btn = null;
    target.endTimeLinear = null;
    target.pauseDiscussLinear = null;
    target.messageNotDisturbLinear = null;
    target.numberLinear = null;
    target.img1 = null;
    target.pauseTv = null;
    target.actionBar = null;
    target.saveContactImg = null;
    target.saveContact = null;
    target.speakNumImg = null;
    target.speakNum = null;
    target.speakNumLayout = null;
    target.speechesVisibleImg = null;
    target.speakVisibleTv = null;
    target.speechesVisibleLinear = null;
    target.pauseDiscussImg = null;
    target.messageCeilingImg = null;
    target.messageCeilingLayout = null;

    // Each listener holds a reference to the activity, so removing the listeners breaks the link
    // from the views back to it before the View fields are dropped.
    btnView.setOnClickListener(null);
    btnView = null;
    endTimeLinearView.setOnClickListener(null);
    endTimeLinearView = null;
    pauseDiscussLinearView.setOnClickListener(null);
    pauseDiscussLinearView = null;
    messageNotDisturbLinearView.setOnClickListener(null);
    messageNotDisturbLinearView = null;
    numberLinearView.setOnClickListener(null);
    numberLinearView = null;
    saveContactView.setOnClickListener(null);
    saveContactView = null;
    speakNumLayoutView.setOnClickListener(null);
    speakNumLayoutView = null;
    speechesVisibleLinearView.setOnClickListener(null);
    speechesVisibleLinearView = null;
    messageCeilingLayoutView.setOnClickListener(null);
    messageCeilingLayoutView = null;
  }
}
