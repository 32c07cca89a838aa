/*
 * Shows a system tip row with a message TextView and an optional timestamp TextView. The timestamp
 * text comes from DateUtil.getDateStr, and its visibility follows a Boolean flag. Three
 * independent variables, hasTime, tipText and time, each have a setter that sets its own dirty bit
 * and requests a rebind. executeBindings then updates only the views whose inputs changed, so
 * setting the tip text alone leaves the time view untouched. Null Boolean and Long values are
 * unboxed to false and 0 rather than throwing.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import net.cylalix.app.eyu.utils.DateUtil;

public class ChatItemTipBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView systemMessage;
    @NonNull
    public final TextView timeTv;
    /**
     * Bits: 0x1 is hasTime, 0x2 tipText, 0x4 time and 0x8 full refresh. Each view test below pairs
     * one variable bit with 0x8.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Boolean mHasTime;
    @Nullable
    private String mTipText;
    @Nullable
    private Long mTime;

    public ChatItemTipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Slot 0 is the root, 1 the time view and 2 the message. All three are found by tag, and
        // their tags are then cleared.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.systemMessage = (TextView) bindings[2];
        this.systemMessage.setTag(null);
        this.timeTv = (TextView) bindings[1];
        this.timeTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone hits every mask below (0x9, 0xa, 0xc), so a full refresh updates every
            // view.
            mDirtyFlags = 0x8L;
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
        // Only BR.hasTime, BR.tipText and BR.time are accepted. Any other id returns false.
        if (BR.hasTime == variableId) {
            setHasTime((Boolean) variable);
        } else if (BR.tipText == variableId) {
            setTipText((String) variable);
        } else if (BR.time == variableId) {
            setTime((Long) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHasTime(@Nullable Boolean HasTime) {
        // Null is allowed. executeBindings unboxes it to false and hides the time view.
        this.mHasTime = HasTime;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasTime);
        super.requestRebind();
    }

    @Nullable
    public Boolean getHasTime() {
        return mHasTime;
    }

    public void setTipText(@Nullable String TipText) {
        this.mTipText = TipText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tipText);
        super.requestRebind();
    }

    @Nullable
    public String getTipText() {
        return mTipText;
    }

    public void setTime(@Nullable Long Time) {
        // Null is allowed and reaches DateUtil.getDateStr as 0.
        this.mTime = Time;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.time);
        super.requestRebind();
    }

    @Nullable
    public Long getTime() {
        return mTime;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int timeTvVISIBLEIntVisibility = 0;
        synchronized (this) {
            // Snapshot and clear happen under the lock, so a setter running mid-pass leaves its
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean hasTime = mHasTime;
        java.lang.String tipText = mTipText;
        java.lang.Long time = mTime;
        boolean hasTimeUnboxed = false;
        java.lang.String dateUtilGetDateStrTime = null;

        // Runs when hasTime changed or on a full refresh. Example: setHasTime(null) sets 0x1, and
        // 0x1 & 0x9 is nonzero. safeUnbox then gives false, so the visibility becomes View.GONE.
        if ((dirtyFlags & 0x9L) != 0) {
            // read safeUnbox(hasTime)
            hasTimeUnboxed = DynamicUtil.safeUnbox(hasTime);
            if ((dirtyFlags & 0x9L) != 0) {
                if (hasTimeUnboxed) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // read safeUnbox(hasTime) ? View.VISIBLE : View.GONE
            timeTvVISIBLEIntVisibility = ((hasTimeUnboxed) ? (View.VISIBLE) : (View.GONE));
        }
        // 0xc is time (0x4) plus full refresh (0x8). The date string is computed only when it will
        // be written below.
        if ((dirtyFlags & 0xcL) != 0) {
            // read DateUtil.getDateStr(safeUnbox(time))
            dateUtilGetDateStrTime = DateUtil.getDateStr(DynamicUtil.safeUnbox(time));
        }
        // Example: after only setTipText, dirtyFlags is 0x2. 0x2 & 0xa is nonzero while 0x2 & 0x9
        // and 0x2 & 0xc are zero, so only the message text changes.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.systemMessage, tipText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.timeTv, dateUtilGetDateStrTime);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // GONE hides the time view without clearing its text, so the last date string stays in
            // it.
            this.timeTv.setVisibility(timeTvVISIBLEIntVisibility);
        }
    }

    @NonNull
    public static ChatItemTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChatItemTipBinding>inflate(inflater, R.layout.chat_item_tip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChatItemTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and passes the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.chat_item_tip, null, false), bindingComponent);
    }

    @NonNull
    public static ChatItemTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatItemTipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose root tag is not this layout's marker is rejected with a RuntimeException
        // naming the tag found.
        if (!"layout/chat_item_tip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatItemTipBinding(bindingComponent, view);
    }
}
