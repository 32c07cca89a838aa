/*
 * Screen for managing which members of one group may speak. On start it loads the group's members
 * from the local cache, or from the server when the cache is empty, and drops the current user. It
 * then fetches the server's mute list, whose type says whether the listed ids are the muted
 * members (0) or the only members allowed to speak (1), splits the members into two lists and
 * draws the relevant one as an avatar grid. The all-member switch changes the mode on the server
 * and then updates the cached member states on a background thread. Adding or removing members
 * happens in other screens; their selections arrive here as EventBus messages, which are sent to
 * the server and followed by a reload.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.cylalix.eschoolbag.mobclass.fileselector.utils.TextUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.base.RxMvpActivity;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.presentation.event.MessageCustomEvent;
import net.cylalix.app.eyu.tim.presentation.presenter.ChatSettingPresenter;
import net.cylalix.app.eyu.tim.presentation.viewfeatures.ChatSettingView;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;
import net.cylalix.app.eyu.tim.timApp.model.GroupChatBannedBean;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.tim.timApp.utils.DiscussRelativeInterfaceUtils;
import net.cylalix.app.eyu.tim.timApp.utils.PageShowUtils;
import net.cylalix.app.eyu.ui.classinfo.ClassUserInfoActivity;
import net.cylalix.app.eyu.utils.DensityUtil;
import net.cylalix.app.eyu.utils.HanziConver;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.utils.lib_mgson.MGson;
import net.cylalix.edu.common.imageloader.GlideLoader;
import net.cylalix.edu.common.util.EmptyUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置群内禁言页面
 */
public class SetGroupBannedActivity extends RxMvpActivity<ChatSettingView, ChatSettingPresenter> implements ChatSettingView {

    /**
     * Read from the launching intent's "groupId" extra and stays null without an intent;
     * getGroupMemberList then loads nothing, so getGroupInfo never runs.
     */
    private String groupId;
    /**
     * Current user, set in initUI before any loading starts; its person id is filtered out of
     * memberList and out of local state updates, and its platform codes go into every write
     * request.
     */
    private JyUser jyUser;

    /**
     * Sentinel person ids appended to dataList after the shown members; createView matches them by
     * equality and draws them as the add and remove tiles instead of real contacts.
     */
    public static final String ADD_PERSON = "*#12345678";
    public static final String DEL_PERSON = "*#123456789";

    /**
     * What createView last drew from getGroupInfo: at most 9 or 10 members of the displayed list
     * plus, on the teacher page, the two sentinel entries.
     */
    private List<Contact> dataList = new ArrayList<>();
    /**
     * All group members except the current user, with Zimu and PinYin filled in; getGroupInfo
     * splits this list, so it must be loaded before the mute list is read.
     */
    private ArrayList<Contact> memberList = new ArrayList<>();
    /**
     * After getGroupInfo each memberList entry is in exactly one of these two lists, provided the
     * server returned a non-empty id list; with a null or empty server list both stay empty.
     */
    private ArrayList<Contact> bannedMemberList = new ArrayList<>();
    private ArrayList<Contact> speakMemberList = new ArrayList<>();

