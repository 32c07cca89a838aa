/*
 * Shows a String content value in a single TextView. setContent stores the value, sets dirty bit
 * 0x1 and requests a rebind. executeBindings then writes the text when bit 0x1 or the rebind-all
 * bit 0x2 is set. The inflate and bind factories both end in the constructor, which sets the
 * rebind-all bit so that the first pass always writes the text.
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
 * Binds res/layout/chat_forward_item_text: the text of a record.
 */
public class ChatForwardItemTextBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView0;
    // variables
    @Nullable
    private String mContent;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings is asked for one view, which it returns at index 0. Its tag is cleared once it
     * is found, and invalidateAll queues the first bind.
     */
    public ChatForwardItemTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns the rebind-all bit 0x2 rather than OR-ing it in, so it replaces the all-ones value
     * the flags start with.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Any id other than BR.content returns false, telling the caller that this layout has no such
     * variable; a non-String value for BR.content fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.content == variableId) {
            setContent((String) variable);
            return true;
        }
        return false;
    }

    /**
     * The value is stored before the lock is taken; the bit set under the lock is what makes the
     * next executeBindings read it.
     */
    public void setContent(@Nullable String content) {
        this.mContent = content;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Nullable
    public String getContent() {
        return mContent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are copied and cleared under the lock, so a setter that runs during the pass sets a
     * new bit and triggers another pass. Example: after only setContent the flags are 0x1, 0x1 &
     * 0x3 is non-zero, and the text is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String content = mContent;
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, content);
        }
    }

    @NonNull
    public static ChatForwardItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatForwardItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatForwardItemTextBinding>inflate(inflater, R.layout.chat_forward_item_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatForwardItemTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatForwardItemTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root, recognised by its tag, is accepted; any other view, including
        // one with no tag, throws.
        if (!"layout/chat_forward_item_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatForwardItemTextBinding(bindingComponent, view);
    }
}
