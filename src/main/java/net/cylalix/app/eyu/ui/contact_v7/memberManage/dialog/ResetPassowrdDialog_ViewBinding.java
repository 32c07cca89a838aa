/*
 * Routes the cancel and ok buttons of ResetPassowrdDialog to its onViewClicked handler. No view is
 * stored on the dialog itself; the binding keeps the two buttons only so that unbind can take
 * their listeners off again.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of ResetPassowrdDialog and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class ResetPassowrdDialog_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind; a null target means the bindings were already cleared.
     */
    private ResetPassowrdDialog target;

    private View btnCancelView;
    private View btnOkView;

    /**
     * Both buttons must exist in the root view, or the constructor throws.
     */
    @UiThread
    public ResetPassowrdDialog_ViewBinding(final ResetPassowrdDialog target, View source) {
        this.target = target;

        View view;
        // Cancel and ok share one handler, so onViewClicked must check which view it received.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        btnOkView = view;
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
        ResetPassowrdDialog target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners stops taps after unbind from reaching the dialog.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
