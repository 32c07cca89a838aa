/*
 * Robolectric tests for DataReportAdapter, run against a local PlatformServer with a signed-in
 * user. setUp stores seven cards of types 3 to 9 in the greenDAO table and keeps the same list for
 * the adapter. The tests check the bound row texts, where a tap leads and the long-press delete.
 * Types 6 to 9 share one OA form, so any difference between their rows comes from the type alone.
 * tearDown stops the server that setUp started.
 */
package net.cylalix.app.eyu.tim.timApp.adapters;

import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.next;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.row;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.show;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.NewMessageListBeanDao;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.TabsRoutes;
import net.cylalix.app.eyu.tim.timApp.model.NewMessageListBean;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.netdisk.ResourcesDetailDefaultActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The data-report cards (DataReportAdapter), their tap and the long-press delete. */
@RunWith(RobolectricTestRunner.class)
public class DataReportAdapterTest {
    private static final long T0 = 1_700_000_000_000L;
    private PlatformServer server;
    private JyUser user;
    private Activity activity;
    private NewMessageListBeanDao dao;
    /**
     * The same list is inserted into the table and given to the adapter, so the delete test can
     * check both.
     */
    private List<NewMessageListBean> cards;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        user = AppTestSupport.signIn(server);
        activity = Robolectric.setupActivity(Activity.class);
        dao = DbManager.getDaoSession(EyuApplication.I).getNewMessageListBeanDao();
        // One OA form supplies every field the four form templates draw on: the head text, one
        // key/value pair, title, subTitle, subContent, config and a URL.
        JSONObject form = new JSONObject().put("head", new JSONObject().put("text", "请假审批"))
                .put("body", new JSONObject().put("form", new JSONArray().put(new JSONObject().put("key", "天数").put("value", "2")))
                        .put("title", "审批通过").put("subTitle", "人事处").put("subContent", "请到人事处签字"))
                .put("config", "01").put("appMessageUrl", "http://h5/oa?id=2");
        cards = new ArrayList<>();
        cards.add(card("m4", 4, new JSONObject().put("text", new JSONObject().put("content", "今天下午开会")), T0));
        cards.add(card("m3", 3, new JSONObject().put("link", new JSONObject().put("title", "周报").put("appMessageUrl", "http://h5/report?id=1")), T0 + 60_000));
        // The query string carries fileext, filesize=4096 and a URL-encoded fileurl. The tests
        // expect these decoded into the ResourcesBean and 4096 bytes shown as 4096/1024 =
        // "4.00KB".
        cards.add(card("m5", 5, new JSONObject().put("link", new JSONObject().put("title", "课表.xls")
                .put("appMessageUrl", "http://f/dl?fileext=xls&filesize=4096&fileurl=http%3A%2F%2Ff%2Fa.xls")), T0 + 10 * 60_000));
        cards.add(card("m6", 6, new JSONObject().put("oa", form), T0 + 11 * 60_000));
        cards.add(card("m7", 7, new JSONObject().put("oa", form), T0 + 12 * 60_000));
        cards.add(card("m8", 8, new JSONObject().put("oa", form), T0 + 13 * 60_000));
        cards.add(card("m9", 9, new JSONObject().put("oa", form), T0 + 14 * 60_000));
        // The cards are written in one transaction, and any existing rows with the same ids are
        // replaced.
        dao.insertOrReplaceInTx(cards);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static NewMessageListBean card(String id, int type, JSONObject content, long time) throws Exception {
        // The card's payload is the given object wrapped as {"content": content}.
        return new NewMessageListBean(id, type, new JSONObject().put("content", content).toString(), time, false);
    }

    @Test
    public void cardsShowEachTemplate() {
        RecyclerView rv = show(activity, new DataReportAdapter(cards));
        // The expected header is formatted in the default time zone; of these cards, only the text
        // card's expectation includes a date.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(T0));
        assertEquals(day + "|今天下午开会", texts(row(rv, 0)));
        assertEquals("周报", texts(row(rv, 1)));
        // Only the tail is pinned, so whatever texts come before the file name are not checked.
        assertTrue(texts(row(rv, 2)).endsWith("|课表.xls|4.00KB"));
        // The same form gives four layouts. Type 6 shows the head and the key/value pair, type 7
        // the head, title and subTitle, type 8 the head, subTitle and pair, and type 9 the head,
        // subTitle and subContent. The key is followed by a full-width colon.
        assertEquals("请假审批|天数：|2", texts(row(rv, 3)));
        assertEquals("请假审批|审批通过|人事处", texts(row(rv, 4)));
        assertEquals("请假审批|人事处|天数：|2", texts(row(rv, 5)));
        assertEquals("请假审批|人事处|请到人事处签字", texts(row(rv, 6)));
    }

