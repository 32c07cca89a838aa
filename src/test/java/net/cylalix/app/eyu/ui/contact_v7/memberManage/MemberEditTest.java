/*
 * Tests the add-member and edit-member screens against the local server. Covered are the form
 * checks and their toasts, the gender sheet, the wheel pickers for subject and title, saving,
 * deleting and resetting the password. setUp gives u3 known gender, subject and job values for the
 * edit screen to show. Dialog fragments are found with DepartmentManageTest.dialogView, and plain
 * Dialogs through ShadowDialog.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.click;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.text;
import static net.cylalix.app.eyu.ui.contact_v7.memberManage.DepartmentManageTest.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.EditDeletePromptDialog;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.ResetPassowrdDialog;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.SelGenderDialog;
import net.cylalix.app.eyu.views.DepartmentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a member, editing, deleting and resetting one, and the gender sheet. */
@RunWith(RobolectricTestRunner.class)
public class MemberEditTest {
    private PlatformServer server;
    private ContactRoutes contacts;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        contacts = ContactsTestSupport.seedSchool(server);
        ContactRoutes.Member li = contacts.member("u3");
        // With gender "1" the edit form shows 男. The add test's female pick is stored as "0".
        li.gender = "1";
        // The edit screen shows subject "s2" as 数学. That is also the value the add test expects
        // from wheel row 1.
        li.subject = "s2";
        li.job = "教务员";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a picker (again, until its list has arrived) and picks a row. */
    private static void pick(android.view.View trigger, int row) {
        // The wheel's list arrives asynchronously and the wheel stays hidden until then. Each
        // attempt that finds it hidden dismisses that dialog, so stale pickers don't pile up and
        // the next getLatestDialog returns the one just opened, then reports failure so waitUntil
        // clicks the trigger again.
        waitUntil(() -> {
            click(trigger);
            Dialog picker = ShadowDialog.getLatestDialog();
            if (picker.findViewById(R.id.picker_wheel).getVisibility() != android.view.View.VISIBLE) {
                picker.dismiss();
                return false;
            }
            return true;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_wheel)).setValue(row);
        click(picker.findViewById(R.id.picker_confirm));
    }

    private NewAddMemberActivity openAdd() {
        // The new member is added to d1, which the test later reads back from the member's orgIds.
        Intent intent = new Intent().putExtra("parent_dep_ids", "d1").putExtra("parent_dep_name", "教务处");
        NewAddMemberActivity activity = Robolectric.buildActivity(NewAddMemberActivity.class, intent).setup().get();
        // Returns only after the member-type list has loaded and the type field shows its default,
        // 老师.
        waitUntil(() -> "老师".equals(text(activity.findViewById(android.R.id.content), R.id.type_tv)));
        return activity;
    }

