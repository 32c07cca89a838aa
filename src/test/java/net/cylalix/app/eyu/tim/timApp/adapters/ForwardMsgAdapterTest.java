/*
 * Tests ForwardMsgAdapter on nine records that ChatForwardMsg.parseJsonList parses from a JSON
 * array built in setUp. They are text, two pictures, a file, a video, a nested record, an app
 * card, a reply and an unknown type 99. The first test checks row texts and when the day line,
 * avatar, divider and end mark are shown. The second checks which activity a tap on each kind, and
 * on an avatar, starts. day and hm format in the default time zone, as the expectations need.
 */
package net.cylalix.app.eyu.tim.timApp.adapters;

import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.next;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.row;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.show;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.cylalix.app.eyu.databinding.ChatForwardItemMsgBinding;
import net.cylalix.app.eyu.tim.timApp.adapters.viewholder.ChatViewHolder;
import net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg;
import net.cylalix.app.eyu.tim.timApp.ui.ForwardMsgActivity;
import net.cylalix.app.eyu.ui.classinfo.ClassUserInfoActivity;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.netdisk.ResourcesDetailDefaultActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.app.eyu.ui.spatial.view.SpatialImagePreviewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** A forwarded chat record's rows (ForwardMsgAdapter) and their taps. */
@RunWith(RobolectricTestRunner.class)
public class ForwardMsgAdapterTest {
    private static final long T0 = 1_700_000_000_000L;
    /**
     * One day is 24 × 3600 × 1000 = 86,400,000 ms; the L suffix makes the arithmetic long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private Activity activity;
    private JSONArray records;
    private JSONArray nested;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        // This array is also the msgEntity of the 888666901 record, and tapping that row must pass
        // it on unchanged.
        nested = new JSONArray().put(record(1, "p3", "王五", T0, "里面的话"));
        records = new JSONArray()
                .put(record(1, "p1", "张三", T0, "早上好"))
                .put(record(2, "p1", "张三", T0 + 60_000, new JSONObject().put("originImageUrl", "http://p/1.jpg")))
                .put(record(3, "p2", "李四", T0 + 120_000, new JSONObject().put("fileType", "doc").put("fileName", "计划.doc")
                        .put("fileSize", 3 * 1024 * 1024).put("fileUrl", "http://f/plan.doc")))
                .put(record(7, "p2", "李四", T0 + DAY, new JSONObject().put("duration", 9).put("videoUrl", "http://v/1.mp4")))
                .put(record(888666901, "p2", "李四", T0 + DAY, nested))
                .put(record(888666899, "p2", "李四", T0 + DAY, new JSONObject().put("title", "作业").put("desc", "每日作业")
                        .put("redirectUrl", "http://apps/hw")))
                .put(record(888666900, "p2", "李四", T0 + DAY, "引用的回复"))
                .put(record(2, "p2", "李四", T0 + DAY, new JSONObject().put("originImageUrl", "http://p/2.jpg")))
                .put(record(99, "p2", "李四", T0 + DAY, "?"));
    }

    /**
     * The msgEntity may be a string, an object or an array, depending on the type.
     */
    private static JSONObject record(int type, String senderId, String name, long time, Object entity) throws Exception {
        return new JSONObject().put("msgType", type).put("senderId", senderId).put("senderName", name)
                .put("senderLoginPlatformCode", "330000").put("msgTime", time).put("msgEntity", entity);
    }

    /**
     * Each call parses the records again and shows them through a new adapter.
     */
    private RecyclerView list() throws Exception {
        return show(activity, new ForwardMsgAdapter(ChatForwardMsg.parseJsonList(records.toString())));
    }

