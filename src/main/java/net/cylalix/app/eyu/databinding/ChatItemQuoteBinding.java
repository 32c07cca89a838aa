/*
 * Shows a quoting message's content string in a single TextView. setChatMessage stores the message
 * and sets bit 0x1, and invalidateAll sets the rebind-all bit 0x2. executeBindings writes
 * getContent() when either bit is set. Only the message reference is watched, so edits inside the
 * same message object need another setChatMessage or invalidateAll call to appear.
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
 * Binds res/layout/chat_item_quote: the text of a reply that quotes a message.
 */
public class ChatItemQuoteBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView0;
    // variables
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.model.ChatMessage mChatMessage;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChatItemQuoteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The one mapped view is the TextView root at index 0. Its tag is cleared after lookup,
        // and invalidateAll queues the first bind.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction until a pass clears the flags, and true again after any setter or
     * invalidateAll call.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for any id but BR.chatMessage; a value that is not a ChatMessage fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.chatMessage == variableId) {
            setChatMessage((net.cylalix.app.eyu.tim.timApp.model.ChatMessage) variable);
            return true;
        }
        return false;
    }

    /**
     * notifyPropertyChanged tells listeners of this binding about the new message before the
     * rebind is scheduled.
     */
    public void setChatMessage(@Nullable net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage) {
        this.mChatMessage = chatMessage;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chatMessage);
        super.requestRebind();
    }

    @Nullable
    public net.cylalix.app.eyu.tim.timApp.model.ChatMessage getChatMessage() {
        return mChatMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are taken and reset in one locked step, so a setter that runs at the same time is not
     * lost. A null message writes null text. Example: 0x1 & 0x3 = 0x1, so getContent() is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage = mChatMessage;
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, chatMessage == null ? null : chatMessage.getContent());
        }
    }

    @NonNull
    public static ChatItemQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes R.layout.chat_item_quote and the given component to DataBindingUtil.inflate; the
     * three-argument form supplies the default component.
     */
    @NonNull
    public static ChatItemQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatItemQuoteBinding>inflate(inflater, R.layout.chat_item_quote, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatItemQuoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemQuoteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view's tag is this layout's root tag.
        if (!"layout/chat_item_quote_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatItemQuoteBinding(bindingComponent, view);
    }
}
