/*
 * Binds the views of a textbook-resources screen to fields of TextbookResourcesActivity and routes
 * their clicks and page changes to its onViewClicked and onPageSelected methods. The constructor
 * looks up each view by id under a root view, stores it on the activity, and attaches listeners
 * where needed. Every view that gets a listener is also kept in a field of this object so that
 * unbind can detach that listener later. unbind may run at most once; afterwards the activity's
 * bound fields are null and every listener set here is removed.
 */
package net.cylalix.app.eyu.recast.module.resource.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;

public class TextbookResourcesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this to detect a second call.
   */
  private TextbookResourcesActivity target;

  /**
   * These fields hold only views that received a listener; views bound as plain fields are cleared
   * through the target instead.
   */
  private View view2131755380;

  private View view2131756051;

  private View view2131759200;

  private View view2131759202;

  private View view2131755539;

  /**
   * Kept so that the same listener instance can be passed to removeOnPageChangeListener during
   * unbind.
   */
  private ViewPager.OnPageChangeListener view2131755539OnPageChangeListener;

  private View view2131758211;

  private View view2131758202;

  private View view2131758203;

  private View view2131758204;

  private View view2131759199;

  @UiThread
  public TextbookResourcesActivity_ViewBinding(TextbookResourcesActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must already be in the
    // activity's content hierarchy, or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextbookResourcesActivity_ViewBinding(final TextbookResourcesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the string names the field and
    // method in that error. castView then throws if the view is not the stated type.
    view = Utils.findRequiredView(source, R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.leftBtn, "field 'leftBtn'", TextView.class);
    view2131755380 = view;
    // ButterKnife's debouncing listeners share one flag. A further click on any bound view is
    // dropped until the main thread resets that flag, so a quick double tap runs onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with no listener, so no reference is kept here and unbind only nulls the activity
    // field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", ImageView.class);
    view2131756051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBookName'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapterName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_book, "field 'layoutBook' and method 'onViewClicked'");
    target.layoutBook = Utils.castView(view, R.id.layout_book, "field 'layoutBook'", LinearLayout.class);
    view2131759200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chapter, "field 'layoutChapter' and method 'onViewClicked'");
    target.layoutChapter = Utils.castView(view, R.id.layout_chapter, "field 'layoutChapter'", LinearLayout.class);
    view2131759202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutChapterParent = Utils.findRequiredViewAsType(source, R.id.layout_chapter_parent, "field 'layoutChapterParent'", LinearLayout.class);
    // The pager gets a page-change listener rather than a click listener. Only onPageSelected is
    // forwarded, and the scroll callbacks do nothing.
    view = Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view2131755539 = view;
    view2131755539OnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(view2131755539OnPageChangeListener);
    target.bookEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_book_empty, "field 'bookEmptyLayout'", LinearLayout.class);
    // This button has no field on the activity. Its click runs the one-argument onViewClicked with
    // the clicked view, then the no-argument onViewClicked, in that order.
    view = Utils.findRequiredView(source, R.id.btn_add_book, "method 'onViewClicked' and method 'onViewClicked'");
    view2131758211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    // The four tab views get click listeners here and are also gathered into tabViews below.
    view = Utils.findRequiredView(source, R.id.tv_my, "method 'onViewClicked'");
    view2131758202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shared, "method 'onViewClicked'");
    view2131758203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boutique, "method 'onViewClicked'");
    view2131758204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_provincial, "method 'onViewClicked'");
    view2131759199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tabs are looked up again by id. The array order is tv_my at 0, tv_shared at 1,
    // tv_boutique at 2 and tv_provincial at 3, so index 2 in tabViews is the tv_boutique view.
    target.tabViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tabViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_shared, "field 'tabViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_boutique, "field 'tabViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_provincial, "field 'tabViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TextbookResourcesActivity target = this.target;
    // A second call throws here rather than reaching the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the check above rejects any later call.
    this.target = null;

    // Nulling these drops the activity's references into the view hierarchy, including the
    // tabViews array.
    target.leftBtn = null;
    target.titleTv = null;
    target.btnUpload = null;
    target.tvBookName = null;
    target.tvChapterName = null;
    target.layoutBook = null;
    target.layoutChapter = null;
    target.layoutChapterParent = null;
    target.viewPager = null;
    target.bookEmptyLayout = null;
    target.tabViews = null;

    // Removing each listener drops the reference to the activity that the anonymous listener
    // captured, before the stored view is released.
    view2131755380.setOnClickListener(null);
    view2131755380 = null;
    view2131756051.setOnClickListener(null);
    view2131756051 = null;
    view2131759200.setOnClickListener(null);
    view2131759200 = null;
    view2131759202.setOnClickListener(null);
    view2131759202 = null;
    ((ViewPager) view2131755539).removeOnPageChangeListener(view2131755539OnPageChangeListener);
    view2131755539OnPageChangeListener = null;
    view2131755539 = null;
    // The add-book button and the four tabs are detached the same way as the click views above.
    view2131758211.setOnClickListener(null);
    view2131758211 = null;
    view2131758202.setOnClickListener(null);
    view2131758202 = null;
    view2131758203.setOnClickListener(null);
    view2131758203 = null;
    view2131758204.setOnClickListener(null);
    view2131758204 = null;
    view2131759199.setOnClickListener(null);
    view2131759199 = null;
  }
}
