/*
 * Shows a forwarded message as two TextViews: a title filled from desc, and a second view filled
 * from a list of ChatForwardMsg through DataBindingAdapter.setForwardMsgList. Each variable owns
 * one dirty bit, desc 0x1 and the list 0x2, and 0x4 means rebind everything. executeBindings
 * updates a view only when its own bit or 0x4 is set, so changing one variable leaves the other
 * view alone. The constructor calls invalidateAll, so the first pass fills both views.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.R;

/**
 * Binds res/layout/chat_item_forward: a forwarded chat record, its title (desc) and its first records.
 */
public class ChatItemForwardBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private String mDesc;
    /**
     * The list is held by reference and no field is observed, so changes to its contents appear
     * only after setForwardMsgList or invalidateAll is called again.
     */
    @Nullable
    private java.util.ArrayList<net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg> mForwardMsgList;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChatItemForwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three views are mapped: the root layout at index 0 and the two TextViews at indexes 1
        // and 2; each tag is cleared after lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, which both masks in executeBindings include.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Checks desc first, then forwardMsgList; other ids return false. The list cast is unchecked,
     * so a wrong element type surfaces only where the elements are read.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.desc == variableId) {
            setDesc((String) variable);
            return true;
        } else if (BR.forwardMsgList == variableId) {
            setForwardMsgList((java.util.ArrayList<net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg>) variable);
            return true;
        }
        return false;
    }

    public void setDesc(@Nullable String desc) {
        this.mDesc = desc;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.desc);
        super.requestRebind();
    }

    @Nullable
    public String getDesc() {
        return mDesc;
    }

    /**
     * Sets only bit 0x2, so the next pass refreshes the list view and skips the title.
     */
    public void setForwardMsgList(@Nullable java.util.ArrayList<net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg> forwardMsgList) {
        this.mForwardMsgList = forwardMsgList;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.forwardMsgList);
        super.requestRebind();
    }

    @Nullable
    public java.util.ArrayList<net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg> getForwardMsgList() {
        return mForwardMsgList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Each mask pairs a variable bit with 0x4: 0x5 for the title and 0x6 for the list. Example:
     * after setDesc alone the flags are 0x1; 0x1 & 0x5 is non-zero and 0x1 & 0x6 is zero, so only
     * the title changes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String desc = mDesc;
        java.util.ArrayList<net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg> forwardMsgList = mForwardMsgList;
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, desc);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter.setForwardMsgList(this.mboundView2, forwardMsgList);
        }
    }

    @NonNull
    public static ChatItemForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatItemForwardBinding>inflate(inflater, R.layout.chat_item_forward, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatItemForwardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemForwardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root tag.
        if (!"layout/chat_item_forward_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatItemForwardBinding(bindingComponent, view);
    }
}
