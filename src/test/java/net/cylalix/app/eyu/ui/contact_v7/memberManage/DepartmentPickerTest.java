/*
 * Tests the department picker SelDepartmentActivity, whose levels are stacked fragments, as well
 * as the member-move screen that hands off to the picker and the screen that sets a department's
 * managers. setUp seeds the school, adds d11 under d1 so d1 has a sub-level, and registers this
 * test on the default EventBus. onEvent then records each event type the screens post. tearDown
 * unregisters before stopping the server, so a finished test instance stops receiving events.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.SCHOOL;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.click;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.row;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.text;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The department picker, moving members, setting a department's managers. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentPickerTest {
    private PlatformServer server;
    private ContactRoutes contacts;
    /**
     * Event types in the order they were posted. The tests only check that a type is present.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getEventType());
    }

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        contacts = ContactsTestSupport.seedSchool(server);
        // Gives d1 a sub-level, so opening d1 in the picker shows two rows with d11 at index 1.
        contacts.org("d11", "教研室", "d1", "4");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Every level opened adds a fragment, so the last one in getFragments is the newest level. The
     * looper is idled first so that a pending transaction has been committed and its view exists.
     */
    private static RecyclerView currentList(SelDepartmentActivity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView().findViewById(R.id.recycler);
    }

    @Test
    public void pickerTicksAndUnticksDepartmentsAcrossLevelsAndReturnsThePicks() {
        ArrayList<DepartmentBean> chosen = new ArrayList<>();
        chosen.add(new DepartmentBean("d1", "教务处", SCHOOL));
        // d1 arrives pre-picked, and TYPE_SET makes the title read 设置部门.
        Intent intent = new Intent().putExtra("type", SelDepartmentActivity.TYPE_SET).putExtra("departmentList", chosen);
        SelDepartmentActivity activity = Robolectric.buildActivity(SelDepartmentActivity.class, intent).setup().get();
        assertEquals("设置部门", text(activity.findViewById(R.id.title_bar), R.id.tb_title));
        RecyclerView top = currentList(activity);
        // There are three top rows. Row 1 is d1, shown ticked from the extra, with view_right
        // visible.
        waitForRows(top, 3);
        assertTrue(row(top, 1).findViewById(R.id.iv_choose).isSelected());
        assertEquals(View.VISIBLE, row(top, 1).findViewById(R.id.view_right).getVisibility());

        // Unticking d1 leaves nothing picked, so the bottom bar hides.
        click(row(top, 1).findViewById(R.id.iv_choose));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
        click(row(top, 2).findViewById(R.id.iv_choose));
        // Clicking the row itself, not its tick, opens d1's level.
        click(row(top, 1));
        RecyclerView level = currentList(activity);
        waitForRows(level, 2);
        assertEquals("教研室", text(row(level, 1), R.id.tv_name));
        click(row(level, 1).findViewById(R.id.iv_choose));

        click(activity.findViewById(R.id.tv_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<DepartmentBean> result = (List<DepartmentBean>) shadowOf(activity).getResultIntent().getSerializableExtra("list");
        // The picks come back in the order they were ticked: d2 first, then d11. d1 was unticked
        // and is left out.
        assertEquals(2, result.size());
        assertEquals("d2", result.get(0).getOrg_id());
        assertEquals("d11", result.get(1).getOrg_id());
    }

    @Test
    public void aDepartmentTickedOnItsOwnLevelShowsTickedBackOnTheParentLevel() {
        // No extras are passed, so nothing starts out picked.
        SelDepartmentActivity activity = Robolectric.buildActivity(SelDepartmentActivity.class).setup().get();
        RecyclerView top = currentList(activity);
        waitForRows(top, 3);
        click(row(top, 1));
        RecyclerView level = currentList(activity);
        waitForRows(level, 2);
        // Row 0 of d1's level is ticked. After going back, the test expects d1's row on the top
        // level to show as ticked, with a single entry in selDepartmentList.
        click(row(level, 0).findViewById(R.id.iv_choose));
        activity.onBackPressed();
        // The back transaction and the list refresh run on the main looper, so it is idled before
        // the top list, the same RecyclerView as before, is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(row(top, 1).findViewById(R.id.iv_choose).isSelected());
        assertEquals(1, activity.selDepartmentList.size());
    }

    @Test
    public void movingMembersSendsThemToThePickedDepartment() {
        MoveMemberActivity activity = Robolectric.buildActivity(MoveMemberActivity.class, new Intent().putExtra("orgId", SCHOOL)).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The school's two listed members. Ticking row 0 changes the button to show the count (1).
        waitForRows(recycler, 2);
        click(row(recycler, 0));
        assertEquals("移动到(1)", text(activity.findViewById(R.id.ll_bottom), R.id.tv_ok));
        click(activity.findViewById(R.id.tv_ok));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelDepartmentActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<DepartmentBean> picked = new ArrayList<>();
        picked.add(new DepartmentBean("d2", "后勤处", SCHOOL));
        // Feeds a result straight back to the move screen, using the "list" key the picker
        // returns, instead of driving the picker.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("list", picked));
        waitUntil(activity::isFinishing);
        assertEquals("移动成员成功", ShadowToast.getTextOfLatestToast());
        // u2 now belongs only to d2, so the move replaced the member's departments rather than
        // adding one.
        assertEquals("[d2]", contacts.member("u2").orgIds.toString());
        // This is the event that DepartmentManageTest posts by hand to simulate a move.
        assertTrue(events.contains("refresh_move_member"));
    }

    @Test
    public void settingSuperiorsMakesTheTickedMembersManagers() {
        // Adds u4 to d1 as a second member and passes it in as d1's current manager.
        contacts.member("u4", "孙悟", "13800000004", "1", "d1");
        ArrayList<String> managers = new ArrayList<>();
        managers.add("u4");
        Intent intent = new Intent().putExtra("orgId", "d1").putExtra("orgName", "教务处").putExtra("parentId", SCHOOL)
                .putStringArrayListExtra("managerIds", managers);
        SetSuperiorActivity activity = Robolectric.buildActivity(SetSuperiorActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitForRows(recycler, 2);
        // Waits until u4's row shows the manager label, which only happens after the list has
        // loaded and the managerIds extra has been applied to it.
        waitUntil(() -> row(recycler, 1).findViewById(R.id.tv_label).getVisibility() == View.VISIBLE);
        click(row(recycler, 0));
        click(activity.findViewById(R.id.set_admin_tv));
        waitUntil(activity::isFinishing);
        assertEquals("设置上级成功", ShadowToast.getTextOfLatestToast());
        // The saved managers are exactly [u3]: ticking u3 and confirming replaced u4 rather than
        // adding to it.
        assertEquals("[u3]", contacts.org("d1").managerIds.toString());
        assertTrue(events.contains("refresh_member_superior"));
    }
}
