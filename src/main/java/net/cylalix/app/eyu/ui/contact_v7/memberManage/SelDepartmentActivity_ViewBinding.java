/*
 * Binds the department picker: the title bar, the selected-item recycler, the crumb view, the
 * bottom bar and the confirm text go onto the activity. The confirm text gets a debounced click
 * that calls the no-argument onViewClicked. unbind() nulls the fields, then removes the listener,
 * and throws if run twice.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.CrumbView;
import net.cylalix.app.eyu.views.TitleBar;

/**
 * Binds the views of SelDepartmentActivity and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class SelDepartmentActivity_ViewBinding implements Unbinder {
    private SelDepartmentActivity target;

    /**
     * Kept apart from mTvOk so the listener can still be removed after the field is cleared.
     */
    private View tvOkView;

    @UiThread
    public SelDepartmentActivity_ViewBinding(SelDepartmentActivity target) {
        // Requires the content view to be set already; the lookups below throw otherwise.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelDepartmentActivity_ViewBinding(final SelDepartmentActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mSelRecycler = Utils.findRequiredViewAsType(source, R.id.sel_recycler, "field 'mSelRecycler'", RecyclerView.class);
        target.mCrumbView = Utils.findRequiredViewAsType(source, R.id.crumb_view, "field 'mCrumbView'", CrumbView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        // Lookup and cast are separate so the untyped view is kept for the listener while the cast
        // result goes to mTvOk.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
        target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
        tvOkView = view;
        // The debouncing listener lets one click through and drops further clicks until its
        // re-enable, posted to the main thread, has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelDepartmentActivity target = this.target;
        // A repeated unbind() throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mSelRecycler = null;
        target.mCrumbView = null;
        target.mLlBottom = null;
        target.mTvOk = null;

        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
