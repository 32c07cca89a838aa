/*
 * Tests the two pickers that browse the school's address book: SelectHeadTeacherActivity picks one
 * head teacher and SelectTeacherActivity picks several. Both return their choice as an EventBus
 * EventMessage. The test class captures these by registering itself on the default bus in setUp
 * and unregistering in tearDown, so no subscriber outlives its test. Each test opens the school
 * level, waits for its rows, clicks members, then checks that the activity is finishing and
 * inspects the last event of the expected type. Besides the seeded school, setUp adds a member
 * "u9" of type "3" directly under it.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.click;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.level;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.row;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.text;
import static net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.SelectCheckTeacherListInfo;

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

/** Picking a head teacher, and teachers, from the school's address book. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPickerTest {
    private PlatformServer server;
    /**
     * Every EventMessage posted while this object is registered, in posting order; last() scans it
     * from the end.
     */
    private final List<EventMessage> events = new ArrayList<>();

    /**
     * Called by EventBus for each EventMessage posted between register and unregister.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        ContactsTestSupport.seedSchool(server).member("u9", "赵主任", "13800000009", "3", ContactsTestSupport.SCHOOL);
        // The default bus is shared process-wide, so registration is undone in tearDown before the
        // server stops.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Returns the most recent message of the given type, so earlier posts of the same type are
     * ignored; throws AssertionError when none was posted.
     */
    private EventMessage last(String type) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.equals(events.get(i).getEventType())) {
                return events.get(i);
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void headTeacherIsPickedFromTheSchoolsTeachers() {
        SelectHeadTeacherActivity activity = Robolectric.buildActivity(SelectHeadTeacherActivity.class).setup().get();
        assertEquals("实验小学", text(activity.findViewById(android.R.id.content), R.id.tv_school_name));
        // Tapping the school header opens the school level, whose RecyclerView level() returns.
        click(activity.findViewById(R.id.ll_school_info));
        RecyclerView school = level(activity);
        waitForRows(school, 4);
        // Row 0 is a department with its member count appended to the name; the test waits for
        // that count before clicking a member.
        waitUntil(() -> "教务处(1)".equals(text(row(school, 0), R.id.tv_name)));
        // A single tap on a teacher finishes the head-teacher picker at once and posts
        // "select_head_teacher" with that teacher's id and name.
        click(row(school, 2));
        assertTrue(activity.isFinishing());
        assertEquals("u2", last("select_head_teacher").getHeadTeacherId());
        assertEquals("王芳", last("select_head_teacher").getHeadTeacherName());
    }

    @Test
    public void teachersAreTickedOnAnyLevelAndUntickingRemovesThatTeacher() {
        ArrayList<SelectCheckTeacherListInfo> chosen = new ArrayList<>();
        // "u3" is passed in as already chosen, so the confirm count starts at 1.
        chosen.add(new SelectCheckTeacherListInfo("u3", "李雷"));
        SelectTeacherActivity activity = Robolectric.buildActivity(SelectTeacherActivity.class,
                new Intent().putParcelableArrayListExtra("select_teacher_list", chosen)).setup().get();
        click(activity.findViewById(R.id.ll_school_info));
        RecyclerView school = level(activity);
        waitForRows(school, 4);
        // Trace of the count: 1 from the preset, 2 after ticking row 2, back to 1 when row 2 is
        // tapped again, and 2 after ticking row 3.
        click(row(school, 2));
        assertEquals("确定(2)", text(activity.findViewById(R.id.layout_select_list), R.id.tv_config));
        click(row(school, 2));
        click(row(school, 3));
        click(activity.findViewById(R.id.tv_config));
        assertTrue(activity.isFinishing());
        // The preset teacher stays first and the newly ticked "张老师" follows it.
        List<SelectCheckTeacherListInfo> picked = last("select_teacher_list").getSelectCheckTeacherListInfoList();
        assertEquals(2, picked.size());
        assertEquals("u3", picked.get(0).getId());
        assertEquals("张老师", picked.get(1).getName());
    }

    @Test
    public void aSchoolOfMoreThanOnePageOfTeachersListsEachDepartmentOnce() {
        ContactRoutes contacts = server.area(ContactRoutes.class);
        // Adds 50 type "1" members directly under the school, with phones "13600001000" to
        // "13600001049".
        for (int i = 0; i < 50; i++) {
            contacts.member("x" + i, "老师" + i, "1360000" + (1000 + i), "1", ContactsTestSupport.SCHOOL);
        }
        SelectTeacherActivity activity = Robolectric.buildActivity(SelectTeacherActivity.class).setup().get();
        click(activity.findViewById(R.id.ll_school_info));
        RecyclerView school = level(activity);
        // The index bar sits in the same parent as the level list.
        View indexBar = ((View) school.getParent()).findViewById(R.id.index_bar);
        waitUntil(() -> indexBar.getVisibility() == View.VISIBLE);
        // The expected total is written as 2 + 52; a row repeated when a second page of results is
        // merged would push it higher.
        assertEquals(2 + 52, school.getAdapter().getItemCount());
    }

    @Test
    public void teachersPassedInAreCountedOnTheConfirmButton() {
        ArrayList<SelectCheckTeacherListInfo> chosen = new ArrayList<>();
        chosen.add(new SelectCheckTeacherListInfo("u3", "李雷"));
        SelectTeacherActivity activity = Robolectric.buildActivity(SelectTeacherActivity.class,
                new Intent().putParcelableArrayListExtra("select_teacher_list", chosen)).setup().get();
        // With no clicks, the preset list alone sets the count shown on the confirm button.
        assertEquals("确定(1)", text(activity.findViewById(R.id.layout_select_list), R.id.tv_config));
    }
}
