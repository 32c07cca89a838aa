/*
 * Binds the notice center classify layout and one nullable Boolean variable, showAdd, which
 * controls whether the ImageView in slot 1 is shown. setShowAdd stores the value, marks bit 0x1
 * and schedules a pass, while invalidateAll marks bit 0x2. executeBindings later reacts to either
 * bit by turning the value into a visibility and applying it. The static inflate and bind methods
 * create instances, and bind first checks the root's layout tag.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.R;

public class ActivityNoticeCenterClassifyBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only the action bar and the recycler view are looked up
        // by id, in slots 2 and 3.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final net.cylalix.app.eyu.widget.TitleActionBar actionBar;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.ImageView mboundView1;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    // variables
    @android.support.annotation.Nullable
    private java.lang.Boolean mShowAdd;

    public ActivityNoticeCenterClassifyBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero observed fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionBar = (net.cylalix.app.eyu.widget.TitleActionBar) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Slots 0 and 1 are found through their layout tags, and those tags are cleared once the
        // views are resolved.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit. Assigning it drops any pending 0x1, since a full
                // pass covers that change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.showAdd returns false, so callers can tell that the variable does
        // not belong to this layout.
        if (BR.showAdd == variableId) {
            // The cast throws ClassCastException if a non-Boolean value is passed for this id.
            setShowAdd((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowAdd(@android.support.annotation.Nullable java.lang.Boolean ShowAdd) {
        this.mShowAdd = ShowAdd;
        synchronized(this) {
            // OR keeps a pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of BR.showAdd, then schedules a pass. The view changes on that pass,
        // not inside this call.
        notifyPropertyChanged(BR.showAdd);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public java.lang.Boolean getShowAdd() {
        return mShowAdd;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock, so a setShowAdd call that races with
            // this pass schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int showAddViewVISIBLEViewGONE = 0;
        java.lang.Boolean showAdd = mShowAdd;

        // Mask 0x3 matches a showAdd change (0x1) or a full rebind (0x2). With neither bit set,
        // the image is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {

                // read safeUnbox(showAdd)
                boolean showAddUnboxed = DynamicUtil.safeUnbox(showAdd);
            if((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turns null into false, so an unset or null showAdd hides the image.
                if(showAddUnboxed) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read safeUnbox(showAdd) ? View.VISIBLE : View.GONE
                showAddViewVISIBLEViewGONE = ((showAddUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // GONE removes the image from layout entirely. For example, setShowAdd(true) sets 0x1
            // and the pass applies VISIBLE, while setShowAdd(null) leads to GONE.
            this.mboundView1.setVisibility(showAddViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static ActivityNoticeCenterClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNoticeCenterClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityNoticeCenterClassifyBinding) DataBindingUtil.inflate(inflater, R.layout.activity_notice_center_classify, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNoticeCenterClassifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNoticeCenterClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_notice_center_classify, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNoticeCenterClassifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNoticeCenterClassifyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the tagged root of this layout.
        if (!"layout/activity_notice_center_classify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNoticeCenterClassifyBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
