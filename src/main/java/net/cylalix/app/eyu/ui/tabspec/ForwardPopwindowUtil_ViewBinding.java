/*
 * Wires ForwardPopwindowUtil to the views of its layout. The constructor fills its input, text,
 * check-box and image fields, and routes taps on the forward and cancel views to its
 * onViewClick(View). The clicked views are kept privately so unbind can detach their listeners
 * after clearing the target's fields.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;

/** Binds ForwardPopwindowUtil's views and its forward / cancel clicks (hand-written, as generated). */
public class ForwardPopwindowUtil_ViewBinding implements Unbinder {
  private ForwardPopwindowUtil target;

  private View viewForward;

  private View viewCancel;

  @UiThread
  public ForwardPopwindowUtil_ViewBinding(ForwardPopwindowUtil target) {
    // Uses the decor view of target's window as the root, so every id must be found within that
    // window's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardPopwindowUtil_ViewBinding(final ForwardPopwindowUtil target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, when the id is absent or the
    // view has another type.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_forward, "method 'onViewClick'");
    viewForward = view;
    // Both taps reach the same method, which must branch on the view id. The debouncing listener
    // ignores a click that repeats too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    viewCancel = view;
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
    ForwardPopwindowUtil target = this.target;
    // Guards against a second unbind, which would otherwise dereference views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.tv_content = null;
    target.cb = null;
    target.iv = null;

    viewForward.setOnClickListener(null);
    viewForward = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
