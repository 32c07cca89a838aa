/*
 * Shows a resource screen inside SpatialResourcesActivity, with a ViewPager that holds one
 * MyResourcesSpatialFragment page under a two-tab header. onCreateView inflates and binds the
 * views. onActivityCreated then loads the current user and reads the saved netdisk flag. It also
 * compares the user's person id with the space owner id from the host activity, hides the upload
 * button and left tab, and installs the pager. Clicks and page changes arrive through the
 * generated binding class. createNetdisk sends a request, and on an accepted result code it saves
 * the flag and posts an event on RxBus.
 */
package net.cylalix.app.eyu.recast.module.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.base.RxBaseFragment;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.recast.module.resource.adapter.BaseFragmentPagerAdapter;
import net.cylalix.app.eyu.recast.module.resource.bean.ScanNewResourcesResult;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.CreateNetdiskBody;
import net.cylalix.app.eyu.recast.module.resource.bean.responsebody.CreateNetdiskResult;
import net.cylalix.app.eyu.recast.module.resource.dialog.ResourceClassificationDialog;
import net.cylalix.app.eyu.recast.module.resource.fragment.MyResourcesSpatialFragment;
import net.cylalix.app.eyu.recast.rx.RxBus;
import net.cylalix.app.eyu.recast.utils.SPUtils;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.netdisk.NetdiskUploadManager;
import net.cylalix.app.eyu.ui.spatial.view.SpatialResourcesActivity;
import net.cylalix.app.eyu.utils.ToastUtil;

/**
 * Module名称: 资源主页面 Fragment
 *
 * @see MyResourcesSpatialFragment 我的资源
 */
