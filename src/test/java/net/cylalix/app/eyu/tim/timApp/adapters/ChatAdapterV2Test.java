/*
 * Builds chat lists from hand-made ChatMessage objects with ChatTestSupport, shows them in a
 * RecyclerView on a plain activity, and checks what ChatAdapterV2 binds and starts. Messages are
 * made by type code, either plainly with msg or with a JSON body through custom, and rows are read
 * back as their joined texts. Taps go to the bubble two levels above a holder's content view, and
 * launched screens are read through next. Steps that change adapter state call relayout before the
 * row is checked again. Each test starts a fake server and signs a user in, whose person id and
 * platform code some rows and intents carry.
 */
package net.cylalix.app.eyu.tim.timApp.adapters;

import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.custom;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.msg;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.next;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.row;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.show;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.databinding.ChatItemMsgBinding;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.TabsRoutes;
import net.cylalix.app.eyu.tim.timApp.adapters.viewholder.ChatViewHolder;
import net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;
import net.cylalix.app.eyu.tim.timApp.model.GroupInviteConfirmBean;
import net.cylalix.app.eyu.tim.timApp.ui.ForwardMsgActivity;
import net.cylalix.app.eyu.tim.timApp.ui.GroupInviteConfirmActivity;
import net.cylalix.app.eyu.tim.timApp.ui.ImFileActivity;
import net.cylalix.app.eyu.ui.article.ArticleDetailActivity;
import net.cylalix.app.eyu.ui.classinfo.ClassUserInfoActivity;
import net.cylalix.app.eyu.ui.classinfo.ClassWorkTimeStep1Activity;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.netdisk.ResourcesDetailDefaultActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.app.eyu.ui.spatial.view.SpatialImagePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat list of ChatAdapterV2, its rows, multi-select, long press and taps. */
@RunWith(RobolectricTestRunner.class)
public class ChatAdapterV2Test {
    private PlatformServer server;
    private JyUser user;
    private Activity activity;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        user = AppTestSupport.signIn(server);
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView list(ChatMessage... messages) {
        // The messages are copied into an ArrayList because Arrays.asList is fixed-size and the
        // adapter gets a list it may change.
        return show(activity, new ChatAdapterV2(new ArrayList<>(Arrays.asList(messages))));
    }

    private static ChatAdapterV2 adapter(RecyclerView rv) {
        return (ChatAdapterV2) rv.getAdapter();
    }

    private static View content(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns only holders that are laid out, so the position
        // must be on screen after show.
        ChatViewHolder holder = (ChatViewHolder) rv.findViewHolderForAdapterPosition(position);
        return holder.getContentBinding().getRoot();
    }

    /** Taps the message bubble (the row's container), as the user does. */
    private static void tap(RecyclerView rv, int position) {
        ChatViewHolder holder = (ChatViewHolder) rv.findViewHolderForAdapterPosition(position);
        ((View) holder.getContentBinding().getRoot().getParent().getParent()).performClick();
    }

