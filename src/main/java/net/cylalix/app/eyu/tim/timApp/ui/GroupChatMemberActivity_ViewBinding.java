/*
 * Binds the member list screen's views into the activity's fields and sends clicks on the left
 * button, search bar and right button to its onViewClick method through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the search root. The three clickable
 * views are kept here so unbind can remove their listeners after nulling the activity's fields.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.EmptyView;
import net.cylalix.app.eyu.widget.pinnedlistview.IndexLayout;
import net.cylalix.app.eyu.widget.pinnedlistview.PinnedSectionListView;

public class GroupChatMemberActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private GroupChatMemberActivity target;

  private View leftBtnView;

  private View messageSearchView;

  private View rightBtnView;

  @UiThread
  public GroupChatMemberActivity_ViewBinding(GroupChatMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatMemberActivity_ViewBinding(final GroupChatMemberActivity target, View source) {
    this.target = target;

    View view;
    // All three clickable views call the same onViewClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.leftBtn, "field 'leftBtn' and method 'onViewClick'");
    target.leftBtn = Utils.castView(view, R.id.leftBtn, "field 'leftBtn'", ImageButton.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    // The search bar and the right button are stored as plain View without a cast, because the
    // activity fields are typed View.
    view = Utils.findRequiredView(source, R.id.message_search_RelativeLayout, "field 'fl_search' and method 'onViewClick'");
    target.fl_search = view;
    messageSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The list, index bar, title and empty view are plain lookups with no listeners.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_group, "field 'recyclerView'", PinnedSectionListView.class);
    target.indexBarView = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'indexBarView'", IndexLayout.class);
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'rightBtn' and method 'onViewClick'");
    target.rightBtn = view;
    rightBtnView = view;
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
    GroupChatMemberActivity target = this.target;
    // The target is cleared before anything else, so a repeated call always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.title = null;
    target.empty_view = null;
    target.fl_search = null;
    target.recyclerView = null;
    target.indexBarView = null;
    target.rightBtn = null;

    // Removing the listeners drops their reference to the activity. The left button's listener may
    // already have been replaced by the activity's own, and this call clears that one too.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    messageSearchView.setOnClickListener(null);
    messageSearchView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
