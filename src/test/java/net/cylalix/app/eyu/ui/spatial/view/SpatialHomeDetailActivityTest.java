/*
 * Robolectric tests drive the post detail screen against an in-process PlatformServer, checking
 * its views, its toasts and what the server has recorded. Each test starts the server, signs in
 * and seeds one post that has a single praise, a top-level comment and a reply to that comment.
 * open() builds the screen from the Intent its own launch helper produces, then waits until the
 * screen's comment list request has been counted and the latest dialog has closed, so the loaded
 * data is on screen. send() types into the bottom bar and clicks send, with looper time around the
 * click. tearDown stops the server after every test.
 */
package net.cylalix.app.eyu.ui.spatial.view;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.RecastRoutes;
import net.cylalix.app.eyu.ui.netdisk.ResourcesDetailDefaultActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.app.eyu.ui.settings.SettingPreviewH5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpatialHomeDetailActivityTest {
    private PlatformServer server;
    private RecastRoutes space;
    private JyUser me;
    /**
     * The seeded post that most tests open; setUp gives it one praise and two comments, so its
     * counts start at 1 and 2.
     */
    private RecastRoutes.Post post;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        me = AppTestSupport.signIn(server);
        space = server.area(RecastRoutes.class);
        post = space.post("u9", "王老师", "msg", "", "今天去春游");
        // A praise entry is a pair whose first element is the person id, as the praise test reads
        // index 0 to find the signed-in user.
        post.praises.add(new String[]{"u8", "赵老师"});
        // A null parent makes this a top-level comment, and the next line replies to it, so the
        // list shows one group with one child.
        RecastRoutes.Comment first = space.comment(post, null, "u8", "赵老师", "真好");
        space.comment(post, first, "u9", "王老师", "谢谢");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the post as launch(Context, id) does and waits until it and its comments are shown. */
    private SpatialHomeDetailActivity open(String id) {
        // A plain activity hosts the launch call so its shadow captures the Intent launch builds,
        // and the screen then starts with exactly those extras.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpatialHomeDetailActivity.launch(host, id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The count is taken before the screen is built so the wait passes only on this screen's
        // request; a test that opens the same post twice would otherwise pass at once the second
        // time.
        long before = server.count("GET /space/comment/list");
        SpatialHomeDetailActivity activity = Robolectric.buildActivity(SpatialHomeDetailActivity.class, intent).setup().get();
        // Waiting for the dialog to close as well as for the request means the response has been
        // applied to the views, not just sent.
        waitUntil(() -> server.count("GET /space/comment/list") > before && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static String text(SpatialHomeDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void later(long ms) {
        // idleFor moves the main looper's clock forward and runs every task posted to be due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Types into the bottom bar and sends (the screen sends 200 ms later). */
    private void send(SpatialHomeDetailActivity a, String text) {
        // Runs work posted by the click that showed the bottom bar before focus is read and the
        // text is typed.
        later(150);
        // Robolectric's activity tracks focus only when told: tell it what the window focused
        shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
        ((TextView) a.findViewById(R.id.edit_bottom_comment)).setText(text);
        a.findViewById(R.id.btn_bottom_comment_send).performClick();
        // 250 ms passes the screen's 200 ms send delay with some room, so the request has been
        // made when this returns.
        later(250);
    }

    private static ExpandableListView comments(SpatialHomeDetailActivity a) {
        return a.findViewById(R.id.expandlist);
    }

    @Test
    public void openByIdShowsThePostItsCommentsAndRecordsTheVisit() {
        SpatialHomeDetailActivity a = open(post.id);
        assertEquals("王老师", text(a, R.id.tv_user_name));
        assertEquals("今天去春游", text(a, R.id.tv_text_title));
        // One praise comes from setUp, and the comment count of two covers both the top-level
        // comment and the reply.
        assertEquals("1", text(a, R.id.tv_praise));
        assertEquals("2", text(a, R.id.tv_comment_num));
        assertEquals(1, comments(a).getExpandableListAdapter().getGroupCount());
        assertEquals(1, comments(a).getExpandableListAdapter().getChildrenCount(0));
        // The visit is recorded in the background, so the test waits for it; the entry has the
        // form viewer id, then '>', then author id.
        waitUntil(() -> !space.visits.isEmpty());
        assertEquals(me.getPersonid() + ">u9", space.visits.get(0));
    }

    @Test
    public void unknownPostTellsTheLoadFailed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 404 is not a seeded post id, so the server fails the load and only the toast is checked.
        SpatialHomeDetailActivity.launch(host, "404");
        Robolectric.buildActivity(SpatialHomeDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitUntil(() -> "动态详情加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void praiseAddsOwnNameAndTheServerKeepsIt() {
        SpatialHomeDetailActivity a = open(post.id);
        // The count goes from 1 to 2 at once, before the server answers; after success the click
        // listener is removed, so a second praise cannot be sent.
        a.findViewById(R.id.layout_praise).performClick();
        assertEquals("2", text(a, R.id.tv_praise));
        waitUntil(() -> post.praises.size() == 2);
        assertEquals(me.getPersonid(), post.praises.get(1)[0]);
        assertFalse(a.findViewById(R.id.layout_praise).hasOnClickListeners());
    }

    @Test
    public void refusedPraiseIsTakenBackWithTheServersMessage() {
        SpatialHomeDetailActivity a = open(post.id);
        // Changing the session id on the teacher account makes the server refuse the praise; the
        // toast shows the server's message and the praise list keeps only its seeded entry.
        server.area(AccountRoutes.class).get("teacher").usessionid = "expired";
        a.findViewById(R.id.layout_praise).performClick();
        waitUntil(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, post.praises.size());
    }

    @Test
    public void aFailedPraiseShowsTheOldCountAndMayBeTriedAgain() {
        SpatialHomeDetailActivity a = open(post.id);
        // The post is removed from the server after it is shown, so the praise fails; the count
        // falls back to 1 and the listener stays for a retry.
        space.posts.remove(post.id);
        a.findViewById(R.id.layout_praise).performClick();
        waitUntil(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(a, R.id.tv_praise));
        assertTrue(a.findViewById(R.id.layout_praise).hasOnClickListeners());
    }

    @Test
    public void commentAndReplyAreAddedWhereTheyBelong() {
        SpatialHomeDetailActivity a = open(post.id);
        a.findViewById(R.id.layout_comment_tv).performClick();
        // Tapping the comment button shows the bottom bar that send() types into.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bottom_comment).getVisibility());
        send(a, "我也想去");
        waitUntil(() -> comments(a).getExpandableListAdapter().getGroupCount() == 2);
        // The new comment is the third on the server, after the two seeded ones, and startid "0"
        // marks it as top-level; the count goes from 2 to 3.
        assertEquals("0", space.comments.get(2).startid);
        assertEquals("3", text(a, R.id.tv_comment_num));

        // reply to 赵老师's comment: the row offers a reply, not deletion
        comments(a).getExpandableListAdapter().getGroupView(0, true, null, comments(a)).performClick();
        later(150);
        assertEquals("回复赵老师：", ((TextView) a.findViewById(R.id.edit_bottom_comment)).getHint().toString());
        send(a, "一起");
        waitUntil(() -> comments(a).getExpandableListAdapter().getChildrenCount(0) == 2);
        // The reply is the fourth comment, and its startid is the id of the seeded top-level
        // comment it answers, so it joins group 0 as a second child.
        RecastRoutes.Comment reply = space.comments.get(3);
        assertEquals(space.comments.get(0).id, reply.startid);
        assertEquals("一起", reply.content);
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        SpatialHomeDetailActivity a = open(post.id);
        comments(a).getExpandableListAdapter().getGroupView(0, true, null, comments(a)).performClick();
        later(150);
        // Sending with the reply hint set but no text shows a toast at once.
        a.findViewById(R.id.btn_bottom_comment_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // 300 ms covers the 200 ms send delay, so the check below would catch a request even if it
        // were only delayed.
        later(300);
        assertFalse(server.received.contains("POST /space/comment/add"));
    }

    @Test
    public void ownCommentIsDeletedThroughTheSheet() {
        // A comment written by the signed-in user becomes group 1, and tapping its row opens the
        // delete sheet instead of a reply.
        space.comment(post, null, me.getPersonid(), me.getName(), "删掉我");
        SpatialHomeDetailActivity a = open(post.id);
        assertEquals(2, comments(a).getExpandableListAdapter().getGroupCount());
        comments(a).getExpandableListAdapter().getGroupView(1, true, null, comments(a)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.classrec_del).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, comments(a).getExpandableListAdapter().getGroupCount());
        // The server drops from three comments to two, leaving only the seeded ones.
        assertEquals(2, space.comments.size());
    }

    @Test
    public void forwardSendsTheNoteAndSaysSo() {
        SpatialHomeDetailActivity a = open(post.id);
        a.findViewById(R.id.layout_share).performClick();
        // The share button reuses the bottom comment bar with a forward-reason hint.
        assertEquals("转发理由", ((TextView) a.findViewById(R.id.edit_bottom_comment)).getHint().toString());
        send(a, "推荐");
        waitUntil(() -> "转发成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, post.forwardNum);
        // The forward is a new server post that points at the original through forwardOf, is owned
        // by the signed-in user and carries the typed note.
        RecastRoutes.Post forward = space.posts.values().stream().filter(p -> p.forwardOf == post).findFirst().get();
        assertEquals(me.getPersonid(), forward.userId);
        assertEquals("推荐", forward.forwardNote);
    }

    @Test
    public void aPostThatMayNotBeForwardedSaysSo() {
        // Set before opening so the loaded detail carries the flag; the share tap then only shows
        // a toast.
        post.showForward = false;
        SpatialHomeDetailActivity a = open(post.id);
        a.findViewById(R.id.layout_share).performClick();
        assertEquals("暂不可转发", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void attachmentOpensWithTheServersDetails() {
        // The file body "pdf bytes" is 9 bytes in UTF-8, which is the file length the detail
        // screen receives below.
        RecastRoutes.Resource res = space.netdiskFile("u9", "教案.pdf", "pdf bytes".getBytes(StandardCharsets.UTF_8));
        RecastRoutes.Post p = space.post("u9", "王老师", "res", "教案.pdf", "");
        p.resourceExt = "pdf";
        p.resourceId = res.resId;
        SpatialHomeDetailActivity a = open(p.id);
        assertEquals("教案.pdf", text(a, R.id.tv_res_name));
        a.findViewById(R.id.layout_res).performClick();
        // Tapping the attachment first fetches the resource details from the server, so the
        // started activity appears only after that round trip.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ResourcesDetailDefaultActivity.class.getName(), started.getComponent().getClassName());
        ResourcesBean bean = (ResourcesBean) started.getSerializableExtra("resourcesBean");
        // The format and length come from the server's resource details, not from the post itself.
        assertEquals("FMT01", bean.getFormat());
        assertEquals(9, bean.getFileLength());
        assertEquals(res.resId, bean.getResId());

        // With the resource gone, a second tap gets an error from the server and shows it as a
        // toast.
        space.resources.remove(res.resId);
        a.findViewById(R.id.layout_res).performClick();
        waitUntil(() -> "资源不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void titleLinkOpensThePageAndADeadLinkSaysSo() {
        RecastRoutes.Post p = space.post("u9", "王老师", "post", "春游记", "");
        p.url = "http://article.example/a/1";
        SpatialHomeDetailActivity a = open(p.id);
        // The post title is shown wrapped in 《 and 》.
        assertEquals("《春游记》", text(a, R.id.tv_post_title));
        a.findViewById(R.id.tv_post_title).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingPreviewH5Activity.class.getName(), started.getComponent().getClassName());
        // The page opens in the H5 preview with "?return=app" added to the post's URL and the
        // title bar turned off.
        assertEquals("http://article.example/a/1?return=app", started.getStringExtra("h5_url"));
        assertFalse(started.getBooleanExtra("isShowTitleBar", true));

        // With an empty URL the title tap shows a toast and starts nothing; open() counts again
        // from the current request total, so the second open waits for its own load.
        p.url = "";
        SpatialHomeDetailActivity b = open(p.id);
        b.findViewById(R.id.tv_post_title).performClick();
        assertEquals("该内容已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(b).getNextStartedActivity() == null);
    }
}
