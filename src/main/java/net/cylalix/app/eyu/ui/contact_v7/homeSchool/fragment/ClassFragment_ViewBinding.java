/*
 * ButterKnife binding for ClassFragment: it looks up the grade name, three count text views and
 * the recycler in the fragment's root view, and routes clicks on layout_edit and
 * tv_new_create_class to one onViewClicked(View). The clicked view is passed on, so the fragment
 * tells the two apart by id. The two click views are kept on this binding rather than the fragment
 * so unbind() can remove their listeners.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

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
 * Binds the views of ClassFragment and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class ClassFragment_ViewBinding implements Unbinder {
    private ClassFragment target;

    private View layoutEditView;
    private View tvNewCreateClassView;

    @UiThread
    public ClassFragment_ViewBinding(final ClassFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another class makes the lookup throw, so the layout must keep
        // these ids and types.
        target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
        target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
        target.tvParentNum = Utils.findRequiredViewAsType(source, R.id.tv_parent_num, "field 'tvParentNum'", TextView.class);
        target.tvTeacherNum = Utils.findRequiredViewAsType(source, R.id.tv_teacher_num, "field 'tvTeacherNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_edit, "method 'onViewClicked'");
        layoutEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_create_class, "method 'onViewClicked'");
        tvNewCreateClassView = view;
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
        ClassFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind() fail at the check above.
        this.target = null;

        target.tvGradeName = null;
        target.tvStudentNum = null;
        target.tvParentNum = null;
        target.tvTeacherNum = null;
        target.recyclerView = null;

        // Taking the listeners off drops the anonymous listeners that hold the fragment, so the
        // views no longer keep it reachable.
        layoutEditView.setOnClickListener(null);
        layoutEditView = null;
        tvNewCreateClassView.setOnClickListener(null);
        tvNewCreateClassView = null;
    }
}
