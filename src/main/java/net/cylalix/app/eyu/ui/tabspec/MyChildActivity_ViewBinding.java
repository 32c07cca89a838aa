/*
 * Binds MyChildActivity's title bar and recycler view, and forwards taps on its button to
 * onViewClicked(). That method takes no view because only the button is routed to it. unbind nulls
 * both fields and removes the button's listener.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.TitleBar;

public class MyChildActivity_ViewBinding implements Unbinder {
  private MyChildActivity target;

  private View view_btn;

  @UiThread
  public MyChildActivity_ViewBinding(final MyChildActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // The button has no field in the activity; view_btn holds it only so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view_btn = view;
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
    MyChildActivity target = this.target;
    // "Bindings already cleared." means unbind already ran, so a second call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecycler = null;

    view_btn.setOnClickListener(null);
    view_btn = null;
  }
}
