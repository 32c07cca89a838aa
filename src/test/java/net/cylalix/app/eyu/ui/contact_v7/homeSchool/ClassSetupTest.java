/*
 * Drives the home-school setup screens under Robolectric against a PlatformServer that each test
 * starts, seeds with a school and its home-school data, and stops afterwards. Two tests open
 * SetClassNumberActivity for a named campus. One changes a class count through the number-picker
 * dialog, saves, and walks the ContactRoutes org tree to see what the save created. The other
 * checks that a campus name the school already has is refused with a toast. The last two build
 * SetEachClassTeacherActivity to check its class rows, its add-head-teacher link, and that its
 * loading dialog closes when the server cannot be reached.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.SCHOOL;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.click;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.row;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.text;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Class numbers of a new campus's grades; every class with its teachers. */
@RunWith(RobolectricTestRunner.class)
public class ClassSetupTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test sees only the data seeded for
     * it.
     */
    private PlatformServer server;
    /**
     * Kept so tests can read back, after a save, which orgs the activity created.
     */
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
     * Builds SetClassNumberActivity through its full lifecycle with the extras it reads; only the
     * campus name varies between tests, and the later assertions read two grade orgs under the new
     * section.
     */
    private SetClassNumberActivity open(String campusName) {
        Intent intent = new Intent().putExtra("campus_name", campusName).putExtra("period_ids", "0")
                .putExtra("isSelectPrimarySchool", true).putExtra("primarySchoolGradeNumber", 2);
        return Robolectric.buildActivity(SetClassNumberActivity.class, intent).setup().get();
    }

    @Test
    public void newCampusGetsItsGradesWithThePickedClassNumbers() {
        SetClassNumberActivity activity = open("分校");
        // With only the primary-school flag set in the intent, the kindergarten block is expected
        // to stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_kindergarten).getVisibility());
        RecyclerView grades = activity.findViewById(R.id.primary_school_recycler_view);
        assertEquals("1年级2018级", text(row(grades, 0), R.id.item_grade_name));
        click(row(grades, 0).findViewById(R.id.item_class_number));
        // The click just above opened a picker, and ShadowDialog returns the one most recently
        // shown; wheel value 2 is shown below as "3个班", so the displayed count is the wheel value
        // plus one.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_wheel)).setValue(2);
        click(picker.findViewById(R.id.picker_confirm));
        assertEquals("3个班", text(row(grades, 0), R.id.item_class_number));
        click(activity.findViewById(R.id.tv_save));
        // The save finishes asynchronously, so the test polls until the activity finishes and only
        // then checks the success toast.
        waitUntil(activity::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The new campus is expected second among the school's type "3" children, after the campus
        // seeded with the school.
        ContactRoutes.Org campus = contacts.children(SCHOOL, "3").get(1);
        assertEquals("分校", campus.name);
        // Walks campus, then its first type "5" child, then that child's type "6" grade orgs, then
        // each grade's type "7" class orgs.
        ContactRoutes.Org section = contacts.children(campus.id, "5").get(0);
        List<ContactRoutes.Org> gradeOrgs = contacts.children(section.id, "6");
        assertEquals("一年级", gradeOrgs.get(0).name);
        // Trace: the first grade's picker was set to value 2, giving 3 class orgs; the second
        // grade was left at its default and gets 1.
        assertEquals(3, contacts.children(gradeOrgs.get(0).id, "7").size());
        assertEquals(1, contacts.children(gradeOrgs.get(1).id, "7").size());
    }

    @Test
    public void aCampusNameTheSchoolHasIsRefused() {
        // "本部" already exists under the seeded school, so saving must show a toast and leave the
        // activity open.
        SetClassNumberActivity activity = open("本部");
        click(activity.findViewById(R.id.tv_save));
        // The refusal toast appears only after the server answers, so the test polls for its text.
        waitUntil(() -> "校区已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void everyClassIsListedWithItsStageAndTeachers() {
        // Built with no extras; the rows come from the seeded home-school classes.
        SetEachClassTeacherActivity activity = Robolectric.buildActivity(SetEachClassTeacherActivity.class).setup().get();
        RecyclerView classes = activity.findViewById(R.id.recycler_view);
        waitForRows(classes, 3);
        // The teacher name is waited for separately from the row count, so both are in place
        // before the first row's other fields are read.
        waitUntil(() -> "李雷".equals(text(row(classes, 0), R.id.item_teacher_name)));
        View first = row(classes, 0);
        assertEquals("一年级(1)班", text(first, R.id.item_class_name));
        assertEquals("小学", text(first, R.id.item_period));
        assertEquals("王芳", text(first, R.id.item_head_teacher_name));
        // The second row shows the add-head-teacher control, and clicking it must start
        // ClassHeadTeacherDetailsActivity with that row's class org id "c12" as orgId.
        assertEquals(View.VISIBLE, row(classes, 1).findViewById(R.id.item_layout_add_head_teacher).getVisibility());
        click(row(classes, 1).findViewById(R.id.item_layout_add_head_teacher));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassHeadTeacherDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c12", next.getStringExtra("orgId"));
    }

    @Test
    public void theLoadingDialogClosesWhenTheClassListCannotBeLoaded() {
        // Stopping the server before the activity starts makes its class-list request fail; the
        // test passes once the latest dialog is no longer showing.
        server.stop();
        Robolectric.buildActivity(SetEachClassTeacherActivity.class).setup();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
