/*
 * Robolectric tests drive TeacherChooseActivity, which lists the stored contacts of type teacher
 * under letter headers. Tapped people are collected in the ChooseManager singleton and shown in a
 * strip of picks. setUp empties both the singleton and the contact table, because both outlive a
 * single test. Each test inserts contacts, starts the activity, waits for the list adapter or the
 * empty view, and checks the list, the strip, the select-all box and the bottom bar. One test
 * holds back the AsyncTask work to check that a screen destroyed before its load finishes does not
 * spoil the next one.
 */
package net.cylalix.app.eyu.ui.app.choose;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.Organize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeacherChooseActivityTest {
    private ActivityController<TeacherChooseActivity> controller;

    @Before
    public void setUp() {
        // ChooseManager is a singleton, so picks left over from an earlier test would otherwise
        // show up in this one.
        ChooseManager.getInstance().getBeans().clear();
        EyuApplication.I.getDaoSession().getContactDao().deleteAll();
    }

    @After
    public void tearDown() {
        // ButterKnife takes clicks again once the main looper ran
        shadowOf(Looper.getMainLooper()).idle();
        // Every test assigns controller through start() or has already destroyed its own extra
        // activity, so this never sees null.
        controller.destroy();
    }

    private void teacher(String personId, String name, String zimu) {
        contact(personId, name, zimu, "teacher");
    }

    private void contact(String personId, String name, String zimu, String type) {
        Contact c = new Contact();
        c.setPersonId(personId);
        c.setName(name);
        c.setZimu(zimu);
        c.setType(type);
        EyuApplication.I.getDaoSession().getContactDao().insert(c);
    }

    /**
     * The intent extras set an empty list, a class name, the non-manager role and the teacher
     * parent id. start() then waits until the list has an adapter or the empty view is shown,
     * because loading finishes later.
     */
    private TeacherChooseActivity start() {
        Intent intent = new Intent(EyuApplication.I, TeacherChooseActivity.class)
                .putExtra("datas", new ArrayList<>())
                .putExtra("className", "一年级")
                .putExtra("isManager", false)
                .putExtra("parentId", "teacher")
                .putExtra("parentName", "我的同事");
        controller = Robolectric.buildActivity(TeacherChooseActivity.class, intent).setup();
        TeacherChooseActivity activity = controller.get();
        waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_group)).getAdapter() != null
                || activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The row of the person named, clicked as the list shows it. */
    private void tap(TeacherChooseActivity activity, String name) {
        ListView list = activity.findViewById(R.id.lv_group);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == 0 && name.equals(((Organize) adapter.getItem(i)).organizeName)) {
                adapter.getView(i, null, list).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * The strip is read without laying it out: a view holder is created and bound for every
     * position, and the texts are joined with spaces. An unset adapter gives an empty string.
     */
    private String strip(TeacherChooseActivity activity) {
        RecyclerView strip = activity.findViewById(R.id.tv_count);
        RecyclerView.Adapter<?> adapter = strip.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(strip, 0);
            bind(adapter, holder, i);
            names.append(((TextView) holder.itemView).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * The raw Adapter type lets onBindViewHolder take a holder whose exact type is unknown here;
     * the unchecked warning is suppressed for that call only.
     */
    @SuppressWarnings("unchecked")
    private static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int i) {
        adapter.onBindViewHolder(holder, i);
    }

    @Test
    public void pickTeachersByLetterAndConfirm() {
        teacher("p2", "王老师", "W");
        teacher("p1", "李老师", "L");
        teacher("p3", "刘老师", "L");
        // The student contact must not appear, so only the three teachers plus their headers are
        // counted.
        contact("s1", "学生", "X", "student");
        TeacherChooseActivity activity = start();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_group)).getAdapter();
        // two letters; each header is its first row again: [李, 李, 刘, 王, 王]
        assertEquals(5, adapter.getCount());
        assertEquals("L", ((TextView) adapter.getView(0, null, null)).getText().toString());

        tap(activity, "王老师");
        tap(activity, "刘老师");
        // The strip keeps the picks in the order they were tapped, not in list order.
        assertEquals("王老师 刘老师", strip(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(2, ChooseManager.getInstance().getBeans().size());

        activity.findViewById(R.id.tv_ok).performClick();
        assertTrue(activity.isFinishing());
        // After confirming, the picks stay in ChooseManager for the caller, keyed by personId; p3
        // is 刘老师.
        assertTrue(ChooseManager.getInstance().getBeans().containsKey("p3"));
    }

    @Test
    public void selectAllThenRemovingOnePickKeepsTheOthers() {
        teacher("p1", "李老师", "L");
        teacher("p2", "王老师", "W");
        TeacherChooseActivity activity = start();
        activity.findViewById(R.id.ll_all).performClick();
        // Select-all may apply after a later main-looper turn, so the test polls the checkbox
        // state.
        waitUntil(() -> activity.findViewById(R.id.iv_cb).isSelected());
        // After select-all, the strip follows the list order, 李 before 王.
        assertEquals("李老师 王老师", strip(activity));

        // tapping a pick in the strip takes out that one only
        RecyclerView stripView = activity.findViewById(R.id.tv_count);
        RecyclerView.ViewHolder holder = stripView.getAdapter().createViewHolder(stripView, 0);
        bind(stripView.getAdapter(), holder, 0);
        holder.itemView.performClick();
        waitUntil(() -> !activity.findViewById(R.id.iv_cb).isSelected());
        assertEquals("王老师", strip(activity));
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_group)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Organize o = (Organize) adapter.getItem(i);
            // The row name is the assertion message, and only 王老师 may still be marked as chosen.
            assertEquals(o.organizeName, "王老师".equals(o.organizeName), o.isChoose());
        }

        activity.findViewById(R.id.ll_all).performClick();
        waitUntil(() -> activity.findViewById(R.id.iv_cb).isSelected());
        activity.findViewById(R.id.ll_all).performClick();
        waitUntil(() -> !activity.findViewById(R.id.iv_cb).isSelected());
        // Selecting all and then unselecting all must empty ChooseManager and hide the bottom bar.
        assertTrue(ChooseManager.getInstance().getBeans().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void leavingBeforeTheTeachersAreReadThenOpeningAgain() {
        teacher("p1", "李老师", "L");
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the activity can be destroyed while its
        // load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Intent intent = new Intent(EyuApplication.I, TeacherChooseActivity.class)
                .putExtra("datas", new ArrayList<>())
                .putExtra("parentId", "teacher")
                .putExtra("parentName", "我的同事");
        Robolectric.buildActivity(TeacherChooseActivity.class, intent).setup().pause().stop().destroy();
        // The held tasks run only after destroy, and the looper is idled so their results are
        // delivered.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting restores the normal executor, so start() below loads the list as usual.
        ShadowPausedAsyncTask.reset();
        TeacherChooseActivity activity = start();
        // Two rows are expected: the L header and 李老师 once.
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_group)).getAdapter().getCount());
    }

    @Test
    public void noTeachersShowsTheEmptyViewAndCancelCloses() {
        TeacherChooseActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals("暂无联系人", ((TextView) activity.findViewById(R.id.empty_view)).getText().toString());
        // With no contacts, the select-all row is hidden along with the list.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_all).getVisibility());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
