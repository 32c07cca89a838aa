/*
 * Fills MainNewFragmentV7's banner, two text views, title bar and container fields from source,
 * with no click handlers. unbind nulls them again and throws if called twice.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.tabspec.views.AdView;
import net.cylalix.app.eyu.widget.TitleActionBar;

public class MainNewFragmentV7_ViewBinding implements Unbinder {
  private MainNewFragmentV7 target;

  @UiThread
  public MainNewFragmentV7_ViewBinding(MainNewFragmentV7 target, View source) {
    this.target = target;

    // Field names and id names differ here. The banner id becomes adView, and further down the
    // recycler id is bound as the LinearLayout contaner. A layout change must keep that id on a
    // LinearLayout, or the lookup throws.
    target.adView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'adView'", AdView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleActionBar.class);
    target.contaner = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'contaner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNewFragmentV7 target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.tv_complete = null;
    target.tv_num = null;
    target.titleBar = null;
    target.contaner = null;
  }
}
