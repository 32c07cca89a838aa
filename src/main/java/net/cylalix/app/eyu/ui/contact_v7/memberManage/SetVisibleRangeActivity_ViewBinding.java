/*
 * Binds the visible-range screen. The recycler view and the edit and confirm texts are stored on
 * the activity. Four views get debounced listeners that pass the clicked view to onViewClicked:
 * those two texts, the back icon and the add row. The one-argument constructor needs the content
 * view set already, and unbind() clears the three fields, detaches all four listeners and throws
 * on a second call.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of SetVisibleRangeActivity and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class SetVisibleRangeActivity_ViewBinding implements Unbinder {
    private SetVisibleRangeActivity target;

    /**
     * Listener owners kept for unbind(); back and add have no activity field, so these are the
     * only handles to them.
     */
    private View ivBackView;
    private View tvConfirmView;
    private View tvEditView;
    private View layoutAddView;

    @UiThread
    public SetVisibleRangeActivity_ViewBinding(SetVisibleRangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetVisibleRangeActivity_ViewBinding(final SetVisibleRangeActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // Found untyped first so the same view becomes both tvEdit and tvEditView; castView throws
        // if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // With four sources sharing onViewClicked, the clicked view passed here is what
                // tells them apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click-only binding with no field, so the description mentions just the method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_add, "method 'onViewClicked'");
        layoutAddView = view;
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
        SetVisibleRangeActivity target = this.target;
        // Protects against unbinding twice, since target is nulled on the first run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvEdit = null;
        target.tvConfirm = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        layoutAddView.setOnClickListener(null);
        layoutAddView = null;
    }
}
