/*
 * Binds ModifyPasswordActivity's two password inputs and its button. A tap on the button calls
 * onViewClicked() with no arguments, since that button is the only view routed to it. unbind
 * clears the inputs and removes the button's listener.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View view_btn;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    target.mRepasswordEt = Utils.findRequiredViewAsType(source, R.id.repassword_et, "field 'mRepasswordEt'", EditText.class);
    // The button is looked up only for its click. It is not stored in the activity, only in
    // view_btn for unbind.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view_btn = view;
    // Debounced: a tap repeated before clicks are re-enabled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordEt = null;
    target.mRepasswordEt = null;

    view_btn.setOnClickListener(null);
    view_btn = null;
  }
}
