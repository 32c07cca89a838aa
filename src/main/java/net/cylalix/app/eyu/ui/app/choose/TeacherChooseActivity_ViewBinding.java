/*
 * Connects TeacherChooseActivity to its layout by looking up each bound field by id under a root
 * view, casting it to its declared type and assigning it straight onto the activity. Six views get
 * click listeners, and each one forwards to onViewClick. The required-view helpers make a missing
 * id or a wrong type fail at bind time, with a message naming the field. The clicked views are
 * kept in fields only so that unbind can detach their listeners; unbind clears everything once,
 * and a second call throws IllegalStateException.
 */
package net.cylalix.app.eyu.ui.app.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.EmptyView;
import net.cylalix.app.eyu.widget.OrganziTabView;
import net.cylalix.app.eyu.widget.pinnedlistview.IndexBarView;
import net.cylalix.app.eyu.widget.pinnedlistview.PinnedSectionListView;

public class TeacherChooseActivity_ViewBinding implements Unbinder {
  private TeacherChooseActivity target;

  private View viewTvOk;

  private View viewLlAll;

  private View viewCancel;

  private View viewLeftBtn;

  private View viewLeftText;

  private View viewMessageSearch;

  @UiThread
  public TeacherChooseActivity_ViewBinding(TeacherChooseActivity target) {
    // The one-argument form binds against the window's decor view, so ids anywhere in the
    // activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherChooseActivity_ViewBinding(final TeacherChooseActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_group, "field 'recyclerView'", PinnedSectionListView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    viewTvOk = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'onViewClick'");
    target.ll_all = Utils.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    viewLlAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_cb = Utils.findRequiredViewAsType(source, R.id.iv_cb, "field 'iv_cb'", ImageView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", OrganziTabView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.indexbarView = Utils.findRequiredViewAsType(source, R.id.indexbar, "field 'indexbarView'", IndexBarView.class);
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClick'");
    target.cancel = view;
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    // leftBtn, leftText and the search row have no field on the activity; they are bound only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onViewClick'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftText, "method 'onViewClick'");
    viewLeftText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_search_RelativeLayout, "method 'onViewClick'");
    viewMessageSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherChooseActivity target = this.target;
    // Copying target to a local and clearing this.target first makes a repeated unbind fail fast
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields become null here, so code running after unbind must not use them.
    target.recyclerView = null;
    target.tv_ok = null;
    target.tv_count = null;
    target.ll_all = null;
    target.iv_cb = null;
    target.tabView = null;
    target.tv_hint = null;
    target.indexbarView = null;
    target.ll_bottom = null;
    target.empty_view = null;
    target.cancel = null;
    target.v_bottom = null;

    // Detaching listeners drops the references to the activity that the views hold through the
    // anonymous listener classes.
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewLlAll.setOnClickListener(null);
    viewLlAll = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewLeftText.setOnClickListener(null);
    viewLeftText = null;
    viewMessageSearch.setOnClickListener(null);
    viewMessageSearch = null;
  }
}
