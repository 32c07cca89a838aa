/*
 * Connects SetClassNumberActivity's eight view fields and its click handler to views looked up in
 * a source view, and clears them again in unbind. The one-argument constructor uses the window's
 * decor view as that source. Each required lookup fails if its view is missing. The back, previous
 * and save views each get a DebouncingOnClickListener that calls onViewClicked with the clicked
 * view. Those three views are kept in fields so unbind can remove their listeners.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;

public class SetClassNumberActivity_ViewBinding implements Unbinder {
  private SetClassNumberActivity target;

  /**
   * These fields hold the three clickable views so their listeners can be removed in unbind.
   */
  private View view2131755391;

  private View view2131756413;

  private View view2131755488;

  @UiThread
  public SetClassNumberActivity_ViewBinding(SetClassNumberActivity target) {
    // Looking the views up from the decor view means the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetClassNumberActivity_ViewBinding(final SetClassNumberActivity target, View source) {
    this.target = target;

    View view;
    target.kindergartenRecyclerView = Utils.findRequiredViewAsType(source, R.id.kindergarten_recycler_view, "field 'kindergartenRecyclerView'", RecyclerView.class);
    target.primarySchoolRecyclerView = Utils.findRequiredViewAsType(source, R.id.primary_school_recycler_view, "field 'primarySchoolRecyclerView'", RecyclerView.class);
    target.middleSchoolRecyclerView = Utils.findRequiredViewAsType(source, R.id.middle_school_recycler_view, "field 'middleSchoolRecyclerView'", RecyclerView.class);
    target.highSchoolRecyclerView = Utils.findRequiredViewAsType(source, R.id.high_school_recycler_view, "field 'highSchoolRecyclerView'", RecyclerView.class);
    target.layoutKindergarten = Utils.findRequiredViewAsType(source, R.id.layout_kindergarten, "field 'layoutKindergarten'", LinearLayout.class);
    target.layoutPrimarySchool = Utils.findRequiredViewAsType(source, R.id.layout_primary_school, "field 'layoutPrimarySchool'", LinearLayout.class);
    target.layoutMiddleSchool = Utils.findRequiredViewAsType(source, R.id.layout_middle_school, "field 'layoutMiddleSchool'", LinearLayout.class);
    target.layoutHighSchool = Utils.findRequiredViewAsType(source, R.id.layout_high_school, "field 'layoutHighSchool'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131755391 = view;
    // All three listeners call the same onViewClicked, which then tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "method 'onViewClicked'");
    view2131756413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131755488 = view;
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
    SetClassNumberActivity target = this.target;
    // A second call to unbind throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kindergartenRecyclerView = null;
    target.primarySchoolRecyclerView = null;
    target.middleSchoolRecyclerView = null;
    target.highSchoolRecyclerView = null;
    target.layoutKindergarten = null;
    target.layoutPrimarySchool = null;
    target.layoutMiddleSchool = null;
    target.layoutHighSchool = null;

    // Removing the listeners drops their references to target, and then the views themselves are
    // released.
    view2131755391.setOnClickListener(null);
    view2131755391 = null;
    view2131756413.setOnClickListener(null);
    view2131756413 = null;
    view2131755488.setOnClickListener(null);
    view2131755488 = null;
  }
}
