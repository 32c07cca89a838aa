/*
 * Binds one row of a forwarded-message list to a ChatForwardMsg: the sender avatar, name and time,
 * a top date header, a bottom divider and a trailing view are filled from the message and shown or
 * hidden by its flags. Each setter stores its value, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later snapshots and clears those bits and pushes only the affected
 * values into the views. Clicks on the avatar and on the container go through
 * _internalCallbackOnClick, which reads the listener, message and position as they stand at click
 * time and hands them to the ForwardMsgAdapter.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.adapters.ForwardMsgAdapter;
import net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg;
import net.cylalix.app.eyu.tim.timApp.utils.DataBindUtil;
import net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter;
import net.cylalix.app.eyu.utils.DateUtil;

/**
 * Implementing the listener interface lets both click wrappers made in the constructor call back
 * into _internalCallbackOnClick, each with its own source id.
 */
public class ChatForwardItemMsgBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final CircleImageView leftAvatar;
    @Nullable
    private ForwardMsgAdapter mListener;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final View mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @Nullable
    private ChatForwardMsg mForwardMessage;
    @Nullable
    private Integer mPosition;
    @NonNull
    public final TextView sender;
    @NonNull
    public final TextView senderTime;
    /**
     * Bits: 0x1 listener, 0x2 forwardMessage, 0x4 position, 0x8 full rebind from invalidateAll.
     * The -1 start value never reaches a binding pass, because the constructor's invalidateAll
     * replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    public ChatForwardItemMsgBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots are mapped, and the indexes read below must match the positions the layout
        // assigns: for example, index 6 is the clickable container and index 3 the avatar.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.container = (RelativeLayout) bindings[6];
        // Each view's tag is cleared once it has been mapped; setRootTag afterwards ties the root
        // view to this binding.
        this.container.setTag(null);
        this.leftAvatar = (CircleImageView) bindings[3];
        this.leftAvatar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.sender = (TextView) bindings[4];
        this.sender.setTag(null);
        this.senderTime = (TextView) bindings[5];
        this.senderTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback40 = new OnClickListener(this, 1);
        mCallback41 = new OnClickListener(this, 2);
        // Marks everything dirty so the first binding pass both fills the views and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone is enough, since every check in
                // executeBindings includes that bit (0xa is 0x2 plus 0x8, and the listener check
                // tests 8).
                mDirtyFlags = 8L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x4 from setPosition, even though that bit
            // updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids BR.listener, BR.forwardMessage and BR.position match the ids each setter passes to
        // notifyPropertyChanged. Any other id is left unhandled and false is returned.
        if (BR.listener == variableId) {
            // A variable of the wrong type throws ClassCastException here instead of returning
            // false.
            setListener((ForwardMsgAdapter) variable);
        }
        else if (BR.forwardMessage == variableId) {
            setForwardMessage((ChatForwardMsg) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the listener changes no view, because bit 0x1 is in no mask of executeBindings. The
     * click handler reads mListener at click time, so the new listener takes effect on the next
     * click.
     */
    public void setListener(@Nullable ForwardMsgAdapter Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Nullable
    public ForwardMsgAdapter getListener() {
        return mListener;
    }
    /**
     * Bit 0x2 makes the next pass re-read every message field and refresh all message views. Null
     * is accepted and resets those views to their default values.
     */
    public void setForwardMessage(@Nullable ChatForwardMsg ForwardMessage) {
        this.mForwardMessage = ForwardMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.forwardMessage);
        super.requestRebind();
    }
    @Nullable
    public ChatForwardMsg getForwardMessage() {
        return mForwardMessage;
    }
    /**
     * Position feeds no view. It is read only when the container is clicked and is passed to
     * onItemClick, so bit 0x4 triggers a pass that changes nothing on screen.
     */
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field was registered (the constructor passes 0 to super), so there is no
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared under the lock. A setter that runs while the
            // views are being updated therefore sets a fresh bit and causes another pass, instead
            // of its change being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String forwardMessageSenderId = null;
        java.lang.String forwardMessageSenderLoginPlatformCode = null;
        java.lang.String dataBindUtilGetHeadUrlForwardMessageSenderIdForwardMessageSenderLoginPlatformCode = null;
        int forwardMessageShowHeadViewVISIBLEViewINVISIBLE = 0;
        java.lang.String dateUtilFormatDateStr3ForwardMessageMsgTime = null;
        java.lang.String dateUtilFormatChatForwardDateStrForwardMessageMsgTime = null;
        // The message is read into a local once, so the whole pass uses one object even if
        // setForwardMessage runs meanwhile.
        net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg forwardMessage = mForwardMessage;
        boolean forwardMessageShowHead = false;
        boolean forwardMessageIsLast = false;
        int forwardMessageIsLastViewVISIBLEViewGONE = 0;
        boolean forwardMessageShowTopTime = false;
        long forwardMessageMsgTime = 0L;
        java.lang.Integer position = mPosition;
        int forwardMessageShowTopTimeViewVISIBLEViewGONE = 0;
        int forwardMessageShowBottomLineViewVISIBLEViewGONE = 0;
        boolean forwardMessageShowBottomLine = false;
        java.lang.String forwardMessageSenderName = null;
        // This block runs when the message changed (0x2) or on full invalidation (0x8). With a
        // null message every field keeps its default: flags false, msgTime 0, strings null. Those
        // defaults still go to DateUtil and DataBindUtil.getHeadUrl.
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (forwardMessage != null) {
                    // read forwardMessage.senderId
                    forwardMessageSenderId = forwardMessage.senderId;
                    // read forwardMessage.showHead
                    forwardMessageShowHead = forwardMessage.showHead;
                    // read forwardMessage.isLast
                    forwardMessageIsLast = forwardMessage.isLast;
                    // read forwardMessage.senderName
                    forwardMessageSenderName = forwardMessage.senderName;
                    // read forwardMessage.senderLoginPlatformCode
                    forwardMessageSenderLoginPlatformCode = forwardMessage.senderLoginPlatformCode;
                    // read forwardMessage.showBottomLine
                    forwardMessageShowBottomLine = forwardMessage.showBottomLine;
                    // read forwardMessage.showTopTime
                    forwardMessageShowTopTime = forwardMessage.showTopTime;
                    // read forwardMessage.msgTime
                    forwardMessageMsgTime = forwardMessage.msgTime;
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if(forwardMessageShowHead) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                    if(forwardMessageIsLast) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                    if(forwardMessageShowTopTime) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                    if(forwardMessageShowBottomLine) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }

                // read DateUtil.formatDateStr3(forwardMessage.msgTime)
                dateUtilFormatDateStr3ForwardMessageMsgTime = DateUtil.formatDateStr3(forwardMessageMsgTime);
                // read DateUtil.formatChatForwardDateStr(forwardMessage.msgTime)
                dateUtilFormatChatForwardDateStrForwardMessageMsgTime = DateUtil.formatChatForwardDateStr(forwardMessageMsgTime);
                // read forwardMessage.showHead ? View.VISIBLE : View.INVISIBLE
                forwardMessageShowHeadViewVISIBLEViewINVISIBLE = ((forwardMessageShowHead) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read forwardMessage.isLast ? View.VISIBLE : View.GONE
                forwardMessageIsLastViewVISIBLEViewGONE = ((forwardMessageIsLast) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read forwardMessage.showBottomLine ? View.VISIBLE : View.GONE
                forwardMessageShowBottomLineViewVISIBLEViewGONE = ((forwardMessageShowBottomLine) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read forwardMessage.showTopTime ? View.VISIBLE : View.GONE
                forwardMessageShowTopTimeViewVISIBLEViewGONE = ((forwardMessageShowTopTime) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read DataBindUtil.getHeadUrl(forwardMessage.senderId, forwardMessage.senderLoginPlatformCode)
                dataBindUtilGetHeadUrlForwardMessageSenderIdForwardMessageSenderLoginPlatformCode = DataBindUtil.getHeadUrl(forwardMessageSenderId, forwardMessageSenderLoginPlatformCode);
        }
        // batch finished
        if ((dirtyFlags & 8) != 0) {
            // Listeners are attached only on full invalidation. They read the current fields when
            // clicked, so later changes to the message, position or listener need no re-attach.
            this.container.setOnClickListener(mCallback41);
            this.leftAvatar.setOnClickListener(mCallback40);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Example: showHead true, showTopTime true, isLast false, showBottomLine false makes
            // the avatar and the top header visible and sets both the divider and the trailing
            // view to GONE. The name and both date strings are set in the same pass.
            DataBindingAdapter.loadHeadImageByUrl(this.leftAvatar, dataBindUtilGetHeadUrlForwardMessageSenderIdForwardMessageSenderLoginPlatformCode);
            // INVISIBLE still reserves the avatar's space in the layout, unlike the GONE used for
            // the other toggled views.
            this.leftAvatar.setVisibility(forwardMessageShowHeadViewVISIBLEViewINVISIBLE);
            this.mboundView1.setVisibility(forwardMessageShowTopTimeViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView2, dateUtilFormatChatForwardDateStrForwardMessageMsgTime);
            this.mboundView7.setVisibility(forwardMessageShowBottomLineViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(forwardMessageIsLastViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.sender, forwardMessageSenderName);
            TextViewBindingAdapter.setText(this.senderTime, dateUtilFormatDateStr3ForwardMessageMsgTime);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 comes from the avatar wrapper and source 2 from the container wrapper, as set
        // up in the constructor.
        switch(sourceId) {
            case 1: {
                // forwardMessage
                net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg forwardMessage = mForwardMessage;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                ForwardMsgAdapter listener = mListener;



                // Avatar clicks are dropped unless both the listener and the message are set.
                // Otherwise onAvatarClick receives the clicked view and the sender id.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // forwardMessage != null
                    boolean forwardMessageJavaLangObjectNull = false;

                    forwardMessageJavaLangObjectNull = (forwardMessage) != (null);
                    if (forwardMessageJavaLangObjectNull) {
                        // forwardMessage.senderId
                        java.lang.String forwardMessageSenderId = forwardMessage.senderId;


                        listener.onAvatarClick(callbackArg_0, forwardMessageSenderId);
                    }
                }
                break;
            }
            case 2: {
                // position
                java.lang.Integer position = mPosition;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // forwardMessage
                net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg forwardMessage = mForwardMessage;
                // listener
                ForwardMsgAdapter listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                // Container clicks need only a listener. Position and message are passed as they
                // stand, possibly null.
                if (listenerJavaLangObjectNull) {



                    listener.onItemClick(callbackArg_0, position, forwardMessage);
                }
                break;
            }
        }
    }
    @NonNull
    public static ChatForwardItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot, DataBindingUtil inflates the layout and creates the
        // binding in one step.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatForwardItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChatForwardItemMsgBinding)DataBindingUtil.<ChatForwardItemMsgBinding>inflate(inflater, R.layout.chat_forward_item_msg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChatForwardItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatForwardItemMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.chat_forward_item_msg, null, false), bindingComponent);
    }
    @NonNull
    public static ChatForwardItemMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatForwardItemMsgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, including one with no
        // tag, is rejected with a RuntimeException whose message contains the tag found.
        if ("layout/chat_forward_item_msg_0".equals(view.getTag())) {
            return new ChatForwardItemMsgBinding(bindingComponent, view);
        }
        throw new java.lang.RuntimeException(new java.lang.StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }

}
