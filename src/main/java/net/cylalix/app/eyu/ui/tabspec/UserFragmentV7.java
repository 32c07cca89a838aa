package net.cylalix.app.eyu.ui.tabspec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.cylalix.eschoolbag.mobclass.fileselector.utils.TextUtil;
import com.cylalix.eschoolbag.mobclass.util.PreferencesUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Message;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.entity.JyUserInfo;
import net.cylalix.app.eyu.manager.AbstractWebLoadManager;
import net.cylalix.app.eyu.manager.BaseWebLoadManager;
import net.cylalix.app.eyu.manager.JyUserPaserManager;
import net.cylalix.app.eyu.recast.base.BaseLazyFragment;
import net.cylalix.app.eyu.recast.db.greendao.DaoSession;
import net.cylalix.app.eyu.recast.db.greendao.MessageDao;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.tim.timApp.utils.PageShowUtils;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.MainActivity;
import net.cylalix.app.eyu.ui.SSoundActivity;
import net.cylalix.app.eyu.ui.UserType;
import net.cylalix.app.eyu.ui.addressbook.AttensListActivity;
import net.cylalix.app.eyu.ui.addressbook.FansListActivity;
import net.cylalix.app.eyu.ui.addressbook.MyQrCodeInfoActivity;
import net.cylalix.app.eyu.ui.article.HarvestActivity;
import net.cylalix.app.eyu.ui.article.MyCollectionActivity;
import net.cylalix.app.eyu.ui.article.MyContributeActivity;
import net.cylalix.app.eyu.ui.classmanagement.ClassManagementListActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserTopOrgBean;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.register.AssociateCheckActivity;
import net.cylalix.app.eyu.ui.settings.SettingPreviewH5Activity;
import net.cylalix.app.eyu.ui.settings.SettingsActivity;
import net.cylalix.app.eyu.ui.settings.UserInfoActivity;
import net.cylalix.app.eyu.ui.spatial.api.AamAttenManager;
import net.cylalix.app.eyu.ui.spatial.view.SpatialFriendsActivity;
import net.cylalix.app.eyu.ui.tabspec.adapter.ModuleAdapter;
import net.cylalix.app.eyu.ui.tabspec.bean.ModuleBean;
import net.cylalix.app.eyu.ui.tabspec.bean.PositionsBean;
import net.cylalix.app.eyu.ui.tabspec.bean.QualificationsBean;
import net.cylalix.app.eyu.ui.tabspec.bean.RedFlower;
import net.cylalix.app.eyu.ui.tabspec.bean.UserLevel;
import net.cylalix.app.eyu.util.StringUtils;
import net.cylalix.app.eyu.utils.DisplayUtil;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.utils.UmengEvent;
import net.cylalix.app.eyu.widget.TitleActionBar;
import net.cylalix.edu.common.imageloader.GlideLoader;
import net.cylalix.edu.common.util.EmptyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFragmentV7 extends BaseLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_bar)
    TitleActionBar mTitleBar;

    private int userType;
    private ModuleAdapter moduleAdapter;

    TextView tip_new_fans;

    private JyUser jyUser;
    private String jifenUrl, integralUrl;

    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyyMMdd", Locale.getDefault());

    private boolean isNewUI = true;//是否为新版本ui
    private TextView schoolTv, positionTv, rankTv, honorTv;//学校名称、职务、职称、荣誉

    RelativeLayout rt_user_head_bg;
    LinearLayout lt_teacher_info;
    TextView name;
    TextView tv_level;
    TextView tv_fensi;
    TextView tv_dongtai;
    TextView tv_guanzhu;
    ImageView iv_photo;
    RecyclerView student_app;
    View renzhengView;

    public static UserFragmentV7 newInstance() {
        UserFragmentV7 fragment = new UserFragmentV7();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    public void finishCreateView(Bundle bundle) {
        jyUser = EyuApplication.I.getJyUser();
        isNewUI = !UserType.PARENT.toString().equals(jyUser.getUsertype());

        getUserType();

        setTitleView();

        initRecyclerView();

        setHeader();

        initSchoolOfNewUI();

        getData();

        getUserLevel();
        getUserPositins();
        getUserQualifications();

        new FilterTask().execute();
    }

    private void initSchoolOfNewUI() {
        if (isNewUI) {
            if (jyUser != null
                    && !TextUtils.isEmpty(jyUser.getOrganame())) {
                schoolTv.setText(jyUser.getOrganame());
            } else {
                schoolTv.setText("还未加入学校");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GlideLoader.with(this).asBitmap().load(HttpActions.QUERYHEADBYID + jyUser.getPersonid()).error(R.drawable.ico_user_default_small).placeholder(R.drawable.ico_user_default_small).skipMemoryCache(true).dontAnimate().into(iv_photo);
        getAttens_num();
        getPointExp(null);
        if (PageShowUtils.shouldShowStudentPage()) {
            getFlowerCount();
        }
        mRecyclerView.scrollToPosition(0);
    }

    private void getUserType() {
        if (jyUser.isUseContact7()) {
            JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
            if (loginInfo != null && loginInfo.getUser_top_org() != null) {
                String lastTopOrgId = loginInfo.getLast_top_org_id();
                for (UserTopOrgBean bean : loginInfo.getUser_top_org()) {
                    if (bean.getTop_org_id().equals(lastTopOrgId)) {
                        if ("1".equals(bean.getUser_type())) {
                            userType = 2;
                            if (loginInfo.getUser_family() != null && !loginInfo.getUser_family().isEmpty()) {
                                userType = 4;
                            }
                        } else {
                            if ("0".equals(bean.getUser_type())) {
                                userType = 1;
                            } else if ("2".equals(bean.getUser_type())) {
                                userType = 3;
                            } else {
                                userType = 1;
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            if (UserType.STUDENT.toString().equals(jyUser
                    .getUsertype())) {
                userType = 1;
            } else if (UserType.PARENT.toString().equals(jyUser
                    .getUsertype())) {
                userType = 3;
            } else if (UserType.EDUCATOR.toString().equals(
                    jyUser.getUsertype())
                    || UserType.TEACHER.toString().equals(
                    jyUser.getUsertype())) {
                userType = 2;
            }
        }
    }

    private void setTitleView() {
        TextView tvTitle = mTitleBar.getTitleView();
        if (tvTitle != null) {
            tvTitle.setGravity(userType == 2 ? Gravity.START : Gravity.CENTER);
        }
    }

    private void initRecyclerView() {
        moduleAdapter = new ModuleAdapter(that, R.layout.item_module_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(that));
        mRecyclerView.setAdapter(moduleAdapter);

        moduleAdapter.setOnItemClickListener((adapter, view, position) -> {
            ModuleBean item = moduleAdapter.getItem(position);
            if (item != null) {
                if ("我的孩子".equals(item.name)) {
                    Intent intent = new Intent(that, MyChildActivity.class);
                    startActivity(intent);
                }
                if (getString(R.string.user_harvest).equals(item.name)) {
                    Intent intent = new Intent(getActivity(),
                            HarvestActivity.class);
                    startActivity(intent);
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_article");
                } else if (getString(R.string.user_resource).equals(item.name)) {
                    Intent intent = new Intent(getActivity(),
                            ResourcesMainActivity.class);
                    startActivity(intent);
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_resource");

                } else if (getString(R.string.user_picture).equals(item.name)) {
                    Intent intent = new Intent(getActivity(),
                            SettingPreviewH5Activity.class);
                    String photo_gallery_url = jyUser.getOpenspaceUrl()
                            + "/index.php?r=wap/album/Index";
                    intent.putExtra("h5_url",
                            photo_gallery_url);
                    intent.putExtra(
                            "isShowTitleBar", false);
                    startActivity(intent);
                    UmengEvent.addDiscoverEvent(getActivity(),
                            "action_alumb_list");
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_album");
                } else if (getString(R.string.user_notice).equals(item.name)) {
                    Intent intent = new Intent(getActivity(),
                            ResourcesMainActivity.class);
                    startActivity(intent);
                } else if (getString(R.string.user_collection).equals(item.name)) {
                    Intent intent = new Intent(getActivity(),
                            MyCollectionActivity.class);
                    startActivity(intent);
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_collection");
                } else if (getString(R.string.user_contribute).equals(item.name)) {
                    Intent intent = new Intent(getActivity(),
                            MyContributeActivity.class);
                    startActivity(intent);
                } else if (getString(R.string.user_associate_parent).equals(item.name) || getString(R.string.user_associate_child).equals(item.name)) {
                    if (item.notice) {
                        item.notice = false;
                        moduleAdapter.notifyItemChanged(position + 1);
                        PreferencesUtil.setBooleanData(getActivity(), "associate_key",
                                false);
                        new FilterTask().execute();
                    }
                    Intent intent = new Intent(getActivity(),
                            AssociateCheckActivity.class);
                    startActivity(intent);
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_relation");
                } else if ("我的任务".equals(item.name)) {
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_task");
                    Intent intent = new Intent(getActivity(), X5BrowserActivity.class);
                    String usessionid = "";
                    if (TextUtils.isEmpty(usessionid)) {
                        usessionid = EyuPreference.I().getString(
                                "usessionid", "");
                    }
                    StringBuilder newmantask = new StringBuilder("http://task.example/task/level/getTaskInfo?");
                    newmantask.append("u=" + usessionid + "&loginPlatformCode=" + jyUser
                            .getLoginPlatformCode() + "&platformCode=" + jyUser.getPlatformCode() + "&personId=" + jyUser.getPersonid()
                            + "&orgaid=" + jyUser.getOrgid());

                    intent.putExtra("url", newmantask.toString());
                    intent.putExtra("showTitle", true);
                    startActivity(intent);
                    if (item.notice) {
                        item.notice = false;
                        view.postDelayed(() -> {
                            moduleAdapter.notifyDataSetChanged();
                            PreferencesUtil.setBooleanData(getActivity(), "new_task", false);
                        }, 1000);
                    }
                } else if (getString(R.string.user_setting).equals(item.name)) {
                    Intent intent = new Intent(getActivity(),
                            SettingsActivity.class);
                    startActivity(intent);
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_setting");
                } else if (getString(R.string.user_class).equals(item.name)) {
                    Intent intent = new Intent(getActivity(),
                            ClassManagementListActivity.class);
                    startActivity(intent);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type",
                            "action_myclass_list");
                    UmengEvent.addEvent(getActivity(),
                            "action_my_class", map);
                    BaseActivity.addAction("ME-JXB007");
                } else if ("先声教育测试,正式环境自动隐藏".equals(item.name)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    String[] types = {"配音模块", "练习模块", "练习模块", "模考模考"};
                    builder.setItems(types, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            SSoundActivity.enterIn(getActivity(), id);
                        }
                    });

                    builder.create().show();

                } else if (getString(R.string.user_yun_bi).equals(item.name)) {
                    // 云币
                    String usessionid = EyuPreference.I().getString("usessionid", "");
                    StringBuilder newmantask = new StringBuilder(
                            HttpActions.YUNBI_URL + "/index.php?r=wap/ams/cloud/index/info");
                    newmantask.append("&u=" + usessionid + "&loginPlatformCode=" + jyUser
                            .getLoginPlatformCode() + "&platformCode=" + jyUser.getPlatformCode() + "&personId=" + jyUser.getPersonid());
                    gotoX5BrowserActivity(newmantask.toString(), true);
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_yunbi");
                } else if (getString(R.string.user_score).equals(item.name)) {
                    if (TextUtils.isEmpty(jifenUrl) || !jifenUrl.startsWith("http")) {
                        getPointExp(o -> {
                            if (TextUtils.isEmpty(jifenUrl) || !jifenUrl
                                    .startsWith("http")) {
                                ToastUtil
                                        .showToast("数据异常，请稍后重试！");
                            } else {
                                gotoX5BrowserActivity(jifenUrl, true);
                                UmengEvent.addEvent(getActivity(), "action_me", "action_me_jifen");
                            }
                        });
                    } else {
                        gotoX5BrowserActivity(jifenUrl, true);
                        UmengEvent.addEvent(getActivity(), "action_me", "action_me_jifen");
                    }
                } else if (getString(R.string.user_exp_value).equals(item.name)) {
                    if (TextUtils.isEmpty(integralUrl) || !integralUrl
                            .startsWith("http")) {
                        getPointExp(o -> {
                            if (TextUtils.isEmpty(integralUrl) || !integralUrl
                                    .startsWith("http")) {
                                ToastUtil
                                        .showToast("数据异常，请稍后重试！");
                            } else {
                                gotoX5BrowserActivity(integralUrl, true);
                                UmengEvent.addEvent(getActivity(), "action_me", "action_me_experience");
                            }
                        });
                    } else {
                        gotoX5BrowserActivity(integralUrl, true);
                        UmengEvent.addEvent(getActivity(), "action_me", "action_me_experience");
                    }
                } else if (getString(R.string.user_associate_child_parent)
                        .equals(item.name)) {
                    if (item.notice) {
                        item.notice = false;
                        moduleAdapter.notifyItemChanged(position + 1);
                        PreferencesUtil.setBooleanData(getActivity(), "associate_key",
                                false);
                        new FilterTask().execute();
                    }
                    Intent intent = new Intent(getActivity(),
                            AssociateCheckActivity.class);
                    startActivity(intent);
                } else if (getString(R.string.user_question_per_day).equals(item.name)) {
                    String usessionid = EyuPreference.I().getString("usessionid", "");
                    StringBuilder newmantask = new StringBuilder(HttpActions.YUNBI_URL + "?r=wap/ams/answer/problem/index&activityId=1");
                    newmantask.append("&u=" + usessionid + "&loginPlatformCode=" + jyUser
                                    .getLoginPlatformCode() + "&platformCode=" + jyUser.getPlatformCode()
                            + "&personId=" + jyUser.getPersonid());
                    gotoX5BrowserActivity(newmantask.toString(), true);
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_question");
                    item.notice = false;
                    moduleAdapter.notifyItemChanged(position + 1);
                    setDayWorkRed();
                } else if (getString(R.string.user_yypj).equals(item.name)) {
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_evaluate");
                    Intent intent = new Intent(getActivity(), X5BrowserActivity.class);
                    StringBuilder stringBuilder = new StringBuilder(
                            "http://system.eduyun.cn/bmp-web/getSpAppDetail_index");
                    stringBuilder.append("?appId=" + getString(R.string.eduyun_appid));
                    stringBuilder.append("&userId=" + jyUser.getPersonid());
                    intent.putExtra("url", stringBuilder.toString());
                    intent.putExtra("showTitle", true);
                    startActivity(intent);
                } else if (getString(R.string.user_yyjb).equals(item.name)) {
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_report");
                    Intent intent = new Intent(getActivity(), X5BrowserActivity.class);
                    StringBuilder stringBuilder = new StringBuilder(
                            "http://system.eduyun.cn/bmp-web/sysAppReport/appReport");
                    stringBuilder.append("?appId=" + getString(R.string.eduyun_appid));
                    stringBuilder.append("&userId=" + jyUser.getPersonid());
                    intent.putExtra("url", stringBuilder.toString());
                    intent.putExtra("showTitle", true);
                    startActivity(intent);
                } else if (getString(R.string.user_red_flower).equals(item.name)) {
                    enterRedFlower();
                    UmengEvent.addEvent(getActivity(), "action_me", "action_me_flower");
                } else if ("空间".equals(item.name)) {
                    SpatialFriendsActivity.launch(getActivity(), jyUser.getPersonid(), jyUser.getName());
                }

            }
        });
    }


    public boolean showDayWorkRed() {
        String dayWork = PreferencesUtil.getStringData(getActivity(),
                "day_work" + jyUser.getPersonid());
        String current = dateFormat.format(new Date());
        if (current.equals(dayWork)) {
            return false;
        } else {
            return true;
        }
    }

    public void setDayWorkRed() {
        PreferencesUtil.setStringData(getActivity(), "day_work"
                        + jyUser.getPersonid(),
                dateFormat.format(new Date()));
    }

    View headerView = null;

    private void setHeader() {
        if (!isNewUI) {
            headerView = getLayoutInflater().inflate(R.layout.layout_mine_header,
                    null);
        } else {
            headerView = getLayoutInflater().inflate(R.layout.layout_mine_header_v2,
                    null);
        }

        rt_user_head_bg = (RelativeLayout) headerView
                .findViewById(R.id.rt_user_head_bg);
        lt_teacher_info = (LinearLayout) headerView.findViewById(R.id.lt_teacher_info);

        if (PageShowUtils.shouldShowTeacherPage()) {
            lt_teacher_info.setVisibility(View.VISIBLE);
        } else {
            lt_teacher_info.setVisibility(View.GONE);
        }

        iv_photo = (ImageView) headerView.findViewById(R.id.iv_photo);
        renzhengView = headerView
                .findViewById(R.id.renzeng);

        String platformCode = jyUser.getLoginPlatformCode();
        if (!TextUtils.isEmpty(platformCode)) { // 仅部分平台显示实名认证
            if (platformCode.equals("220000") || platformCode
                    .equals("220200")
                    || platformCode.equals("210000") || platformCode
                    .equals("210100")) {
                renzhengView.setVisibility(View.VISIBLE);
            } else {
                renzhengView.setVisibility(View.GONE);
            }
        }
        name = (TextView) headerView.findViewById(R.id.name);
        name.setText(jyUser.getName());
        tv_level = (TextView) headerView.findViewById(R.id.tv_level);
        tip_new_fans = (TextView) headerView.findViewById(R.id.tip_fans_new);
        tv_fensi = (TextView) headerView.findViewById(R.id.tv_fensi);
        tv_dongtai = (TextView) headerView.findViewById(R.id.tv_dongtai);
        tv_guanzhu = (TextView) headerView.findViewById(R.id.tv_guanzhu);
        student_app = (RecyclerView) headerView.findViewById(R.id.student_app);
        if (isNewUI) {
            schoolTv = (TextView) headerView.findViewById(R.id.school_tv);
            positionTv = (TextView) headerView.findViewById(R.id.position_tv);
            rankTv = (TextView) headerView.findViewById(R.id.rank_tv);
            honorTv = (TextView) headerView.findViewById(R.id.honor_tv);
        }
        moduleAdapter.addHeaderView(headerView);

        if (!isNewUI) {
            headerView.findViewById(R.id.iv_erweima).setOnClickListener(this::onQrCodeClick);
            headerView.findViewById(R.id.rt_user_head_bg).setOnClickListener(this::onHeadBgClick);
            headerView.findViewById(R.id.name).setOnClickListener(this::onNameClick);
        } else {
            headerView.findViewById(R.id.rt_user_head_bg).setOnClickListener(v -> {
                startUserInfoActivity();
                UmengEvent.addEvent(getActivity(),
                        "action_me", "action_me_information");
            });
        }
        headerView.findViewById(R.id.ll_dongtai).setOnClickListener(UserFragmentV7::onDongtaiClick);
        headerView.findViewById(R.id.ll_guanzhu).setOnClickListener(this::onAttensClick);
        headerView.findViewById(R.id.fl_fans).setOnClickListener(this::onFansClick);
        tv_level.setOnClickListener(this::onExperienceClick);

    }

    final void onQrCodeClick(View v) {
        startActivity(new Intent(getActivity(), MyQrCodeInfoActivity.class));
    }

    final void onHeadBgClick(View v) {
        startUserInfoActivity();
    }

    final void onNameClick(View v) {
        startUserInfoActivity();
        UmengEvent.addEvent(getActivity(), "action_me", "action_me_information");
    }

    // 动态入口点击暂无处理
    static final void onDongtaiClick(View v) {

    }

    final void onAttensClick(View v) {
        startActivity(new Intent(getActivity(), AttensListActivity.class));
    }

    final void onFansClick(View v) {
        setFansNum();
        Intent intent = new Intent(getActivity(), FansListActivity.class);
        startActivity(intent);
    }

    final void onExperienceClick(View v) {
        if (TextUtils.isEmpty(integralUrl) || !integralUrl
                .startsWith("http")) {
            ToastUtil
                    .showToast("数据异常，请稍后重试！");
        } else {
            gotoX5BrowserActivity(integralUrl, true);
            UmengEvent.addEvent(getActivity(), "action_me", "action_me_experience");
        }
    }

    private void startUserInfoActivity() {
        Intent intent = new Intent(getActivity(),
                UserInfoActivity.class);
        if (isNewUI) {
            intent.putExtra("positions", positionTv.getText().toString()
                    .trim());
            intent.putExtra("rank", rankTv.getText().toString().trim());
            intent.putExtra("honor", honorTv.getText().toString().trim());
        }
        startActivity(intent);
    }

    private void gotoX5BrowserActivity(String url, boolean isShowTitle) {
        Intent intent = new Intent(that, X5BrowserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", isShowTitle);
        startActivity(intent);
    }

    /**
     * 解析msconfig，判断第pos位是否为"1"
     */
    private boolean isShowConfig(int pos) {
        if (jyUser == null) {
            return false;
        }
        String msConfig = jyUser.getMsconfig();
        if (TextUtil.isEmpty(msConfig) || msConfig.length() <= pos - 1) {
            return false;
        }
        return "1".equals(msConfig.substring(pos - 1, pos));
    }

    /**
     * 获取模块数据
     */
    private void getData() {
        List<ModuleBean> list = new ArrayList<>();
        if (userType == 1) {
            ModuleBean bean = new ModuleBean("每日一题", R.drawable.ic_me_question_per_day, true, false);
            bean.notice = showDayWorkRed();
            list.add(bean);
            list.add(new ModuleBean("空间", R.mipmap.v6_me_spatial, true, true));
            list.add(new ModuleBean("积分", R.drawable.ic_me_score, false, true));
            list.add(new ModuleBean("红花", R.drawable.ic_me_red_flower, false, true));
            list.add(new ModuleBean("收藏", R.drawable.ic_me_collect, false, false));
        } else if (userType == 2) {
            list.add(new ModuleBean("空间", R.mipmap.v6_me_spatial, true, true));
            list.add(new ModuleBean("积分", R.drawable.ic_me_score, false, true));
            if (isShowConfig(13)) {
                list.add(new ModuleBean("云豆", R.drawable.ic_me_yun_bi, false, true));
            }
            list.add(new ModuleBean("收藏", R.drawable.ic_me_collect, false, isShowConfig(14)));
            if (isShowConfig(14)) {
                list.add(new ModuleBean("我的任务", R.drawable.ic_me_my_task, false, false));
            }
        } else if (userType == 3) {
            ModuleBean bean = new ModuleBean("每日一题", R.drawable.ic_me_question_per_day, true, false);
            bean.notice = showDayWorkRed();
            list.add(bean);
            list.add(new ModuleBean("空间", R.mipmap.v6_me_spatial, true, true));
            list.add(new ModuleBean("积分", R.drawable.ic_me_score, false, true));
            list.add(new ModuleBean("红花", R.drawable.ic_me_red_flower, false, true));
            list.add(new ModuleBean("收藏", R.drawable.ic_me_collect, false, false));
        } else if (userType == 4) {
            ModuleBean bean = new ModuleBean("每日一题", R.drawable.ic_me_question_per_day, true, false);
            bean.notice = showDayWorkRed();
            list.add(bean);
            list.add(new ModuleBean("空间", R.mipmap.v6_me_spatial, true, true));
            list.add(new ModuleBean("积分", R.drawable.ic_me_score, false, true));
            if (isShowConfig(13)) {
                list.add(new ModuleBean("云豆", R.drawable.ic_me_yun_bi, false, true));
            }
            list.add(new ModuleBean("红花", R.drawable.ic_me_red_flower, false, true));
            list.add(new ModuleBean("收藏", R.drawable.ic_me_collect, false, isShowConfig(14)));
            if (isShowConfig(14)) {
                list.add(new ModuleBean("我的任务", R.drawable.ic_me_my_task, false, false));
            }
        }
        boolean showTopDivider = true;
        if (isShowConfig(3)) {
            list.add(new ModuleBean(
                    getString(R.string.user_harvest), R.drawable.ic_me_article, true, isShowConfig(4) || isShowConfig(5)));
            showTopDivider = false;
        }
        if (isShowConfig(5)) {
            list.add(new ModuleBean("资源", R.drawable.ic_me_resource, showTopDivider, isShowConfig(4)));
            showTopDivider = false;
        }
        if (isShowConfig(4)) {
            list.add(new ModuleBean("相册", R.drawable.ic_me_pic, showTopDivider, false));
        }
        list.add(new ModuleBean("设置", R.drawable.ic_me_setting, true, false));
        moduleAdapter.setNewData(list);
    }


    /**
     * 将新粉丝消息标记为已读
     */
    private void setFansNum() {
        DaoSession daoSession = EyuApplication.I.getDaoSession();
        MessageDao messageDao = daoSession.getMessageDao();
        QueryBuilder<Message> mQb = messageDao.queryBuilder();
        mQb.where(MessageDao.Properties.Type.eq(101));
        mQb.where(mQb.or(MessageDao.Properties.ReadTime.eq(0L),
                MessageDao.Properties.ReadTime.isNull()));
        List<Message> mList = mQb.list();
        if (mList != null && mList.size() > 0) {
            for (Message m : mList) {
                m.setReadTime(System.currentTimeMillis());
                messageDao.insertOrReplace(m);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("broadcast", "net.cylalix.app.eyu.broadcast.MsgPush");
        bundle.putString("operate", "update");
        bundle.putString("table", "history");
        EventBus.getDefault().post(bundle);
    }

    private void getFlowerCount() {
        if (EmptyUtils.isEmpty(jyUser)) {
            return;
        }

        HashMap<String, Object> requests = new HashMap<>();
        if (UserType.PARENT.toString().equals(jyUser.getUsertype())) {
            // 获取选中孩子的红花信息
            List<JyUser> jyUsers = JyUserPaserManager.parser(jyUser.getChilds());
            if (jyUsers != null && jyUsers.size() != 0) {
                int cnt = jyUsers.size();

                JyUser childUser = jyUsers.get(0);
                for (int i = 0; i < cnt; i++) {
                    if (jyUsers.get(i).isChildIsSelect()) {
                        childUser = jyUsers.get(i);
                        break;
                    }
                }
                setChildData(childUser);
                requests.put("userid", childUser.getPersonid());
            }
        } else {
            requests.put("userid", jyUser.getPersonid());
        }

        String usessionid = EyuPreference.I().getString(
                "usessionid", "");
        requests.put("u", usessionid);

        requests.put("platformCode", jyUser.getPlatformCode());
        requests.put("loginPlatformCode", jyUser.getLoginPlatformCode());

        HttpApi.Instanse().getFlowerService().getFlowerCount(requests).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseSubscriber<RedFlower>() {
            @Override
            public void doOnNext(RedFlower result) {
                if (!UserFragmentV7.this.isAdded()) {
                    return;
                }
                if (result == null || !"000000".equals(result.code)) {
                    return;
                }
                int red_flower_num = 0;
                if (TextUtil.isEmpty(result.data.sumFlower)) {
                    red_flower_num = 0;
                } else {
                    red_flower_num = Integer.parseInt(result.data.sumFlower);
                }

                List<ModuleBean> models = moduleAdapter.getData();
                for (int i = 0; i < models.size(); i++) {
                    ModuleBean model = models.get(i);
                    if (getString(R.string.user_red_flower).equals(model.name)) {
                        model.count = red_flower_num;
                        moduleAdapter.notifyItemChanged(i + 1);
                        break;
                    }
                }
            }
        });
    }

    private void setChildData(JyUser childUser) {
        childUser.setPlatformCode(jyUser.getPlatformCode());
        childUser.setLoginPlatformCode(jyUser.getLoginPlatformCode());
        childUser.setUsertype(UserType.STUDENT.toString());
        childUser.setAreaCode(jyUser.getAreaCode());
        childUser.setCityCode(jyUser.getCityCode());
    }

    private void enterRedFlower() {
        if (EmptyUtils.isEmpty(jyUser.getAmsUrl())) {
            return;
        }

        String usessionid = "";
        StringBuilder baseUrl = new StringBuilder(HttpActions.FLOWER_HOST + "flower/home/index/detail?");
        if (TextUtils.isEmpty(usessionid)) {
            usessionid = EyuPreference.I().getString(
                    "usessionid", "");
        }

        baseUrl.append("&u=" + usessionid + "&loginPlatformCode="
                + jyUser.getLoginPlatformCode() + "&" + "platformCode="
                + jyUser.getPlatformCode());

        if (UserType.PARENT.toString().equals(jyUser.getUsertype())) {
            // 获取选中孩子的红花信息
            List<JyUser> jyUsers = JyUserPaserManager.parser(jyUser.getChilds());
            if (jyUsers == null || jyUsers.size() == 0) {
                ToastUtil.showToast(getActivity(), "请您添加学生");
            } else {
                int cnt = jyUsers.size();

                JyUser childUser = jyUsers.get(0);
                for (int i = 0; i < cnt; i++) {
                    if (jyUsers.get(i).isChildIsSelect()) {
                        childUser = jyUsers.get(i);
                        break;
                    }
                }

                setChildData(childUser);
                baseUrl.append("&personId=" + childUser.getPersonid()
                        + "&username=" + childUser.getName() + "&usertype="
                        + jyUser.getUsertype());

                gotoX5BrowserActivity(baseUrl.toString(), true);
            }
        } else {
            baseUrl.append("&personId=" + jyUser.getPersonid());

            gotoX5BrowserActivity(baseUrl.toString(), true);
        }
        UmengEvent.addEvent(that, "action_flower",
                "action_flower_main");
    }

    private void getFans_num() {
        AamAttenManager aamFamsManager = new AamAttenManager();
        aamFamsManager
                .setOnWebLoadListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
                    @Override
                    public void OnStart() {
                    }

                    @Override
                    public void OnError(String error) {
                        tv_fensi.setText("0");
                    }

                    @Override
                    public void OnEnd(String result) {
                        try {
                            String fans_num = "0";
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jsonObject = new JSONObject(result);
                                String resultCode = jsonObject.optString("result");
                                if (resultCode != null
                                        && resultCode.equals("000000")) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                                    if (jsonArray.length() > 0) {
                                        fans_num = new JSONObject(jsonArray.get(0).toString())
                                                .optString("count");
                                    }
                                }
                            }
                            setNumText(tv_fensi, fans_num);
                        } catch (Exception e) {
                            tv_fensi.setText("0");
                        }
                    }
                });
        aamFamsManager.queryFansNum(jyUser.getPersonid());
    }

    private void getAttens_num() {
        AamAttenManager aamFamsManager = new AamAttenManager();
        aamFamsManager
                .setOnWebLoadListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
                    @Override
                    public void OnStart() {
                    }

                    @Override
                    public void OnError(String error) {
                        tv_guanzhu.setText("0");
                    }

                    @Override
                    public void OnEnd(String result) {
                        if (that == null)
                            return;
                        try {
                            String fans_num = "0";
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jsonObject = new JSONObject(result);
                                String resultCode = jsonObject.optString("result");
                                if (resultCode != null
                                        && resultCode.equals("000000")) {
                                    fans_num = jsonObject.optString("count");
                                }
                            }
                            setNumText(tv_guanzhu, fans_num);
                        } catch (Exception e) {
                            tv_guanzhu.setText("0");
                        }
                    }
                });
        aamFamsManager.queryAttensList(jyUser.getPersonid(), "1", "1");
    }

    private void setNumText(TextView textView, String text) {
        if (TextUtil.isEmpty(text)) {
            textView.setText("0");
        } else {
            int num = Integer.parseInt(text);
            String str = num + "";
            if (num >= 10000) {
                float a = (float) num / 10000;
                str = String.format("%.1f", a);
                str = str + "万";
                Spannable string = new SpannableString(str);
                string.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getActivity(), 12.0F)),
                        str.length() - 1, str.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(string);
            } else {
                textView.setText(str);
            }
        }
    }

    private void getPointExp(ChatUtils.CallBack callBack) {
        BaseWebLoadManager manager = new BaseWebLoadManager();
        manager.setOnWebLoadListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
            @Override
            public void OnStart() {

            }

            @Override
            public void OnError(String error) {
                if (callBack != null) {
                    callBack.doNext("");
                }
            }

            @Override
            public void OnEnd(String result) {
                if (that == null || !isAdded()) {
                    return;
                }
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("result").equals("000000")) {
                            integralUrl = jsonObject.optString("experUrl");
                            jifenUrl = jsonObject.optString("integralUrl");

                            int exTotal = jsonObject.optInt("exTotal", 0);
                            int inTotal = jsonObject.optInt("inTotal", 0);

                            List<ModuleBean> models = moduleAdapter.getData();
                            for (ModuleBean model : models) {
                                if (getString(R.string.user_score).equals(
                                        model.name)) {
                                }
                                if (getString(R.string.user_exp_value).equals(
                                        model.name)) {
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callBack != null) {
                    callBack.doNext("");
                }
            }
        });

        String mLoginPlatformCode = jyUser.getLoginPlatformCode();
        String mPlatformCode = jyUser.getPlatformCode();
        StringBuilder totalAppInteface = new StringBuilder(HttpActions.EDUOPEN
                + "/score/totalApp");
        totalAppInteface.append("?loginPlatformCode=").append(mLoginPlatformCode)
                .append("&platformCode=").append(mPlatformCode).append("&personId=")
                .append(jyUser.getPersonid()).append("&susertype=")
                .append(jyUser.getSusertype()).append("&versionCode=630");
        manager.startLoadGet(totalAppInteface.toString(), null);
    }

    private class FilterTask extends net.cylalix.app.eyu.http.async.AsyncTask<String, Integer, List<Message>> {

        long totalUnReadCount = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getFans_num();
        }

        @Override
        protected List<Message> doInBackground(String... params) {
            DaoSession daoSession = EyuApplication.I.getDaoSession();
            MessageDao messageDao = daoSession.getMessageDao();
            QueryBuilder<Message> actQb = messageDao.queryBuilder();
            actQb.where(MessageDao.Properties.Type.eq(101));
            actQb.where(actQb.or(MessageDao.Properties.ReadTime.eq(0L),
                    MessageDao.Properties.ReadTime.isNull()));
            totalUnReadCount = actQb.buildCount().count();

            List<Message> temp = new ArrayList<Message>();
            if (totalUnReadCount <= 0) {
                temp = null;
            }
            return temp;

        }

        @Override
        protected void onPostExecute(List<Message> result) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null && mainActivity.meTipView != null) {
                if (totalUnReadCount > 0) {
                    tip_new_fans.setVisibility(View.VISIBLE);
                    if (totalUnReadCount <= 9) {
                        tip_new_fans.setBackgroundResource(R.drawable.reddot);
                    }
                    if (totalUnReadCount > 9) {
                        tip_new_fans.setBackgroundResource(R.drawable.reddot2);
                    }
                    String s = "";

                    if (totalUnReadCount > 99) {
                        s = "99+";
                    } else {
                        s = String.valueOf(totalUnReadCount);
                    }

                    if (s.equals("99+")) {
                        tip_new_fans.setBackgroundResource(R.drawable.reddot99);
                    }
                    tip_new_fans.setText(s);
                } else {
                    tip_new_fans.setVisibility(View.GONE);
                }

                totalUnReadCount += mainActivity.size;
                if (totalUnReadCount > 0) {
                    mainActivity.meTipView.setVisibility(View.VISIBLE);
                    if (totalUnReadCount <= 9) {
                        mainActivity.meTipView
                                .setBackgroundResource(R.drawable.reddot);
                    }
                    if (totalUnReadCount > 9) {
                        mainActivity.meTipView
                                .setBackgroundResource(R.drawable.reddot2);
                    }
                    String s = "";

                    if (totalUnReadCount > 99) {
                        s = "99+";
                    } else {
                        s = String.valueOf(totalUnReadCount);
                    }

                    if (s.equals("99+")) {
                        mainActivity.meTipView
                                .setBackgroundResource(R.drawable.reddot99);
                    }
                    mainActivity.meTipView.setText(s);
                } else {
                    mainActivity.meTipView.setVisibility(View.GONE);
                    mainActivity.tipDot2.setVisibility(View.GONE);
                }
            }
        }
    }

    private void getUserLevel() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", jyUser.getPersonid());
        map.put("usertype", jyUser.getUsertype());
        HttpApi.Instanse().getUserLevelService().getUserLevel(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseSubscriber<UserLevel>() {
                    @Override
                    public void doOnNext(UserLevel result) {
                        if (!UserFragmentV7.this.isAdded()) {
                            return;
                        }
                        if (result == null || !"000000".equals(result.result)) {
                            return;
                        }
                        tv_level.setText("Lv." + result.data.level);
                    }
                });
    }

    private void getUserPositins() {
        if (isNewUI) {
            jyUser = EyuApplication.I.getJyUser();
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("personid", jyUser.getPersonid());
            HttpApi.Instanse().getQualificationsService(jyUser.getPortalUrl()).getPositions(paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new BaseSubscriber<PositionsBean>() {
                        @Override
                        public void doOnNext(PositionsBean result) {

                            if (result != null && result.getCode() == 1 && result.getList() != null && result.getList().size() > 0) {
                                String positionsVal = "";
                                ArrayList<String> positionsList = new ArrayList<>();
                                for (PositionsBean.ListBean posBean : result.getList()) {

                                    if (!TextUtil.isEmpty(posBean.getTitle())) {
                                        positionsList.add(posBean.getTitle());
                                    }
                                }
                                if (positionsList.size() > 1) {
                                    positionsVal = StringUtils.join(positionsList, '、');
                                } else if (positionsList.size() == 1) {
                                    positionsVal = positionsList.get(0);
                                }
                                if (!TextUtils.isEmpty(positionsVal)) {
                                    positionTv.setVisibility(View.VISIBLE);
                                    positionTv.setText(positionsVal);
                                }
                            }
                        }
                    });
        }
    }

    private void getUserQualifications() {
        if (isNewUI) {
            HttpApi.Instanse().getQualificationsService(jyUser.getAamifUrl()).getQualifications(jyUser.getPersonid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new BaseSubscriber<QualificationsBean>() {
                        @Override
                        public void doOnNext(QualificationsBean result) {
                            if (result != null && "000000".equals(result.getResult())
                                    && result.getUserinfo() != null) {
                                String rank = result.getUserinfo().getProfessional();
                                String honor = result.getUserinfo().getHonor();
                                if (!TextUtil.isEmpty(rank)) {
                                    rankTv.setVisibility(View.VISIBLE);
                                    rankTv.setText(rank);
                                }

                                if (!TextUtils.isEmpty(honor)) {
                                    honorTv.setVisibility(View.VISIBLE);
                                    honorTv.setText(honor);
                                }
                            }
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if ("switch_user_top_org".equals(eventMessage.getEventType())) {
            getUserType();

            setTitleView();

            initRecyclerView();

            setHeader();

            initSchoolOfNewUI();

            getData();

            getUserLevel();
            getUserPositins();
            getUserQualifications();

            new FilterTask().execute();
        }
    }
}
