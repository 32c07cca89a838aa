/*
 * Tests the picture screen end to end. pickTwo starts the peer and connects the shared MainSocket.
 * It then waits until the peer's big-file port is known and writes two JPEG files into the public
 * pictures folder. Next it follows TakePhotoActivity's gallery request through a real
 * CustomGalleryActivity and passes the picker's result back. The tests then preview and delete a
 * picture, upload over the file ports, upload through UploadImgService with file ports off, or
 * fail against a closed peer. The uploads are checked through the peer's files map, keyed by file
 * name, and its recorded commands.
 */
package com.cylalix.eschoolbag.teachercontroller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cylalix.eschoolbag.peer.ClassroomPc;
import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.teachercontroller.activity.PreviewPhotoActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.TakePhotoActivity;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;
import com.cylalix.eschoolbag.teachercontroller.imgutils.UploadImgService;
import com.cylalix.eschoolbag.teachercontroller.media.CustomGalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static com.cylalix.eschoolbag.teachercontroller.Remote.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick pictures, preview and delete one, and send them to the PC. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {
    private ClassroomPc pc;
    private TakePhotoActivity photo;

    @Before
    public void setUp() throws Exception {
        // The peer is only constructed here, so a test can set filePorts before pickTwo starts it.
        pc = new ClassroomPc();
    }

    @After
    public void tearDown() throws Exception {
        pc.close();
        Remote.reset();
    }

    /** Connected as the console is, two pictures on the phone, the PIC option's screen picks both. */
    private void pickTwo() throws Exception {
        pc.start();
        TeacherControlData.getData().setCurrentClass(Remote.classOf(pc));
        MainSocket.getSocket().startConnect();
        // the screen sends to the file ports that the PC's greeting brings
        waitFor(() -> MainSocket.getSocket().isConnected()
                && TeacherControlData.getData().getBigFileListenPort().getBigFileListenPort() == pc.bigFilePort());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                // A blank 40 by 30 bitmap saved as JPEG at quality 90 gives the gallery a real
                // image file to list.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        photo = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        // Opening the screen launches the gallery for a result. Robolectric records that request
        // without running it, so the picker is built from the recorded intent.
        ShadowActivity.IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(CustomGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        CustomGalleryActivity picker = Robolectric.buildActivity(CustomGalleryActivity.class, gallery.intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gv_gallery);
        // populateItems makes the grid create its item views, so performItemClick can select
        // positions 0 and 1.
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(1);
        picker.findViewById(R.id.btn_gallery_done).performClick();
        // receiveResult hands the picker's result code and data to the screen, as if the gallery
        // had returned.
        shadowOf(photo).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The screen takes the two picked pictures; the extra grid item is the add slot, which
        // makes three.
        assertEquals(3, ((GridView) photo.findViewById(R.id.show_pic_gv)).getAdapter().getCount()); // 2 + "add"
    }

    private GridView grid() {
        return (GridView) photo.findViewById(R.id.show_pic_gv);
    }

    @Test
    public void picturesArePreviewedDeletedAndSent() throws Exception {
        pickTwo();
        // The items are file paths, kept here to check after the delete which file left the disk.
        String first = (String) grid().getAdapter().getItem(0);
        String second = (String) grid().getAdapter().getItem(1);
        shadowOf(grid()).populateItems();
        shadowOf(grid()).performItemClick(0);
        ShadowActivity.IntentForResult preview = shadowOf(photo).getNextStartedActivityForResult();
        PreviewPhotoActivity big = Robolectric.buildActivity(PreviewPhotoActivity.class, preview.intent).setup().get();
        assertEquals("大图浏览", ((TextView) big.findViewById(R.id.center_title)).getText().toString());
        // Deleting in the preview removes the first picture's file and returns a result to the
        // screen. The grid drops from 3 items to 2, and the second path moves to position 0.
        big.findViewById(R.id.iv_delete).performClick();
        shadowOf(photo).receiveResult(preview.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        assertEquals(2, grid().getAdapter().getCount());
        assertEquals(second, grid().getAdapter().getItem(0));
        assertFalse(new File(first).exists());
        assertTrue(new File(second).exists());

        Remote.settle(1100); // taps closer than a second are ignored
        photo.findViewById(R.id.uploadPic).performClick();
        waitFor(() -> "上传成功".equals(((TextView) photo.findViewById(R.id.main_upload)).getText().toString()));
        waitFor(() -> photo.isFinishing());
        // Only the remaining picture reaches the PC, byte for byte, under its own file name.
        assertEquals(1, pc.files.size());
        assertArrayEquals(Files.readAllBytes(new File(second).toPath()), pc.files.get(new File(second).getName()));
    }

    @Test
    public void withoutFilePortThePicturesGoInACommand() throws Exception {
        // With filePorts off, pressing upload starts UploadImgService instead of sending over the
        // file ports.
        pc.filePorts = false;
        pickTwo();
        Remote.settle(1100);
        photo.findViewById(R.id.uploadPic).performClick();
        // Robolectric only records the started service. It is run by hand further down, after the
        // back-press check.
        waitFor(() -> shadowOf(Remote.app()).peekNextStartedService() != null);
        Intent upload = shadowOf(Remote.app()).getNextStartedService();
        assertEquals(UploadImgService.class.getName(), upload.getComponent().getClassName());

        // The hint dialog's cancel button must be visible, and cancelling keeps the screen open.
        photo.onBackPressed(); // the upload is still on its way: ask first
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_hint_cancel).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_hint_cancel).performClick();
        assertFalse(photo.isFinishing());

        // Running the service with start id 1 sends both pictures in command 300 as a two-element
        // ImageDatas array. The screen then finishes, and the peer holds two files.
        Robolectric.buildService(UploadImgService.class, upload).create().startCommand(0, 1);
        waitFor(() -> photo.isFinishing());
        assertEquals(2, pc.awaitCommand(300, 10).getAsJsonObject("CommandContent").getAsJsonArray("ImageDatas").size());
        assertEquals(2, pc.files.size());
    }

    @Test
    public void failedUploadOffersToSendAgain() throws Exception {
        pickTwo();
        // The peer is closed after pickTwo has connected, so the upload fails. The button turns
        // into a resend button, a failure toast appears, and the screen stays open.
        pc.close();
        Remote.settle(1100);
        photo.findViewById(R.id.uploadPic).performClick();
        waitFor(() -> "重新发送".equals(((TextView) photo.findViewById(R.id.uploadPic)).getText().toString()));
        assertEquals("上传失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(photo.isFinishing());
    }
}
