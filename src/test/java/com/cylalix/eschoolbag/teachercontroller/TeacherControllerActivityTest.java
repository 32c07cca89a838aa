/*
 * Tests the console screen TeacherControllerActivity against a ClassroomPc peer that is started
 * before each test. open builds the console with the peer's class in CLASSINFO and waits until the
 * board bar lists one page per peer board id. Tests then press options found by label in the
 * vp_main pager or buttons on the board and PPT bars, or make the peer send commands. They check
 * the peer's recorded state (locked, boardIndex, pptIndex, commands) or what the console shows.
 * click waits out the console's click guard before each press. tearDown destroys the console only
 * when a test built one, then closes the peer and resets shared state.
 */
package com.cylalix.eschoolbag.teachercontroller;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylalix.eschoolbag.peer.ClassroomPc;
import com.cylalix.eschoolbag.teachercontroller.activity.LoginActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.ScoringActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.TeacherControllerActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.ViewImageActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.WrittingGetActivity;
import com.cylalix.eschoolbag.teachercontroller.bean.MutualBean;
import com.cylalix.eschoolbag.teachercontroller.dialog.HelpDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cylalix.eschoolbag.teachercontroller.Remote.settle;
import static com.cylalix.eschoolbag.teachercontroller.Remote.waitFor;
import static com.cylalix.eschoolbag.teachercontroller.Remote.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The console: options, board bar, PPT remote, the PC's requests, reconnect and quit. */
@RunWith(RobolectricTestRunner.class)
public class TeacherControllerActivityTest {
    private ClassroomPc pc;
    private ActivityController<TeacherControllerActivity> controller;
    private TeacherControllerActivity console;

    @Before
    public void setUp() throws Exception {
        pc = new ClassroomPc().start();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        pc.close();
        Remote.reset();
    }

    /** Opens the console for the PC as the class lists do, and waits for the board sync. */
    private void open() throws Exception {
        Intent intent = new Intent(Remote.app(), TeacherControllerActivity.class).putExtra("CLASSINFO", Remote.classOf(pc));
        controller = Robolectric.buildActivity(TeacherControllerActivity.class, intent).setup();
        console = controller.get();
        // The console is ready once the board bar's page count matches the peer's board ids.
        waitFor(() -> pages(R.id.control_board_view).getAdapter().getItemCount() == pc.boardIds.size());
    }

    private RecyclerView pages(int bar) {
        // The board bar and the PPT bar each hold their own hlv_pages list; the bar id chooses
        // which one.
        return (RecyclerView) console.findViewById(bar).findViewById(R.id.hlv_pages);
    }

    private boolean current(int bar, int position) {
        RecyclerView.ViewHolder holder = pages(bar).findViewHolderForAdapterPosition(position);
        // A page counts as current only if its holder is laid out and its item view is selected. A
        // position with no holder gives false, so waitFor keeps polling.
        return holder != null && holder.itemView.isSelected();
    }

    private View option(String text) {
        // Returns null when no option carries the label; the tests rely on this to check that an
        // option is missing.
        return withText(console.findViewById(R.id.vp_main), text);
    }

    private void click(View v) throws Exception {
        settle(350); // the console ignores clicks closer than 300 ms
        v.performClick();
    }

