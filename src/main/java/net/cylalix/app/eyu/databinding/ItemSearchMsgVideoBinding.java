/*
 * Binds one video result row of a message search list, filling its views from a StickyHeadEntity
 * wrapping a ChatMessage and sending clicks to an item listener. Each view gets one value: the
 * message's download state goes to the icon, the video thumbnail to the image, the duration to the
 * text, and the entity's group index to the ratio layout's margin. Setters and observed-message
 * changes set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views tied to them. Clicks and long clicks on the layout reach
 * the two _internalCallback methods, which read the listener and entity current at the moment of
 * the event.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.DataBindingComponent;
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
import android.widget.ImageView;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;
import net.cylalix.app.eyu.tim.timApp.model.StickyHeadEntity;
import net.cylalix.app.eyu.tim.timApp.search.adapter.VideoAdapter;
import net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter;
import net.cylalix.edu.common.widget.ratio.RatioFrameLayout;

public class ItemSearchMsgVideoBinding extends ViewDataBinding implements OnClickListener.Listener, OnLongClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView iconDefaule;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final RatioFrameLayout layout;
    @NonNull
    public final TextView tv;
    // variables
    @Nullable
    private StickyHeadEntity<ChatMessage> mEntity;
    @Nullable
    private VideoAdapter.OnItemListener mListener;

    /**
     * Created once in the constructor with source ids 1 and 2. The callback methods ignore those
     * ids, since the layout is the only clickable view.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback45;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSearchMsgVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class that this binding observes one local field: the entity's
        // ChatMessage, registered in executeBindings as id 0.
        super(bindingComponent, root, 1);
        // Collects the layout's 4 views by index, with the root RatioFrameLayout at 0. Each view's
        // tag is then cleared once it has been found.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.iconDefaule = (ImageView) bindings[1];
        this.iconDefaule.setTag(null);
        this.iv = (ImageView) bindings[2];
        this.iv.setTag(null);
        this.layout = (RatioFrameLayout) bindings[0];
        this.layout.setTag(null);
        this.tv = (TextView) bindings[3];
        this.tv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback44 = new OnClickListener(this, 1);
        mCallback45 = new OnLongClickListener(this, 2);
        // Requests a full rebind, so the first executeBindings attaches the click listeners and
        // fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x10 alone already selects every branch of
                // executeBindings: each mask it tests (0x1b, 0x13, 0x10, 0x12) contains 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 19 and 38 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, telling the caller this layout has no such variable.
        if (19 == variableId) {
            setEntity((StickyHeadEntity<ChatMessage>) variable);
        }
        else if (38 == variableId) {
            setListener((VideoAdapter.OnItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEntity(@Nullable StickyHeadEntity<ChatMessage> Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // The entity bit refreshes every view except the click listeners. For example, dirty
            // 0x2 passes masks 0x1b, 0x13 and 0x12 but not 0x10.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public StickyHeadEntity<ChatMessage> getEntity() {
        return mEntity;
    }
    public void setListener(@Nullable VideoAdapter.OnItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x4, because the click callbacks read mListener
            // when the event fires.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Nullable
    public VideoAdapter.OnItemListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntityData((ChatMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntityData(ChatMessage EntityData, int fieldId) {
        // Field id 0 means the whole message changed and sets 0x1, which also redraws the
        // thumbnail and duration. Id 30 sets only 0x8, so just the download icon is redrawn
        // through mask 0x1b. Returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int entityGroupIndex = 0;
        int entityDataImgDownloadState = 0;
        StickyHeadEntity<ChatMessage> entity = mEntity;
        int entityDataDuration = 0;
        VideoAdapter.OnItemListener listener = mListener;
        ChatMessage entityData = null;

        // Decides whether the message is read at all. When the entity or its data is null, the
        // locals keep their 0/null defaults, and those defaults are still pushed to the views
        // below.
        if ((dirtyFlags & 0x1bL) != 0) {



                if ((dirtyFlags & 0x12L) != 0) {
                        if (entity != null) {
                            // read entity.groupIndex
                            entityGroupIndex = entity.getGroupIndex();
                        }
                }
                if (entity != null) {
                    // read entity.data
                    entityData = entity.getData();
                }
                // Re-registers observation on the current ChatMessage on every pass, so swapping
                // the entity moves observation to the new message. A null message leaves nothing
                // observed.
                updateRegistration(0, entityData);


                if (entityData != null) {
                    // read entity.data.imgDownloadState
                    entityDataImgDownloadState = entityData.getImgDownloadState();
                }


                // The duration is skipped when only the download state changed (0x8).
                if ((dirtyFlags & 0x13L) != 0) {



                        // read entity.data.duration
                        if (entityData != null) {
                            entityDataDuration = entityData.getDuration();
                        }
                }
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            DataBindingAdapter.chatImgDownload(this.iconDefaule, entityDataImgDownloadState);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            DataBindingAdapter.loadChatVideoThumb(this.iv, entityData);
            DataBindingAdapter.setChatVideoDuration(this.tv, entityDataDuration);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full rebind. The callbacks stay valid afterwards because they
            // read listener and entity when the event fires.
            this.layout.setOnClickListener(mCallback44);
            this.layout.setOnLongClickListener(mCallback45);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The group index depends only on the entity itself, so message changes (0x1, 0x8)
            // skip this margin update.
            DataBindingAdapter.searchImageMargin(this.layout, entityGroupIndex);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        VideoAdapter.OnItemListener listener = mListener;
        // entity
        StickyHeadEntity<ChatMessage> entity = mEntity;


        // Fires only when both listener and entity are present. entity.getData() may still be null
        // and is passed on as is.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            // entity != null
            boolean entityJavaLangObjectNull = false;


            entityJavaLangObjectNull = (entity) != (null);
            if (entityJavaLangObjectNull) {


                // read entity.data
                ChatMessage entityData = entity.getData();


                listener.onItemClick(entityData);
            }
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        VideoAdapter.OnItemListener listener = mListener;
        // entity
        StickyHeadEntity<ChatMessage> entity = mEntity;
        // listener.onItemLongClick(entity.data)
        boolean listenerOnItemLongClickEntityData = false;


        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            // entity != null
            boolean entityJavaLangObjectNull = false;


            entityJavaLangObjectNull = (entity) != (null);
            if (entityJavaLangObjectNull) {


                // read entity.data
                ChatMessage entityData = entity.getData();


                // read listener.onItemLongClick(entity.data)
                listenerOnItemLongClickEntityData = listener.onItemLongClick(entityData);
            }
        }
        // Stays false when the listener or entity is missing, so the long press is not reported as
        // consumed.
        return listenerOnItemLongClickEntityData;
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): entity.data
        flag 1 (0x2L): entity
        flag 2 (0x4L): listener
        flag 3 (0x8L): entity.data.imgDownloadState
        flag 4 (0x10L): null
    flag mapping end*/
    @NonNull
    public static ItemSearchMsgVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSearchMsgVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                @Nullable DataBindingComponent bindingComponent) {
        return (ItemSearchMsgVideoBinding)DataBindingUtil.<ItemSearchMsgVideoBinding>inflate(inflater, R.layout.item_search_msg_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSearchMsgVideoBinding inflate(@NonNull LayoutInflater inflater) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, bindingComponent);
    }
    @NonNull
    public static ItemSearchMsgVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_search_msg_video, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSearchMsgVideoBinding bind(@NonNull View view) {
        android.databinding.DataBindingComponent bindingComponent = android.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, bindingComponent);
    }
    @NonNull
    public static ItemSearchMsgVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, including one with a null tag, by
        // throwing a RuntimeException.
        if (!"layout/item_search_msg_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchMsgVideoBinding(bindingComponent, view);
    }
    static {
        sViewsWithIds = null;
        sIncludes = null;
    }

}
