/*
 * Loads the original-size picture of a ChatForwardMsg.ForwardImage into an ImageView that is
 * itself the layout root. setForwardImage stores the image, marks bit 0x1 and requests a rebind,
 * and invalidateAll marks 0x2. executeBindings clears the flags under the lock and, if either bit
 * was set, passes originImageUrl to DataBindingAdapter.loadImage.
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
 * Binds res/layout/chat_forward_item_image: the picture of a record.
 */
public class ChatForwardItemImageBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ImageView mboundView0;
    // variables
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg.ForwardImage mForwardImage;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChatForwardItemImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Only one bound view, the root ImageView at index 0, which is why bind checks the tag on
        // that same view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is full invalidation here. The constructor's call leaves it set, so the first
            // pass loads an image even before any ForwardImage is set.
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
        if (BR.forwardImage == variableId) {
            setForwardImage((net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg.ForwardImage) variable);
            return true;
        }
        return false;
    }

    public void setForwardImage(@Nullable net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg.ForwardImage forwardImage) {
        this.mForwardImage = forwardImage;
        synchronized (this) {
            // 0x1 marks the image as changed; it shares the 0x3 test with invalidateAll's 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.forwardImage);
        super.requestRebind();
    }

    @Nullable
    public net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg.ForwardImage getForwardImage() {
        return mForwardImage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a new originImageUrl on the same object is not
        // loaded until the setter or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen together under the lock, so hasPendingBindings turns false
            // as soon as this pass starts.
            mDirtyFlags = 0;
        }
        net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg.ForwardImage forwardImage = mForwardImage;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null image passes a null URL; how loadImage handles that is decided inside the
            // adapter.
            net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter.loadImage(this.mboundView0, forwardImage == null ? null : forwardImage.originImageUrl);
        }
    }

    @NonNull
    public static ChatForwardItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatForwardItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatForwardItemImageBinding>inflate(inflater, R.layout.chat_forward_item_image, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatForwardItemImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatForwardItemImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying exactly this layout's tag is accepted; any other view,
        // including one with a null tag, raises RuntimeException.
        if (!"layout/chat_forward_item_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatForwardItemImageBinding(bindingComponent, view);
    }
}
