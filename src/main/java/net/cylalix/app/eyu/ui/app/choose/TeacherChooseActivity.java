/*
 * Shows a pinned, letter-indexed list of teacher contacts read from the local database, lets the
 * user pick entries, and keeps a bottom strip of picked entries in step with a shared
 * ChooseManager. onCreate reads intent extras, opens the DAO and starts a background load. Its
 * result becomes a flat list of Organize rows plus section start positions, which feed both the
 * adapter and the index bar. Selection changes travel as EventBus messages: clicks post
 * "action_choose_change", and the subscriber refreshes the select-all box and the strip. The
 * activity registers itself with ChooseManager, which is also used to close screens by tab
 * position or all at once.
 */
package net.cylalix.app.eyu.ui.app.choose;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.Organize;
import net.cylalix.app.eyu.entity.OrganizeMember;
import net.cylalix.app.eyu.recast.db.greendao.ContactDao;
import net.cylalix.app.eyu.recast.db.greendao.DaoSession;
import net.cylalix.app.eyu.recast.db.greendao.UserDao;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.addressbook.AddressBookUtil;
import net.cylalix.app.eyu.ui.addressbook.adapter.TabBean;
import net.cylalix.app.eyu.ui.app.adapter.BottomAdapter;
import net.cylalix.app.eyu.ui.app.adapter.PinnedStudentAdapter;
import net.cylalix.app.eyu.widget.EmptyView;
import net.cylalix.app.eyu.widget.OrganziTabView;
import net.cylalix.app.eyu.widget.pinnedlistview.IndexBarView;
import net.cylalix.app.eyu.widget.pinnedlistview.PinnedSectionListView;
import net.cylalix.app.eyu.widget.recycleview.WrappingLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class TeacherChooseActivity extends BaseActivity {
    @BindView(R.id.lv_group)
    PinnedSectionListView recyclerView;
    /**
     * Created only once contacts have loaded, so it stays null before that and after an empty
     * result; click handling checks for this.
     */
    PinnedStudentAdapter adapter;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    /**
     * Despite its name, this is a horizontal RecyclerView listing the entries currently picked.
     */
    @BindView(R.id.tv_count)
    RecyclerView tv_count;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.iv_cb)
    ImageView iv_cb;
    @BindView(R.id.tabView)
    OrganziTabView tabView;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.indexbar)
    IndexBarView indexbarView;
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.cancel)
    View cancel;
    @BindView(R.id.v_bottom)
    View v_bottom;
    Unbinder unbinder;
    String orgId;
    ArrayList<TabBean> tabData = new ArrayList<>();
    /**
     * Flipped by the select-all row and re-derived by allSelected after every change event.
     */
    boolean isAllChoose;
    ChooseManager chooseManager;
    /**
     * Display rows in which each section's first entry appears twice: once as the header row and
     * once as its item row.
     */
    private List<OrganizeMember> organizeMembers = new ArrayList<>();
    private List<Organize> organizes = new ArrayList<>();
    /**
     * Indexes into organizes of the header rows, in ascending order.
     */
    private ArrayList<Integer> sectionPos = new ArrayList<>();
    public int choose;
    String className;
    String parentName;
    String parentId;
    private boolean isManager;
    String subTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_choose);
        // Both subscribers below depend on this registration, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        // Registering lets the manager close this screen later through finish(pos) or finishAll.
        ChooseManager.getInstance().addAc(this);
        chooseManager = ChooseManager.getInstance();
        // This extra is read only by resetMember.
        organizeMembers = (ArrayList) getIntent().getSerializableExtra("datas");
        className = getIntent().getStringExtra("className");
        isManager = getIntent().getBooleanExtra("isManager", false);
        parentId = "teacher";
        parentName = "我的同事";
        // Must run before tabView.setData below, which renders tabData.
        initTabData(isManager);
        // These intent values are what convertContact stamps onto every row as its parent.
        parentId = getIntent().getStringExtra("parentId");
        parentName = getIntent().getStringExtra("parentName");
        // Must come before loadFromache, because the background query reads mContactsDao.
        initDb();
        loadFromache();
        tabView.setData(tabData, true);
        tabView.setOnTabClick(new OrganziTabView.OnTabClick() {
            @Override
            public void onClick(int pos, View v) {
                // Navigation is delegated to ChooseManager with the tapped tab's index, which is 0
                // or 1 as built in initTabData.
                ChooseManager.getInstance().finish(pos);
            }
        });
        tv_hint.setVisibility(View.GONE);
        empty_view.setTip("暂无联系人");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(false) does not interrupt a query that is already running, but AsyncTask then
        // skips onPostExecute, so no view is touched after the unbind below.
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        // After this line the bound view fields are null.
        unbinder.unbind();
        ChooseManager.getInstance().removeAc(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.leftBtn, R.id.leftText, R.id.ll_all, R.id.tv_ok, R.id.cancel, R.id.message_search_RelativeLayout})
    public void onViewClick(View v) {
        if (v.getId() == R.id.ll_all) {
            // Every row with a non-empty organizeId is set and added to or removed from the
            // manager. Header and item rows share one object, so that object is passed twice.
            isAllChoose = isAllChoose ? false : true;
            if (isAllChoose) {
                for (Organize or : organizes) {
                    if (!TextUtils.isEmpty(or.organizeId)) {
                        or.setChoose(isAllChoose);
                        chooseManager.addOrganise(or);
                    }
                }
            } else {
                for (Organize or : organizes) {
                    if (!TextUtils.isEmpty(or.organizeId)) {
                        or.setChoose(isAllChoose);
                        chooseManager.removeOrganize(or);
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Posting instead of refreshing directly lets every registered subscriber, this one
            // included, update its checkbox and strip.
            EventBus.getDefault().post("action_choose_change");
        } else if (v.getId() == R.id.tv_ok) {
            ChooseManager.getInstance().finishAll();
        } else if (v.getId() == R.id.cancel) {
            // Cancel passes position 0, the same value as tapping the first tab.
            chooseManager.finish(0);
        } else if (v.getId() == R.id.message_search_RelativeLayout) {
            ChooseSearchWindowUtils chooseSearchWindowUtils = new ChooseSearchWindowUtils(getActivity());
            // The popup is anchored to the back button view.
            chooseSearchWindowUtils.showPopupWindow(findViewById(R.id.leftBtn));
        } else {
            finish();
        }
    }

    /**
     * Builds exactly two tabs with positions 0 and 1; only the second label depends on isManager.
     */
    private void initTabData(boolean isManager) {
        if (isManager) {
            tabData.add(new TabBean("", "", "", 0, "联系人"));
            tabData.add(new TabBean("", "", "", 1, "教师"));
        } else {
            tabData.add(new TabBean("", "", "", 0, "联系人"));
            tabData.add(new TabBean("", "", "", 1, "我的同事"));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        if ("action_choose_change".equals(msg)) {
            // allSelected also syncs isAllChoose, so the next select-all tap flips from the state
            // that is shown.
            iv_cb.setSelected(allSelected());
            setCountText();
        }
    }

    private boolean allSelected() {
        // Starts true, so an empty list reports everything as selected; duplicated header entries
        // are checked too.
        boolean hasSelected = true;
        for (Organize or : organizes) {
            if (!or.isChoose()) {
                hasSelected = false;
            }
        }
        isAllChoose = hasSelected;
        return hasSelected;
    }


    private void resetMember() {
        // Builds rows the same way as setupUI, but from organizeMembers; a new section starts when
        // zimu differs from that of the last section head.
        OrganizeMember pre = null;
        for (OrganizeMember member : organizeMembers) {
            Organize organize = getOrganizeMemberByType(member);
            if (pre == null) {
                organizes.add(organize);
                sectionPos.add(organizes.indexOf(organize));
                organizes.add(organize);
                pre = member;
            } else {
                if (member.getZimu().equals(pre.getZimu())) {
                    organizes.add(organize);
                } else {
                    organizes.add(organize);
                    sectionPos.add(organizes.indexOf(organize));
                    organizes.add(organize);
                    pre = member;
                }
            }
        }
        chooseManager.setAllChoose(organizes);
    }


    /**
     * Orders members by zimu; when either zimu is null the pair compares equal (0), so a stable
     * sort such as Collections.sort keeps those members in their relative order.
     */
    public static Comparator<OrganizeMember> comparator = new Comparator<OrganizeMember>() {
        @Override
        public int compare(OrganizeMember lhs, OrganizeMember rhs) {
            int ret = 0;
            String lhsZimu = lhs.getZimu();
            String rhsZimu = rhs.getZimu();
            if (lhsZimu != null && rhsZimu != null) {
                ret = lhsZimu.compareTo(rhsZimu);
            }
            return ret;
        }
    };

    /**
     * Wraps one member as a person row that carries this screen's parent id and name.
     */
    private Organize getOrganizeMemberByType(OrganizeMember member) {
        Organize organize = new Organize();
        organize.setOrganizeName(member.getName());
        organize.setOrganizeId(member.getPersonid());
        organize.setZimu(member.getZimu());
        organize.isPerson = true;
        organize.parentName = parentName;
        organize.parentId = parentId;
        return organize;
    }

    ContactDao mContactsDao;
    UserDao userDao;
    DaoSession daoSession;
    List<Contact> mFriendList = new ArrayList<Contact>();
    private AsyncTask<Void, Void, List<Contact>> loadTask;

    void initDb() {
        // All DAOs used here come from the application's single DaoSession.
        daoSession = EyuApplication.I.getDaoSession();
        userDao = daoSession.getUserDao();
        mContactsDao = daoSession.getContactDao();
    }

    /**
     * Contacts must arrive sorted so that equal zimu values sit next to each other. A contact
     * whose zimu differs from the previous section head's starts a new section: it is added twice,
     * and the index of the first copy goes into sectionPos. With zimu A, A, B the rows become [A1,
     * A1, A2, B1, B1] and sectionPos becomes [0, 3]. indexOf returns the index just added as long
     * as no earlier row equals the new object.
     */
    @SuppressWarnings("unchecked")
    private void setupUI(List<Contact> result) {
        Organize pre = new Organize();
        for (Contact t : result) {
            Organize organize = convertContact(t);
            if (pre != null && pre.getZimu() != null && pre.getZimu().equals(t.getZimu())) {
                organizes.add(organize);
            } else {
                organizes.add(organize);
                sectionPos.add(organizes.indexOf(organize));
                organizes.add(organize);
                pre = organize;
            }
        }
        // The manager receives the full row list, duplicates included.
        chooseManager.setAllChoose(organizes);
        adapter = new PinnedStudentAdapter(this, organizes, sectionPos);
        recyclerView.setAdapter(adapter);
        // The index bar gets the same rows and section positions, so its letters map to header
        // rows.
        indexbarView.setData(recyclerView, organizes, sectionPos);
        recyclerView.setIndexbarView(indexbarView);
    }

    /**
     * Unlike the single-contact overload, this one sets no parentId or parentName.
     */
    private ArrayList<Organize> convertContact(List<Contact> datas) {
        ArrayList<Organize> organizes = new ArrayList<>();
        for (Contact c : datas) {
            Organize organize = new Organize();
            organize.zimu = c.getZimu();
            organize.organizeId = c.getPersonId();
            organize.organizeName = c.getName();
            organize.userType = c.getUserType();
            organize.isPerson = true;
            organizes.add(organize);
        }
        return organizes;
    }

    private Organize convertContact(Contact c) {
        Organize organize = new Organize();
        organize.zimu = c.getZimu();
        organize.organizeId = c.getPersonId();
        organize.organizeName = c.getName();
        organize.isPerson = true;
        organize.parentId = parentId;
        organize.parentName = parentName;
        organize.userType = c.getUserType();
        return organize;
    }

    private void loadFromache() {
        // A new task is built on each call because an AsyncTask can execute only once.
        AsyncTask<Void, Void, List<Contact>> task = new AsyncTask<Void, Void, List<Contact>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog shown here is dismissed first thing in onPostExecute.
                showDialog();
            }

            @Override
            protected List<Contact> doInBackground(Void... params) {
                // Runs off the main thread and reads only contacts whose Type equals "teacher".
                QueryBuilder<Contact> qb = mContactsDao.queryBuilder();
                qb.where(ContactDao.Properties.Type.eq("teacher"));
                List<Contact> friends = qb.list();
                friends = Contact.removeDup(friends);
                // Sorting here is what lets setupUI group equal zimu values into one section.
                Collections.sort(friends, AddressBookUtil.comparator);
                return friends;
            }

            @Override
            protected void onPostExecute(List<Contact> friends) {
                dismissdialog();
                // A null or empty result shows the empty state instead of building the list.
                if (friends != null && friends.size() > 0) {
                    if (mFriendList != null && mFriendList.size() > 0) {
                        mFriendList.clear();
                    }
                    mFriendList = friends;
                    setupUI(mFriendList);
                    // Posted after setupUI so the subscriber sees the filled rows.
                    EventBus.getDefault().post("action_choose_change");
                } else {
                    noFriends();
                }
            }
        };
        loadTask = task;
        task.execute();
    }

    private void noFriends() {
        // Hides the select-all row and the bottom divider, so no action is offered on an empty
        // list.
        empty_view.setVisibility(View.VISIBLE);
        ll_all.setVisibility(View.GONE);
        v_bottom.setVisibility(View.GONE);
    }

    public void setCountText() {
        // Reads every entry the manager holds, not only this screen's rows, and keeps those whose
        // isSelected equals 0.
        Collection<Organize> datas = chooseManager.getBeans().values();
        ArrayList<Organize> adapterDatas = new ArrayList<>();
        if (datas != null) {
            for (Organize item : datas) {
                if (item.isSelected == 0) {
                    adapterDatas.add(item);
                }
            }
        }

        if (adapterDatas.size() > 0) {
            // A new layout manager and adapter are set on each call. The strip then scrolls to its
            // last entry; for example, three kept entries scroll to position 2.
            WrappingLayoutManager linearLayoutManager = new WrappingLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tv_count.setLayoutManager(linearLayoutManager);
            ll_bottom.setVisibility(View.VISIBLE);
            tv_count.setAdapter(new BottomAdapter(adapterDatas));
            tv_count.scrollToPosition(adapterDatas.size() - 1);
        } else {
            // With no kept entries the whole bottom bar hides.
            ll_bottom.setVisibility(View.GONE);
        }
    }


    /**
     * This handles delete messages from other views on the main thread. It clears the removed
     * entry's choice, then recomputes the strip and the select-all state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrganizeMsg msg) {
        if ("action_delete".equals(msg.msg)) {
            setChooseFalse(msg.organize);
            setCountText();
            iv_cb.setSelected(allSelected());
        }
    }

    private void setChooseFalse(Organize deletOrganize) {
        if (organizes != null) {
            for (int i = 0; i < organizes.size(); i++) {
                // Rows are matched by organizeId using TextUtils.equals, so both copies of a
                // section head and any other row with that id are cleared.
                if (TextUtils.equals(organizes.get(i).organizeId, deletOrganize.organizeId))
                organizes.get(i).setChoose(false);
                adapter.notifyDataSetChanged();
            }
        }

    }
}
