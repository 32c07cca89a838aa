/*
 * Looks up the dialog's title, content and two buttons in the given root view and stores them in
 * the dialog's fields. It routes both button clicks to the one handler onViewClicked, which tells
 * them apart by the view passed in. The constructor runs on the UI thread once the views exist,
 * and unbind may follow only once.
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
 * Binds the views of DelDepartmentDialog and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class DelDepartmentDialog_ViewBinding implements Unbinder {
    private DelDepartmentDialog target;

    /**
     * Kept here so unbind can take the listeners off the buttons after the dialog's own fields are
     * nulled.
     */
    private View btnCancelView;
    private View btnOkView;

    @UiThread
    public DelDepartmentDialog_ViewBinding(final DelDepartmentDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change fails here at once.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        btnCancelView = view;
        // DebouncingOnClickListener drops a further tap that arrives before the first one has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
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
        DelDepartmentDialog target = this.target;
        // A second unbind throws here rather than touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvTitle = null;
        target.btnCancel = null;
        target.btnOk = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
