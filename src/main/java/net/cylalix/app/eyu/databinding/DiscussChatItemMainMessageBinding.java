/*
 * Shows the content string of a DiscussChatRecord, and stores the row position and click handler a
 * parent layout passes in. Each setter sets its own dirty bit: 0x1 for the record, 0x2 for the
 * position and 0x4 for the handler. invalidateAll sets 0x8. executeBindings clears every bit but
 * writes the text only when 0x1 or 0x8 is among them. The record is the one observed variable, so
 * it alone can dirty the binding without a setter call.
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
 * Binds res/layout/discuss_chat_item_main_message, included in the discussion rows: the text of
 * a speech. Position and handler are kept for the rows that include it.
 */
public class DiscussChatItemMainMessageBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView0;
    // variables
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord mDiscussChatMsg;
    /**
     * Boxed, so a parent may pass null; nothing in this binding unboxes it.
     */
    @Nullable
    private Integer mPosition;
    @Nullable
    private net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener mItemHandler;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DiscussChatItemMainMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, taken by the record; the position and handler get no listener.
        super(bindingComponent, root, 1);
        // The layout has a single bound view, its root TextView at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies outside the three setter bits but inside the 0x9 mask, so a full refresh
            // always rewrites the text.
            mDirtyFlags = 0x8L;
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
        // The three ids are tried in turn. A value of the wrong type for its id fails the cast
        // with ClassCastException, and any other id returns false.
        if (BR.discussChatMsg == variableId) {
            setDiscussChatMsg((net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord) variable);
            return true;
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
            return true;
        } else if (BR.itemHandler == variableId) {
            setItemHandler((net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setDiscussChatMsg(@Nullable net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord discussChatMsg) {
        // Moves the listener from the previous record to this one, so notifications from a record
        // that is no longer shown stop marking this row.
        updateRegistration(0, discussChatMsg);
        this.mDiscussChatMsg = discussChatMsg;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.discussChatMsg);
        super.requestRebind();
    }

    @Nullable
    public net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord getDiscussChatMsg() {
        return mDiscussChatMsg;
    }

    public void setPosition(@Nullable Integer position) {
        // Not observed: the stored value changes only when this setter is called again.
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    public void setItemHandler(@Nullable net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener itemHandler) {
        this.mItemHandler = itemHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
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
        // Only a whole-object notification (field id 0) from the record rebinds. A notification
        // that names one property returns false, so an edit to the content of a shown record
        // reaches the text only through such a notification or a new setDiscussChatMsg call.
        if (localFieldId == 0 && (fieldId == 0)) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord discussChatMsg = mDiscussChatMsg;
        Integer position = mPosition;
        net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter.OnClickListener itemHandler = mItemHandler;
        // The mask passes for the record bit or the full-refresh bit. After setPosition alone,
        // dirtyFlags is 0x2, and 0x2 & 0x9 is 0, so nothing is written.
        if ((dirtyFlags & 0x9L) != 0) {
            // A null record sets null, which clears the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, discussChatMsg == null ? null : discussChatMsg.getContent());
        }
    }

    @NonNull
    public static DiscussChatItemMainMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscussChatItemMainMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DiscussChatItemMainMessageBinding>inflate(inflater, R.layout.discuss_chat_item_main_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DiscussChatItemMainMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscussChatItemMainMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards against binding a view from another layout; a wrong or missing tag throws a
        // RuntimeException before any cast runs.
        if (!"layout/discuss_chat_item_main_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscussChatItemMainMessageBinding(bindingComponent, view);
    }
}
