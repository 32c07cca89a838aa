/*
 * Binds one music category row: a title, an arrow shown while the category is checked, a GIF view
 * handed to an animation adapter, and a clickable container that forwards clicks to the presenter.
 * Two nullable variables, presenter and data, are stored by setters that mark bits 0x1 and 0x2,
 * and invalidateAll marks 0x4. executeBindings refreshes the views from data when 0x2 or 0x4 is
 * set, but attaches the click listener only on a full rebind. A click reads the current presenter
 * and data at that moment, and nothing happens when no presenter is set.
 */
package net.cylalix.app.eyu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.article.moudle.music.MCategory;

/**
 * Implementing the listener interface lets mCallback1 forward clicks to _internalCallbackOnClick
 * with source id 1.
 */
public class AdapterAddMusicItemCategoryBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both lookup tables are null, so all five views are found through their layout tags and
        // none by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView arrow;
    @android.support.annotation.NonNull
    public final pl.droidsonroids.gif.GifImageView container;
    // variables
    @android.support.annotation.Nullable
    private MCategory mData;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView1;
    @android.support.annotation.Nullable
    private net.cylalix.app.eyu.ui.article.AddMusicNewActivity mPresenter;
    @android.support.annotation.NonNull
    public final android.widget.TextView title;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;

    public AdapterAddMusicItemCategoryBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero observed fields: neither variable is watched for its own property changes; each is
        // only replaced through its setter.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.arrow = (android.widget.ImageView) bindings[2];
        this.arrow.setTag(null);
        this.container = (pl.droidsonroids.gif.GifImageView) bindings[3];
        this.container.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title = (android.widget.TextView) bindings[4];
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // mCallback1 is created before this call, so the first pass, which runs on bit 0x4, has a
        // listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full rebind, and it is the only bit that attaches the click
                // listener.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.presenter and BR.data are accepted; any other id returns false.
        if (BR.presenter == variableId) {
            setPresenter((net.cylalix.app.eyu.ui.article.AddMusicNewActivity) variable);
        }
        else if (BR.data == variableId) {
            setData((MCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@android.support.annotation.Nullable net.cylalix.app.eyu.ui.article.AddMusicNewActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No view reads presenter during a pass; this bit only schedules one. The click
            // callback still sees a new presenter because it reads the field when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public net.cylalix.app.eyu.ui.article.AddMusicNewActivity getPresenter() {
        return mPresenter;
    }
    public void setData(@android.support.annotation.Nullable MCategory Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 makes the next pass refresh the title, the arrow and the animation.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public MCategory getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, changes inside the MCategory object trigger no rebind; calling
        // setData again is what refreshes the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock, so a setter that runs during this pass
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.cylalix.app.eyu.ui.article.AddMusicNewActivity presenter = mPresenter;
        java.lang.String dataTitle = null;
        int dataCheckViewVISIBLEViewINVISIBLE = 0;
        MCategory data = mData;
        boolean dataCheck = false;

        // Mask 0x6 matches a data change (0x2) or a full rebind (0x4). A presenter-only change
        // (0x1) updates no view.
        if ((dirtyFlags & 0x6L) != 0) {


                // With null data, the title stays null and dataCheck stays false, so the title
                // text is cleared and the arrow is hidden.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.check
                    dataCheck = data.isCheck();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataCheck) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read data.check ? View.VISIBLE : View.INVISIBLE
                dataCheckViewVISIBLEViewINVISIBLE = ((dataCheck) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // INVISIBLE hides the arrow but keeps its space in the layout. For example, a checked
            // category gives VISIBLE, and an unchecked or null one gives INVISIBLE.
            this.arrow.setVisibility(dataCheckViewVISIBLEViewINVISIBLE);
            // The adapter receives data even when it is null.
            net.cylalix.app.eyu.tim.timApp.utils.DataBindingAdapter.startPlayMusicAnimal(this.container, data);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full rebind. Later data changes need no new
            // listener, because the callback reads the fields at click time.
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        net.cylalix.app.eyu.ui.article.AddMusicNewActivity presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        MCategory data = mData;



        presenterJavaLangObjectNull = (presenter) != (null);
        // With no presenter the click is dropped. Data is passed on as it is, possibly null.
        // sourceId goes unchecked because 1 is the only callback.
        if (presenterJavaLangObjectNull) {



            presenter.onCategoryClick(callbackArg_0, data);
        }
    }

    @NonNull
    public static AdapterAddMusicItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterAddMusicItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterAddMusicItemCategoryBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_add_music_item_category, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterAddMusicItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterAddMusicItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.adapter_add_music_item_category, null, false), bindingComponent);
    }

    @NonNull
    public static AdapterAddMusicItemCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterAddMusicItemCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the tagged root of this layout.
        if (!"layout/adapter_add_music_item_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterAddMusicItemCategoryBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
