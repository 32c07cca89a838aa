/*
 * ButterKnife binding that sends clicks on the tv_know view to the dialog's onViewClicked(); the
 * view is held here so unbind() can take its listener off again.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of UseSuggestionsDialog and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class UseSuggestionsDialog_ViewBinding implements Unbinder {
    private UseSuggestionsDialog target;

    /**
     * The dialog has no field for this view; this reference exists only for unbind().
     */
    private View tvKnowView;

    @UiThread
    public UseSuggestionsDialog_ViewBinding(final UseSuggestionsDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_know, "method 'onViewClicked'");
        tvKnowView = view;
        // The debouncing listener ignores a tap that lands before it has re-enabled itself, so
        // taps arriving together do not all reach onViewClicked.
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
        UseSuggestionsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        tvKnowView.setOnClickListener(null);
        tvKnowView = null;
    }
}