    @BindView(R.id.layout_add_member)
    LinearLayout layoutAddMember;
    @BindView(R.id.layout_number)
    LinearLayout layoutNumber;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.layout_all_member_ban)
    RelativeLayout layoutAllMemberBan;
    @BindView(R.id.iv_switch_all_member_ban)
    ImageView ivSwitchAllMemberBan;
    @BindView(R.id.tv_ban_title)
    TextView tvBanTitle;
    @BindView(R.id.tv_is_allow_speak_tips)
    TextView tvIsAllowSpeakTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in it.
        setContentView(R.layout.activity_set_group_banned);
        Intent intent = getIntent();
        if (intent != null) {
            // groupId has to be read before initUI, since member loading and every request use it.
            groupId = intent.getStringExtra("groupId");
        }

        // Views must be bound before initUI, which reads the switch state and sets the heading
        // texts.
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive results from the select and remove screens;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        initUI();
        MessageCustomEvent.getGroupMembers(groupId);
    }

    @NonNull
    @Override
    public ChatSettingPresenter createPresenter() {
        return new ChatSettingPresenter(this);
    }

    private void initUI() {
        // Needed before getGroupMemberList, whose filtering compares each contact's personId
        // against this user.
        jyUser = EyuApplication.I.getJyUser();

        // Sets the headings from the switch state as inflated; getGroupInfo overwrites them once
        // the server answers with a type.
        if(ivSwitchAllMemberBan.isSelected()) {
            tvBanTitle.setText("可发言成员");
            tvIsAllowSpeakTips.setText("以上成员允许发言");
        } else {
            tvBanTitle.setText("设置群内禁言");
            tvIsAllowSpeakTips.setText("以上成员不允许发言");
        }


        //获取群成员 然后根据禁言接口返回的结果判断哪些禁言哪些 发言
        getGroupMemberList();
    }

    //获取禁言群成员列表
    private void getGroupInfo() {
        // Requests this group's mute list and rebuilds both lists and the grid on the main thread;
        // bindUntilEvent(DESTROY) drops the response if the activity has already been destroyed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        HttpApi.Instanse().getTimService(HttpActions.IM_RELATION).getMemberBannedList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<GroupChatBannedBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<GroupChatBannedBean>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void doOnNext(GroupChatBannedBean t) {
                        // Any code other than the ok string is ignored without a message, leaving
                        // the lists and grid as they were.
                        if (t.getCode().equals(EyuApplication.I.getString(R.string.response_ok))) {
                            //返回类型（type）：0设置禁言列表，类型（type）：1可发言列表
                            // 但是保存该群的成员信息在我这边 所以需要判断成员是否在该 返回集合中，离去做对应的显示
                            if(t.getData().getType().equals("0")) {
                                // Type 0: the returned ids are the muted members, so the switch is
                                // shown off and bannedMemberList is the list that gets drawn.
                                ivSwitchAllMemberBan.setSelected(false);
                                tvBanTitle.setText("设置群内禁言");
                                tvIsAllowSpeakTips.setText("以上成员不允许发言");
                                // Both lists are rebuilt from scratch; without clearing, a reload
                                // after an add or remove would add every member a second time.
                                speakMemberList.clear();
                                bannedMemberList.clear();

                                if(t.getData().getMemberList()!=null && t.getData().getMemberList().size()>0) {
                                    List<String> members = t.getData().getMemberList();
                                    for(int i=0; i<memberList.size(); i++) {
                                        boolean isIn = false;
                                        for(int j=0; j<members.size(); j++) {
                                            // Each returned id is compared from its seventh
                                            // character on against the member's personId; the
                                            // inner loop stops at the first match, so a member is
                                            // added once even if the server repeats its id.
                                            if(memberList.get(i).getPersonId().equals(members.get(j).substring(6))) {
                                                isIn = true;
                                                bannedMemberList.add(memberList.get(i));
                                                break;
                                            }
                                        }
                                        // Members absent from the server list fall into the other
                                        // list, the ones allowed to speak.
                                        if(!isIn) {
                                            speakMemberList.add(memberList.get(i));
                                        }
                                    }
                                }

                                // Row capacity is five tiles, so 9 members plus the two sentinels
                                // gives 11 tiles and 10 members without them fills two full rows.
                                int showSize = 0;

                                if(PageShowUtils.shouldShowTeacherPage()) {
                                    //显示新增/移除按钮时最多显示9个成员
                                    showSize = 9;
                                }else {
                                    //否则最多显示10个成员
                                    showSize = 10;
                                }

                                // Caps the drawn count: 12 muted members give mSize 9 on the
                                // teacher page and 10 elsewhere, while 4 members give 4 on both.
                                int mSize = EmptyUtils.isEmpty(bannedMemberList) ? 0 : (bannedMemberList.size() > showSize ? showSize : bannedMemberList.size());

                                dataList.clear();
                                for(int m=0; m<mSize; m++) {
                                    dataList.add(bannedMemberList.get(m));
                                }

                                //只要有成员才添加+和-
                                if(mSize > 0 && PageShowUtils.shouldShowTeacherPage()) {
                                    //添加成员
                                    Contact contact = new Contact();
                                    // Sentinels are appended only when at least one member is
                                    // shown; with none, createView gets an empty list and shows
                                    // the add-member layout instead. Example: 12 members on the
                                    // teacher page yield 9 + 2 = 11 tiles.
                                    contact.setPersonId(ADD_PERSON);
                                    dataList.add(contact);

                                    //减少成员
                                    Contact contactDel = new Contact();
                                    contactDel.setPersonId(DEL_PERSON);
                                    dataList.add(contactDel);
                                }

                                createView(dataList);

                                // The count uses the full list size, not the capped one, so 12
                                // members still read 共12人 while only 9 or 10 tiles are drawn.
                                tvNumber.setText("共" + bannedMemberList.size() + "人");
                            } else if(t.getData().getType().equals("1")) {
                                // Type 1 mirrors type 0 with the roles swapped: the returned ids
                                // are the only members allowed to speak, the switch is on and
                                // speakMemberList is drawn.
                                ivSwitchAllMemberBan.setSelected(true);
                                tvBanTitle.setText("可发言成员");
                                tvIsAllowSpeakTips.setText("以上成员允许发言");
                                speakMemberList.clear();
                                bannedMemberList.clear();

                                if(t.getData().getMemberList()!=null && t.getData().getMemberList().size()>0) {
                                    List<String> members = t.getData().getMemberList();
                                    for(int i=0; i<memberList.size(); i++) {
                                        boolean isIn = false;
                                        for(int j=0; j<members.size(); j++) {
                                            if(memberList.get(i).getPersonId().equals(members.get(j).substring(6))) {
                                                isIn = true;
                                                speakMemberList.add(memberList.get(i));
                                                break;
                                            }
                                        }
                                        if(!isIn) {
                                            // Anyone not listed as allowed to speak counts as
                                            // muted under type 1.
                                            bannedMemberList.add(memberList.get(i));
                                        }
                                    }
                                }

                                int showSize = 0;

                                if(PageShowUtils.shouldShowTeacherPage()) {
                                    //显示新增/移除按钮时最多显示9个成员
                                    showSize = 9;
                                }else {
                                    //否则最多显示10个成员
                                    showSize = 10;
                                }

                                // Same cap as in the type 0 branch, applied to the speaking list.
                                int mSize = EmptyUtils.isEmpty(speakMemberList) ? 0 : (speakMemberList.size() > showSize ? showSize : speakMemberList.size());

                                dataList.clear();
                                for(int m=0; m<mSize; m++) {
                                    dataList.add(speakMemberList.get(m));
                                }

                                //只要有成员才添加+和-
                                if(mSize > 0 && PageShowUtils.shouldShowTeacherPage()) {
                                    //添加成员
                                    Contact contact = new Contact();
                                    contact.setPersonId(ADD_PERSON);
                                    dataList.add(contact);

                                    //减少成员
                                    Contact contactDel = new Contact();
                                    contactDel.setPersonId(DEL_PERSON);
                                    dataList.add(contactDel);
                                }

                                createView(dataList);

                                // Shows the full size of the speaking list, not the number of
                                // tiles drawn.
                                tvNumber.setText("共" + speakMemberList.size() + "人");
                            }

                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_add_member, R.id.layout_number, R.id.layout_all_member_ban})
    public void onViewClicked(View view) {
        // The add button and the sentinel tiles in createView pass the same mode: 1 when the
        // switch is on, so speakers are edited, and 0 when it is off, so muted members are edited.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_member: //添加禁言群成员
                if(ivSwitchAllMemberBan.isSelected()) {
                    SelectBannedOrSpeakMemberActivity.enterIn(getActivity(), groupId, 1);
                } else {
                    SelectBannedOrSpeakMemberActivity.enterIn(getActivity(), groupId, 0);
                }
                break;
            case R.id.layout_number:
                // GroupChatMemberActivity receives 0 when the switch is on and 1 when it is off,
                // the reverse of the value given to the selection screen.
                if(ivSwitchAllMemberBan.isSelected()) {
                    GroupChatMemberActivity.enterIn(this, groupId, 0);
                } else {
                    GroupChatMemberActivity.enterIn(this, groupId, 1);
                }
                break;
            case R.id.layout_all_member_ban: //全员禁言按钮
                // Switch on, so this turns all-member mute off by sending type 0; the switch flips
                // only after the server confirms, so a failed request leaves the screen unchanged.
                if(ivSwitchAllMemberBan.isSelected()) { //全员禁言开启状态
                    HashMap<String, Object> params1 = new HashMap<>();
                    params1.put("groupId", groupId);
                    params1.put("type", 0);
                    params1.put("platformCode", jyUser.getPlatformCode());
                    params1.put("loginPlatformCode", jyUser.getLoginPlatformCode());
                    // The personId sent is the login platform code followed directly by the user's
                    // person id, with no separator, e.g. "X" and "42" give "X42".
                    params1.put("personId", jyUser.getLoginPlatformCode() + jyUser.getPersonid());

                    HttpApi.Instanse().getTimService(HttpActions.IM_RELATION).setAllBanned(params1)
                            .subscribeOn(Schedulers.io())
                            .compose(this.<ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ResponseBody>(SetGroupBannedActivity.this) {
                                @Override
                                public void doOnNext(ResponseBody result) {
                                    try {
                                        // The body is read once through result.string(); JSON or
                                        // read errors are only logged, and the switch and lists
                                        // keep their old state.
                                        JSONObject mObject = new JSONObject(result.string());
                                        String code = mObject.getString("code");
                                        if (EyuApplication.I.getString(R.string.response_ok).equals(code)) {
                                            ivSwitchAllMemberBan.setSelected(false);
                                            tvBanTitle.setText("设置群内禁言");
                                            tvIsAllowSpeakTips.setText("以上成员不允许发言");
                                            // Drawing an empty list makes createView hide the
                                            // count row and grid and show the add-member layout,
                                            // since no member is singled out right after the mode
                                            // changes.
                                            speakMemberList.clear();
                                            createView(speakMemberList);

                                            //更新下本地缓存群成员的禁言状态
                                            updateGroupMembersForLocale("0");
                                        } else {
                                            // A rejection shows the server's desc text; optString
                                            // returns an empty string when that field is missing.
                                            ToastUtil.showToast(mObject.optString("desc"));
                                        }

                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                } else { //全员禁言关闭状态
                    // Switch off, so this turns all-member mute on by sending type 1; it mirrors
                    // the branch above with the switch and headings set the other way.
                    HashMap<String, Object> params1 = new HashMap<>();
                    params1.put("groupId", groupId);
                    params1.put("type", 1);
                    params1.put("platformCode", jyUser.getPlatformCode());
                    params1.put("loginPlatformCode", jyUser.getLoginPlatformCode());
                    params1.put("personId", jyUser.getLoginPlatformCode() + jyUser.getPersonid());

                    HttpApi.Instanse().getTimService(HttpActions.IM_RELATION).setAllBanned(params1)
                            .compose(this.<ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<ResponseBody>(SetGroupBannedActivity.this) {
                                        @Override
                                        public void doOnNext(ResponseBody result) {
                                            try {
                                                JSONObject mObject = new JSONObject(result.string());
                                                String code = mObject.getString("code");
                                                if (EyuApplication.I.getString(R.string.response_ok).equals(code)) {
                                                    ivSwitchAllMemberBan.setSelected(true);
                                                    tvBanTitle.setText("可发言成员");
                                                    tvIsAllowSpeakTips.setText("以上成员允许发言");
                                                    // The muted list is cleared and drawn empty for the
                                                    // same reason the speaking list is cleared above.
                                                    bannedMemberList.clear();
                                                    createView(bannedMemberList);

                                                    //更新下本地缓存群成员的禁言状态
                                                    updateGroupMembersForLocale("1");
                                                } else {
                                                    ToastUtil.showToast(mObject.optString("desc"));
                                                }

                                            } catch (JSONException | IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                }
                break;
        }
    }

    /**
     * 创建群成员头像视图
     * @param data
     */
    @SuppressLint("SetTextI18n")
    private void createView(List<Contact> data) {
        // An empty or null list hides the count row and the grid and shows only the add-member
        // layout; this is how a mode with no listed members is displayed.
        if(EmptyUtils.isEmpty(data)) {
            layoutAddMember.setVisibility(View.VISIBLE);
            layoutNumber.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        } else {
            // Five tiles per row; each tile is (screen width − 10dp) / 5 wide, e.g. 1080px at
            // density 3 gives (1080 − 30) / 5 = 210px, and its image is 210 − 75 = 135px square.
            int pd = 10;
            int count = 5;
            DisplayMetrics display = SetGroupBannedActivity.this.getResources().getDisplayMetrics();
            int picSize = (display.widthPixels - DensityUtil.dp2px(SetGroupBannedActivity.this, pd)) / count;
            // Old tiles are removed first, so each call replaces the grid fully instead of adding
            // to it.
            container.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                View view = LayoutInflater.from(SetGroupBannedActivity.this).inflate(R.layout.adapter_member_item, null);
                // Ids of 100 + index let each later tile point at the previous one in its
                // RelativeLayout rules; the ids are only looked up inside container.
                view.setId(100 + i);

                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(picSize, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView img = view.findViewById(R.id.image);
                int imgValue = DensityUtil.dp2px(SetGroupBannedActivity.this, 25);
                LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(picSize-imgValue, picSize-imgValue);
                img.setLayoutParams(imgParam);

                TextView name = view.findViewById(R.id.name);

                // Add tile: opens the selection screen with mode 1 when the switch is on and 0
                // when off; its name is blank so only the icon shows.
                if (ADD_PERSON.equals(data.get(i).getPersonId())) {
                    view.setOnClickListener(view1 -> {
                        //添加禁言群成员
                        if(ivSwitchAllMemberBan.isSelected()) {
                            SelectBannedOrSpeakMemberActivity.enterIn(getActivity(), groupId, 1);
                        } else {
                            SelectBannedOrSpeakMemberActivity.enterIn(getActivity(), groupId, 0);
                        }

                    });
                    img.setImageResource(R.drawable.ic_group_add_menber);
                    name.setTextColor(ContextCompat.getColor(SetGroupBannedActivity.this, R.color.app_color));
                    name.setText("");
                } else if (DEL_PERSON.equals(data.get(i).getPersonId())) {
                    // Remove tile: opens the removal screen with the same mode choice as the add
                    // tile.
                    view.setOnClickListener(view1 -> {
                        //移除禁言群成员
                        if(ivSwitchAllMemberBan.isSelected()) {
                            RemoveBannedOrSpeakMemberActivity.enterIn(getActivity(), groupId, 1);
                        } else {
                            RemoveBannedOrSpeakMemberActivity.enterIn(getActivity(), groupId, 0);
                        }
                    });
                    img.setImageResource(R.drawable.ic_group_del_menber);
                    name.setTextColor(ContextCompat.getColor(SetGroupBannedActivity.this, R.color.app_color));
                    name.setText("");
                } else {
                    // Real member tile: the avatar is loaded from the user's head URL with the
                    // default icon as placeholder and on error, and a click opens that member's
                    // profile.
                    view.setFocusable(false);
                    view.setClickable(false);
                    name.setTextColor(Color.parseColor("#222222"));

                    // A local variable so the click lambda below captures this tile's contact and
                    // not a later loop value.
                    Contact contact = data.get(i);

                    GlideLoader.with(SetGroupBannedActivity.this).asBitmap()
                            .load(ChatUtils.getUserHeadUrl(contact.getPersonId(), contact.getLoginPlatformCode()))
                            .diskCacheStrategy(1)
                            .placeholder(R.drawable.ico_user_default)
                            .error(R.drawable.ico_user_default)
                            .into(img);
                    name.setText(contact.getName());

                    view.setOnClickListener(v -> {
                        ClassUserInfoActivity.enterIn(getActivity(), contact, null);
                    });
                }

                // First tile is pinned left; every fifth index starts a new row below the previous
                // tile, e.g. i = 5 goes below id 104 with a 12dp gap, while i = 7 sits right of id
                // 106 and aligned to its top.
                if (i == 0) {
                    param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else {
                    if (i % count == 0) {
                        param.topMargin = DensityUtil.dp2px(SetGroupBannedActivity.this, 12);
                        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        param.addRule(RelativeLayout.BELOW, i - 1 + 100);
                    } else {
                        param.addRule(RelativeLayout.RIGHT_OF, i - 1 + 100);
                        param.addRule(RelativeLayout.ALIGN_TOP, i - 1 + 100);
                    }
                }

                container.addView(view, param);
            }

            // Shown only after the tiles are added, so the grid and the count row appear together.
            layoutAddMember.setVisibility(View.GONE);
            layoutNumber.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Handles selections posted by the select and remove screens on the main thread; other
        // event types are ignored.
        if (eventMessage.getEventType().equals("select_banned_or_speak_member_list")) {
            ArrayList<Contact> contacts = eventMessage.getContacts();
            ArrayList<String> list = eventMessage.getMembers();

            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("groupId", groupId);
            // The type sent is "0" when the switch is on and "1" when it is off.
            params1.put("type", ivSwitchAllMemberBan.isSelected() ? "0" : "1");
            params1.put("platformCode", jyUser.getPlatformCode());
            params1.put("loginPlatformCode", jyUser.getLoginPlatformCode());
            params1.put("personId", jyUser.getLoginPlatformCode() + jyUser.getPersonid());

            // Selected ids go out as a Gson JsonArray under memberList; the remove branch instead
            // puts the event's ArrayList under memberDeleteList.
            JsonArray jsonArray = new JsonArray();
            for (String s : list) {
                jsonArray.add(s);
            }
            params1.put("memberList", jsonArray);

            // Names are joined with 、 and the last separator cut off, e.g. A and B give "A、B、" and
            // then "A、B"; with no contacts the builder stays empty and personName is an empty
            // string.
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < contacts.size(); i++) {
                name.append(contacts.get(i).getName()).append("、");
            }

            params1.put("personName", TextUtil.isEmpty(name.toString()) ? "" : name.substring(0, name.length() - 1));

            HttpApi.Instanse().getTimService(HttpActions.IM_RELATION).setMemberBanned(params1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<ResponseBody>(SetGroupBannedActivity.this) {
                        @Override
                        public void doOnNext(ResponseBody result) {
                            try {
                                JSONObject mObject = new JSONObject(result.string());
                                String code = mObject.getString("code");
                                if (EyuApplication.I.getString(R.string.response_ok).equals(code)) {
                                    // The success message is chosen from the switch state at the
                                    // moment the response arrives.
                                    if(ivSwitchAllMemberBan.isSelected()) {
                                        ToastUtil.showToast("添加可发言成员成功");
                                    } else {
                                        ToastUtil.showToast("添加禁言成员成功");
                                    }

                                    // After a successful change the mute list is fetched again, so
                                    // both lists, the grid and the count match the server.
                                    getGroupInfo();
                                    MessageCustomEvent.getGroupMembers(groupId);
                                } else {
                                    // A rejection shows the server's desc text and nothing is
                                    // reloaded.
                                    ToastUtil.showToast(mObject.optString("desc"));
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else if (eventMessage.getEventType().equals("remove_banned_or_speak_member_list")) {

            // Removal uses the same parameters as adding except for the member list, which goes
            // under memberDeleteList.
            ArrayList<Contact> contacts = eventMessage.getContacts();
            ArrayList<String> list = eventMessage.getMembers();

            HashMap<String, Object> params1 = new HashMap<>();
            params1.put("groupId", groupId);
            params1.put("type", ivSwitchAllMemberBan.isSelected() ? "0" : "1");
            params1.put("platformCode", jyUser.getPlatformCode());
            params1.put("loginPlatformCode", jyUser.getLoginPlatformCode());
            params1.put("personId", jyUser.getLoginPlatformCode() + jyUser.getPersonid());
            params1.put("memberDeleteList", list);
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < contacts.size(); i++) {
                name.append(contacts.get(i).getName()).append("、");
            }

            // Same joining as in the add branch: the names are separated by 、 and the trailing
            // separator is removed.
            params1.put("personName", TextUtil.isEmpty(name.toString()) ? "" : name.substring(0, name.length() - 1));

            HttpApi.Instanse().getTimService(HttpActions.IM_RELATION).setMemberBanned(params1)
                    .subscribeOn(Schedulers.io())
                    .compose(this.<ResponseBody>bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseBody>(SetGroupBannedActivity.this) {
                        @Override
                        public void doOnNext(ResponseBody result) {
                            try {
                                JSONObject mObject = new JSONObject(result.string());
                                String code = mObject.getString("code");
                                if (EyuApplication.I.getString(R.string.response_ok).equals(code)) {

                                    if(ivSwitchAllMemberBan.isSelected()) {
                                        ToastUtil.showToast("移除可发言成员成功");
                                    } else {
                                        ToastUtil.showToast("移除禁言成员成功");
                                    }
                                    // A successful removal reloads the mute list the same way a
                                    // successful add does.
                                    getGroupInfo();
                                    MessageCustomEvent.getGroupMembers(groupId);
                                } else {
                                    ToastUtil.showToast(mObject.optString("desc"));
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 更新本地缓存群成员的禁言状态
     * @param updateType 写入除自己以外每个成员的 memberDefined1
     */
    public void updateGroupMembersForLocale(String updateType) {
        // Runs on a new thread: loads the cached members, writes updateType into memberDefined1
        // for each one except the current user, stores them back as JSON in this group's
        // CommonGroupBean and posts group_member_change so other screens can reload.
        new Thread(() -> {
            DiscussRelativeInterfaceUtils.getInstance().getGroupMembersForLocale(SetGroupBannedActivity.this, groupId, contacts -> {

                    // With an empty cache nothing is written and no event is posted.
                    if(!EmptyUtils.isEmpty(contacts)) {

                        for(Contact contact : contacts) {
                            if(!jyUser.getPersonid().equals(contact.getPersonId()))
                                contact.setMemberDefined1(updateType);
                        }

                        CommonGroupBean commonGroupBean = CommonGroupBean.getGroupBeanById(groupId, null);
                        commonGroupBean.setMemberList(MGson.newGson().toJson(contacts));
                        // insertOrReplace overwrites the stored row for this group with the
                        // updated member JSON.
                        DbManager.getDaoSession(EyuApplication.I).getCommonGroupBeanDao().insertOrReplace(commonGroupBean);
                        EventBus.getDefault().post(new EventMsg(groupId, "group_member_change"));
                    }
            });
        }).start();
    }

    /**
     * The ChatSettingView callbacks below have empty bodies, so nothing the presenter reports
     * through them changes this screen.
     */
    @Override
    public void showChatName(String name) {

    }

    @Override
    public void topChat(boolean success, boolean isTop) {

    }

    @Override
    public void showTopChatStatus(boolean isTop) {

    }

    @Override
    public void deleteChatHistory(boolean success) {

    }

    /**
     * Left empty; this screen fills its member list through getGroupMemberList instead.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void groupMemberList(List<Contact> list, String error) {

    }

    //这里是在获取禁言列表之前获取整个群成员的个人资料
    private void getGroupMemberList() {
        // Without a group id nothing loads, so getGroupInfo never runs and the grid stays as
        // inflated.
        if (!EmptyUtils.isEmpty(groupId)) {
            // The local cache is tried first, and the server member list is fetched only when the
            // cache is empty; both paths fill memberList and then call getGroupInfo, so the split
            // always works on loaded members.
            DiscussRelativeInterfaceUtils.getInstance().getGroupMembersForLocale(SetGroupBannedActivity.this, groupId, contacts -> {
                    if(EmptyUtils.isEmpty(contacts)) {
                        MessageCustomEvent.getGroupMembers(groupId, remoteContacts -> {
                                // Cleared before refilling, so a repeated load does not add each
                                // member twice.
                                memberList.clear();
                                //汉语的工具类
                                HanziConver hanziConver = HanziConver.getInst(EyuApplication.I);

                                for(Contact contact : remoteContacts) {
                                    // The current user is skipped, so they never appear in either
                                    // list or in the grid.
                                    if(!jyUser.getPersonid().equals(contact.getPersonId())) {
                                        String nice_name = contact.getName();
                                        // Only the first element of the pinyin result is used;
                                        // Zimu gets its first uppercase letter, or an empty string
                                        // when the uppercased result is empty.
                                        String pinyin = hanziConver.getPinYinFromFile(nice_name)[0];
                                        String upperCase = pinyin.toUpperCase(Locale.getDefault());
                                        contact.setZimu(upperCase.length() > 0 ? upperCase.substring(0, 1) : upperCase);
                                        contact.setPinYin(upperCase);
                                        memberList.add(contact);
                                    }
                                }

                                //获取群信息
                                getGroupInfo();
                        });
                    } else {
                        // The cached-member path does the same filtering and pinyin setup as the
                        // remote path above.
                        memberList.clear();
                        //汉语的工具类
                        HanziConver hanziConver = HanziConver.getInst(EyuApplication.I);

                        for(Contact contact : contacts) {
                            if(!jyUser.getPersonid().equals(contact.getPersonId())) {
                                String nice_name = contact.getName();
                                String pinyin = hanziConver.getPinYinFromFile(nice_name)[0];
                                String upperCase = pinyin.toUpperCase(Locale.getDefault());
                                contact.setZimu(upperCase.length() > 0 ? upperCase.substring(0, 1) : upperCase);
                                contact.setPinYin(upperCase);
                                memberList.add(contact);
                            }
                        }

                        //获取群信息
                        getGroupInfo();
                    }
            });
        }
    }

    @Override
    public void inviteGroupMember(boolean success, String userId) {

    }

    @Override
    public void showGroupAnnouncement(String msg) {

    }

    @Override
    public void quitGroup(boolean success, String response) {

    }

    @Override
    public void messageNotDisturbStatus(boolean isDisturb) {

    }

    @Override
    public void showNewGroupName(boolean success, String response, String newName) {

    }

    @Override
    public void showNewGroupNotification(boolean success, String response, String newNotification) {

    }

    @Override
    public void groupOwner(String error, String personId) {

    }

    @Override
    public void altAllMessage(boolean isCanTalk, String error) {

    }

    @Override
    public void messageNotDisturb(boolean isDisturb) {

    }

    @Override
    public void setMessageDisturbCallBack(boolean success, boolean isDisturb, String errorInfo) {

    }

    @Override
    public void createGroup(boolean success, String userId, String info, String response) {

    }

    @Override
    public void deleteMembersCallBack(boolean success, String msg) {

    }

    @Override
    public void isAllowInviteMember(boolean isError, String error, boolean isAllow) {

    }

    @Override
    public void setAllowInviteMember(String error, boolean isError, boolean isAllow) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering select and remove events to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