    @Test
    public void aFileCardOpensTheFileAndOthersTheirPageThroughSingleSignOn() {
        TabsRoutes tabs = server.area(TabsRoutes.class);
        RecyclerView rv = show(activity, new DataReportAdapter(cards));
        // The file card starts its screen directly, so next() finds the intent without waiting.
        row(rv, 2).findViewById(R.id.root).performClick();
        Intent intent = next();
        assertEquals(ResourcesDetailDefaultActivity.class.getName(), intent.getComponent().getClassName());
        ResourcesBean rb = (ResourcesBean) intent.getSerializableExtra("resourcesBean");
        assertEquals("课表.xls", rb.getTitle());
        assertEquals("xls", rb.getFileExt());
        assertEquals(4096, rb.getFileLength());
        assertEquals("http://f/a.xls", rb.getDownUrl());
        assertEquals(-99, rb.getResourceType());

        // The page card's start is not immediate, so the test polls with waitUntil; the
        // one-element array carries the result out of the lambda.
        row(rv, 1).findViewById(R.id.root).performClick();
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil(() -> (started[0] = shadowOf(EyuApplication.I).getNextStartedActivity()) != null);
        assertEquals(X5BrowserActivity.class.getName(), started[0].getComponent().getClassName());
        String url = started[0].getStringExtra("url");
        // personId, loginPlatformCode and platformCode are appended to the card's URL after its
        // own query with "&".
        assertTrue(url, url.startsWith("http://h5/report?id=1&personId=" + user.getPersonid()
                + "&loginPlatformCode=330000&platformCode=330000"));
        // The 7 characters of "ticket=" are skipped; the rest must be a ticket the server recorded
        // for this user's person id.
        assertEquals(user.getPersonid(), tabs.tickets.get(url.substring(url.indexOf("ticket=") + 7)));
    }

    @Test
    public void aFileCardWithoutItsSizeStillOpensTheFile() throws Exception {
        List<NewMessageListBean> one = new ArrayList<>();
        one.add(card("m10", 5, new JSONObject().put("link", new JSONObject().put("title", "名单.doc")
                .put("appMessageUrl", "http://f/dl?fileext=doc&fileurl=http%3A%2F%2Ff%2Fb.doc")), T0));
        RecyclerView rv = show(activity, new DataReportAdapter(one));
        row(rv, 0).findViewById(R.id.root).performClick();
        Intent intent = next();
        assertEquals(ResourcesDetailDefaultActivity.class.getName(), intent.getComponent().getClassName());
        ResourcesBean rb = (ResourcesBean) intent.getSerializableExtra("resourcesBean");
        assertEquals("http://f/b.doc", rb.getDownUrl());
        // With no filesize in the query, the file length comes out as 0 and the file still opens.
        assertEquals(0, rb.getFileLength());
    }

    @Test
    public void longPressDeletesTheCard() {
        RecyclerView rv = show(activity, new DataReportAdapter(cards));
        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(row(rv, 1).findViewById(R.id.root).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling lets the dialog's option list lay out before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = (RecyclerView) dialog.findViewById(R.id.operate_text).getParent();
        assertEquals(1, options.getChildCount());
        TextView delete = (TextView) options.getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();

        assertFalse(dialog.isShowing());
        assertNull(dao.load("m3"));
        // Seven cards less the one deleted leaves 6.
        assertEquals(6, dao.count());
        // The list is laid out again after the removal; position 1 now holds the former position
        // 2, the file card.
        ChatTestSupport.relayout(rv);
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("课表.xls", ((TextView) row(rv, 1).findViewById(R.id.file_name)).getText().toString());
    }
}
