/*
 * Drives the grade page (ClassFragment) and the class page (ClassDetailsFragment) inside a bare
 * FragmentActivity, against the in-process server seeded by ContactsTestSupport. It checks the
 * totals and rows each page loads and the Intents their taps start. Each test adds a fragment with
 * show, waits for the asynchronous loads with waitUntil or waitForRows, then pops the host's next
 * started activity with next. Server-side changes are made directly on contacts and announced by
 * posting an EventMessage on the default EventBus. The test also subscribes to that bus, so
 * whatever a click posts lands in events.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.click;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.row;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.text;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog.UseSuggestionsDialog;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.ClassDetailsFragment;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.ClassFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The grade and class pages hosted in an activity; the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class ClassPagesTest {
    /**
     * A fresh server is started in setUp and stopped in tearDown, so no seeded data carries over
     * between tests.
     */
    private PlatformServer server;
    /**
     * Tests change this seeded data directly (adding a student, clearing head teachers, moving a
     * student out) to stand in for a server-side change before they post a refresh event.
     */
    private ContactRoutes contacts;
    /**
     * A bare host for the fragments; its Robolectric shadow records every activity the pages
     * start.
     */
    private FragmentActivity host;
    /**
     * Holds every EventMessage delivered while this instance is registered, in arrival order, so
     * the last element is what the latest click posted; JUnit builds a new instance per test, so
     * it starts empty each time.
     */
    private final List<EventMessage> events = new ArrayList<>();

    /**
     * EventBus finds this method through the annotation only after setUp registers the instance;
     * without that registration events stays empty.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    /**
     * The seeding order is required: seedHomeSchool hangs its campus under SCHOOL and names
     * members u2 and u3, which seedSchool creates. The teacher is also signed in before the host
     * activity is built.
     */
    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        contacts = ContactsTestSupport.seedSchool(server);
        ContactsTestSupport.seedHomeSchool(contacts);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton, so this unregisters the instance; otherwise
        // later tests would keep delivering to this stale test object.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * commitNow runs the transaction synchronously, so getView is already non-null on return; a
     * plain commit would leave it null until the looper ran.
     */
    private View show(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Each call consumes one recorded Intent, so calls must pair one-to-one with clicks that start
     * a screen; it returns null if nothing was started.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void gradePageShowsTotalsAndItsClassesAndOpensItsScreens() {
        // Grade g1 holds c11 (student 小明 with two parents; head teacher 王芳 and teacher 李雷) and the
        // empty c12, giving 1 student, 2 parents and 2 teachers.
        View page = show(ClassFragment.newInstance("g1", "一年级", "campus1", "小学"));
        waitUntil(() -> "1位学生".equals(text(page, R.id.tv_student_num)));
        assertEquals("2位家长", text(page, R.id.tv_parent_num));
        assertEquals("2位老师", text(page, R.id.tv_teacher_num));
        RecyclerView classes = page.findViewById(R.id.recycler_view);
        waitForRows(classes, 2);
        // The per-row count is awaited separately from the row itself; c11 holds s1, so its row
        // reads "1位学生".
        waitUntil(() -> "1位学生".equals(text(row(classes, 0), R.id.item_student_num)));
        assertEquals("一年级(2)班", text(row(classes, 1), R.id.item_name));
        // Tapping a class row posts an EventMessage carrying that class's org id, read back from
        // the newest element of events.
        click(row(classes, 0));
        assertEquals("c11", events.get(events.size() - 1).getOrgId());

        // The edit Intent carries the grade and section names that were passed to newInstance.
        click(page.findViewById(R.id.layout_edit));
        Intent edit = next();
        assertEquals(GradeEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("一年级", edit.getStringExtra("edit_content"));
        assertEquals("小学", edit.getStringExtra("schoolSectionName"));
        click(page.findViewById(R.id.tv_new_create_class));
        assertEquals("一年级", next().getStringExtra("grade_name"));

        // s2 goes into c12, which is also under g1, so after the refresh event the grade total
        // moves from 1 to 2 students.
        contacts.student("s2", "小华", "c12", "2019003", new String[]{"1", "妈妈", "13700000041"});
        EventBus.getDefault().post(new EventMessage("refresh_student_list"));
        waitUntil(() -> "2位学生".equals(text(page, R.id.tv_student_num)));
    }

    @Test
    public void classPageShowsTeachersAndStudentsAndOpensTheirScreens() {
        View page = show(ClassDetailsFragment.newInstance("c11", "一年级(1)班"));
        RecyclerView students = page.findViewById(R.id.student_parent_recycler_view);
        waitForRows(students, 1);
        // c11's teacherIds holds only u3 (李雷), giving "等1位老师". The head teacher is u2 (王芳), so the
        // add-head-teacher panel stays hidden.
        waitUntil(() -> "李雷等1位老师".equals(text(page, R.id.tv_teacher_name)));
        waitUntil(() -> "王芳".equals(text(page, R.id.tv_head_teacher_name)));
        assertEquals(View.GONE, page.findViewById(R.id.layout_add_head_teacher).getVisibility());
        assertEquals("小明妈妈", text(row(students, 0), R.id.item_mother_name));
        // The row's edit icon opens the student form with the student's id in the userId extra.
        click(row(students, 0).findViewById(R.id.item_edit));
        Intent edit = next();
        assertEquals(AddStudentParentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("s1", edit.getStringExtra("userId"));
        click(page.findViewById(R.id.layout_head_teacher));
        assertEquals(ClassHeadTeacherDetailsActivity.class.getName(), next().getComponent().getClassName());
        click(page.findViewById(R.id.layout_teacher));
        assertEquals("c11", next().getStringExtra("orgId"));
        click(page.findViewById(R.id.layout_edit));
        Intent classEdit = next();
        assertEquals(ClassEditActivity.class.getName(), classEdit.getComponent().getClassName());
        assertEquals("班级", classEdit.getStringExtra("type_title"));

        // With the head-teacher list emptied on the server, the refresh_head_teacher event makes
        // the page show the add panel again.
        contacts.org("c11").headTeacherIds.clear();
        EventBus.getDefault().post(new EventMessage("refresh_head_teacher"));
        waitUntil(() -> page.findViewById(R.id.layout_add_head_teacher).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyClassOffersToAddAStudent() {
        // The seed puts no students in c12, so the page reads "0位学生" and offers the add panels.
        View page = show(ClassDetailsFragment.newInstance("c12", "一年级(2)班"));
        waitUntil(() -> "0位学生".equals(text(page, R.id.tv_student_num)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_add_teacher).getVisibility());
        click(page.findViewById(R.id.layout_add_student_parent));
        Intent add = next();
        assertEquals("c12", add.getStringExtra("orgId"));
        assertEquals("一年级(2)班", add.getStringExtra("className"));
        // The Intent for adding a student carries the class but no userId, unlike the edit Intent,
        // which carries s1.
        assertNull(add.getStringExtra("userId"));
    }

    @Test
    public void suggestionsDialogClosesOnKnow() {
        // The dialog is added through the fragment manager, so the looper is idled before its
        // class-name tag can be found.
        UseSuggestionsDialog.showDialog(host.getSupportFragmentManager());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment dialog = host.getSupportFragmentManager().findFragmentByTag(UseSuggestionsDialog.class.getName());
        click(dialog.getView().findViewById(R.id.tv_know));
        assertNull(host.getSupportFragmentManager().findFragmentByTag(UseSuggestionsDialog.class.getName()));
    }

    @Test
    public void removingTheLastStudentRestoresTheAddPanel() {
        View page = show(ClassDetailsFragment.newInstance("c11", "一年级(1)班"));
        RecyclerView students = page.findViewById(R.id.student_parent_recycler_view);
        waitForRows(students, 1);
        // Taking c11 out of s1's orgIds leaves the class with no students on the server; the
        // refresh event then reloads the list to zero rows and shows the add panel.
        contacts.member("s1").orgIds.remove("c11");
        EventBus.getDefault().post(new EventMessage("refresh_student_list"));
        waitUntil(() -> page.findViewById(R.id.layout_add_student_parent).getVisibility() == View.VISIBLE);
        assertEquals(0, students.getAdapter().getItemCount());
    }

    @Test
    public void aClassWithAShortNameDoesNotStopTheGradesList() {
        // c22 hangs under g2, not g1, so g1's list must still show exactly c11 and c12 even though
        // a class named "实验" exists.
        contacts.org("c22", "实验", "g2", "7");
        View page = show(ClassFragment.newInstance("g1", "一年级", "campus1", "小学"));
        RecyclerView classes = page.findViewById(R.id.recycler_view);
        waitForRows(classes, 2);
        assertEquals("一年级(2)班", text(row(classes, 1), R.id.item_name));
    }
}
