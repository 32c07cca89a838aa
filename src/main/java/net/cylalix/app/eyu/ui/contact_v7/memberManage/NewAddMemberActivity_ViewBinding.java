/*
 * Binds the add-member form. Three text inputs (name, phone, post), four tappable text fields
 * (gender, type, title, subject) and the department container are stored on the activity. Six
 * views get debounced listeners that all call onViewClicked with the clicked view: those four text
 * fields, the set-department row and the add button. Lookups throw at construction if an id is
 * absent or a view has the wrong type, and unbind() reverses the work and may run once.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;

/**
 * Binds the views of NewAddMemberActivity and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class NewAddMemberActivity_ViewBinding implements Unbinder {
    private NewAddMemberActivity target;

    /**
     * One saved reference per clickable view; set-department and add-member have no activity
     * field, so only these let unbind() detach their listeners.
     */
    private View genderTvView;
    private View typeTvView;
    private View titleTvView;
    private View subjectTvView;
    private View setDepartmentLlView;
    private View addMemberTvView;

    @UiThread
    public NewAddMemberActivity_ViewBinding(NewAddMemberActivity target) {
        // Searches from the decor view, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewAddMemberActivity_ViewBinding(final NewAddMemberActivity target, View source) {
        this.target = target;

        View view;
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        // Found as a plain View first so the same object can be cast into genderTv and also kept
        // for removing the listener; castView throws if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.gender_tv, "field 'genderTv' and method 'onViewClicked'");
        target.genderTv = Utils.castView(view, R.id.gender_tv, "field 'genderTv'", TextView.class);
        genderTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is the handler's only clue to which of the six sources fired.
                target.onViewClicked(p0);
            }
        });
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.type_tv, "field 'mTypeTv' and method 'onViewClicked'");
        target.mTypeTv = Utils.castView(view, R.id.type_tv, "field 'mTypeTv'", TextView.class);
        typeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // departmentLl is bound without a listener; the set_department_ll row below is the
        // clickable one.
        target.departmentLl = Utils.findRequiredViewAsType(source, R.id.department_ll, "field 'departmentLl'", LinearLayout.class);
        target.postEt = Utils.findRequiredViewAsType(source, R.id.post_et, "field 'postEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
        target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        titleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subject_tv, "field 'subjectTv' and method 'onViewClicked'");
        target.subjectTv = Utils.castView(view, R.id.subject_tv, "field 'subjectTv'", TextView.class);
        subjectTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click-only bindings: no field is assigned, so the description names only the method.
        view = Utils.findRequiredView(source, R.id.set_department_ll, "method 'onViewClicked'");
        setDepartmentLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_member_tv, "method 'onViewClicked'");
        addMemberTvView = view;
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
        NewAddMemberActivity target = this.target;
        // target is nulled before the fields, so a repeated unbind() throws here instead of
        // touching a cleared activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEt = null;
        target.genderTv = null;
        target.phoneEt = null;
        target.mTypeTv = null;
        target.departmentLl = null;
        target.postEt = null;
        target.titleTv = null;
        target.subjectTv = null;

        // Removing each listener releases the activity captured by its anonymous class.
        genderTvView.setOnClickListener(null);
        genderTvView = null;
        typeTvView.setOnClickListener(null);
        typeTvView = null;
        titleTvView.setOnClickListener(null);
        titleTvView = null;
        subjectTvView.setOnClickListener(null);
        subjectTvView = null;
        setDepartmentLlView.setOnClickListener(null);
        setDepartmentLlView = null;
        addMemberTvView.setOnClickListener(null);
        addMemberTvView = null;
    }
}
