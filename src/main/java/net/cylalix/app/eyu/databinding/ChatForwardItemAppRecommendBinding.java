/*
 * Shows one recommended app as an image, a title and a description, all read from a
 * RecommendAppBean. setRecommendAppBean stores the bean, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets 0x2 instead. executeBindings clears the flags under the lock. When
 * either bit was set, it loads headUrl into the ImageView through DataBindingAdapter.loadImage and
 * writes title and desc into the two TextViews. A null bean passes null to all three adapters.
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
 * Binds res/layout/chat_forward_item_app_recommend: icon, name and description of a recommended app.
 */
public class ChatForwardItemAppRecommendBinding extends ViewDataBinding {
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
    private net.cylalix.app.eyu.tim.timApp.model.RecommendAppBean mRecommendAppBean;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChatForwardItemAppRecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four views in index order: the root LinearLayout, the ImageView, then the title and
        // description TextViews.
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
            // With only one variable, the full-invalidation bit is 0x2 rather than 0x4 as in
            // bindings with two variables.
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
        // Any id other than the bean's returns false and leaves the binding unchanged.
        if (BR.recommendAppBean == variableId) {
            setRecommendAppBean((net.cylalix.app.eyu.tim.timApp.model.RecommendAppBean) variable);
            return true;
        }
        return false;
    }

    public void setRecommendAppBean(@Nullable net.cylalix.app.eyu.tim.timApp.model.RecommendAppBean recommendAppBean) {
        this.mRecommendAppBean = recommendAppBean;
        synchronized (this) {
            // 0x1 marks the bean as changed. executeBindings tests 0x3, so this bit and
            // invalidateAll's 0x2 lead to the same update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.recommendAppBean);
        super.requestRebind();
    }

    @Nullable
    public net.cylalix.app.eyu.tim.timApp.model.RecommendAppBean getRecommendAppBean() {
        return mRecommendAppBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observed fields are registered (the super call passes 0).
        // Fields of the bean changed in place show only after the setter or invalidateAll marks
        // the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all three views use the same bean within this pass.
        net.cylalix.app.eyu.tim.timApp.model.RecommendAppBean recommendAppBean = mRecommendAppBean;
        // Example: a fresh binding holds 0x2, and a setter before the first pass ORs in 0x1 to
        // give 0x3. 0x3 & 0x3 is nonzero, and both bits lead to one shared branch, so the views
        // are written once.
        if ((dirtyFlags & 0x3L) != 0) {
            // headUrl, title and desc are read directly as fields, and each read is guarded
            // against a null bean.
            net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter.loadImage(this.mboundView1, recommendAppBean == null ? null : recommendAppBean.headUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, recommendAppBean == null ? null : recommendAppBean.title);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, recommendAppBean == null ? null : recommendAppBean.desc);
        }
    }

    @NonNull
    public static ChatForwardItemAppRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatForwardItemAppRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatForwardItemAppRecommendBinding>inflate(inflater, R.layout.chat_forward_item_app_recommend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatForwardItemAppRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatForwardItemAppRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying exactly this layout's tag is accepted; any other view,
        // including one with a null tag, raises RuntimeException.
        if (!"layout/chat_forward_item_app_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatForwardItemAppRecommendBinding(bindingComponent, view);
    }
}