    @Test
    public void rowsShowEveryKindOfMessage() throws Exception {
        ChatMessage text = msg(1, false, "你好");
        ChatMessage own = msg(1, true, "收到");
        own.setC2C(true);
        own.setIsRead(true);
        ChatMessage voice = msg(2, false, "http://files/v.amr");
        // A voice length of 5 is shown as 5 followed by two single quotes.
        voice.setDuration(5);
        // fileSize 2048 is shown as 2048 / 1024 = 2.00KB.
        ChatMessage resource = custom(888666892, false, "{\"fileName\":\"教案.pdf\",\"fileType\":\"pdf\",\"fileSize\":2048}");
        ChatMessage recommend = custom(888666899, true,
                "{\"title\":\"作业\",\"desc\":\"每日作业\",\"redirectUrl\":\"http://apps/hw\"}");
        ChatMessage notice = custom(888666894, false, "{\"content\":\"明天放假\",\"notify\":true}");
        // Types 8 and 9 carry no text, and their rows show a fixed label.
        ChatMessage history = msg(8, false, null);
        ChatMessage setTime = msg(9, false, null);
        ChatMessage tip = msg(6, false, "王五加入了群聊");
        ChatMessage video = msg(10, false, "http://files/v.jpg");
        // 65 seconds is shown as 1:05, that is minutes and two-digit seconds.
        video.setDuration(65);
        ChatMessage quote = msg(15, false, "同意");
        ChatMessage forward = custom(888666901, false,
                "[{\"msgType\":1,\"senderName\":\"张三\",\"desc\":\"张三和李四的聊天记录\",\"msgEntity\":\"早上好\"}]");
        ChatMessage groupTip = custom(9997, true,
                "{\"type\":1,\"members\":[{\"identify\":\"330000p9\",\"personName\":\"王五\"}]}");
        // The tip's person id is the signed-in user's, so the row is worded for that user.
        groupTip.setPersonId(user.getPersonid());
        // Type 99 is not handled, so the row falls back to the generic text.
        ChatMessage unknown = msg(99, false, "?");
        RecyclerView rv = list(text, own, voice, resource, recommend, notice, history, setTime, tip, video, quote,
                forward, groupTip, unknown);

        // Rows are compared by their ends, so a leading time stamp does not matter.
        assertTrue(texts(row(rv, 0)).endsWith("|李四|你好"));
        assertTrue(texts(row(rv, 1)), texts(row(rv, 1)).endsWith("已读|收到"));
        assertTrue(texts(row(rv, 2)).endsWith("5''"));
        assertTrue(texts(row(rv, 3)).endsWith("教案.pdf|2.00KB"));
        assertTrue(texts(row(rv, 4)), texts(row(rv, 4)).endsWith("作业|每日作业"));
        assertTrue(texts(row(rv, 5)).endsWith("群公告|明天放假\n@所有人"));
        assertEquals("以上为历史消息", texts(row(rv, 6)));
        assertEquals("设置发言时间", texts(row(rv, 7)));
        assertTrue(texts(row(rv, 8)).endsWith("王五加入了群聊"));
        assertTrue(texts(row(rv, 9)).endsWith("1:05"));
        assertTrue(texts(row(rv, 10)).endsWith("同意"));
        assertTrue(texts(row(rv, 11)).endsWith("张三和李四的聊天记录|张三: 早上好|聊天记录"));
        assertTrue(texts(row(rv, 12)), texts(row(rv, 12)).endsWith("您邀请王五加入了群聊"));
        assertTrue(texts(row(rv, 13)).endsWith("当前版本不支持该消息类型，请升级后查看"));
        // own rows have no sender name; the read mark shows on sent one-to-one messages only
        assertFalse(texts(row(rv, 1)).contains("张老师"));
        assertFalse(texts(row(rv, 4)).contains("未读"));
    }

