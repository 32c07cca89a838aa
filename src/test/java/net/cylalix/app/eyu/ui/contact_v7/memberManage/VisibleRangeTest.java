/*
 * Tests the member-manage settings screen, the visible-range whitelist screen and the address-book
 * picker that fills it, all against the local server. setUp adds a third level (d21 under d2,
 * holding member u5), sets the school's join status to "1" and stores a group-chat setting whose
 * whitelist holds u2 as a person ("0") and d1 as a department ("1"). Some tests swap RxJava's io
 * scheduler, and tearDown resets RxJavaPlugins so a swapped scheduler cannot leak into the next
 * test. Picker levels are found as the visible fragment that holds a recycler_view.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.SCHOOL;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.click;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.row;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.text;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.GroupChatInfo.DataBean.MemberListBean;
import net.cylalix.app.eyu.ui.tabspec.appManage.dialog.SetVisibleRangePromptDialogFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Organisation settings, the visible-range whitelist and its address-book picker. */
@RunWith(RobolectricTestRunner.class)
public class VisibleRangeTest {
    private PlatformServer server;
    private ContactRoutes contacts;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        contacts = ContactsTestSupport.seedSchool(server);
        contacts.org("d21", "车队", "d2", "4");
        contacts.member("u5", "周师傅", "13800000005", "1", "d21");
        contacts.joinStatus(SCHOOL, "1");
        contacts.groupChat(SCHOOL, "1", new String[]{"u2", "王芳", "0"}, new String[]{"d1", "教务处", "1"});
    }

    @After
    public void tearDown() {
        // Resets the io scheduler handler that two tests replace.
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test
    public void settingsShowTheServersStateAndSendEachToggle() {
        MemberManageSettingActivity activity = Robolectric.buildActivity(MemberManageSettingActivity.class).setup().get();
        // The settings arrive asynchronously. The join box follows join status "1", and the
        // contact summary joins the whitelist names with 、 in stored order.
        waitUntil(() -> ((CheckBox) activity.findViewById(R.id.check_member_join)).isChecked());
        waitUntil(() -> "王芳、教务处".equals(text(activity.findViewById(android.R.id.content), R.id.tv_selected_contact)));
        assertFalse(((CheckBox) activity.findViewById(R.id.check_member_create_group)).isChecked());
        click(activity.findViewById(R.id.layout_member_join));
        // Each toggle is sent at once: join status goes from "1" to "0", turning off group
        // creation stores type "0" and hides the contact row, and approval sets verifyMode to 1.
        waitUntil(() -> "0".equals(contacts.joinStatus(SCHOOL)));
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        click(activity.findViewById(R.id.layout_member_create_group));
        waitUntil(() -> activity.findViewById(R.id.layout_selected_contact).getVisibility() == View.GONE);
        assertEquals("0", contacts.groupChatType(SCHOOL));
        click(activity.findViewById(R.id.layout_approval));
        waitUntil(() -> contacts.org(SCHOOL).verifyMode == 1);

        click(activity.findViewById(R.id.tv_selected_contact));
        Intent range = shadowOf(activity).getNextStartedActivity();
        // Clicking the summary passes both whitelist entries on to the next screen.
        assertEquals(2, ((List<?>) range.getSerializableExtra("members")).size());
    }

    @Test
    public void approvalBoxShowsTheServersState() {
        // Set before the screen opens, so the box can only be ticked by the loaded server value.
        contacts.org(SCHOOL).verifyMode = 1;
        MemberManageSettingActivity activity = Robolectric.buildActivity(MemberManageSettingActivity.class).setup().get();
        waitUntil(() -> ((CheckBox) activity.findViewById(R.id.check_approval)).isChecked());
    }

    /**
     * Passes the department first and the person second. The screen is expected to list the person
     * first anyway.
     */
    private SetVisibleRangeActivity openWhiteList() {
        ArrayList<MemberListBean> members = new ArrayList<>();
        members.add(new MemberListBean("d1", "教务处", "1"));
        members.add(new MemberListBean("u2", "王芳", "0"));
        return Robolectric.buildActivity(SetVisibleRangeActivity.class, new Intent().putExtra("members", members)).setup().get();
    }

    @Test
    public void whiteListShowsPeopleThenDepartmentsAndDeletesOnTheServer() {
        SetVisibleRangeActivity activity = openWhiteList();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("王芳", text(row(list, 0), R.id.item_name));
        // The department row gets its member count, (1), after a later load, so the test waits for
        // it.
        waitUntil(() -> "教务处(1)".equals(text(row(list, 1), R.id.item_name)));
        click(activity.findViewById(R.id.tv_edit));
        // In edit mode, deleting row 0 removes the entry on the server, from 2 to 1. Going back
        // returns the single remaining entry with RESULT_OK.
        click(row(list, 0).findViewById(R.id.item_delete));
        waitForRows(list, 1);
        assertEquals(1, contacts.whiteList(SCHOOL).size());
        activity.onBackPressed();
        List<?> result = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("list");
        assertEquals(1, result.size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deletingTwoRowsBeforeTheRepliesRemovesBoth() {
        // The trampoline scheduler runs each delete request synchronously on the clicking thread.
        // The replies wait for the main looper, which is idled only after both clicks.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        SetVisibleRangeActivity activity = openWhiteList();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        click(activity.findViewById(R.id.tv_edit));
        // Both delete views are taken before any click, so the second click still hits the view of
        // the row that was second at the start.
        View first = row(list, 0).findViewById(R.id.item_delete);
        View second = row(list, 1).findViewById(R.id.item_delete);
        first.performClick();
        second.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitForRows(list, 0);
        // Both entries must be gone, from 2 to 0, even though the second delete was sent before
        // the first reply arrived.
        assertEquals(0, contacts.whiteList(SCHOOL).size());
    }

    private static RecyclerView level(SelectVisibleRangeActivity activity) {
        return levelFragment(activity).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Levels the user has moved past stay added but hidden, so only a visible fragment that holds
     * a recycler_view counts. Throws when none is shown.
     */
    private static Fragment levelFragment(SelectVisibleRangeActivity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView().findViewById(R.id.recycler_view) != null) {
                return f;
            }
        }
        throw new AssertionError("no visible address book level");
    }

    /**
     * The breadcrumbs view's first child holds one view per crumb. After school, d2 and d21 have
     * been opened, index 2 returns to d2's level, whose row 0 is 车队.
     */
    private static View crumb(SelectVisibleRangeActivity activity, int i) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.breadcrumbs_view)).getChildAt(0)).getChildAt(i);
    }

    @Test
    public void pickerTicksPeopleAndDepartmentsAcrossLevelsAndSavesTheWhiteList() {
        SetVisibleRangeActivity whiteList = openWhiteList();
        // The picker starts with the whitelist's two entries ticked, so the button reads 确定(2).
        Intent intent = new Intent().putExtra("selectCheckList", (ArrayList<?>) whiteList.getIntent().getSerializableExtra("members"));
        SelectVisibleRangeActivity activity = Robolectric.buildActivity(SelectVisibleRangeActivity.class, intent).setup().get();
        assertEquals("确定(2)", text(activity.findViewById(R.id.layout_select_list), R.id.tv_config));
        click(activity.findViewById(R.id.ll_school_info));
        RecyclerView school = level(activity);
        waitForRows(school, 4);
        // The school level shows d1 ticked at row 0 and u2 ticked at row 2. Unticking row 2 and
        // ticking row 3 keeps the count at 2.
        waitUntil(() -> ((CheckBox) row(school, 0).findViewById(R.id.iv_choose)).isChecked());
        assertTrue(((CheckBox) row(school, 2).findViewById(R.id.iv_choose)).isChecked());
        click(row(school, 2));
        click(row(school, 3));
        assertEquals("确定(2)", text(activity.findViewById(R.id.layout_select_list), R.id.tv_config));

        // Opens d1's level with its one row, goes back, then opens d2 at row 1, whose only row is
        // the department d21.
        click(row(school, 0));
        waitForRows(level(activity), 1);
        activity.onBackPressed();
        click(row(level(activity), 1));
        waitForRows(level(activity), 1);
        assertEquals("车队", text(row(level(activity), 0), R.id.tv_name));
        click(row(level(activity), 0));
        assertEquals("周师傅", text(row(level(activity), 0), R.id.tv_name));
        click(crumb(activity, 2));
        assertEquals("车队", text(row(level(activity), 0), R.id.tv_name));

        click(activity.findViewById(R.id.tv_config));
        waitUntil(activity::isFinishing);
        List<String[]> saved = contacts.whiteList(SCHOOL);
        // The saved whitelist has d1 first and the member ticked at row 3, 张老师, second.
        assertEquals(2, saved.size());
        assertEquals("d1", saved.get(0)[0]);
        assertEquals("张老师", saved.get(1)[1]);
        // The open whitelist screen still lists two rows.
        assertEquals(2, ((RecyclerView) whiteList.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aLevelWhoseViewIsRebuiltListsEachRowOnce() {
        SelectVisibleRangeActivity activity = Robolectric.buildActivity(SelectVisibleRangeActivity.class,
                new Intent().putExtra("selectCheckList", new ArrayList<MemberListBean>())).setup().get();
        // A TestScheduler holds io work until triggerActions, so the first request is queued but
        // not yet sent when the level's view is detached.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        click(activity.findViewById(R.id.ll_school_info));
        Fragment school = levelFragment(activity);
        // the view goes while its first request is still to be sent and answered
        activity.getSupportFragmentManager().beginTransaction().detach(school).commitNow();
        // Runs the queued request, restores the default io scheduler, and delivers the replies
        // while the view is still detached.
        io.triggerActions();
        RxJavaPlugins.setIoSchedulerHandler(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once reattached, the level must list 4 rows and not a duplicate set.
        activity.getSupportFragmentManager().beginTransaction().attach(school).commitNow();
        waitForRows(level(activity), 4);
        // The number of member-list requests so far, after a full load.
        long members = server.count("GET /contact/user/api/user/get-org-member-list");

        // rebuilt once more after a full load: the rows are listed afresh, not appended again
        activity.getSupportFragmentManager().beginTransaction().detach(school).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(school).commitNow();
        // A second rebuild sends exactly one more member-list request and still shows 4 rows.
        waitUntil(() -> server.count("GET /contact/user/api/user/get-org-member-list") == members + 1);
        waitForRows(level(activity), 4);
    }

    @Test
    public void leavingWithPicksAsksAndCanSave() {
        SelectVisibleRangeActivity activity = Robolectric.buildActivity(SelectVisibleRangeActivity.class,
                new Intent().putExtra("selectCheckList", new ArrayList<MemberListBean>())).setup().get();
        click(activity.findViewById(R.id.ll_school_info));
        RecyclerView school = level(activity);
        waitForRows(school, 4);
        // Ticks d2 at row 1, so that leaving shows a prompt instead of finishing.
        click(row(school, 1).findViewById(R.id.iv_choose));
        click(activity.findViewById(R.id.iv_back));
        assertFalse(activity.isFinishing());
        View prompt = activity.getSupportFragmentManager().findFragmentByTag(SetVisibleRangePromptDialogFragment.class.getName()).getView();
        click(prompt.findViewById(R.id.tv_save));
        waitUntil(activity::isFinishing);
        // Saving from the prompt stores d2 as the first whitelist entry.
        assertEquals("d2", contacts.whiteList(SCHOOL).get(0)[0]);
    }
}
