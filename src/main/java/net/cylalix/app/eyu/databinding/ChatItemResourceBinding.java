/*
 * Binds a GuidanceExtraBean to a row with an icon and two TextViews. The resource name becomes the
 * title and the chat resource size string becomes the description. The resource extension is
 * turned into a drawable id by Resources.getResourceIcon for the icon. Instances come from inflate
 * or bind, and setGuidanceExtraBean or setVariable then marks the binding dirty and requests a
 * rebind. executeBindings drains the dirty bits under the object lock, reads the bean through its
 * getters and writes all three views together.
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
import net.cylalix.app.eyu.entity.GuidanceExtraBean;
import net.cylalix.app.eyu.recast.data.Resources;
import net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter;

public class ChatItemResourceBinding extends ViewDataBinding {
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
     * Bit 0x1 marks a new bean and bit 0x2 a full refresh. The constructor's invalidateAll
     * replaces the -1L start value with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private GuidanceExtraBean mGuidanceExtraBean;

    public ChatItemResourceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills four slots by layout tag: 0 is the root, 1 the icon, 2 the title and 3 the desc.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.desc = (TextView) bindings[3];
        // Once mapping is done the tags are cleared, leaving them free for other use.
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
            // Assigns rather than ORs. 0x2 alone satisfies the 0x3 mask that every view update
            // tests.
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
        // Only BR.guidanceExtraBean is accepted. Other ids return false so the caller can tell the
        // variable was not consumed.
        if (BR.guidanceExtraBean == variableId) {
            setGuidanceExtraBean((GuidanceExtraBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGuidanceExtraBean(@Nullable GuidanceExtraBean GuidanceExtraBean) {
        // The bean is stored before the dirty bit is set, so the requested pass sees it. Null is
        // allowed.
        this.mGuidanceExtraBean = GuidanceExtraBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.guidanceExtraBean);
        super.requestRebind();
    }

    @Nullable
    public GuidanceExtraBean getGuidanceExtraBean() {
        return mGuidanceExtraBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under the lock, so a setter racing this pass leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String guidanceExtraBeanResourceExt = null;
        int resourcesGetResourceIconGuidanceExtraBeanResourceExt = 0;
        java.lang.String guidanceExtraBeanChatResourceSize = null;
        GuidanceExtraBean guidanceExtraBean = mGuidanceExtraBean;
        java.lang.String guidanceExtraBeanResourceName = null;

        // Mask 0x3 runs this block for a new bean or a full refresh. The icon lookup sits outside
        // the null check, so Resources.getResourceIcon is also called, with a null extension, when
        // the bean is null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (guidanceExtraBean != null) {
                // read guidanceExtraBean.resourceExt
                guidanceExtraBeanResourceExt = guidanceExtraBean.getResourceExt();
                // read guidanceExtraBean.chatResourceSize
                guidanceExtraBeanChatResourceSize = guidanceExtraBean.getChatResourceSize();
                // read guidanceExtraBean.resourceName
                guidanceExtraBeanResourceName = guidanceExtraBean.getResourceName();
            }

            // read Resources.getResourceIcon(guidanceExtraBean.getResourceExt())
            resourcesGetResourceIconGuidanceExtraBeanResourceExt = Resources.getResourceIcon(guidanceExtraBeanResourceExt);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.desc, guidanceExtraBeanChatResourceSize);
            // setSrc receives the int id that getResourceIcon returned, not a string.
            DataBindingAdapter.setSrc(this.icon, resourcesGetResourceIconGuidanceExtraBeanResourceExt);
            TextViewBindingAdapter.setText(this.title, guidanceExtraBeanResourceName);
        }
    }

    @NonNull
    public static ChatItemResourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemResourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatItemResourceBinding>inflate(inflater, R.layout.chat_item_resource, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatItemResourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemResourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.chat_item_resource, null, false), bindingComponent);
    }

    @NonNull
    public static ChatItemResourceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemResourceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root view without this layout's marker tag is refused with a RuntimeException that
        // reports the tag actually found.
        if (!"layout/chat_item_resource_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatItemResourceBinding(bindingComponent, view);
    }
}
