/*
 * ButterKnife binding that fills the fragment's recycler, side-bar hint text and index bar from
 * its root view; unbind() nulls all three and can run only once.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.views.indexBar.IndexBar;

/**
 * Binds the views of SelectHeadTeacherAddressBookFragment. unbind()
 * clears them again.
 */
public class SelectHeadTeacherAddressBookFragment_ViewBinding implements Unbinder {
    private SelectHeadTeacherAddressBookFragment target;

    @UiThread
    public SelectHeadTeacherAddressBookFragment_ViewBinding(final SelectHeadTeacherAddressBookFragment target, View source) {
        this.target = target;
        // Every lookup throws if the id is missing or the view has another class; the index bar
        // must be an IndexBar and the hint a TextView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tv_side_bar_hint, "field 'tvSideBarHint'", TextView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'indexBar'", IndexBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectHeadTeacherAddressBookFragment target = this.target;
        // target is cleared before the fields, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvSideBarHint = null;
        target.indexBar = null;
    }
}
