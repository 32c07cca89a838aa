/*
 * Follows the class and grade pages into the screens they open: the head-teacher and teacher lists
 * with their pickers, the class and grade editors, and the new-class form. It checks both the
 * change on the server and the update on the page that is still showing. Every activity, the host
 * included, is started through start, which records its controller so tearDown can pause, stop and
 * destroy it before the server stops. next builds the screen from the Intent its opener last
 * emitted, after asserting the target class. confirm answers EditDeletePromptDialog after checking
 * its title, and type fills edit_name and presses tv_save.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.click;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.level;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.row;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.text;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog.EditDeletePromptDialog;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.ClassDetailsFragment;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.ClassFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The screens the class and grade pages open, and the pages updated by their events. */
@RunWith(RobolectricTestRunner.class)
public class ClassScreensTest {
    /**
     * A fresh server is started in setUp and stopped at the end of tearDown, after all the screens
     * are destroyed.
     */
    private PlatformServer server;
    private ContactRoutes contacts;
    /**
     * Holds every controller made by start, in start order, so tearDown can take each one through
     * the rest of its lifecycle.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The host is created through start as well, so it is also torn down after the test.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        contacts = ContactsTestSupport.seedSchool(server);
        ContactsTestSupport.seedHomeSchool(contacts);
        host = start(FragmentActivity.class, null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * setup runs the activity through create, start and resume. intent is null for the host.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screen that `from` started last, started from its Intent. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // If the click started nothing, intent is null and the next line throws instead of failing
        // the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private View show(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Finds the prompt by its class-name tag, asserts the title it shows, and presses its
     * tv_delete to confirm.
     */
    private static void confirm(AppCompatActivity activity, String title) {
        View prompt = activity.getSupportFragmentManager().findFragmentByTag(EditDeletePromptDialog.class.getName()).getView();
        assertEquals(title, text(prompt, R.id.tv_title));
        click(prompt.findViewById(R.id.tv_delete));
    }

    /**
     * Replaces the whole name field, then presses save; validation messages appear as toasts.
     */
    private static void type(Activity activity, String name) {
        ((EditText) activity.findViewById(R.id.edit_name)).setText(name);
        click(activity.findViewById(R.id.tv_save));
    }

    @Test
    public void headTeacherIsSetThroughThePickerAndRemoved() {
        View page = show(ClassDetailsFragment.newInstance("c11", "一年级(1)班"));
        waitUntil(() -> "王芳".equals(text(page, R.id.tv_head_teacher_name)));
        click(page.findViewById(R.id.layout_head_teacher));
        ClassHeadTeacherDetailsActivity details = next(host, ClassHeadTeacherDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.recycler_view);
        waitUntil(() -> "王芳".equals(text(row(list, 0), R.id.item_name)));
        click(details.findViewById(R.id.tv_add));
        SelectHeadTeacherActivity picker = next(details, SelectHeadTeacherActivity.class);
        // SCHOOL's direct children are d1, d2 and the members 张老师 and 王芳, so the level has four
        // rows; the test uses row 3 to pick 张老师.
        click(picker.findViewById(R.id.ll_school_info));
        RecyclerView school = level(picker);
        waitForRows(school, 4);
        click(row(school, 3));
        // One tap in this picker replaces the head teacher: the page updates and the first entry
        // of headTeacherIds is now 张老师.
        waitUntil(() -> "张老师".equals(text(page, R.id.tv_head_teacher_name)));
        assertEquals("张老师", contacts.member(contacts.org("c11").headTeacherIds.get(0)).name);

        // The details list refreshes as well. Tapping its row opens a prompt titled with the
        // teacher's name, and confirming removes that teacher.
        waitUntil(() -> "张老师".equals(text(row(list, 0), R.id.item_name)));
        click(row(list, 0));
        confirm(details, "移除张老师");
        waitUntil(() -> page.findViewById(R.id.layout_add_head_teacher).getVisibility() == View.VISIBLE);
        assertTrue(contacts.org("c11").headTeacherIds.isEmpty());
    }

    @Test
    public void teachersAreAddedThroughThePickerAndRemoved() {
        View page = show(ClassDetailsFragment.newInstance("c11", "一年级(1)班"));
        waitUntil(() -> "李雷等1位老师".equals(text(page, R.id.tv_teacher_name)));
        click(page.findViewById(R.id.layout_teacher));
        ClassTeacherDetailsActivity details = next(host, ClassTeacherDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.recycler_view);
        waitForRows(list, 1);
        click(details.findViewById(R.id.tv_add));
        SelectTeacherActivity picker = next(details, SelectTeacherActivity.class);
        click(picker.findViewById(R.id.ll_school_info));
        RecyclerView school = level(picker);
        waitForRows(school, 4);
        click(row(school, 3));
        // This picker selects more than one teacher. The count reads 2 for the existing 李雷 plus
        // the newly tapped 张老师, and tv_config commits the selection.
        assertEquals("确定(2)", text(picker.findViewById(R.id.layout_select_list), R.id.tv_config));
        click(picker.findViewById(R.id.tv_config));
        waitUntil(() -> "李雷等2位老师".equals(text(page, R.id.tv_teacher_name)));

        waitForRows(list, 2);
        // Row 0 is 李雷, so removing him leaves 张老师 as the only teacher and the label becomes
        // "张老师等1位老师".
        click(row(list, 0));
        confirm(details, "移除李雷");
        waitUntil(() -> "张老师等1位老师".equals(text(page, R.id.tv_teacher_name)));
        assertEquals(1, contacts.org("c11").teacherIds.size());
    }

