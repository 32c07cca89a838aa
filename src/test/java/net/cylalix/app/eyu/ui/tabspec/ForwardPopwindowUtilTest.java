/*
 * Robolectric tests for the forward screen ForwardPopwindowUtil and for the tab rows on
 * DongTDetailActivity. setUp seeds a post and registers a Listener on the default EventBus, which
 * records the type of each RefreshMsg and each SimpleMessage into the events list; tearDown
 * unregisters it before stopping the server, so tests do not see one another's events. bean()
 * copies the post's fields into the SpatialBean the screen takes, and open() starts the screen
 * from the Intent that getInstance starts. Taps go through click(), which idles the main looper
 * after each one.
 */
package net.cylalix.app.eyu.ui.tabspec;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.RecastRoutes;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialBean;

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

@RunWith(RobolectricTestRunner.class)
public class ForwardPopwindowUtilTest {
    private PlatformServer server;
    private RecastRoutes space;
    private JyUser me;
    private RecastRoutes.Post post;
    /**
     * Filled by the listener's handlers and read by the first test, which waits for three entries.
     */
    private final List<Object> events = new ArrayList<>();

    public class Listener {
        @Subscribe
        public void onRefresh(DongTDetailActivity.RefreshMsg msg) {
            // Only the message type is kept, so the test can check which refresh kinds were sent.
            events.add(msg.type);
        }

        @Subscribe
        public void onMessage(SimpleTitleFragment.SimpleMessage msg) {
            events.add(msg);
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        me = AppTestSupport.signIn(server);
        space = server.area(RecastRoutes.class);
        post = space.post("u9", "王老师", "msg", "春游", "今天去春游");
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        server.stop();
    }

    /** A tap; ButterKnife takes the next tap only once the main looper has run. */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SpatialBean bean() {
        SpatialBean bean = new SpatialBean();
        bean.id = post.id;
        bean.typeName = post.typeName;
        bean.title = post.title;
        bean.content = post.content;
        bean.showForward = post.showForward;
        return bean;
    }

    /** Starts the screen as getInstance does. */
    private ForwardPopwindowUtil open(SpatialBean bean) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForwardPopwindowUtil.getInstance(host, bean, me);
        return Robolectric.buildActivity(ForwardPopwindowUtil.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void forwardWithANoteAlsoCommentsAndTellsTheOtherScreens() {
        ForwardPopwindowUtil a = open(bean());
        assertEquals("春游", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        ((EditText) a.findViewById(R.id.et_content)).setText("值得一看");
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        click(a.findViewById(R.id.tv_forward));
        waitUntil(a::isFinishing);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, post.forwardNum);
        // A forward with a comment sends three events: RefreshMsg types 0 and 1 and the
        // MSG_SEND_SPAITL message.
        waitUntil(() -> events.size() == 3);
        assertTrue(events.contains(0) && events.contains(1));
        assertTrue(events.contains(SimpleTitleFragment.SimpleMessage.MSG_SEND_SPAITL));
        // The note becomes the first comment on the server, written by the signed-in user.
        RecastRoutes.Comment comment = space.comments.get(0);
        assertEquals(me.getPersonid(), comment.userId);
        assertEquals("值得一看", comment.content);
    }

    @Test
    public void aPostThatMayNotBeForwardedIsRefusedHere() {
        SpatialBean bean = bean();
        // With showForward false the screen refuses on its own: a toast is shown, the screen stays
        // open and no forward request reaches the server.
        bean.showForward = false;
        ForwardPopwindowUtil a = open(bean);
        click(a.findViewById(R.id.tv_forward));
        assertEquals("所选内容不可转发", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(server.received.contains("POST /space/forward/add"));
    }

    @Test
    public void aRefusedForwardShowsWhyAndMayBeTriedAgain() {
        ForwardPopwindowUtil a = open(bean());
        // Removing the post makes the server refuse the forward; putting it back lets the second
        // tap succeed, so a failure leaves the screen open and able to retry.
        space.posts.remove(post.id);
        click(a.findViewById(R.id.tv_forward));
        waitUntil(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        space.posts.put(post.id, post);
        click(a.findViewById(R.id.tv_forward));
        waitUntil(a::isFinishing);
    }

    @Test
    public void theNoteIsHeldTo140Characters() {
        ForwardPopwindowUtil a = open(bean());
        EditText note = a.findViewById(R.id.et_content);
        StringBuilder text = new StringBuilder();
        // Builds 141 characters; 140 are set, and then inserting one more at the end hits the
        // limit.
        for (int i = 0; i < 141; i++) {
            text.append('字');
        }
        note.setText(text.substring(1));
        note.setSelection(140);
        note.getText().insert(140, "字");
        assertEquals("限140字", ShadowToast.getTextOfLatestToast());
        // The insert is rejected with a toast, so the note stays at 140 characters.
        assertEquals(140, note.getText().length());
    }

    @Test
    public void postDetailTabsSelectTogetherInBothRows() {
        DongTDetailActivity a = Robolectric.buildActivity(DongTDetailActivity.class).setup().get();
        assertTrue(a.findViewById(R.id.tv_tab0).isSelected());
        // Tapping the second tab in the floating row also selects the matching tab in the main row
        // and deselects tab 0.
        click(a.findViewById(R.id.tv_tab2_flow));
        assertTrue(a.findViewById(R.id.tv_tab2).isSelected());
        assertTrue(a.findViewById(R.id.tv_tab2_flow).isSelected());
        assertFalse(a.findViewById(R.id.tv_tab0).isSelected());
    }
}
