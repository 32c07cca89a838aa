/*
 * Binds one chat record, its list position and a click handler onto a right-hand chat row and onto
 * an included message layout. The setters store a variable, set its dirty bit and request a
 * rebind, while change notifications for the record's rownumStr and state arrive through
 * onFieldChange and set their own bits. executeBindings takes and clears the bits under the lock,
 * then updates only the views whose bits are set. Clicks on the frame, avatar and status image,
 * and long clicks on the frame, pass through small listener objects carrying a source id back into
 * the two callback methods. Those methods read the current fields and forward to the handler.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.R;

/**
 * Implements both callback Listener interfaces so that the listener objects built in the
 * constructor can call back into this binding with their source id.
 */
public class DiscussChatItemMainRightBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the nine bound views. The include entry says the view at index 4 hosts the
        // message layout, whose child binding is stored at index 7 of the bindings array.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(4, new String[] {"discuss_chat_item_main_message"}, new int[] {7}, new int[] {R.layout.discuss_chat_item_main_message});
        sViewsWithIds = new android.util.SparseIntArray();
        // systemMessage is located by its id rather than by a binding tag and lands at index 8; no
        // expression in executeBindings touches it.
        sViewsWithIds.put(R.id.systemMessage, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @Nullable
    public final DiscussChatItemMainMessageBinding messageLayout;
    @NonNull
    public final android.widget.TextView notSupportTv;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView rightAvatarIv;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView rownumTv;
    @NonNull
    public final android.widget.TextView senderTv;
    @NonNull
    public final android.widget.TextView systemMessage;
    // variables
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord mDiscussChatMsg;
    /**
     * Receiver of every click callback; when it is null, clicks and long clicks do nothing.
     */
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener mItemHandler;
    @Nullable
    private java.lang.Integer mPosition;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback4;

    public DiscussChatItemMainRightBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: local field 0 is messageLayout and local field 1 is
        // discussChatMsg, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the inflated tree once and fills a nine-slot array indexed as described by
        // sIncludes and sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.messageLayout = (DiscussChatItemMainMessageBinding) bindings[7];
        // Registers the child binding under local field 0, so its changes reach
        // onChangeMessageLayout.
        setContainedBinding(this.messageLayout);
        this.notSupportTv = (android.widget.TextView) bindings[5];
        this.notSupportTv.setTag(null);
        this.rightAvatarIv = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.rightAvatarIv.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rownumTv = (android.widget.TextView) bindings[2];
        this.rownumTv.setTag(null);
        this.senderTv = (android.widget.TextView) bindings[3];
        this.senderTv.setTag(null);
        this.systemMessage = (android.widget.TextView) bindings[8];
        // Stores this binding on the root view so that a later lookup on the same view finds the
        // existing binding.
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback4 = new android.databinding.generated.callback.OnLongClickListener(this, 3);
        // Makes the first pass bind everything, including the listeners, which are attached only
        // under flag 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x40, for example 0x40 & 0x42 =
                // 0x40, which is nonzero. Setting just this bit therefore runs every block.
                mDirtyFlags = 0x40L;
        }
        // The child is invalidated too, so its own views are rebound when executeBindingsOn runs.
        messageLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding or the included child has any dirty bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (messageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare. A value of the wrong type
        // makes the cast throw.
        boolean variableSet = true;
        if (BR.discussChatMsg == variableId) {
            setDiscussChatMsg((net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.itemHandler == variableId) {
            setItemHandler((net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDiscussChatMsg(@Nullable net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord DiscussChatMsg) {
        // Moves the observer registration in slot 1 to the new record, so its later change
        // notifications reach onFieldChange instead of those of the previous record.
        updateRegistration(1, DiscussChatMsg);
        this.mDiscussChatMsg = DiscussChatMsg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.discussChatMsg);
        super.requestRebind();
    }
    @Nullable
    public net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord getDiscussChatMsg() {
        return mDiscussChatMsg;
    }

    public void setPosition(@Nullable java.lang.Integer position) {
        // Position is not observed; it only changes through this setter, and only the child's
        // position binding depends on it.
        this.mPosition = position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Integer getPosition() {
        return mPosition;
    }

    public void setItemHandler(@Nullable net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener ItemHandler) {
        this.mItemHandler = ItemHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.itemHandler);
        super.requestRebind();
    }
    @Nullable
    public net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener getItemHandler() {
        return mItemHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the caller that the change dirtied this binding and a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageLayout((DiscussChatItemMainMessageBinding) object, fieldId);
            case 1 :
                return onChangeDiscussChatMsg((net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageLayout(DiscussChatItemMainMessageBinding MessageLayout, int fieldId) {
        // Field id 0 means the whole object changed, so the matching variable bit is set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscussChatMsg(net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord DiscussChatMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.rownumStr) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.state) {
            // A state change sets only 0x20, so the next pass reruns just the sending animation,
            // through mask 0x62.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes made during this pass set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int msgTypeInt1ViewVISIBLEViewGONE = 0;
        java.lang.String discussChatMsgName = null;
        boolean msgTypeInt1 = false;
        int msgTypeInt1ViewGONEViewVISIBLE = 0;
        int discussChatMsgState = 0;
        java.lang.String discussChatMsgRownumStr = null;
        java.lang.String discussChatMsgPersonId = null;
        net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord discussChatMsg = mDiscussChatMsg;
        java.lang.Integer position = mPosition;
        int discussChatMsgMsgType = 0;
        net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener itemHandler = mItemHandler;

        // Runs when the record was replaced (0x2) or everything was invalidated (0x40).
        if ((dirtyFlags & 0x42L) != 0) {


                // With a null record, name and personId stay null and msgType stays 0. msgTypeInt1
                // is then false, so the message layout is shown and notSupportTv is hidden.
                if (discussChatMsg != null) {
                    // read discussChatMsg.name
                    discussChatMsgName = discussChatMsg.getName();
                    // read discussChatMsg.personId
                    discussChatMsgPersonId = discussChatMsg.getPersonId();
                    // read discussChatMsg.msgType
                    discussChatMsgMsgType = discussChatMsg.getMsgType();
                }


                // read discussChatMsg.msgType == 1
                msgTypeInt1 = (discussChatMsgMsgType) == (1);
            if((dirtyFlags & 0x42L) != 0) {
                if(msgTypeInt1) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read discussChatMsg.msgType == 1 ? View.GONE : View.VISIBLE
                msgTypeInt1ViewGONEViewVISIBLE = ((msgTypeInt1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read discussChatMsg.msgType == 1 ? View.VISIBLE : View.GONE
                msgTypeInt1ViewVISIBLEViewGONE = ((msgTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x52 covers a replaced record, a rownumStr change or a full invalidation.
        if ((dirtyFlags & 0x52L) != 0) {


                if (discussChatMsg != null) {
                    // read discussChatMsg.rownumStr
                    discussChatMsgRownumStr = discussChatMsg.getRownumStr();
                }
        }
        // 0x62 covers a replaced record, a state change or a full invalidation; with a null
        // record, state stays 0.
        if ((dirtyFlags & 0x62L) != 0) {


                if (discussChatMsg != null) {
                    // read discussChatMsg.state
                    discussChatMsgState = discussChatMsg.getState();
                }
        }

        if ((dirtyFlags & 0x42L) != 0) {

            this.messageLayout.getRoot().setVisibility(msgTypeInt1ViewGONEViewVISIBLE);
            // Passes the same record to the child so its own bindings render the message body.
            this.messageLayout.setDiscussChatMsg(discussChatMsg);
            this.notSupportTv.setVisibility(msgTypeInt1ViewVISIBLEViewGONE);
            // Loads the avatar for the sender id through the app's binding adapter; the id is null
            // when the record is null.
            net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter.loadHeadImage(this.rightAvatarIv, discussChatMsgPersonId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.senderTv, discussChatMsgName);
        }
        // 0x44 means the position changed or everything was invalidated; only the child uses the
        // position.
        if ((dirtyFlags & 0x44L) != 0) {

            this.messageLayout.setPosition(position);
        }
        // The listeners are final and never change, so they are attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView4.setOnClickListener(mCallback3);
            this.mboundView4.setOnLongClickListener(mCallback4);
            this.mboundView6.setOnClickListener(mCallback5);
            this.rightAvatarIv.setOnClickListener(mCallback1);
        }
        // 0x48 means the handler changed or everything was invalidated; the child receives the
        // same handler.
        if ((dirtyFlags & 0x48L) != 0) {

            this.messageLayout.setItemHandler(itemHandler);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Drives the sending-state animation on the status image from the record's state
            // value.
            net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter.startSendingAnimal(this.mboundView6, discussChatMsgState);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rownumTv, discussChatMsgRownumStr);
        }
        // Runs the child's pending bindings after its record, position and handler were set above,
        // in the same pass.
        executeBindingsOn(messageLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // discussChatMsg
        net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord discussChatMsg = mDiscussChatMsg;
        // position
        java.lang.Integer position = mPosition;
        // itemHandler != null
        boolean itemHandlerJavaLangObjectNull = false;
        // discussChatMsg != null
        boolean discussChatMsgJavaLangObjectNull = false;
        // discussChatMsg.personId
        java.lang.String discussChatMsgPersonId = null;
        // position
        int positionInt = 0;
        // itemHandler
        net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener itemHandler = mItemHandler;
        // sourceId is the id passed to the listener in the constructor; id 3 never arrives here
        // because it is a long-click source.
        switch(sourceId) {
            // Frame click forwards the clicked view, the row position and the record, which may be
            // null.
            case 2: {

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    positionInt = position.intValue();

                    itemHandler.onItemClick(callbackArg_0, positionInt, discussChatMsg);
                }
                break;
            }
            // Avatar click also needs a non-null record, because it reads personId to pass the
            // sender id.
            case 1: {

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    discussChatMsgJavaLangObjectNull = (discussChatMsg) != (null);
                    if (discussChatMsgJavaLangObjectNull) {

                        discussChatMsgPersonId = discussChatMsg.getPersonId();

                        itemHandler.onAvatarClick(callbackArg_0, discussChatMsgPersonId);
                    }
                }
                break;
            }
            // Click on the status image asks the handler to retry this row's record.
            case 4: {

                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {
                    positionInt = position.intValue();

                    itemHandler.onRetryClick(callbackArg_0, positionInt, discussChatMsg);
                }
                break;
            }
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callbackFlag
        boolean callbackFlag = false;
        // discussChatMsg
        net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord discussChatMsg = mDiscussChatMsg;
        // position
        java.lang.Integer position = mPosition;
        // itemHandler != null
        boolean itemHandlerJavaLangObjectNull = false;
        // position
        int positionInt = 0;
        // itemHandler
        net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener itemHandler = mItemHandler;

        // Only one long-click source exists, so no switch is needed. With no handler the result is
        // false, which reports the long click as not consumed.
        itemHandlerJavaLangObjectNull = (itemHandler) != (null);
        if (itemHandlerJavaLangObjectNull) {
            positionInt = position.intValue();

            callbackFlag = itemHandler.onItemLongClick(callbackArg_0, positionInt, discussChatMsg);
        }
        return callbackFlag;
    }

    @NonNull
    public static DiscussChatItemMainRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscussChatItemMainRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates via DataBindingUtil, which creates this binding for the layout and optionally
        // attaches it to root.
        return DataBindingUtil.<DiscussChatItemMainRightBinding>inflate(inflater, R.layout.discuss_chat_item_main_right, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DiscussChatItemMainRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscussChatItemMainRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the resulting root view.
        return bind(inflater.inflate(R.layout.discuss_chat_item_main_right, null, false), bindingComponent);
    }
    @NonNull
    public static DiscussChatItemMainRightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscussChatItemMainRightBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; a view from any other layout is rejected with
        // a RuntimeException.
        if (!"layout/discuss_chat_item_main_right_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscussChatItemMainRightBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageLayout
        flag 1 (0x2L): discussChatMsg
        flag 2 (0x4L): position
        flag 3 (0x8L): itemHandler
        flag 4 (0x10L): discussChatMsg.rownumStr
        flag 5 (0x20L): discussChatMsg.state
        flag 6 (0x40L): null
    flag mapping end*/
}
