/*
 * Stores SelGenderDialog's cancel, male and female views in its fields and routes taps on all
 * three to its onViewClicked handler. The handler tells the choice apart by the view it is given.
 * unbind nulls the three fields and takes each listener off, and throws if called a second time.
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
 * Binds the views of SelGenderDialog and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class SelGenderDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind, which uses the null to spot a repeat
     * call.
     */
    private SelGenderDialog target;

    /**
     * The same three views as the dialog's fields, kept here so their listeners can be removed
     * after those fields are nulled.
     */
    private View cancelTvView;
    private View maleTvView;
    private View femaleTvView;

    @UiThread
    public SelGenderDialog_ViewBinding(final SelGenderDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if cancel_tv is missing, and castView throws if it is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        cancelTvView = view;
        // A further tap that comes before the first is handled is dropped, so one gender is not
        // picked twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Male and female lead to the same handler; which gender was picked is known only from the
        // view passed in.
        view = Utils.findRequiredView(source, R.id.male_tv, "field 'maleTv' and method 'onViewClicked'");
        target.maleTv = Utils.castView(view, R.id.male_tv, "field 'maleTv'", TextView.class);
        maleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.female_tv, "field 'femaleTv' and method 'onViewClicked'");
        target.femaleTv = Utils.castView(view, R.id.female_tv, "field 'femaleTv'", TextView.class);
        femaleTvView = view;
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
        SelGenderDialog target = this.target;
        // Refuses a second unbind instead of writing null over cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the dialog's references first, so it no longer holds the views after unbind.
        target.cancelTv = null;
        target.maleTv = null;
        target.femaleTv = null;

        // Then each listener is taken off, so a late tap cannot reach the dialog.
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
        maleTvView.setOnClickListener(null);
        maleTvView = null;
        femaleTvView.setOnClickListener(null);
        femaleTvView = null;
    }
}
