/*
 * Binds a RecommendAppBean to a row with an icon and two TextViews. The bean's title and desc
 * strings go into the TextViews, and its headUrl goes to an image loader for the ImageView.
 * Callers get an instance through inflate or bind, then pass the bean with setRecommendAppBean or
 * setVariable. Each setter records a dirty bit and asks for a rebind. executeBindings later reads
 * and clears those bits under the object lock and pushes the values to the views, so the
 * lock-guarded mDirtyFlags is the state shared by setters and the binding pass.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.model.RecommendAppBean;
import net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter;

public class ChatItemRecommendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView desc;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView title;
    /**
     * Bit 0x1 marks a new bean and bit 0x2 marks a full refresh. The -1L start value is replaced
     * by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private RecommendAppBean mRecommendAppBean;

    public ChatItemRecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the root and its three children into a four-slot array by the tags the layout
        // gave them. Slot 0 is the root, 1 the icon, 2 the title and 3 the desc. With no id map,
        // no view is looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.desc = (TextView) bindings[3];
        // Once the views are collected, their tags are cleared, which leaves the tags free for
        // other use.
        this.desc.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them in. 0x2 alone is enough, because every
            // view update below tests the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.recommendAppBean is accepted. Any other id returns false and leaves the binding
        // untouched.
        if (BR.recommendAppBean == variableId) {
            setRecommendAppBean((RecommendAppBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRecommendAppBean(@Nullable RecommendAppBean RecommendAppBean) {
        // The bean is stored before bit 0x1 is set, so the rebind requested here reads the new
        // value. Null is accepted and later pushes nulls to all three views.
        this.mRecommendAppBean = RecommendAppBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.recommendAppBean);
        super.requestRebind();
    }

    @Nullable
    public RecommendAppBean getRecommendAppBean() {
        return mRecommendAppBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them inside the lock. A setter that runs
            // during this pass then sets a fresh bit and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recommendAppBeanTitle = null;
        RecommendAppBean recommendAppBean = mRecommendAppBean;
        java.lang.String recommendAppBeanDesc = null;
        java.lang.String recommendAppBeanHeadUrl = null;

        // Mask 0x3 covers both a new bean (0x1) and a full refresh (0x2). With a null bean the
        // three locals stay null, and those nulls are still written to the views below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (recommendAppBean != null) {
                // read recommendAppBean.title
                recommendAppBeanTitle = recommendAppBean.title;
                // read recommendAppBean.desc
                recommendAppBeanDesc = recommendAppBean.desc;
                // read recommendAppBean.headUrl
                recommendAppBeanHeadUrl = recommendAppBean.headUrl;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.desc, recommendAppBeanDesc);
            DataBindingAdapter.loadImage(this.icon, recommendAppBeanHeadUrl);
            TextViewBindingAdapter.setText(this.title, recommendAppBeanTitle);
        }
    }

    @NonNull
    public static ChatItemRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatItemRecommendBinding>inflate(inflater, R.layout.chat_item_recommend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view starts detached. bind then checks the layout tag
        // before building the binding.
        return bind(inflater.inflate(R.layout.chat_item_recommend, null, false), bindingComponent);
    }

    @NonNull
    public static ChatItemRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose root tag is not this layout's marker, such as a view inflated from a
        // different layout, is rejected with a RuntimeException naming the tag it found.
        if (!"layout/chat_item_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatItemRecommendBinding(bindingComponent, view);
    }
}
