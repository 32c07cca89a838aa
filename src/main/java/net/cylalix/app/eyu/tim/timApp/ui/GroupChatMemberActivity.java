/*
 * Shows the members of one discussion group, narrowed to either the muted list or the
 * allowed-to-speak list, without the current user, in a letter-sectioned list with an index bar
 * and a search popup. onCreate reads the group id and list type from the intent, and loads members
 * through DiscussRelativeInterfaceUtils. Its callback filters them, fills in pinyin letters, sorts
 * them and hands them to setupUI, which builds the sectioned adapter data. The right button opens
 * a popup that starts screens to add or remove members. EventBus select/remove list events close
 * this page, and member-change events for the same group reload the list.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.ContactEducator;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.timApp.utils.DiscussRelativeInterfaceUtils;
import net.cylalix.app.eyu.tim.timApp.utils.PageShowUtils;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.classinfo.ClassChooseManager;
import net.cylalix.app.eyu.ui.classinfo.ClassUserInfoActivity;
import net.cylalix.app.eyu.ui.classinfo.adapter.MemberAdapter;
import net.cylalix.app.eyu.ui.classinfo.views.MemberSearchWindowUtils;
import net.cylalix.app.eyu.ui.tabspec.AddPopWindowUtils;
import net.cylalix.app.eyu.utils.HanziConver;
import net.cylalix.app.eyu.widget.EmptyView;
import net.cylalix.app.eyu.widget.pinnedlistview.IndexLayout;
import net.cylalix.app.eyu.widget.pinnedlistview.PinnedSectionListView;
import net.cylalix.edu.common.util.EmptyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 讨论组成员
 */
