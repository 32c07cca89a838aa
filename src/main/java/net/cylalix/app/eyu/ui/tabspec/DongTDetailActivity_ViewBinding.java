/*
 * Binds the views of a DongTDetailActivity layout to the activity's fields and sends clicks on ten
 * of those views to the activity's single onViewClick handler. The constructor looks up each id
 * under a root view. Where the field has a narrower type, it casts the view, then stores it on the
 * target and keeps its own reference to every view that has a listener. unbind later clears the
 * target's fields, detaches those listeners and drops the references. The constructor must run
 * before the activity reads any bound field, and unbind may be called only once for each binding.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.ScrollChangeView;

public class DongTDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which lets a second unbind call be detected
   * and rejected.
   */
  private DongTDetailActivity target;

  /**
   * Held only so unbind can remove the click listener later. The same view is also stored in
   * target.tab0.
   */
  private View viewTab0;

  private View viewTab1;

  private View viewTab2;

  private View viewTab0Flow;

  private View viewTab1Flow;

  private View viewTab2Flow;

  private View viewZan;

  private View viewBottomCommentSend;

  /**
   * The activity has no field for this view, so this reference is the only way unbind can reach it
   * to detach its listener.
   */
  private View viewZf;

  private View viewPl;

  @UiThread
  public DongTDetailActivity_ViewBinding(DongTDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below may sit anywhere in the
    // activity's whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DongTDetailActivity_ViewBinding(final DongTDetailActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source: it is looked up once, cast to TextView,
    // remembered for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_tab0, "field 'tab0' and method 'onViewClick'");
    target.tab0 = Utils.castView(view, R.id.tv_tab0, "field 'tab0'", TextView.class);
    viewTab0 = view;
    // DebouncingOnClickListener ignores repeat clicks on any bound view until its posted re-enable
    // step runs, so a rapid double tap reaches onViewClick once. The handler then tells the
    // sources apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab1, "field 'tab1' and method 'onViewClick'");
    target.tab1 = Utils.castView(view, R.id.tv_tab1, "field 'tab1'", TextView.class);
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab2, "field 'tab2' and method 'onViewClick'");
    target.tab2 = Utils.castView(view, R.id.tv_tab2, "field 'tab2'", TextView.class);
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The indicator lines are bound as plain Views with no listener, so unbind only needs to null
    // them.
    target.tab0_line = Utils.findRequiredView(source, R.id.v_tab0, "field 'tab0_line'");
    target.tab1_line = Utils.findRequiredView(source, R.id.v_tab1, "field 'tab1_line'");
    target.tab2_line = Utils.findRequiredView(source, R.id.v_tab2, "field 'tab2_line'");
    // The second row of tab labels and lines (the _flow ids) is bound the same way as the first
    // row, and both rows send clicks to the same handler.
    view = Utils.findRequiredView(source, R.id.tv_tab0_flow, "field 'tab0_flow' and method 'onViewClick'");
    target.tab0_flow = Utils.castView(view, R.id.tv_tab0_flow, "field 'tab0_flow'", TextView.class);
    viewTab0Flow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab1_flow, "field 'tab1_flow' and method 'onViewClick'");
    target.tab1_flow = Utils.castView(view, R.id.tv_tab1_flow, "field 'tab1_flow'", TextView.class);
    viewTab1Flow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab2_flow, "field 'tab2_flow' and method 'onViewClick'");
    target.tab2_flow = Utils.castView(view, R.id.tv_tab2_flow, "field 'tab2_flow'", TextView.class);
    viewTab2Flow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tab0_line_flow = Utils.findRequiredView(source, R.id.v_tab0_flow, "field 'tab0_line_flow'");
    target.tab1_line_flow = Utils.findRequiredView(source, R.id.v_tab1_flow, "field 'tab1_line_flow'");
    target.tab2_line_flow = Utils.findRequiredView(source, R.id.v_tab2_flow, "field 'tab2_line_flow'");
    target.flowView = Utils.findRequiredView(source, R.id.rl_flow, "field 'flowView'");
    // findRequiredViewAsType also checks the class and throws if the view under this id is not a
    // ScrollChangeView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollChangeView.class);
    target.rl_top = Utils.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tv_zan' and method 'onViewClick'");
    target.tv_zan = Utils.castView(view, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    viewZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mBottomCommentLayout = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mBottomCommentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bottom_comment_send, "field 'mBottomCommentSendBtn' and method 'onViewClick'");
    target.mBottomCommentSendBtn = Utils.castView(view, R.id.btn_bottom_comment_send, "field 'mBottomCommentSendBtn'", TextView.class);
    viewBottomCommentSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mBottomCommentEdit = Utils.findRequiredViewAsType(source, R.id.edit_bottom_comment, "field 'mBottomCommentEdit'", EditText.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom_comment, "field 'mCommentLayout'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    // tv_zf and tv_pl have no matching field on the activity. They are bound only for their click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_zf, "method 'onViewClick'");
    viewZf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pl, "method 'onViewClick'");
    viewPl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * May run at most once. target is cleared first, and a repeated call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DongTDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field resets is what lets the check above catch a second call.
    this.target = null;

    target.tab0 = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab0_line = null;
    target.tab1_line = null;
    target.tab2_line = null;
    target.tab0_flow = null;
    target.tab1_flow = null;
    target.tab2_flow = null;
    target.tab0_line_flow = null;
    target.tab1_line_flow = null;
    target.tab2_line_flow = null;
    target.flowView = null;
    target.scrollView = null;
    target.rl_top = null;
    target.tv_zan = null;
    target.mBottomCommentLayout = null;
    target.mBottomCommentSendBtn = null;
    target.mBottomCommentEdit = null;
    target.mCommentLayout = null;
    target.rl_bottom = null;

    // Each remembered view drops its anonymous listener, which refers to the activity, and then
    // the reference itself is released.
    viewTab0.setOnClickListener(null);
    viewTab0 = null;
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab0Flow.setOnClickListener(null);
    viewTab0Flow = null;
    viewTab1Flow.setOnClickListener(null);
    viewTab1Flow = null;
    viewTab2Flow.setOnClickListener(null);
    viewTab2Flow = null;
    viewZan.setOnClickListener(null);
    viewZan = null;
    viewBottomCommentSend.setOnClickListener(null);
    viewBottomCommentSend = null;
    viewZf.setOnClickListener(null);
    viewZf = null;
    viewPl.setOnClickListener(null);
    viewPl = null;
  }
}
