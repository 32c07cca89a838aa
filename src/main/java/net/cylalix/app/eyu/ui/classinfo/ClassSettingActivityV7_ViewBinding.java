/*
 * Finds the views of ClassSettingActivityV7 in its window, or in a given root, and stores ten of
 * them in the activity's fields. Clicks on seven of them go to the activity's single onClick
 * through debouncing listeners. The constructor does all the finding at once. Later, unbind nulls
 * the activity's fields and detaches the listeners. The binding keeps its own references to the
 * clickable views so unbind can still reach them after the activity's fields are cleared.
 */
package net.cylalix.app.eyu.ui.classinfo;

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
import net.cylalix.app.eyu.widget.RoundedImageView;

public class ClassSettingActivityV7_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private ClassSettingActivityV7 target;
  /**
   * Clickable views are kept here so unbind can remove their listeners. leftBtn has no activity
   * field, so this is its only reference.
   */
  private View leftBtnView;
  private View ivBhView;
  private View ivRightView;
  private View tvNameView;
  private View layoutReviewView;
  private View layoutAllowJoinView;
  private View layoutBtnView;

  @UiThread
  public ClassSettingActivityV7_ViewBinding(ClassSettingActivityV7 target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassSettingActivityV7_ViewBinding(final ClassSettingActivityV7 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message uses the quoted text to name
    // the field or method that needed the view.
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onClick'");
    leftBtnView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onClick once. Every view here shares that one onClick, which must
    // tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bh, "field 'ivBh' and method 'onClick'");
    // castView checks the found view's type and throws, naming the field, if it is not a
    // RoundedImageView.
    target.ivBh = Utils.castView(view, R.id.iv_bh, "field 'ivBh'", RoundedImageView.class);
    ivBhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views, like viewLine and tvConfig at the end, get no click handler, so they are
    // stored only on the activity and not kept by the binding.
    target.ivCheckAllowJoin = Utils.findRequiredViewAsType(source, R.id.iv_check_allow_join, "field 'ivCheckAllowJoin'", ImageView.class);
    target.ivCheckReview = Utils.findRequiredViewAsType(source, R.id.iv_check_review, "field 'ivCheckReview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_review, "field 'layoutReview' and method 'onClick'");
    target.layoutReview = Utils.castView(view, R.id.layout_review, "field 'layoutReview'", RelativeLayout.class);
    layoutReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_allow_join, "field 'layoutAllowJoin' and method 'onClick'");
    target.layoutAllowJoin = Utils.castView(view, R.id.layout_allow_join, "field 'layoutAllowJoin'", RelativeLayout.class);
    layoutAllowJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_btn, "field 'layout_btn' and method 'onClick'");
    target.layout_btn = Utils.castView(view, R.id.layout_btn, "field 'layout_btn'", RelativeLayout.class);
    layoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvConfig = Utils.findRequiredViewAsType(source, R.id.tv_config, "field 'tvConfig'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassSettingActivityV7 target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above catches any later call.
    this.target = null;

    // After this the activity's view fields are null, so any use of them by the activity after
    // unbind fails with a NullPointerException.
    target.ivBh = null;
    target.ivRight = null;
    target.tvName = null;
    target.ivCheckAllowJoin = null;
    target.ivCheckReview = null;
    target.layoutReview = null;
    target.layoutAllowJoin = null;
    target.layout_btn = null;
    target.viewLine = null;
    target.tvConfig = null;

    // Each listener holds the target, so detaching them lets the activity be released even if the
    // views outlive it.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    ivBhView.setOnClickListener(null);
    ivBhView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    layoutReviewView.setOnClickListener(null);
    layoutReviewView = null;
    layoutAllowJoinView.setOnClickListener(null);
    layoutAllowJoinView = null;
    layoutBtnView.setOnClickListener(null);
    layoutBtnView = null;
  }
}
