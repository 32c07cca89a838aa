/*
 * Fills UserFragmentV7's recycler view and title bar from source and nulls them on unbind. It sets
 * no click handlers, so nothing else needs undoing.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.TitleActionBar;

public class UserFragmentV7_ViewBinding implements Unbinder {
  private UserFragmentV7 target;

  @UiThread
  public UserFragmentV7_ViewBinding(final UserFragmentV7 target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, when recycler_view is missing or is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragmentV7 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleBar = null;
  }
}
