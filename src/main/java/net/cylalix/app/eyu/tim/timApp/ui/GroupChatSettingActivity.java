/*
 * Shows and edits the settings of one group chat, named by the groupName and groupId intent
 * extras. initUI asks ChatSettingPresenter for the owner, the local and network member lists, the
 * pin state, the announcement and the do-not-disturb state. The presenter answers through the
 * ChatSettingView callbacks, which update the views and the shared fields memberList, data,
 * teacherList and ownArray. ownArray, filled by groupOwner, drives isGroupManager, which picks the
 * editor mode, hides manager-only rows and turns exit into a transfer step. EventBus events,
 * subscribed between onCreate and onDestroy, keep the name, announcement, flags and owner in step
 * with other screens.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

import com.tencent.imsdk.TIMConversationType;

import de.hdodenhof.circleimageview.CircleImageView;

import edu.whty.net.article.adpater.CommonAdapter;
import edu.whty.net.article.tools.DialogUtils;
import edu.whty.net.article.tools.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.GroupQrBean;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.base.RxMvpActivity;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.CommonGroupBeanDao;
import net.cylalix.app.eyu.recast.flowable.FlowableCreator;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.presentation.presenter.ChatSettingPresenter;
import net.cylalix.app.eyu.tim.presentation.viewfeatures.ChatSettingView;
import net.cylalix.app.eyu.tim.timApp.model.AddressListBean;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;
import net.cylalix.app.eyu.tim.timApp.model.GroupChatBannedBean;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.tim.timApp.utils.DiscussRelativeInterfaceUtils;
import net.cylalix.app.eyu.tim.timApp.utils.MessageDialogUtils;
import net.cylalix.app.eyu.tim.timApp.utils.PageShowUtils;
import net.cylalix.app.eyu.ui.UserType;
import net.cylalix.app.eyu.ui.archives.NoScrollGridView;
import net.cylalix.app.eyu.ui.classinfo.ClassMemberActivity;
import net.cylalix.app.eyu.ui.contact_v6.V6SelectContactActivity;
import net.cylalix.app.eyu.utils.DensityUtil;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.utils.lib_mgson.MGson;
import net.cylalix.app.eyu.widget.TitleActionBar;
import net.cylalix.edu.common.imageloader.GlideLoader;
import net.cylalix.edu.common.util.EmptyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatSettingActivity extends RxMvpActivity<ChatSettingView, ChatSettingPresenter> implements ChatSettingView {
    @BindView(R.id.action_bar)
    TitleActionBar actionBar;
    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.member_linear)
    RelativeLayout memberLinear;
    @BindView(R.id.message_not_disturb)
    RelativeLayout messageNotDisturb;
    @BindView(R.id.message_top)
    RelativeLayout messageTop;
    @BindView(R.id.not_disturb_img)
    ImageView notDisturbImg;
    @BindView(R.id.top_chat_btn)
    ImageView topChatBtn;
    @BindView(R.id.save_contact_img)
    ImageView saveContactImg;
    @BindView(R.id.save_contact)
    RelativeLayout saveContact;
    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.announcement)
    TextView announcement;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.group_qr_container)
    RelativeLayout group_qr_container;
    @BindView(R.id.add_group_layout)
    RelativeLayout add_group_layout;
    @BindView(R.id.add_group_tips)
    TextView add_group_tips;
    @BindView(R.id.not_add_group_img)
    ImageView not_add_group_img;
    @BindView(R.id.layout_group_manage)
    RelativeLayout layoutGroupManage;
    @BindView(R.id.view_line_group_manage)
    View viewLineGroupManage;

    /**
     * Read once in onCreate; the concatenation of its loginPlatformCode and personid is the
     * identity compared with ownArray[0] and with each member's id.
     */
    JyUser jyUser;
    String groupId;
    String name;
    /**
     * Bound to the grid with the same data list, so it draws whatever groupMemberList last put
     * there.
     */
    MemberListAdapter adapter;

    /**
     * Contacts on display: the first maxNum members, plus one add tile whose personId is
     * NOT_REAL_PERSON on the teacher page.
     */
    List<Contact> data = new ArrayList<>();

    /**
     * Set from field3 of the group's customStr and by group_invite_confirm events. When true and
     * the user is not the manager, invites and the member list open in their confirm variants.
     */
    private boolean inviteConfirm;

    /**
     * Full member list from the latest non-empty groupMemberList callback; it feeds the QR bean,
     * the teacher filter and modifyGroupNotification.
     */
    ArrayList<Contact> memberList = new ArrayList<>();
    /**
     * Other teachers in the group, self excluded, rebuilt by getTeacherList; a non-empty list
     * makes a manager transfer ownership before leaving.
     */
    ArrayList<Contact> teacherList = new ArrayList<>();

    /**
     * Placeholder shown for an empty announcement; the click handler compares against the same
     * literal and turns it back into an empty string before opening the editor.
     */
    public final static String NOT_SETTING = "未设置";
    String[] ownArray = new String[2]; //0保存群组创始人（机构代码，Id），1为群管理名称
    /**
     * Set from field2 of customStr and by group_only_owner_manage events; when true a non-owner
     * gets mode 3 for the name and mode 4 for the announcement.
     */
    private boolean onlyMasterManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_setting);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Cast straight to JyUser; every later identity check calls its getters.
        jyUser = (JyUser) EyuApplication.I.readObject("eyu.user");

        name = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");

        // 查询收藏状态
        getCollectStatus();

        // initUI needs groupId and name, so it runs after both extras are read.
        initUI();

        // Runs last; until its callback arrives, onlyMasterManage and inviteConfirm stay false.
        getCustomStatus();
    }

    /**
     * Puts exactly the two extras that onCreate reads back.
     */
    public static void launchSelf(String groupName, String groupId, Context context){
        Intent intent = new Intent(context, GroupChatSettingActivity.class);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Parses customStr as JSON into a map and sets a flag only when its value is the string "1".
     * Example: {"field2":"1","field3":"0"} gives onlyMasterManage true and inviteConfirm false. A
     * missing key yields null, which also gives false. A null bean or an empty customStr leaves
     * both flags untouched.
     */
    private void getCustomStatus() {
        DiscussRelativeInterfaceUtils.getCommonGroupBeanByGroupId(groupId, groupBean -> {
            if (groupBean != null && !EmptyUtils.isEmpty(groupBean.customStr)) {
                Map<String, String> map = MGson.newGson().fromJson(
                        groupBean.customStr, Map.class);
                onlyMasterManage = "1".equals(map.get("field2"));
                inviteConfirm = "1".equals(map.get("field3"));
            }
        });
    }

    /**
     * The work step asks AddressListBean whether the group is in the user's collection, and the
     * result step stores the answer as the selected state of saveContactImg, which the
     * save_contact click reads.
     */
    private void getCollectStatus() {
        FlowableCreator.create(this, new FlowableCreator.OnWork<Boolean>() {
            @Override
            public Boolean b() {
                return AddressListBean.isCollection(groupId);
            }

            @Override
            public void f(Boolean result) {
                saveContactImg.setSelected(result);
            }
        });
    }

    private void initUI(){
        // Students get no save-to-contacts row.
        if (PageShowUtils.shouldShowStudentPage()) {
            saveContact.setVisibility(View.GONE);
        }
        actionBar.onBackBtnClick(view->finish());
        actionBar.setTitle("群聊设置");
        actionBar.setSubTitleVisible(View.GONE);
        actionBar.setRightBtnVisible(View.GONE);
        // The right button reopens the chat for this group and closes the settings screen.
        actionBar.onRight1BtnClick(view -> {
            GroupChatActivity.navToChat(this, groupId, name);
            finish();
        });

        groupName.setText(name);
        adapter = new MemberListAdapter();
        adapter.initAdapter(this, R.layout.adapter_member_item, data);
        gridview.setAdapter(adapter);
        getPresenter().getOwner(groupId);
        // The local list is requested before the network one; each answer goes through
        // groupMemberList, which replaces memberList and data rather than appending.
        getPresenter().getGroupMemberListFromLocal(groupId);
        getPresenter().getGroupMemberListFromNet(groupId);
        getPresenter().getChatTopStatus(groupId);
        getPresenter().getGroupAnnouncement(groupId);
        getPresenter().getMessageNotDisturbStatus(groupId, 1);
        // Same split as the add tile in createView: the tile with the NOT_REAL_PERSON id opens
        // contact selection, and any real member opens the member screen, both in confirm mode
        // when inviteConfirm is set and the user is not the manager.
        gridview.setOnItemClickListener((parent, view, position, id) -> {
            Contact teacher = data.get(position);
            String personId = teacher.getPersonId();
            if (NOT_REAL_PERSON.equals(personId)) {
                if (inviteConfirm && !isGroupManager()) {
                    V6SelectContactActivity.enterInForInviteConfirm(this, 0,
                            30, groupId);
                } else {
                    V6SelectContactActivity.enterInForResult(this, 0, groupId, 30);
                }
            } else {
                ClassMemberActivity.enterIn(this, groupId, 7,
                        inviteConfirm && !isGroupManager());
            }
        });

    }

    @OnClick({R.id.container, R.id.member_linear, R.id.message_not_disturb, R.id.message_top, R.id.group_name_container, R.id
.delete_history_message, R.id.save_contact, R.id.group_qr_container, R.id.group_announcement, R.id
.layout_group_manage, R.id.history_img_container, R.id.add_group_layout, R.id.exit})
    public void onViewClick(View view) {
        // Toggle rows send the opposite of the current image state, and the image changes only
        // when the matching presenter callback reports success.
        switch (view.getId()) {
            case R.id.member_linear:
            case R.id.container:
                ClassMemberActivity.enterIn(this, groupId, 7,
                        inviteConfirm && !isGroupManager());
                break;
            case R.id.message_not_disturb:
                getPresenter().setMessageNotDisturb(groupId, !notDisturbImg.isSelected(), 1);
                break;
            case R.id.message_top:
                getPresenter().topChat(!topChatBtn.isSelected(), groupId, 2);
                break;
            case R.id.delete_history_message:
                // Asks for confirmation first; the outcome comes back as a toast in
                // deleteChatHistory.
                DialogUtils.showCustomDialog(GroupChatSettingActivity.this,
                        "您确定清空历史记录吗？", new DialogUtils.OnDialogClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                getPresenter().deleteChatHistory(TIMConversationType.Group, groupId);
                            }

                            @Override
                            public void onCancelClick(View view) {

                            }
                        }, false);
                break;
            case R.id.save_contact:
                // The selected state is read before the call and flipped right after it, without
                // waiting; the add or delete callback result is not used.
                if (saveContactImg.isSelected()) {
                    AddressListBean.deleteCollect(groupId, aBoolean -> {});
                } else {
                    AddressListBean.addCollect(groupId, aBoolean -> {});
                }
                saveContactImg.setSelected(!saveContactImg.isSelected());
                break;
            case R.id.group_name_container:
                // Built in the same platform-code-plus-person-id form as ownArray[0]. Until
                // groupOwner has run ownArray[0] is null, equals returns false, and the user is
                // handled as a non-owner: mode 3 when onlyMasterManage is set, else mode 1.
                String selfId = jyUser.getLoginPlatformCode() + jyUser.getPersonid();
                if(selfId.equals(ownArray[0])){
                    UpdateGroupNotificationOrNameActivity.launchForResult(this, 1, name);
                }else{
                    UpdateGroupNotificationOrNameActivity.launchForResult(this, onlyMasterManage ?
                            3 : 1, name);
                }
                break;
            case R.id.group_qr_container: {
                // The QR bean takes the name as shown on screen, the owner name stored by
                // groupOwner and the memberList field itself.
                String groupName = this.groupName.getText().toString();
                String groupMangerName = "";
                if (ownArray != null && ownArray.length > 1) {
                    groupMangerName = ownArray[1];
                }
                GroupQrBean groupQr = new GroupQrBean();
                groupQr.setGroupId(groupId);
                groupQr.setGroupManagerName(groupMangerName);
                groupQr.setName(groupName);
                groupQr.setMemberList(memberList);
                GroupQrCodeInfoActivity.enterIn(this, groupQr);
                break;
            }
            case R.id.group_announcement:
                String groupAnnouncement = announcement.getText().toString();
                String selfId2 = jyUser.getLoginPlatformCode() + jyUser.getPersonid();
                // The owner always gets mode 2. A non-owner gets mode 4 under onlyMasterManage,
                // and otherwise the mode waits on the asynchronous banned-status lookup.
                if (selfId2.equals(ownArray[0])){
                    if("未设置".equals(groupAnnouncement)){
                        groupAnnouncement = "";
                    }
                    UpdateGroupNotificationOrNameActivity.launchForResult(this, 2, groupAnnouncement);
                }else {
                    if (onlyMasterManage) {
                        if ("未设置".equals(groupAnnouncement)) {
                            groupAnnouncement = "";
                        }
                        UpdateGroupNotificationOrNameActivity.launchForResult(this,
                                4, groupAnnouncement);
                    } else {
                        String currentText = groupAnnouncement;
                        // A muted member (the check answers true) gets the read-only mode 4;
                        // others may edit, in mode 2. currentText is copied into a final
                        // local so the lambda can capture it. The "未设置" placeholder is sent as an
                        // empty string.
                        getUserBannedStatus(groupId, jyUser.getPersonid(), hasPermission ->
                                UpdateGroupNotificationOrNameActivity.launchForResult(getActivity(),
                                hasPermission ? 4 : 2, "未设置"
                                        .equals(currentText) ? "" : currentText));
                    }
                }
                break;
            case R.id.layout_group_manage:
                // Only reachable for the manager, since groupOwner hides this row for everyone
                // else.
                Intent intent = new Intent(this, GroupChatManageActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName.getText().toString());
                startActivity(intent);
                break;
            case R.id.history_img_container:
                ChatImageAndFileActivity.enterIn(this, groupId);
                break;
            case R.id.add_group_layout:
                // Sends the opposite of the current image state; setAllowInviteMember updates the
                // image only on success.
                getPresenter().setGroupAllowInviteMember(groupId, !not_add_group_img.isSelected());
                break;
            case R.id.exit:
                // A manager goes through transferGroup, which may force an ownership transfer;
                // others get the plain quit dialog.
                if (isGroupManager()) {
                    transferGroup();
                } else {
                    showExitGroupDialog();
                }
                break;
        }
    }

    @NonNull
    @Override
    public ChatSettingPresenter createPresenter() {
        return new ChatSettingPresenter(this);
    }

    @Override
    public void showChatName(String name) {

    }

    @Override
    public void topChat(boolean isTop, boolean isSuccees) {
        // A failed request leaves the button showing its previous state.
        if (isSuccees) {
            topChatBtn.setSelected(isTop);
        }
    }

    @Override
    public void showTopChatStatus(boolean isTop) {
        topChatBtn.setSelected(isTop);
    }


    @Override
    public void deleteChatHistory(boolean isSuccees) {
        ToastUtil.showToast(this, "清空消息记录" + (isSuccees ? "成功" : "失败"));
    }

    @Override
    public void createGroup(boolean isSuccees, String message, String groupId, String name) {

    }

    @Override
    public void groupMemberList(List<Contact> memberList, String message) {
        // An empty list only shows the message as a toast; memberList, data and the count keep
        // their earlier values.
        if (!EmptyUtils.isEmpty(memberList)) {
            this.memberList.clear();
            this.memberList.addAll(memberList);
            // The count covers every member, not just the shown avatars.
            tvNumber.setText("共" + memberList.size() + "人");
            //教师页面最多显示9个头像
            int maxNum = 10;
            if (PageShowUtils.shouldShowTeacherPage()) {
                maxNum = 9;
            }
            int endIndex = 0;
            if (!EmptyUtils.isEmpty(memberList)) {
                endIndex = memberList.size() > maxNum ? maxNum : memberList.size();
            }
            if (endIndex != 0) {
                data.clear();
                for (int i = 0; i < endIndex; i++) {
                    data.add(memberList.get(i));
                }

                if (PageShowUtils.shouldShowTeacherPage()) {
                    // 教师页面显示添加群成员头像
                    Contact teacher = new Contact();
                    teacher.setPersonId(NOT_REAL_PERSON);
                    data.add(teacher);
                }

                // The manual layout in container is rebuilt from data here; the grid adapter reads
                // the same list.
                createView(data);
            }
            // Rebuilt after every non-empty list so that the exit flow sees the current teachers.
            getTeacherList();

        } else {
            ToastUtil.showToast(this, message);
        }
    }

    /**
     * Lays out one cell per contact in rows of five by chaining RelativeLayout rules on view ids i
     * + 100. Example: a 1080px-wide screen at density 3 gives padding 30, singleIcon 1050 and
     * imgWH 210, so each image is 210 - 75 = 135px square.
     */
    private void createView(List<Contact> members) {
        if (EmptyUtils.isEmpty(members)) {
            container.setVisibility(View.GONE);
            return;
        }
        int padding = DensityUtil.dp2px(this, 10);
        int singleIcon = getResources().getDisplayMetrics().widthPixels - padding;
        int numsInLine = 5;
        int imgWH = singleIcon / numsInLine;
        // Cleared first so that repeated member callbacks replace the cells instead of stacking
        // new ones.
        container.removeAllViews();
        LayoutInflater inflater;
        for (int i = 0; i < members.size(); i++) {
            inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.adapter_member_item, null);
            // The offset id lets the next cell refer to this one in its RIGHT_OF, ALIGN_TOP or
            // BELOW rule.
            view.setId(i + 100);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWH, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            int width = imgWH - DensityUtil.dp2px(this, 25);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
            image.setLayoutParams(param);
            TextView txt = (TextView) view.findViewById(R.id.name);

            if (NOT_REAL_PERSON.equals(members.get(i).getPersonId())) {
                view.setOnClickListener(v -> {
                    if (inviteConfirm && !isGroupManager()) {
                        V6SelectContactActivity.enterInForInviteConfirm(this, 0,
                                30, groupId);
                    } else {
                        V6SelectContactActivity.enterInForResult(this, 0, groupId, 30);
                    }
                });
                image.setImageResource(R.drawable.group_add_menber);
                txt.setTextColor(ContextCompat.getColor(this, R.color.app_color));
                txt.setText("添加");
            } else {
                // Real member cells take no clicks, so only the add tile reacts here.
                view.setFocusable(false);
                view.setClickable(false);
                txt.setTextColor(Color.parseColor("#222222"));
                Contact contact = members.get(i);
                GlideLoader.with(this).asBitmap()
                        .load(ChatUtils.getUserHeadUrl(contact.getPersonId(), contact.getLoginPlatformCode()))
                        .diskCacheStrategy(1).placeholder(R.drawable.ico_user_default)
                        .error(R.drawable.ico_user_default).into(image);
                txt.setText(contact.getName());
            }

            if (i == 0) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                // Every fifth cell starts a new row below the previous cell, at the left edge with
                // a 12dp gap. Example: i = 5 goes below id 104 and i = 6 goes right of id 105; the
                // others in a row are top-aligned to their left neighbour.
                if (i % numsInLine == 0) {
                    params.topMargin = DensityUtil.dp2px(this, 12);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.BELOW, i - 1 + 100);
                } else {
                    params.addRule(RelativeLayout.RIGHT_OF, i - 1 + 100);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1 + 100);
                }
            }
            container.addView(view, params);
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void inviteGroupMember(boolean isSuccess, String message) {
        if (!isSuccess) {
            ToastUtil.showToast(this, message);
        }
    }

    @Override
    public void showGroupAnnouncement(String message) {
        // An empty announcement shows the NOT_SETTING placeholder.
        announcement.setText(EmptyUtils.isEmpty(message) ? NOT_SETTING : message);
    }

    @Override
    public void quitGroup(boolean isSuccess, String message) {
        if (!isSuccess) {
            ToastUtil.showToast(this, message);
            return;
        }
        // On success the group is looked up, and the callback posts common_group_delete for this
        // groupId. This activity's own subscriber then finishes the screen.
        DiscussRelativeInterfaceUtils.getCommonGroupBeanByGroupId(groupId,
                cgb -> EventBus.getDefault().post(new EventMsg(groupId, "common_group_delete")));
    }

    @Override
    public void groupOwner(String id, String name) {
        // Index 0 must use the same concatenated form that isGroupManager builds from jyUser.
        ownArray[0] = id;
        ownArray[1] = name;
        // Non-managers lose the invite toggle, its tips and the manage row; this method never
        // shows them again for a manager.
        if (!isGroupManager()) {
            add_group_layout.setVisibility(View.GONE);
            add_group_tips.setVisibility(View.GONE);
            layoutGroupManage.setVisibility(View.GONE);
            viewLineGroupManage.setVisibility(View.GONE);
        }
    }

    @Override
    public void altAllMessage(boolean isAlt, String message) {
        if (!isAlt) {
            ToastUtil.showToast(this, message);
        }
    }

    @Override
    public void messageNotDisturbStatus(boolean isNotDisturb) {
        notDisturbImg.setSelected(isNotDisturb);
    }

    @Override
    public void showNewGroupName(boolean isSuccess, String message, String newName) {
        if (!isSuccess) {
            ToastUtil.showToast(this, message);
        }
    }

    @Override
    public void showNewGroupNotification(boolean isSuccess, String message, String newNotification) {
        if (isSuccess) {
            announcement.setText(EmptyUtils.isEmpty(newNotification) ? NOT_SETTING : newNotification);
        } else {
            ToastUtil.showToast(this, message);
        }
    }

    @Override
    public void messageNotDisturb(boolean isNotDisturb) {
        notDisturbImg.setSelected(isNotDisturb);
    }

    @Override
    public void setMessageDisturbCallBack(boolean isSuccess, boolean disturb, String message) {
        if (isSuccess) {
            notDisturbImg.setSelected(disturb);
            // The image is updated first, because updateLocale copies its selected state into the
            // stored group.
            updateLocale();
        } else {
            ToastUtil.showToast(this, message);
        }
    }

    /**
     * Loads the stored group row by groupId, writes the current do-not-disturb state, saves it
     * with insertOrReplace and posts common_group_insert_or_update. This activity also receives
     * that event and rewrites the name and announcement from the bean.
     */
    private void updateLocale() {
        CommonGroupBeanDao commonGroupBeanDao = DbManager.getDaoSession(this).getCommonGroupBeanDao();
        CommonGroupBean cgb = CommonGroupBean.getGroupBeanById(groupId, commonGroupBeanDao);
        cgb.setIsDisturb(notDisturbImg.isSelected());
        commonGroupBeanDao.insertOrReplace(cgb);
        EventBus.getDefault().post(new EventMsg(cgb, "common_group_insert_or_update"));
    }

    @Override
    public void deleteMembersCallBack(boolean isSuccess, String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Request 101 returns a serialized Contact list under "data", passed as is to
                    // inviteGroupMember.
                    ArrayList<Contact> member = (ArrayList<Contact>) data.getSerializableExtra("data");
                    getPresenter().inviteGroupMember(groupId, member);
                    break;
                case 1011: //修改群名或群公告
                    // A missing type counts as 1, a rename; type 2 is the announcement with a
                    // notify flag that defaults to true.
                    int type = data.getIntExtra("type", 1);
                    if (type == 1) {
                        // This local shadows the field, so the modifyGroupNotification call below
                        // passes the current group name from the field, not anything from the
                        // result.
                        String name = data.getStringExtra("data");
                        getPresenter().modifyGroupName(groupId, name);

                    } else if (type == 2) {
                        boolean isPush = data.getBooleanExtra("notify", true);
                        String notification = data.getStringExtra("data");
                        getPresenter().modifyGroupNotification(groupId, name, notification, isPush, memberList);
                    }
                    break;
            }
        }
    }

    /**
     * Binds grid cells: a cell for a real member loads the avatar and name, and the tile with the
     * NOT_REAL_PERSON id shows the add icon. Cells measure (screen width - 142dp) / 5; example:
     * 1080px at density 3 gives (1080 - 426) / 5 = 130px.
     */
    class MemberListAdapter extends CommonAdapter<Contact> {

        @Override
        protected void fillData(ViewHolder viewHolder, int position) {
            int padding = DensityUtil.dp2px(GroupChatSettingActivity.this, 142);
            int singleIcon = getResources().getDisplayMetrics().widthPixels - padding;
            int numsInLine = 5;
            int imgWH = singleIcon / numsInLine;
            CircleImageView image = (CircleImageView) viewHolder.getView(R.id.image);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(imgWH, imgWH);
            image.setLayoutParams(param);

            Contact contact = dataList.get(position);
            TextView tvName = (TextView) viewHolder.getView(R.id.name);
            if (!NOT_REAL_PERSON.equals(contact.getPersonId())) {
                GlideLoader.with(context).asBitmap()
                        .load(ChatUtils.getUserHeadUrl(contact.getPersonId(), contact.getLoginPlatformCode()))
                        .diskCacheStrategy(1).placeholder(R.drawable.ico_user_default)
                        .error(R.drawable.ico_user_default).into(image);
                tvName.setText(contact.getName());
                tvName.setTextColor(Color.parseColor("#222222"));
            } else {
                tvName.setTextColor(ContextCompat.getColor(GroupChatSettingActivity.this, R.color.app_color));
                tvName.setText("添加");
                GlideLoader.with(context).load(R.drawable.group_add_menber).into(image);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // Dispatches on the msg string. value carries the group id for most types, and value2
        // carries the payload.
        if (null != msg) {
            if(msg.msg != null && msg.msg.equals("common_group_delete")){
                String groupId = (String) msg.value;
                // Only deletion of this group closes the screen; the local groupId shadows the
                // field.
                if (this.groupId.equals(groupId)) {
                    finish();
                }
            }
            else if(msg.msg != null && msg.msg.equals("common_group_insert_or_update")){
                // Skipped once finishing; otherwise the stored name and announcement replace the
                // shown ones, with empty announcement becoming the placeholder.
                if(!isFinishing()){
                    CommonGroupBean groupBean = (CommonGroupBean) msg.value;
                    if (groupId.equals(groupBean.getGroupId())) {
                        name = groupBean.getGroupName();
                        groupName.setText(name);
                        announcement.setText(EmptyUtils.isEmpty(groupBean.getAnnouncement()) ? NOT_SETTING : groupBean.getAnnouncement());
                    }
                }
            }else if(msg.msg != null && msg.msg.equals("group_member_change")){
                // Only the local list is reloaded, with its result going through groupMemberList.
                if(groupId.equals(msg.value)){
                    getPresenter().getGroupMemberListFromLocal(groupId);
                }
            }else if(msg.msg != null && msg.msg.equals("transferSuccess")){
                finish();
            }else if(msg.msg != null && msg.msg.equals("group_only_owner_manage")){
                if(this.groupId.equals(msg.value)){
                    // value2 must be a Boolean here; the cast unboxes it.
                    onlyMasterManage = (boolean) msg.value2;
                }
            }else if(msg.msg != null && msg.msg.equals("group_invite_confirm")) {
                if (this.groupId.equals(msg.value)) {
                    inviteConfirm = (boolean) msg.value2;
                }
            }else if(msg.msg !=null && msg.msg.equals("group_transfer_owner")){
                if (groupId.equals(msg.value)) {
                    // value2 is a two-element array: the new owner id in the concatenated form,
                    // then the owner name, matching ownArray.
                    String[] newOwner = (String[]) msg.value2;
                    ownArray[0] = newOwner[0];
                    ownArray[1] = newOwner[1];

                    // Only the manage row is toggled; the invite toggle hidden by groupOwner stays
                    // as it was.
                    if (isGroupManager()) {
                        layoutGroupManage.setVisibility(View.VISIBLE);
                        viewLineGroupManage.setVisibility(View.VISIBLE);
                    } else {
                        layoutGroupManage.setVisibility(View.GONE);
                        viewLineGroupManage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void isAllowInviteMember(boolean isSuccess, String message, boolean allowInvite) {
        // A failed query falls back to showing invites as allowed.
        if (isSuccess) {
            if (allowInvite) {
                setGroupViewStatus(true);
            } else {
                setGroupViewStatus(false);
            }
        } else {
            setGroupViewStatus(true);
        }
    }

    @Override
    public void setAllowInviteMember(String message, boolean isSuccess, boolean allowInvite) {
        // A failed change leaves the toggle as it was.
        if (isSuccess) {
            if (allowInvite) {
                setGroupViewStatus(true);
            } else {
                setGroupViewStatus(false);
            }
        }
    }

    /**
     * The selected image means invites are allowed, which is why the click sends the opposite of
     * isSelected().
     */
    private void setGroupViewStatus(boolean allowInvite) {
        if (allowInvite) {
            add_group_tips.setVisibility(View.VISIBLE);
            not_add_group_img.setSelected(true);
        } else {
            add_group_tips.setVisibility(View.GONE);
            not_add_group_img.setSelected(false);
        }
    }

    /**
     * True only when ownArray[0] is non-empty and equals the user's platform code plus person id;
     * before groupOwner arrives it is false.
     */
    private boolean isGroupManager() {
        boolean result = false;
        if (ownArray != null && ownArray.length > 0) {
            String id = ownArray[0];

            if (!TextUtils.isEmpty(id)
                    && id.equals(jyUser.getLoginPlatformCode() + jyUser.getPersonid())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A manager with other teachers in the group must transfer first. With none,
     * showExitGroupDialog offers to dissolve the group instead.
     */
    private void transferGroup() {
        if (!EmptyUtils.isEmpty(teacherList)) {
            showTransferGroupDialog();

        } else {
            showExitGroupDialog();
        }
    }


    private void showTransferGroupDialog() {
        MessageDialogUtils.showTipsDialog(this, "退出群聊前先请转让群主", "取消", "转让群主", () -> {
            // The transfer screen gets this group's id and name; a completed transfer reaches this
            // screen as transferSuccess and closes it.
            SelectGroupManagerActivity.enterIn(GroupChatSettingActivity.this, groupId, name, null);
        });
    }

    private void showExitGroupDialog() {
        // Checked again here because a non-manager can also reach this method from the exit click.
        if (isGroupManager()) {
            MessageDialogUtils.showExitGroupDialog(this, () -> destroyGroup());
        } else {
            MessageDialogUtils.showTipsDialog(this, "确定要退出群聊吗？", "取消", "确定", () -> {
                getPresenter().quitGroup(groupId);
            });
        }
    }

    // 解散群聊
    private void destroyGroup() {
        // On success the same common_group_delete post as in quitGroup closes this screen and
        // notifies other subscribers.
        DiscussRelativeInterfaceUtils.getInstance().destroyGroup(this, this, groupId, (isSuccess) -> {
            if (isSuccess) {
                DiscussRelativeInterfaceUtils.getCommonGroupBeanByGroupId(groupId,
                        cgb -> EventBus.getDefault().post(new EventMsg(groupId, "common_group_delete")));
            }
        });
    }

    /**
     * Exit is disabled until the result step refills teacherList, so the exit click never sees a
     * half-built list. Example: members A (self, teacher), B (teacher) and C (another type) give
     * teacherList [B].
     */
    private void getTeacherList() {
        exit.setClickable(false);
        FlowableCreator.create(this, new FlowableCreator.OnWork<ArrayList<Contact>>() {
            @Override
            public ArrayList<Contact> b() {
                ArrayList<Contact> teacherList = new ArrayList<>();
                if (!EmptyUtils.isEmpty(memberList)) {
                    for (Contact contact : memberList) {
                        String userId = contact.getLoginPlatformCode() + contact.getPersonId();
                        String selfId = jyUser.getLoginPlatformCode() + jyUser.getPersonid();
                        if (!userId.equals(selfId) && UserType.TEACHER.toString().equals(contact.getUserType())) {
                            teacherList.add(contact);
                        }
                    }
                }
                return teacherList;
            }

            @Override
            public void f(ArrayList<Contact> result) {
                teacherList.clear();
                if (EmptyUtils.isNotEmpty(result)) {
                    teacherList.addAll(result);
                }
                exit.setClickable(true);
            }
        });
    }

    public static final String ALT_ALL_PERSON = "@所有人";
    /**
     * Sentinel personId marking the add tile in data; the click handlers and both renderers
     * compare against it.
     */
    public static final String NOT_REAL_PERSON = "*#12345678";
    /**
     * Static, so it can be called without this activity. Any empty id or a null callback returns
     * without calling back at all. Otherwise the group's banned list is fetched on the io
     * scheduler and the callback runs on the main thread.
     */
    public static void getUserBannedStatus(String groupId, String userId, ChatUtils.CallBack<Boolean> callBack) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId) || callBack == null)
            return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);

        HttpApi.Instanse().getTimService(HttpActions.IM_RELATION).getMemberBannedList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GroupChatBannedBean>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void doOnNext(GroupChatBannedBean result) {
                        boolean hasPermission = true;
                        // Compared with the response_ok string resource, so a code that differs
                        // leaves the user reported as muted.
                        if (result.getCode().equals(EyuApplication.I.getString(R.string.response_ok))) {
                            // hasPermission ends up true for a muted user. In type "0" the list
                            // holds the muted members; in type "1" it holds those who may speak,
                            // and everyone else is muted. Any other type, or a response code other
                            // than response_ok, leaves hasPermission true.
                            if (result.getData().getType()
                                    .equals("0")) {
                                hasPermission = false;
                                if (result.getData().getMemberList() != null && result.getData().getMemberList()
                                        .size() > 0) {

                                    List<String> memberList = result.getData().getMemberList();
                                    for (int i = 0; i < memberList.size(); i++) {
                                        // Each entry has its first six characters dropped before
                                        // it is compared with userId. The lookup only matches when
                                        // the list entries carry a six-character prefix in front
                                        // of the bare person id passed as userId.
                                        if (userId.equals(memberList.get(i).substring(6))) {
                                            hasPermission = true;
                                            break;
                                        }
                                    }
                                }
                            } else if (result.getData().getType().equals("1")) {
                                hasPermission = true;
                                if (result.getData().getMemberList() != null && result
                                        .getData()
                                        .getMemberList()
                                        .size() > 0) {
                                    List<String> memberList = result.getData().getMemberList();
                                    for (int i = 0; i < memberList.size(); i++) {
                                        if (userId.equals(memberList.get(i).substring(6))) {
                                            hasPermission = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Runs once per response, with the value settled by the branches above.
                        callBack.doNext(hasPermission);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure reports the user as muted, so the announcement
                        // opens read-only, in mode 4.
                        callBack.doNext(true);
                    }
                });
    }
}