    private static ChatForwardItemMsgBinding binding(RecyclerView rv, int position) {
        return (ChatForwardItemMsgBinding) ((ChatViewHolder) rv.findViewHolderForAdapterPosition(position)).getMainBinding();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private static String hm(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    @Test
    public void recordsShowSenderDayAndContent() throws Exception {
        RecyclerView rv = list();
        assertEquals(day(T0) + "|张三|" + hm(T0) + "|早上好", texts(row(rv, 0)));
        assertEquals(View.VISIBLE, binding(rv, 0).leftAvatar.getVisibility());
        // the same sender on the same day: no day line, no avatar (its place is kept)
        assertEquals("张三|" + hm(T0 + 60_000), texts(row(rv, 1)));
        assertEquals(View.INVISIBLE, binding(rv, 1).leftAvatar.getVisibility());
        // A new sender, even on the same day, shows the avatar again.
        assertEquals("李四|" + hm(T0 + 120_000) + "|计划.doc|3.00MB", texts(row(rv, 2)));
        assertEquals(View.VISIBLE, binding(rv, 2).leftAvatar.getVisibility());
        // a new day shows its date
        assertEquals(day(T0 + DAY) + "|李四|" + hm(T0 + DAY) + "|0:09", texts(row(rv, 3)));
        assertTrue(texts(row(rv, 4)).endsWith("|聊天记录|王五: 里面的话"));
        assertTrue(texts(row(rv, 5)).endsWith("|作业|每日作业"));
        assertTrue(texts(row(rv, 6)).endsWith("|引用的回复"));
        assertTrue(texts(row(rv, 8)).endsWith("|未知消息"));
        // a line under records followed on the same day; the end mark under the last one only
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) binding(rv, 1).container.getParent()).getChildAt(2).getVisibility());
        assertEquals(View.GONE, ((android.view.ViewGroup) binding(rv, 2).container.getParent()).getChildAt(2).getVisibility());
        // The row root's last child is the end mark: visible on row 8, the last of nine, and GONE
        // on row 0.
        android.view.ViewGroup last = (android.view.ViewGroup) row(rv, 8);
        assertEquals(View.VISIBLE, last.getChildAt(last.getChildCount() - 1).getVisibility());
        android.view.ViewGroup first = (android.view.ViewGroup) row(rv, 0);
        assertEquals(View.GONE, first.getChildAt(first.getChildCount() - 1).getVisibility());
    }

    @Test
    public void tapsOpenPicturesVideosFilesRecordsAppsAndSenders() throws Exception {
        RecyclerView rv = list();
        binding(rv, 7).container.performClick();
        Intent intent = next();
        assertEquals(SpatialImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping row 7, the second picture, passes every picture URL in record order. The index
        // is 1 among the pictures, not adapter position 7.
        assertEquals(Arrays.asList("http://p/1.jpg", "http://p/2.jpg"), intent.getStringArrayListExtra("urls"));
        assertEquals(1, intent.getIntExtra("index", -1));

        binding(rv, 3).container.performClick();
        intent = next();
        // A video opens an implicit ACTION_VIEW intent on its videoUrl, not an activity of the
        // app.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://v/1.mp4"), intent.getData());

        binding(rv, 2).container.performClick();
        intent = next();
        assertEquals(ResourcesDetailDefaultActivity.class.getName(), intent.getComponent().getClassName());
        ResourcesBean rb = (ResourcesBean) intent.getSerializableExtra("resourcesBean");
        assertEquals("计划.doc", rb.getTitle());
        assertEquals("doc", rb.getFileExt());
        assertEquals(3 * 1024 * 1024, rb.getFileLength());
        assertEquals("http://f/plan.doc", rb.getDownUrl());

        binding(rv, 4).container.performClick();
        intent = next();
        assertEquals(ForwardMsgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(nested.toString(), intent.getStringExtra("json"));

        binding(rv, 5).container.performClick();
        intent = next();
        assertEquals(X5BrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The app card's redirectUrl is passed as is, with no parameters appended.
        assertEquals("http://apps/hw", intent.getStringExtra("url"));

        binding(rv, 2).leftAvatar.performClick();
        intent = next();
        assertEquals(ClassUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        // An avatar tap opens the sender's info with the record's senderId, p2 for row 2.
        assertEquals("p2", intent.getStringExtra("personId"));
    }
}