    @Test
    public void consoleConnectsAndDrivesThePc() throws Exception {
        pc.authorized = true; // a licensed classroom program, set by the test itself
        open();
        assertEquals("三年级二班", ((TextView) console.findViewById(R.id.tv_class_name)).getText().toString());
        // Opening shows a HelpDialog, and in an authorized classroom the indicator is visible.
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
        assertEquals(View.VISIBLE, console.findViewById(R.id.indicator_view).getVisibility());
        waitFor(() -> current(R.id.control_board_view, 0));

        click(option("锁定屏幕"));
        // The option's label switches from lock to unlock, and the peer records the lock.
        waitFor(() -> option("解锁屏幕") != null);
        assertTrue(pc.locked);

        click(console.findViewById(R.id.control_board_view).findViewById(R.id.btn_nextpage));
        // Next page moves the highlight to position 1, and the peer's board index becomes 1 too.
        waitFor(() -> current(R.id.control_board_view, 1));
        assertEquals(1, pc.boardIndex);

        click(console.findViewById(R.id.control_board_view).findViewById(R.id.btn_send));
        // Send on the board bar reaches the PC as command 603.
        assertNotNull(pc.awaitCommand(603, 5000));

        click(option("小组评分"));
        // The scoring option opens ScoringActivity.
        assertEquals(ScoringActivity.class.getName(), shadowOf(console).getNextStartedActivity().getComponent().getClassName());

        // Command 902 from the PC ends the session: the console finishes and shows the disconnect
        // toast.
        pc.send(902, null);
        waitFor(() -> console.isFinishing() && "PC互动课堂主动断开了与你的连接".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unauthorizedClassroomHasBasicOptionsOnly() throws Exception {
        pc.authorized = false;
        open();
        // Without authorization the indicator is invisible and the 学生抢答 option is missing. Send
        // shows a hint dialog and 603 never reaches the PC.
        assertEquals(View.INVISIBLE, console.findViewById(R.id.indicator_view).getVisibility());
        assertNull(option("学生抢答"));
        click(console.findViewById(R.id.control_board_view).findViewById(R.id.btn_send));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("互动课堂没有授权不能进行该操作",
                ((TextView) hint.findViewById(R.id.tv_hint_message)).getText().toString().trim());
        assertNull(pc.awaitCommand(603, 300));
    }

    @Test
    public void boardResourcesOpenTheirViewer() throws Exception {
        open();
        View pic = console.findViewById(R.id.control_board_view).findViewById(R.id.btn_pic);
        // The picture button stays hidden until the PC reports a resource. Command 7 with one
        // DesignItemModel of SourceCategory 1 and Type 1 makes it visible, and pressing it opens
        // ViewImageActivity.
        assertEquals(View.GONE, pic.getVisibility());
        pc.send(7, new JsonParser().parse("{\"DesignItemModel\":[{\"SourceCategory\":1,\"Type\":1}]}"));
        waitFor(() -> pic.getVisibility() == View.VISIBLE);
        click(pic);
        assertEquals(ViewImageActivity.class.getName(), shadowOf(console).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldPcPagesByBoardIdAndGoesBackFromAChosenPage() throws Exception {
        // With pcVersion 2000, page commands name the board by id. The asserts below pair position
        // 2 with b3 and the page before it with b2.
        pc.pcVersion = 2000;
        open();
        waitFor(() -> pages(R.id.control_board_view).findViewHolderForAdapterPosition(2) != null);
        pages(R.id.control_board_view).findViewHolderForAdapterPosition(2).itemView.performClick();
        JsonObject byIndex = pc.awaitCommand(602, 5000);
        assertEquals("b3", byIndex.getAsJsonObject("CommandContent").get("BoardId").getAsString());
        // Clearing the recorded commands lets the next awaitCommand see only commands sent after
        // this point.
        pc.commands.clear();

        click(console.findViewById(R.id.control_board_view).findViewById(R.id.btn_lastpage));
        JsonObject last = pc.awaitCommand(602, 5000);
        assertNotNull(last);
        assertEquals("b2", last.getAsJsonObject("CommandContent").get("BoardId").getAsString());

        // back to the first page by choice, then on again to the page that Last had asked for
        waitFor(() -> pages(R.id.control_board_view).findViewHolderForAdapterPosition(0) != null);
        pages(R.id.control_board_view).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> current(R.id.control_board_view, 0));
        pc.commands.clear();
        // From position 0, next asks for position 1, which is b2 again.
        click(console.findViewById(R.id.control_board_view).findViewById(R.id.btn_nextpage));
        JsonObject next = pc.awaitCommand(602, 5000);
        assertNotNull(next);
        assertEquals("b2", next.getAsJsonObject("CommandContent").get("BoardId").getAsString());
    }

    @Test
    public void boardBarSendsNothingBeforeThePcHasBoards() throws Exception {
        pc.pcVersion = 2000;
        // With no boards, open's wait for a full page list cannot apply. The test waits for the
        // peer's connection instead and lets things settle.
        pc.boardIds.clear();
        Intent intent = new Intent(Remote.app(), TeacherControllerActivity.class).putExtra("CLASSINFO", Remote.classOf(pc));
        controller = Robolectric.buildActivity(TeacherControllerActivity.class, intent).setup();
        console = controller.get();
        waitFor(() -> pc.connected());
        settle(500);
        click(console.findViewById(R.id.control_board_view).findViewById(R.id.btn_nextpage));
        pages(R.id.control_board_view).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Neither the next button nor the tap on the first page may send 602, and the console
        // stays open.
        assertNull(pc.awaitCommand(602, 300));
        assertTrue(!console.isFinishing());
    }

    @Test
    public void pptRemoteTurnsPagesAndEnds() throws Exception {
        // The peer reports five PPT pages. Opening the remote swaps the board bar for the PPT bar.
        pc.pptPages = 5;
        open();
        click(option("PPT遥控"));
        waitFor(() -> pages(R.id.control_ppt_view).getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, console.findViewById(R.id.control_ppt_view).getVisibility());
        assertEquals(View.GONE, console.findViewById(R.id.control_board_view).getVisibility());

        click(console.findViewById(R.id.control_ppt_view).findViewById(R.id.btn_nextpage));
        waitFor(() -> current(R.id.control_ppt_view, 1));
        // The highlight is at item 1 while the peer's pptIndex reads 2, so the peer numbers PPT
        // pages from 1.
        assertEquals(2, pc.pptIndex);
        // PC 2.2 and later get the page asked for again a second after the last turn
        assertEquals(-1, pc.awaitCommand(504, 3000).get("CommandContent").getAsInt());

        click(option("退出PPT"));
        // Leaving the PPT remote sends 501 and brings the board bar back.
        assertNotNull(pc.awaitCommand(501, 5000));
        assertEquals(View.VISIBLE, console.findViewById(R.id.control_board_view).getVisibility());
    }

    @Test
    public void pptThatCannotBeOpenedIsGivenUpAfterThreeTries() throws Exception {
        open();
        click(option("PPT遥控"));
        waitFor(() -> "请在电脑上打开PPT".equals(ShadowToast.getTextOfLatestToast()));
        // Opening is retried: four 500 commands are recorded in all before the toast. Then the
        // board bar shows again.
        assertEquals(4, pc.commands.stream().filter(c -> c.get("CommandHeader").getAsInt() == 500).count());
        assertEquals(View.VISIBLE, console.findViewById(R.id.control_board_view).getVisibility());
    }

    @Test
    public void pcRequestsAreConfirmedWithTheModuleToStart() throws Exception {
        pc.authorized = true; // a licensed classroom program, set by the test itself
        open();
        click(option("作品观摩"));
        waitFor(() -> shadowOf(console).peekNextStartedActivity() != null);
        Intent review = shadowOf(console).getNextStartedActivity();
        assertEquals(WrittingGetActivity.class.getName(), review.getComponent().getClassName());
        // The work-review option opens WrittingGetActivity with a MutualBean whose ToStartModule
        // is 1.
        assertEquals(1, ((MutualBean) review.getSerializableExtra("MutualBean")).ToStartModule);

        // the PC asks before sending the PPT while the danmaku module (5) runs
        pc.send(4, new JsonParser().parse("{\"IsMutual\":true,\"RunningModule\":5,\"ToStartModule\":12}"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您当前正在使用<弹幕>，是否确定使用<发送PPT>") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_hint_confirm).performClick();
        // Confirming sends 603 with both module numbers returned unchanged: running module 5 and
        // module 12 to start.
        JsonObject answer = pc.awaitCommand(603, 5000).getAsJsonObject("CommandContent");
        assertEquals(5, answer.get("RunningModule").getAsInt());
        assertEquals(12, answer.get("ToStartModule").getAsInt());
    }

    @Test
    public void lostConnectionIsReconnectedThenGivenUp() throws Exception {
        open();
        TextView status = (TextView) console.findViewById(R.id.tv_class_students_num);
        // When the connection drops, the status line shows the reconnect message. It hides again
        // once the peer reports a new connection.
        pc.dropConnection();
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("网络不稳定，正在重新连接...", status.getText().toString());
        waitFor(() -> status.getVisibility() == View.GONE && pc.connected());

        // With the peer closed for good, reconnecting fails and a dialog appears. Confirming it
        // finishes the console.
        pc.close();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "重新连接失败，请检查互动课堂和移动讲台网络状态重试。") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_hint_confirm).performClick();
        assertTrue(console.isFinishing());
    }

    @Test
    public void withoutClassTheStartScreenOpens() {
        // Without a CLASSINFO extra the console finishes straight away. It opens LoginActivity and
        // shows the bad-class toast.
        controller = Robolectric.buildActivity(TeacherControllerActivity.class).setup();
        console = controller.get();
        assertTrue(console.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(console).getNextStartedActivity().getComponent().getClassName());
        assertEquals("班级信息异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceQuits() throws Exception {
        open();
        // The first back press only shows the press-again toast and the console stays open. The
        // second press finishes it.
        console.onBackPressed();
        waitFor(() -> "再次点击退出教师端控制".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!console.isFinishing());
        console.onBackPressed();
        assertTrue(console.isFinishing());
    }
}
