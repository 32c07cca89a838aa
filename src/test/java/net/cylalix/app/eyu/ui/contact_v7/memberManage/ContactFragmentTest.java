/*
 * Tests the contacts tab inside MainActivity against a seeded school server. The tab lists leading
 * entries such as friends, then departments with member counts, then members; the first test
 * clicks rows and reads the intents that would start OrganizationActivity, FriendListActivity or
 * MemberDepartManageActivity. A role list of "all" stored in TabsRoutes for the signed-in teacher
 * is set before that test so the manage button appears. Another test changes the user's top
 * organisation and posts an EventBus message, expecting the list to be rebuilt with an index bar.
 * The last starts with the server stopped and expects the network-error toast.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.SCHOOL;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.row;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.text;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.TabsRoutes;
import net.cylalix.app.eyu.ui.MainActivity;
import net.cylalix.app.eyu.ui.addressbook.FriendListActivity;
import net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    private PlatformServer server;
    private ContactRoutes contacts;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        contacts = ContactsTestSupport.seedSchool(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the tab's RecyclerView right after the click, before any rows load; callers wait for
     * rows themselves.
     */
    private RecyclerView openContactsTab(MainActivity activity) {
        activity.findViewById(R.id.main_tab_contact).performClick();
        return tab(activity).findViewById(R.id.recycler_view);
    }

    /** The contacts tab's view (the other tabs' views are in the activity too). */
    private static View tab(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_CONTACT).getView();
    }

    @Test
    public void contactsTabListsDepartmentsWithCountsThenMembersAndOpensADepartment() {
        // The key is the school id and the teacher account's personid joined by "/"; the "all"
        // role list is what the manage-button checks below rely on.
        server.area(TabsRoutes.class).roles.put(SCHOOL + "/" + server.area(AccountRoutes.class).get("teacher").personid,
                Collections.singletonList("all"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recycler = openContactsTab(activity);
        // Seven rows: friends at 1, the department "教务处" at 3, and members at 5 and 6.
        waitForRows(recycler, 7);
        assertEquals("好友", text(row(recycler, 1), R.id.tv_name));
        assertEquals("教务处", text(row(recycler, 3), R.id.tv_name));
        // The department count fills in after the row appears, so it is polled for.
        waitUntil(() -> "(1)".equals(text(row(recycler, 3), R.id.tv_count)));
        assertEquals("王芳", text(row(recycler, 5), R.id.tv_name));
        assertEquals("张老师", text(row(recycler, 6), R.id.tv_name));
        // The manage button is polled for because it becomes visible after the tab has loaded.
        waitUntil(() -> tab(activity).findViewById(R.id.tab_right_btn2_layout).getVisibility() == View.VISIBLE);

        row(recycler, 3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrganizationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d1", next.getStringExtra("orgId"));
        assertEquals("教务处", next.getStringExtra("orgName"));
        row(recycler, 1).performClick();
        assertEquals(FriendListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The manage button opens MemberDepartManageActivity for the school itself.
        tab(activity).findViewById(R.id.tab_right_btn2).performClick();
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberDepartManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(SCHOOL, manage.getStringExtra("orgId"));
    }

    @Test
    public void switchingTheTopOrganisationRebuildsTheListWithItsIndex() {
        // A second top-level org whose nine members get distinct names from '甲' + i.
        contacts.org("org2", "第二中学", null, "2");
        for (int i = 0; i < 9; i++) {
            contacts.member("m" + i, "成员" + (char) ('甲' + i), "1390000000" + i, "1", "org2");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recycler = openContactsTab(activity);
        waitForRows(recycler, 7);
        // The school's short list shows no index bar.
        assertEquals(View.GONE, tab(activity).findViewById(R.id.index_bar).getVisibility());
        // Only the stored top org id changes; the "switch_user_top_org" event posted next is what
        // makes the tab reload.
        EyuApplication.I.getJyUser().getUserInfo().setLast_top_org_id("org2");
        EventBus.getDefault().post(new EventMessage("switch_user_top_org"));
        // The RecyclerView is fetched again after the rebuild instead of reusing the earlier
        // reference.
        recycler = tab(activity).findViewById(R.id.recycler_view);
        // 12 rows: three leading rows and the nine members, with the first member at index 3.
        waitForRows(recycler, 12);
        assertTrue(text(row(recycler, 3), R.id.tv_name).startsWith("成员"));
        assertEquals(View.VISIBLE, tab(activity).findViewById(R.id.index_bar).getVisibility());
    }

    @Test
    public void anUnreachableServerShowsTheNetworkToast() {
        // Stopped before the activity is built, so the tab's first contacts request fails.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openContactsTab(activity);
        waitUntil(() -> "当前网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
