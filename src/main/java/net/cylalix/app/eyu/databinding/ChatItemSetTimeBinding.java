/*
 * Wires one tappable row to a ChatAdapterV2. A click anywhere on the root LinearLayout calls the
 * adapter's onSetTimeClick with the clicked view. The root listener is created once in the
 * constructor and attached during the first binding pass, while the adapter is read only at click
 * time. setChatListener can therefore swap or clear the adapter without reattaching anything, and
 * a click while it is null does nothing. Instances come from inflate or bind, which checks the
 * layout tag first.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2;

public class ChatItemSetTimeBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the go and line view ids to array slots 1 and 2, so mapBindings finds those two by
        // id rather than by tag. That is why only the root's tag is cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.go, 1);
        sViewsWithIds.put(R.id.line, 2);
    }

    @NonNull
    public final TextView go;
    @NonNull
    public final View line;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 marks a new listener and bit 0x2 a full refresh. The constructor's invalidateAll
     * replaces the -1L start value with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ChatAdapterV2 mChatListener;
    @Nullable
    private final View.OnClickListener mboundView0;

    public ChatItemSetTimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.go = (TextView) bindings[1];
        this.line = (View) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mboundView0 = new OnClickListener(this, 1);
        invalidateAll();
    }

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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.chatListener is accepted. Other ids return false.
        if (BR.chatListener == variableId) {
            setChatListener((ChatAdapterV2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setChatListener(@Nullable ChatAdapterV2 ChatListener) {
        this.mChatListener = ChatListener;
        synchronized (this) {
            // Sets bit 0x1, which executeBindings does not test, so a new listener triggers a pass
            // that changes no view. The click callback reads the new value on its own.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chatListener);
        super.requestRebind();
    }

    @Nullable
    public ChatAdapterV2 getChatListener() {
        return mChatListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a setter running during this pass
            // keeps its bit for a later pass.
            mDirtyFlags = 0;
        }
        ChatAdapterV2 chatListener = mChatListener;

        // Only a full refresh (0x2) attaches the root listener, which is the pass scheduled by the
        // constructor's invalidateAll or any later invalidateAll call.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(mboundView0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean chatListenerJavaLangObjectNull = false;
        // The field is read once into a local, so the null check and the call see the same object
        // even if setChatListener runs in between.
        ChatAdapterV2 chatListener = mChatListener;

        chatListenerJavaLangObjectNull = (chatListener) != (null);
        if (chatListenerJavaLangObjectNull) {
            chatListener.onSetTimeClick(callbackArg_0);
        }
    }

    @NonNull
    public static ChatItemSetTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemSetTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatItemSetTimeBinding>inflate(inflater, R.layout.chat_item_set_time, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatItemSetTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemSetTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind verifies the layout tag before constructing the
        // binding.
        return bind(inflater.inflate(R.layout.chat_item_set_time, null, false), bindingComponent);
    }

    @NonNull
    public static ChatItemSetTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemSetTimeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // If the root tag is not this layout's marker, a RuntimeException is thrown that includes
        // the tag found.
        if (!"layout/chat_item_set_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatItemSetTimeBinding(bindingComponent, view);
    }
}
