/*
 * Holds an EmptyMusic data object and a presenter for a row whose only bound view is its
 * LinearLayout root. The setters store their argument, set a dirty bit and request a rebind.
 * executeBindings only snapshots and clears mDirtyFlags and writes no view, so the row's look
 * comes from the layout resource alone. Instances come from inflate, or from bind on a view that
 * already carries this layout's tag.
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
 * Binds res/layout/adapter_add_music_item_no_music: the "no music" row, a fixed line.
 */
public class AdapterAddMusicItemNoMusicBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private net.cylalix.app.eyu.ui.article.moudle.music.EmptyMusic mData;
    @Nullable
    private net.cylalix.app.eyu.ui.article.AddMusicNewActivity mPresenter;
    // dirty flags: 0x1 presenter, 0x2 data, 0x4 everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterAddMusicItemNoMusicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Only index 0, the root LinearLayout, is mapped, so the array holds a single view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x4 and schedules a pass; once that pass clears the flags,
        // hasPendingBindings reports false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // As in the other bindings, 0x4 stands for everything, replacing whatever bits were
            // already set.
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
        // Returns true for the presenter and data ids and false for any other. A wrong-typed value
        // for a known id fails at the cast.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((net.cylalix.app.eyu.ui.article.AddMusicNewActivity) variable);
        } else if (BR.data == variableId) {
            setData((net.cylalix.app.eyu.ui.article.moudle.music.EmptyMusic) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable net.cylalix.app.eyu.ui.article.AddMusicNewActivity presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // 0x1 marks the presenter and setData uses 0x2. Either bit only keeps
            // hasPendingBindings true until the next pass clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Nullable
    public net.cylalix.app.eyu.ui.article.AddMusicNewActivity getPresenter() {
        return mPresenter;
    }

    /**
     * Accepts null, which is stored as is; observers of the data property are notified either way.
     */
    public void setData(@Nullable net.cylalix.app.eyu.ui.article.moudle.music.EmptyMusic data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public net.cylalix.app.eyu.ui.article.moudle.music.EmptyMusic getData() {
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
            // This reset is what lets hasPendingBindings return false after a pass. No view update
            // follows it, so a changed presenter or data object has no visible effect through this
            // binding.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AdapterAddMusicItemNoMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterAddMusicItemNoMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the row's layout resource. attachToRoot is passed straight through, so with
        // false the root only supplies layout parameters.
        return DataBindingUtil.<AdapterAddMusicItemNoMusicBinding>inflate(inflater, R.layout.adapter_add_music_item_no_music, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterAddMusicItemNoMusicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterAddMusicItemNoMusicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying exactly this layout's tag is accepted; any other view,
        // including one with a null tag, raises RuntimeException.
        if (!"layout/adapter_add_music_item_no_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterAddMusicItemNoMusicBinding(bindingComponent, view);
    }
}
