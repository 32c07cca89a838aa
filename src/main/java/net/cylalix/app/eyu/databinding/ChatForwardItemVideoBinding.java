/*
 * Binds a ChatForwardMsg.ForwardVideo to one row that shows the video's snapshot image and its
 * duration. The binding observes the video object: setForwardVideo registers it, and a change that
 * object reports with field id 0 marks the row dirty just as calling the setter does.
 * executeBindings then snapshots and clears the dirty bits and pushes the snapshot URL and
 * duration into the views through DataBindingAdapter.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg;
import net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter;

public class ChatForwardItemVideoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    private ChatForwardMsg.ForwardVideo mForwardVideo;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Bit 0x1 means the video was set or reported a change; 0x2 means full invalidation. The -1
     * start value is replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ChatForwardItemVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot, the one setForwardVideo fills under local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the views are set even if no video is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone suffices, since the only mask used, 0x3, includes it.
                mDirtyFlags = 0x2L;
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
        // BR.forwardVideo matches the id setForwardVideo notifies. Other ids return false.
        if (BR.forwardVideo == variableId) {
            setForwardVideo((ChatForwardMsg.ForwardVideo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setForwardVideo(@Nullable ChatForwardMsg.ForwardVideo ForwardVideo) {
        // Registers the new object in slot 0 before storing it. Changes on a previously set object
        // then no longer reach this binding, and changes on the new one arrive at onFieldChange;
        // passing null empties the slot.
        updateRegistration(0, ForwardVideo);
        this.mForwardVideo = ForwardVideo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.forwardVideo);
        super.requestRebind();
    }
    @Nullable
    public ChatForwardMsg.ForwardVideo getForwardVideo() {
        return mForwardVideo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists; any other local id returns false.
                return onChangeForwardVideo((ChatForwardMsg.ForwardVideo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeForwardVideo(ChatForwardMsg.ForwardVideo ForwardVideo, int fieldId) {
        // Only field id 0 marks the row dirty. A change reported under any other field id returns
        // false and schedules no rebind, so such a change reaches the views only after
        // setForwardVideo or invalidateAll runs.
        if (fieldId == 0) {
            synchronized(this) {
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
            // The bits are snapshotted and cleared under the lock, so a change arriving during the
            // view update causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg.ForwardVideo forwardVideo = mForwardVideo;
        int forwardVideoDuration = 0;
        java.lang.String forwardVideoSnapshotUrl = null;

        // A null video leaves the duration at 0 and the snapshot URL null, and both defaults are
        // still passed to the adapters below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (forwardVideo != null) {
                    // read forwardVideo.duration
                    forwardVideoDuration = forwardVideo.duration;
                    // read forwardVideo.snapshotUrl
                    forwardVideoSnapshotUrl = forwardVideo.snapshotUrl;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            DataBindingAdapter.loadImage(this.mboundView1, forwardVideoSnapshotUrl);
            DataBindingAdapter.setChatVideoDuration(this.mboundView2, forwardVideoDuration);
        }
    }
    @NonNull
    public static ChatForwardItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatForwardItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChatForwardItemVideoBinding)DataBindingUtil.<ChatForwardItemVideoBinding>inflate(inflater, R.layout.chat_forward_item_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChatForwardItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatForwardItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.chat_forward_item_video, null, false), bindingComponent);
    }
    @NonNull
    public static ChatForwardItemVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatForwardItemVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag, or that has no tag, raises a RuntimeException
        // whose message contains the tag found.
        if ("layout/chat_forward_item_video_0".equals(view.getTag())) {
            return new ChatForwardItemVideoBinding(bindingComponent, view);
        }
        throw new java.lang.RuntimeException(new java.lang.StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }

}
