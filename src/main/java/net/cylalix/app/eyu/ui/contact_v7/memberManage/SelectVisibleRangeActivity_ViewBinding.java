/*
 * Binds an activity's views to its fields and click handler, then clears them again. The
 * two-argument constructor finds each required view under source, casts it, stores it on the
 * target and gives tv_config and iv_back debouncing click listeners that both call
 * target.onViewClicked. The one-argument constructor uses the window's decor view as source.
 * unbind clears the fields and listeners, and a second call throws.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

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

public class SelectVisibleRangeActivity_ViewBinding implements Unbinder {
    private SelectVisibleRangeActivity target;

    /**
     * Both clickable views are kept here only so unbind can detach their listeners.
     */
    private View tvConfigView;
    private View ivBackView;

    @UiThread
    public SelectVisibleRangeActivity_ViewBinding(SelectVisibleRangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectVisibleRangeActivity_ViewBinding(final SelectVisibleRangeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the description string names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.tv_config, "field 'tvConfig' and method 'onViewClicked'");
        target.tvConfig = Utils.castView(view, R.id.tv_config, "field 'tvConfig'", TextView.class);
        tvConfigView = view;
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
        // iv_back is only a click target, so no field on the activity receives it.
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
        SelectVisibleRangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the bindings as cleared, which makes any later unbind hit the
        // exception above.
        this.target = null;

        target.tvConfig = null;
        target.breadcrumbsView = null;
        target.layoutContainer = null;
        target.selectRecyclerView = null;
        target.layoutSelectList = null;

        tvConfigView.setOnClickListener(null);
        tvConfigView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
