/*
 * Butter Knife binding for ChooseContactActivity. The constructor finds the title, list, empty
 * view and back button in the source view, assigns them to the activity's fields, and routes
 * clicks on the back button and back text to onViewClick; unbind reverses all of it.
 */
package net.cylalix.app.eyu.ui.addressbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.widget.CustomEmptyView;

public class ChooseContactActivity_ViewBinding implements Unbinder {
  private ChooseContactActivity target;

  private View viewLeftBtn;

  private View viewLeftText;

  @UiThread
  public ChooseContactActivity_ViewBinding(ChooseContactActivity target) {
    // With no source view given, the activity's decor view is searched, which covers its whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseContactActivity_ViewBinding(final ChooseContactActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", CustomEmptyView.class);
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.leftBtn, "field 'leftBtn' and method 'onViewClick'");
    target.leftBtn = view;
    viewLeftBtn = view;
    // The debouncing listener drops clicks that follow the first too quickly, so a double tap does
    // not call onViewClick twice.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseContactActivity target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.leftBtn = null;

    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewLeftText.setOnClickListener(null);
    viewLeftText = null;
  }
}