    @Test
    public void addingAMemberSendsTheFormAndTheServerStoresIt() {
        NewAddMemberActivity activity = openAdd();
        ((EditText) activity.findViewById(R.id.name_et)).setText("韩梅梅");
        ((EditText) activity.findViewById(R.id.phone_et)).setText("13912345678");
        click(activity.findViewById(R.id.gender_tv));
        click(dialogView(activity.getSupportFragmentManager(), SelGenderDialog.class).findViewById(R.id.female_tv));
        // Wheel row 1 is shown as 数学 and saved as subject "s2".
        pick(activity.findViewById(R.id.subject_tv), 1);
        assertEquals("数学", ((TextView) activity.findViewById(R.id.subject_tv)).getText().toString());
        click(activity.findViewById(R.id.add_member_tv));
        waitUntil(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The test finds the stored member by name because the server assigns the id.
        ContactRoutes.Member added = contacts.members().stream().filter(m -> "韩梅梅".equals(m.name)).findFirst().get();
        assertEquals("13912345678", added.phone);
        assertEquals("d1", added.orgIds.get(0));
        assertEquals("1", added.userType);
        assertEquals("0", added.gender);
        assertEquals("s2", added.subject);
    }

    @Test
    public void addFormChecksNameAndMobileThenShowsTheServersRefusal() {
        NewAddMemberActivity activity = openAdd();
        // The checks fire in order: missing name, missing number, a 7-digit number that fails the
        // format check, and finally a number already held by a seeded member, which the server
        // refuses.
        click(activity.findViewById(R.id.add_member_tv));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.name_et)).setText("韩梅梅");
        click(activity.findViewById(R.id.add_member_tv));
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phone_et)).setText("1391234");
        click(activity.findViewById(R.id.add_member_tv));
        assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phone_et)).setText("13800000002");
        click(activity.findViewById(R.id.add_member_tv));
        waitUntil(() -> "该手机号已是成员".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the form open.
        assertFalse(activity.isFinishing());
    }

    private EditMemberActivity openEdit() {
        EditMemberActivity activity = Robolectric.buildActivity(EditMemberActivity.class, new Intent().putExtra("userId", "u3")).setup().get();
        // Three fields fill from separate loads (phone, subject name and account), so waiting for
        // all three means the member and its lookups have all arrived.
        waitUntil(() -> "13800000003".equals(text(activity.findViewById(android.R.id.content), R.id.phone_et))
                && "数学".equals(text(activity.findViewById(android.R.id.content), R.id.subject_tv))
                && "13800000003".equals(text(activity.findViewById(android.R.id.content), R.id.account_et)));
        return activity;
    }

    @Test
    public void editingShowsTheDecryptedMemberAndSavesChanges() {
        EditMemberActivity activity = openEdit();
        assertEquals("13800000003", ((EditText) activity.findViewById(R.id.account_et)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.gender_tv)).getText().toString());
        assertEquals("教务员", ((EditText) activity.findViewById(R.id.post_et)).getText().toString());
        // Each department of the member is shown as a DepartmentView child, and the first one here
        // is d1.
        assertEquals("d1", ((DepartmentView) ((android.view.ViewGroup) activity.findViewById(R.id.department_ll)).getChildAt(0)).getOrgId());
        ((EditText) activity.findViewById(R.id.name_et)).setText("李雷雷");
        // Title wheel row 2 is saved as technicalTitle "t3".
        pick(activity.findViewById(R.id.title_tv), 2);
        click(activity.findViewById(R.id.tb_right_text));
        waitUntil(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李雷雷", contacts.member("u3").name);
        assertEquals("t3", contacts.member("u3").technicalTitle);
        // Saving leaves the member's department unchanged.
        assertEquals("d1", contacts.member("u3").orgIds.get(0));
    }

    @Test
    public void theMemberIsShownEvenWhenTheTypeListIsRefused() {
        // Replaces the type-list route with an error envelope. The test then shows that the
        // member's own fields still load.
        server.route("GET", "/contact/user/api/system/user-type-by-org", req -> PlatformServer.envelope("100001", "查询失败", null));
        EditMemberActivity activity = Robolectric.buildActivity(EditMemberActivity.class, new Intent().putExtra("userId", "u3")).setup().get();
        waitUntil(() -> "李雷".equals(((EditText) activity.findViewById(R.id.name_et)).getText().toString()));
        assertEquals("教务员", ((EditText) activity.findViewById(R.id.post_et)).getText().toString());
    }

    @Test
    public void deletingAMemberAsksFirstThenRemovesItFromTheSchool() {
        EditMemberActivity activity = openEdit();
        click(activity.findViewById(R.id.del_member_tv));
        android.view.View prompt = dialogView(activity.getSupportFragmentManager(), EditDeletePromptDialog.class);
        assertEquals("删除成员", text(prompt, R.id.tv_title));
        assertEquals("删除该成员在组织内的所有信息", text(prompt, R.id.tv_content));
        click(prompt.findViewById(R.id.tv_delete));
        waitUntil(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes every department from the member, while the member record stays on the
        // server.
        assertTrue(contacts.member("u3").orgIds.isEmpty());
    }

    @Test
    public void resettingThePasswordShowsTheNewOne() {
        EditMemberActivity activity = openEdit();
        click(activity.findViewById(R.id.reset_member_tv));
        click(dialogView(activity.getSupportFragmentManager(), ResetPassowrdDialog.class).findViewById(R.id.btn_ok));
        // The new password appears in a platform AlertDialog. Its message must match the password
        // now stored on the server, which is no longer 123456.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String shown = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertEquals("密码已经重置为:" + contacts.member("u3").password, shown);
        assertFalse("123456".equals(contacts.member("u3").password));
    }
}
