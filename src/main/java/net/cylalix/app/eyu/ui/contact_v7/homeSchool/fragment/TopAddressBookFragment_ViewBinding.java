/*
 * ButterKnife binding that stores the school name text view on TopAddressBookFragment and routes
 * taps on ll_school_info to onViewClicked(); unbind() undoes both.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of TopAddressBookFragment and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class TopAddressBookFragment_ViewBinding implements Unbinder {
    private TopAddressBookFragment target;

    /**
     * Only the listener needs this view later, so it is held here and not on the fragment.
     */
    private View llSchoolInfoView;

    @UiThread
    public TopAddressBookFragment_ViewBinding(final TopAddressBookFragment target, View source) {
        this.target = target;

        View view;
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_school_info, "method 'onViewClicked'");
        llSchoolInfoView = view;
        // The debouncing listener holds target, so the fragment stays reachable from the view
        // until unbind() removes it.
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
        TopAddressBookFragment target = this.target;
        // target is nulled first, so calling unbind() twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSchoolName = null;

        llSchoolInfoView.setOnClickListener(null);
        llSchoolInfoView = null;
    }
}
