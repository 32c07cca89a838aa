/*
 * Robolectric tests for the work tab (MainNewFragmentV7) inside MainActivity, against a
 * PlatformServer seeded in setUp with a teacher in two organisations, two app categories, three
 * apps and two ads. Each test signs in and builds the activity through open, which waits until the
 * grid shows groups or its empty tip. The helpers read the grid back from the views: groups maps
 * each visible group title to its app names, cell lays out a group's RecyclerView to reach an
 * app's view, and switchTo picks an organisation from the title's popup. Loading is asynchronous,
 * so checks on server state and started activities go through waitUntil.
 */
package net.cylalix.app.eyu.ui.tabspec;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.ArticleRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.TabsRoutes;
import net.cylalix.app.eyu.ui.MainActivity;
import net.cylalix.app.eyu.ui.archives.ArchivesActivity;
import net.cylalix.app.eyu.ui.classinfo.JoinClassWithQrActivity;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.tabspec.appManage.SchoolManageActivity;
import net.cylalix.app.eyu.ui.tabspec.bean.MyChannel;
import net.cylalix.app.eyu.ui.tabspec.channellib.ChannelHelepr;
import net.cylalix.app.eyu.ui.work.ExamineApproveActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

import com.dtr.zbar.scanqr.CaptureZbarActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainNewFragmentV7Test {
    private PlatformServer server;
    private TabsRoutes tabs;
    private AccountRoutes.Account account;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        tabs = server.area(TabsRoutes.class);
        // org1 is the organisation the title shows after sign-in. org2 sits at place 1 of the
        // switch drop-down. The remaining string arguments are passed as they stand.
        account = server.area(AccountRoutes.class).add("teacher", "123456", "张老师", "1")
                .org("org1", "实验小学", "2").org("org2", "教育局", "1");
        tabs.category("c1", "教学", 1);
        tabs.category("c2", "办公", 2);
        // a1 and a2 are flagged true and a3 false. The tests show a1 and a2 in their categories
        // and a3 only in edit mode, so the flag marks the user's own apps. Setting content to n1
        // gives a1 the notice behind its count badge, which becomes read once the app is opened.
        tabs.app("a1", "通知公告", "办公", server.url() + "/h5/notice", true).content = "n1";
        // The URLs of the form native_<n> are routed to screens inside the app rather than opened
        // as web pages.
        tabs.app("a2", "成长档案", "教学", "http://apps.example/native_820", true);
        tabs.app("a3", "错题本", "教学", "http://apps.example/native_831", false);
        // The ads are added in the order 开学季 then 家长会, with last arguments 2 and 1. The test
        // expects 家长会 first, so the banner follows that number rather than insertion order.
        tabs.ad("开学季", "", 2);
        tabs.ad("家长会", "", 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs in before building the activity, so account or route changes a test makes must come
     * before calling open. The wait ends on either outcome, so the empty-apps test does not hang
     * waiting for groups.
     */
    private MainActivity open() {
        AppTestSupport.signIn(server, account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !groups(main).isEmpty() || emptyTip(main) != null);
        return main;
    }

    private static MainNewFragmentV7 work(MainActivity main) {
        return (MainNewFragmentV7) main.getTabFragment(MainActivity.TAB_WORK);
    }

    /** The shown groups of the grid: title ("" for the unnamed one) to app names. */
    private static Map<String, List<String>> groups(MainActivity main) {
        // LinkedHashMap keeps the on-screen order of the groups, and a later group with the same
        // title replaces an earlier one. Hidden ItemGroupLayouts are skipped. A group is keyed ""
        // whenever its title view is not VISIBLE.
        Map<String, List<String>> groups = new LinkedHashMap<>();
        LinearLayout container = work(main).getView().findViewById(R.id.recycler);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof MainNewFragmentV7.ItemGroupLayout && child.getVisibility() == View.VISIBLE) {
                MainNewFragmentV7.ItemGroupLayout group = (MainNewFragmentV7.ItemGroupLayout) child;
                List<String> names = new ArrayList<>();
                for (MyChannel channel : group.adapter.getData()) {
                    names.add(channel.name);
                }
                String title = group.textView.getVisibility() == View.VISIBLE ? group.textView.getText().toString() : "";
                groups.put(title, names);
            }
        }
        return groups;
    }

    /**
     * The tip is recognised only as a TextView in the container's first child. Otherwise the
     * method returns null, which open's wait treats as "not shown".
     */
    private static TextView emptyTip(MainActivity main) {
        LinearLayout container = work(main).getView().findViewById(R.id.recycler);
        View first = container.getChildAt(0);
        return first instanceof TextView ? (TextView) first : null;
    }

    /** The cell of the app of that name, laid out as the screen shows it. */
    private static View cell(MainActivity main, String name) {
        LinearLayout container = work(main).getView().findViewById(R.id.recycler);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof MainNewFragmentV7.ItemGroupLayout) {
                MainNewFragmentV7.ItemGroupLayout group = (MainNewFragmentV7.ItemGroupLayout) child;
                RecyclerView list = group.recyclerView;
                // A RecyclerView creates view holders only after measure and layout; without these
                // calls findViewHolderForAdapterPosition gives null. The width is exactly 1080 and
                // the height at most 4000, so the few cells seeded here all get holders.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, list.getMeasuredHeight());
                List<MyChannel> data = group.adapter.getData();
                for (int p = 0; p < data.size(); p++) {
                    if (name.equals(data.get(p).name)) {
                        return list.findViewHolderForAdapterPosition(p).itemView;
                    }
                }
            }
        }
        // Reached when no group's adapter data holds that name, so a missing app fails with its
        // name in the message.
        throw new AssertionError("no cell " + name);
    }

    private static TitleActionBar titleBar(MainActivity main) {
        return work(main).getView().findViewById(R.id.title_bar);
    }

    /** Picks the organisation at that place of the title's drop-down. */
    private static void switchTo(MainActivity main, int position) {
        // Tapping the title opens the organisation popup. Its content view is a RecyclerView, laid
        // out as in cell so the holder at the given position exists. The 切换成功 toast is the sign
        // that the switch request has finished.
        titleBar(main).getTitleView().performClick();
        RecyclerView orgs = (RecyclerView) shadowOf(EyuApplication.I).getLatestPopupWindow().getContentView();
        orgs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        orgs.layout(0, 0, 1080, orgs.getMeasuredHeight());
        orgs.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitUntil(() -> "切换成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until a started activity is recorded, then consumes it. Each call therefore returns
     * the next intent in order and leaves later ones for the following call.
     */
    private static Intent next(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void workTabShowsTheOrganisationTheAdsAndTheOwnAppsByCategory() {
        MainActivity main = open();
        assertEquals("实验小学", titleBar(main).getTitleView().getText().toString());
        // The banner fills asynchronously; waiting for two items avoids reading it half loaded.
        waitUntil(() -> ((net.cylalix.app.eyu.ui.tabspec.views.AdView) work(main).getView().findViewById(R.id.banner)).getData().size() == 2);
        net.cylalix.app.eyu.ui.tabspec.views.AdView banner = work(main).getView().findViewById(R.id.banner);
        assertEquals("家长会", banner.getData().get(0).title);
        Map<String, List<String>> groups = groups(main);
        assertEquals(List.of("成长档案"), groups.get("教学"));
        assertEquals(List.of("通知公告"), groups.get("办公"));
        // the one app not among the user's own sits behind "更多"
        assertEquals(List.of("更多"), groups.get(""));
        // a1's notice content n1 is what makes the notice app's count badge visible.
        assertEquals(View.VISIBLE, cell(main, "通知公告").findViewById(R.id.tv_count).getVisibility());
    }

    @Test
    public void theCachedAppsShowWhileTheServerIsDown() {
        MainActivity main = open();
        // the shown list is cached on a background thread
        waitUntil(() -> !new ChannelHelepr(main, null, EyuApplication.I.getJyUser()).getCashData().isEmpty());
        // Stopping the server before building a second MainActivity makes the tab rely on the
        // cached list, and the same groups must appear as before.
        server.stop();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !groups(again).isEmpty());
        assertEquals(List.of("通知公告"), groups(again).get("办公"));
        assertEquals(List.of("成长档案"), groups(again).get("教学"));
    }

    @Test
    public void noAppsShowsTheEmptyTip() {
        // With the apps cleared before open, no group appears, so open's wait ends on the empty
        // tip instead.
        tabs.apps.clear();
        MainActivity main = open();
        assertEquals("暂无应用", emptyTip(main).getText().toString());
    }

    public static class Events {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            types.add(message.getEventType());
        }
    }

    @Test
    public void switchingTheOrganisationSavesItAndTellsTheOtherTabs() {
        Events listener = new Events();
        List<String> events = listener.types;
        // Registering before open means events posted during startup are recorded too, so exactly
        // one switch event must arrive in total. Unregistering in finally keeps the listener off
        // the shared default bus in later tests.
        EventBus.getDefault().register(listener);
        try {
            MainActivity main = open();
            switchTo(main, 1);
            assertEquals("教育局", titleBar(main).getTitleView().getText().toString());
            // The switch is checked three ways: the server's record for the account, the JyUser
            // saved under "eyu.user", and the single posted event.
            assertEquals("org2", account.lastTopOrgId);
            JyUser saved = (JyUser) EyuApplication.I.readObject("eyu.user");
            assertEquals("org2", saved.getUserInfo().getLast_top_org_id());
            assertEquals(List.of("switch_user_top_org"), events);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void aSchoolAdminGetsTheManageCell() {
        // Role keys are "orgId/personId". The roles listed here for org1 add the 管理 cell to the
        // unnamed group.
        tabs.roles.put("org1/" + account.personid, List.of("teacher", "all"));
        MainActivity main = open();
        waitUntil(() -> groups(main).get("").contains("管理"));
        cell(main, "管理").performClick();
        assertEquals(SchoolManageActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void switchingToASchoolWhereTheUserTeachesTakesManageAway() {
        // org3 is added third, so it sits at place 2 of the drop-down used below. With only a
        // teacher role there, the 管理 cell must disappear after the switch.
        account.org("org3", "二中", "2");
        tabs.roles.put("org1/" + account.personid, List.of("all"));
        tabs.roles.put("org3/" + account.personid, List.of("teacher"));
        MainActivity main = open();
        waitUntil(() -> groups(main).get("").contains("管理"));
        switchTo(main, 2);
        waitUntil(() -> !groups(main).get("").contains("管理"));
    }

    @Test
    public void editModeChangesTheOwnAppsAndBackLeavesItFirst() {
        MainActivity main = open();
        // The right button enters edit mode: the done button shows and the main tab bar is hidden.
        titleBar(main).findViewById(R.id.tab_right_btn).performClick();
        TextView done = work(main).getView().findViewById(R.id.tv_complete);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_bar).getVisibility());
        // in edit mode every app shows with its add / remove badge
        assertEquals(List.of("错题本"), groups(main).get(""));
        // Tapping a3's badge adds it and tapping a2's badge removes it. Leaving edit mode saves a1
        // and a3 as the user's own apps on the server, and 教学 then holds only a3.
        cell(main, "错题本").findViewById(R.id.iv_add_delete).performClick();
        cell(main, "成长档案").findViewById(R.id.iv_add_delete).performClick();
        // The first back press only leaves edit mode and the activity keeps running. The second
        // back press finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(View.GONE, done.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_bar).getVisibility());
        waitUntil(() -> tabs.savedOwnApps.containsKey(account.personid));
        assertEquals(java.util.Set.of("a1", "a3"), tabs.savedOwnApps.get(account.personid));
        assertEquals(List.of("错题本"), groups(main).get("教学"));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theServersPendingCountIsTheBadgeUntilThePendingScreenSendsItsOwn() {
        // Three backlog items make the server's pending count 3, which shows both on the main tab
        // tip and on the title bar.
        for (String item : List.of("审批请假", "批改作业", "填写问卷")) {
            server.area(ArticleRoutes.class).backlog(account.personid, item);
        }
        MainActivity main = open();
        waitUntil(() -> "3".equals(((TextView) main.findViewById(R.id.main_work_tip)).getText().toString()));
        assertEquals("3", ((TextView) titleBar(main).findViewById(R.id.tab_notice_num)).getText().toString());
        titleBar(main).findViewById(R.id.tab_right_btn2).performClick();
        Intent intent = next(main);
        assertEquals(ExamineApproveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("waitDealNum", 0));
        // receiveResult delivers the pending screen's result with waitDealNum 2. Both badges must
        // show 2 straight away, without a wait.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("waitDealNum", 2));
        assertEquals("2", ((TextView) titleBar(main).findViewById(R.id.tab_notice_num)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.main_work_tip)).getText().toString());
    }

    @Test
    public void anH5AppOpensInTheBrowserWithTheServersTicket() {
        MainActivity main = open();
        cell(main, "通知公告").performClick();
        Intent intent = next(main);
        assertEquals(X5BrowserActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        // The ticket is everything after "&ticket=", an 8-character marker. The server maps each
        // issued ticket to a person id, so the lookup proves the URL carries a ticket issued for
        // this user.
        String ticket = url.substring(url.indexOf("&ticket=") + 8);
        assertEquals(account.personid, tabs.tickets.get(ticket));
        // The app's own address must be followed by the platform code, the person id, the session
        // and the ticket, in that order.
        assertTrue(url, url.startsWith(server.url() + "/h5/notice?platformCode=330000&personId=" + account.personid));
        assertTrue(url, url.contains("&u=" + account.usessionid + "&ticket="));
        // the app's analytics event, by its title
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(l -> l.msg.equals("action_work action_work_app_tzgg")));
        // the notice is read: the server answers it no more
        waitUntil(() -> tabs.readNotices.containsKey(account.personid));
        assertEquals(java.util.Set.of("n1"), tabs.readNotices.get(account.personid));
    }

    @Test
    public void theSsoUrlCarriesTheSessionOnceForAUserWithoutLoginPlatform() {
        // With an empty login platform code, the session must still appear exactly once. split
        // with limit -1 keeps trailing empty parts, so a match at the very end still counts, and
        // one match gives two parts. The session must also not be the URL's first query parameter.
        account.loginPlatformCode = "";
        MainActivity main = open();
        cell(main, "通知公告").performClick();
        String url = next(main).getStringExtra("url");
        assertEquals(1, url.split("u=" + account.usessionid, -1).length - 1);
        assertFalse(url, url.contains("?u="));
    }

    @Test
    public void nativeAppsOpenTheirScreens() {
        MainActivity main = open();
        cell(main, "成长档案").performClick();
        assertEquals(ArchivesActivity.class.getName(), next(main).getComponent().getClassName());
        // a title without its own event is counted under its pinyin
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(l -> l.msg.equals("action_work action_work_appchengzhangdangan")));
        // enterX5Broaser is static and takes a URL directly, bypassing the grid. Without camera
        // permission the first call only requests it. After the grant the same call starts the
        // scanner. An empty URL shows the 建设中... toast instead.
        MainNewFragmentV7.enterX5Broaser(main, "http://apps.example/native_824", null, "扫一扫");
        assertTrue(shadowOf(main).getLastRequestedPermission() != null);
        shadowOf(EyuApplication.I).grantPermissions(Manifest.permission.CAMERA);
        MainNewFragmentV7.enterX5Broaser(main, "http://apps.example/native_824", null, "扫一扫");
        assertEquals(CaptureZbarActivity.class.getName(), next(main).getComponent().getClassName());
        MainNewFragmentV7.enterX5Broaser(main, "", null, "空");
        assertEquals("建设中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExternalAppGetsATicketForTheSession() {
        MainActivity main = open();
        // For this URL the tab starts a component outside the app's own packages and passes it a
        // ticket that the server maps to this person.
        MainNewFragmentV7.enterX5Broaser(main, "http://apps.example/com.edusoa.nmjspx", null, "教师培训");
        Intent intent = next(main);
        assertEquals("com.uzmap.pkg.EntranceActivity", intent.getComponent().getClassName());
        assertEquals(account.personid, tabs.tickets.get(intent.getStringExtra("ticket")));
    }

    @Test
    public void homeworkOpensByUserTypeAndAParentNeedsALinkedChild() {
        MainActivity main = open();
        MainNewFragmentV7.enterX5Broaser(main, "http://apps.example/native_825", null, "作业");
        assertEquals(net.cylalix.app.eyu.ui.work.WorkListTeacherActivity.class.getName(), next(main).getComponent().getClassName());
        // A parent signs in while the same activity stays open, and the next call opens by the
        // parent's user type, not the teacher's. With no linked child, the call shows a toast.
        // Once the server lists a child for the parent, the student homework list opens.
        account = server.area(AccountRoutes.class).add("parent", "123456", "王家长", "2").org("org1", "实验小学", "2");
        AppTestSupport.signIn(server, account);
        MainNewFragmentV7.enterX5Broaser(main, "http://apps.example/native_825", null, "作业");
        waitUntil(() -> "请先关联孩子".equals(ShadowToast.getTextOfLatestToast()));
        AccountRoutes.Account child = server.area(AccountRoutes.class).add("kid", "1", "小明", "0");
        tabs.children.put(account.personid, new ArrayList<>(List.of(child.personid)));
        MainNewFragmentV7.enterX5Broaser(main, "http://apps.example/native_825", null, "作业");
        assertEquals(net.cylalix.app.eyu.ui.work.WorkListStudentActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void soundAppsAskTheSoundPlatformFirst() {
        // soundAppUrls maps strategy id "1" to a URL. The app with strategyid 1 has an empty
        // address, so opening it must yield the sound platform's URL. The strategyid 0 app opens
        // its own URL. Afterwards the person's token from the server is stored in preferences
        // under "sound_token".
        tabs.soundAppUrls.put("1", server.url() + "/h5/dub");
        tabs.app("s1", "配音", "教学", "", true).strategyid = "1";
        tabs.app("s0", "口语", "教学", server.url() + "/h5/oral", true).strategyid = "0";
        MainActivity main = open();
        cell(main, "配音").performClick();
        Intent intent = next(main);
        assertTrue(intent.getStringExtra("url").startsWith(server.url() + "/h5/dub?"));
        cell(main, "口语").performClick();
        intent = next(main);
        assertTrue(intent.getStringExtra("url").startsWith(server.url() + "/h5/oral?"));
        assertEquals(tabs.soundTokens.get(account.personid),
                com.cylalix.eschoolbag.mobclass.util.PreferencesUtil.getStringData(EyuApplication.I, "sound_token"));
    }

    @Test
    public void aStudentWithoutAClassIsAskedToJoinOne() {
        // A student in org1 with no class sees a dialog on opening, and its confirm button starts
        // the join-by-QR screen.
        account = server.area(AccountRoutes.class).add("stu", "123456", "小明", "0").org("org1", "实验小学", "2");
        MainActivity main = open();
        View dialogView = ShadowDialog.getLatestDialog().findViewById(R.id.update_id_ok);
        assertNotNull(dialogView);
        dialogView.performClick();
        assertEquals(JoinClassWithQrActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
