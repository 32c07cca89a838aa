/*
 * Robolectric tests drive ChooseContactActivity, the screen for choosing where shared content
 * goes. The content is a picture path, forwarded chat messages, a combined chat record or a
 * netdisk resource. setUp starts the platform test server, signs a user in, stores one contact,
 * one group and one discussion, and delivers a message to each so that the activity lists all
 * three as recent chats. Each test starts the activity with an intent, waits for those rows, taps
 * a row or button, and confirms the AlertDialog. It then reads back the IM conversation, the next
 * started activity, the toast or the server's request log. tearDown idles the main looper,
 * destroys the controller if one was built, and stops the server.
 */
package net.cylalix.app.eyu.ui.addressbook;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.greendao.DaoSession;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;
import net.cylalix.app.eyu.tim.timApp.model.ClassMessageBean;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;
import net.cylalix.app.eyu.tim.timApp.model.CustomMessage;
import net.cylalix.app.eyu.tim.timApp.ui.C2CChatActivity;
import net.cylalix.app.eyu.tim.timApp.ui.GroupChatActivity;
import net.cylalix.app.eyu.ui.contact_v6.V6SelectContactActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseContactActivityTest {
    /**
     * Each test gets fresh values from setUp; the server is stopped in tearDown.
     */
    private PlatformServer server;
    private JyUser user;
    private String peer;
    /**
     * This stays null when a test never builds the activity, which is why tearDown checks it
     * before calling destroy.
     */
    private ActivityController<ChooseContactActivity> controller;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        user = AppTestSupport.signIn(server);
        DaoSession db = EyuApplication.I.getDaoSession();
        Contact wang = new Contact();
        wang.setPersonId("p9");
        wang.setName("王老师");
        wang.setZimu("W");
        db.getContactDao().insert(wang);
        CommonGroupBean group = new CommonGroupBean();
        group.setGroupId("g1");
        group.setGroupName("三年级群");
        db.getCommonGroupBeanDao().insertOrReplace(group);
        ClassMessageBean discussion = new ClassMessageBean();
        discussion.setDiscussionId("d1");
        discussion.setSubject("数学讨论");
        db.getClassMessageBeanDao().insertOrReplace(discussion);
        // The C2C peer id is the signed-in user's platform code followed by the contact's personId
        // p9, and the tests below expect the activity to address the contact by this id.
        peer = user.getLoginPlatformCode() + "p9";
        deliver(TIMConversationType.C2C, peer);
        deliver(TIMConversationType.Group, "g1");
        // Each conversation gets one message delivered in advance, so every sent or forwarded
        // message later makes a count of 2.
        deliver(TIMConversationType.Group, "d1");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    /**
     * This builds a message whose only element is a custom element holding "{}" and delivers it
     * from "someone". The message is returned so that a test can compare later elements against
     * it.
     */
    private static TIMMessage deliver(TIMConversationType type, String to) {
        TIMMessage m = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData("{}".getBytes());
        m.addElement(elem);
        TIMManager.getInstance().deliver(type, to, "someone", m);
        return m;
    }

    /**
     * The list is returned right after getMessage, so this helper relies on the callback having
     * run by then; errors are ignored and simply leave the list empty.
     */
    private static List<TIMMessage> messages(TIMConversationType type, String to) {
        List<TIMMessage> found = new ArrayList<>();
        TIMManager.getInstance().getConversation(type, to).getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                found.addAll(list);
            }
        });
        return found;
    }

    private ChooseContactActivity start(Intent intent) {
        intent.setClass(EyuApplication.I, ChooseContactActivity.class);
        // setup runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup();
        ChooseContactActivity activity = controller.get();
        // The wait for at least three rows covers the three conversations delivered in setUp.
        waitUntil(() -> rows(activity).size() >= 3);
        return activity;
    }

    /** The recent list's rows as laid out, by name. */
    private static List<View> rows(ChooseContactActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * This clicks the first laid-out row whose name text equals the given name exactly, and it
     * fails the test if there is none.
     */
    private static void tapRow(ChooseContactActivity activity, String name) {
        for (View row : rows(activity)) {
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * This returns the latest AlertDialog's title and clicks its positive button. The main looper
     * is then idled so that work posted by the click runs before the caller asserts.
     */
    private static String confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String title = shadowOf(dialog).getTitle().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    private static Intent next(ChooseContactActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The file holds 300 zero bytes and is not a decodable image; only its path is checked.
     */
    private File picture() throws IOException {
        File file = new File(EyuApplication.I.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[300]);
        }
        return file;
    }

    @Test
    public void shareAPictureIntoARecentChatThenOpenIt() throws IOException {
        File picture = picture();
        ChooseContactActivity activity = start(new Intent().putExtra("imageUri", picture.getAbsolutePath()));
        assertEquals("选择接收人", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        // names is passed as the assertion message, so a failure shows which rows were actually
        // there.
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("王老师", "三年级群", "数学讨论")));

        tapRow(activity, "王老师");
        assertEquals("发送给：王老师", confirm());
        List<TIMMessage> sent = messages(TIMConversationType.C2C, peer);
        // The count is the message from setUp plus the picture, and the picture sits at index 0,
        // so the newest message is expected to come first.
        assertEquals(2, sent.size());
        assertEquals(picture.getAbsolutePath(), ((TIMImageElem) sent.get(0).getElement(0)).getPath());
        Intent chat = next(activity);
        assertEquals(C2CChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer, chat.getStringExtra("identify"));
        assertEquals("王老师", chat.getStringExtra("name"));
        // After a confirmed send, the activity opens the chat with the chosen peer and finishes
        // itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forwardChatMessagesToADiscussion() {
        // A fresh message in g1 supplies a real msgId, which the ChatMessage refers to so that the
        // activity can find the message to forward.
        TIMMessage original = deliver(TIMConversationType.Group, "g1");
        ChatMessage message = new ChatMessage();
        message.setMsgId(original.getMsgId());
        message.setPeer("g1");
        message.setMsgType(1);
        message.setContent("明天交作业");
        ArrayList<ChatMessage> list = new ArrayList<>();
        list.add(message);
        ChooseContactActivity activity = start(new Intent().putExtra("ChatMessageList", list));
        // For a list of chat messages, both the netdisk save row and the publish row are expected
        // to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.con_upload_to_resource).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.con_upload_to_spatial).getVisibility());

        tapRow(activity, "数学讨论");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("明天交作业", shadowOf(dialog).getMessage().toString());
        assertEquals("发送给：数学讨论", confirm());
        assertTrue(activity.isFinishing());
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        List<TIMMessage> forwarded = messages(TIMConversationType.Group, "d1");
        assertEquals(2, forwarded.size());
        // The identity check requires the forwarded message to reuse the original element object
        // rather than a copy.
        assertTrue(forwarded.get(0).getElement(0) == original.getElement(0));
    }

    @Test
    public void forwardMessagesAsOneChatRecord() throws Exception {
        ChatMessage first = new ChatMessage();
        first.setMsgType(1);
        first.setContent("第一条");
        first.setName("李老师");
        ChatMessage second = new ChatMessage();
        second.setMsgType(1);
        second.setContent("第二条");
        ArrayList<ChatMessage> list = new ArrayList<>();
        list.add(first);
        list.add(second);
        // forChatForward starts the activity itself, so the intent is taken from the application
        // shadow and then started through the same helper.
        ChooseContactActivity.forChatForward(list, "李老师的聊天记录");
        Intent intent = shadowOf(EyuApplication.I).getNextStartedActivity();
        ChooseContactActivity activity = start(intent);
        tapRow(activity, "王老师");
        assertEquals("[聊天记录] 李老师的聊天记录", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        confirm();
        assertTrue(activity.isFinishing());
        ChatMessage record = new ChatMessage();
        record.setMsgType(5);
        record.setCustomType(CustomMessage.TYPE_MESSAGE_FORWARD);
        // The custom data of the newest C2C message is parsed back through a ChatMessage of type 5
        // with the forward custom type, and it must list both forwarded entries in order.
        record.setContent(new String(((TIMCustomElem) messages(TIMConversationType.C2C, peer).get(0).getElement(0)).getData()));
        assertEquals(2, record.getForwardMsgList().size());
        assertEquals("第二条", record.getForwardMsgList().get(1).desc);
    }

    @Test
    public void shareAResourceIntoAGroupOrPublishIt() throws Exception {
        ResourcesBean resource = new ResourcesBean();
        resource.setResId("r1");
        resource.setTitle("期中复习.pdf");
        resource.setResourceType(4);
        ChooseContactActivity activity = start(new Intent().putExtra("resourcesBean", resource));
        assertEquals(View.GONE, activity.findViewById(R.id.con_upload_to_resource).getVisibility());
        // For a resource, the netdisk save row is expected to be hidden and the publish row shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.con_upload_to_spatial).getVisibility());

        tapRow(activity, "三年级群");
        confirm();
        TIMMessage sent = messages(TIMConversationType.Group, "g1").get(0);
        CustomMessage custom = new CustomMessage(sent);
        assertEquals(CustomMessage.Type.RESOURCE, custom.getType());
        // The resource id travels inside the custom element's JSON, under the actionParam string,
        // which convertToGuidanceExtraBean reads.
        assertEquals("r1", CustomMessage.convertToGuidanceExtraBean(new JSONObject(
                new String(((TIMCustomElem) sent.getElement(0)).getData())).getString("actionParam")).getResourceId());
        // Sharing into a group opens GroupChatActivity, which differs from the C2C case above.
        assertEquals(GroupChatActivity.class.getName(), next(activity).getComponent().getClassName());

        activity.findViewById(R.id.con_upload_to_spatial).performClick();
        // The publish row hands the same ResourcesBean on to ChooseResourcePublishActivity through
        // the resourcesBean extra.
        Intent publish = next(activity);
        assertEquals(ChooseResourcePublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("r1", ((ResourcesBean) publish.getSerializableExtra("resourcesBean")).getResId());
    }

    @Test
    public void saveTheFileToTheNetdisk() throws IOException {
        File picture = picture();
        ChooseContactActivity activity = start(new Intent().putExtra("imageUri", "file://" + picture.getAbsolutePath()));
        activity.findViewById(R.id.con_upload_to_resource).performClick();
        assertEquals("正在收藏...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The toast and finish happen right away, while the upload arrives at the server later, so
        // the test polls the server's request log instead of asserting right away.
        waitUntil(() -> server.last("POST /cms-ft/uploadify") != null);
    }

    @Test
    public void aSharedFileThatIsGoneIsNotSavedToTheNetdisk() {
        // No file exists behind this content URI in the test environment, so a save attempt must
        // show the missing-file toast and keep the activity open.
        ChooseContactActivity activity = start(new Intent().putExtra("imageUri",
                "content://com.tencent.mm.external.fileprovider/external/Download/gone.doc"));
        activity.findViewById(R.id.con_upload_to_resource).performClick();
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void chooseAnotherContactOrSearchOne() throws IOException {
        File picture = picture();
        ChooseContactActivity activity = start(new Intent().putExtra("imageUri", picture.getAbsolutePath()));
        activity.findViewById(R.id.con_choose_new_contact).performClick();
        Intent other = next(activity);
        assertEquals(V6SelectContactActivity.class.getName(), other.getComponent().getClassName());
        // The shared path is passed on unchanged as the fileUri extra to the contact picker.
        assertEquals(picture.getAbsolutePath(), other.getStringExtra("fileUri"));

        activity.findViewById(R.id.message_search_RelativeLayout).performClick();
        // The search view opens in a PopupWindow, which is looked up through the application
        // shadow.
        PopupWindow popup = shadowOf(EyuApplication.I).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.shared_search_input)).setText("王");
        RecyclerView found = popup.getContentView().findViewById(R.id.shared_search_list);
        // Like rows(), the result list must be measured and laid out before getChildAt returns
        // anything.
        found.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 480, 1000);
        found.getChildAt(0).performClick();
        assertEquals("发送给：王老师", confirm());
        // The search result leads through the same confirm and send path as tapping a recent row.
        assertEquals(2, messages(TIMConversationType.C2C, peer).size());
        assertEquals(C2CChatActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void aVisitorSeesNoPermissionInstead() {
        // Setting usertype to "4" before the activity is built is expected to give the
        // no-permission view. start() is not used here because it waits for rows that never
        // appear.
        EyuPreference.I().putString("usertype", "4");
        controller = Robolectric.buildActivity(ChooseContactActivity.class,
                new Intent(EyuApplication.I, ChooseContactActivity.class).putExtra("imageUri", "/x.jpg")).setup();
        ChooseContactActivity activity = controller.get();
        View empty = activity.findViewById(R.id.empty_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contact_search).getVisibility());
        assertTrue(((TextView) ((android.view.ViewGroup) empty).getChildAt(1)).getText().toString().startsWith("游客暂无权限"));
        // The recent list is expected to get no adapter at all.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }
}
