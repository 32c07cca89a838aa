/*
 * Data binding class for the header row of the add-music list. It holds a root and one title view,
 * and two variables: a presenter activity and a data string. Setting either variable marks its
 * dirty bit and requests a rebind; executeBindings then copies data into the title, or "本地音乐" when
 * data is null. The presenter is kept but no binding reads it.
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
 * Binds res/layout/adapter_add_music_item_locale: a header row; its text is data, or "本地音乐" when there is none.
 */
public class AdapterAddMusicItemLocaleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null, as neither view is found by id; both are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Nullable
    private java.lang.String mData;
    @Nullable
    private net.cylalix.app.eyu.ui.article.AddMusicNewActivity mPresenter;
    // dirty flags: 0x1 presenter, 0x2 data, 0x4 everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterAddMusicItemLocaleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the title at 1, found by their binding tags, which are then
        // cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 means "everything"; executeBindings tests it together with the data bit, so a
            // full rebind always sets the title.
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // The BR id picks the setter; an unknown id returns false, and a value of the wrong type
        // throws ClassCastException.
        if (BR.presenter == variableId) {
            setPresenter((net.cylalix.app.eyu.ui.article.AddMusicNewActivity) variable);
        } else if (BR.data == variableId) {
            setData((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable net.cylalix.app.eyu.ui.article.AddMusicNewActivity presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Marks bit 0x1, which no binding reads, so changing the presenter alone leaves the
            // title as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        // requestRebind schedules executeBindings instead of running it at once.
        super.requestRebind();
    }

    @Nullable
    public net.cylalix.app.eyu.ui.article.AddMusicNewActivity getPresenter() {
        return mPresenter;
    }

    public void setData(@Nullable java.lang.String data) {
        this.mData = data;
        synchronized (this) {
            // Marks bit 0x2, which makes executeBindings set the title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public java.lang.String getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released; a setData that lands after this point marks its bit
        // again and gets its own rebind.
        java.lang.String data = mData;
        // 0x6 covers data (0x2) and everything (0x4). For example, flags of 0x1 from setPresenter
        // alone skip this, while 0x3 sets the title.
        if ((dirtyFlags & 0x6L) != 0) {
            // data ?? "本地音乐"
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, data != null ? data : "本地音乐");
        }
    }

    @NonNull
    public static AdapterAddMusicItemLocaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterAddMusicItemLocaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterAddMusicItemLocaleBinding>inflate(inflater, R.layout.adapter_add_music_item_locale, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterAddMusicItemLocaleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterAddMusicItemLocaleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or a root that is already bound and whose tag the
        // constructor cleared, fails this check.
        if (!"layout/adapter_add_music_item_locale_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterAddMusicItemLocaleBinding(bindingComponent, view);
    }
}
