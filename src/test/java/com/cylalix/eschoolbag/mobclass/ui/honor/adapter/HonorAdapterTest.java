/*
 * Checks the honor student list adapter and both group list adapters by building rows directly
 * through getView or onCreateViewHolder and onBindViewHolder on a bare FrameLayout parent, with no
 * list view involved. Beans are built by the student and group helpers, then the rows' texts,
 * medal image and check icon are read back. The student list is checked for order, score text,
 * medal, tap and long-press behaviour outside and inside check mode; the two group adapters for
 * selection and member count. Rows are fetched again after each click, because a row built with a
 * null convert view reflects the adapter's state at the time it was built.
 */
package com.cylalix.eschoolbag.mobclass.ui.honor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.eschoolbag.mobclass.R;
import com.cylalix.eschoolbag.mobclass.ui.honor.bean.HonorGroupBean;
import com.cylalix.eschoolbag.mobclass.ui.honor.bean.HonorStudentBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HonorAdapterTest {
    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        parent = new FrameLayout(activity);
    }

    /**
     * Builds a student of group "g1" with the given add score, sub score and sort rank.
     */
    private static HonorStudentBean student(String id, String name, int add, int sub, int sort) {
        HonorStudentBean bean = new HonorStudentBean(id, "g1", name);
        bean.setAddScore(add);
        bean.setSubScore(sub);
        bean.setSort(sort);
        return bean;
    }

    /**
     * Builds a group with its member count and add score.
     */
    private static HonorGroupBean group(String id, String name, int num, int add) {
        HonorGroupBean bean = new HonorGroupBean(id, name, num);
        bean.setAddScore(add);
        return bean;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A row counts as ticked only when the check icon is both visible and selected.
     */
    private static boolean ticked(View row) {
        View check = row.findViewById(R.id.iv_check);
        return check.getVisibility() == View.VISIBLE && check.isSelected();
    }

    /** The student list shows names, scores and medals in score order; tap, long press and check mode. */
    @Test
    public void studentListShowsScoresMedalsAndSelects() {
        HonorListAdapter adapter = new HonorListAdapter(activity);
        final int[] longPresses = {0};
        adapter.setListener(new IHonorListener() {
            @Override
            public void onLongClick() {
                longPresses[0]++;
            }
        });
        // The asserts below expect position 1 Chen (score 3), 2 li (score 3) and 3 Wang shown as
        // 8, which is 9 added minus 1 subtracted, with the honor_sort1 medal; the tie at 3 puts
        // Chen, sort 2, ahead of li, sort 3.
        List<HonorStudentBean> students = new ArrayList<>(Arrays.asList(
                student("s1", "Wang", 9, 1, 1), student("s2", "li", 3, 0, 3), student("s3", "Chen", 3, 0, 2)));
        // The whole-class entry is passed separately and takes position 0, so three students give
        // a count of 4.
        adapter.setData(student("-100", "全班", 0, 0, 0), students);

        assertEquals(4, adapter.getCount());
        View first = adapter.getView(1, null, parent);
        assertEquals("Chen", text(first, R.id.tv_name));
        assertEquals("3", text(first, R.id.tv_score));
        assertEquals("li", adapter.getItem(2).getName());
        View best = adapter.getView(3, null, parent);
        assertEquals("Wang", text(best, R.id.tv_name));
        assertEquals("8", text(best, R.id.tv_score));
        ImageView medal = best.findViewById(R.id.iv_score);
        assertEquals(View.VISIBLE, medal.getVisibility());
        assertEquals(R.drawable.honor_sort1, shadowOf(medal.getDrawable()).getCreatedFromResId());

        // Outside check mode a tap shows the name as a toast and a long press reaches the listener
        // once.
        best.performClick();
        assertEquals("Wang", ShadowToast.getTextOfLatestToast());
        best.performLongClick();
        assertEquals(1, longPresses[0]);

        // In check mode, tapping the whole-class row selects all four entries, a second tap on a
        // ticked student unticks him, and a long press no longer reaches the listener.
        adapter.setCheck(true);
        View whole = adapter.getView(0, null, parent);
        whole.performClick();
        assertEquals(4, adapter.getSelectData().size());
        best = adapter.getView(3, null, parent);
        assertTrue(ticked(best));
        best.performClick();
        assertFalse(ticked(adapter.getView(3, null, parent)));
        best.performLongClick();
        assertEquals(1, longPresses[0]);

        // Leaving check mode empties the selection.
        adapter.setCheck(false);
        assertTrue(adapter.getSelectData().isEmpty());
    }

    /** Both group list copies tick the selected groups and show the member count. */
    @Test
    public void groupListsTickSelectedGroups() {
        // g1 has 5 members and add score 7; g2 has 4 members and add score 2.
        List<HonorGroupBean> groups = Arrays.asList(group("g1", "一组", 5, 7), group("g2", "二组", 4, 2));

        HonorListGroupAdapter plain = new HonorListGroupAdapter(activity);
        plain.setData(groups);
        plain.setCheck(true);
        // Tapping position 1 selects "g1", so this adapter shows the groups in the reverse of the
        // input order; its member label is " (5人)".
        plain.getView(1, null, parent).performClick();
        assertEquals(Arrays.asList("g1"), plain.getSelectData());
        assertTrue(ticked(plain.getView(1, null, parent)));
        assertFalse(ticked(plain.getView(0, null, parent)));
        assertEquals(" (5人)", text(plain.getView(1, null, parent), R.id.tv_num));

        // The RecyclerView copy is expected to behave the same: position 0 holds g2, so clicking
        // the bound holder selects "g2".
        com.cylalix.eschoolbag.mobclass.ui.honor.adapter.recycleradapter.HonorListGroupAdapter recycler =
                new com.cylalix.eschoolbag.mobclass.ui.honor.adapter.recycleradapter.HonorListGroupAdapter(activity);
        recycler.setData(groups);
        recycler.setCheck(true);
        RecyclerView.ViewHolder holder = recycler.onCreateViewHolder(parent, 0);
        recycler.onBindViewHolder((com.cylalix.eschoolbag.mobclass.ui.honor.adapter.recycleradapter.HonorListGroupAdapter.ViewHolder) holder, 0);
        holder.itemView.performClick();
        assertEquals(Arrays.asList("g2"), recycler.getSelectData());
        // The same holder is rebound at 0 and then at 1, so the tick must be set on every bind:
        // ticked for g2, cleared for g1.
        recycler.onBindViewHolder((com.cylalix.eschoolbag.mobclass.ui.honor.adapter.recycleradapter.HonorListGroupAdapter.ViewHolder) holder, 0);
        assertTrue(ticked(holder.itemView));
        recycler.onBindViewHolder((com.cylalix.eschoolbag.mobclass.ui.honor.adapter.recycleradapter.HonorListGroupAdapter.ViewHolder) holder, 1);
        assertFalse(ticked(holder.itemView));
    }
}