public class ResourcesSpatialFragment extends RxBaseFragment {
    /**
     * 资源分类按钮
     */
    @BindView(R.id.btn_classify)
    ImageView btnClassify;
    /**
     * 我的资源按钮的控件
     */
    @BindView(R.id.tab_left_tv)
    TextView tabLeftTv;
    /**
     * 我的资源下面的下标行
     */
    @BindView(R.id.tab_left_line)
    ImageView tabLeftLine;
    @BindView(R.id.tab_left)
    FrameLayout tabLeftLayout;
    /**
     * 片区资源按钮的控件
     */
    @BindView(R.id.tab_right_tv)
    TextView tabRightTv;
    /**
     * 片区资源下面的下标行
     */
    @BindView(R.id.tab_right_line)
    ImageView tabRightLine;
    @BindView(R.id.tab_right)
    FrameLayout tabRightLayout;
    /**
     * 上传资源的按钮
     */
    @BindView(R.id.btn_upload)
    ImageView btnUpload;
    /**
     * viewpager存放子fragment
     */
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.title_bar)
    RelativeLayout titleLayout;
    @BindView(R.id.btn_enter_classroom)
    ImageView enterClassroomBtn;
    Unbinder unbinder;
    /**
     * Starting at -1 means the first onPageSelected(0) from onActivityCreated always runs the tab
     * update. After that, selecting the page already shown changes nothing.
     */
    int curTabIndex = -1;   // 当前选中的页签，避免重复处理同一页
    /**
     * Mirrors the "isCreateNetdisk" SharedPreferences key. readIsCreateNetdisk loads it in
     * onActivityCreated, and saveIsCreateNetdisk writes it; the value defaults to false when the
     * key is absent.
     */
    boolean isCreateNetdisk = false;
    // 是否我的资源fragment
    public boolean isMyResources = true;


    JyUser mJyUser;
    ScanNewResourcesResult mScanNewResourcesResult;
    private BaseActivity mActivity;
    @BindView(R.id.ll_netdisk_new_dialog1)
    LinearLayout llNetdiskNewDialog1;
    @BindView(R.id.ll_netdisk_new_dialog2)
    LinearLayout llNetdiskNewDialog2;
    @BindView(R.id.ll_netdisk_new_dialog3)
    LinearLayout llNetdiskNewDialog3;
    @BindView(R.id.layout_new_resource)
    LinearLayout layoutNewResource;

    @BindView(R.id.layout_pic_extra)
    LinearLayout mDCIMPicItemLayout;
    @BindView(R.id.layout_pic_extra2)
    LinearLayout mQQPicItemLayout;
    @BindView(R.id.notes3)
    TextView notes3;
    @BindView(R.id.tvFileSourceTip)
    TextView tvFileSourceTip;
    @BindView(R.id.tv_upload_count)
    TextView tvUploadCount;
    private String currClick;
    private ArrayList<File> mSelectedImageList = new ArrayList<File>();
    private ArrayList<File> mSelectedFileList = new ArrayList<File>();
    private ArrayList<File> muploadList = new ArrayList<File>();

    private String userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fragment_resources_main, container, false);
        // Binding must run before any @BindView field is touched. The returned Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        enterClassroomBtn.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mJyUser is dereferenced just below, so the application must already hold a user at this
        // point.
        mJyUser = EyuApplication.I.getJyUser();
        readIsCreateNetdisk();
        // The cast requires the host to be SpatialResourcesActivity. If there is no activity,
        // userId stays null, the comparison below is false and the screen switches to the
        // other-user mode.
        if (getActivity() != null) {
            userId = ((SpatialResourcesActivity) getActivity()).getSpaceUserId();
        }
        // When the viewer is not the space owner, the right tab gets a different label and
        // isMyResources becomes false; otherwise both keep their defaults.
        if (!mJyUser.getPersonid().equals(userId)) {
            tabRightTv.setText(R.string.rc_resources);
            isMyResources = false;
        }
        findViewById(R.id.btn_upload).setVisibility(View.GONE);
        findViewById(R.id.tab_left).setVisibility(View.GONE);
        List<Fragment> mFragments = new ArrayList<Fragment>();
        // The adapter receives exactly one page, at index 0.
        mFragments.add(new MyResourcesSpatialFragment());
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        viewPager.setCurrentItem(0);
        // Called directly, so the tab highlight and curTabIndex are set here and do not depend on
        // the pager reporting a selection for item 0.
        onPageSelected(0);

        initNewResourceView();
        NetdiskUploadManager.instance().readCacheList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Every listed id is routed here by the binding class. Ids without a case below reach default
     * and do nothing.
     */
    @OnClick({R.id.btn_classify, R.id.btn_upload, R.id.tab_left, R.id.tab_right, R.id.btn_close1, R.id.addtores1, R.id.btn_close2, R.id.addtores2, R.id.addtores3, R.id.btn_upload_listarray, R.id.btn_enter_classroom, R.id.leftBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                getActivity().finish();
                break;
            case R.id.tab_right:
                // This skips the pager call when the right tab is already the current page.
                if (curTabIndex != 1) {
                    viewPager.setCurrentItem(1, true);
                }
                break;
            case R.id.btn_classify:
                // The popup is anchored to the title bar and receives the current user's
                // provincial-resources flag.
                new ResourceClassificationDialog(getActivity(), getJyUser().isOpenProvincialResources()).showPopupWindow(titleLayout);
                break;
            default:
                break;
        }
    }


    /**
     * Reached both from the pager listener and directly from onActivityCreated. Position 0
     * activates the left tab and shows its underline, and position 1 does the same for the right
     * tab. Any other position only updates curTabIndex.
     */
    @OnPageChange(R.id.viewpager)
    public void onPageSelected(int position) {
        if (curTabIndex != position) {
            curTabIndex = position;
            switch (position) {
                case 0:
                    tabLeftTv.setActivated(true);
                    tabLeftLine.setVisibility(View.VISIBLE);

                    tabRightTv.setActivated(false);
                    tabRightLine.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    tabLeftTv.setActivated(false);
                    tabLeftLine.setVisibility(View.INVISIBLE);

                    tabRightTv.setActivated(true);
                    tabRightLine.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The flag is written to preferences first and then to the field, so a later
     * readIsCreateNetdisk also returns true.
     */
    public void saveIsCreateNetdisk() {
        SPUtils.Instance().putBoolean("isCreateNetdisk", true);
        isCreateNetdisk = true;
    }

    private void readIsCreateNetdisk() {
        isCreateNetdisk = SPUtils.Instance().getBoolean("isCreateNetdisk", false);
    }

    public boolean isCreateNetdisk() {
        return isCreateNetdisk;
    }

    @Override
    public JyUser getJyUser() {
        return mJyUser;
    }

    public String getUserId() {
        return userId;
    }

    public void createNetdisk() {
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // subscription is tied to the fragment's DESTROY event, so no result arrives after
        // destruction.
        HttpApi.Instanse().getCmsGatewayService().createNetdisk(new CreateNetdiskBody(mJyUser.getPersonid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CreateNetdiskResult>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<CreateNetdiskResult>(getContext()) {
                    @Override
                    public void doOnNext(CreateNetdiskResult result) {
                        // Only the codes "000000" and "01001403" count as success. Both save the
                        // flag and post event 1 to RxBus listeners. A null result does nothing.
                        if (result != null && ("000000".equals(result.getResult()) || "01001403".equals(result.getResult()))) {
                            ResourcesSpatialFragment.this.saveIsCreateNetdisk();
                            RxBus.postEvent(1);
                        } else if (result != null) {
                            // Any other non-null result code shows a network-error toast and
                            // leaves the flag unchanged.
                            ToastUtil.showToast("当前网络异常，请稍后再试");
                        }
                    }
                });
    }

    private void initNewResourceView() {
        // The cast requires the host activity to be a BaseActivity.
        mActivity = (BaseActivity) getActivity();
        // Returning true consumes every touch on this layout, so those touches are not passed on
        // to other touch handling.
        layoutNewResource.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }
}
