/*
 * Robolectric tests for the department admin screen, run against a local PlatformServer whose
 * in-memory ContactRoutes the tests seed before opening a screen and read back afterwards. Each
 * test gets a fresh server from setUp, with u2 added as a manager of SCHOOL, and the server is
 * stopped in tearDown. Screens are opened through open with org extras. Dialog fragments are found
 * by a tag equal to their class name. Dialogs opened from the "more" sheet live in that sheet's
 * child fragment manager, not in the activity's. dialogView is static so that other test classes
 * can reuse it.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.AddDepartmentDialog;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.DelDepartmentDialog;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.MoreManageDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The department admin screen, its "more" sheet, adding, editing and deleting a department. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentManageTest {
    /**
     * Started in setUp and stopped in tearDown, so no test sees another test's routes or data.
     */
    private PlatformServer server;
    /**
     * Data the server answers from. Tests change it before opening a screen and assert on it after
     * an action, to prove a request reached the server.
     */
    private ContactRoutes contacts;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        contacts = ContactsTestSupport.seedSchool(server);
        // u2 is the member named 王芳. The admin-list test expects that member's row to show the
        // manager label and the next row not to.
        contacts.org(SCHOOL).managerIds.add("u2");
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next setUp can start a fresh one.
        server.stop();
    }

    /**
     * setup() runs create, start and resume, so the screen's first load has been started when this
     * returns. Callers pass a null parentId for the top-level school and SCHOOL for its
     * departments.
     */
    private MemberDepartManageActivity open(String orgId, String orgName, String parentId) {
        Intent intent = new Intent().putExtra("orgId", orgId).putExtra("orgName", orgName).putExtra("parentId", parentId);
        return Robolectric.buildActivity(MemberDepartManageActivity.class, intent).setup().get();
    }

    /**
     * Idles the main looper first, because showing a DialogFragment commits its transaction later
     * and the tag lookup would otherwise miss it. Returns null when no such dialog is shown, so a
     * caller that goes on to call findViewById fails with a NullPointerException rather than a
     * clear assertion.
     */
    static View dialogView(FragmentManager fm, Class<?> type) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(type.getName());
        return dialog == null ? null : dialog.getView();
    }

    @Test
    public void adminListMarksManagersAndAddsADepartment() {
        MemberDepartManageActivity activity = open(SCHOOL, "", null);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The seeded school yields four rows. Row 2 is the manager u2, whose label is visible, and
        // row 3 is a member without the label.
        waitForRows(recycler, 4);
        assertEquals("王芳", text(row(recycler, 2), R.id.tv_name));
        assertEquals(View.VISIBLE, row(recycler, 2).findViewById(R.id.tv_label).getVisibility());
        assertEquals(View.GONE, row(recycler, 3).findViewById(R.id.tv_label).getVisibility());

        click(activity.findViewById(R.id.add_department));
        View dialog = dialogView(activity.getSupportFragmentManager(), AddDepartmentDialog.class);
        // Confirming with an empty name only toasts a prompt, and the dialog stays open for the
        // second try below.
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals("请输入部门名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_department_name)).setText("德育处");
        click(dialog.findViewById(R.id.btn_ok));
        // The list grows from 4 to 5 rows and the new department sits at index 2. The server count
        // of 3 is the two seeded departments d1 and d2 plus the new one, looked up with the same
        // "4" argument the tests pass when they create departments.
        waitForRows(recycler, 5);
        assertEquals("德育处", text(row(recycler, 2), R.id.tv_name));
        assertEquals(3, contacts.children(SCHOOL, "4").size());
    }

    @Test
    public void moreSheetRenamesADepartment() {
        // d1 is a department under SCHOOL, and its single row is its seeded member.
        MemberDepartManageActivity activity = open("d1", "教务处", SCHOOL);
        waitForRows(activity.findViewById(R.id.recycler), 1);
        click(activity.findViewById(R.id.more_operation));
        // The sheet's fragment is kept because the edit dialog it opens is added to its child
        // fragment manager.
        MoreManageDialog more = (MoreManageDialog) activity.getSupportFragmentManager().findFragmentByTag(MoreManageDialog.class.getName());
        View sheet = dialogView(activity.getSupportFragmentManager(), MoreManageDialog.class);
        // The delete entry stays hidden while d1 still lists a row.
        assertEquals(View.GONE, sheet.findViewById(R.id.del_department_tv).getVisibility());
        click(sheet.findViewById(R.id.modify_demartment_tv));
        View edit = dialogView(more.getChildFragmentManager(), AddDepartmentDialog.class);
        EditText name = edit.findViewById(R.id.et_department_name);
        assertEquals("教务处", name.getText().toString());
        name.setText("教导处");
        click(edit.findViewById(R.id.btn_ok));
        // The rename is checked on the server, and the sheet's fragment must then be gone from the
        // activity.
        waitUntil(() -> "教导处".equals(contacts.org("d1").name));
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(MoreManageDialog.class.getName()) == null);
    }

    @Test
    public void emptyDepartmentIsDeletedAndItsParentReloads() {
        // The school screen stays open in the background so the test can show that it reloads
        // after a department is deleted.
        MemberDepartManageActivity parent = open(SCHOOL, "", null);
        waitForRows(parent.findViewById(R.id.recycler), 4);
        MemberDepartManageActivity activity = open("d2", "后勤处", SCHOOL);
        // d2 has no rows, which is the state in which the sheet offers deleting.
        waitForRows(activity.findViewById(R.id.recycler), 0);
        click(activity.findViewById(R.id.more_operation));
        MoreManageDialog more = (MoreManageDialog) activity.getSupportFragmentManager().findFragmentByTag(MoreManageDialog.class.getName());
        click(dialogView(activity.getSupportFragmentManager(), MoreManageDialog.class).findViewById(R.id.del_department_tv));
        View confirm = dialogView(more.getChildFragmentManager(), DelDepartmentDialog.class);
        assertEquals("确认删除“后勤处”？", text(confirm, R.id.tv_content));
        click(confirm.findViewById(R.id.btn_ok));
        // A successful delete finishes the department's screen.
        waitUntil(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(contacts.org("d2"));
        // The background school list drops from 4 to 3 rows without being reopened, and the
        // department is gone from the server.
        waitForRows(parent.findViewById(R.id.recycler), 3);
    }

    @Test
    public void departmentEmptiedByAMoveOffersDeleting() {
        MemberDepartManageActivity activity = open("d1", "教务处", SCHOOL);
        waitForRows(activity.findViewById(R.id.recycler), 1);
        // Moves u3 out of d1 directly in the server data, then posts the same event type that the
        // move screen posts, so d1's single row reloads away to 0.
        contacts.member("u3").orgIds.clear();
        contacts.member("u3").orgIds.add("d2");
        EventMessage moved = new EventMessage();
        moved.setEventType("refresh_move_member");
        EventBus.getDefault().post(moved);
        waitForRows(activity.findViewById(R.id.recycler), 0);
        click(activity.findViewById(R.id.more_operation));
        View sheet = dialogView(activity.getSupportFragmentManager(), MoreManageDialog.class);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.del_department_tv).getVisibility());
    }

    @Test
    public void deletingADepartmentThatStillHasSubDepartmentsShowsTheServersMessage() {
        // A sub-department under d1 makes the server refuse the delete with its own message.
        contacts.org("d11", "教研室", "d1", "4");
        MemberDepartManageActivity activity = open("d1", "教务处", SCHOOL);
        // Shows the confirm dialog directly with a no-op listener, skipping the sheet, so only the
        // delete request and its failure are exercised.
        DelDepartmentDialog.showDialog(activity.getSupportFragmentManager(), "d1", "确认删除“教务处”？", v -> { });
        click(dialogView(activity.getSupportFragmentManager(), DelDepartmentDialog.class).findViewById(R.id.btn_ok));
        waitUntil(() -> "请先删除下级部门".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open and d1 is still on the server.
        assertFalse(activity.isFinishing());
        assertTrue(contacts.org("d1") != null);
    }

    @Test
    public void moreSheetOpensMoveAndSuperiorScreensWithTheDepartment() {
        // On the top-level school the rename entry is hidden.
        MemberDepartManageActivity activity = open(SCHOOL, "实验小学", null);
        waitForRows(activity.findViewById(R.id.recycler), 4);
        click(activity.findViewById(R.id.more_operation));
        View sheet = dialogView(activity.getSupportFragmentManager(), MoreManageDialog.class);
        assertEquals(View.GONE, sheet.findViewById(R.id.modify_demartment_tv).getVisibility());
        click(sheet.findViewById(R.id.set_superior_tv));
        Intent superior = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetSuperiorActivity.class.getName(), superior.getComponent().getClassName());
        // The first manager id passed on is u2, set in setUp.
        assertEquals("u2", superior.getStringArrayListExtra("managerIds").get(0));
        // The sheet is opened again for the second entry. getNextStartedActivity consumes the
        // queue, so this call returns the move screen, which carries the school's orgId.
        click(activity.findViewById(R.id.more_operation));
        click(dialogView(activity.getSupportFragmentManager(), MoreManageDialog.class).findViewById(R.id.batch_move_member_tv));
        assertEquals(SCHOOL, shadowOf(activity).getNextStartedActivity().getStringExtra("orgId"));
    }
}
