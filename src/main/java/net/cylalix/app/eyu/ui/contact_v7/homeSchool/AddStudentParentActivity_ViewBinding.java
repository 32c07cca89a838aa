/*
 * Looks up the views of the add-student screen inside a given root and stores them in the
 * activity's fields. It also routes the clicks of four views to the activity's onViewClicked. The
 * constructor must run after the layout is set; unbind undoes everything once and refuses a second
 * call. The four stored view references exist so unbind can detach their listeners.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of AddStudentParentActivity and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class AddStudentParentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private AddStudentParentActivity target;

    /**
     * The back, sex, class and finish views are held here only so unbind can clear their click
     * listeners; the first three have no field on the activity.
     */
    private View ivBackView;
    private View layoutSelectSexView;
    private View layoutSelectClassView;
    private View layoutFinishedView;

    @UiThread
    public AddStudentParentActivity_ViewBinding(AddStudentParentActivity target) {
        // Uses the window's decor view as root, so any id in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddStudentParentActivity_ViewBinding(final AddStudentParentActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception whose message includes the description string when
        // the id is missing from source or the view has another type.
        target.editStudentName = Utils.findRequiredViewAsType(source, R.id.edit_student_name, "field 'editStudentName'", EditText.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.editStudentNum = Utils.findRequiredViewAsType(source, R.id.edit_student_num, "field 'editStudentNum'", EditText.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // layout_finished is found once and both cast into the activity's field and given a click
        // listener, so its description names both uses.
        view = Utils.findRequiredView(source, R.id.layout_finished, "field 'layoutFinished' and method 'onViewClicked'");
        target.layoutFinished = Utils.castView(view, R.id.layout_finished, "field 'layoutFinished'", RelativeLayout.class);
        layoutFinishedView = view;
        // The debouncing listener ignores quick repeat clicks, so one tap reaches onViewClicked
        // once; the activity tells the views apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_select_sex, "method 'onViewClicked'");
        layoutSelectSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_select_class, "method 'onViewClicked'");
        layoutSelectClassView = view;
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
        // The target is copied to a local and the field is nulled before anything else, so any
        // later call throws.
        AddStudentParentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields go back to null, so code running after unbind must not use
        // them.
        target.editStudentName = null;
        target.tvSex = null;
        target.editStudentNum = null;
        target.tvClassName = null;
        target.recyclerView = null;
        target.layoutFinished = null;

        // Removing the listeners drops the anonymous classes, which hold the target, from the
        // views.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutSelectSexView.setOnClickListener(null);
        layoutSelectSexView = null;
        layoutSelectClassView.setOnClickListener(null);
        layoutSelectClassView = null;
        layoutFinishedView.setOnClickListener(null);
        layoutFinishedView = null;
    }
}
