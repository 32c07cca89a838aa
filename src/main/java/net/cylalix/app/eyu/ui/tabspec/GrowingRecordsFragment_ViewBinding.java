/*
 * Binds the views of a GrowingRecordsFragment layout to the target's fields and sends clicks on
 * networkTip and add to target.onViewClick. The constructor looks up each view by id in source,
 * and a missing required view fails with the quoted description. It keeps the two clickable views
 * so that unbind can detach their listeners later. unbind clears every field it set, and it may
 * run only once per binding.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.TitleActionBar;

public class GrowingRecordsFragment_ViewBinding implements Unbinder {
  private GrowingRecordsFragment target;

  /**
   * Keeps the add view so unbind can remove its click listener.
   */
  private View view2131755135;

  /**
   * Keeps the networkTip view so unbind can remove its click listener.
   */
  private View view2131757105;

  @UiThread
  public GrowingRecordsFragment_ViewBinding(final GrowingRecordsFragment target, View source) {
    this.target = target;

    View view;
    target.m_browserFragment = Utils.findRequiredView(source, R.id.m_browserFragment, "field 'm_browserFragment'");
    view = Utils.findRequiredView(source, R.id.networkTip, "field 'networkTip' and method 'onViewClick'");
    target.networkTip = Utils.castView(view, R.id.networkTip, "field 'networkTip'", Button.class);
    view2131757105 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    view2131755135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", TitleActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowingRecordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a second unbind call hit the exception
    // above.
    this.target = null;

    target.m_browserFragment = null;
    target.networkTip = null;
    target.add = null;
    target.actionBar = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the old
    // target.
    view2131757105.setOnClickListener(null);
    view2131757105 = null;
    view2131755135.setOnClickListener(null);
    view2131755135 = null;
  }
}
