/*
 * Connects SchoolSectionEditActivity to its layout. The constructor puts tv_text into the
 * activity's field and wires the back, delete and second back views to one handler, and unbind()
 * undoes both. All three clicks reach the same onViewClicked, so that method has to tell them
 * apart by the view it receives.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of SchoolSectionEditActivity and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class SchoolSectionEditActivity_ViewBinding implements Unbinder {
    private SchoolSectionEditActivity target;

    private View ivBackView;
    private View tvDeleteView;
    private View tvBackView;

    @UiThread
    public SchoolSectionEditActivity_ViewBinding(SchoolSectionEditActivity target) {
        // With no explicit root, views are looked up in the window's decor view, which holds the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolSectionEditActivity_ViewBinding(final SchoolSectionEditActivity target, View source) {
        this.target = target;

        View view;
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        // findRequiredView throws if the id is absent from source, so a layout without iv_back,
        // tv_delete or tv_back fails here at binding time rather than later on a click.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // The debouncing listener drops a repeat tap that arrives before it re-enables, so a fast
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        tvBackView = view;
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
        SchoolSectionEditActivity target = this.target;
        // target serves as the bound flag: it is cleared first, so a second unbind() finds null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