    @Test
    public void classIsRenamedAndAnEmptyNameRefused() {
        View page = show(ClassDetailsFragment.newInstance("c11", "一年级(1)班"));
        click(page.findViewById(R.id.layout_edit));
        ClassEditActivity edit = next(host, ClassEditActivity.class);
        assertEquals("一年级(1)班", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
        // A single space is refused like an empty name: a toast appears and the editor stays open.
        type(edit, " ");
        assertEquals("请输入班级名称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        type(edit, "一年级(1)实验班");
        waitUntil(edit::isFinishing);
        // The page shows the new name without being reopened.
        assertEquals("一年级(1)实验班", text(page, R.id.tv_class_name));
        assertEquals("一年级(1)实验班", contacts.org("c11").name);
    }

    @Test
    public void gradeIsRenamedThenDeletedWithItsClasses() {
        View page = show(ClassFragment.newInstance("g1", "一年级", "campus1", "小学"));
        RecyclerView classes = page.findViewById(R.id.recycler_view);
        waitForRows(classes, 2);
        click(page.findViewById(R.id.layout_edit));
        GradeEditActivity edit = next(host, GradeEditActivity.class);
        // The editor shows the section name that was passed to ClassFragment.newInstance.
        assertEquals("小学", text(edit.findViewById(android.R.id.content), R.id.tv_section));
        type(edit, "一年级组");
        waitUntil(edit::isFinishing);
        assertEquals("一年级组", text(page, R.id.tv_grade_name));
        assertEquals("一年级组", contacts.org("g1").name);

        // The editor is opened a second time to delete the grade. Removing g1 also removes its
        // classes, so the page's list drops to zero rows.
        click(page.findViewById(R.id.layout_edit));
        GradeEditActivity delete = next(host, GradeEditActivity.class);
        click(delete.findViewById(R.id.tv_delete));
        confirm(delete, "删除年级");
        waitForRows(classes, 0);
        assertNull(contacts.org("g1"));
        assertNull(contacts.org("c11"));
    }

    @Test
    public void newClassIsCreatedInTheGrade() {
        View page = show(ClassFragment.newInstance("g1", "一年级", "campus1", "小学"));
        RecyclerView classes = page.findViewById(R.id.recycler_view);
        waitForRows(classes, 2);
        click(page.findViewById(R.id.tv_new_create_class));
        NewCreateClassActivity create = next(host, NewCreateClassActivity.class);
        // The form shows the grade name as a prefix, and the typed "(3)班" is appended to it,
        // giving "一年级(3)班".
        assertEquals("一年级", text(create.findViewById(android.R.id.content), R.id.tv_prefix));
        type(create, "");
        assertEquals("请输入班级名称", ShadowToast.getTextOfLatestToast());
        type(create, "(3)班");
        waitForRows(classes, 3);
        assertEquals("一年级(3)班", text(row(classes, 2), R.id.item_name));
        // The new class is the third child of g1 on the server.
        assertEquals("g1", contacts.children("g1", "7").get(2).parentId);
    }

    @Test
    public void aRenamedClassIsEditedUnderItsNewName() {
        View page = show(ClassDetailsFragment.newInstance("c11", "一年级(1)班"));
        click(page.findViewById(R.id.layout_edit));
        ClassEditActivity edit = next(host, ClassEditActivity.class);
        type(edit, "一年级(1)实验班");
        waitUntil(edit::isFinishing);
        click(page.findViewById(R.id.layout_edit));
        // The editor opened the second time shows the new name, so the page passes on its updated
        // name rather than the one it was created with.
        ClassEditActivity again = next(host, ClassEditActivity.class);
        assertEquals("一年级(1)实验班", ((EditText) again.findViewById(R.id.edit_name)).getText().toString());
    }

    @Test
    public void deletingTheLastClassOfACampusEmptiesItsGradesList() {
        // A second campus is built with one section, grade and class. The class editor is started
        // directly with extras, not from the page, and the grades page still drops from one row to
        // zero after the delete.
        contacts.org("campus2", "分校", ContactsTestSupport.SCHOOL, "3");
        contacts.org("sec2", "小学", "campus2", "5");
        contacts.org("g5", "一年级", "sec2", "6");
        contacts.org("c51", "一年级(1)班", "g5", "7");
        View page = show(ClassFragment.newInstance("g5", "一年级", "campus2", "小学"));
        RecyclerView classes = page.findViewById(R.id.recycler_view);
        waitForRows(classes, 1);
        ClassEditActivity edit = start(ClassEditActivity.class, new Intent().putExtra("orgId", "c51")
                .putExtra("edit_content", "一年级(1)班").putExtra("type_title", "班级"));
        click(edit.findViewById(R.id.tv_delete));
        confirm(edit, "删除班级");
        waitUntil(edit::isFinishing);
        waitForRows(classes, 0);
    }
}
