/*
 * Drives the home tab of the work area. It has a title bar for switching the current top
 * organization, an ad banner, and a grid of micro apps grouped by category, with an edit mode that
 * moves apps into or out of their category groups. App data comes first from a local cache
 * (loadApp) and then from the server (refreshApp) into myChannels and categorys. cateChannels
 * buckets that data into cateMaps, and setUpViews draws it into the ItemGroupLayout sections that
 * initContainer stores in views, so initContainer must run before rebuildAppData. Static helpers
 * route a tapped app's URL to a native screen, another installed package, or the in-app browser
 * after fetching a single sign-on ticket. EventBus events refresh app badges, the pending-approval
 * count and the app list.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.MobClass;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dtr.zbar.scanqr.CaptureZbarActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylalix.app.educloud.EduCloudActivity;
import com.cylalix.eschoolbag.mobclass.fileselector.utils.TextUtil;
import com.cylalix.eschoolbag.mobclass.util.PreferencesUtil;

import edu.whty.net.article.event.EventBusWrapper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.entity.JyUserInfo;
import net.cylalix.app.eyu.http.async.AsyncTask;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.recast.module.resource.helper.EmptyViewUtil;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.tim.timApp.utils.PageShowUtils;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.MainActivity;
import net.cylalix.app.eyu.ui.UserType;
import net.cylalix.app.eyu.ui.addressbook.AddContactActivity;
import net.cylalix.app.eyu.ui.addressbook.AddressBookActivity;
import net.cylalix.app.eyu.ui.addressbook.SelectManager;
import net.cylalix.app.eyu.ui.app.ClassNotifyCreateActivity;
import net.cylalix.app.eyu.ui.app.NoticeResultActivity;
import net.cylalix.app.eyu.ui.archives.ArchivesActivity;
import net.cylalix.app.eyu.ui.article.ArticleDetailActivity;
import net.cylalix.app.eyu.ui.article.ImagesSelectorActivity;
import net.cylalix.app.eyu.ui.classinfo.ClassCreateOftenGroupActivity;
import net.cylalix.app.eyu.ui.classinfo.JoinClassWithQrActivity;
import net.cylalix.app.eyu.ui.classinfo.bean.SSoundResp;
import net.cylalix.app.eyu.ui.classrecords.ClassRecordsActivity;
import net.cylalix.app.eyu.ui.contact.ContactActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserPowerInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserTopOrgBean;
import net.cylalix.app.eyu.ui.dialog.lib.NiftyDialogBuilder;
import net.cylalix.app.eyu.ui.facedetect.FaceDetectActivity;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.message.DiscoveryNotifyCenterActivity;
import net.cylalix.app.eyu.ui.message.NotifyCenterActivity;
import net.cylalix.app.eyu.ui.message.adapter.PopAdapter;
import net.cylalix.app.eyu.ui.netdisk.NetdiskMainActivity;
import net.cylalix.app.eyu.ui.register.utils.CheckAssociateUtils;
import net.cylalix.app.eyu.ui.register_new.moudle.TicketResponse;
import net.cylalix.app.eyu.ui.tabspec.adapter.SelectOrgAdapter;
import net.cylalix.app.eyu.ui.tabspec.appManage.SchoolManageActivity;
import net.cylalix.app.eyu.ui.tabspec.bean.AppBean;
import net.cylalix.app.eyu.ui.tabspec.bean.AppCategoryBean;
import net.cylalix.app.eyu.ui.tabspec.bean.DataFactory;
import net.cylalix.app.eyu.ui.tabspec.bean.MainAppResponse;
import net.cylalix.app.eyu.ui.tabspec.bean.MyChannel;
import net.cylalix.app.eyu.ui.tabspec.bean.UserLevel;
import net.cylalix.app.eyu.ui.tabspec.channellib.ChannelHelepr;
import net.cylalix.app.eyu.ui.tabspec.views.AdView;
import net.cylalix.app.eyu.ui.work.ErrorNoteActivity;
import net.cylalix.app.eyu.ui.work.ExamineApproveActivity;
import net.cylalix.app.eyu.ui.work.WorkArrangeActivity;
import net.cylalix.app.eyu.ui.work.WorkListStudentActivity;
import net.cylalix.app.eyu.ui.work.WorkListTeacherActivity;
import net.cylalix.app.eyu.util.NetUtil;
import net.cylalix.app.eyu.utils.DisplayUtil;
import net.cylalix.app.eyu.utils.EduTools;
import net.cylalix.app.eyu.utils.HanziConver;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.utils.UmengEvent;
import net.cylalix.app.eyu.views.RecycleViewDivider;
import net.cylalix.app.eyu.widget.TitleActionBar;
import net.cylalix.edu.common.imageloader.GlideLoader;
import net.cylalix.edu.common.util.EmptyUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainNewFragmentV7 extends Fragment {
    private JyUser jyUser;
    /**
     * String event posted on EventBus; onEventMainThread(String) compares against it and, on a
     * match, re-reads the pending count into the title bar badge.
     */
    public static String UPDATE_DAIBAN = "update_daiban_count";
    private String[] operateItem = new String[]{};
    ChannelHelepr dataHelepr;
    ArrayList<MyChannel> myChannels = new ArrayList<MyChannel>();
    List<AppBean> appList = new ArrayList<>();
    /**
     * Holds TYPE_APP_DONE or TYPE_APP_EDIT. doEdit and doDone set it, and catChannelV6,
     * setUpViews, refreshViews, the adapter's convert and onAppItemClick all branch on it, so
     * changing it without a following refreshViews leaves the grid showing the old mode.
     */
    private int editApp = 0 ;
    public final static int TYPE_APP_DONE=0;//完成状态
    public final static int TYPE_APP_EDIT=1;//编辑状态
    View view;
    /**
     * Request code shared by the scan flows: checkPermissions and onRequestPermissionsResult route
     * on it, and enterX5Broaser passes it to the host activity's own checkPermissions for the scan
     * app entry.
     */
    public final static int PERMISSION_REQUESTCODE_CAMERA_SAN = 100;
    public final static String[] permissions_camera = new String[]{Manifest.permission.CAMERA};
    private static Handler handler;
    private View rootView;

    PopupWindow mFilterPopupWindow;

    @BindView(R.id.banner)
    AdView adView;

    @BindView(R.id.tv_complete)
    TextView tv_complete;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.title_bar)
    TitleActionBar titleBar;
    private String orgId;
    private String orgName;
    private PopupWindow popupWindow;
    private MainActivity mainActivity;
    private String teacherExpUrl;
    /**
     * Set when the server app fetch fails or returns no apps; onResume then reruns the whole
     * loadData (banner, cache and server) instead of only refreshApp.
     */
    boolean loadFail = false;
    /**
     * Newest updatetime already applied from the server. It starts at 0, so the first response
     * whose newest app time is positive is always applied; later responses rebuild the grid only
     * when some app's time is newer.
     */
    private long lastUpdateTime  =0;
    /**
     * True only after the power query for a school organization returns the role "all"; setUpViews
     * and refreshViews then add the synthetic manager tile to the bottom group.
     */
    private boolean isManager = false;
    /**
     * Second list whose badge markers (content) are cleared together with myChannels by
     * refreshAllList and the MyChannel event handler.
     */
    ArrayList<MyChannel> allList = new ArrayList<MyChannel>();
    Unbinder unbinder;
    public static final int MAX_COUNT = 11;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast has to happen before initUI, which uses mainActivity for the no-class dialog,
        // dp conversions, the org popup and the pending count; hosting this fragment in any other
        // activity type throws ClassCastException here.
        mainActivity = (MainActivity) getActivity();

        initUI();
        // Registration is paired with the unregister in onDestroy, so the three onEventMainThread
        // handlers keep receiving events while the view is destroyed but the fragment is alive;
        // handlers that touch views must tolerate that.
        EventBusWrapper.register(this);
        UmengEvent.addEvent(getActivity(), "action_work", "action_work_main");

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        EventBusWrapper.unRegister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mainnew_v7, container, false);
        // Binds the @BindView fields; unbinder is released in onDestroyView, after which those
        // fields are nulled, which is why loadData checks adView for null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Gives the banner a one-page placeholder so it has data to show before the ad request in
     * loadData returns.
     */
    private ArrayList<AdBean> initBannerDater() {
        ArrayList<AdBean> beens = new ArrayList<>();
        beens.add(new AdBean());
        return beens;
    }

    /**
     * Sets up the title bar, then starts loading. The pending badge comes first, then the user and
     * channel helper, the no-class prompt, manager status and the top-org title, and finally the
     * banner and apps.
     */
    private void initUI() {
        setNoticeNum();
        jyUser = EyuApplication.I.getJyUser();
        dataHelepr = new ChannelHelepr(getActivity(), null, jyUser);
        if(noJoinClass(jyUser))
        {
            showNoClassDialog(mainActivity);
        }
        // Runs before initContainer has filled views, so a synchronous refreshViews from the
        // non-school branch finds no layouts and draws nothing; the isManager value it sets is
        // picked up later by setUpViews.
        getUserPower();
        int topOrgCount = initTopOrg();
        titleBar.setTitle(orgName);

        // The dropdown arrow and click handler exist only when the user belongs to more than one
        // top organization; with one, the title is plain text.
        if (topOrgCount > 1) {
            titleBar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_white_down_arrow, 0);
            titleBar.getTitleView().setCompoundDrawablePadding(DisplayUtil.dip2px(mainActivity,7));
            titleBar.getTitleView().setOnClickListener(new MainNewFragmentV7TitleClickListener(this));
        }

        // On the student page both right buttons are hidden, so neither edit mode nor the approval
        // screen can be reached from the title bar.
        if (PageShowUtils.shouldShowStudentPage()) {
            titleBar.setRightBtnVisible(View.INVISIBLE);
            titleBar.setRightBtn2Visible(View.INVISIBLE);
        }
        titleBar.onRight1BtnClick(new TitleActionBar.OnBtnClickListener() {
            @Override
            public void doNext(View view) {
                doEdit();
            }
        });
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDone();
            }
        });
        titleBar.onRight2BtnClick(new TitleActionBar.OnBtnClickListener() {
            @Override
            public void doNext(View view) {
                Intent intent = new Intent(getActivity(), ExamineApproveActivity.class);
                intent.putExtra("waitDealNum", mainActivity.getWaitDealNum());
                // Request code 20; onActivityResult reads the returned waitDealNum to update the
                // pending badge in both this fragment and MainActivity.
                startActivityForResult(intent, 20);
                UmengEvent.addEvent(getActivity(), "action_work", "action_work_todo");
            }
        });
        loadData();

    }

    /**
     * Builds the organization popup on first use and reuses it afterwards. Showing it dims the
     * host through setLayerVisible and flips the arrow up; the popup's dismiss listener undoes
     * both.
     */
    void onTitleClick(View v) {
                if(popupWindow == null) {
                    initPopupWindow();
                }
                mainActivity.setLayerVisible(View.VISIBLE);
                popupWindow.showAsDropDown(titleBar);
                titleBar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_white_up_arrow, 0);
    }

    /**
     * Copies the last-used top organization into orgId and orgName when one is recorded (otherwise
     * they stay as they were) and returns how many top organizations the user has, which initUI
     * uses to decide on the dropdown.
     */
    private int initTopOrg() {
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
        String lastTopOrgId = loginInfo.getLast_top_org_id();
        String lastTopOrgName = loginInfo.getLast_top_org_name();
        if (!TextUtils.isEmpty(lastTopOrgId)) {
            orgId = lastTopOrgId;
            orgName = lastTopOrgName;
        }

        for (UserTopOrgBean bean : loginInfo.getUser_top_org()) {
            if (bean.getTop_org_id().equals(lastTopOrgId)) {
                break;
            }

        }
        return loginInfo.getUser_top_org().size();
    }

    /**
     * Builds the dropdown of the user's top organizations with the current one preselected;
     * picking a different entry calls switchTopOrg, and any pick dismisses the popup.
     */
    private void initPopupWindow() {
        RecyclerView orgRecyclerView = (RecyclerView) View.inflate(mainActivity, R.layout.popup_org_list, null);
        popupWindow = new PopupWindow(orgRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is set because on older platform versions a PopupWindow closes on
        // outside touches only when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.topInWindowAnim);
        popupWindow.setOnDismissListener(() -> {
            titleBar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_white_down_arrow, 0);
            mainActivity.setLayerVisible(View.GONE);
        });
        orgRecyclerView.setHasFixedSize(true);
        orgRecyclerView.setNestedScrollingEnabled(true);
        orgRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false));
        orgRecyclerView.addItemDecoration(new RecycleViewDivider(mainActivity, LinearLayoutManager.VERTICAL, 1, Color.parseColor("#DCDCDC")));

        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();

        String lastTopOrgId = loginInfo.getLast_top_org_id();
        // Index of the current organization in the list. For example, with orgs [A, B, C] and last
        // org B, the loop stops at B and pos is 1; with no recorded org, pos stays 0.
        int pos = 0;
        if (!TextUtils.isEmpty(lastTopOrgId)) {
            for (UserTopOrgBean item : loginInfo.getUser_top_org()) {
                if (item.getTop_org_id().equals(lastTopOrgId)) {
                    break;
                }
                pos = pos + 1;
            }
        }

        SelectOrgAdapter orgAdapter = new SelectOrgAdapter(R.layout.item_select_org, loginInfo.getUser_top_org(), pos);
        orgRecyclerView.setAdapter(orgAdapter);
        orgAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the already selected org only dismisses. A new selection is marked in the
            // adapter before the server call, while orgId, the title and the saved user change
            // only on a successful response.
            if (position != orgAdapter.getSelectedPosition()) {
                orgAdapter.setSelection(position);
                UserTopOrgBean item = orgAdapter.getItem(position);
                if (item != null) {
                    switchTopOrg(item);
                }
            }
            popupWindow.dismiss();
        });
    }

    /**
     * Asks the server to make bean the user's current top organization. On success it updates the
     * title, fields and persisted user, reports success, recomputes manager status and broadcasts
     * the switch.
     */
    private void switchTopOrg(UserTopOrgBean bean) {
        String usession_id = EyuApplication.I.getJyUser().getUsessionid();
        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", bean.getTop_org_id());
        map.put("usession_id", usession_id);
        HttpApi.Instanse().getContactService().changeUserTopOrg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            // The raw body is parsed as JSON and only the code "000000" applies
                            // the switch; any other code is ignored silently, and parse or read
                            // errors are only printed.
                            String code = new JSONObject(result.string()).getString("code");
                            if ("000000".equals(code)) {
                                orgId = bean.getTop_org_id();
                                orgName = bean.getTop_org_name();
                                titleBar.setTitle(orgName);
                                JyUserInfo userInfo = EyuApplication.I.getJyUser().getUserInfo();
                                userInfo.setLast_top_org_name(bean.getTop_org_name());
                                userInfo.setLast_top_org_id(bean.getTop_org_id());
                                EyuApplication.I.getJyUser().setUserInfo(userInfo);
                                // Persists the whole user under "eyu.user", the same key
                                // enterX5Broaser reads back when it is given no user.
                                EyuApplication.I.saveObject(EyuApplication.I.getJyUser(), "eyu.user");
                                ToastUtil.showToast("切换成功");
                                // Manager rights depend on the organization, so the bottom group
                                // must be recomputed for the new one.
                                getUserPower();
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setEventType("switch_user_top_org");
                                // Other screens listening on the default bus learn of the switch
                                // through the event type "switch_user_top_org".
                                EventBus.getDefault().post(eventMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Decides whether the manager tile should appear. Only a current top org whose org_type is "2"
     * triggers the server power query; any other org type, or an org id not found in the list,
     * clears isManager at once. Each path ends in refreshViews.
     */
    private void getUserPower() {
        JyUserInfo userInfo = EyuApplication.I.getJyUser().getUserInfo();
        String lastTopOrgId = userInfo.getLast_top_org_id();
        boolean isSchool = false;
        for (UserTopOrgBean bean : userInfo.getUser_top_org()) {
            if (bean.getTop_org_id().equals(lastTopOrgId)) {
                if ("2".equals(bean.getOrg_type())) {
                    isSchool = true;
                }
                break;
            }
        }

        if (!isSchool) {
            //如果不是学校，不展示管理
            isManager = false;
            refreshViews();
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("top_org_id", lastTopOrgId);
            map.put("user_id", EyuApplication.I.getJyUser().getPersonid());
            HttpApi.Instanse().getContactService().getUserPower(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<UserPowerInfo>() {

                        @Override
                        public void doOnNext(UserPowerInfo result) {
                            // isManager is reset before scanning so a role list without "all", or
                            // a null list, removes a previously shown manager tile; a non-success
                            // code leaves the current state and views untouched.
                            if ("000000".equals(result.getCode())) {
                                isManager = false;
                                if (result.getResult() != null) {
                                    for (String role : result.getResult()) {
                                        if ("all".equals(role)) {
                                            //管理员
                                            isManager = true;
                                            break;
                                        }
                                    }
                                }
                                refreshViews();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ToastUtil.showToast("当前网络异常，请稍后再试");
                        }
                    });
        }
    }

    /**
     * Sizes the banner to the screen width minus 30dp at an aspect ratio of 2.3. For example, a
     * 1080px screen at density 3 gives 1080 - 90 = 990px wide and (int)(990 / 2.3) = 430px high.
     */
    private void setBanner() {
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(mainActivity) - DisplayUtil.dip2px(mainActivity, 30);
        params.height = (int) (params.width / 2.3);
        adView.setLayoutParams(params);
    }

    /**
     * Enters edit mode. It shows the done button, hides the title buttons, pending badge, host
     * tabs and banner, and redraws the bottom group with every non-category app so each can be
     * toggled.
     */
    public void doEdit() {
        tv_complete.setVisibility(View.VISIBLE);
        titleBar.setRightBtn2Visible(View.INVISIBLE);
        titleBar.setRightBtnVisible(View.INVISIBLE);
        tv_num.setVisibility(View.GONE);
        editApp=TYPE_APP_EDIT;
        mainActivity.setTabVisible(View.GONE);
        adView.setVisibility(View.GONE);
        refreshViews();
    }

    /**
     * Leaves edit mode and restores the chrome hidden by doEdit. It saves the app arrangement only
     * when the set of category app ids differs from the one recorded at the last load or save.
     */
    public void doDone() {
        tv_complete.setVisibility(View.GONE);
        titleBar.setRightBtn2Visible(View.VISIBLE);
        titleBar.setRightBtnVisible(View.VISIBLE);
        setNoticeNum();
        editApp=TYPE_APP_DONE;
        adView.setVisibility(View.VISIBLE);
        mainActivity.setTabVisible(View.VISIBLE);
        refreshViews();
        //判断我的应用是否发生变化
        if(lastMyChannelIds != null && !lastMyChannelIds.equals(getMyChannelIds())) {
            lastMyChannelIds = getMyChannelIds();
            dataHelepr.saveData(true,myChannels);
            // The background write gets its own copy of the list, so a later clear and addAll on
            // myChannels from the main thread cannot change the list being written; the channel
            // objects themselves are still shared.
            ArrayList<MyChannel> snapshot = new ArrayList<>(myChannels);
            Flowable.create(e ->
            {
                dataHelepr.saveDataNoChange(snapshot);
                e.onComplete();
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * Back-press hook for a caller: in normal mode it returns true to let back proceed; in edit
     * mode it finishes editing through doDone and returns false so the press is consumed.
     */
    public boolean canBack()
    {
        if(editApp==TYPE_APP_DONE)
        {
            return true;
        }
        doDone();
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        String operate = bundle.getString("operate");
        String table = bundle.getString("table");
        String broadcast = bundle.getString("broadcast");
        boolean homeMsg = bundle.getBoolean("homeMsg", false);
        if ("updateApp".equals(operate)) {
            DataFactory.getMainData(mainActivity, new BaseSubscriber<MainAppResponse>() {
                @Override
                public void doOnNext(MainAppResponse result) {
                    if (result != null) {
                        // An empty app list or missing categories leaves the current grid as it
                        // is.
                        if (result.microappList != null && result.microappList.size() > 0 && result.categorys != null) {
                            categorys = result.categorys;
                            myChannels.clear();
                            myChannels.addAll(result.microappList);
                            for(MyChannel item: myChannels)
                            {
                                // Each channel carries the category list as JSON because the cache
                                // stores only channels; loadApp restores the categories from the
                                // first cached channel.
                                item.categorys = new Gson().toJson(categorys);
                            }
                            //给分类的数据排序
                            Collections.sort(categorys);
                            rebuildAppData(myChannels, true);
                        }
                    }
                }
            });

        } else if (!TextUtils.isEmpty(broadcast)) {
            if ("update_join_class_success".equals(broadcast)) {
                jyUser = EyuApplication.I.getJyUser();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadFail) {
            loadData();
        }
        else
        {
            refreshApp();
        }
    }

    /**
     * Copies platform, login platform, area and city codes from the current user onto childUser
     * and forces its user type to student.
     */
    private void setChildData(JyUser childUser) {
        childUser.setPlatformCode(jyUser.getPlatformCode());
        childUser.setLoginPlatformCode(jyUser.getLoginPlatformCode());
        childUser.setUsertype(UserType.STUDENT.toString());
        childUser.setAreaCode(jyUser.getAreaCode());
        childUser.setCityCode(jyUser.getCityCode());

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Records a home analytics event for a tapped app by its display title: known titles map to
     * fixed event keys, and any other title gets a key derived from the title.
     */
    public static final void addThirdAppEvent(Context context, String titleName) {
        switch (titleName) {
            case "通知公告":
                UmengEvent.addHomeEvent(context, "action_work_app_tzgg");
                break;
            case "公文流转":
                UmengEvent.addHomeEvent(context, "action_work_app_gwlz");
                break;
            case "考勤打卡":
                UmengEvent.addHomeEvent(context, "action_work_app_kqdk");
                break;
            case "班牌管理":
                UmengEvent.addHomeEvent(context, "action_work_app_bpgl");
                break;
            case "问卷调查":
                UmengEvent.addHomeEvent(context, "action_work_app_wjdc");
                break;
            case "课程社区":
                UmengEvent.addHomeEvent(context, "action_work_app_kcsq");
                break;
            case "错题本":
                UmengEvent.addHomeEvent(context, "action_work_app_ctb");
                break;
            case "基地校":
                UmengEvent.addHomeEvent(context, "action_work_app_jdx");
                break;
            case "学情跟踪":
                UmengEvent.addHomeEvent(context, "action_work_app_xqgz");
                break;
            case "移动讲台":
                UmengEvent.addHomeEvent(context, "action_work_app_ydjt");
                break;
            case "渔渔课堂":
                UmengEvent.addHomeEvent(context, "action_work_app_yykt");
                break;
            case "教材资源":
                UmengEvent.addHomeEvent(context, "action_work_app_jczy");
                break;
            case "练习":
                UmengEvent.addHomeEvent(context, "action_work_app_dxjc");
                break;
            case "教学分析":
                UmengEvent.addHomeEvent(context, "action_work_app_sxfx");
                break;
            case "学生点评":
                UmengEvent.addHomeEvent(context, "action_work_app_xsdp");
                break;
            case "习惯养成":
                UmengEvent.addHomeEvent(context, "action_work_app_xgyc");
                break;
            case "主题讨论":
                UmengEvent.addHomeEvent(context, "action_work_app_zttl");
                break;
            case "教学助手":
                UmengEvent.addHomeEvent(context, "action_work_app_jxzs");
                break;
            case "班级圈":
                UmengEvent.addHomeEvent(context, "action_work_app_bjq");
                break;
            default:
                // Unknown titles fall back to "action_work_app" followed by the HanziConver
                // getPinYin result for the title.
                UmengEvent.addHomeEvent(context, getAppActionName(context, titleName));
                break;
        }
    }

    private static String getAppActionName(Context context,String title) {

        return "action_work_app"+HanziConver.getInst(context).getPinYin(title);
    }

    /**
     * Appends the user's identity parameters to a page URL. An empty URL gives "". A URL with no
     * "?" gets the full fixed set, including usertype. A URL that already has a query gets only
     * the parameters whose "&name=" marker is absent, and usertype is never added in that branch.
     */
    public static String buildUrl(String org, JyUser jyUser) {
        if (TextUtils.isEmpty(org)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(org);
        if (org.contains("?")) {
            // 拼接缺少的参数
            if (!org.contains("&platformCode=")) {
                sb.append("&platformCode=" + jyUser.getPlatformCode());
            }
            if (!org.contains("&personId=")) {
                sb.append("&personId=" + jyUser.getPersonid());
            }
            if (!org.contains("&orgaid=")) {
                sb.append("&orgaid=" + jyUser.getOrgid());
            }
            if (!org.contains("&organame=")) {
                // The organization name is URL-encoded because it may contain spaces or non-ASCII
                // text; the other values are appended as they are.
                sb.append("&organame=" + URLEncoder.encode(jyUser.getOrganame()));
            }
            if (!org.contains("&loginPlatformCode=")) {
                sb.append("&loginPlatformCode=" + jyUser.getLoginPlatformCode());
            }
            if (!org.contains("&level=")) {
                sb.append("&level=" + jyUser.getLevel());
            }
            if (!org.contains("&versionCode=")) {
                sb.append("&versionCode=" + EduTools.getVersionCode(EyuApplication.I));
            }
            return sb.toString();
        } else {
            return org + "?platformCode=" + jyUser.getPlatformCode()
                    + "&personId=" + jyUser.getPersonid()
                    + "&orgaid=" + jyUser.getOrgid()
                    + "&usertype=" + jyUser.getSusertype()
                    + "&organame=" + URLEncoder.encode(jyUser.getOrganame())
                    + "&loginPlatformCode=" + jyUser.getLoginPlatformCode()
                    + "&level=" + jyUser.getLevel()
                    + "&versionCode=" + EduTools.getVersionCode(EyuApplication.I);
        }
    }

    /**
     * Adds the identity parameters and then opens the page through the four-argument ssoLoigin,
     * which does not open the page when no ticket can be obtained.
     */
    public static void enterH5Browser(String url, JyUser jyUser, Context context, boolean isShowTitle) {
        String addPamartUrl = buildUrl(url, jyUser);
        ssoLoigin(addPamartUrl, jyUser, context, isShowTitle);
    }


    /**
     * 单点登录专用
     *
     * @param url               本地地址
     * @param jyUser
     * @param context
     * @param redirectWhenFial 获取ticket失败时是否直接跳转
     */
    public static void ssoLoigin(String url, JyUser jyUser, Context context, boolean isShowTitle, String tilte, boolean redirectWhenFial, ChatUtils.CallBack<String> callBack) {
        // Core sign-on routine. It fetches a ticket for the user's person id and opens the URL in
        // X5BrowserActivity with the session id and ticket appended. redirectWhenFial decides
        // whether a failed ticket request still opens the page, with an empty ticket, or only
        // shows a toast. callBack gets the ticket, or "" after a failure.
        if (jyUser == null) {
            // A null user falls back to the application's current user; the short overloads pass
            // null on purpose.
            jyUser = EyuApplication.I.getJyUser();
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("persionId",jyUser.getPersonid());
        HttpApi.Instanse().getRegisterService(jyUser.getAamifUrl()).getTicketByPersonIdReq(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TicketResponse>(context,false) {
                    @Override
                    public void doOnNext(TicketResponse result) {
                        if ("000000".equals(result.result)) {
                            // With redirectWhenFial false, a success code with an empty ticket
                            // stops here with a toast. With it true, the page opens with an empty
                            // ticket value instead.
                            if (!redirectWhenFial && EmptyUtils.isEmpty(result.ticket)) {
                                showToast("ticket为空，请重试!");
                                return;
                            }
                            Intent intent = new Intent(context, X5BrowserActivity.class);
                            // NEW_TASK is required because context can be a non-Activity context,
                            // from which startActivity otherwise throws.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", buildUrl(url, result.ticket));
                            intent.putExtra("showTitle", isShowTitle);
                            if(!TextUtils.isEmpty(tilte))
                            {
                                intent.putExtra("tilte", tilte);
                            }
                            context.startActivity(intent);
                            if(callBack!=null)
                                callBack.doNext(result.ticket);
                        } else  {
                            // Non-success codes go through onError so that the redirect-or-toast
                            // decision and the callback live in one place.
                            onError(new Throwable("获取ticket失败："+result.desc));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (redirectWhenFial) {
                            Intent intent = new Intent(context, X5BrowserActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", buildUrl(url, ""));
                            intent.putExtra("showTitle", isShowTitle);
                            if(!TextUtils.isEmpty(tilte))
                            {
                                intent.putExtra("tilte", tilte);
                            }
                            context.startActivity(intent);
                        } else {
                            ToastUtil.showToast("当前网络异常，请稍后再试");
                        }
                        // The callback is also told about failures, always with an empty string,
                        // so callers can stop waiting in every outcome.
                        if(callBack!=null)
                            callBack.doNext("");
                    }
                });
    }

    /**
     * Appends the session id from preferences and the ticket. For example, "p?a=1" with session S
     * and ticket T gives "p?a=1&u=S&ticket=T", and "p" gives "p?u=S&ticket=T".
     */
    private static String buildUrl(String loacalUrl, String ticket) {
        String usessionid = "";
        if (TextUtils.isEmpty(usessionid)) {
            usessionid = EyuPreference.I().getString("usessionid", "");
        }

        String result;
        if (loacalUrl.contains("?")) {
            result = loacalUrl + "&u=" + usessionid;
        } else {
            result = loacalUrl + "?u=" + usessionid;
        }

        result = result + "&ticket=" + ticket;
        return result;
    }

    /**
     * 单点登录专用
     *
     * @param url
     * @param jyUser
     * @param context
     */
    public static void ssoLoigin(String url, JyUser jyUser, Context context, boolean isShowTitle, String tilte) {
        // Title-carrying variant that does not open the page when the ticket request fails.
        ssoLoigin(url, jyUser, context, isShowTitle, tilte, false,null);
    }


    /**
     * Variants for callers without a user: they use the current user, show the title bar and open
     * the page even when the ticket request fails.
     */
    public static void ssoLoigin(String url, Context context) {
        ssoLoigin(url, null, context, true, null, true,null);
    }

    public static void ssoLoigin(String url, Context context,ChatUtils.CallBack<String> callBack) {
        ssoLoigin(url, null, context, true, null, true,callBack);
    }

    /**
     * Posts the toast to the main looper so it can be called from any thread.
     */
    private static void showToast(final String toast) {

        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showToast(toast));
    }
    /**
     * Most common entry: no custom title and no redirect on failure.
     */
    public static void ssoLoigin(String url, JyUser jyUser, Context context, boolean isShowTitle) {
        ssoLoigin(url, jyUser, context, isShowTitle, null);
    }

    /**
     * Rebuilds appList from catChannelV6's grouping, one AppBean per non-empty group in insertion
     * order; the "more" group gets an empty name so it shows without a heading.
     */
    public void getAppList(List<MyChannel> datas) {
        appList.clear();
        LinkedHashMap<String, ArrayList<MyChannel>> cates = catChannelV6(datas);
        for (Map.Entry<String, ArrayList<MyChannel>> entry : cates.entrySet()) {
            AppBean appBean = new AppBean(entry.getKey());
            appBean.appList = entry.getValue();
            if (appBean.appList.size() > 0) {
                if("more".equals(appBean.name))
                {
                    appBean.name = "";
                }
                appList.add(appBean);
            }
        }
    }


    /**
     * Collects apps that have both a name and an id and whose personClassify is not "0", meaning
     * those outside their category groups; the "more" tile passes this list to AllAppActivity.
     */
    public ArrayList<MyChannel> getMorchannels() {
        ArrayList<MyChannel> list = new ArrayList<>();
        if (myChannels != null && myChannels.size() > 0) {
            for (MyChannel item : myChannels) {
                if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.id)) {
                    if (!"0".equals(item.getPersonClassify())) {
                        list.add(item);
                    }
                }
            }
        }

        return list;
    }


    /**
     * Groups apps by category name into an insertion-ordered map. On the student page every named
     * app goes into "more". Otherwise each category gets a list in categorys order; "0" apps go
     * into their category, or into "其他" when their category is blank or unknown. Other apps go
     * into "more" in edit mode; in normal mode they are replaced by one moreChannel entry.
     */
    public LinkedHashMap<String, ArrayList<MyChannel>> catChannelV6(List<MyChannel> datas) {
        LinkedHashMap<String, ArrayList<MyChannel>> cates = new LinkedHashMap<>();
        boolean hasMore=false;
        if(PageShowUtils.shouldShowStudentPage())
        {
            for (MyChannel item : datas) {
                if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.id)) {
                    ArrayList<MyChannel> list = cates.get("more");
                    if (list == null) {
                        list = new ArrayList<>();
                        cates.put("more", list);
                    }
                    list.add(item);
                }
            }
            return cates;
        }

        // Without categories there is nothing to group by, so an empty map is returned.
        if(categorys == null) {
            return cates;
        }
        for (AppCategoryBean item : categorys) {
            ArrayList<MyChannel> list = new ArrayList<>();
            cates.put(item.getCategoryName(), list);
        }

        if (datas != null && datas.size() > 0) {
            for (MyChannel item : datas) {
                if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.id)) {
                    if (!"0".equals(item.getPersonClassify())) {
                        // In normal mode non-category apps are not listed one by one; hasMore only
                        // records that at least one exists.
                        if(editApp==0)
                        {
                            hasMore = true;
                        }
                        else {
                            ArrayList<MyChannel> list = cates.get("more");
                            if (list == null) {
                                list = new ArrayList<>();
                                cates.put("more", list);
                            }
                            // channelType 12 marks an app shown in the "more" bucket and 10 an app
                            // in a category; these are the only values set here.
                            item.channelType = 12;
                            list.add(item);
                        }
                    } else {
                        item.channelType = 10;
                        if (!TextUtils.isEmpty(item.categoryName) && cates.get(item.getCategoryName()) != null) {
                            // 分类不为空且在分类中，加入分类中，否则加入`其他`
                            ArrayList<MyChannel> list = cates.get(item.getCategoryName());
                            if (list == null) {
                                list = new ArrayList<>();
                                cates.put(item.getCategoryName(), list);
                            }
                            list.add(item);
                        } else {
                            // `其他`
                            ArrayList<MyChannel> list = cates.get("其他");
                            if (list == null) {
                                list = new ArrayList<>();
                                cates.put("其他", list);
                            }
                            list.add(item);
                        }
                    }
                }
            }
        }
        // For example, two non-category apps in normal mode add a single moreChannel entry to
        // "more", not two items.
        if(editApp==0 && hasMore) {
            ArrayList<MyChannel> list = cates.get("more");
            if (list == null) {
                list = new ArrayList<>();
                cates.put("more", list);
            }
            //放入更多的位置
            list.add(moreChannel);
        }

        return cates;
    }

    private String lastMyChannelIds;

    /**
     * Joins the ids of apps with personClassify "0", each followed by a comma. For example,
     * category apps with ids 3 and 7 give "3,7,". doDone compares this string to detect edits, and
     * an empty or null list gives "".
     */
    public String getMyChannelIds() {
        if(EmptyUtils.isEmpty(myChannels)){
            return "";
        }
        StringBuilder sb  = new StringBuilder();
        for(MyChannel item: myChannels)
        {
            if("0".equals(item.getPersonClassify()))
                sb.append(item.id).append(',');
        }
        return sb.toString();
    }



    /**
     * Shows cached apps quickly, then always asks the server through refreshApp. The cache is read
     * in doInBackground, and all field updates happen in onPostExecute on the main thread.
     */
    private void loadApp() {
        new AsyncTask<Void, Void, Void>() {
            List<MyChannel> datas;

            @Override
            protected Void doInBackground(Void... voids) {
                datas = dataHelepr.getCashData();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (datas != null && datas.size() > 0) {
                    // Categories are restored from the JSON carried on the first cached channel;
                    // if it does not parse, the cached apps are ignored and only the server
                    // refresh can fill the grid.
                    categorys = new Gson().fromJson(datas.get(0).categorys, new TypeToken<List<AppCategoryBean>>() {
                    }.getType());
                    if (categorys != null) {
                        Collections.sort(categorys);
                        myChannels.clear();
                        myChannels.addAll(datas);
                        lastMyChannelIds = getMyChannelIds();
                        initContainer();
                        // Cached data is drawn without writing it back, since it came from the
                        // cache.
                        rebuildAppData(myChannels, false);
                    }
                }
                refreshApp();
            }
        }.execute();
    }

    boolean shoudUpdate = false;


    /**
     * Fetches the app list from the server. On an error, a null result or an empty list it marks
     * loadFail and shows the empty view when nothing is displayed. A newer list with categories
     * replaces myChannels, rebuilds the containers and grid and writes the cache.
     */
    private void refreshApp() {

        DataFactory.getMainData(mainActivity, new BaseSubscriber<MainAppResponse>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                loadFail = true;
                showEmptyView();
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }

            @Override
            public void doOnNext(MainAppResponse result) {
                if (result != null && result.microappList != null && result.microappList.size() > 0) {
                    long curUpdateTime = getLatestTime(result.microappList);
                    // A response whose newest updatetime is not greater than lastUpdateTime is
                    // treated as unchanged and skipped, which keeps onResume refreshes from
                    // rebuilding the grid.
                    if(lastUpdateTime < curUpdateTime)
                    {
                        // lastUpdateTime advances only together with a successful rebuild, so a
                        // response without categories is retried on the next refresh.
                        if(result.categorys !=null ) {
                            lastUpdateTime = curUpdateTime;
                            categorys = result.categorys;
                            Collections.sort(categorys);
                            myChannels.clear();
                            myChannels.addAll(result.microappList);
                            for(MyChannel item: myChannels)
                            {
                                item.categorys = new Gson().toJson(categorys);
                            }
                            lastMyChannelIds = getMyChannelIds();
                            initContainer();
                            rebuildAppData(myChannels, true);
                        }
                    }
                } else {
                    loadFail=true;
                    showEmptyView();
                }

            }

        });
    }

    /**
     * Returns the largest updatetime in the list, or 0 for null or empty. For example, times [5,
     * 9, 7] give 9.
     */
    private long getLatestTime(ArrayList<MyChannel> appList) {
        if(appList ==null || appList.size() ==0)
        {
            return 0;
        }
        long maxValue = appList.get(0).updatetime;
        for(int i=1;i<appList.size();i++)
        {
            long updateTime  = appList.get(i).updatetime;
            if(updateTime > maxValue)
            {
                maxValue = updateTime;
            }
        }

        return maxValue;
    }

    /**
     * Replaces the container with the empty placeholder only when no apps are loaded, so a failed
     * refresh keeps an already drawn grid.
     */
    public void showEmptyView(){
        if(EmptyUtils.isEmpty(myChannels)){
            //没有数据
            contaner.removeAllViews();
            View view = EmptyViewUtil.createListEmptyView(mainActivity, "暂无应用");
            contaner.addView(view);
        }
    }

    /**
     * Regroups myChannels into cateMaps and redraws every section. With isUpdate set, it also
     * writes a snapshot to the helper's default-data store on an io thread. The datas argument is
     * not read; grouping always uses myChannels.
     */
    private void rebuildAppData(List<MyChannel> datas, final boolean isUpdate) {
        cateChannels();
        setUpViews();

        //将结果存到默认数据的数据库中去
        if(isUpdate) {
            ArrayList<MyChannel> snapshot = new ArrayList<>(myChannels);
            Flowable.create(a ->
            {
                dataHelepr.saveDataNoChange(snapshot);
                a.onComplete();
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }

    }


    /**
     * Starts loading: placeholder banner, asynchronous ad request, then cached and server apps
     * through loadApp.
     */
    private void loadData() {
        // adView is null after onDestroyView unbinds, for example when onResume runs without a
        // view, so loading is skipped.
        if (adView == null) {
            return;
        }
        adView.setData(initBannerDater());
        DataFactory.getAdData(mainActivity, new BaseSubscriber<AdBean>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);

            }

            @Override
            public void doOnNext(AdBean result) {
                // The ad callback can arrive after the view is gone, so the binding is checked
                // again.
                if (adView == null) {
                    return;
                }
                if (result != null) {
                    if ("000000".equals(result.result) && result.data != null && result.data.size() > 0) {
                        // Ads are ordered by AdBean's own comparison before display; a non-success
                        // code or an empty list keeps the placeholder.
                        Collections.sort(result.data);
                        adView.setData(result.data);
                    }
                }
            }
        });
        loadApp();
    }


    /**
     * Looks for an entry with the same name in myChannels; on a match it copies that entry's
     * appseq onto item and returns true. Matching by name means items with equal names are treated
     * as the same app.
     */
    private boolean findMyChannel(MyChannel item, List<MyChannel> myChannels) {
        for (MyChannel myItem : myChannels) {
            if (myItem.name.equals(item.name)) {
                item.appseq = myItem.appseq;
                return true;
            }
        }
        return false;
    }

    //通知主界面开始显示高亮背景
    public void notifyMainDisplayShadow() {
        Bundle bundle = new Bundle();
        bundle.putString("broadcast", "display_shadow");
        EventBus.getDefault().post(bundle);
    }

    public void notifyMainDismissShadow() {
        Bundle bundle = new Bundle();
        bundle.putString("broadcast", "dismiss_shadow");
        EventBus.getDefault().post(bundle);
    }


    /**
     * Requests the user's level by person id and type; the callback returns early when the host
     * activity is gone or finishing.
     */
    private void getUserLevel() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", jyUser.getPersonid());
        map.put("usertype", jyUser.getUsertype());
        HttpApi.Instanse().getUserLevelService().getUserLevel(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserLevel>() {

                    @Override
                    public void doOnNext(UserLevel result) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;

                        }
                        if (result != null) {
                            if ("000000".equals(result.result)) {

                            }
                        }
                    }
                });
    }

    /**
     * Formats a count, abbreviating values of 10000 and up to one decimal place plus a suffix
     * character drawn at 12dp. For example, 12345 gives 1.2345, then "1.2" plus the suffix.
     * Smaller values are shown as they are, and a null view is ignored.
     */
    private void setNumText(TextView textView, int num) {
        if (textView != null) {
            String numText = num + "";
            if (num >= 10000) {
                float number = (float) num / 10000;
                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                numText = String.format("%.1f", number);
                numText = numText + "万";
                Spannable spanText = new SpannableString(numText);
                spanText.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getActivity(), 12)), numText.length()-1, numText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(spanText);
            } else {
                textView.setText(numText);
            }
        }
    }
    /**
     * String variant. Empty text shows "0". Text with a dot is parsed as a double: below 10000 it
     * is rounded to a whole number, so "12.7" shows "13"; otherwise it is abbreviated like the int
     * variant. Text without a dot is parsed as an int, and non-numeric text throws
     * NumberFormatException.
     */
    private void setNumText(TextView textView, String numString) {
        if (textView != null) {
            if(TextUtil.isEmpty(numString)){
                textView.setText("0");
                return;
            }
            if(numString.contains(".")){
                double chatDouble = Double.parseDouble(numString);
                String  numText = chatDouble+"";
                String  newNumText = "";
                if (chatDouble >= 10000) {
                    double number = chatDouble / 10000;
                    newNumText = String.format("%.1f", number);
                    newNumText = newNumText + "万";
                    Spannable spanText = new SpannableString(newNumText);
                    spanText.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getActivity(), 12)), newNumText.length()-1, newNumText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    textView.setText(spanText);
                } else {
                    newNumText = String.format("%.0f", chatDouble);
                    textView.setText(newNumText);
                }

            }
            else{
                int num = Integer.parseInt(numString);
                String numText = num + "";
                if (num >= 10000) {
                    float number = (float) num / 10000;
                    numText = String.format("%.1f", number);
                    numText = numText + "万";
                    Spannable spanText = new SpannableString(numText);
                    spanText.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getActivity(), 12)), numText.length()-1, numText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    textView.setText(spanText);
                } else {
                    textView.setText(numText);
                }
            }

        }
    }

    /**
     * Gets a ticket for the stored session id and launches the given package and class with the
     * ticket in the extras. A success code with an empty ticket only shows a toast, and any other
     * code ends in the network-error toast.
     */
    public static void startThridAppWithParma(String packageName, String className,JyUser jyUser, Context context) {
        String usessionid = EyuPreference.I().getString("usessionid", "");
        HttpApi.Instanse().getRegisterService(jyUser.getAamifUrl()).getTicketByUsession(usessionid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TicketResponse>(context) {
                    @Override
                    public void doOnNext(TicketResponse result) {
                        if ("000000".equals(result.result)) {
                            if(TextUtils.isEmpty(result.ticket))
                            {
                                ToastUtil.showToast("ticket未空，请重新加载!");
                                return;
                            }
                            try {
                                String ticket = result.ticket;
                                Intent intent = new Intent(Intent.ACTION_VIEW);

                                intent.setClassName(packageName,className);
                                Bundle bundle = new Bundle();
                                bundle.putString("ticket", ticket);

                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                ToastUtil.showToast(EyuApplication.context,"请先安装该程序");
                                Intent intent = new Intent(Intent.ACTION_VIEW);//跳转至网页
                                Uri content_url = Uri.parse("http://training.example/mobile/index.html");//网址
                                intent.setData(content_url);
                                context.startActivity(intent);
                            }
                        } else if ("301999".equals(result.result)) {
                            onError(new Throwable("获取ticket失败："+result.desc));
                        } else {
                            onError(new Throwable("获取ticket失败："+result.desc));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Starts a fixed external service with the ticket and login platform code;
     * startMinXingActivity then opens the same package's splash screen with the same extras.
     */
    public static void startMinXingService(Context context,String ticket,String loginPlatformCode) {
        Intent intentService = new Intent("mx.action.login");
        intentService.setComponent(new ComponentName("cn.com.mhearts.tianyu", "cn.com.homedoor.TianyuService"));
        intentService.putExtra("ticket",ticket);
        intentService.putExtra("loginPlatformCode",loginPlatformCode);
        context.startService(intentService);
    }
    public static void startMinXingActivity(Context context,String ticket,String loginPlatformCode) {
        Intent intentActivity = new Intent(Intent.ACTION_VIEW);
        intentActivity.setClassName("cn.com.mhearts.tianyu","cn.com.homedoor.ui.activity.SplashActivity");
        intentActivity.putExtra("ticket",ticket);
        intentActivity.putExtra("loginPlatformCode",loginPlatformCode);
        context.startActivity(intentActivity);

    }
    /**
     * Same ticket flow as startThridAppWithParma, but success starts the external service and then
     * its activity; if either throws, a toast is shown and a fixed download page is opened.
     */
    public static void doStartMinxingApp(Context context, JyUser jyUser) {
        String usessionid = EyuPreference.I().getString("usessionid", "");
        HttpApi.Instanse().getRegisterService(jyUser.getAamifUrl()).getTicketByUsession(usessionid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TicketResponse>(context) {
                    @Override
                    public void doOnNext(TicketResponse result) {
                        if ("000000".equals(result.result)) {
                            if(TextUtils.isEmpty(result.ticket))
                            {
                                ToastUtil.showToast("ticket未空，请重新加载!");
                                return;
                            }

                            try {
                                String ticket = result.ticket;
                                startMinXingService(context,ticket,jyUser.getLoginPlatformCode());
                                startMinXingActivity(context,ticket,jyUser.getLoginPlatformCode());

                            } catch (Exception e) {
                                try {
                                    ToastUtil.showToast(EyuApplication.context,"请先安装该程序");
                                    Intent intent = new Intent(Intent.ACTION_VIEW);//跳转至网页
                                    Uri content_url = Uri.parse("https://www.pgyer.com/mxhdjy");//网址
                                    intent.setData(content_url);
                                    context.startActivity(intent);
                                }
                                catch (Exception e1)
                                {
                                    ToastUtil.showToast(EyuApplication.context,"请先安装该程序");
                                    Intent intent = new Intent(Intent.ACTION_VIEW);//跳转至网页
                                    Uri content_url = Uri.parse("https://www.pgyer.com/mxhdjy");//网址
                                    intent.setData(content_url);
                                    context.startActivity(intent);
                                }

                            }
                        } else if ("301999".equals(result.result)) {
                            onError(new Throwable("获取ticket失败："+result.desc));
                        } else {
                            onError(new Throwable("获取ticket失败："+result.desc));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }
    /**
     * Launches an installed app's entry activity by explicit package and class; a failure to
     * start, such as the package being absent, only shows a toast.
     */
    public static void doStartThridpartApp(Context context,String packageName,String className) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(packageName,className);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(EyuApplication.context,"请先安装该程序");
        }
    }
    /**
     * Opens a URL in the in-app browser directly, without a sign-on ticket.
     */
    private void gotoX5BrowserActivity(String url,boolean isShowTitle)
    {

        Intent intent = new Intent(mainActivity,X5BrowserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url",url);
        intent.putExtra("showTitle",isShowTitle);
        startActivity(intent);
    }

    public static void enterX5BrowserActivity(Context context,String url, boolean showTitle) {
        Intent intent = new Intent(context, X5BrowserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }
    /**
     * True only for a non-null user of type "0" with no class id and no groups; such users get the
     * join-class prompt instead of class-bound apps.
     */
    private static boolean noJoinClass(JyUser jyUser) {
        return jyUser != null &&"0".equals(jyUser.getUsertype()) && TextUtils.isEmpty(jyUser.getClassid()) &&
                (jyUser.getNewGroupsBeans() == null||jyUser.getNewGroupsBeans().size() ==0);
    }

    /**
     * Routes a tapped app by its URL. The user falls back to the application's current user and
     * then to the one saved under "eyu.user"; with neither, nothing happens. Known last path
     * segments open native screens or other installed apps, article URLs open the article screen,
     * and every other URL goes through the ticketed browser. An empty URL or the placeholder text
     * "建设中" only shows a toast.
     */
    public static final void enterX5Broaser(BaseActivity context, String appUrl,JyUser mJyUser, String titleName) {
        if (mJyUser == null) {
            mJyUser = (JyUser) EyuApplication.I.readObject("eyu.user");
        }
        if(mJyUser == null){
            return;
        }
        if (!TextUtil.isEmpty(appUrl) && !"建设中".equals(appUrl)) {
            String appurl = appUrl;
            // appName is the text after the last slash. For example, "h/x/native_825" gives
            // "native_825", and a URL ending in "/" gives "".
            String appName = appurl.substring(appurl.lastIndexOf("/") + 1);
            Log.d("T9", "shouldOverrideUrlLoading, url = " + appUrl + ", appName = " + appName);
            if (appName.equals("native_820")) {
                BaseActivity.addAction("DISCOVER-JXB005");
                if(noJoinClass(mJyUser))
                {
                    showNoClassDialog(context);
                }
                else {
                    Intent intent = new Intent(context, ArchivesActivity.class);
                    context.startActivity(intent);
                }
            } else if (appUrl.contains("/article_normal_others.html")) {
                // Article pages open natively when the query has an articleid; the platform code
                // falls back to the user's. Without an id the page opens in the browser, with the
                // title bar hidden when the URL contains "showTitle=false".
                Map<String, String> params = NetUtil.URLRequest(appUrl);
                String articleId = params.get("articleid");
                String platFormCode = params.get("platformcode");
                if (TextUtil.isEmpty(platFormCode)) {
                    platFormCode = mJyUser.getPlatformCode();
                }
                if (!TextUtil.isEmpty(articleId)) {
                    ArticleDetailActivity.launchSelf(context, articleId, platFormCode);
                } else {
                    boolean isShowTitle = true;
                    if (appUrl.contains("showTitle=false")) {
                        isShowTitle = false;
                    }
                    ssoLoigin(appUrl, mJyUser, context, isShowTitle);
                }

            } else if (appName.equals("native_831")) {   //错题本
                Intent intent = new Intent(context, ErrorNoteActivity.class);
                intent.putExtra("appTitle", titleName);
                context.startActivity(intent);
            } else if (appUrl.contains("/article_normal_others.html")) {
                Map<String, String> params = NetUtil.URLRequest(appUrl);
                String articleId = params.get("articleid");
                String platFormCode = params.get("platformcode");
                if (TextUtil.isEmpty(platFormCode)) {
                    platFormCode = mJyUser.getPlatformCode();
                }
                if (!TextUtil.isEmpty(articleId)) {
                    ArticleDetailActivity.launchSelf(context, articleId, platFormCode);
                } else {
                    boolean isShowTitle = true;
                    if (appUrl.contains("showTitle=false")) {
                        isShowTitle = false;
                    }
                    ssoLoigin(appUrl, mJyUser, context, isShowTitle);
                }

            } else if (appName.equals("native_821") && mJyUser != null) {
                Intent intent = new Intent(context,EduCloudActivity.class);
                intent.putExtra("userId",mJyUser.getPersonid());
                intent.putExtra("userName",mJyUser.getName());
                intent.putExtra("userType",mJyUser.getUsertype());
                intent.putExtra("classId",mJyUser.getClassid());
                intent.putExtra("className",mJyUser.getClassname());
                context.startActivity(intent);
            } else if (appName.equals("native_822")) {   //入口  通知结果
                Intent intent = new Intent(context, NoticeResultActivity.class);
                context.startActivity(intent);
            } else if (appName.equals("native_900")) {
                doStartThridpartApp(context,"whty.app.netread","whty.app.netread.ui.MainActivity");
            } else if (appName.equals("native_901")) {
                doStartThridpartApp(context,"com.cylalix.hxx","com.cylalix.hxx.practicenew.PracticeMainActivity");
            } else if (appName.equals("cn.com.homedoor.phonecal")) {   //民星
                doStartMinxingApp(context,mJyUser);
            } else if (appName.equals("native_825")) {   //作业
                BaseActivity.addAction("DISCOVER-JXB002");
                if(noJoinClass(mJyUser))
                {
                    showNoClassDialog(context);
                }
                else {
                    JyUser mUser = mJyUser;
                    // Both branches open only after CheckAssociateUtils calls next. A user type
                    // other than teacher, parent or student passes the check but opens nothing; a
                    // failed check shows its message.
                    CheckAssociateUtils.checkAssociate(context, new CheckAssociateUtils.CallBack() {
                        @Override
                        public void next() {
                            if (mUser.getUsertype().equals(UserType.TEACHER.toString())) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("type", "work_teacher_home");
                                UmengEvent.addEvent(context, "action_job", map);

                                Intent intent = new Intent(context, WorkListTeacherActivity.class);
                                context.startActivity(intent);
                            } else if (mUser.getUsertype().equals(UserType.PARENT.toString()) ||
                                    mUser.getUsertype().equals(UserType.STUDENT.toString())) {
                                Intent intent = new Intent(context, WorkListStudentActivity.class);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void requestFail(String msg) {
                            ToastUtil.showToast(context, msg);
                        }
                    });
                }
            } else if (appName.equals("native_826")) {
                BaseActivity.addAction("DISCOVER-JXB006");
                Intent intent = new Intent(context, NotifyCenterActivity.class);
                context.startActivity(intent);
            } else if (appName.equals("native_823") && mJyUser != null) {
                Intent intent = new Intent(context, DiscoveryNotifyCenterActivity.class);
                if (TextUtil.isEmpty(titleName)) {
                    // With no title given, it is taken from the URL-decoded path segment before
                    // the app name. For example, "a/My%20App/native_823" gives "My App"; any
                    // failure leaves an empty title.
                    String first = "";
                    try {
                        String path = appurl.substring(0, appurl.lastIndexOf("/"));
                        int indp = path.lastIndexOf("/");
                        first = URLDecoder.decode(path.substring(indp + 1), "UTF-8");
                    } catch (Exception e) {
                    }
                    titleName = first;
                }
                intent.putExtra("appTitle", titleName);
                context.startActivity(intent);
            } else if (appName.equals("native_827")) {
                BaseActivity.addAction("DISCOVER-JXB003");
                MobClass.login(context);
            } else if (appName.equals("native_828")) {
                BaseActivity.addAction("DISCOVER-JXB004");
                Intent intent = new Intent(context, ClassRecordsActivity.class);
                context.startActivity(intent);
            } else if (appName.equals("native_829")) {
                BaseActivity.addAction("DISCOVER-JXB007");
                Intent intent = new Intent(context, ResourcesMainActivity.class);
                context.startActivity(intent);
            } else if (appName.equals("native_830")) {
                Intent intent = new Intent(context, NetdiskMainActivity.class);
                context.startActivity(intent);
            } else if (appName.equals("com.kedacom.platform2mc")) {
                doStartThridpartApp(context,"com.kedacom.platform2mc","com.kedacom.platform2mc.ui.MainActivity");
            } else if (appName.equals("com.polycom.cmad.mobile.android.phone")) { // 视频会议
                doStartThridpartApp(context,"com.polycom.cmad.mobile.android.phone","com.polycom.cmad.mobile.android.phone.PhoneStartActivity");
            } else if (appName.equals("com.edusoa.nmjspx")) {
                startThridAppWithParma("com.edusoa.nmjspx","com.uzmap.pkg.EntranceActivity",mJyUser,context);
            } else if (appName.equals("native_824") ) {   //扫一扫
                // Delegates to the host activity's permission check; that activity, not this
                // fragment, handles the grant result for this request code.
                context.checkPermissions(PERMISSION_REQUESTCODE_CAMERA_SAN, permissions_camera);
            }else if (appName.equals("native_facecollect")) {   //人脸采集
                FaceDetectActivity.launch(context);
            } else {
                boolean isShowTitle = true;
                if (appUrl.contains("showTitle=false")) {
                    isShowTitle = false;
                }
                // For admin pages the area name and code are appended for levels 1 and 2, and the
                // organization name and id for level 3; other levels add nothing.
                if (appUrl.contains("isadmin=true")) {
                    if (mJyUser.getLevel() == 1) {
                        appUrl = appUrl + "&idName=" + mJyUser.getAreaName();
                        appUrl = appUrl + "&id=" + mJyUser.getAreaCode();
                    } else if (mJyUser.getLevel() == 2) {
                        appUrl = appUrl + "&idName=" + mJyUser.getAreaName();
                        appUrl = appUrl + "&id=" + mJyUser.getAreaCode();
                    } else if (mJyUser.getLevel() == 3) {
                        appUrl = appUrl + "&idName=" + mJyUser.getOrganame();
                        appUrl = appUrl + "&id=" + mJyUser.getOrgid();
                    }

                }
                // Fallback path: identity parameters are added, then the page opens only if a
                // ticket can be fetched.
                String addPamartUrl = buildUrl(appUrl, mJyUser);
                ssoLoigin(addPamartUrl, mJyUser, context, isShowTitle);
            }
        } else {
            ToastUtil.showToast(context, "建设中...");
        }
    }

    /**
     * Shows the join-class prompt: cancel only dismisses, and OK dismisses and opens
     * JoinClassWithQrActivity.
     */
    private static void showNoClassDialog(BaseActivity context) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        View view = LayoutInflater.from(context).inflate(R.layout.no_class_dialog_view, null);
        Button cancel = (Button) view.findViewById(R.id.update_id_cancel);
        Button ok = (Button) view.findViewById(R.id.update_id_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
                Intent intent = new Intent(context, JoinClassWithQrActivity.class);
                context.startActivity(intent);
            }
        });

        dialogBuilder.setCustomView(view);
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDividerColor(null)
                .show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Clears an app's badge after a tap. The read-marking call depends on content: "native_820"
     * marks archive messages, "create" plus the app id saves the new-app result, and anything else
     * marks that app's messages read. The badge marker is then blanked here and in allList.
     */
    public void setAppOnclick(MyChannel channel)
    {

        if ("native_820".equals(channel.content)) {
            DataFactory.setArchiveMessageHasRead();
        }//新建应用更新结果
        else if (("create" + channel.id).equals(channel.content)) {
            DataFactory.saveNewUpdate(jyUser, channel);
        } else {
            DataFactory.setAppMessageHasRead(channel.content);

        }
        channel.content="";
        // shoudUpdate records that a badge was cleared since the last onPause, which resets it.
        shoudUpdate=true;
        refreshAllList(channel);
    }


    /**
     * Clears the badge on the first allList entry with the same name; entries are matched by name,
     * not id.
     */
    private void refreshAllList(MyChannel channel) {
        for(MyChannel item: allList)
        {
            if(channel.name.equals(item.name))
            {
                item.content="";
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(shoudUpdate)
        {

        }
        shoudUpdate = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyChannel bundle) {
        for(MyChannel item: myChannels)
        {
            if(item.id!=null && item.id.equals(bundle.id))
            {
                item.content="";
            }
            else {
                if ("native_820".equals(bundle.content)) {
                    item.content = "";
                }
            }
        }

        for(MyChannel item: allList)
        {
            if(item.id!=null && item.id.equals(bundle.id))
            {
                item.content="";
            }
            else {
                if ("native_820".equals(bundle.content)) {
                    item.content = "";
                }
            }
        }
    }

    /**
     * Builds the quick-action popup whose items open creation screens, chat, contacts, practice or
     * the scanner. It dims the host at the start, and every dismissal path posts the un-dim
     * broadcast.
     */
    private void initFilterMenu() {
        notifyMainDisplayShadow();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.popup_window_message, null);

        final ListView expandListView = (ListView) menuView.findViewById(R.id.listView1);
        expandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mFilterPopupWindow != null) {
                    mFilterPopupWindow.dismiss();
                    notifyMainDismissShadow();
                }

                String menu = (String) expandListView.getAdapter().getItem(position);
                switch (menu) {
                    case "发起讨论":
                            ClassCreateOftenGroupActivity.enterIn(getActivity(), jyUser.getOrgid(), ClassCreateOftenGroupActivity.CREATE_GROUP_TYPE_FOR_MESSAGE,jyUser.getOrganame(),null, 0);
                        break;
                    case "发通知":
                        Intent intent1 = new Intent(getActivity(), ClassNotifyCreateActivity.class);
                        startActivity(intent1);
                        BaseActivity.addAction("MESSAGE-JXB0015-1");
                        break;
                    case "布置练习":
                        BaseActivity.addAction("DISCOVER-JXB002-1");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("type", "work_teacher_publish_home");
                        UmengEvent.addEvent(getActivity(), "action_job", map);
                        Intent intent = new Intent(getActivity(), WorkArrangeActivity.class);
                        startActivity(intent);
                        break;
                    case "扫一扫":
                        checkPermissions(PERMISSION_REQUESTCODE_CAMERA_SAN, permissions_camera);
                        break;
                    case "练习":
                        Intent intent2 = new Intent(getActivity(), WorkListStudentActivity.class);
                        startActivity(intent2);
                        break;
                    case "发起聊天":
                        SelectManager.clear();
                        Intent intent3Address;
                        // User types "0" and "2" pick contacts from ContactActivity; every other
                        // type uses AddressBookActivity. editType 1 is passed to both.
                        if ("0".equals(jyUser.getUsertype()) || "2".equals(jyUser.getUsertype())) {
                            intent3Address = new Intent(getActivity(), ContactActivity.class);
                        } else {
                            intent3Address = new Intent(getActivity(), AddressBookActivity.class);
                        }

                        intent3Address.putExtra("editType", 1);
                        startActivity(intent3Address);
                        MainActivity activity = (MainActivity) getActivity();
                        MainActivity.addAction("ME-JXB006");

                        break;
                    case "添加好友":
                        Intent intent4 = new Intent(getActivity(), AddContactActivity.class);
                        startActivity(intent4);
                        break;
                    default:
                        if(menu.equals(PopAdapter.WRITE_ARTICLE)) {
                            Intent intent5 = new Intent(getActivity(), ImagesSelectorActivity.class);
                            startActivity(intent5);
                        }
                        break;
                }
            }
        });

        //加载数据
        expandListView.setAdapter(new PopAdapter(getActivity()));
        mFilterPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //响应菜单中的按钮事件
        expandListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Menu and back keys close the popup only on the first press, not on key repeats;
                // returning false lets the key continue to other handlers.
                if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                    if (mFilterPopupWindow != null && mFilterPopupWindow.isShowing()) {
                        mFilterPopupWindow.dismiss();
                        notifyMainDismissShadow();
                    }
                }
                return false;
            }
        });
        //设置PopupWindow得焦点
        mFilterPopupWindow.setTouchable(true);
        mFilterPopupWindow.setFocusable(true);
        //响应点击其他区域事件
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger lifted outside the list's bounds closes the popup; returning true
                // consumes every touch on the menu's root view.
                View view = menuView.findViewById(R.id.listView1);
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = new Rect();
                view.getHitRect(rect);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!rect.contains(x, y)) {
                        if (mFilterPopupWindow != null && mFilterPopupWindow.isShowing()) {
                            mFilterPopupWindow.dismiss();
                            notifyMainDismissShadow();
                        }
                    }
                }
                return true;
            }
        });
        mFilterPopupWindow.setOutsideTouchable(true);
        mFilterPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mFilterPopupWindow.update();
        //通知主界面背景恢复正常的代码
        mFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                notifyMainDismissShadow();
            }
        });
    }

    /**
     * Requests all the given permissions as soon as one is found missing. When all are already
     * granted, or on versions below Marshmallow where runtime permissions do not exist, it goes
     * straight to onRequestPermissionsSuccess with request false.
     */
    protected void checkPermissions(int requestCode, @NonNull String[] permissions) {
        if (shouldCheckPermission()) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    net.cylalix.app.eyu.log.Log.d("Fragment onRequestPermissionsResult request："+requestCode);
                    requestPermissions(permissions, requestCode);
                    return;
                }
            }
            onRequestPermissionsSuccess(false, requestCode);
        } else {
            onRequestPermissionsSuccess(false, requestCode);
        }
    }
    private boolean shouldCheckPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        net.cylalix.app.eyu.log.Log.d("Fragment onRequestPermissionsResult："+permsRequestCode);
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so neither success nor failure
        // is reported.
        if (grantResults.length == 0) {
            return;
        }
        switch (permsRequestCode) {
            case PERMISSION_REQUESTCODE_CAMERA_SAN: {
                // A single denial fails the whole scan request with a long toast; the scanner
                // opens only when every permission is granted.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        onRequestPermissionsFailed(permsRequestCode, grantResults);
                        return;
                    }
                }
                onRequestPermissionsSuccess(true, permsRequestCode);
                break;
            }
        }
    }

    protected void onRequestPermissionsSuccess(boolean request, int requestCode) {
        switch (requestCode) {
            case PERMISSION_REQUESTCODE_CAMERA_SAN:
                Intent intent = new Intent(getActivity(), CaptureZbarActivity.class);
                startActivity(intent);
                break;
        }
    }

    protected void onRequestPermissionsFailed(int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUESTCODE_CAMERA_SAN:
                ToastUtil.showLongToast(getActivity(), R.string.camera_no_permission);
                break;
        }
    }
    /**
     * For apps whose strategyid is "1": asks the server for the app's URL for this user and
     * strategy, then routes that URL through enterX5Broaser with the app's name as title.
     * Non-success codes do nothing.
     */
    public static void getSSoundJumpUrl(BaseActivity activity,MyChannel item)
    {
        JyUser jyUser = EyuApplication.I.getJyUser();
        HashMap<String, Object> request = new HashMap<>();
        request.put("loginPlatformCode", jyUser.getLoginPlatformCode());
        request.put("personid", jyUser.getPersonid());
        request.put("strategyid", item.strategyid);
        request.put("usertype", jyUser.getUsertype());
        HttpApi.Instanse().getsSoundService().getAppUrl(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SSoundResp>(activity) {
                    @Override
                    public void doOnNext(SSoundResp result) {
                        if ("000000".equals(result.result)) {
                            MainNewFragmentV7.enterX5Broaser(activity, result.appUrl, jyUser, item.name);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });

    }
    /**
     * For apps whose strategyid is "0": fetches a login token, saves it in preferences as
     * "sound_token" and then opens the app's own URL through enterX5Broaser.
     */
    public static void getLoginToken(BaseActivity activity,String url,String titleName)
    {
        JyUser jyUser = EyuApplication.I.getJyUser();
        HashMap<String, Object> request = new HashMap<>();
        request.put("loginPlatformCode", jyUser.getLoginPlatformCode());
        request.put("personid", jyUser.getPersonid());
        request.put("usertype", jyUser.getUsertype());
        HttpApi.Instanse().getsSoundService().getLoginToken(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SSoundResp>() {
                    @Override
                    public void doOnNext(SSoundResp result) {
                        if ("000000".equals(result.result)) {
                            PreferencesUtil.setStringData(EyuApplication.I,"sound_token",result.loginToken);
                            MainNewFragmentV7.enterX5Broaser(activity, url, jyUser, titleName);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });

    }
    @BindView(R.id.recycler)
    LinearLayout contaner;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setNoticeNum() {
        // titleBar can be null when this is called before binding or after unbind.
        if(titleBar!=null) {
            titleBar.setNoticeNum(mainActivity.getWaitDealNum());
        }
    }

    /**
     * Category list sorted by AppCategoryBean's ordering. initContainer appends "其他" when it is
     * missing, and getCateList relies on that entry as its fallback.
     */
    ArrayList<AppCategoryBean> categorys = new ArrayList<>();
    MyChannel moreChannel;
    MyChannel allChannel;

    /**
     * Synthetic tiles without an id or logo: the adapter draws them from resId, and onAppItemClick
     * recognises them by name.
     */
    public MyChannel generateMoreItem() {
        MyChannel more = new MyChannel();
        more.name = "更多";
        more.resId = R.drawable.allnew;
        return more;
    }

    public MyChannel generateManagerItem() {
        MyChannel manager = new MyChannel();
        manager.name = "管理";
        manager.resId = R.drawable.manager;
        return manager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result with data, in practice from the approval screen started with
        // request code 20, updates the pending count in MainActivity and in the title bar; a
        // missing extra counts as 0.
        if (resultCode == Activity.RESULT_OK && data != null) {
            int waitDealNum = data.getIntExtra("waitDealNum", 0);
            mainActivity.setWaitDealNum(waitDealNum);
            mainActivity.setWaitDealNumTip(waitDealNum);
            setNoticeNum();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String bundle) {
        if(UPDATE_DAIBAN.equals(bundle))
        {
            setNoticeNum();
        }
    }

    /**
     * Rebuilds the section layouts in contaner and registers them in views by category name, plus
     * a final "更多" section for the synthetic and non-category tiles. On the student page only the
     * "更多" section is created. Layouts under names not recreated here stay in views.
     */
    private void initContainer() {
        if (contaner == null) {
            return;
        }
        contaner.removeAllViews();

        // Adding "其他" before sections are built makes sure uncategorized apps have a section and
        // that getCateList never falls back to a missing key.
        if(!hasOther()) {
            categorys.add(new AppCategoryBean("其他", "其他"));
        }

        if (PageShowUtils.shouldShowStudentPage()) {
            ItemGroupLayout layout = new ItemGroupLayout(mainActivity);
            views.put("更多", layout);
            contaner.addView(layout);
        } else {
            for (AppCategoryBean categoryBean : categorys) {
                // Categories with an empty name get no section; cateChannels also skips them.
                if (!TextUtils.isEmpty(categoryBean.getCategoryName())) {
                    ItemGroupLayout layout = new ItemGroupLayout(mainActivity);
                    views.put(categoryBean.getCategoryName(), layout);
                    contaner.addView(layout);
                }
            }
            ItemGroupLayout layout = new ItemGroupLayout(mainActivity);
            contaner.addView(layout);
            views.put("更多", layout);
        }
    }

    /**
     * Section layouts by category name, with "更多" for the bottom group; setUpViews fills them and
     * refreshViews rebinds them.
     */
    HashMap<String, ItemGroupLayout> views = new HashMap<>();

    /**
     * Pushes cateMaps into every section. On the student page the first layout gets all apps and
     * the loop stops. The "更多" section shows every non-category app in edit mode and only the
     * synthetic tiles otherwise. Category sections show only their personClassify "0" apps, and
     * sections with no bucket are hidden.
     */
    public void setUpViews() {
        for (String item : views.keySet()) {
            ItemGroupLayout layout = views.get(item);
            if (PageShowUtils.shouldShowStudentPage()) {
                layout.setNewData("more", cateMaps.get("更多"));
                break;
            }
            else if ("更多".equals(item)) {
                if (editApp==TYPE_APP_EDIT) {
                    layout.setNewData("more", cateMaps.get("更多"));
                } else {
                    ArrayList<MyChannel> myChannels = new ArrayList<>();
                    // For example, three non-category apps plus manager rights give two tiles,
                    // "更多" and "管理"; no non-category apps and no rights hide the section.
                    if (cateMaps.get("更多").size() > 0) {
                        myChannels.add(generateMoreItem());
                    }
                    if (isManager) {
                        myChannels.add(generateManagerItem());
                    }
                    if (cateMaps.get("更多").size() <= 0 && !isManager) {
                        layout.setVisibility(View.GONE);
                    } else {
                        layout.setNewData("more", myChannels);
                    }

                }
            } else if (cateMaps.get(item) != null) {
                layout.setNewData(item,getMyChannelDatas(cateMaps.get(item)));
            } else {
                layout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Recomputes only the "更多" section, since edit mode and manager status affect only it, then
     * calls notifyDataSetChanged on every section so badges and edit icons redraw. It assumes
     * cateMaps has a "更多" entry whenever that layout exists.
     */
    public void refreshViews() {
        ItemGroupLayout layout = views.get("更多");
        if (layout != null) {
            if (editApp==TYPE_APP_EDIT) {
                layout.setNewData("more", cateMaps.get("更多"));
            } else {
                ArrayList<MyChannel> myChannels = new ArrayList<>();
                if (cateMaps.get("更多").size() > 0) {
                    myChannels.add(generateMoreItem());
                }
                if (isManager) {
                    myChannels.add(generateManagerItem());
                }
                if (cateMaps.get("更多").size() <= 0 && !isManager) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setNewData("more", myChannels);
                }
            }
        }
        for (String item : views.keySet()) {
            layout = views.get(item);
            layout.refresh();
        }
    }
    //是不是有其他分类
    private boolean hasOther() {
        // Only an exact "其他" category name counts.
        for(AppCategoryBean bean: categorys)
        {
            if("其他".equals(bean.getCategoryName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps only apps with personClassify "0", the ones shown inside category sections.
     */
    public List<MyChannel> getMyChannelDatas(List<MyChannel> list)
    {
        List<MyChannel> items = new ArrayList<>();
        for(MyChannel item: list)
        {
            if("0".equals(item.personClassify))
            {
                items.add(item);
            }
        }
        return items;
    }



    /**
     * Buckets myChannels into cateMaps: one list per named category plus "更多". Each app with an id
     * and name goes into its category list, or "其他" when the category is unknown. Apps whose
     * personClassify is not "0" are also added to "更多". On the student page every app goes only
     * into "更多". When categorys is null, cateMaps stays empty.
     */
    public void cateChannels() {
        cateMaps.clear();
        if(categorys!=null) {
            for (AppCategoryBean item : categorys) {
                if (!TextUtils.isEmpty(item.getCategoryName())) {
                    cateMaps.put(item.getCategoryName(), new ArrayList<>());
                }
            }
            cateMaps.put("更多", new ArrayList<>());
            for (MyChannel ch : myChannels) {
                if (!TextUtils.isEmpty(ch.id) && !TextUtils.isEmpty(ch.name)) {
                    if (PageShowUtils.shouldShowStudentPage()) {
                        cateMaps.get("更多").add(ch);
                        continue;
                    }
                    getCateList(ch.getCategoryName()).add(ch);
                    if (!"0".equals(ch.personClassify)) {
                        cateMaps.get("更多").add(ch);
                    }
                }
            }
        }
    }

    /**
     * Category name to apps, rebuilt on each cateChannels call; category lists hold all apps of
     * that category, and setUpViews filters them.
     */
    HashMap<String, List<MyChannel>> cateMaps = new HashMap<>();

    /**
     * Unknown or null category names fall back to the "其他" list, which initContainer guarantees
     * exists before rebuilds.
     */
    private List<MyChannel> getCateList(String key) {
        return cateMaps.get(key) == null ? cateMaps.get("其他") : cateMaps.get(key);
    }

    /**
     * One titled section: a heading, a divider and a three-column grid of app tiles backed by its
     * own AppItemAdapter; both constructors build it the same way.
     */
    public class ItemGroupLayout extends LinearLayout {
        public ItemGroupLayout(Context context) {
            super(context);
            LayoutInflater.from(mainActivity).inflate(R.layout.item_app_manager, this);
            textView = (TextView) findViewById(R.id.tv_title);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            line = findViewById(R.id.v_line);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            adapter = new AppItemAdapter(lists);
            recyclerView.setAdapter(adapter);
        }

        TextView textView;
        RecyclerView recyclerView;
        AppItemAdapter adapter;
        View line;
        List<MyChannel> lists = new ArrayList<>();

        public ItemGroupLayout(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater.from(mainActivity).inflate(R.layout.item_app_manager, this);
            textView = (TextView) findViewById(R.id.tv_title);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            line = findViewById(R.id.v_line);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            adapter = new AppItemAdapter(lists);
            recyclerView.setAdapter(adapter);
        }


        /**
         * Replaces the section's data only when the id sequence differs, and otherwise only
         * updates visibility; an empty list hides the section. The section keeps a reference to
         * the caller's list. The name "more" hides the heading, and any other name becomes the
         * heading and shows the divider.
         */
        public void setNewData(String name, List<MyChannel> list) {

            if (isChange(list)) {
                lists = list;
                if (lists.size() > 0) {
                    setVisibility(View.VISIBLE);
                    adapter.setNewData(lists);
                }
                else setVisibility(View.GONE);
            }
            else {
                if (list.size() == 0) {
                    setVisibility(View.GONE);
                }
                else setVisibility(View.VISIBLE);
            }
            if ("more".equals(name)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(name);
                line.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Compares the concatenated ids of the current and new lists. For example, old ids [a, b]
         * and new ids [a, b] give equal strings, so no data reset happens.
         */
        private boolean isChange(List<MyChannel> newList) {
            StringBuilder sb1 = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            for (MyChannel item : lists) {
                sb1.append(item.id);
            }
            for (MyChannel item : newList) {
                sb2.append(item.id);
            }
            return !sb1.toString().equals(sb2.toString());
        }

        public void refresh() {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Binds one app tile: name split over two lines, icon, badge, click routing and, in edit mode,
     * the add or remove toggle.
     */
    class AppItemAdapter extends BaseQuickAdapter<MyChannel, BaseViewHolder> {

        public AppItemAdapter(List data) {
            super(R.layout.item_maingride, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyChannel item) {
            // Names of up to five characters use one line; longer names put the first five
            // characters on the first line and the rest on the second. For example, "ABCDEFGH"
            // becomes "ABCDE" and "FGH".
            if (!EmptyUtils.isEmpty(item.name) && item.name.length() <= 5) {
                helper.setVisible(R.id.second, false).setText(R.id.name, item.name);
            } else {
                helper.setText(R.id.name, item.name.substring(0, 5));
                helper.setVisible(R.id.second, true).setText(R.id.second, item.name.substring(5, item.name.length()));
            }

            // A logo URL takes priority; the synthetic more and manager tiles have none and fall
            // back to their drawable.
            if (!TextUtil.isEmpty(item.logourl)) {
                GlideLoader.with(getActivity()).load(item.logourl).diskCacheStrategy(0).into((ImageView) helper.getView(R.id.icon));
            }
            else if (item.resId > 0) {
                helper.setImageResource(R.id.icon, item.resId);
            }
            helper.getView(R.id.root).setOnClickListener(new MainNewFragmentV7AppItemClickListener(this, item));
            // Any non-empty content counts as an unread marker and shows the badge; INVISIBLE
            // keeps the tile layout stable when it is hidden.
            if (!TextUtil.isEmpty(item.content)) {
                helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_count).setVisibility(View.INVISIBLE);
            }
            if(editApp==TYPE_APP_DONE) {
                helper.setGone(R.id.iv_add_delete, false);
            }
            else
            {
                helper.setGone(R.id.iv_add_delete, true);
                // A minus icon marks an app in its category, with personClassify "0", and a plus
                // icon marks one outside.
                helper.setImageResource(R.id.iv_add_delete,"0".equals(item.personClassify)?R.drawable.btn_app_minus : R.drawable.btn_app_add);
                // Toggling moves the app between its category section and the bottom group and
                // redraws at once. Nothing is saved here; doDone writes the change when the
                // category id set differs.
                helper.getView(R.id.iv_add_delete).setOnClickListener(v -> {
                    if(item.personClassify!=null && "0".equals(item.personClassify))
                    {
                        item.personClassify = "1";
                    }
                    else
                    {
                        item.personClassify = "0";
                    }
                    rebuildAppData(myChannels, false);
                });
            }
        }

        /**
         * Tile tap. It is ignored in edit mode. Apps without a strategyid route by name: the "更多"
         * tile opens the all-apps list, the "管理" tile opens school management, and everything else
         * goes through enterX5Broaser. strategyid "1" and "0" go through the server lookups. Every
         * handled tap is also logged, and a badged app has its badge cleared.
         */
        void onAppItemClick(MyChannel item, View v) {
                if(editApp!=TYPE_APP_DONE) return;

                BaseActivity.addAction("MICROAPP-"+item.id);


                if (TextUtils.isEmpty(item.strategyid)) {
                    if ("更多".equals(item.name)) {
                        AllAppActivity.enterIn(getActivity(),getMorchannels());
                    } else if ("管理".equals(item.name)) {
                        startActivity(new Intent(getActivity(), SchoolManageActivity.class));
                    } else {
                        enterX5Broaser(mainActivity, item.appportalurl, jyUser, item.name);
                    }
                }
                else if ("1".equals(item.strategyid)) {
                    getSSoundJumpUrl(mainActivity, item);
                }
                else if ("0".equals(item.strategyid)) {
                    getLoginToken(mainActivity, item.appportalurl, item.name);
                }
                addThirdAppEvent(getActivity(), item.name);
                if (!TextUtil.isEmpty(item.content)) {
                    setAppOnclick(item);

                }
        }
    }
}