    @Test
    public void aTeachersTextLinksOpenInTheAppsBrowser() {
        RecyclerView rv = list(msg(1, false, "作业见 http://example.com/hw 谢谢"));
        TextView text = (TextView) content(rv, 0);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // Only the address inside the sentence is linked, not the words around it.
        assertEquals(1, links.length);
        assertEquals("http://example.com/hw", text.getText().subSequence(((Spanned) text.getText()).getSpanStart(links[0]),
                ((Spanned) text.getText()).getSpanEnd(links[0])).toString());
        // Clicking the link starts the app's browser activity with the address in the url extra,
        // not a system viewer.
        links[0].onClick(text);
        Intent intent = next();
        assertEquals(X5BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://example.com/hw", intent.getStringExtra("url"));
    }

    @Test
    public void aTimeStampShowsOverTheFirstMessageAndAfterFiveMinutes() {
        ChatMessage a = msg(1, false, "a");
        ChatMessage b = msg(1, false, "b");
        // b is 4 minutes after a and c is 6 minutes after b (10 after a), so b gets no stamp and c
        // gets one, whichever earlier time the adapter compares with.
        b.setTime(a.getTime() + 4 * 60 * 1000L);
        ChatMessage c = msg(1, false, "c");
        c.setTime(b.getTime() + 6 * 60 * 1000L);
        RecyclerView rv = list(a, b, c);
        // The stamp uses the yyyy-MM-dd HH:mm pattern in the default time zone, so the expected
        // text is built the same way.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(a.getTime()));
        assertTrue(texts(row(rv, 0)).startsWith(day + "|"));
        assertEquals("李四|b", texts(row(rv, 1)));
        assertTrue(texts(row(rv, 2)).startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new java.util.Date(c.getTime())) + "|"));
    }

    @Test
    public void multiSelectTicksForwardableMessagesOnly() {
        ChatMessage text = msg(1, false, "a");
        text.setSelected(true);
        ChatMessage notice = custom(888666894, false, "{\"content\":\"x\"}");
        RecyclerView rv = list(text, notice);
        ChatAdapterV2 adapter = adapter(rv);
        ImageView select = ((ChatItemMsgBinding) ((ChatViewHolder) rv.findViewHolderForAdapterPosition(0)).getMainBinding()).selectIv;
        // The select box stays hidden until multi-select is on.
        assertEquals(View.GONE, select.getVisibility());

        adapter.setShowCheckBox(true);
        ChatTestSupport.relayout(rv);
        assertEquals(View.VISIBLE, select.getVisibility());
        // Turning multi-select on clears the earlier selection.
        assertFalse("showing the boxes clears the selection", text.isSelected());
        select.performClick();
        ChatTestSupport.relayout(rv);
        assertTrue(text.isSelected());
        // The checked state is drawn with chat_choose_on.
        assertEquals(R.drawable.chat_choose_on, shadowOf(select.getDrawable()).getCreatedFromResId());

        ((ChatItemMsgBinding) ((ChatViewHolder) rv.findViewHolderForAdapterPosition(1)).getMainBinding()).selectIv.performClick();
        // A notice cannot be selected: its box gives a toast and leaves it unselected.
        assertEquals("该消息暂不支持多选", ShadowToast.getTextOfLatestToast());
        assertFalse(notice.isSelected());
    }

    @Test
    public void longPressHandsTheMessageToThePopupUnlessSelecting() {
        ChatMessage text = msg(1, false, "a");
        RecyclerView rv = list(text);
        List<ChatMessage> popped = new ArrayList<>();
        // The listener gets the message, the pressed view and a rect, and only the message is kept
        // here.
        adapter(rv).setClickPopListener((data, view, rect) -> popped.add(data));
        View bubble = (View) content(rv, 0).getParent().getParent();
        assertTrue(bubble.performLongClick());
        assertEquals(1, popped.size());
        // The popup gets the very object from the list, not a copy.
        assertSame(text, popped.get(0));

        adapter(rv).setShowCheckBox(true);
        // While selecting, a long press is not consumed and the popup listener is not called
        // again.
        assertFalse(adapter(rv).onItemLongClick(bubble, 0, text));
        assertEquals(1, popped.size());
    }

    @Test
    public void tappingAPictureOpensThePicturesOfTheChatAtIt() {
        // Only pictures are collected and the text at index 1 is left out, so tapping row 2 opens
        // the two picture urls at index 1.
        RecyclerView rv = list(msg(3, false, "http://p/1.jpg"), msg(1, false, "x"), msg(3, true, "http://p/2.jpg"));
        tap(rv, 2);
        Intent intent = next();
        assertEquals(SpatialImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("http://p/1.jpg", "http://p/2.jpg"), intent.getStringArrayListExtra("urls"));
        assertEquals(1, intent.getIntExtra("index", -1));
    }

    @Test
    public void tappingAVoicePlaysItAndMarksItRead() {
        ChatMessage voice = msg(2, false, "http://files/v.amr");
        DataSource source = DataSource.toDataSource("http://files/v.amr");
        // Registers a 3000 ms clip for this url, so the shadow media player can prepare and play
        // it.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(3000, 0));
        RecyclerView rv = list(voice);
        ImageView unread = ((ChatItemMsgBinding) ((ChatViewHolder) rv.findViewHolderForAdapterPosition(0)).getMainBinding()).ivVoiceReadState;
        assertEquals(View.VISIBLE, unread.getVisibility());

        tap(rv, 0);
        ChatTestSupport.relayout(rv);
        // Playing marks the voice read, hides the unread dot and swaps the icon to
        // chat_voice_playing.
        assertTrue(voice.isVoicePlaying());
        assertEquals(View.GONE, unread.getVisibility());
        ImageView mark = (ImageView) ((android.view.ViewGroup) content(rv, 0)).getChildAt(0);
        assertEquals(R.drawable.chat_voice_playing, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // onDestroy stops the playback, and the icon goes back to chat_voice.
        adapter(rv).onDestroy();
        ChatTestSupport.relayout(rv);
        assertFalse(voice.isVoicePlaying());
        assertEquals(R.drawable.chat_voice, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aVoiceThatCannotPlayTellsWhy() {
        // Makes the shadow player throw this IOException for the url; its message appears in
        // parentheses in the toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://files/bad.amr"), new java.io.IOException("bad file"));
        RecyclerView rv = list(msg(2, false, "http://files/bad.amr"));
        tap(rv, 0);
        assertEquals("播放失败：(bad file)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoPlaysWhenDownloadedElseItsFileScreenOpens() throws Exception {
        ChatMessage remote = msg(10, false, "http://v/1.jpg");
        ChatMessage local = msg(10, false, "http://v/2.jpg");
        File file = File.createTempFile("chat", ".mp4");
        // A one-byte file is written so that the local path names an existing file.
        Files.write(file.toPath(), new byte[]{1});
        local.setPath(file.getPath());
        RecyclerView rv = list(remote, local);
        // Without a local path the video's file screen opens with the whole message serialized.
        tap(rv, 0);
        Intent intent = next();
        assertEquals(ImFileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(remote.getMsgId(), ((ChatMessage) intent.getSerializableExtra("ChatMessage")).getMsgId());
        tap(rv, 1);
        intent = next();
        // With a local file the video goes to a viewer through ACTION_VIEW on the file's Uri.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(file), intent.getData());
    }

    @Test
    public void resourcesOpenByKind() {
        ChatMessage file = custom(888666892, false,
                "{\"fileName\":\"教案.pdf\",\"fileType\":\"pdf\",\"fileSize\":2048,\"fileDownUrl\":\"http://f/a.pdf\",\"reSourceId\":\"r1\"}");
        ChatMessage article = custom(888666892, false,
                "{\"fileName\":\"文章\",\"fileType\":\"url\",\"fileViewUrl\":\"http://cms/article_normal_others.html?articleId=a9&platformCode=330000\"}");
        ChatMessage link = custom(888666892, false, "{\"fileName\":\"链接\",\"fileType\":\"url\",\"fileViewUrl\":\"http://example/page\"}");
        ChatMessage imFile = msg(4, false, null);
        imFile.setFileName("a.doc");
        RecyclerView rv = list(file, article, link, imFile);

        tap(rv, 0);
        Intent intent = next();
        // A file resource opens the detail screen with a ResourcesBean built from the JSON:
        // fileName becomes title, reSourceId resId, fileSize fileLength and fileDownUrl downUrl,
        // with a type extra of 1.
        assertEquals(ResourcesDetailDefaultActivity.class.getName(), intent.getComponent().getClassName());
        ResourcesBean rb = (ResourcesBean) intent.getSerializableExtra("resourcesBean");
        assertEquals("教案.pdf", rb.getTitle());
        assertEquals("r1", rb.getResId());
        assertEquals(2048, rb.getFileLength());
        assertEquals("http://f/a.pdf", rb.getDownUrl());
        assertEquals(1, intent.getIntExtra("type", 0));

        tap(rv, 1);
        intent = next();
        // A url resource pointing at an article page opens the article screen with articleId and
        // platformCode taken from the page's query.
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a9", intent.getStringExtra("articleId"));
        assertEquals("330000", intent.getStringExtra("platformCode"));

        tap(rv, 2);
        intent = next();
        // Any other url opens in the app's browser activity.
        assertEquals(X5BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://example/page", intent.getStringExtra("url"));

        tap(rv, 3);
        // A plain file message opens the IM file screen.
        assertEquals(ImFileActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anAppRecommendationOpensThroughSingleSignOn() {
        TabsRoutes tabs = server.area(TabsRoutes.class);
        // The redirect url already has a query, so the added parameters are joined with &.
        RecyclerView rv = list(custom(888666899, false, "{\"title\":\"作业\",\"redirectUrl\":\"http://apps/hw?a=1\"}"));
        tap(rv, 0);
        Intent[] started = new Intent[1];
        // Single sign-on fetches a ticket from the server first, so the browser starts later from
        // a callback, and the application's started activities are polled until it shows up.
        AppTestSupport.waitUntil(() -> (started[0] = shadowOf(EyuApplication.I).getNextStartedActivity()) != null);
        assertEquals(X5BrowserActivity.class.getName(), started[0].getComponent().getClassName());
        String url = started[0].getStringExtra("url");
        assertTrue(url, url.startsWith("http://apps/hw?a=1&platformCode=330000&loginPlatformCode=330000"));
        // 7 is the length of "ticket=", so the substring is the ticket value, which the fake
        // server maps back to the signed-in person.
        String ticket = url.substring(url.indexOf("ticket=") + 7);
        assertEquals(user.getPersonid(), tabs.tickets.get(ticket));
    }

    @Test
    public void quotesChatRecordsAvatarsAndTheSetTimeRowOpenTheirScreens() throws Exception {
        ChatMessage quote = msg(15, false, "同意");
        String records = "[{\"msgType\":1,\"senderName\":\"张三\",\"msgEntity\":\"早\"},{\"msgType\":2,\"senderName\":\"李四\","
                + "\"msgEntity\":{\"originImageUrl\":\"http://p/3.jpg\"}}]";
        ChatMessage forward = custom(888666901, false, records);
        RecyclerView rv = list(quote, forward, msg(9, false, null));
        List<ChatMessage> quoted = new ArrayList<>();
        // A quote goes to the item click listener instead of starting a screen.
        adapter(rv).setItemClickListener(quoted::add);

        tap(rv, 0);
        assertEquals(Arrays.asList(quote), quoted);

        tap(rv, 1);
        Intent intent = next();
        assertEquals(ForwardMsgActivity.class.getName(), intent.getComponent().getClassName());
        // The forward screen gets both the raw JSON and the parsed list.
        assertEquals(records, intent.getStringExtra("json"));
        @SuppressWarnings("unchecked")
        ArrayList<ChatForwardMsg> msgList = (ArrayList<ChatForwardMsg>) intent.getSerializableExtra("msgList");
        // The second record has msgType 2, so its msgEntity is parsed as a ForwardImage holding
        // the original image url.
        assertEquals("http://p/3.jpg", ((ChatForwardMsg.ForwardImage) msgList.get(1).msgEntity).originImageUrl);

        ((ChatItemMsgBinding) ((ChatViewHolder) rv.findViewHolderForAdapterPosition(0)).getMainBinding()).leftAvatar.performClick();
        intent = next();
        assertEquals(ClassUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The avatar opens the sender's profile with the sender's person id and the signed-in
        // platform code.
        assertEquals("p2", intent.getStringExtra("personId"));
        assertEquals("330000", intent.getStringExtra("loginPlatformCode"));

        // The set-time row takes the tap on the row itself, not on a bubble.
        row(rv, 2).performClick();
        assertEquals(ClassWorkTimeStep1Activity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theInviteTipsLastWordsOpenTheConfirmation() {
        // Only i1 is stored and i2 is not, yet both rows must link and hand over a bean.
        DbManager.getDaoSession(EyuApplication.I).getGroupInviteConfirmBeanDao().insertOrReplace(new GroupInviteConfirmBean("i1"));
        ChatMessage stored = custom(9994, false, "{\"type\":-1,\"data\":{\"inviteId\":\"i1\"}}");
        stored.setTipText("李四想邀请1位朋友加入群聊 去确认");
        ChatMessage fresh = custom(9994, false, "{\"type\":-1,\"data\":{\"inviteId\":\"i2\"}}");
        fresh.setTipText("李四想邀请2位朋友加入群聊 去确认");
        RecyclerView rv = list(stored, fresh);

        for (int i = 0; i < 2; i++) {
            TextView tip = row(rv, i).findViewById(R.id.systemMessage);
            Spanned text = (Spanned) tip.getText();
            ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
            assertEquals(1, spans.length);
            // Only the tip's last words are linked.
            assertEquals("去确认", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
            spans[0].onClick(tip);
            Intent intent = next();
            assertEquals(GroupInviteConfirmActivity.class.getName(), intent.getComponent().getClassName());
            // The confirm screen gets the row's position and the bean for that invite id.
            assertEquals(i, intent.getIntExtra("position", -1));
            assertEquals("i" + (i + 1), ((GroupInviteConfirmBean) intent.getSerializableExtra("bean")).getInviteId());
        }
        // Each click started exactly one screen, and nothing else is queued.
        assertNull(next());
    }

    @Test
    public void aCommonTipWithoutInviteIsPlainText() {
        RecyclerView rv = list(custom(9994, false, "{\"type\":4}"));
        TextView tip = row(rv, 0).findViewById(R.id.systemMessage);
        // Type 4 without invite data shows a fixed text.
        assertEquals("群主已开启“全员禁言”", tip.getText().toString());
        // The text may be Spanned, but no clickable span may touch its first character.
        assertFalse(tip.getText() instanceof Spanned && ((Spanned) tip.getText()).getSpans(0, 1, ClickableSpan.class).length > 0);
    }
}
