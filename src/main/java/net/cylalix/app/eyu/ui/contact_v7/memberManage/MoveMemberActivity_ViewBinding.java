/*
 * Binds the move-member screen. The title bar, the confirm text, two recycler views, the bottom
 * bar, the index bar and its hint text are looked up and stored on the activity. Only the confirm
 * text gets a debounced click, which calls the no-argument onViewClicked. The one-argument
 * constructor needs the content view to be set already, and unbind() clears the fields and the
 * listener and throws if called again.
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
import net.cylalix.app.eyu.views.TitleBar;
import net.cylalix.app.eyu.views.indexBar.IndexBar;

/**
 * Binds the views of MoveMemberActivity and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class MoveMemberActivity_ViewBinding implements Unbinder {
    private MoveMemberActivity target;

    /**
     * Confirm view saved separately so unbind() can still remove its listener after the mTvOk
     * field is nulled.
     */
    private View tvOkView;

    @UiThread
    public MoveMemberActivity_ViewBinding(MoveMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoveMemberActivity_ViewBinding(final MoveMemberActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // Found untyped first so the same view becomes both mTvOk and tvOkView; castView throws if
        // it is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
        target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only one view routes here, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mSelRecycler = Utils.findRequiredViewAsType(source, R.id.sel_recycler, "field 'mSelRecycler'", RecyclerView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'mTvSideBarHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoveMemberActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvOk = null;
        target.mRecyclerView = null;
        target.mSelRecycler = null;
        target.mLlBottom = null;
        target.mIndexBar = null;
        target.mTvSideBarHint = null;

        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
