/*
 * Exercises the customer-service chat screen end to end against the test platform server. It
 * covers an assistant mode that answers from a small knowledge tree, a manual mode that sends text
 * and uploaded pictures to a person, and agent messages with ratings and read state. Setup signs a
 * user in, seeds a welcome line and knowledge entries k1 to k3 (k1 a topic above two answers), and
 * empties the local chat table. Tests read the screen by rendering every list row and joining its
 * visible texts, tap rows by label, and check the server's recorded conversation, files and mode.
 */
package net.cylalix.app.eyu.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import edu.whty.net.article.event.ImageSelectedEvent;
import edu.whty.net.article.models.ImageItem;
import edu.whty.net.article.models.ImageListContent;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.greendao.CustomServerBeanDao;
import net.cylalix.app.eyu.recast.db.greendao.NewMessageListBeanDao;
import net.cylalix.app.eyu.server.MessageRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.timApp.model.CustomServerBean;
import net.cylalix.app.eyu.tim.timApp.model.NewMessageListBean;
import net.cylalix.app.eyu.ui.article.ImagesSelectorActivity;
import net.cylalix.app.eyu.ui.article.UploadMusicActivityTest;
import net.cylalix.app.eyu.widget.TitleActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ReplyNofityActivityTest {
    private PlatformServer server;
    private MessageRoutes cs;
    private JyUser user;
    private CustomServerBeanDao dao;
    /**
     * Kept so tearDown can destroy the activity that start built; tests that never call start
     * leave it null.
     */
    private ActivityController<ReplyNofityActivity> controller;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        user = AppTestSupport.signIn(server);
        cs = server.area(MessageRoutes.class);
        cs.welcome("", "您好，我是智能助手");
        cs.addKnowledge("k1", null, "作业", null, "作业");
        cs.addKnowledge("k2", "k1", "如何布置作业", "在工作台点击“布置作业”，选择班级后发布。");
        cs.addKnowledge("k3", "k1", "如何批改作业", "在作业详情里逐个批改。");
        dao = EyuApplication.I.getDaoSession().getCustomServerBeanDao();
        // Each test starts with an empty local chat table, so the unread count and row checks see
        // only what the test adds.
        dao.deleteAll();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    /** Runs the main looper (moving its clock on) until the condition holds; fails after 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time: the looper's clock moves 100 ms per round, but
        // background requests still take real time, hence the short real sleep between rounds.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Advances the paused main looper's clock and runs the tasks that fall due, such as
            // replies posted back from background work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private ReplyNofityActivity start() {
        // Empty title and appId extras; the server keys the conversation by the user's person id
        // and this same empty app id, as conversation shows.
        Intent intent = new Intent(EyuApplication.I, ReplyNofityActivity.class).putExtra("title", "").putExtra("appId", "");
        controller = Robolectric.buildActivity(ReplyNofityActivity.class, intent).setup();
        ReplyNofityActivity activity = controller.get();
        // The screen counts as ready only once the welcome line from setup has been rendered into
        // a row.
        waitFor(() -> !texts(activity).isEmpty() && texts(activity).contains("您好，我是智能助手"));
        return activity;
    }

    private static ListView list(ReplyNofityActivity activity) {
        return activity.findViewById(R.id.listview);
    }

    /** Every text the rows show, actions included, one string. */
    private static String texts(ReplyNofityActivity activity) {
        StringBuilder all = new StringBuilder();
        ListView list = list(activity);
        // Rows are built fresh from the adapter with no recycled view, so the result covers every
        // row the adapter holds, not only those on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), all);
        }
        return all.toString();
    }

    private static void collect(View view, StringBuilder into) {
        // Invisible or gone branches are skipped whole, so texts of hidden actions never count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text is followed by a pipe, which lets tests match neighbouring texts in order,
            // such as an answer followed by its three feedback actions.
            into.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Taps the last shown text equal to label (an action under a row, or "resend"). */
    private static void tap(ReplyNofityActivity activity, String label) {
        ListView list = list(activity);
        // Searches from the last row up, so when a label repeats, such as an action offered under
        // several answers, the newest row wins.
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            View found = find(list.getAdapter().getView(i, null, list), label);
            if (found != null) {
                // The click lands on a freshly built row view, not one on screen, so only
                // listeners set while the adapter builds the row can fire.
                found.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + label + " in " + texts(activity));
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void send(ReplyNofityActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.chat_input_text)).setText(text);
        activity.findViewById(R.id.chat_input_send).performClick();
    }

    private List<MessageRoutes.Msg> conversation() {
        // The server's record of this user's chat under the empty app id; lastFrom reads it from
        // the end to find the newest message from a sender.
        return cs.conversation(user.getPersonid(), "");
    }

    private MessageRoutes.Msg lastFrom(String from) {
        List<MessageRoutes.Msg> c = conversation();
        for (int i = c.size() - 1; i >= 0; i--) {
            if (c.get(i).from.equals(from)) {
                return c.get(i);
            }
        }
        return null;
    }

    private File picture(String name, int bytes) throws IOException {
        // Written into the app's cache dir; calling again with the same name overwrites the file,
        // which the resend test relies on.
        File file = new File(EyuApplication.I.getCacheDir(), name);
        byte[] data = new byte[bytes];
        new Random(bytes).nextBytes(data); // picture-like bytes: they hold '%' that is no form escape
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    @Test
    public void askTheAssistantOpenAnAnswerAndGiveFeedback() {
        ReplyNofityActivity activity = start();
        assertEquals("客服", ((TitleActionBar) activity.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        // Assistant mode shows the serving notice with the switch-to-person action right after it.
        assertTrue(texts(activity).contains("当前由智能助手为您服务|转人工"));

        send(activity, "怎么布置作业");
        waitFor(() -> texts(activity).contains("您是不是想问："));
        // The input box is cleared as soon as the message is sent.
        assertEquals("", ((EditText) activity.findViewById(R.id.chat_input_text)).getText().toString());
        assertEquals("怎么布置作业", lastFrom("user").content);
        // The reply lists the topic 作业 as a suggestion, shown as the text right after the prompt.
        assertTrue(texts(activity).contains("您是不是想问：|作业|"));

        // Tapping a topic lists its child questions; tapping one of those shows its answer
        // followed by the three feedback actions.
        tap(activity, "作业");
        waitFor(() -> texts(activity).contains("如何批改作业"));
        tap(activity, "如何布置作业");
        waitFor(() -> texts(activity).contains("在工作台点击“布置作业”，选择班级后发布。|有帮助|无帮助|以上都不是"));

        tap(activity, "有帮助");
        waitFor(() -> texts(activity).contains("已反馈：有帮助") && texts(activity).contains("感谢您的认可"));
        assertEquals(1, conversation().stream().filter(m -> m.msgType == 11).findFirst().get().feedback);
    }

    @Test
    public void unknownQuestionGetsTheAssistantsNoMatchReply() {
        ReplyNofityActivity activity = start();
        send(activity, "食堂几点开门");
        waitFor(() -> texts(activity).contains("抱歉，没有找到与“食堂几点开门”相关的答案"));
    }

    @Test
    public void switchToAPersonThenSendTextAndAPicture() throws IOException {
        ReplyNofityActivity activity = start();
        send(activity, "转人工");
        // Sending the switch phrase as a chat message flips the server's mode for this user and
        // app id to MANUAL.
        waitFor(() -> texts(activity).contains("已为您转接人工客服，请描述您的问题"));
        assertEquals("MANUAL", cs.model(user.getPersonid(), ""));

        send(activity, "老师你好");
        waitFor(() -> lastFrom("user") != null && "老师你好".equals(lastFrom("user").content));
        // Waits until no row shows the sending state, so the message is confirmed on screen before
        // the last-sender check.
        waitFor(() -> !texts(activity).contains("发送中"));
        assertEquals("user", conversation().get(conversation().size() - 1).from);

        File picture = picture("shot.png", 2048);
        ImageListContent.SELECTED_IMAGES.add(new ImageItem(picture.getAbsolutePath()));
        EventBus.getDefault().post(new ImageSelectedEvent(ReplyNofityActivity.COME_FROM));
        // The check right after the post shows that the shared selection is taken and emptied
        // before post returns.
        assertTrue(ImageListContent.SELECTED_IMAGES.isEmpty());
        waitFor(() -> lastFrom("user").msgType == 2);
        String url = lastFrom("user").content;
        // A picture goes out as a message whose content is the server's file address.
        assertTrue(url, url.startsWith(server.url() + "/custom_server/file/"));
        // Only one file has been uploaded at this point, so the first entry is the picture, and
        // all 2048 bytes arrived.
        assertEquals(2048, cs.files.values().iterator().next().length);

        // asking again for a person is refused: the request shows as failed and the mode stays
        send(activity, "转人工");
        waitFor(() -> texts(activity).contains("发送失败，点击重发"));
        assertEquals("MANUAL", cs.model(user.getPersonid(), ""));
    }

    @Test
    public void aFailedPictureUploadIsSentAgainOnResend() throws IOException {
        // Manual mode is set on the server before the screen opens, so no switch phrase is needed.
        cs.setModel(user.getPersonid(), "", "MANUAL");
        ReplyNofityActivity activity = start();
        // A zero-byte file makes the upload fail, leaving the message with the resend label and no
        // file on the server.
        File picture = picture("empty.png", 0);
        ImageListContent.SELECTED_IMAGES.add(new ImageItem(picture.getAbsolutePath()));
        EventBus.getDefault().post(new ImageSelectedEvent(ReplyNofityActivity.COME_FROM));
        waitFor(() -> texts(activity).contains("发送失败，点击重发"));
        assertTrue(cs.files.isEmpty());

        // Rewrites the same path with 512 bytes; the resend reads the file again, so the upload
        // now succeeds.
        picture("empty.png", 512);
        tap(activity, "发送失败，点击重发");
        waitFor(() -> lastFrom("user") != null && lastFrom("user").msgType == 2);
        waitFor(() -> !texts(activity).contains("发送失败"));
        assertEquals(1, cs.files.size());
    }

    @Test
    public void picturesTickedOnTheDeviceAreSentToThePerson() throws IOException {
        cs.setModel(user.getPersonid(), "", "MANUAL");
        // Registers another test's media provider under the media authority, so the image picker's
        // query reads the three rows inserted below.
        Robolectric.setupContentProvider(UploadMusicActivityTest.MediaStoreProvider.class, "media");
        for (int i = 1; i <= 3; i++) {
            ContentValues row = new ContentValues();
            row.put("_data", picture("p" + i + ".png", 1000 * i).getPath());
            // Whichever way the picker orders by date_added, items 0 and 2 are the first and third
            // files, so the sent sizes are 1000 and 3000 bytes.
            row.put("date_added", i);
            UploadMusicActivityTest.MediaStoreProvider.db.insert("images", null, row);
        }
        shadowOf(EyuApplication.I).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ReplyNofityActivity activity = start();
        activity.findViewById(R.id.chat_input_image).performClick();
        // The picker is not launched automatically, so it is built by hand from the intent the
        // image button recorded.
        ImagesSelectorActivity selector = Robolectric.buildActivity(ImagesSelectorActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        GridView grid = selector.findViewById(R.id.images_grid);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        selector.findViewById(R.id.done).performClick();
        // Done with nothing ticked only shows a toast and keeps the picker open.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // Builds the grid's child views so the item clicks have rows to act on.
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(2);
        selector.findViewById(R.id.done).performClick();
        assertTrue(selector.isFinishing());
        // Exactly two picture messages reach the server, one per ticked item.
        waitFor(() -> conversation().stream().filter(m -> m.msgType == 2).count() == 2);
        assertEquals(Set.of(3000, 1000), cs.files.values().stream().map(b -> b.length).collect(Collectors.toSet()));
        UploadMusicActivityTest.MediaStoreProvider.db.close();
    }

    @Test
    public void theServicesModelChangeTurnsTheDefaultChatBackToTheAssistant() {
        cs.setModel(user.getPersonid(), "", "MANUAL");
        ReplyNofityActivity activity = start();
        cs.setModel(user.getPersonid(), "", "AUTO");
        // The server's mode changes behind the screen; this event tells the screen to fetch it
        // again, after which a plain message goes to the knowledge search instead of the person.
        EventBus.getDefault().post(new EventMsg(null, "custom_server_model_change"));
        send(activity, "作业");
        waitFor(() -> texts(activity).contains("您是不是想问："));
        assertNotNull(server.last("POST /custom_server/knowledge/search"));
        // No message-send request is recorded, so nothing went to the person after the change.
        assertEquals(null, server.last("POST /custom_server/message/send"));
    }

    /**
     * Counts bus posts of the change event; the last test registers it only around leaving the
     * screen.
     */
    public static class Changes {
        int count;

        @Subscribe
        public void on(EventMsg msg) {
            if ("custom_server_change".equals(msg.msg)) {
                count++;
            }
        }
    }

    @Test
    public void agentMessagesShowRatingIsStoredAndLeavingMarksAllRead() {
        // Seeds an appraisal request from the agent with zero stars, plus an ordinary text reply.
        MessageRoutes.Msg rating = cs.agentSays(user.getPersonid(), "", CustomServerBean.MSG_APPRAISE, "{\"stars\":0}");
        cs.agentSays(user.getPersonid(), "", 0, "您好，问题已处理");
        NewMessageListBeanDao notices = EyuApplication.I.getDaoSession().getNewMessageListBeanDao();
        // An unread local notice n1, then a local chat row whose data refers to it by msgId;
        // leaving the screen must also mark that notice read.
        notices.insertOrReplace(new NewMessageListBean("n1", 3, "通知", 1L, false));
        CustomServerBean wrapped = new CustomServerBean();
        wrapped.setId("w1");
        wrapped.setType(130);
        wrapped.setCreateTime(1L);
        wrapped.setData("{\"msgId\":\"n1\",\"topAppMsgType\":3,\"messageContent\":\"通知\",\"createTime\":1}");
        dao.insert(wrapped);

        ReplyNofityActivity activity = start();
        waitFor(() -> texts(activity).contains("您好，问题已处理"));
        CustomServerBean unread = dao.load(CustomServerBean.UNREAD_ID);
        // After loading, the special unread row holds a count of 2.
        assertEquals(Long.valueOf(2), unread.getCount());

        // Tapping 5★ rates the appraisal; the server then stores 5 stars and a per value of 100.
        tap(activity, "5★");
        waitFor(() -> texts(activity).contains("已评价 5 星"));
        assertEquals(5, cs.message(rating.id).stars);
        assertEquals(100, cs.message(rating.id).per);

        Changes changes = new Changes();
        EventBus.getDefault().register(changes);
        // The finally block unregisters the counter even when the wait fails, so it cannot outlive
        // this test.
        try {
            activity.finish();
            waitFor(() -> changes.count > 0);
        } finally {
            EventBus.getDefault().unregister(changes);
        }
        // detachAll drops greenDAO's cached entities, so the loads below read the rows as stored,
        // not objects held from before.
        dao.detachAll();
        // Leaving zeroes the unread count, marks every local chat row read and marks the linked
        // notice n1 read.
        assertEquals(Long.valueOf(0), dao.load(CustomServerBean.UNREAD_ID).getCount());
        assertTrue(dao.queryBuilder().where(CustomServerBeanDao.Properties.IsRead.eq(false)).list().isEmpty());
        notices.detachAll();
        assertTrue(notices.load("n1").getIsRead());
    }
}
