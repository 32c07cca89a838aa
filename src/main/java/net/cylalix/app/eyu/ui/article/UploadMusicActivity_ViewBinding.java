/*
 * Butter Knife binding for UploadMusicActivity. The constructor finds the shadow view under the
 * given root and stores it in the activity's field, and unbind clears that field.
 */
package net.cylalix.app.eyu.ui.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;

public class UploadMusicActivity_ViewBinding implements Unbinder {
  private UploadMusicActivity target;

  @UiThread
  public UploadMusicActivity_ViewBinding(UploadMusicActivity target) {
    // Without an explicit root, the search covers the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadMusicActivity_ViewBinding(UploadMusicActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the layout has no view with this id, and names the field in its
    // message.
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadMusicActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shadow = null;
  }
}
