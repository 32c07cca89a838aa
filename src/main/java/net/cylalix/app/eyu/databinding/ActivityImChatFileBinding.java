/*
 * Data binding class for the chat file layout. It finds the layout's root and eleven views with
 * ids once and exposes them as fields, with no variables to bind. bind checks the root's layout
 * tag, the constructor places each view by the index table, and executeBindings only clears the
 * dirty flags.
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

import net.cylalix.app.eyu.R;

/**
 * Binds res/layout/activity_im_chat_file (ImFileActivity): views found by id, no variables.
 */
public class ActivityImChatFileBinding extends ViewDataBinding {
    /**
     * This layout includes no other layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, which is why
        // mapBindings is asked for 12 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftBtn, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.ivIcon, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvSize, 5);
        sViewsWithIds.put(R.id.downloadBottomInfoLayout, 6);
        sViewsWithIds.put(R.id.downloadProgress, 7);
        sViewsWithIds.put(R.id.uploadsize, 8);
        sViewsWithIds.put(R.id.downloadCacel, 9);
        sViewsWithIds.put(R.id.btn_upload, 10);
        sViewsWithIds.put(R.id.rtDocContainer, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ImageView leftBtn;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvSize;
    @NonNull
    public final android.widget.LinearLayout downloadBottomInfoLayout;
    @NonNull
    public final android.widget.ProgressBar downloadProgress;
    @NonNull
    public final android.widget.TextView uploadsize;
    @NonNull
    public final android.widget.ImageView downloadCacel;
    @NonNull
    public final android.widget.Button btnUpload;
    @NonNull
    public final android.widget.RelativeLayout rtDocContainer;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityImChatFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable objects watched; this layout watches none.
        super(bindingComponent, root, 0);
        // Fills a 12-slot array with the root at 0 and each view with an id at its index from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        this.leftBtn = (android.widget.ImageView) bindings[1];
        this.title = (android.widget.TextView) bindings[2];
        this.ivIcon = (android.widget.ImageView) bindings[3];
        this.tvName = (android.widget.TextView) bindings[4];
        this.tvSize = (android.widget.TextView) bindings[5];
        this.downloadBottomInfoLayout = (android.widget.LinearLayout) bindings[6];
        this.downloadProgress = (android.widget.ProgressBar) bindings[7];
        this.uploadsize = (android.widget.TextView) bindings[8];
        this.downloadCacel = (android.widget.ImageView) bindings[9];
        this.btnUpload = (android.widget.Button) bindings[10];
        this.rtDocContainer = (android.widget.RelativeLayout) bindings[11];
        // Tags the root with this binding so that DataBindingUtil can find the binding from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There is only one flag bit, as there are no variables; it stays set until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock so that a concurrent invalidateAll is
            // not lost; there is nothing to bind afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @NonNull
    public static ActivityImChatFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImChatFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityImChatFileBinding>inflate(inflater, R.layout.activity_im_chat_file, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityImChatFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityImChatFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or a root that is already bound and whose tag the
        // constructor cleared, fails this check.
        if (!"layout/activity_im_chat_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityImChatFileBinding(bindingComponent, view);
    }
}
