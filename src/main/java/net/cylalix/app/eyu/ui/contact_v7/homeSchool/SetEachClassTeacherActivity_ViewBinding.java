/*
 * Connects SetEachClassTeacherActivity to its layout. The constructor fills the activity's
 * school-name text, switch checkbox and recycler view fields, and it routes taps on the back
 * button, the teacher-management row and the save row to one onViewClicked. unbind() nulls those
 * fields and detaches the listeners, so the fields are usable only between binding and unbind().
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of SetEachClassTeacherActivity and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class SetEachClassTeacherActivity_ViewBinding implements Unbinder {
    private SetEachClassTeacherActivity target;

    private View ivBackView;
    private View layoutTeacherManagementClassView;
    private View layoutSaveView;

    @UiThread
    public SetEachClassTeacherActivity_ViewBinding(SetEachClassTeacherActivity target) {
        // With no explicit root, lookups search the window's decor view, which holds the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetEachClassTeacherActivity_ViewBinding(final SetEachClassTeacherActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; for example, a switch_btn that is not a CheckBox fails here at binding.
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // Each of the three listeners debounces repeat taps and passes on the tapped view, which
        // is how onViewClicked tells back, teacher management and save apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_teacher_management_class, "method 'onViewClicked'");
        layoutTeacherManagementClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_save, "method 'onViewClicked'");
        layoutSaveView = view;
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
        SetEachClassTeacherActivity target = this.target;
        // Calling unbind() twice throws, since target is cleared before any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSchoolName = null;
        target.switchBtn = null;
        target.recyclerView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutTeacherManagementClassView.setOnClickListener(null);
        layoutTeacherManagementClassView = null;
        layoutSaveView.setOnClickListener(null);
        layoutSaveView = null;
    }
}
