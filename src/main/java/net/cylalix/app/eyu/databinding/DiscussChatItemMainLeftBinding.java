/*
 * Binds one left-side chat row to a DiscussChatRecord, a list position and a
 * DiscussMsgAdapter.OnClickListener, and nests a DiscussChatItemMainMessageBinding inside the
 * row's FrameLayout. Setters and record property changes OR bits into mDirtyFlags and request a
 * rebind; executeBindings later takes and clears those bits under the lock, then touches only the
 * views whose mask matches. Click and long-click listeners are created once in the constructor and
 * route back through numeric source ids into the callback methods, which read the current fields
 * at event time. The static inflate and bind factories produce instances, and bind refuses a root
 * view without the expected layout tag.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import net.cylalix.app.eyu.BR;

public class DiscussChatItemMainLeftBinding extends ViewDataBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    /**
     * Tells mapBindings that view index 4 hosts an included layout whose binding lands in slot 6
     * of the seven-slot bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 root, 1 avatar, 2 row number, 3 sender, 4 FrameLayout, 5 unsupported-type
        // text, 6 the included message binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(4, 
            new String[] {"discuss_chat_item_main_message"},
            new int[] {6},
            new int[] {net.cylalix.app.eyu.R.layout.discuss_chat_item_main_message});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView leftAvatarIv;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @Nullable
    public final net.cylalix.app.eyu.databinding.DiscussChatItemMainMessageBinding messageLayout;
    @NonNull
    public final android.widget.TextView notSupportTv;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView rownumTv;
    @NonNull
    public final android.widget.TextView sender;
    // variables
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord mDiscussChatMsg;
    /**
     * Position and item handler are not observed; a change inside them is never seen, only a fresh
     * call to their setter triggers a rebind.
     */
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener mItemHandler;
    @Nullable
    private java.lang.Integer mPosition;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public DiscussChatItemMainLeftBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observed local fields: 0 for the included message binding and 1 for
        // the record registered in setDiscussChatMsg.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.leftAvatarIv = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        // Each mapped view has its tag cleared once it has been found.
        this.leftAvatarIv.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.messageLayout = (net.cylalix.app.eyu.databinding.DiscussChatItemMainMessageBinding) bindings[6];
        // Registers the included binding as a child so its changes and rebinds are tied to this
        // one.
        setContainedBinding(this.messageLayout);;
        this.notSupportTv = (android.widget.TextView) bindings[5];
        this.notSupportTv.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rownumTv = (android.widget.TextView) bindings[2];
        this.rownumTv.setTag(null);
        this.sender = (android.widget.TextView) bindings[3];
        this.sender.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback16 = new android.databinding.generated.callback.OnLongClickListener(this, 3);
        mCallback14 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Listeners must exist before this, since the first pass attaches them under the 0x20 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending bits collapse into the single
                // full-invalidate bit, which every mask in executeBindings includes.
                mDirtyFlags = 0x20L;
        }
        // The included binding is invalidated too, otherwise its own views would keep stale values
        // after a full refresh.
        messageLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so callers that wait on this method
        // also wait for the nested message views.
        if (messageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the three variables, so callers can tell the
        // variable does not belong to this layout; a value of the wrong type fails at the cast.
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
        // Moves the property-change observation from the old record to the new one under local
        // field id 1, so record notifications arrive in onFieldChange.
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
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Example: setPosition(3) sets only 0x4; in executeBindings 0x4 & 0x32 and 0x4 & 0x22 are
        // zero, so no record getters run, and only the 0x24 block passes 3 on to the message
        // layout.
        this.mPosition = Position;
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
        // A true result means the change was recorded as dirty; unknown local ids return false and
        // cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageLayout((net.cylalix.app.eyu.databinding.DiscussChatItemMainMessageBinding) object, fieldId);
            case 1 :
                return onChangeDiscussChatMsg((net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageLayout(net.cylalix.app.eyu.databinding.DiscussChatItemMainMessageBinding MessageLayout, int fieldId) {
        // Only field 0, a whole-object change of the included binding, is recorded; its other
        // fields are ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 means the whole record changed (bit 0x2). Field BR.rownumStr raises only 0x10,
     * which refreshes just the row number text (mask 0x32).
     */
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared inside the lock, so a setter that runs while views are
        // updating adds fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String discussChatMsgName = null;
        int discussChatMsgMsgTypeDiscussChatMsgNOTSUPPORTEDViewGONEViewVISIBLE = 0;
        java.lang.String discussChatMsgPersonId = null;
        java.lang.String discussChatMsgRownumStr = null;
        net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord discussChatMsg = mDiscussChatMsg;
        boolean discussChatMsgMsgTypeDiscussChatMsgNOTSUPPORTED = false;
        int discussChatMsgMsgTypeDiscussChatMsgNOTSUPPORTEDViewVISIBLEViewGONE = 0;
        java.lang.Integer position = mPosition;
        net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener itemHandler = mItemHandler;
        int discussChatMsgMsgType = 0;

        // 0x32 = 0x20 | 0x10 | 0x02: a full invalidate, field BR.rownumStr or a new record. Name,
        // person id and type are read only for 0x22, without the BR.rownumStr bit.
        if ((dirtyFlags & 0x32L) != 0) {


            if ((dirtyFlags & 0x22L) != 0) {

                // With a null record, name and person id stay null and the type stays 0, so the
                // type test is false: the message layout is shown, notSupportTv is hidden and the
                // sender text is set to null.
                if (discussChatMsg != null) {
                    // read discussChatMsg.name
                    discussChatMsgName = discussChatMsg.getName();
                    // read discussChatMsg.personId
                    discussChatMsgPersonId = discussChatMsg.getPersonId();
                    // read discussChatMsg.msgType
                    discussChatMsgMsgType = discussChatMsg.getMsgType();
                }
                // read discussChatMsg.msgType == 1
                discussChatMsgMsgTypeDiscussChatMsgNOTSUPPORTED = (discussChatMsgMsgType) == (1);
            // These bits go only into the local copy of the flags.
            if((dirtyFlags & 0x22L) != 0) {
                if(discussChatMsgMsgTypeDiscussChatMsgNOTSUPPORTED) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read discussChatMsg.msgType == 1 ? View.GONE : View.VISIBLE
                discussChatMsgMsgTypeDiscussChatMsgNOTSUPPORTEDViewGONEViewVISIBLE = ((discussChatMsgMsgTypeDiscussChatMsgNOTSUPPORTED) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read discussChatMsg.msgType == 1 ? View.VISIBLE : View.GONE
                discussChatMsgMsgTypeDiscussChatMsgNOTSUPPORTEDViewVISIBLEViewGONE = ((discussChatMsgMsgTypeDiscussChatMsgNOTSUPPORTED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The row number is read for every 0x32 case; for a BR.rownumStr change alone (0x10)
            // this is the only getter called and rownumTv is the only view updated.
            if (discussChatMsg != null) {
                // read discussChatMsg.rownumStr
                discussChatMsgRownumStr = discussChatMsg.getRownumStr();
            }
        }
        // batch finished

        if ((dirtyFlags & 0x22L) != 0) {

            // A message type of 1 hides the whole included message view and shows notSupportTv;
            // any other type does the reverse, so exactly one of the two is visible.
            this.messageLayout.getRoot().setVisibility(discussChatMsgMsgTypeDiscussChatMsgNOTSUPPORTEDViewGONEViewVISIBLE);
            // The included binding gets the same record object, so it renders the message body
            // from the row's data.
            this.messageLayout.setDiscussChatMsg(discussChatMsg);
            this.notSupportTv.setVisibility(discussChatMsgMsgTypeDiscussChatMsgNOTSUPPORTEDViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sender, discussChatMsgName);
            // Runs with a null person id when no record is set.
            net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter.loadHeadImage(this.leftAvatarIv, discussChatMsgPersonId);
        }
        // The listener objects are final and read the fields at event time, so they are attached
        // only on a full invalidate, not on each data change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.leftAvatarIv.setOnClickListener(mCallback14);
            this.mboundView4.setOnClickListener(mCallback15);
            this.mboundView4.setOnLongClickListener(mCallback16);
        }
        // Position and handler are forwarded to the included binding only when they, or a full
        // invalidate, are dirty.
        if ((dirtyFlags & 0x24L) != 0) {

            this.messageLayout.setPosition(position);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.messageLayout.setItemHandler(itemHandler);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rownumTv, discussChatMsgRownumStr);
        }
        // Applies any pending changes in the included binding now, after this pass has handed it
        // the record, position and handler.
        executeBindingsOn(messageLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Fields are copied to locals first, so a setter on another thread cannot swap a value
        // between the null check and the call.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // discussChatMsg
                net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord discussChatMsg = mDiscussChatMsg;
                // position
                java.lang.Integer position = mPosition;
                // itemHandler
                net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener itemHandler = mItemHandler;
                // itemHandler != null
                boolean itemHandlerJavaLangObjectNull = false;



                itemHandlerJavaLangObjectNull = (itemHandler) != (null);
                if (itemHandlerJavaLangObjectNull) {


                    // Called whenever a handler exists, even when the position or record is null.
                    itemHandler.onItemClick(callbackArg_0, position, discussChatMsg);
                }
                break;
            }
            // The avatar click needs both a handler and a record, since the person id comes from
            // the record; if either is null the click does nothing.
            case 1: {
                // localize variables for thread safety
                // discussChatMsg
                net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord discussChatMsg = mDiscussChatMsg;
                // itemHandler
                net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener itemHandler = mItemHandler;
                // itemHandler != null
                boolean itemHandlerJavaLangObjectNull = false;
                // discussChatMsg != null
                boolean discussChatMsgJavaLangObjectNull = false;
                // discussChatMsg.personId
                java.lang.String discussChatMsgPersonId = null;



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
        }
    }
    /**
     * Returns the handler's result so the handler decides whether the long click is consumed; with
     * no handler it returns false and the event is left unconsumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // discussChatMsg
        net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord discussChatMsg = mDiscussChatMsg;
        // position
        java.lang.Integer position = mPosition;
        // itemHandler
        net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener itemHandler = mItemHandler;
        // itemHandler != null
        boolean itemHandlerJavaLangObjectNull = false;
        // itemHandler.onItemLongClick(callbackArg_0, position, discussChatMsg)
        boolean itemHandlerOnItemLongClickCallbackArg0PositionDiscussChatMsg = false;



        itemHandlerJavaLangObjectNull = (itemHandler) != (null);
        if (itemHandlerJavaLangObjectNull) {


            itemHandlerOnItemLongClickCallbackArg0PositionDiscussChatMsg = itemHandler.onItemLongClick(callbackArg_0, position, discussChatMsg);
            return itemHandlerOnItemLongClickCallbackArg0PositionDiscussChatMsg;
        }
        return false;
    }
    @NonNull
    public static DiscussChatItemMainLeftBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument form passes the parent and attach
        // flag to DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscussChatItemMainLeftBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DiscussChatItemMainLeftBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, net.cylalix.app.eyu.R.layout.discuss_chat_item_main_left, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DiscussChatItemMainLeftBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscussChatItemMainLeftBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and never attaches, then goes through bind and its tag check.
        return bind(inflater.inflate(net.cylalix.app.eyu.R.layout.discuss_chat_item_main_left, null, false), bindingComponent);
    }
    @NonNull
    public static DiscussChatItemMainLeftBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiscussChatItemMainLeftBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the tag for this layout; a view from another layout or one
        // already stripped of its tag fails here with a RuntimeException instead of mapping the
        // wrong views.
        if (!"layout/discuss_chat_item_main_left_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscussChatItemMainLeftBinding(bindingComponent, view);
    }
}
