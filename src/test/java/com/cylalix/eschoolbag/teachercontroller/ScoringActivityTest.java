/*
 * Checks group scoring against a ClassroomPc peer whose groupScores list holds the PC's scores.
 * open sets the current class and connects the shared MainSocket, and only then builds
 * ScoringActivity. It waits until group_layout has one row per peer group, so each test must
 * change the peer before calling open. tap spaces clicks with settle and presses a button inside
 * one row. Every test calls open, which sets the controller that tearDown destroys before it
 * closes the peer and resets shared state.
 */
package com.cylalix.eschoolbag.teachercontroller;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.eschoolbag.peer.ClassroomPc;
import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.teachercontroller.activity.ScoringActivity;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.cylalix.eschoolbag.teachercontroller.Remote.settle;
import static com.cylalix.eschoolbag.teachercontroller.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Group scoring against the PC's group scores. */
@RunWith(RobolectricTestRunner.class)
public class ScoringActivityTest {
    private ClassroomPc pc;
    private ActivityController<ScoringActivity> controller;
    private LinearLayout groups;

    @Before
    public void setUp() throws Exception {
        pc = new ClassroomPc().start();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        pc.close();
        Remote.reset();
    }

    /** Connected to the PC as the console leaves it, then opened from its SCORE option. */
    private ScoringActivity open() throws Exception {
        TeacherControlData.getData().setCurrentClass(Remote.classOf(pc));
        MainSocket.getSocket().startConnect();
        // The screen is built only after the shared socket reports a connection, which is the
        // state the console leaves it in.
        waitFor(() -> MainSocket.getSocket().isConnected());
        controller = Robolectric.buildActivity(ScoringActivity.class).setup();
        groups = (LinearLayout) controller.get().findViewById(R.id.group_layout);
        // Matching row count shows that the groups have arrived. The peer has four groups by
        // default, as the list asserted below shows.
        waitFor(() -> groups.getChildCount() == pc.groupScores.size());
        return controller.get();
    }

    private void tap(int row, int id) throws Exception {
        settle(550); // taps closer than 500 ms are ignored
        groups.getChildAt(row).findViewById(id).performClick();
    }

    @Test
    public void groupsAreScoredAddedAndRemoved() throws Exception {
        // Group index 1 starts at 3, so its row must read 第2组 and 3 once the screen loads.
        pc.groupScores.set(1, 3);
        ScoringActivity scoring = open();
        assertEquals("第2组", ((TextView) groups.getChildAt(1).findViewById(R.id.group_name)).getText().toString());
        assertEquals("3", ((TextView) groups.getChildAt(1).findViewById(R.id.group_score)).getText().toString());

        // Worked through: group 2 goes from 3 to 4, group 1 stays at 0 when minus is tapped, and
        // group 2 drops back to 3, leaving [0, 3, 0, 0].
        tap(1, R.id.group_add_score);
        waitFor(() -> pc.groupScores.get(1) == 4);
        tap(0, R.id.group_minus_score); // nothing below 0
        tap(1, R.id.group_minus_score);
        waitFor(() -> pc.groupScores.get(1) == 3);
        assertEquals(Arrays.asList(0, 3, 0, 0), pc.groupScores);

        // The manager toggle brings up the add and delete controls. settle keeps the next tap
        // clear of the tap guard.
        scoring.findViewById(R.id.group_manager).performClick();
        settle(550);
        scoring.findViewById(R.id.group_add).performClick();
        // The new row appears on the screen at once. The peer's list grows only when the command
        // reaches it, so that check waits.
        assertEquals(5, groups.getChildCount());
        waitFor(() -> pc.groupScores.size() == 5);
        tap(4, R.id.group_delete);
        assertEquals(4, groups.getChildCount());
        waitFor(() -> pc.groupScores.size() == 4);

        scoring.findViewById(R.id.left_back).performClick();
        // Leaving with the back arrow sends command 102 to the PC.
        assertNotNull(pc.awaitCommand(102, 5000));
    }

    @Test
    public void fewestGroupsAndHighestScoreAreKept() throws Exception {
        pc.pcVersion = 2000; // an older PC takes at most 10 points
        pc.groupScores.set(0, 10);
        // With four groups and a minimum of four, deleting any row must be refused with a toast,
        // and the row stays.
        pc.minGroupCount = 4;
        ScoringActivity scoring = open();
        tap(0, R.id.group_add_score);
        assertEquals("最多只能加到10分!", ShadowToast.getTextOfLatestToast());

        scoring.findViewById(R.id.group_manager).performClick();
        tap(3, R.id.group_delete);
        assertEquals("最小组数不能小于4 组", ShadowToast.getTextOfLatestToast());
        assertEquals(4, groups.getChildCount());
        // Neither the refused score change nor the refused delete may reach the PC. The 300 ms
        // wait gives 104 time to arrive, so 105 only needs a short look.
        assertNull(pc.awaitCommand(104, 300));
        assertNull(pc.awaitCommand(105, 10));
    }
}
