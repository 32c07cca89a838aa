/*
 * Connects the views of ResourcesMainFragment's layout to the fragment's fields and routes their
 * clicks and page changes to its methods. The constructor looks up each id in source, casts and
 * stores the view on the target, and attaches a debouncing click listener that forwards to
 * onViewClicked. For the ViewPager it instead attaches a page-change listener that forwards only
 * onPageSelected. Every view given a listener is also kept in a field of this object, because
 * unbind must reach it again to detach the listener after the target's fields are cleared. The
 * constructor must run before the fragment touches its bound fields, and unbind may run only once,
 * after which those fields are null.
 */
package net.cylalix.app.eyu.recast.module.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;

/**
 * Implements Unbinder so the fragment can hold this object and release every binding through the
 * single unbind call.
 */
public class ResourcesMainFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; unbind nulls it and treats null as the
     * already-cleared state.
     */
    private ResourcesMainFragment target;

    /**
     * Each of these fields holds one view that received a listener, kept only so unbind can remove
     * that listener; views bound without a listener get no field here.
     */
    private View view2131759216;
    private View view2131757231;
    private View view2131757234;
    private View view2131756051;
    private View view2131755380;
    private View view2131755539;
    /**
     * The exact listener instance added to the ViewPager, stored because
     * removeOnPageChangeListener needs that same object to take it off again.
     */
    private ViewPager.OnPageChangeListener view2131755539OnPageChangeListener;
    private View view2131758878;
    private View view2131758876;
    private View view2131758881;
    private View view2131758882;
    private View view2131758885;
    private View view2131758886;
    private View view2131758890;

    @UiThread
    public ResourcesMainFragment_ViewBinding(final ResourcesMainFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message when the id is not found,
        // naming both the field and the click method that depend on this view.
        view = Utils.findRequiredView(source, R.id.btn_classify, "field 'btnClassify' and method 'onViewClicked'");
        target.btnClassify = Utils.castView(view, R.id.btn_classify, "field 'btnClassify'", ImageView.class);
        view2131759216 = view;
        // Being debounced, a tap arriving too soon after another may be ignored before
        // onViewClicked is reached; the listener captures target, which is why unbind must remove
        // it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click listener in this constructor calls this same method, so the fragment
                // must tell the clicked view apart by p0, for example by its id.
                target.onViewClicked(p0);
            }
        });
        // Lookup and cast happen in one call; no listener is attached, so only the target field
        // refers to this view.
        target.tabLeftTv = Utils.findRequiredViewAsType(source, R.id.tab_left_tv, "field 'tabLeftTv'", TextView.class);
        target.tabLeftLine = Utils.findRequiredViewAsType(source, R.id.tab_left_line, "field 'tabLeftLine'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_left, "field 'tabLeftLayout' and method 'onViewClicked'");
        target.tabLeftLayout = Utils.castView(view, R.id.tab_left, "field 'tabLeftLayout'", FrameLayout.class);
        view2131757231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabRightTv = Utils.findRequiredViewAsType(source, R.id.tab_right_tv, "field 'tabRightTv'", TextView.class);
        target.tabRightLine = Utils.findRequiredViewAsType(source, R.id.tab_right_line, "field 'tabRightLine'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_right, "field 'tabRightLayout' and method 'onViewClicked'");
        target.tabRightLayout = Utils.castView(view, R.id.tab_right, "field 'tabRightLayout'", FrameLayout.class);
        view2131757234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
        target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", ImageView.class);
        view2131756051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager' and method 'onPageSelected'");
        target.viewPager = Utils.castView(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        view2131755539 = view;
        // Only onPageSelected is forwarded; scroll-state and scroll-offset events are received and
        // dropped.
        view2131755539OnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is the index of the newly selected page, passed unchanged to the fragment.
                target.onPageSelected(arg0);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(view2131755539OnPageChangeListener);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_enter_classroom, "field 'enterClassroomBtn' and method 'onViewClicked'");
        target.enterClassroomBtn = Utils.castView(view, R.id.btn_enter_classroom, "field 'enterClassroomBtn'", ImageView.class);
        view2131758878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llNetdiskNewDialog1 = Utils.findRequiredViewAsType(source, R.id.ll_netdisk_new_dialog1, "field 'llNetdiskNewDialog1'", LinearLayout.class);
        target.llNetdiskNewDialog2 = Utils.findRequiredViewAsType(source, R.id.ll_netdisk_new_dialog2, "field 'llNetdiskNewDialog2'", LinearLayout.class);
        target.llNetdiskNewDialog3 = Utils.findRequiredViewAsType(source, R.id.ll_netdisk_new_dialog3, "field 'llNetdiskNewDialog3'", LinearLayout.class);
        target.layoutNewResource = Utils.findRequiredViewAsType(source, R.id.layout_new_resource, "field 'layoutNewResource'", LinearLayout.class);
        target.mDCIMPicItemLayout = Utils.findRequiredViewAsType(source, R.id.layout_pic_extra, "field 'mDCIMPicItemLayout'", LinearLayout.class);
        target.mQQPicItemLayout = Utils.findRequiredViewAsType(source, R.id.layout_pic_extra2, "field 'mQQPicItemLayout'", LinearLayout.class);
        target.notes3 = Utils.findRequiredViewAsType(source, R.id.notes3, "field 'notes3'", TextView.class);
        target.tvFileSourceTip = Utils.findRequiredViewAsType(source, R.id.tvFileSourceTip, "field 'tvFileSourceTip'", TextView.class);
        target.tvUploadCount = Utils.findRequiredViewAsType(source, R.id.tv_upload_count, "field 'tvUploadCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_upload_listarray, "field 'btnUploadListarray' and method 'onViewClicked'");
        target.btnUploadListarray = Utils.castView(view, R.id.btn_upload_listarray, "field 'btnUploadListarray'", FrameLayout.class);
        view2131758876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views get only a click listener and no field on the fragment, yet each
        // is still stored in this object so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.btn_close1, "method 'onViewClicked'");
        view2131758881 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addtores1, "method 'onViewClicked'");
        view2131758882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close2, "method 'onViewClicked'");
        view2131758885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addtores2, "method 'onViewClicked'");
        view2131758886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addtores3, "method 'onViewClicked'");
        view2131758890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.leftBtn, "method 'onViewClicked'");
        view2131755380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResourcesMainFragment target = this.target;
        // A second call finds target null and fails here rather than touching views already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClassify = null;
        target.tabLeftTv = null;
        target.tabLeftLine = null;
        target.tabLeftLayout = null;
        target.tabRightTv = null;
        target.tabRightLine = null;
        target.tabRightLayout = null;
        target.btnUpload = null;
        target.viewPager = null;
        target.titleLayout = null;
        target.enterClassroomBtn = null;
        target.llNetdiskNewDialog1 = null;
        target.llNetdiskNewDialog2 = null;
        target.llNetdiskNewDialog3 = null;
        target.layoutNewResource = null;
        target.mDCIMPicItemLayout = null;
        target.mQQPicItemLayout = null;
        target.notes3 = null;
        target.tvFileSourceTip = null;
        target.tvUploadCount = null;
        target.btnUploadListarray = null;

        // Removing the listener drops the anonymous class's reference to the fragment, so this
        // view no longer refers to the fragment through it.
        view2131759216.setOnClickListener(null);
        view2131759216 = null;
        view2131757231.setOnClickListener(null);
        view2131757231 = null;
        view2131757234.setOnClickListener(null);
        view2131757234 = null;
        view2131756051.setOnClickListener(null);
        view2131756051 = null;
        ((ViewPager) view2131755539).removeOnPageChangeListener(view2131755539OnPageChangeListener);
        // The page-change listener was removed above using the stored instance; clearing both
        // fields drops this object's references to the listener and the pager.
        view2131755539OnPageChangeListener = null;
        view2131755539 = null;
        view2131758878.setOnClickListener(null);
        view2131758878 = null;
        view2131758876.setOnClickListener(null);
        view2131758876 = null;
        view2131758881.setOnClickListener(null);
        view2131758881 = null;
        view2131758882.setOnClickListener(null);
        view2131758882 = null;
        view2131758885.setOnClickListener(null);
        view2131758885 = null;
        view2131758886.setOnClickListener(null);
        view2131758886 = null;
        view2131758890.setOnClickListener(null);
        view2131758890 = null;
        view2131755380.setOnClickListener(null);
        view2131755380 = null;
    }
}
