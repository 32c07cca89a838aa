/*
 * Binds one row of the chat_item_msg layout to three variables: a ChatMessage, a ChatAdapterV2
 * that supplies the select-checkbox flag and receives clicks, and a list position. Setters and
 * change callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes
 * those bits and clears them under the lock, then updates only the views whose masks match. Click
 * listeners are attached once, on the full rebind, and read the current fields when they fire, so
 * they reach the adapter without being attached again. The message and the adapter's
 * showSelectCheckBox are observed, so their changes trigger a rebind without calling the setters
 * again.
 */
package net.cylalix.app.eyu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter;

/**
 * The class implements both Listener interfaces so that the callback objects built in the
 * constructor can call back into _internalCallbackOnClick and _internalCallbackOnLongClick with
 * their source id.
 */
public class ChatItemMsgBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only leftPanel and leftMessage are found by id, in slots 8 and 9. The other eight views,
        // in slots 0 to 7, come from the layout's binding tags, which the constructor then clears
        // with setTag(null).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.leftPanel, 8);
        sViewsWithIds.put(R.id.leftMessage, 9);
    }
    // views
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView leftAvatar;
    @NonNull
    public final android.widget.RelativeLayout leftContainer;
    @NonNull
    public final android.widget.RelativeLayout leftMessage;
    @NonNull
    public final android.widget.RelativeLayout leftPanel;
    @NonNull
    public final android.widget.ImageView selectIv;
    @NonNull
    public final android.widget.TextView sender;
    @NonNull
    public final android.widget.TextView systemMessage;
    @NonNull
    public final android.widget.ImageView ivVoiceReadState;
    // variables
    @Nullable
    private Integer mPosition;
    /**
     * Observed as local field 1 through updateRegistration, so the message's own property changes
     * reach onFieldChange.
     */
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.model.ChatMessage mChatMessage;
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 mChatListener;
    // values
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * A plain View with no id that gets the same quote animation as leftContainer.
     */
    @NonNull
    private final android.view.View mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 2 passed to super matches the two observed local ids, 0 and 1, that onFieldChange
     * handles. mapBindings fills ten slots, numbered 0 to 9.
     */
    public ChatItemMsgBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivVoiceReadState = (android.widget.ImageView) bindings[7];
        this.ivVoiceReadState.setTag(null);
        this.leftAvatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.leftAvatar.setTag(null);
        this.leftContainer = (android.widget.RelativeLayout) bindings[5];
        this.leftContainer.setTag(null);
        // Slots 8 and 9 come from the id table, so these two views have no tag to clear.
        this.leftMessage = (android.widget.RelativeLayout) bindings[9];
        this.leftPanel = (android.widget.RelativeLayout) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.selectIv = (android.widget.ImageView) bindings[2];
        this.selectIv.setTag(null);
        this.sender = (android.widget.TextView) bindings[4];
        this.sender.setTag(null);
        this.systemMessage = (android.widget.TextView) bindings[1];
        this.systemMessage.setTag(null);
        // Links the root view to this binding so that it can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback4 = new android.databinding.generated.callback.OnLongClickListener(this, 4);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Leaves only 0x80 pending, so the first executeBindings runs every block, including the
        // one that attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x80 is part of every mask tested in
                // executeBindings, so on its own it forces a full rebind.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending until executeBindings clears it, including 0x8 from
            // setPosition, which updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids BR.chatListener, BR.chatMessage and BR.position are the same ones each setter
        // passes to notifyPropertyChanged; any other id returns false and changes nothing.
        if (BR.chatListener == variableId) {
            setChatListener((net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2) variable);
        }
        else if (BR.chatMessage == variableId) {
            setChatMessage((net.cylalix.app.eyu.tim.timApp.model.ChatMessage) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatListener(@Nullable net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 ChatListener) {
        // Bit 0x4 feeds only the 0x85 mask. A new adapter therefore has its showSelectCheckBox
        // re-read and observed again, while the message views stay as they are.
        this.mChatListener = ChatListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.chatListener);
        super.requestRebind();
    }
    @Nullable
    public net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 getChatListener() {
        return mChatListener;
    }
    public void setChatMessage(@Nullable net.cylalix.app.eyu.tim.timApp.model.ChatMessage ChatMessage) {
        // Registers the new message as observed field 1 and drops any earlier one, so its property
        // changes arrive through onFieldChange. Passing null just stops the observing.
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
    public void setPosition(@Nullable Integer Position) {
        // Bit 0x8 appears in no mask in executeBindings, so setting the position redraws nothing.
        // The click handlers read mPosition at the moment they fire.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
        // These local ids match the updateRegistration calls: 0 is the adapter's
        // showSelectCheckBox and 1 is the message. Returning true marks that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeChatListenerShowSelectCheckBox((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeChatMessage((net.cylalix.app.eyu.tim.timApp.model.ChatMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatListenerShowSelectCheckBox(android.databinding.ObservableBoolean ChatListenerShowSelectCheckBox, int fieldId) {
        // An ObservableBoolean reports a change of its value as field 0. Bit 0x1 is only in the
        // 0x85 mask, so only selectIv's visibility is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 means the whole message changed and marks every message-driven view through 0x2.
     * Fields BR.selected, BR.showQuoteAnimal and BR.voiceRead set 0x10, 0x20 and 0x40, which
     * refresh only the selected icon, the quote animation and the voice-read marker. Any other
     * field returns false and nothing is rebound.
     */
    private boolean onChangeChatMessage(net.cylalix.app.eyu.tim.timApp.model.ChatMessage ChatMessage, int fieldId) {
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
        else if (fieldId == BR.voiceRead) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit meanings: 0x1 checkbox flag, 0x2 whole message, 0x4 adapter, 0x8 position, 0x10
     * selected, 0x20 quote animation, 0x40 voice read, 0x80 full rebind. Each group of views runs
     * when its mask matches: 0x85 selectIv visibility, 0x82 avatar, sender and time line, 0x92
     * selectIv image, 0xa2 quote animation, 0xc2 voice state, 0x80 listeners.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped to zero under the lock, so a change that arrives during this pass
        // sets bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int chatMessageC2CViewGONEViewVISIBLE = 0;
        int chatMessageHasTimeViewVISIBLEViewGONE = 0;
        boolean chatMessageSelected = false;
        java.lang.String dataBindUtilGetHeadUrlChatMessagePersonIdChatMessageLoginPlatformCode = null;
        boolean chatMessageHasTime = false;
        android.databinding.ObservableBoolean chatListenerShowSelectCheckBox = null;
        net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 chatListener = mChatListener;
        net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage = mChatMessage;
        java.lang.String chatMessageName = null;
        boolean chatMessageC2C = false;
        long chatMessageTime = 0;
        android.graphics.drawable.Drawable chatMessageSelectedSelectIvAndroidDrawableChatChooseOnSelectIvAndroidDrawableChatChooseOff = null;
        boolean chatListenerShowSelectCheckBoxGet = false;
        java.lang.String chatMessageLoginPlatformCode = null;
        java.lang.String dateUtilGetDateStrChatMessageTime = null;
        boolean chatMessageShowQuoteAnimal = false;
        java.lang.String chatMessagePersonId = null;
        boolean chatMessageVoiceRead = false;
        int chatListenerShowSelectCheckBoxViewVISIBLEViewGONE = 0;

        // If no adapter is set, the observable stays null. updateRegistration(0, null) then drops
        // any old observer, and selectIv ends up GONE.
        if ((dirtyFlags & 0x85L) != 0) {
                if (chatListener != null) {
                    // read chatListener.showSelectCheckBox
                    chatListenerShowSelectCheckBox = chatListener.showSelectCheckBox;
                }
                updateRegistration(0, chatListenerShowSelectCheckBox);

                if (chatListenerShowSelectCheckBox != null) {
                    // read chatListener.showSelectCheckBox.get()
                    chatListenerShowSelectCheckBoxGet = chatListenerShowSelectCheckBox.get();
                }
            // Bits 0x4000 and 0x8000, like the 0x100 to 0x2000 bits below, record the branch taken
            // on the local copy only; mDirtyFlags is not touched.
            if((dirtyFlags & 0x85L) != 0) {
                    if(chatListenerShowSelectCheckBoxGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
            }

                // read chatListener.showSelectCheckBox.get() ? View.VISIBLE : View.GONE
                chatListenerShowSelectCheckBoxViewVISIBLEViewGONE = ((chatListenerShowSelectCheckBoxGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a change to the selected property sets only 0x10. That bit misses 0x85, matches
        // 0xf2 and 0x92, and misses 0x82, 0xa2 and 0xc2. So the pass reads isSelected and changes
        // nothing but selectIv's drawable.
        if ((dirtyFlags & 0xf2L) != 0) {
            if ((dirtyFlags & 0x92L) != 0) {

                    // With a null message every read below keeps its default. selectIv then shows
                    // chat_choose_off, the time line is GONE, and sender stays VISIBLE with null
                    // text.
                    if (chatMessage != null) {
                        // read chatMessage.selected
                        chatMessageSelected = chatMessage.isSelected();
                    }
                if((dirtyFlags & 0x92L) != 0) {
                    if(chatMessageSelected) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read chatMessage.selected ? @drawable/chat_choose_on : @drawable/chat_choose_off
                    chatMessageSelectedSelectIvAndroidDrawableChatChooseOnSelectIvAndroidDrawableChatChooseOff = ((chatMessageSelected) ? (getDrawableFromResource(selectIv, R.drawable.chat_choose_on)) : (getDrawableFromResource(selectIv, R.drawable.chat_choose_off)));
            }
            // Bit 0x82 matches only a full message change or rebind. The selected, quote and voice
            // bits never re-read the name, time or avatar.
            if ((dirtyFlags & 0x82L) != 0) {

                    // The person id and login platform code read here feed both the avatar URL
                    // and, in _internalCallbackOnClick, the avatar click.
                    if (chatMessage != null) {
                        // read chatMessage.hasTime
                        chatMessageHasTime = chatMessage.isHasTime();
                        // read chatMessage.name
                        chatMessageName = chatMessage.getName();
                        // read chatMessage.c2C
                        chatMessageC2C = chatMessage.getC2C();
                        // read chatMessage.time
                        chatMessageTime = chatMessage.getTime();
                        // read chatMessage.loginPlatformCode
                        chatMessageLoginPlatformCode = chatMessage.getLoginPlatformCode();
                        // read chatMessage.personId
                        chatMessagePersonId = chatMessage.getPersonId();
                    }
                if((dirtyFlags & 0x82L) != 0) {
                    if(chatMessageHasTime) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x82L) != 0) {
                    if(chatMessageC2C) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read chatMessage.hasTime ? View.VISIBLE : View.GONE
                    chatMessageHasTimeViewVISIBLEViewGONE = ((chatMessageHasTime) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read chatMessage.c2C ? View.GONE : View.VISIBLE
                    chatMessageC2CViewGONEViewVISIBLE = ((chatMessageC2C) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read DateUtil.getDateStr(chatMessage.time)
                    dateUtilGetDateStrChatMessageTime = net.cylalix.app.eyu.utils.DateUtil.getDateStr(chatMessageTime);
                    // read DataBindUtil.getHeadUrl(chatMessage.personId,chatMessage.loginPlatformCode)
                    dataBindUtilGetHeadUrlChatMessagePersonIdChatMessageLoginPlatformCode = net.cylalix.app.eyu.tim.timApp.utils.DataBindUtil.getHeadUrl(chatMessagePersonId, chatMessageLoginPlatformCode);
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (chatMessage != null) {
                        // read chatMessage.showQuoteAnimal
                        chatMessageShowQuoteAnimal = chatMessage.isShowQuoteAnimal();
                    }
            }
            // The voice flag is read for a full message change or for a voiceRead change alone.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (chatMessage != null) {
                        // read chatMessage.voiceRead
                        chatMessageVoiceRead = chatMessage.isVoiceRead();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {
            // The binding adapter gets the whole message as well as the flag, even when only 0x40
            // is set.
            DataBindingAdapter.chatVoiceReadState(ivVoiceReadState,chatMessage,chatMessageVoiceRead);
        }
        // The listeners are attached only on a full rebind. They read mChatListener, mChatMessage
        // and mPosition when fired, so later setter calls need no new listeners.
        if ((dirtyFlags & 0x80L) != 0) {
            this.leftAvatar.setOnClickListener(mCallback2);
            this.leftContainer.setOnClickListener(mCallback3);
            this.leftContainer.setOnLongClickListener(mCallback4);
            this.selectIv.setOnClickListener(mCallback1);
        }
        // The avatar URL, sender name and visibility, and the time text and visibility are updated
        // together from one read of the message.
        if ((dirtyFlags & 0x82L) != 0) {
            DataBindingAdapter.loadHeadImageByUrl(this.leftAvatar, dataBindUtilGetHeadUrlChatMessagePersonIdChatMessageLoginPlatformCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sender, chatMessageName);
            this.sender.setVisibility(chatMessageC2CViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.systemMessage, dateUtilGetDateStrChatMessageTime);
            this.systemMessage.setVisibility(chatMessageHasTimeViewVISIBLEViewGONE);
        }
        // The container and the view in slot 6 get the same message and flag.
        if ((dirtyFlags & 0xa2L) != 0) {
            DataBindingAdapter.showQuoteAnimal(this.leftContainer, chatMessage, chatMessageShowQuoteAnimal);
            DataBindingAdapter.showQuoteAnimal(this.mboundView6, chatMessage, chatMessageShowQuoteAnimal);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            // The drawable was picked above from the selected state, so this line runs only
            // together with that read.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.selectIv, chatMessageSelectedSelectIvAndroidDrawableChatChooseOnSelectIvAndroidDrawableChatChooseOff);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            // The visibility is set from the adapter's flag alone, not from the message.
            this.selectIv.setVisibility(chatListenerShowSelectCheckBoxViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        java.lang.Integer position = null;
        net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 chatListener = mChatListener;
        boolean chatListenerJavaLangObjectNull = false;
        net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage = mChatMessage;
        java.lang.String chatMessageLoginPlatformCode = null;
        java.lang.String chatMessagePersonId = null;
        boolean chatMessageJavaLangObjectNull = false;

        // The source ids are the ones given to the listeners in the constructor. Id 4 goes to
        // _internalCallbackOnLongClick, so no case here handles it.
        switch(sourceId) {
            case 1: {
                // listener set null guard
                if (chatListener != null) {
                    chatListenerJavaLangObjectNull = true;
                }
                // A select click passes the current position, which may be null if setPosition was
                // never called.
                if (chatListenerJavaLangObjectNull) {
                    position = mPosition;
                    chatMessage = mChatMessage;
                    chatListener.onItemSelectClick(callbackArg_0, position, chatMessage);
                }
                break;
            }
            case 2: {
                // listener set null guard
                if (chatListener != null) {
                    chatListenerJavaLangObjectNull = true;
                }
                // An avatar click also needs a message, because the person id and platform code
                // come from it. If either the adapter or the message is null, the click does
                // nothing.
                if (chatListenerJavaLangObjectNull) {
                    chatMessage = mChatMessage;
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
                // listener set null guard
                if (chatListener != null) {
                    chatListenerJavaLangObjectNull = true;
                }
                // A container click sends the same view, position and message as a select click,
                // but to onItemClick.
                if (chatListenerJavaLangObjectNull) {
                    position = mPosition;
                    chatMessage = mChatMessage;
                    chatListener.onItemClick(callbackArg_0, position, chatMessage);
                }
                break;
            }
        }
    }
    /**
     * Returns false when no adapter is set, so the long click is not consumed. Otherwise it
     * returns the adapter's answer from onItemLongClick.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapterV2 chatListener = mChatListener;
        boolean chatListenerJavaLangObjectNull = false;
        java.lang.Integer position = null;
        net.cylalix.app.eyu.tim.timApp.model.ChatMessage chatMessage = mChatMessage;
        // result
        boolean chatListenerOnItemLongClickCallbackArg0PositionChatMessage = false;

        chatListenerOnItemLongClickCallbackArg0PositionChatMessage = false;
        // listener set null guard
        if (chatListener != null) {
            chatListenerJavaLangObjectNull = true;
        }
        if (chatListenerJavaLangObjectNull) {
            position = mPosition;
            chatMessage = mChatMessage;
            chatListenerOnItemLongClickCallbackArg0PositionChatMessage = chatListener.onItemLongClick(callbackArg_0, position, chatMessage);
        }
        return chatListenerOnItemLongClickCallbackArg0PositionChatMessage;
    }
    @NonNull
    public static ChatItemMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatItemMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding for it. The cast relies on
        // chat_item_msg mapping to this class.
        return (ChatItemMsgBinding)android.databinding.DataBindingUtil.<ChatItemMsgBinding>inflate(inflater, net.cylalix.app.eyu.R.layout.chat_item_msg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChatItemMsgBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // This form has no parent view and uses the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatItemMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the row detached from any parent, then goes through bind, so the tag check
        // below applies.
        return bind(inflater.inflate(net.cylalix.app.eyu.R.layout.chat_item_msg, null, false), bindingComponent);
    }
    @NonNull
    public static ChatItemMsgBinding bind(@NonNull android.view.View view) {
        // Binds an existing view with the default component. The tag check in the next method
        // still applies.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatItemMsgBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of chat_item_msg carries this tag. Any other view, including one with no tag,
        // fails here instead of being bound to the wrong layout.
        if (!"layout/chat_item_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatItemMsgBinding(bindingComponent, view);
    }
}
