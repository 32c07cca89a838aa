/*
 * Shows a file entry from a ChatForwardMsg.ForwardFile as a type icon, its name and a formatted
 * size. setForwardFile marks bit 0x1 and requests a rebind, and invalidateAll marks 0x2. After
 * clearing the flags under the lock, executeBindings maps fileType to an icon through
 * Resources.getResourceIcon and sets it via DataBindingAdapter.setSrc. It also writes fileName and
 * passes fileSize through WorkExtraUtil.formetFileSize. For a null file, the icon lookup gets
 * null, the name is null and the size is 0.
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
 * Binds res/layout/chat_forward_item_file: type icon, name and size of a file of a record.
 */
public class ChatForwardItemFileBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg.ForwardFile mForwardFile;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChatForwardItemFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four views in index order: the root LinearLayout, the icon ImageView, then the name and
        // size TextViews.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one variable, so 0x2 stands for full invalidation.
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
        // Any other id returns false; a wrong-typed value for this id fails at the cast.
        if (BR.forwardFile == variableId) {
            setForwardFile((net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg.ForwardFile) variable);
            return true;
        }
        return false;
    }

    public void setForwardFile(@Nullable net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg.ForwardFile forwardFile) {
        this.mForwardFile = forwardFile;
        synchronized (this) {
            // Setting 0x1 here and testing 0x3 in executeBindings means any call, even with the
            // same object, rewrites all three views on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.forwardFile);
        super.requestRebind();
    }

    @Nullable
    public net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg.ForwardFile getForwardFile() {
        return mForwardFile;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so changes made in place to fileType, fileName or
        // fileSize are not picked up until setForwardFile or invalidateAll marks the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg.ForwardFile forwardFile = mForwardFile;
        if ((dirtyFlags & 0x3L) != 0) {
            // The icon is looked up from fileType on every pass rather than cached, so each rebind
            // repeats getResourceIcon.
            net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter.setSrc(this.mboundView1, net.cylalix.app.eyu.recast.data.Resources.getResourceIcon(forwardFile == null ? null : forwardFile.fileType));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, forwardFile == null ? null : forwardFile.fileName);
            // A null file substitutes 0, so the size text is whatever formetFileSize returns for
            // zero rather than null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, net.cylalix.app.eyu.ui.work.WorkExtraUtil.formetFileSize(forwardFile == null ? 0 : forwardFile.fileSize));
        }
    }

    @NonNull
    public static ChatForwardItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatForwardItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatForwardItemFileBinding>inflate(inflater, R.layout.chat_forward_item_file, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatForwardItemFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatForwardItemFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying exactly this layout's tag is accepted; any other view,
        // including one with a null tag, raises RuntimeException.
        if (!"layout/chat_forward_item_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatForwardItemFileBinding(bindingComponent, view);
    }
}
