/*
 * Binds EditChildActivity's views through ButterKnife. The constructor looks up each required view
 * under source, stores the icon and the password row in the activity's fields, and routes clicks
 * from three views to the activity's onViewClicked(View). Each clicked view is also kept in a
 * private field so unbind can remove its listener. unbind may run only once, and afterwards the
 * activity's bound fields are null.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.RoundedImageView;

public class EditChildActivity_ViewBinding implements Unbinder {
  private EditChildActivity target;

  private View view_ll_modify_password;

  private View view_tv_relieve_association;

  private View view_tv_delete;

  @UiThread
  public EditChildActivity_ViewBinding(final EditChildActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing under source or the view is not of the expected type.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", RoundedImageView.class);
    target.mLlModifyPassword = Utils.findRequiredViewAsType(source, R.id.ll_modify_password, "field 'mLlModifyPassword'", LinearLayout.class);
    // The password row is looked up a second time, as a plain View, to attach its click handler.
    view = Utils.findRequiredView(source, R.id.ll_modify_password, "method 'onViewClicked'");
    view_ll_modify_password = view;
    // All three handlers call the same method with the clicked view, so onViewClicked must tell
    // them apart by id. DebouncingOnClickListener drops a repeated click that arrives before
    // clicks are re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relieve_association, "method 'onViewClicked'");
    view_tv_relieve_association = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view_tv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditChildActivity target = this.target;
    // A second unbind throws here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mLlModifyPassword = null;

    // Removing the listeners stops the views from holding the activity through their handlers.
    view_ll_modify_password.setOnClickListener(null);
    view_ll_modify_password = null;

    view_tv_relieve_association.setOnClickListener(null);
    view_tv_relieve_association = null;

    view_tv_delete.setOnClickListener(null);
    view_tv_delete = null;
  }
}
