/*
 * ButterKnife binding that finds the dialog's title, cancel and delete text views in the given
 * root view and writes them into the dialog's fields; unbind() sets those fields back to null.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of EditDeletePromptDialog. unbind()
 * clears them again.
 */
public class EditDeletePromptDialog_ViewBinding implements Unbinder {
    private EditDeletePromptDialog target;

    @UiThread
    public EditDeletePromptDialog_ViewBinding(final EditDeletePromptDialog target, View source) {
        this.target = target;
        // Each lookup throws if source lacks the id or the view is not a TextView, so the layout
        // must keep all three.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditDeletePromptDialog target = this.target;
        // target is nulled below, so a second unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvCancel = null;
        target.tvDelete = null;
    }
}
