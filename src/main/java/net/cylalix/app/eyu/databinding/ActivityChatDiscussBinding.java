/*
 * Binds the discussion chat screen layout: it resolves fifteen view slots once, exposes them as
 * fields, and nests a child binding for the included topic layout. Two dirty bits drive rebinding:
 * bit 0x2 asks for a full rebind, and bit 0x1 means the topic binding reported a change.
 * Invalidation and change callbacks only mark bits and schedule a pass. executeBindings later
 * takes and clears the bits, makes the root's single adapter call when needed, and then runs the
 * child's pending bindings. The static inflate and bind methods create instances, and bind accepts
 * only a view tagged as this layout's root.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.uiLibrary.DiscussChatInput;

public class ActivityChatDiscussBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots cover every tracked view. Slot 1, the FrameLayout, hosts the included
        // topic layout, and that layout's binding lands in slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"discuss_topic_layout"},
            new int[] {2},
            new int[] {R.layout.discuss_topic_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill slots 3 to 14. Slots 0 and 1 are found through their layout tags
        // instead.
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.chat_rv, 6);
        sViewsWithIds.put(R.id.refresh_footer, 7);
        sViewsWithIds.put(R.id.unread_tip_layout, 8);
        sViewsWithIds.put(R.id.unread_count_tv, 9);
        sViewsWithIds.put(R.id.praise_ani, 10);
        sViewsWithIds.put(R.id.bottom_ui, 11);
        sViewsWithIds.put(R.id.input_panel, 12);
        sViewsWithIds.put(R.id.discuss_close, 13);
        sViewsWithIds.put(R.id.new_message_tv, 14);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout bottomUi;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView chatRv;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout container;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout discussChatRoot;
    @android.support.annotation.NonNull
    public final android.widget.TextView discussClose;
    @android.support.annotation.NonNull
    public final DiscussChatInput inputPanel;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout mboundView1;
    @android.support.annotation.NonNull
    public final android.widget.TextView newMessageTv;
    @android.support.annotation.NonNull
    public final android.widget.ImageView praiseAni;
    @android.support.annotation.NonNull
    public final com.scwang.smartrefresh.layout.footer.ClassicsFooter refreshFooter;
    @android.support.annotation.NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @android.support.annotation.NonNull
    public final net.cylalix.app.eyu.widget.TitleActionBar titleBar;
    @android.support.annotation.Nullable
    public final DiscussTopicLayoutBinding topicBinding;
    @android.support.annotation.NonNull
    public final android.widget.TextView unreadCountTv;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout unreadTipLayout;

    public ActivityChatDiscussBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The third argument, 1, reserves one observed local field, which onFieldChange handles as
        // id 0, the topic binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bottomUi = (android.widget.LinearLayout) bindings[11];
        this.chatRv = (android.support.v7.widget.RecyclerView) bindings[6];
        this.container = (android.widget.FrameLayout) bindings[4];
        this.discussChatRoot = (android.widget.RelativeLayout) bindings[0];
        // Once this clears the root's layout tag, a later bind call on the same view fails the tag
        // check.
        this.discussChatRoot.setTag(null);
        this.discussClose = (android.widget.TextView) bindings[13];
        this.inputPanel = (net.cylalix.app.eyu.tim.uiLibrary.DiscussChatInput) bindings[12];
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.newMessageTv = (android.widget.TextView) bindings[14];
        this.praiseAni = (android.widget.ImageView) bindings[10];
        this.refreshFooter = (com.scwang.smartrefresh.layout.footer.ClassicsFooter) bindings[7];
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5];
        this.titleBar = (net.cylalix.app.eyu.widget.TitleActionBar) bindings[3];
        this.topicBinding = (net.cylalix.app.eyu.databinding.DiscussTopicLayoutBinding) bindings[2];
        // Registers the topic binding as a child, so the child's rebind requests are routed
        // through this binding.
        setContainedBinding(this.topicBinding);
        this.unreadCountTv = (android.widget.TextView) bindings[9];
        this.unreadTipLayout = (android.widget.LinearLayout) bindings[8];
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, because a full rebind covers any pending 0x1
                // bit.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind also refreshes the topic views.
        topicBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the topic binding counts as pending for this screen.
        if (topicBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // This layout declares no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field: the topic binding registered in the
                // constructor.
                return onChangeTopicBinding((net.cylalix.app.eyu.databinding.DiscussTopicLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopicBinding(net.cylalix.app.eyu.databinding.DiscussTopicLayoutBinding TopicBinding, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps any full-rebind bit that is already pending.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock, so a change made during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind re-runs setSrc on the root. A topic change alone skips it: flags 0x1
        // give 0x1 & 0x2 = 0.
        if ((dirtyFlags & 0x2L) != 0) {
            net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter.setSrc(this.discussChatRoot, false);
        }
        // Runs on every pass; the child checks its own flags to decide whether anything needs
        // rebinding.
        executeBindingsOn(topicBinding);
    }

    @NonNull
    public static ActivityChatDiscussBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChatDiscussBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityChatDiscussBinding) DataBindingUtil.inflate(inflater, R.layout.activity_chat_discuss, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChatDiscussBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChatDiscussBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params are applied, and then hands the
        // root to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_chat_discuss, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChatDiscussBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChatDiscussBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks the root of this layout. Any other view, or a root whose tag has already
        // been cleared, is rejected with an exception.
        if (!"layout/activity_chat_discuss_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatDiscussBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
