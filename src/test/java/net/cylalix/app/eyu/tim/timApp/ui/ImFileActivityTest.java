/*
 * Checks the screen for a file received in a group chat: it fetches the file through the IM into
 * the app's resources folder, then opens it according to its kind. received() delivers an IM
 * message carrying the element and builds the ChatMessage the screen opens with, source() writes
 * the sender's copy, and open() starts the screen through ImFileActivity.open and builds it from
 * the started intent. Cases cover a small document fetched at once into the reader, a large file
 * that waits for a tap and can be retried, and a voice clip passed to the audio player.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import static net.cylalix.app.eyu.tim.timApp.ui.GroupChatSettingActivityTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.smtt.sdk.TbsReaderView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;
import net.cylalix.app.eyu.ui.loacl.media.audio.AudioRecordActivityV6;
import net.cylalix.app.eyu.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

/** A chat file fetched through the IM and opened by its kind. */
@RunWith(RobolectricTestRunner.class)
public class ImFileActivityTest {
    private final String groupId = "g" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * 300 × 1024 = 307,200 bytes, all set to 7, so the size label and a byte-for-byte comparison
     * have a known value.
     */
    private byte[] content;
    private PlatformServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server);
        content = new byte[300 * 1024];
        Arrays.fill(content, (byte) 7);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A file message from a classmate in the group; source: their copy of the file, or null. */
    private ChatMessage received(TIMElem elem, int msgType, String name, long size) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // The message enters the group conversation as sent by 330000peer; the ChatMessage points
        // to it by message id and group id.
        TIMManager.getInstance().deliver(TIMConversationType.Group, groupId, "330000peer", message);
        ChatMessage chat = new ChatMessage();
        chat.setMsgId(message.getMsgId());
        chat.setPeer(groupId);
        chat.setMsgType(msgType);
        chat.setFileName(name);
        // The extension is the text after the last dot: report.pdf gives pdf; with no dot,
        // lastIndexOf returns -1 and the whole name is kept.
        chat.setFileExt(name.substring(name.lastIndexOf('.') + 1));
        chat.setFileSize(size);
        return chat;
    }

    private String source(String name) throws Exception {
        // A new temp directory on each call keeps same-named sources apart.
        File file = new File(Files.createTempDirectory("peer").toFile(), name);
        Files.write(file.toPath(), content);
        return file.getPath();
    }

    private ImFileActivity open(ChatMessage chat) {
        ImFileActivity.open(EyuApplication.I, chat);
        Intent intent = shadowOf(EyuApplication.I).getNextStartedActivity();
        return Robolectric.buildActivity(ImFileActivity.class, intent).setup().get();
    }

    private static String text(ImFileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSmallDocumentIsFetchedAndShownInTheReader() throws Exception {
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(source("report.pdf"));
        ImFileActivity activity = open(received(elem, 4, "report.pdf", content.length));
        assertEquals("report.pdf", text(activity, R.id.tvName));
        // 307,200 / 1024 = 300, shown with two decimals.
        assertEquals("300.00KB", text(activity, R.id.tvSize));
        File fetched = new File(FileUtil.getResourcesFilePath(), "report.pdf");
        assertArrayEquals(content, Files.readAllBytes(fetched.toPath()));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.downloadProgress)).getProgress());
        assertEquals("打开文件", text(activity, R.id.btn_upload));
        View reader = ((android.view.ViewGroup) activity.findViewById(R.id.rtDocContainer)).getChildAt(0);
        assertTrue(reader instanceof TbsReaderView);
        // Removes the fetched copy so a later test does not find it already in the folder.
        fetched.delete();
    }

    @Test
    public void aLargeFileWaitsForTheTapAndAFailedFetchCanBeRetried() throws Exception {
        TIMFileElem elem = new TIMFileElem();
        String source = source("video.zip");
        elem.setPath(source);
        // The path stays on the element but the file is gone, so the first fetch fails.
        new File(source).delete();
        // The declared size is 30 × 1024 × 1024 bytes; at this size the screen does not fetch on
        // opening, and the button offers to start the download.
        ImFileActivity activity = open(received(elem, 4, "video.zip", 30L * 1024 * 1024));
        assertEquals("开始下载", text(activity, R.id.btn_upload));
        assertFalse(new File(FileUtil.getResourcesFilePath(), "video.zip").exists());

        click(activity, R.id.btn_upload);
        assertEquals("下载失败，请重试", text(activity, R.id.btn_upload));
        // Putting the source back lets the second tap succeed.
        Files.write(new File(source).toPath(), content);
        click(activity, R.id.btn_upload);
        assertEquals("用其他应用打开", text(activity, R.id.btn_upload));
        // Asserting the delete checks that the zip was fetched and also clears it.
        assertTrue(new File(FileUtil.getResourcesFilePath(), "video.zip").delete());
    }

    @Test
    public void aVoiceClipGoesToThePlayerAndAnUnknownSizeIsSaid() throws Exception {
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(source("clip.mp3"));
        // Type 2 with a sound element and a size of 0, which the screen labels as unknown.
        ImFileActivity activity = open(received(elem, 2, "clip.mp3", 0));
        assertEquals("未知大小", text(activity, R.id.tvSize));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioRecordActivityV6.class.getName(), player.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
