/*
 * Connects SelectHeadTeacherActivity's breadcrumbsView and layoutContainer fields to views in its
 * layout and routes iv_back clicks to onViewClicked; unbind clears all three and may run only
 * once.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.breadcrumbsView.BreadcrumbsView;

public class SelectHeadTeacherActivity_ViewBinding implements Unbinder {
  private SelectHeadTeacherActivity target;

  private View view2131755391;

  @UiThread
  public SelectHeadTeacherActivity_ViewBinding(SelectHeadTeacherActivity target) {
    // The decor view serves as the search root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHeadTeacherActivity_ViewBinding(final SelectHeadTeacherActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to be present in the layout with the expected view type.
    target.breadcrumbsView = Utils.findRequiredViewAsType(source, R.id.breadcrumbs_view, "field 'breadcrumbsView'", BreadcrumbsView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131755391 = view;
    // A debouncing listener ignores clicks that follow another too quickly.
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
    SelectHeadTeacherActivity target = this.target;
    // Calling unbind twice throws here, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.breadcrumbsView = null;
    target.layoutContainer = null;

    // Dropping the listener releases the view's hold on the activity.
    view2131755391.setOnClickListener(null);
    view2131755391 = null;
  }
}
