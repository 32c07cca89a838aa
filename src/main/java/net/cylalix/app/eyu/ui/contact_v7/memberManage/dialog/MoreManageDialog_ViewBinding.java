/*
 * Wires the seven menu entries of MoreManageDialog to its single onViewClicked handler, which
 * tells them apart by the view passed in. Only the modify and delete entries are also stored in
 * the dialog's fields; the other five are kept here alone so their listeners can be removed. Every
 * lookup goes through findRequiredView, so a layout that lacks any of these ids fails in the
 * constructor. unbind nulls the two fields, then clears all seven listeners, and it can run only
 * once.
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
 * Binds the views of MoreManageDialog and sends its clicks to onViewClicked. unbind()
 * clears them again.
 */
public class MoreManageDialog_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind; a null here marks the binding as already
     * cleared.
     */
    private MoreManageDialog target;

    /**
     * One entry for each clickable view, so each listener can be removed again without looking the
     * view up.
     */
    private View cancelTvView;
    private View batchMoveMemberTvView;
    private View setSuperiorTvView;
    private View modifyDemartmentTvView;
    private View delDepartmentTvView;
    private View seEntryTvView;
    private View addDepartmentTvView;

    @UiThread
    public MoreManageDialog_ViewBinding(final MoreManageDialog target, View source) {
        this.target = target;

        View view;
        // mModifyDemartmentTv must be a TextView; castView throws if the layout gives it another
        // type.
        view = Utils.findRequiredView(source, R.id.modify_demartment_tv, "field 'mModifyDemartmentTv' and method 'onViewClicked'");
        target.mModifyDemartmentTv = Utils.castView(view, R.id.modify_demartment_tv, "field 'mModifyDemartmentTv'", TextView.class);
        modifyDemartmentTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.del_department_tv, "field 'mDelDepartmentTv' and method 'onViewClicked'");
        target.mDelDepartmentTv = Utils.castView(view, R.id.del_department_tv, "field 'mDelDepartmentTv'", TextView.class);
        delDepartmentTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cancel has no field on the dialog, only a click route, so the lookup message names the
        // method alone.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
        cancelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the three entries below it, this tap reaches onViewClicked without the dialog
        // keeping a field for it.
        view = Utils.findRequiredView(source, R.id.batch_move_member_tv, "method 'onViewClicked'");
        batchMoveMemberTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_superior_tv, "method 'onViewClicked'");
        setSuperiorTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.se_entry_tv, "method 'onViewClicked'");
        seEntryTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last of the seven routes; adding an eighth entry means a new view field here and a
        // matching clear in unbind.
        view = Utils.findRequiredView(source, R.id.add_department_tv, "method 'onViewClicked'");
        addDepartmentTvView = view;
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
        MoreManageDialog target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only these two are fields on the dialog; the other five exist only in this binding.
        target.mModifyDemartmentTv = null;
        target.mDelDepartmentTv = null;

        // Each listener is removed before its reference is dropped, so a tap after unbind no
        // longer reaches the dialog.
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
        batchMoveMemberTvView.setOnClickListener(null);
        batchMoveMemberTvView = null;
        setSuperiorTvView.setOnClickListener(null);
        setSuperiorTvView = null;
        modifyDemartmentTvView.setOnClickListener(null);
        modifyDemartmentTvView = null;
        delDepartmentTvView.setOnClickListener(null);
        delDepartmentTvView = null;
        seEntryTvView.setOnClickListener(null);
        seEntryTvView = null;
        addDepartmentTvView.setOnClickListener(null);
        addDepartmentTvView = null;
    }
}
