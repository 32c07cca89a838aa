/*
 * Fills EditDeletePromptDialog's title, content, cancel and delete fields from its root view. Taps
 * on cancel and delete both go to onViewClicked, which has to compare the view it receives to know
 * which one fired. unbind reverses this: it nulls the four fields, removes both listeners and
 * refuses to run twice.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of EditDeletePromptDialog and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class EditDeletePromptDialog_ViewBinding implements Unbinder {
    private EditDeletePromptDialog target;

    /**
     * Kept so the listeners can be removed in unbind even after the dialog's fields are cleared.
     */
    private View tvCancelView;
    private View tvDeleteView;

    @UiThread
    public EditDeletePromptDialog_ViewBinding(final EditDeletePromptDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no tv_title or it is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The message names both the field and the method, so a missing tv_cancel id fails with a
        // clear error.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // Repeated taps that arrive before the first is handled are dropped, so delete is not
        // triggered twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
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
        EditDeletePromptDialog target = this.target;
        // Guards against a second call; the fields were already nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvCancel = null;
        target.tvDelete = null;

        // Takes the listener off so a late tap after unbind cannot reach the dialog.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
    }
}
