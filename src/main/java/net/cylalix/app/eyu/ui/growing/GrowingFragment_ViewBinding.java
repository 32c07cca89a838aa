/*
 * Fills GrowingFragment's action bar, add button, view pager and network tip fields from its root
 * view. Taps on the add button and the network tip go to onViewClick, which tells them apart by
 * the view passed in. unbind later nulls the four fields, takes both listeners off, and throws if
 * called a second time.
 */
package net.cylalix.app.eyu.ui.growing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.TitleActionBar;

public class GrowingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, which uses the null to spot a repeat call.
   */
  private GrowingFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View view_add;

  private View view_networkTip;

  @UiThread
  public GrowingFragment_ViewBinding(final GrowingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if action_bar is missing or is not a TitleActionBar.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", TitleActionBar.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    view_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.networkTip, "field 'networkTip' and method 'onViewClick'");
    // networkTip must be a Button in the layout; castView throws otherwise.
    target.networkTip = Utils.castView(view, R.id.networkTip, "field 'networkTip'", Button.class);
    view_networkTip = view;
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
    GrowingFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.add = null;
    target.viewPager = null;
    target.networkTip = null;

    // Removing the listener stops a tap after unbind from reaching the fragment.
    view_add.setOnClickListener(null);
    view_add = null;

    view_networkTip.setOnClickListener(null);
    view_networkTip = null;
  }
}
