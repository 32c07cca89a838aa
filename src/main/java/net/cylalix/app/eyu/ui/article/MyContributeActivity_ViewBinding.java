/*
 * Binds the cancel view of MyContributeActivity to its onViewClick handler and removes that
 * binding in unbind. No field is set on the activity; only the view is kept here, so unbind can
 * still detach its listener.
 */
package net.cylalix.app.eyu.ui.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;

public class MyContributeActivity_ViewBinding implements Unbinder {
  private MyContributeActivity target;

  private View cancelView;

  @UiThread
  public MyContributeActivity_ViewBinding(MyContributeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyContributeActivity_ViewBinding(final MyContributeActivity target, View source) {
    this.target = target;

    View view;
    // A missing cancel id throws here; the handler takes no arguments, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContributeActivity target = this.target;
    // Since target is cleared on the first call, any repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
