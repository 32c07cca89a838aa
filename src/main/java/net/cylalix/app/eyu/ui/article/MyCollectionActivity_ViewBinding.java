/*
 * Connects MyCollectionActivity's fields and handlers to the views in its layout, and undoes that
 * in unbind. The constructor looks up each view by id and casts it into the matching field. It
 * keeps the clickable and checkable views so their listeners can be removed later. Clicks on the
 * cancel and edit views go to onViewClick, and check changes on the two radio buttons go to
 * onViewCheckedChange and are then reported to the analytics helper. unbind works only once; it
 * nulls the activity fields and detaches every listener it set.
 */
package net.cylalix.app.eyu.ui.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import net.cylalix.app.eyu.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private MyCollectionActivity target;

  /**
   * Saved so unbind can still reach these views to detach listeners after the activity's fields
   * are cleared.
   */
  private View cancelView;
  private View editHarvestView;
  private View harvestView;
  private View resourceView;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in that message.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a click that arrives too soon after another, so quick repeated
    // taps don't run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_harvest, "field 'editHarvest' and method 'onViewClick'");
    target.editHarvest = Utils.castView(view, R.id.edit_harvest, "field 'editHarvest'", LinearLayout.class);
    editHarvestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.harvest, "field 'harvest' and method 'onViewCheckedChange'");
    target.harvest = Utils.castView(view, R.id.harvest, "field 'harvest'", RadioButton.class);
    harvestView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @SensorsDataInstrumented
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The activity handler runs first, then the event goes to the analytics tracker.
        target.onViewCheckedChange(p0, p1);
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resource, "field 'resource' and method 'onViewCheckedChange'");
    target.resource = Utils.castView(view, R.id.resource, "field 'resource'", RadioButton.class);
    resourceView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @SensorsDataInstrumented
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onViewCheckedChange(p0, p1);
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.editHarvest = null;
    target.pageTitle = null;
    target.actionBar = null;
    target.harvest = null;
    target.resource = null;
    target.viewPager = null;

    // Listeners are removed through the saved references, because the activity fields were just
    // set to null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    editHarvestView.setOnClickListener(null);
    editHarvestView = null;
    ((CompoundButton) harvestView).setOnCheckedChangeListener(null);
    harvestView = null;
    ((CompoundButton) resourceView).setOnCheckedChangeListener(null);
    resourceView = null;
  }
}
