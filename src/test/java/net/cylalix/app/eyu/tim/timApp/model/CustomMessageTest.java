/*
 * Checks, under Robolectric against a local platform server with a signed-in user, how
 * CustomMessage turns a type and a JSON payload into an IM custom element and back. It also checks
 * the summary line each decoded message gives, and how ChatAdapter and showMessage draw its bubble
 * and start activities on a tap. Most cases go through received, which encodes with the sending
 * constructor, delivers the message into group g1 under a sender id and wraps it with the
 * receiving constructor. raw skips the encoding to feed in payloads that no type produces. Bubble
 * checks render rows with bubbles, flatten their visible text with shown and read the started
 * activity with next, which runs the main looper first.
 */
package net.cylalix.app.eyu.tim.timApp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.GuidanceExtraBean;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapter;
import net.cylalix.app.eyu.ui.article.ArticleDetailActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Custom IM messages (CustomMessage): encoding and decoding, summaries and chat bubbles. */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no server state carries over between
     * tests.
     */
    private PlatformServer server;
    private String me;
    private Activity activity;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        JyUser user = AppTestSupport.signIn(server);
        // The signed-in user's IM identifier: platform code followed by person id. Passing it as
        // sender makes a message one's own, which switches summaries to the 您 forms and bubbles to
        // the right panel.
        me = user.getLoginPlatformCode() + user.getPersonid();
        // A bare activity that only serves as context for the adapter and as the starting point of
        // the detail screens.
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The message as its receiver gets it: sent by sender (me for one's own) and decoded. */
    private static CustomMessage received(CustomMessage.Type type, String data, String sender) {
        // Encoding with the sending constructor decides the bytes, so the receiving side sees
        // exactly what the app would send for this type and data.
        TIMMessage msg = new CustomMessage(type, data).getMessage();
        // Delivery happens before the receiving constructor wraps the message, so the sender is
        // set; the sender decides the 您 forms and the panel side.
        TIMManager.getInstance().deliver(TIMConversationType.Group, "g1", sender, msg);
        return new CustomMessage(msg);
    }

    /**
     * Builds the custom element by hand, so the payload bytes are exactly the given string, for
     * payloads no CustomMessage type would encode; the sender is never me.
     */
    private static CustomMessage raw(String payload) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(payload.getBytes());
        msg.addElement(elem);
        TIMManager.getInstance().deliver(TIMConversationType.Group, "g1", "330000p2", msg);
        return new CustomMessage(msg);
    }

    @Test
    public void eachTypeDecodesAsItWasSent() {
        // One payload per type, each of which must decode back to that same type. DISCUSSIONLOOK
        // and TYPING send null data. PAUSE and ORDINARYGROUP both carry type 2 yet decode apart,
        // so decoding cannot rest on the type field alone.
        Object[][] cases = {
                {CustomMessage.Type.TIP, "{}"}, {CustomMessage.Type.FORWARD, "{}"}, {CustomMessage.Type.ARTICLE, "{}"},
                {CustomMessage.Type.RESOURCE, "{}"}, {CustomMessage.Type.DISCUSSIONLOOK, null}, {CustomMessage.Type.TYPING, null},
                {CustomMessage.Type.CREATE, "{\"type\":1}"}, {CustomMessage.Type.PAUSE, "{\"type\":2}"},
                {CustomMessage.Type.OPENGROUP, "{\"type\":3}"}, {CustomMessage.Type.SETTIME, "{\"type\":4}"},
                {CustomMessage.Type.NOTICE_1, "{\"type\":9}"}, {CustomMessage.Type.NOTICE_2, "{\"type\":7}"},
                {CustomMessage.Type.NOTICE_3, "{\"type\":16}"}, {CustomMessage.Type.WORK, "{\"type\":91}"},
                {CustomMessage.Type.FRIENDCIRCLE, "{\"type\":99}"}, {CustomMessage.Type.CLASS, "{\"type\":38}"},
                {CustomMessage.Type.ORDINARYGROUP, "{\"type\":2}"}, {CustomMessage.Type.GROUP_NOTIFY, "{}"},
                {CustomMessage.Type.DISCUSS_MAIN, "{}"}, {CustomMessage.Type.DISCUSS_PRAISE, "{}"},
                {CustomMessage.Type.DISCUSS_COMMENT, "{}"}, {CustomMessage.Type.RECOMMEND, "{}"},
                {CustomMessage.Type.QUOTE, "{}"}, {CustomMessage.Type.MESSAGE_FORWARD, "[]"},
                {CustomMessage.Type.COMMONTIP, "{}"},
        };
        for (Object[] c : cases) {
            // Each case is sent by another member; a case that decodes to a different type fails
            // showing the expected and actual types.
            assertEquals(c[0], received((CustomMessage.Type) c[0], (String) c[1], "330000p2").getType());
        }
        // what no type matches
        assertEquals(CustomMessage.Type.UNDEFINED, received(CustomMessage.Type.ADD_MEMBERS, "{}", "330000p2").getType());
        // Like the ADD_MEMBERS message just before, a payload whose userAction matches no type
        // decodes as UNDEFINED, as does an ORDINARYGROUP payload with the unknown type 5.
        assertEquals(CustomMessage.Type.UNDEFINED, raw("{\"userAction\":1234}").getType());
        assertEquals(CustomMessage.Type.UNDEFINED, received(CustomMessage.Type.ORDINARYGROUP, "{\"type\":5}", "330000p2").getType());
        // Text that is not JSON, and a WORK payload whose type is 1 rather than 91, fall through
        // to TYPING rather than UNDEFINED.
        assertEquals(CustomMessage.Type.TYPING, raw("not json").getType());
        assertEquals(CustomMessage.Type.TYPING, received(CustomMessage.Type.WORK, "{\"type\":1}", "330000p2").getType());
        // The sent data of a TYPING message carries the input-status marker whatever string was
        // passed in.
        assertTrue(received(CustomMessage.Type.TYPING, "x", me).getData().contains("\"EIMAMSG_InputStatus_Ing\""));
    }

    @Test
    public void summariesNameWhatHappened() throws Exception {
        // One's own announcement edit reads in the 您 form; the announcement text itself is not
        // part of the summary.
        assertEquals("您修改了群公告", received(CustomMessage.Type.GROUP_NOTIFY, "{\"content\":\"x\"}", me).getSummary());
        assertEquals("[资源]", received(CustomMessage.Type.RESOURCE, "{}", "330000p2").getSummary());
        assertEquals("[文章]", received(CustomMessage.Type.ARTICLE, "{}", "330000p2").getSummary());
        // RECOMMEND is summarised by its title field and QUOTE by its text field.
        assertEquals("作业", received(CustomMessage.Type.RECOMMEND, "{\"title\":\"作业\"}", "330000p2").getSummary());
        assertEquals("同意", received(CustomMessage.Type.QUOTE, "{\"text\":\"同意\"}", "330000p2").getSummary());
        // A forwarded-history payload is a JSON array. The summary takes the desc of its first
        // entry and falls back to the fixed label when the array is empty.
        assertEquals("张三和李四的聊天记录",
                received(CustomMessage.Type.MESSAGE_FORWARD, "[{\"desc\":\"张三和李四的聊天记录\"}]", "330000p2").getSummary());
        assertEquals("[聊天记录]", received(CustomMessage.Type.MESSAGE_FORWARD, "[]", "330000p2").getSummary());
        assertEquals("当前版本不支持该消息类型，请升级后查看", raw("{\"userAction\":1234}").getSummary());
        // a message being sent has no decoded data yet
        assertEquals("", new CustomMessage(CustomMessage.Type.TIP, "{}").getSummary());

        // Thirteen members, the first of them me, to check where invite summaries are cut off.
        JSONArray members = new JSONArray();
        for (int i = 1; i <= 13; i++) {
            members.put(new JSONObject().put("identify", i == 1 ? me : "330000q" + i).put("personName", "人" + i));
        }
        String invite = new JSONObject().put("type", 1).put("members", members).toString();
        assertEquals("您邀请人2、人3、人4、人5、人6、人7、人8、人9、人10、人11、人12、人13等13人加入了群聊",
                received(CustomMessage.Type.ORDINARYGROUP, invite, me).getSummary());
        members.put(new JSONObject().put("identify", "330000q14").put("personName", "人14"));
        String summary = received(CustomMessage.Type.ORDINARYGROUP,
                new JSONObject().put("type", 1).put("members", members).toString(), "330000q14").getSummary();
        assertEquals("邀请您、人2、人3、人4、人5、人6、人7、人8、人9、人10、人11、人12等14人加入了群聊", summary);
        // Type 2 with personId equal to me reads as my joining by QR code.
        assertEquals("您通过扫描二维码加入了群聊",
                received(CustomMessage.Type.ORDINARYGROUP, "{\"type\":2,\"personId\":\"" + me + "\"}", me).getSummary());
        // Type 3 with on_off false reports the owner closing QR joining; the personId does not
        // enter the text.
        assertEquals("群主已关闭扫码入群功能",
                received(CustomMessage.Type.ORDINARYGROUP, "{\"type\":3,\"on_off\":false,\"personId\":\"x\"}", "330000p2").getSummary());

        // COMMONTIP payloads keyed by type. Status 1 or 0 selects the opened or closed wording,
        // and name supplies the muted member. Type 10 names me as 您 instead of my personName 张老师
        // and takes its total from count, 3, not from the two listed members. Type 1 without data
        // gives an empty summary, and the unknown type 11 gives the upgrade notice.
        String[][] tips = {
                {"{\"type\":1,\"data\":{\"status\":1}}", "群主已开启“仅群主可管理”功能，仅群主可以修改群名称、编辑群公告"},
                {"{\"type\":2,\"data\":{\"status\":0}}", "群主已关闭“群聊邀请确认”功能"},
                {"{\"type\":3,\"data\":{\"status\":1}}", "群主开启“仅群主可@所有人”功能，群成员不能@所有人"},
                {"{\"type\":5}", "群主已关闭“全员禁言”"},
                {"{\"type\":6,\"name\":\"王五\"}", "王五已被管理员禁言"},
                {"{\"type\":7,\"name\":\"王五\"}", "王五已被管理员解除禁言"},
                {"{\"type\":10,\"operatorName\":\"李四\",\"count\":3,\"members\":[{\"identify\":\"" + me
                        + "\",\"personName\":\"张老师\"},{\"identify\":\"330000q2\",\"personName\":\"王五\"}]}", "李四邀请您、王五等3人加入了群聊"},
                {"{\"type\":1}", ""},
                {"{\"type\":11}", "当前版本不支持该消息类型，请升级后查看"},
        };
        for (String[] t : tips) {
            // The payload doubles as the assertion message, so a failing row can be identified.
            assertEquals(t[0], t[1], received(CustomMessage.Type.COMMONTIP, t[0], "330000p2").getSummary());
        }

        // The IM login user with its first six characters dropped, the form in which the recall
        // payload's personId is compared. Matching it gives the 您 recall line, while any other
        // personId quotes UserName.
        String mine = TIMManager.getInstance().getLoginUser().substring(6);
        assertEquals("您撤回了一条消息",
                received(CustomMessage.Type.DISCUSS_MAIN, "{\"type\":1,\"personId\":\"" + mine + "\"}", me).getSummary());
        assertEquals("\"李四\"撤回了一条消息",
                received(CustomMessage.Type.DISCUSS_MAIN, "{\"type\":1,\"personId\":\"p2\",\"UserName\":\"李四\"}", "330000p2").getSummary());
        // Without a recall type, an attached file with ext JPG in upper case summarises as an
        // image, a Title is used as is, and an empty object gives an empty string.
        assertEquals("[图片]", received(CustomMessage.Type.DISCUSS_MAIN, "{\"Files\":[{\"ext\":\"JPG\"}]}", "330000p2").getSummary());
        assertEquals("讨论", received(CustomMessage.Type.DISCUSS_MAIN, "{\"Title\":\"讨论\"}", "330000p2").getSummary());
        assertEquals("", received(CustomMessage.Type.DISCUSS_MAIN, "{}", "330000p2").getSummary());
    }

    /**
     * Renders each message in turn through ChatAdapter.getView, handing back the previous row as
     * convertView, and returns the row of the last message. With several messages, that row has
     * been recycled through every earlier one.
     */
    private View bubbles(CustomMessage... messages) {
        ChatAdapter adapter = new ChatAdapter(activity, new ArrayList<>(Arrays.asList(messages)));
        FrameLayout parent = new FrameLayout(activity);
        View row = null;
        for (int i = 0; i < messages.length; i++) {
            row = adapter.getView(i, row, parent);
        }
        return row;
    }

    /**
     * Flattens a view tree depth first into its visible, non-empty TextView texts joined by |. A
     * view that is not VISIBLE hides its whole subtree, and empty texts add no separator; a
     * resource bubble, for example, gives name|size.
     */
    private static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = shown(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) out.append(out.length() > 0 ? "|" : "").append(child);
            }
        }
        return out.toString();
    }

    private static Intent next() {
        // Clicks post their work, so the main looper runs first. The application shadow then hands
        // out the next started activity, or null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(EyuApplication.I).getNextStartedActivity();
    }

    @Test
    public void bubblesShowResourcesArticlesNoticesAndTips() throws Exception {
        // fileSize 2048 is expected as 2.00KB, that is 2048 / 1024 shown with two decimals.
        String file = "{\"fileName\":\"教案.pdf\",\"fileType\":\"pdf\",\"fileSize\":2048,\"fileDownUrl\":\"http://f/a.pdf\"}";
        // Sent by me, so only the right panel shows and the tap target is rightMessage.
        View row = bubbles(received(CustomMessage.Type.RESOURCE, file, me));
        assertEquals("教案.pdf|2.00KB", shown(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rightPanel).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.leftPanel).getVisibility());
        row.findViewById(R.id.rightMessage).performClick();
        Intent intent = next();
        assertEquals(ResourcesDetailDefaultActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen gets a serialized ResourcesBean whose download URL comes from
        // fileDownUrl.
        assertEquals("http://f/a.pdf", ((ResourcesBean) intent.getSerializableExtra("resourcesBean")).getDownUrl());

        // From another member the bubble sits on the left; an mp4 file opens the same detail
        // screen with format FMT04.
        row = bubbles(received(CustomMessage.Type.RESOURCE, "{\"fileName\":\"课\",\"fileType\":\"mp4\",\"fileSize\":1}", "330000p2"));
        assertEquals(View.GONE, row.findViewById(R.id.rightPanel).getVisibility());
        row.findViewById(R.id.leftMessage).performClick();
        assertEquals("FMT04", ((ResourcesBean) next().getSerializableExtra("resourcesBean")).getFormat());

        // A url-type resource shows its name with the link label. Its view URL points at the
        // article page with both articleId and platformCode, so a tap opens ArticleDetailActivity
        // instead of a browser.
        row = bubbles(received(CustomMessage.Type.RESOURCE,
                "{\"fileName\":\"文章\",\"fileType\":\"url\",\"fileViewUrl\":\"http://c/article_normal_others.html?articleId=a1&platformCode=330000\"}", "330000p2"));
        assertEquals("文章|链接", shown(row));
        row.findViewById(R.id.leftMessage).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), next().getComponent().getClassName());

        // ARTICLE data nests its content as a JSON string inside JSON. The bubble trims the title
        // ' 春游 ' to 春游, and a tap opens the url in X5BrowserActivity.
        String article = new JSONObject().put("content", new JSONObject().put("title", " 春游 ").put("content", "周五出发")
                .put("url", "http://c/spring").toString()).toString();
        row = bubbles(received(CustomMessage.Type.ARTICLE, article, "330000p2"));
        assertEquals("春游|周五出发", shown(row));
        row.findViewById(R.id.leftMessage).performClick();
        intent = next();
        assertEquals(X5BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://c/spring", intent.getStringExtra("url"));

        // notify true appends a second line, @所有人, to the announcement text.
        row = bubbles(received(CustomMessage.Type.GROUP_NOTIFY, "{\"content\":\"明天放假\",\"notify\":true}", "330000p2"));
        assertEquals("群公告|明天放假\n@所有人", shown(row));

        // A TIP shows as a single line, with the left panel gone.
        row = bubbles(received(CustomMessage.Type.TIP, "{\"content\":\"请按时交作业\"}", "330000p2"));
        assertEquals("请按时交作业", shown(row));
        assertEquals(View.GONE, row.findViewById(R.id.leftPanel).getVisibility());

        // On a bubble, the QR-join switch with on_off true shows the opened wording.
        row = bubbles(received(CustomMessage.Type.ORDINARYGROUP, "{\"type\":3,\"on_off\":true,\"personId\":\"x\"}", "330000p2"));
        assertEquals("群主已开启扫码入群功能", shown(row));

        row = bubbles(raw("{\"userAction\":1234}"));
        assertEquals("当前版本不支持该消息类型，请升级后查看", shown(row));

        // a recycled row drops the bubble of the message shown before
        row = bubbles(received(CustomMessage.Type.RESOURCE, file, me), received(CustomMessage.Type.TIP, "{\"content\":\"好\"}", me));
        // The tip row is the one recycled after the resource bubble; only 好 remains visible, so
        // nothing of the file bubble is left behind.
        assertEquals("好", shown(row));
    }

    @Test
    public void aTipOnAListHolderShowsAsALine() {
        // Inflates the chat row directly and drives CustomMessage.showMessage through a
        // BaseViewHolder, without ChatAdapter.
        View row = activity.getLayoutInflater().inflate(R.layout.chat_item_message, new FrameLayout(activity), false);
        BaseViewHolder holder = new BaseViewHolder(row);
        received(CustomMessage.Type.TIP, "{\"content\":\"请按时交作业\"}", "330000p2").showMessage(holder, activity);
        // The tip text goes to systemMessage, which is made visible, while leftMessage is hidden.
        assertEquals("请按时交作业", ((TextView) row.findViewById(R.id.systemMessage)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.systemMessage).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.leftMessage).getVisibility());
    }

    @Test
    public void aResourceOpensInTheViewerItsKindNeeds() {
        // The message content plays no part here; goTOResourcesDetail picks the screen from the
        // bean's file extension.
        CustomMessage message = received(CustomMessage.Type.RESOURCE, "{}", "330000p2");
        ResourcesBean picture = new ResourcesBean();
        picture.setFileExt("png");
        // A png opens the default detail screen with format FMT02.
        message.goTOResourcesDetail(picture, activity);
        Intent intent = next();
        assertEquals(ResourcesDetailDefaultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("FMT02", ((ResourcesBean) intent.getSerializableExtra("resourcesBean")).getFormat());
        ResourcesBean link = new ResourcesBean();
        link.setFileExt("url");
        link.setPrevUrl("http://c/page");
        // A url bean for a plain page opens the browser on its preview URL.
        message.goTOResourcesDetail(link, activity);
        intent = next();
        assertEquals(X5BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://c/page", intent.getStringExtra("url"));
        ResourcesBean article = new ResourcesBean();
        article.setFileExt("url");
        // Compare the resource bubble, whose article URL also carried platformCode and opened
        // ArticleDetailActivity.
        article.setPrevUrl("http://c/article_normal_others.html?articleId=a1");
        message.goTOResourcesDetail(article, activity);
        assertNull("an article link without its platform opens nothing", next());
    }

    @Test
    public void aResourcePayloadBecomesItsExtraBean() {
        // For fileType url, the view URL fills both the file URL and the download URL, and the
        // size stays 0.
        GuidanceExtraBean link = CustomMessage.convertToGuidanceExtraBean("{\"fileType\":\"url\",\"fileViewUrl\":\"v\"}");
        assertEquals("v", link.getFileUrl());
        assertEquals("v", link.getDownloadUrl());
        assertEquals(0, link.getResourceSize());
        // For other types, fileDownUrl fills both URLs, fileViewUrl becomes the preview, and the
        // string "1024" in fileSize is parsed to the number 1024.
        GuidanceExtraBean file = CustomMessage.convertToGuidanceExtraBean(
                "{\"fileType\":\"doc\",\"fileViewUrl\":\"v\",\"fileDownUrl\":\"d\",\"fileSize\":\"1024\",\"reSourceId\":\"r\"}");
        assertEquals("d", file.getFileUrl());
        assertEquals("d", file.getDownloadUrl());
        assertEquals("v", file.getFilePreUrl());
        assertEquals(1024, file.getResourceSize());
        assertEquals("r", file.getResourceId());
        // An empty payload yields null rather than an empty bean.
        assertNull(CustomMessage.convertToGuidanceExtraBean(""));
    }
}
