/*
 * Binds one outgoing chat-message row to three variables (a ChatAdapterV2 that receives taps and
 * owns the checkbox-visibility flag, a ChatMessage, and an Integer position) and keeps the row's
 * views in step with them. Setters and property notifications each OR a bit into mDirtyFlags under
 * the object's lock and ask for a rebind. executeBindings later takes and clears those bits and
 * refreshes only the view groups whose masks they hit. The message and the listener's
 * ObservableBoolean are watched through observable slots 1 and 0, so their changes arrive through
 * onFieldChange without any setter call. Four handler objects are made once in the constructor;
 * they route taps and a long press back here, where they are forwarded to whatever listener is
 * current at tap time.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnLongClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.utils.DataBindUtil;
import net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter;
import net.cylalix.app.eyu.utils.DateUtil;

/**
 * Implements both callback listener interfaces so the four stored handlers can call back into this
 * instance with their numeric source ids.
 */
public class ChatItemMsgSelfBinding extends ViewDataBinding implements
        OnClickListener.Listener,
        OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 8 and 9 have ids but no bound expressions; this table lets mapBindings find them
        // by id and place them at those array indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rightPanel, 8);
        sViewsWithIds.put(R.id.rightMessage, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Unnamed view at index 5; it gets the same quote animation as rightContainer.
     */
    @NonNull
    private final android.view.View mboundView5;
    /**
     * Unnamed image at index 6; it shows the sending animation driven by the message state.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * Its image is loaded from a URL built from personId and loginPlatformCode, and tapping it
     * reports those two values.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView rightAvatar;
    @NonNull
    public final android.widget.RelativeLayout rightContainer;
    @NonNull
    public final android.widget.RelativeLayout rightMessage;
    @NonNull
    public final android.widget.RelativeLayout rightPanel;
    /**
     * Multi-select checkbox: its image follows the message's selected flag and its visibility
     * follows the listener's showSelectCheckBox.
     */
    @NonNull
    public final android.widget.ImageView selectIv;
    /**
     * Despite the name, shows the message's formatted time, and only while isHasTime is true.
     */
    @NonNull
    public final android.widget.TextView systemMessage;
    /**
     * Shown only for a successfully sent one-to-one message; its text is one of two fixed labels
     * chosen by isRead.
     */
    @NonNull
    public final android.widget.TextView tvReadStatus;
    // variables
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 mChatListener;
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.model.ChatMessage mChatMessage;
    /**
     * Read only when a tap arrives; its dirty bit 0x8 matches no mask in executeBindings, so
     * setting it refreshes no view.
     */
    @Nullable
    private java.lang.Integer mPosition;

    /**
     * Pending work bits, guarded by synchronized(this): 0x1 checkbox flag, 0x2 message replaced or
     * wholly changed, 0x4 listener, 0x8 position, 0x10 selected, 0x20 showQuoteAnimal, 0x40 state,
     * 0x80 isRead, 0x100 full invalidation. The starting -1 is replaced by 0x100 in the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    /**
     * Source id 3: a tap on rightContainer, reported through onItemClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    /**
     * Source id 4: a long press on rightContainer.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback38;
    /**
     * Source id 1: a tap on selectIv.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    /**
     * Source id 2: a tap on rightAvatar.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback36;

    /**
     * The 2 passed to super reserves two observable slots, 0 for the listener's showSelectCheckBox
     * and 1 for the message; mapBindings fills a 10-entry array indexed by binding position from
     * layout tags and from sViewsWithIds.
     */
    public ChatItemMsgSelfBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view has its layout tag cleared once found; rightMessage and rightPanel,
        // found through the id table, are left untouched.
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.rightAvatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.rightAvatar.setTag(null);
        this.rightContainer = (android.widget.RelativeLayout) bindings[4];
        this.rightContainer.setTag(null);
        this.rightMessage = (android.widget.RelativeLayout) bindings[9];
        this.rightPanel = (android.widget.RelativeLayout) bindings[8];
        this.selectIv = (android.widget.ImageView) bindings[2];
        this.selectIv.setTag(null);
        this.systemMessage = (android.widget.TextView) bindings[1];
        this.systemMessage.setTag(null);
        this.tvReadStatus = (android.widget.TextView) bindings[7];
        this.tvReadStatus.setTag(null);
        // Stores this binding on the root so DataBindingUtil can later return it for that view.
        setRootTag(root);
        // listeners
        mCallback37 = new OnClickListener(this, 3);
        mCallback38 = new OnLongClickListener(this, 4);
        mCallback35 = new OnClickListener(this, 1);
        mCallback36 = new OnClickListener(this, 2);
        // Marks everything dirty so the first pass fills every view and attaches the four
        // handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every mask tested by executeBindings, so this single bit refreshes
                // all views; it overwrites rather than ORs, since a full pass covers every other
                // bit anyway.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including 0x8 from setPosition, which executeBindings clears
            // without touching a view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so a caller can tell the variable
        // was not taken; a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.chatListener == variableId) {
            setChatListener((net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2) variable);
        }
        else if (BR.chatMessage == variableId) {
            setChatMessage((net.cylalix.app.eyu.tim.timApp.model.ChatMessage) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatListener(@Nullable net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 ChatListener) {
        this.mChatListener = ChatListener;
        synchronized(this) {
            // The listener object itself is not observed; its showSelectCheckBox field is
            // registered in slot 0 during executeBindings under mask 0x105, which includes this
            // bit.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.chatListener);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setters called in a row share one pass.
        super.requestRebind();
    }
    @Nullable
    public net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 getChatListener() {
        return mChatListener;
    }
    public void setChatMessage(@Nullable net.cylalix.app.eyu.tim.timApp.model.ChatMessage ChatMessage) {
        // Registers the new message in slot 1 before storing it, which drops any earlier message
        // from that slot, so notifications from the new one reach onFieldChange; a null message
        // just empties the slot.
        updateRegistration(1, ChatMessage);
        this.mChatMessage = ChatMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chatMessage);
        super.requestRebind();
    }
    @Nullable
    public net.cylalix.app.eyu.tim.timApp.model.ChatMessage getChatMessage() {
        return mChatMessage;
    }
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Integer getPosition() {
        return mPosition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; returning true tells the
        // base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeChatListenerShowSelectCheckBox((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeChatMessage((net.cylalix.app.eyu.tim.timApp.model.ChatMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatListenerShowSelectCheckBox(android.databinding.ObservableBoolean ChatListenerShowSelectCheckBox, int fieldId) {
        // fieldId 0 is the data-binding id for a change of all properties, the only kind this
        // boolean sends; its bit 0x1 falls only in mask 0x105, so only selectIv's visibility is
        // redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatMessage(net.cylalix.app.eyu.tim.timApp.model.ChatMessage ChatMessage, int fieldId) {
        // A whole-object change maps to 0x2, the same bit as replacing the message, so every
        // message-driven view refreshes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.selected) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showQuoteAnimal) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.state) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.isRead) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Notifications for other properties, such as personId or time, return false; those values
        // are picked up only on a 0x2 change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while views
            // are being set adds fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean chatMessageIsC2C = false;
        java.lang.String dataBindUtilGetHeadUrlChatMessagePersonIdChatMessageLoginPlatformCode = null;
        boolean chatMessageHasTime = false;
        android.databinding.ObservableBoolean chatListenerShowSelectCheckBox = null;
        int chatMessageState = 0;
        net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 chatListener = mChatListener;
        // Fields are copied once into locals; with a null message every derived value keeps its
        // default above: state 0, false flags, null strings, time 0.
        net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage = mChatMessage;
        java.lang.Integer position = mPosition;
        android.graphics.drawable.Drawable chatMessageSelectedSelectIvAndroidDrawableChatChooseOnSelectIvAndroidDrawableChatChooseOff = null;
        int chatListenerShowSelectCheckBoxViewVISIBLEViewGONE = 0;
        boolean chatMessageStateChatMessageSUCCESS = false;
        java.lang.String chatMessageIsReadJavaLangStringJavaLangString = null;
        boolean chatListenerShowSelectCheckBoxGet = false;
        java.lang.String dateUtilGetDateStrChatMessageTime = null;
        int chatMessageStateChatMessageSUCCESSChatMessageIsC2CBooleanFalseViewVISIBLEViewGONE = 0;
        java.lang.String chatMessageLoginPlatformCode = null;
        boolean chatMessageSelected = false;
        boolean chatMessageIsRead = false;
        long chatMessageTime = 0;
        int chatMessageHasTimeViewVISIBLEViewGONE = 0;
        java.lang.String chatMessagePersonId = null;
        boolean chatMessageStateChatMessageSUCCESSChatMessageIsC2CBooleanFalse = false;
        boolean chatMessageShowQuoteAnimal = false;

        // The mask 0x142 is 0x100 | 0x40 | 0x2: a full invalidation, field BR.state, or a replaced
        // message. Both the state-dependent visibility and the sending animation rerun for these.
        if ((dirtyFlags & 0x142L) != 0) {

                // With a null message state stays 0, which fails the success test, so the read
                // status is hidden and isC2C is never read.
                if (chatMessage != null) {
                    // read chatMessage.state
                    chatMessageState = chatMessage.getState();
                }


                // state 12 marks a successfully sent message
                chatMessageStateChatMessageSUCCESS = (chatMessageState) == (12);
                if ((dirtyFlags & 0x142L) != 0) {
                        if (chatMessageStateChatMessageSUCCESS) {
                                // Bit 0x1000 exists only in this local copy and gates the isC2C
                                // read just below.
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                }
        }
        if ((dirtyFlags & 0x1000L) != 0) {

                if (chatMessage != null) {
                    // read chatMessage.isC2C
                    chatMessageIsC2C = chatMessage.isC2C();
                }
        }

        if ((dirtyFlags & 0x142L) != 0) {

                // the read status is shown only for a successfully sent one-to-one message
                chatMessageStateChatMessageSUCCESSChatMessageIsC2CBooleanFalse = ((chatMessageStateChatMessageSUCCESS) ? (chatMessageIsC2C) : (false));
                if ((dirtyFlags & 0x142L) != 0) {
                        if (chatMessageStateChatMessageSUCCESSChatMessageIsC2CBooleanFalse) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                }
                // Example: state 12 with isC2C true gives VISIBLE; state 12 in a message that is
                // not C2C, or any other state, gives GONE.
                chatMessageStateChatMessageSUCCESSChatMessageIsC2CBooleanFalseViewVISIBLEViewGONE = ((chatMessageStateChatMessageSUCCESSChatMessageIsC2CBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The mask 0x122 is 0x100 | 0x20 | 0x2, so field BR.showQuoteAnimal refreshes only the
        // quote animation.
        if ((dirtyFlags & 0x122L) != 0) {

                if (chatMessage != null) {
                    // read chatMessage.isShowQuoteAnimal
                    chatMessageShowQuoteAnimal = chatMessage.isShowQuoteAnimal();
                }
        }
        if ((dirtyFlags & 0x102L) != 0) {

                // These four reads share mask 0x102, so time, avatar and the time row update only
                // on a full invalidation or a new or wholly changed message; no finer field bit
                // covers them.
                if (chatMessage != null) {
                    // read chatMessage.isHasTime
                    chatMessageHasTime = chatMessage.isHasTime();
                    // read chatMessage.time
                    chatMessageTime = chatMessage.getTime();
                    // read chatMessage.loginPlatformCode
                    chatMessageLoginPlatformCode = chatMessage.getLoginPlatformCode();
                    // read chatMessage.personId
                    chatMessagePersonId = chatMessage.getPersonId();
                }
                if ((dirtyFlags & 0x102L) != 0) {
                        if (chatMessageHasTime) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                }


                // read ChatMessage.isHasTime ? View.VISIBLE : View.GONE
                chatMessageHasTimeViewVISIBLEViewGONE = ((chatMessageHasTime) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // With no message, getDateStr receives 0 and getHeadUrl receives two nulls, and
                // their results are still pushed to the views below.
                dateUtilGetDateStrChatMessageTime = DateUtil.getDateStr(chatMessageTime);


                // read DataBindUtil.getHeadUrl(ChatMessage.personId, ChatMessage.loginPlatformCode)
                dataBindUtilGetHeadUrlChatMessagePersonIdChatMessageLoginPlatformCode = DataBindUtil.getHeadUrl(chatMessagePersonId, chatMessageLoginPlatformCode);
        }
        // The mask 0x182 is 0x100 | 0x80 | 0x2, so field BR.isRead refreshes the read text.
        if ((dirtyFlags & 0x182L) != 0) {

                // Example: a BR.isRead notification sets 0x80, which matches only 0x182, so
                // tvReadStatus's text changes but its visibility is not recomputed.
                if (chatMessage != null) {
                    // read chatMessage.isRead
                    chatMessageIsRead = chatMessage.getIsRead();
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        if (chatMessageIsRead) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                }


                // read ChatMessage.isRead ? "已读" : "未读"
                chatMessageIsReadJavaLangStringJavaLangString = ((chatMessageIsRead) ? ("已读") : ("未读"));
        }
        if ((dirtyFlags & 0x105L) != 0) {

                // The observable is fetched from the listener on each pass, so a replaced listener
                // brings its own flag.
                if (chatListener != null) {
                    // read ChatListener.showSelectCheckBox
                    chatListenerShowSelectCheckBox = chatListener.showSelectCheckBox;
                }
                // Slot 0 is re-pointed at the current flag, or emptied when the listener or its
                // field is null, so toggling that flag later sets 0x1 through onFieldChange.
                updateRegistration(0, chatListenerShowSelectCheckBox);


                // A missing observable counts as false, which hides the checkbox.
                if (chatListenerShowSelectCheckBox != null) {
                    // read ChatListener.showSelectCheckBox.get()
                    chatListenerShowSelectCheckBoxGet = chatListenerShowSelectCheckBox.get();
                }
                if ((dirtyFlags & 0x105L) != 0) {
                        if (chatListenerShowSelectCheckBoxGet) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                }


                // read ChatListener.showSelectCheckBox.get() ? View.VISIBLE : View.GONE
                chatListenerShowSelectCheckBoxViewVISIBLEViewGONE = ((chatListenerShowSelectCheckBoxGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The mask 0x112 is 0x100 | 0x10 | 0x2, so field BR.selected changes only the checkbox
        // image.
        if ((dirtyFlags & 0x112L) != 0) {

                if (chatMessage != null) {
                    // read chatMessage.selected
                    chatMessageSelected = chatMessage.isSelected();
                }
                if ((dirtyFlags & 0x112L) != 0) {
                        if (chatMessageSelected) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                }

                // The selected flag picks between the two checkbox drawables, loaded through
                // selectIv's own resources.
                if (chatMessageSelected) {
                    // read @android:drawable/chat_choose_on
                    chatMessageSelectedSelectIvAndroidDrawableChatChooseOnSelectIvAndroidDrawableChatChooseOff = getDrawableFromResource(selectIv, R.drawable.chat_choose_on);
                }
                else {
                    // read @android:drawable/chat_choose_off
                    chatMessageSelectedSelectIvAndroidDrawableChatChooseOnSelectIvAndroidDrawableChatChooseOff = getDrawableFromResource(selectIv, R.drawable.chat_choose_off);
                }
        }

        if ((dirtyFlags & 0x122L) != 0) {

                // View 5 and rightContainer get the same message and flag; what the animation does
                // is decided inside DataBindingAdapter.showQuoteAnimal.
                DataBindingAdapter.showQuoteAnimal(this.mboundView5, chatMessage, chatMessageShowQuoteAnimal);
                DataBindingAdapter.showQuoteAnimal(this.rightContainer, chatMessage, chatMessageShowQuoteAnimal);
        }
        if ((dirtyFlags & 0x142L) != 0) {

                // The raw state is passed rather than the success test, so the adapter can react
                // to every state value.
                DataBindingAdapter.chatSendingAnimal(this.mboundView6, chatMessageState);
                this.tvReadStatus.setVisibility(chatMessageStateChatMessageSUCCESSChatMessageIsC2CBooleanFalseViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x100L) != 0) {

                // Handlers are attached only on a full invalidation; they read the fields at tap
                // time, so later variable changes need no re-attachment.
                this.rightAvatar.setOnClickListener(mCallback36);
                this.rightContainer.setOnClickListener(mCallback37);
                this.rightContainer.setOnLongClickListener(mCallback38);
                this.selectIv.setOnClickListener(mCallback35);
        }
        if ((dirtyFlags & 0x102L) != 0) {

                DataBindingAdapter.loadHeadImageByUrl(this.rightAvatar, dataBindUtilGetHeadUrlChatMessagePersonIdChatMessageLoginPlatformCode);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.systemMessage, dateUtilGetDateStrChatMessageTime);
                this.systemMessage.setVisibility(chatMessageHasTimeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x112L) != 0) {

                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.selectIv, chatMessageSelectedSelectIvAndroidDrawableChatChooseOnSelectIvAndroidDrawableChatChooseOff);
        }
        if ((dirtyFlags & 0x105L) != 0) {

                this.selectIv.setVisibility(chatListenerShowSelectCheckBoxViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x182L) != 0) {

                // Text is set even while the view is hidden, so it is already current when a later
                // state change shows it.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvReadStatus, chatMessageIsReadJavaLangStringJavaLangString);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor; an unknown id
        // does nothing.
        switch(sourceId) {
            case 1: {
                // chatListener
                net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 chatListener = mChatListener;
                // position
                java.lang.Integer position = mPosition;
                // chatMessage
                net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage = mChatMessage;
                // chatListener != null
                boolean chatListenerJavaLangObjectNull = false;



                // With no listener the tap is ignored; position and message are passed as they
                // stand, and either may be null.
                chatListenerJavaLangObjectNull = (chatListener) != (null);
                if (chatListenerJavaLangObjectNull) {




                        chatListener.onItemSelectClick(callbackArg_0, position, chatMessage);
                }
                break;
            }
            case 2: {
                // chatListener
                net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 chatListener = mChatListener;
                // chatMessage
                net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage = mChatMessage;
                // chatListener != null
                boolean chatListenerJavaLangObjectNull = false;
                // chatMessage != null
                boolean chatMessageJavaLangObjectNull = false;
                // chatMessage.personId
                java.lang.String chatMessagePersonId = null;
                // chatMessage.loginPlatformCode
                java.lang.String chatMessageLoginPlatformCode = null;



                chatListenerJavaLangObjectNull = (chatListener) != (null);
                if (chatListenerJavaLangObjectNull) {


                    // The avatar tap needs both a listener and a message, since it sends the
                    // message's personId and loginPlatformCode rather than the message itself.
                    chatMessageJavaLangObjectNull = (chatMessage) != (null);
                    if (chatMessageJavaLangObjectNull) {




                        chatMessagePersonId = chatMessage.getPersonId();
                        chatMessageLoginPlatformCode = chatMessage.getLoginPlatformCode();

                        chatListener.onAvatarClick(callbackArg_0, chatMessagePersonId, chatMessageLoginPlatformCode);
                    }
                }
                break;
            }
            case 3: {
                // chatListener
                net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 chatListener = mChatListener;
                // position
                java.lang.Integer position = mPosition;
                // chatMessage
                net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage = mChatMessage;
                // chatListener != null
                boolean chatListenerJavaLangObjectNull = false;



                // Same null rule as the checkbox tap, but reported through onItemClick.
                chatListenerJavaLangObjectNull = (chatListener) != (null);
                if (chatListenerJavaLangObjectNull) {




                        chatListener.onItemClick(callbackArg_0, position, chatMessage);
                }
                break;
            }
        }
    }
    /**
     * sourceId is not checked because id 4 is the only long-press source.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // chatListener
        net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 chatListener = mChatListener;
        // position
        java.lang.Integer position = mPosition;
        // chatMessage
        net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage = mChatMessage;
        // chatListener != null
        boolean chatListenerJavaLangObjectNull = false;
        // result
        boolean chatListenerOnItemLongClickCallbackArg0PositionChatMessage = false;



        chatListenerJavaLangObjectNull = (chatListener) != (null);
        if (chatListenerJavaLangObjectNull) {




            chatListenerOnItemLongClickCallbackArg0PositionChatMessage = chatListener.onItemLongClick(callbackArg_0, position, chatMessage);
        }
        // With no listener this returns false, leaving the long press unconsumed so Android's
        // default handling goes on; otherwise the listener's own result decides.
        return chatListenerOnItemLongClickCallbackArg0PositionChatMessage;
    }
    @NonNull
    public static ChatItemMsgSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatItemMsgSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, builds this binding and adds the view to root when
        // attachToRoot is true.
        return (ChatItemMsgSelfBinding)android.databinding.DataBindingUtil.inflate(inflater, net.cylalix.app.eyu.R.layout.chat_item_msg_self, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChatItemMsgSelfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatItemMsgSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks and wraps the new root through
        // bind.
        return bind(inflater.inflate(net.cylalix.app.eyu.R.layout.chat_item_msg_self, null, false), bindingComponent);
    }
    @NonNull
    public static ChatItemMsgSelfBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatItemMsgSelfBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's root tag; any other view, or one with no tag, throws,
        // and the tag found, or null, goes into the message.
        if (!"layout/chat_item_msg_self_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatItemMsgSelfBinding(bindingComponent, view);
    }
}
