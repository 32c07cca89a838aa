/*
 * Binds the self-sent voice row to a ChatMessage, using the same dirty-bit scheme as the incoming
 * row. Bit 0x1 marks a changed or notifying message and bit 0x2 a full refresh. executeBindings
 * clears both bits while it writes the image and the duration text. Only the view order differs:
 * in this layout the text comes before the image.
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
 * Binds res/layout/chat_item_voice_self: the voice mark (another while it plays) and the length in
 * seconds. The message is observed, so playing starts and ends show at once.
 */
public class ChatItemVoiceSelfBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.model.ChatMessage mChatMessage;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChatItemVoiceSelfBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, index 0, holds the message registered in setChatMessage.
        super(bindingComponent, root, 1);
        // Here tag index 1 is the text and index 2 the image, the reverse of chat_item_voice.
        // Swapping the two casts below would throw ClassCastException as soon as a row is created.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first bind runs with no message, so the row starts on the idle image and "0''".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x2, which the 0x3 mask in executeBindings accepts on its
            // own.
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
        // Any id other than chatMessage is refused with false.
        if (BR.chatMessage == variableId) {
            setChatMessage((net.cylalix.app.eyu.tim.timApp.model.ChatMessage) variable);
            return true;
        }
        return false;
    }

    public void setChatMessage(@Nullable net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage) {
        // Unhooks the listener from the message shown before and hooks it to this one, so a reused
        // row no longer follows the old message's playing state.
        updateRegistration(0, chatMessage);
        this.mChatMessage = chatMessage;
        synchronized (this) {
            // Marks the message bit; the rebind is only scheduled, so several setter calls in one
            // frame cost a single pass.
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
        // Redraws for a whole-object notification (field id 0) or a voicePlaying change on the
        // message in slot 0. Other property ids return false and leave the views as they are.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == BR.voicePlaying)) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken and cleared under the lock, so a bit set while the views are
            // written survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage = mChatMessage;
        if ((dirtyFlags & 0x3L) != 0) {
            boolean playing = chatMessage != null && chatMessage.isVoicePlaying();
            // Null gives a duration of 0 and the idle image from the line above it.
            int duration = chatMessage == null ? 0 : chatMessage.getDuration();
            this.mboundView2.setImageResource(playing ? R.drawable.chat_voice_playing : R.drawable.chat_voice);
            // The number is followed by two apostrophes as a seconds mark, so a duration of 45
            // shows as 45''.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, duration + "''");
        }
    }

    @NonNull
    public static ChatItemVoiceSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemVoiceSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatItemVoiceSelfBinding>inflate(inflater, R.layout.chat_item_voice_self, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatItemVoiceSelfBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemVoiceSelfBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from chat_item_voice_self carries this tag; any other view throws a
        // RuntimeException that names the tag it found.
        if (!"layout/chat_item_voice_self_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatItemVoiceSelfBinding(bindingComponent, view);
    }
}
