/*
 * Tests AddStudentParentActivity both for adding a student with parent rows to a class and, when a
 * userId is passed, for editing an existing student. Each test fills the form through its
 * EditTexts and picker dialogs, presses the finish control, then reads the result back from
 * ContactRoutes. The student is found by name with userType "0", and its family is rendered by
 * family() as one "title:phone" pair per entry so one string comparison checks every parent. The
 * validation test fills fields one at a time, so each press of finish shows the next missing-field
 * toast in turn. A removed parent row must not reach the server, and an edited student must keep
 * the phones of rows left untouched.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.click;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.row;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.text;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog.EditDeletePromptDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a student with parents, editing one, the delete prompt. */
@RunWith(RobolectricTestRunner.class)
public class StudentParentTest {
    private PlatformServer server;
    private ContactRoutes contacts;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        contacts = ContactsTestSupport.seedSchool(server);
        ContactsTestSupport.seedHomeSchool(contacts);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the form for class "c11" named "一年级(1)班"; a null userId means a new student, while an
     * id such as "s1" loads that student for editing.
     */
    private AddStudentParentActivity open(String userId) {
        Intent intent = new Intent().putExtra("orgId", "c11").putExtra("className", "一年级(1)班").putExtra("userId", userId);
        return Robolectric.buildActivity(AddStudentParentActivity.class, intent).setup().get();
    }

    /**
     * Types a number into the phone field of the given parent row; the row must already be laid
     * out in the RecyclerView.
     */
    private static void phone(RecyclerView parents, int row, String number) {
        ((EditText) row(parents, row).findViewById(R.id.item_parent_phone_number)).setText(number);
    }

    /**
     * Sets the wheel of the most recent dialog and confirms it, so it must follow the click that
     * opened a picker.
     */
    private static void pick(int value) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_wheel)).setValue(value);
        click(picker.findViewById(R.id.picker_confirm));
    }

    /**
     * Matches on name and userType "0"; Optional.get throws NoSuchElementException when nothing
     * matches, which fails the test.
     */
    private ContactRoutes.Member student(String name) {
        return contacts.members().stream().filter(m -> name.equals(m.name) && "0".equals(m.userType)).findFirst().get();
    }

    /**
     * Appends each entry's second field, a colon, and the phone of the member whose id is the
     * entry's third field, separated by spaces; trim drops the trailing space, e.g.
     * "妈妈:13700000011 外婆:13700000013".
     */
    private String family(ContactRoutes.Member student) {
        StringBuilder sb = new StringBuilder();
        for (String[] f : student.family) {
            sb.append(f[1]).append(':').append(contacts.member(f[2]).phone).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void addingAStudentSendsEachParentRowWithItsOwnPhone() {
        AddStudentParentActivity activity = open(null);
        RecyclerView parents = activity.findViewById(R.id.recycler_view);
        ((EditText) activity.findViewById(R.id.edit_student_name)).setText("小红");
        ((EditText) activity.findViewById(R.id.edit_student_num)).setText("2019002");
        click(activity.findViewById(R.id.layout_select_sex));
        // Wheel value 1 in the sex picker is stored as gender "0", as the assertion after saving
        // shows.
        pick(1);
        phone(parents, 0, "13700000011");
        phone(parents, 1, "13700000012");
        // After the add-more control in row 2 is clicked, row 2 accepts a phone, so the new parent
        // takes that position.
        click(row(parents, 2).findViewById(R.id.layout_add_more_parent));
        phone(parents, 2, "13700000013");
        click(row(parents, 2).findViewById(R.id.item_parent_title));
        // Picks title value 4 for the third parent; it comes back as "外婆" in the saved family.
        pick(4);
        click(row(parents, 1).findViewById(R.id.item_remove));
        // Removing a parent opens EditDeletePromptDialog, which is looked up by its class name
        // used as the fragment tag.
        android.view.View prompt = activity.getSupportFragmentManager().findFragmentByTag(EditDeletePromptDialog.class.getName()).getView();
        assertEquals("确定删除此家长吗？", text(prompt, R.id.tv_title));
        click(prompt.findViewById(R.id.tv_delete));
        // After the delete is confirmed, the list is expected to hold 3 rows before finishing is
        // pressed.
        waitForRows(parents, 3);
        row(parents, 1);

        click(activity.findViewById(R.id.layout_finished));
        waitUntil(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        ContactRoutes.Member added = student("小红");
        assertEquals("0", added.gender);
        assertEquals("c11", added.orgIds.get(0));
        // Trace: rows 0 and 2 are kept and row 1 with "13700000012" was deleted, so only the
        // phones ending 11 and 13 are saved.
        assertEquals("妈妈:13700000011 外婆:13700000013", family(added));
    }

    @Test
    public void addFormChecksNameClassAndParentPhones() {
        AddStudentParentActivity activity = open(null);
        RecyclerView parents = activity.findViewById(R.id.recycler_view);
        // With nothing filled, the first check to fail is the student name.
        click(activity.findViewById(R.id.layout_finished));
        assertEquals("请输入学生姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_student_name)).setText("小红");
        row(parents, 0);
        click(activity.findViewById(R.id.layout_finished));
        // A name alone is not enough; at least one parent must be given.
        assertEquals("至少添加一位家长信息", ShadowToast.getTextOfLatestToast());
        phone(parents, 0, "13700000011");
        // A seven-digit number on row 1 fails the phone check even though row 0 is valid, so each
        // filled row is checked.
        phone(parents, 1, "1370000");
        click(activity.findViewById(R.id.layout_finished));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Built without extras, so no class is set; with a name filled in, the form reports the
        // missing class.
        AddStudentParentActivity noClass = Robolectric.buildActivity(AddStudentParentActivity.class).setup().get();
        ((EditText) noClass.findViewById(R.id.edit_student_name)).setText("小红");
        click(noClass.findViewById(R.id.layout_finished));
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingAStudentShowsItAndKeepsUntouchedParentPhones() {
        AddStudentParentActivity activity = open("s1");
        RecyclerView parents = activity.findViewById(R.id.recycler_view);
        // The student and its parents load from the server, so rows are waited for before any
        // field is read.
        waitForRows(parents, 3);
        assertEquals("小明", ((EditText) activity.findViewById(R.id.edit_student_name)).getText().toString());
        assertEquals("男", text(activity.findViewById(android.R.id.content), R.id.tv_sex));
        assertEquals("爸爸", text(row(parents, 0), R.id.item_parent_title));
        ((EditText) activity.findViewById(R.id.edit_student_name)).setText("王小明");
        // Only row 1's phone changes; row 0 keeps "13700000002", which the saved family still
        // shows.
        phone(parents, 1, "13700000021");
        click(activity.findViewById(R.id.layout_finished));
        waitUntil(activity::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        ContactRoutes.Member edited = contacts.member("s1");
        assertEquals("王小明", edited.name);
        assertEquals("爸爸:13700000002 妈妈:13700000021", family(edited));
    }
}
