/*
 * Connects SelectTeacherActivity's fields and click handler to its layout. It finds each required
 * id, casts the view to the field's type and stores it on the activity. It also attaches debounced
 * listeners that send taps on tv_config and iv_back to onViewClicked. unbind undoes all of this
 * and can run only once.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.breadcrumbsView.BreadcrumbsView;

public class SelectTeacherActivity_ViewBinding implements Unbinder {
  private SelectTeacherActivity target;

  private View tvConfigView;
  private View ivBackView;

  @UiThread
  public SelectTeacherActivity_ViewBinding(SelectTeacherActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTeacherActivity_ViewBinding(final SelectTeacherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, when the id is absent, so a layout
    // without tv_config cannot bind.
    view = Utils.findRequiredView(source, R.id.tv_config, "field 'tvConfig' and method 'onViewClicked'");
    target.tvConfig = Utils.castView(view, R.id.tv_config, "field 'tvConfig'", TextView.class);
    tvConfigView = view;
    // DebouncingOnClickListener ignores more clicks for a short time after it handles one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.breadcrumbsView = Utils.findRequiredViewAsType(source, R.id.breadcrumbs_view, "field 'breadcrumbsView'", BreadcrumbsView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    target.selectRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_recycler_view, "field 'selectRecyclerView'", RecyclerView.class);
    target.layoutSelectList = Utils.findRequiredViewAsType(source, R.id.layout_select_list, "field 'layoutSelectList'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    SelectTeacherActivity target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfig = null;
    target.breadcrumbsView = null;
    target.layoutContainer = null;
    target.selectRecyclerView = null;
    target.layoutSelectList = null;

    // Clearing the listeners stops the views from holding the activity through them after unbind.
    tvConfigView.setOnClickListener(null);
    tvConfigView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
