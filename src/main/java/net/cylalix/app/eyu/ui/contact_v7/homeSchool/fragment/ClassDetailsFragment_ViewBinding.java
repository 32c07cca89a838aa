/*
 * Finds the views of the class-details layout inside a given root view, stores them into fields of
 * a ClassDetailsFragment, and connects seven clickable views to that fragment's single
 * onViewClicked handler. The constructor does all the binding at once. unbind reverses it by
 * nulling the fragment's fields and detaching every listener, and it may be called only once per
 * instance. The view fields here hold the clickable views so that unbind can still reach them
 * after the fragment's own references are cleared. Both methods are meant to run on the UI thread.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;

/**
 * Implements Unbinder so the fragment can keep this object and release all of its bindings with
 * one call.
 */
public class ClassDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind call is detected.
     */
    private ClassDetailsFragment target;

    /**
     * Each of these keeps one view that received a click listener so unbind can remove it. The
     * layout_edit view has no matching fragment field, so its field here is the only reference to
     * it.
     */
    private View view2131758100;
    private View view2131755698;
    private View view2131758101;
    private View view2131758103;
    private View view2131757734;
    private View view2131756023;
    private View view2131758098;

    /**
     * Every lookup is required: Utils.findRequiredView throws if source lacks the id, and the
     * quoted text names the field or method in that error. A missing view therefore fails here at
     * construction rather than later as a null field.
     */
    @UiThread
    public ClassDetailsFragment_ViewBinding(final ClassDetailsFragment target, View source) {
        this.target = target;

        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
        target.tvParentNum = Utils.findRequiredViewAsType(source, R.id.tv_parent_num, "field 'tvParentNum'", TextView.class);
        target.tvTeacherNum = Utils.findRequiredViewAsType(source, R.id.tv_teacher_num, "field 'tvTeacherNum'", TextView.class);
        target.studentParentRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_parent_recycler_view, "field 'studentParentRecyclerView'", RecyclerView.class);
        // Reused for each view that needs both a fragment field and a listener, so one lookup
        // serves the cast and the listener field.
        View view;
        view = Utils.findRequiredView(source, R.id.layout_add_head_teacher, "field 'layoutAddHeadTeacher' and method 'onViewClicked'");
        // castView checks that the found view is a RelativeLayout before assigning it. The
        // description string is used only in the error if that check fails.
        target.layoutAddHeadTeacher = Utils.castView(view, R.id.layout_add_head_teacher, "field 'layoutAddHeadTeacher'", RelativeLayout.class);
        view2131758100 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after a handled click, so a rapid double tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven wired views call the same handler, and the fragment tells them apart
                // by the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_head_teacher, "field 'layoutHeadTeacher' and method 'onViewClicked'");
        target.layoutHeadTeacher = Utils.castView(view, R.id.layout_head_teacher, "field 'layoutHeadTeacher'", RelativeLayout.class);
        view2131755698 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_add_teacher, "field 'layoutAddTeacher' and method 'onViewClicked'");
        target.layoutAddTeacher = Utils.castView(view, R.id.layout_add_teacher, "field 'layoutAddTeacher'", RelativeLayout.class);
        view2131758101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The divider lines are bound as plain View with no cast and no listener, so any view type
        // in the layout is accepted.
        target.lineLayoutAddTeacher = Utils.findRequiredView(source, R.id.line_layout_add_teacher, "field 'lineLayoutAddTeacher'");
        view = Utils.findRequiredView(source, R.id.layout_teacher, "field 'layoutTeacher' and method 'onViewClicked'");
        target.layoutTeacher = Utils.castView(view, R.id.layout_teacher, "field 'layoutTeacher'", RelativeLayout.class);
        view2131758103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lineLayoutTeacher = Utils.findRequiredView(source, R.id.line_layout_teacher, "field 'lineLayoutTeacher'");
        view = Utils.findRequiredView(source, R.id.layout_add_student_parent, "field 'layoutAddStudentParent' and method 'onViewClicked'");
        target.layoutAddStudentParent = Utils.castView(view, R.id.layout_add_student_parent, "field 'layoutAddStudentParent'", RelativeLayout.class);
        view2131757734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This TextView and layout_add_student_parent both reach onViewClicked, each with its own
        // id.
        view = Utils.findRequiredView(source, R.id.tv_add_student_parent, "field 'tvAddStudentParent' and method 'onViewClicked'");
        target.tvAddStudentParent = Utils.castView(view, R.id.tv_add_student_parent, "field 'tvAddStudentParent'", TextView.class);
        view2131756023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivHeadTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_head_teacher_avatar, "field 'ivHeadTeacherAvatar'", ImageView.class);
        target.tvHeadTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_head_teacher_name, "field 'tvHeadTeacherName'", TextView.class);
        target.ivTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'", ImageView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        // layout_edit is only wired for clicks and never stored on the fragment.
        view = Utils.findRequiredView(source, R.id.layout_edit, "method 'onViewClicked'");
        view2131758098 = view;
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
        ClassDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any reset, so this instance can never unbind twice.
        this.target = null;

        // Dropping the fragment's view references lets the view hierarchy be freed while the
        // fragment object itself lives on.
        target.tvClassName = null;
        target.tvStudentNum = null;
        target.tvParentNum = null;
        target.tvTeacherNum = null;
        target.studentParentRecyclerView = null;
        target.layoutAddHeadTeacher = null;
        target.layoutHeadTeacher = null;
        target.layoutAddTeacher = null;
        target.lineLayoutAddTeacher = null;
        target.layoutTeacher = null;
        target.lineLayoutTeacher = null;
        target.layoutAddStudentParent = null;
        target.tvAddStudentParent = null;
        target.ivHeadTeacherAvatar = null;
        target.tvHeadTeacherName = null;
        target.ivTeacherAvatar = null;
        target.tvTeacherName = null;

        // Removing each listener breaks the link from the view back to target through the
        // anonymous listener, and then the stored view is released.
        view2131758100.setOnClickListener(null);
        view2131758100 = null;
        view2131755698.setOnClickListener(null);
        view2131755698 = null;
        view2131758101.setOnClickListener(null);
        view2131758101 = null;
        view2131758103.setOnClickListener(null);
        view2131758103 = null;
        view2131757734.setOnClickListener(null);
        view2131757734 = null;
        view2131756023.setOnClickListener(null);
        view2131756023 = null;
        view2131758098.setOnClickListener(null);
        view2131758098 = null;
    }
}