public class GroupChatMemberActivity extends BaseActivity {
    @BindView(R.id.leftBtn)
    ImageButton leftBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.message_search_RelativeLayout)
    View fl_search;
    @BindView(R.id.lv_group)
    PinnedSectionListView recyclerView;
    @BindView(R.id.index_bar)
    IndexLayout indexBarView;
    @BindView(R.id.rightBtn)
    View rightBtn;

    private Unbinder unbinder;
    private JyUser jyUser;
    private Contact createContact = null;
    /**
     * Chooses which list is shown: TYPE_GROUP_NO_BAN_MEMBER (0) or TYPE_GROUP_BAN_MEMBER (1); any
     * other value gets no title, no popup items and no members.
     */
    public int type = 0;//类别
    public static final int TYPE_GROUP_NO_BAN_MEMBER = 0;
    public static final int TYPE_GROUP_BAN_MEMBER = 1;
    /**
     * When 1, item clicks no longer open profiles and the search popup gets an OK button instead
     * of profile navigation; nothing in this class changes it from -1.
     */
    public int chooseType = -1;//选择

    /**
     * Filtered, sorted members; each load clears and refills it, and searches copy it.
     */
    private ArrayList<Contact> mContacts = new ArrayList<>();
    /**
     * Adapter positions of section heads, computed by setupUI; the same list object is handed to
     * the adapter and index bar and is cleared and refilled in place.
     */
    private ArrayList<Integer> sectionPos = new ArrayList<>();
    private String groupId;
    private ClassChooseManager manager;

    /**
     * The extra keys must match those read in onCreate; type should be one of the TYPE_ constants,
     * since a missing extra falls back to 0.
     */
    public static void enterIn(Activity mContext, String groupId, int type) {
        Intent mIntent = new Intent(mContext, GroupChatMemberActivity.class);
        mIntent.putExtra("groupId", groupId);
        mIntent.putExtra("type", type);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_member);
        EventBus.getDefault().register(this);
        jyUser = EyuApplication.I.getJyUser();
        // Binding must come before getGroupMemberList and initViews, because the load callback
        // ends in setupUI and both of them write to bound views.
        unbinder = ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getIntExtra("type", 0);
        getGroupMemberList();
        initViews();

        manager = ClassChooseManager.getInstance();
        // Clears any selection left in the shared manager from an earlier screen; onDestroy clears
        // it again.
        manager.clear();

        recyclerView.setOnItemClickListener((parent, view, position, id) -> {
            Contact curBean = (Contact) parent.getItemAtPosition(position);
            if (chooseType != 1) {
                //个人信息
                ClassUserInfoActivity.enterIn(getActivity(), curBean, null);
            }
        });
    }

    /**
     * Does nothing when groupId is empty, so setupUI is never called and the empty view is not
     * shown. The callback clears mContacts first, so a reload replaces the list instead of
     * appending to it.
     */
    private void getGroupMemberList() {
        if (!EmptyUtils.isEmpty(groupId)) {
            DiscussRelativeInterfaceUtils.getInstance().getGroupMembersForLocale(this, groupId, result -> {
                mContacts.clear();
                HanziConver inst = HanziConver.getInst(EyuApplication.I);
                for (Contact contact : result) {
                    // The signed-in user is left out of both lists.
                    if (!getJyUser().getPersonid().equals(contact.getPersonId())) {
                        // Type 1 keeps only members whose memberDefined1 is "1", type 0 keeps all
                        // the others, so together the two lists split the group.
                        if (type == 1) {
                            if ("1".equals(contact.getMemberDefined1())) {
                                String name = contact.getName();
                                String[] tempStr = inst.getPinYinFromFile(name);
                                // The letter is the first character of the uppercased first pinyin
                                // element. For example, "li" gives zimu "L" and pinYin "LI"; an
                                // empty element leaves zimu empty.
                                String firstStr = tempStr[0].toUpperCase(Locale.getDefault());
                                if (firstStr.length() > 0) {
                                    firstStr = firstStr.substring(0, 1);
                                }
                                contact.setZimu(firstStr);
                                contact.setPinYin(tempStr[0].toUpperCase(Locale.getDefault()));
                                mContacts.add(contact);
                            }
                        } else if (type == 0) {
                            if (!"1".equals(contact.getMemberDefined1())) {
                                String name = contact.getName();
                                String[] tempStr = inst.getPinYinFromFile(name);
                                String firstStr = tempStr[0].toUpperCase(Locale.getDefault());
                                if (firstStr.length() > 0) {
                                    firstStr = firstStr.substring(0, 1);
                                }
                                contact.setZimu(firstStr);
                                contact.setPinYin(tempStr[0].toUpperCase(Locale.getDefault()));
                                mContacts.add(contact);
                            }
                        }
                    }
                }

                // Sorting must come before setupUI, because it starts a new section whenever a
                // letter differs from the previous head, so equal letters have to be adjacent.
                Collections.sort(mContacts, ContactEducator.comparator);
                setupUI(mContacts);
            });
        }
    }

    /**
     * Filled by initViews. Index 0 is the "select" entry and index 1 the "remove" entry, which is
     * what pos means in the popup callback.
     */
    private ArrayList<AddPopWindowUtils.DialogItem> dialogItems = new ArrayList<AddPopWindowUtils.DialogItem>();
    @OnClick({R.id.leftBtn, R.id.message_search_RelativeLayout, R.id.rightBtn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rightBtn:
                // The popup is anchored below the title bar; the button itself is only made
                // visible by initViews when PageShowUtils allows the teacher page.
                AddPopWindowUtils.getInstance(this, jyUser).showMemberPop(dialogItems, findViewById(R.id.title_bar), new AddPopWindowUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                // The mode passed is the other list's value: the ban list (1)
                                // sends 0 and the speak list (0) sends 1, to both the select and
                                // remove screens.
                                if (type == TYPE_GROUP_BAN_MEMBER) {
                                    if (pos == 0) {
                                        SelectBannedOrSpeakMemberActivity.enterIn(getActivity(), groupId, 0);
                                    } else {
                                        RemoveBannedOrSpeakMemberActivity.enterIn(getActivity(), groupId, 0);
                                    }
                                } else if (type == TYPE_GROUP_NO_BAN_MEMBER) {
                                    if (pos == 0) {
                                        SelectBannedOrSpeakMemberActivity.enterIn(getActivity(), groupId, 1);
                                    } else {
                                        RemoveBannedOrSpeakMemberActivity.enterIn(getActivity(), groupId, 1);
                                    }
                                }
                            }
                        });
                break;
            case R.id.message_search_RelativeLayout:
                // Search runs on a copy, so the popup cannot change mContacts; createContact is
                // appended only if something has assigned it.
                ArrayList<Contact> searchList = new ArrayList<Contact>(mContacts);
                if (this.createContact != null) {
                    searchList.add(createContact);
                }
                boolean isChoose = false;
                int searchType = 0;
                // In choose mode, OK posts "ok_click" on EventBus and closes the popup. Otherwise
                // tapping a Contact opens its profile and other item types are ignored.
                if (chooseType == 1) {
                    isChoose = true;
                    searchType = 1;
                }
                final MemberSearchWindowUtils utils = new MemberSearchWindowUtils(this, searchList, searchType);
                if (isChoose) {
                    utils.setOkClickListener(view1 -> {
                        EventBus.getDefault().post("ok_click");
                        utils.dismiss();
                    });
                } else {
                    utils.setListener((adapter, view12, position) -> {
                        Object o = adapter.getItem(position);
                        if (o instanceof Contact) {
                            Contact contact = (Contact) o;
                            ClassUserInfoActivity.enterIn(getActivity(), contact, null);
                            utils.dismiss();
                        }
                    });
                }
                utils.showPopupWindow(findViewById(R.id.leftBtn));
                break;
            // Reached only by the left button, the one id left unhandled above.
            default:
                finish();
                break;
        }
    }

    private void initViews() {
        switch (type) {
            case TYPE_GROUP_NO_BAN_MEMBER:
                title.setText("可发言成员");
                if (PageShowUtils.shouldShowTeacherPage()) {
                    rightBtn.setVisibility(View.VISIBLE);
                }

                dialogItems.clear();
                AddPopWindowUtils.DialogItem p1 = new AddPopWindowUtils.DialogItem("选择发言成员", R.mipmap.v6_member_add);
                AddPopWindowUtils.DialogItem p2 = new AddPopWindowUtils.DialogItem("移除发言成员", R.mipmap.v6_member_delete);
                dialogItems.add(p1);
                dialogItems.add(p2);
                break;
            case TYPE_GROUP_BAN_MEMBER:
                title.setText("禁言成员");
                if (PageShowUtils.shouldShowTeacherPage()) {
                    rightBtn.setVisibility(View.VISIBLE);
                }

                dialogItems.clear();
                AddPopWindowUtils.DialogItem p3 = new AddPopWindowUtils.DialogItem("选择禁言成员", R.mipmap.v6_member_add);
                AddPopWindowUtils.DialogItem p4 = new AddPopWindowUtils.DialogItem("移除禁言成员", R.mipmap.v6_member_delete);
                dialogItems.add(p3);
                dialogItems.add(p4);
                break;
        }
        // Setting this after binding replaces the listener installed at bind time, so the back
        // button calls finish directly rather than through onViewClick.
        leftBtn.setOnClickListener(v -> {
            finish();
        });

        // The tip is only seen when setupUI finds no members and makes the empty view visible.
        empty_view.setTip("暂无联系人");
    }

    /**
     * Each new letter adds its first contact twice and records the first copy's index as a section
     * head. For example, with letters A, A, B the list becomes [A1, A1, A2, B1, B1] and sectionPos
     * becomes [0, 3]. A null letter on the previous head makes every contact start a new section.
     */
    private void setupUI(List<Contact> result) {
        if (result != null && result.size() > 0) {
            ArrayList<Contact> adapterDataList = new ArrayList<Contact>();
            sectionPos.clear();
            Contact pre = null;
            for (Contact t : result) {
                if (pre != null && pre.getZimu() != null && pre.getZimu().equals(t.getZimu())) {
                    //add
                    adapterDataList.add(t);
                    continue;
                }
                //new
                adapterDataList.add(t);
                // A contact whose personId is ALL_PERSON is added once with no section. pre is
                // left unchanged, so the next contact is still compared with the previous head.
                if (ALL_PERSON.equals(t.getPersonId())) {
                    continue;
                }
                // indexOf returns the first occurrence, which is the copy just added as long as
                // the same contact is not already in the list.
                sectionPos.add(adapterDataList.indexOf(t));
                adapterDataList.add(t);
                pre = t;

            }

            MemberAdapter adapter = new MemberAdapter(this, adapterDataList, sectionPos, "");
            recyclerView.setAdapter(adapter);
            indexBarView.getIndexBar().setData(recyclerView, adapterDataList, sectionPos);
            recyclerView.setIndexbarView(indexBarView.getIndexBar());
        } else {
            // With no members, the list gets an empty adapter, the empty view is shown and the
            // search bar is hidden.
            sectionPos.clear();
            recyclerView.setAdapter(new MemberAdapter(this, new ArrayList<Contact>(), sectionPos, ""));
            empty_view.setVisibility(View.VISIBLE);
            fl_search.setVisibility(View.GONE);
        }
    }

    /**
     * Matched against personId in setupUI, not against the name.
     */
    public static final String ALL_PERSON = "所有人";
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Both list events simply close this page.
        if (eventMessage.getEventType().equals("select_banned_or_speak_member_list")) {//选择用户列表
            finish();
        } else if (eventMessage.getEventType().equals("remove_banned_or_speak_member_list")) {   //移除用户列表
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupMemberChange(EventMsg eventMsg) {
        // Only changes to this page's group trigger a reload, which rebuilds mContacts, sections
        // and adapter.
        if ("group_member_change".equals(eventMsg.msg)) {
            if (groupId.equals(eventMsg.value)) {
                //成员变化了
                getGroupMemberList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy the views are unbound and the shared selection is cleared;
        // unregistering then stops further events from reaching this finished page.
        unbinder.unbind();
        manager.clear();
        //注销注册
        EventBus.getDefault().unregister(this);


    }
}
