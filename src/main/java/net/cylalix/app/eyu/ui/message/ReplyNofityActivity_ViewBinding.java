/*
 * Binds and releases the five views that ReplyNofityActivity uses, in the ButterKnife binding
 * form. The constructor looks up each view by id under the given root and assigns it to the
 * activity's field, and unbind sets those fields back to null.
 */
package net.cylalix.app.eyu.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.uiLibrary.ChatNewInput;
import net.cylalix.app.eyu.widget.TitleActionBar;

public class ReplyNofityActivity_ViewBinding implements Unbinder {
  private ReplyNofityActivity target;

  @UiThread
  public ReplyNofityActivity_ViewBinding(ReplyNofityActivity target) {
    // Using the window's decor view as the root means each id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyNofityActivity_ViewBinding(ReplyNofityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleActionBar.class);
    target.replayRoot = Utils.findRequiredViewAsType(source, R.id.replay_root, "field 'replayRoot'", LinearLayout.class);
    target.inputPanel = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'inputPanel'", ChatNewInput.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyNofityActivity target = this.target;
    // A second unbind fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.titleBar = null;
    target.replayRoot = null;
    target.inputPanel = null;
    target.frameLayout = null;
  }
}
