/*
 * Exercises SelectClassActivity, a drill-down picker that shows one address-book level at a time
 * in a visible fragment, and the delete flow of the school-section editor. Tests walk campus, then
 * section, then grade, then class by clicking a row and waiting on the next level's row count.
 * level is called again after every step because the showing level changes. The first test chains
 * the picker to the student form: the picker starts from the form's Intent, the form then shows
 * the chosen class, and saving it creates a member on the server. The delete tests confirm through
 * EditDeletePromptDialog and then check the toast, the activity's finishing state, the seeded tree
 * and the event types received.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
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
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.contact_v7.ContactsTestSupport;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog.EditDeletePromptDialog;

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

/** Picking a class by drill-down; deleting a school section. */
@RunWith(RobolectricTestRunner.class)
public class ClassPickerTest {
    /**
     * A fresh server is started in setUp and stopped in tearDown.
     */
    private PlatformServer server;
    /**
     * This is the seeded data the tests inspect after saving or deleting.
     */
    private ContactRoutes contacts;
    /**
     * Stores only each message's event type, in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getEventType());
    }

    /**
     * No host activity is built here; each test builds the screen it needs.
     */
    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        contacts = ContactsTestSupport.seedSchool(server);
        ContactsTestSupport.seedHomeSchool(contacts);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Idles first so the fragment transaction from the last click has run. It then returns the
     * recycler_view of the first visible fragment, without the null check that
     * ContactsTestSupport.level makes.
     */
    private static RecyclerView level(SelectClassActivity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no visible level");
    }

    @Test
    public void classIsPickedThroughCampusSectionAndGradeAndHandedToTheStudentForm() {
        // The form is built with no extras.
        AddStudentParentActivity form = Robolectric.buildActivity(AddStudentParentActivity.class).setup().get();
        click(form.findViewById(R.id.layout_select_class));
        Intent intent = shadowOf(form).getNextStartedActivity();
        // The picker is started from the exact Intent the form emitted, so it gets whatever extras
        // the form set.
        SelectClassActivity activity = Robolectric.buildActivity(SelectClassActivity.class, intent).setup().get();
        // The level row counts follow the seed: one campus (本部), one section (小学), two grades,
        // then the two classes of 一年级.
        waitForRows(level(activity), 1);
        click(row(level(activity), 0));
        waitForRows(level(activity), 1);
        assertEquals("小学", text(row(level(activity), 0), R.id.item_name));
        click(row(level(activity), 0));
        waitForRows(level(activity), 2);
        click(row(level(activity), 0));
        RecyclerView classes = level(activity);
        waitForRows(classes, 2);
        // The breadcrumb bar's first child holds the crumb views, and four are expected once the
        // class level shows.
        ViewGroup crumbs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.breadcrumbs_view)).getChildAt(0);
        assertEquals(4, crumbs.getChildCount());
        assertEquals("一年级(2)班", text(row(classes, 1), R.id.item_name));
        click(row(classes, 1));
        // Picking a class finishes the picker.
        assertTrue(activity.isFinishing());
        assertEquals("一年级(2)班", text(form.findViewById(android.R.id.content), R.id.tv_class_name));

        ((android.widget.EditText) form.findViewById(R.id.edit_student_name)).setText("小刚");
        // The form's parent list has rows at positions 0 and 1, and each gets a phone number
        // before saving.
        RecyclerView parents = form.findViewById(R.id.recycler_view);
        ((android.widget.EditText) row(parents, 0).findViewById(R.id.item_parent_phone_number)).setText("13700000031");
        ((android.widget.EditText) row(parents, 1).findViewById(R.id.item_parent_phone_number)).setText("13700000032");
        // Saving finishes the form once the request completes; afterwards the server holds a
        // member 小刚 in c12, the class that was picked.
        click(form.findViewById(R.id.layout_finished));
        waitUntil(form::isFinishing);
        assertTrue(contacts.members().stream().anyMatch(m -> "小刚".equals(m.name) && m.orgIds.contains("c12")));
    }

    @Test
    public void backFromTheGradesLevelShowsTheSectionsAgain() {
        // Built without an Intent, so the picker runs without any extras from a form.
        SelectClassActivity activity = Robolectric.buildActivity(SelectClassActivity.class).setup().get();
        waitForRows(level(activity), 1);
        click(row(level(activity), 0));
        waitForRows(level(activity), 1);
        click(row(level(activity), 0));
        waitForRows(level(activity), 2);
        // Back pops one level, from grades back to sections; tv_back then closes the whole
        // activity.
        activity.onBackPressed();
        assertEquals("小学", text(row(level(activity), 0), R.id.item_name));
        click(activity.findViewById(R.id.tv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingASectionAsksThenRemovesItsWholeTree() {
        // These extras make the editor show 小学 and delete org sec1.
        Intent intent = new Intent().putExtra("type_title", "学段").putExtra("edit_content", "小学").putExtra("orgId", "sec1");
        SchoolSectionEditActivity activity = Robolectric.buildActivity(SchoolSectionEditActivity.class, intent).setup().get();
        assertEquals("小学", text(activity.findViewById(android.R.id.content), R.id.tv_text));
        // The screen's tv_delete only opens the prompt; the dialog's own tv_delete, a view with
        // the same id, performs the deletion.
        click(activity.findViewById(R.id.tv_delete));
        View prompt = activity.getSupportFragmentManager().findFragmentByTag(EditDeletePromptDialog.class.getName()).getView();
        assertEquals("删除学段", text(prompt, R.id.tv_title));
        click(prompt.findViewById(R.id.tv_delete));
        waitUntil(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The section's whole subtree goes with it: c11 sits under g1, which sits under sec1.
        assertNull(contacts.org("sec1"));
        assertNull(contacts.org("c11"));
        assertTrue(events.contains("refresh_school_section_list"));
    }

    @Test
    public void deletingASectionTheServerNoLongerHasShowsItsMessage() {
        // The orgId "gone" was never seeded, so the server rejects the delete. Its message appears
        // as the toast and the editor stays open.
        Intent intent = new Intent().putExtra("type_title", "学段").putExtra("edit_content", "初中").putExtra("orgId", "gone");
        SchoolSectionEditActivity activity = Robolectric.buildActivity(SchoolSectionEditActivity.class, intent).setup().get();
        click(activity.findViewById(R.id.tv_delete));
        click(activity.getSupportFragmentManager().findFragmentByTag(EditDeletePromptDialog.class.getName()).getView().findViewById(R.id.tv_delete));
        waitUntil(() -> "组织不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aGradeWithATwoCharacterNameListsItsClasses() {
        // g3 (初一) is added as a third grade under sec1 with one class. The walk therefore expects
        // three grades and picks row 2.
        contacts.org("g3", "初一", "sec1", "6");
        contacts.org("c31", "初一(1)班", "g3", "7");
        SelectClassActivity activity = Robolectric.buildActivity(SelectClassActivity.class).setup().get();
        waitForRows(level(activity), 1);
        click(row(level(activity), 0));
        waitForRows(level(activity), 1);
        click(row(level(activity), 0));
        waitForRows(level(activity), 3);
        click(row(level(activity), 2));
        RecyclerView classes = level(activity);
        waitForRows(classes, 1);
        assertEquals("初一(1)班", text(row(classes, 0), R.id.item_name));
    }
}
