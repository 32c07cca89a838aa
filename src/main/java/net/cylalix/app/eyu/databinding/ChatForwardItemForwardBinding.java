/*
 * Renders a list of ChatForwardMsg items into a single TextView through
 * DataBindingAdapter.setForwardMsgList. setForwardMsgList stores the list, marks bit 0x1 and
 * requests a rebind, and invalidateAll marks 0x2. executeBindings clears the flags under the lock
 * and hands the current list, which may be null, to the adapter whenever either bit is set. How
 * the list turns into text is decided inside that adapter.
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
 * Binds res/layout/chat_forward_item_forward: a chat record inside a record, its first records.
 */
public class ChatForwardItemForwardBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    @Nullable
    private java.util.ArrayList<net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg> mForwardMsgList;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChatForwardItemForwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two views: the root LinearLayout at index 0 and the TextView at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit for this single-variable binding.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.forwardMsgList == variableId) {
            // Only the ArrayList type is checked at this cast; the element type is not.
            setForwardMsgList((java.util.ArrayList<net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg>) variable);
            return true;
        }
        return false;
    }

    public void setForwardMsgList(@Nullable java.util.ArrayList<net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg> forwardMsgList) {
        // The reference is kept as is. Adding to or removing from the same list later does not
        // rebind, because only this setter and invalidateAll set dirty bits.
        this.mForwardMsgList = forwardMsgList;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter that runs after this line leaves its bit for
            // another pass.
            mDirtyFlags = 0;
        }
        java.util.ArrayList<net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg> forwardMsgList = mForwardMsgList;
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter receives null when no list has been set, and it is called again on every
            // pass where a dirty bit was set.
            net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter.setForwardMsgList(this.mboundView1, forwardMsgList);
        }
    }

    @NonNull
    public static ChatForwardItemForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatForwardItemForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatForwardItemForwardBinding>inflate(inflater, R.layout.chat_forward_item_forward, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatForwardItemForwardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatForwardItemForwardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying exactly this layout's tag is accepted; any other view,
        // including one with a null tag, raises RuntimeException.
        if (!"layout/chat_forward_item_forward_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatForwardItemForwardBinding(bindingComponent, view);
    }
}
