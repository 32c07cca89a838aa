/*
 * Robolectric tests for the me tab (UserFragmentV7) in MainActivity. setUp seeds a PlatformServer
 * with a teacher in two schools, two users who follow the teacher, one the teacher follows, and
 * the teacher's level, scores, positions and qualifications. openMe signs an account in and shows
 * the tab; modules reads the row names from the ModuleAdapter, and tap lays the list out to click
 * a row by name. The rows depend on the account's user type, its msconfig string and the
 * organisation in use, and each tap is checked through the intent it starts.
 */
package net.cylalix.app.eyu.ui.tabspec;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Message;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.TabsRoutes;
import net.cylalix.app.eyu.ui.MainActivity;
import net.cylalix.app.eyu.ui.addressbook.FansListActivity;
import net.cylalix.app.eyu.ui.article.HarvestActivity;
import net.cylalix.app.eyu.ui.article.MyCollectionActivity;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.settings.UserInfoActivity;
import net.cylalix.app.eyu.ui.tabspec.bean.ModuleBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentV7Test {
    private PlatformServer server;
    private TabsRoutes tabs;
    private AccountRoutes accounts;
    private AccountRoutes.Account teacher;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        tabs = server.area(TabsRoutes.class);
        accounts = server.area(AccountRoutes.class);
        teacher = accounts.add("teacher", "123456", "张老师", "1").org("org1", "实验小学", "2").org("org2", "二中", "2");
        AccountRoutes.Account a = accounts.add("a", "1", "甲", "1");
        AccountRoutes.Account b = accounts.add("b", "1", "乙", "1");
        // follows maps a person to the set of people they follow. Two users follow the teacher and
        // the teacher follows one, so the header shows 2 fans and 1 followed.
        tabs.follows.put(a.personid, Set.of(teacher.personid));
        tabs.follows.put(b.personid, Set.of(teacher.personid));
        tabs.follows.put(teacher.personid, Set.of(a.personid));
        tabs.levels.put(teacher.personid, 3);
        tabs.scores.put(teacher.personid, new int[]{120, 40});
        tabs.positions.put(teacher.personid, List.of("教研组长", "班主任"));
        // The first qualification shows as the rank and the second as the honor.
        tabs.qualifications.put(teacher.personid, new String[]{"高级教师", "市优秀教师"});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs in before building the activity, so anything seeded must be in place first. showTab
     * does not wait for the header's server data.
     */
    private MainActivity openMe(AccountRoutes.Account account) {
        AppTestSupport.signIn(server, account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(MainActivity.TAB_ME);
        return main;
    }

    private static UserFragmentV7 me(MainActivity main) {
        return (UserFragmentV7) main.getTabFragment(MainActivity.TAB_ME);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the adapter's data, not the views, so it works before the list has been laid out.
     */
    private static List<String> modules(MainActivity main) {
        List<String> names = new ArrayList<>();
        RecyclerView list = me(main).getView().findViewById(R.id.recycler_view);
        for (ModuleBean m : ((net.cylalix.app.eyu.ui.tabspec.adapter.ModuleAdapter) list.getAdapter()).getData()) {
            names.add(m.name);
        }
        return names;
    }

    /** Taps the row of that name as the list shows it. */
    private static void tap(MainActivity main, String name) {
        RecyclerView list = me(main).getView().findViewById(R.id.recycler_view);
        // Measures and lays out the list so view holders exist for clicking. The 6000 height limit
        // leaves room for the longest row list used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // A module at index i in the data sits at adapter position i + 1, because one item comes
        // before the rows in the adapter.
        int position = modules(main).indexOf(name) + 1;
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Intent next(MainActivity main) {
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aTeachersTabShowsTheHeaderFromTheServerAndTheTeachersRows() {
        // Inserted before the activity is built, so the tab's first read of the message table
        // finds it.
        EyuApplication.I.getDaoSession().getMessageDao().insert(new Message(null, 101, null));
        MainActivity main = openMe(teacher);
        View root = me(main).headerView;
        // The header fills from several server answers that arrive at different times. The wait
        // covers level, fans, followed count and the honor and position fields before the rest is
        // read.
        waitUntil(() -> "Lv.3".equals(text(root, R.id.tv_level)) && "2".equals(text(root, R.id.tv_fensi))
                && "1".equals(text(root, R.id.tv_guanzhu)) && root.findViewById(R.id.honor_tv).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.position_tv).getVisibility() == View.VISIBLE);
        assertEquals("张老师", text(root, R.id.name));
        assertEquals("实验小学", text(root, R.id.school_tv));
        // Positions are joined with "、" in the order the server lists them.
        assertEquals("教研组长、班主任", text(root, R.id.position_tv));
        assertEquals("高级教师", text(root, R.id.rank_tv));
        assertEquals("市优秀教师", text(root, R.id.honor_tv));
        // A teacher with no msconfig set gets exactly these four rows.
        assertEquals(List.of("空间", "积分", "收藏", "设置"), modules(main));
        // the layout's @null icons leave the title bar without right buttons
        assertEquals(View.GONE, me(main).getView().findViewById(R.id.tab_right_btn).getVisibility());
        // one unread new-fans message: on the header and on the tab
        waitUntil(() -> main.meTipView.getVisibility() == View.VISIBLE);
        assertEquals("1", main.meTipView.getText().toString());
        assertEquals("1", text(root, R.id.tip_fans_new));
    }

    @Test
    public void rowsAndHeaderOpenTheirScreens() {
        MainActivity main = openMe(teacher);
        View root = me(main).headerView;
        waitUntil(() -> root.findViewById(R.id.honor_tv).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.position_tv).getVisibility() == View.VISIBLE);
        tap(main, "收藏");
        assertEquals(MyCollectionActivity.class.getName(), next(main).getComponent().getClassName());
        tap(main, "积分");
        // The score row opens the browser on the server's integral page for this person.
        Intent browser = next(main);
        assertEquals(X5BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(server.url() + "/h5/score/integral?personId=" + teacher.personid, browser.getStringExtra("url"));
        // Tapping the header background opens user info, with the positions and the honor as
        // extras. That is why the wait above covers those two fields.
        root.findViewById(R.id.rt_user_head_bg).performClick();
        Intent info = next(main);
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("教研组长、班主任", info.getStringExtra("positions"));
        assertEquals("市优秀教师", info.getStringExtra("honor"));
    }

    @Test
    public void fansTapReadsTheNewFansMessages() {
        EyuApplication.I.getDaoSession().getMessageDao().insert(new Message(null, 101, null));
        MainActivity main = openMe(teacher);
        // Tapping the fans area opens the fans list and marks the stored message read, so its
        // readTime becomes positive.
        me(main).headerView.findViewById(R.id.fl_fans).performClick();
        assertEquals(FansListActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(EyuApplication.I.getDaoSession().getMessageDao().loadAll().get(0).getReadTime() > 0);
    }

    @Test
    public void aStudentGetsTheStudentRowsWithTheFlowerCount() {
        AccountRoutes.Account student = accounts.add("stu", "1", "小明", "0").org("org1", "实验小学", "2");
        // flowers maps a person id to the count shown on the 红花 row. A student also gets the 每日一题
        // row.
        tabs.flowers.put(student.personid, 7);
        MainActivity main = openMe(student);
        assertEquals(List.of("每日一题", "空间", "积分", "红花", "收藏", "设置"), modules(main));
        // getView is null until the fragment's view exists. It is checked first so flowers does
        // not fail while waiting.
        waitUntil(() -> me(main).getView() != null && flowers(main) == 7);
        tap(main, "每日一题");
        String url = next(main).getStringExtra("url");
        // The daily-question row opens the server's yunbi path with this student's session as u.
        assertTrue(url, url.startsWith(server.url() + "/yunbi?r=wap/ams/answer/problem/index&activityId=1&u=" + student.usessionid));
    }

    @Test
    public void aTeachersConfigBitsAddTheirRowsAndEachOpensItsTarget() {
        // The msconfig string is used as it stands. With it the teacher gets five extra rows, and
        // each one's tap is checked against its target.
        teacher.msconfig = "00111000000011";
        MainActivity main = openMe(teacher);
        assertEquals(List.of("空间", "积分", "云豆", "收藏", "我的任务", "我的文章", "资源", "相册", "设置"), modules(main));
        tap(main, "云豆");
        assertTrue(next(main).getStringExtra("url").startsWith(server.url() + "/yunbi/index.php?r=wap/ams/cloud/index/info&u=" + teacher.usessionid));
        tap(main, "我的任务");
        // The task URL carries the organisation in use, org1.
        assertTrue(next(main).getStringExtra("url").contains("&personId=" + teacher.personid + "&orgaid=org1"));
        tap(main, "我的文章");
        assertEquals(HarvestActivity.class.getName(), next(main).getComponent().getClassName());
        tap(main, "资源");
        assertEquals(ResourcesMainActivity.class.getName(), next(main).getComponent().getClassName());
        tap(main, "相册");
        // The album row passes its page as "h5_url", not "url".
        assertEquals(server.url() + "/openspace/index.php?r=wap/album/Index", next(main).getStringExtra("h5_url"));
    }

    @Test
    public void aParentsFlowerRowIsTheLinkedChilds() {
        AccountRoutes.Account parent = accounts.add("parent", "1", "王家长", "2").org("org1", "实验小学", "2");
        AccountRoutes.Account ming = accounts.add("ming", "1", "小明", "0");
        // The parent has two linked children. Both the count of 4 and the URL come from ming, the
        // first child listed.
        tabs.children.put(parent.personid, new ArrayList<>(List.of(ming.personid, accounts.add("hong", "1", "小红", "0").personid)));
        tabs.flowers.put(ming.personid, 4);
        MainActivity main = openMe(parent);
        waitUntil(() -> me(main).getView() != null && flowers(main) == 4);
        tap(main, "红花");
        String url = next(main).getStringExtra("url");
        assertTrue(url, url.contains("&personId=" + ming.personid + "&username=小明&usertype=2"));
    }

    /**
     * Returns the 红花 row's count, or -1 while there is no such row, so the waits keep polling
     * until the row appears with its count.
     */
    private static int flowers(MainActivity main) {
        RecyclerView list = me(main).getView().findViewById(R.id.recycler_view);
        for (ModuleBean m : ((net.cylalix.app.eyu.ui.tabspec.adapter.ModuleAdapter) list.getAdapter()).getData()) {
            if ("红花".equals(m.name)) {
                return m.count;
            }
        }
        return -1;
    }

    @Test
    public void switchingTheOrganisationRebuildsTheTab() {
        // in the second school the user is a parent
        teacher.topOrgs.get(1).put("user_type", "2");
        // topOrgs index 1 is org2. Picking place 1 in the work tab's drop-down must rebuild the me
        // tab without reopening it, adding 每日一题 and 红花.
        MainActivity main = openMe(teacher);
        assertEquals(List.of("空间", "积分", "收藏", "设置"), modules(main));
        main.showTab(MainActivity.TAB_WORK);
        MainNewFragmentV7 work = (MainNewFragmentV7) main.getTabFragment(MainActivity.TAB_WORK);
        ((TextView) work.getView().findViewById(R.id.title_bar).findViewById(R.id.tab_title)).performClick();
        // The popup list is measured and laid out so the holder at position 1 exists for clicking.
        RecyclerView orgs = (RecyclerView) shadowOf(EyuApplication.I).getLatestPopupWindow().getContentView();
        orgs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        orgs.layout(0, 0, 1080, orgs.getMeasuredHeight());
        orgs.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> modules(main).contains("红花"));
        assertEquals(List.of("每日一题", "空间", "积分", "红花", "收藏", "设置"), modules(main));
    }
}
