/*
 * Tests browsing an education bureau's contacts while signed in as an officer account on a seeded
 * server. The contacts tab shows sub-organisation groups, SubOrganizationActivity lists a group's
 * schools, SubOrgDetailActivity drills from a school into a department with a breadcrumb, and
 * OrganizationActivity lists a department's members. setUp builds a tree of the bureau, two
 * schools under it and one department under the first school, with members at three levels and a
 * group "直属学校" holding both schools. Screens are linked by starting each activity from the intent
 * that shadowOf(...).getNextStartedActivity caught from the previous one, so each gets the extras
 * its predecessor set.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.row;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.text;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.MainActivity;
import net.cylalix.app.eyu.ui.classinfo.ClassUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Sub-organisations of an institution, a sub-organisation's drill-down, a department. */
@RunWith(RobolectricTestRunner.class)
public class BrowseOrganizationTest {
    private PlatformServer server;
    private ContactRoutes contacts;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        contacts = server.area(ContactRoutes.class);
        // The account's org id "bureau" matches the contacts org below, and its personid is reused
        // as the member id, so the signed-in officer is a member of the bureau.
        AccountRoutes.Account officer = server.area(AccountRoutes.class).add("officer", "123456", "刘科长", "3")
                .org("bureau", "城区教育局", "1");
        contacts.org("bureau", "城区教育局", null, "1");
        contacts.org("sch1", "一中", "bureau", "2");
        contacts.org("sch2", "二中", "bureau", "2");
        contacts.org("sd1", "语文组", "sch1", "4");
        contacts.member(officer.personid, "刘科长", "13900000001", "3", "bureau");
        contacts.member("t1", "赵六", "13900000002", "1", "sd1");
        contacts.member("t2", "钱七", "13900000003", "1", "sch1");
        // Groups sch1 and sch2 under the bureau; both the tab and SubOrganizationActivity show
        // this group.
        contacts.subOrgGroup("bureau", "直属学校", "sch1", "sch2");
        AppTestSupport.signIn(server, officer);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void institutionTabShowsSubOrganisationGroupsThatOpenTheirList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_contact).performClick();
        RecyclerView recycler = main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_CONTACT).getView()
                .findViewById(R.id.recycler_view);
        // Five rows are expected, with the group at index 3.
        waitForRows(recycler, 5);
        assertEquals("直属学校", text(row(recycler, 3), R.id.tv_name));
        // The click only records the intent; the test then starts SubOrganizationActivity from
        // that intent itself.
        row(recycler, 3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("直属学校", intent.getStringExtra("subName"));

        SubOrganizationActivity list = Robolectric.buildActivity(SubOrganizationActivity.class, intent).setup().get();
        RecyclerView orgs = list.findViewById(R.id.recycler);
        // Both grouped schools are listed in the order given to subOrgGroup, so row 1 passes
        // "sch2".
        assertEquals(2, orgs.getAdapter().getItemCount());
        row(orgs, 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("sch2", detail.getStringExtra("orgId"));
        assertEquals("二中", detail.getStringExtra("orgName"));
    }

    @Test
    public void subOrganisationDrillsIntoADepartmentAndItsCrumbGoesBack() {
        Intent intent = new Intent().putExtra("orgId", "sch1").putExtra("orgName", "一中");
        SubOrgDetailActivity activity = Robolectric.buildActivity(SubOrgDetailActivity.class, intent).setup().get();
        RecyclerView first = activity.findViewById(R.id.recycler_view);
        // sch1 holds one department and one direct member, giving 2 rows with the department
        // first.
        waitForRows(first, 2);
        assertEquals("语文组", text(row(first, 0), R.id.tv_name));
        row(first, 0).performClick();
        // Opening the department is a fragment change, so the main looper is idled before the new
        // fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        List<android.support.v4.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager is the level just pushed.
        RecyclerView second = fragments.get(fragments.size() - 1).getView().findViewById(R.id.recycler_view);
        waitForRows(second, 1);
        assertEquals("赵六", text(row(second, 0), R.id.tv_name));
        // The crumb view's first child holds one TextView per level: 3 after one drill-down, with
        // the department last.
        ViewGroup crumbs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.crumb_view)).getChildAt(0);
        assertEquals(3, crumbs.getChildCount());
        assertEquals("语文组", ((TextView) crumbs.getChildAt(2)).getText().toString());

        // Clicking crumb 1 returns to the school level: the back stack empties and the crumbs drop
        // to 2.
        crumbs.getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The crumb row is looked up again after going back rather than reusing the earlier
        // reference.
        crumbs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.crumb_view)).getChildAt(0);
        assertEquals(2, crumbs.getChildCount());
        // Clicking the first crumb, above the first level, finishes the activity.
        crumbs.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void departmentScreenListsItsMembersAndOpensOne() {
        Intent intent = new Intent().putExtra("orgId", "sd1").putExtra("orgName", "语文组");
        OrganizationActivity activity = Robolectric.buildActivity(OrganizationActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        waitForRows(recycler, 1);
        // Row 0 is "赵六" (t1), the only member of sd1, and its click starts ClassUserInfoActivity
        // with that personId.
        row(recycler, 0).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassUserInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("t1", info.getStringExtra("personId"));
    }
}
