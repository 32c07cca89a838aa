/*
 * Tests the console's record-video option. Each test opens TeacherControllerActivity for the
 * peer's class and waits until the peer's big-file port is known. It then follows the option into
 * TakeVideoActivity, which starts UserVideoRecordActivity for a result. A result marked isvideo
 * with a srcpath is uploaded, and the peer's bigFiles map, keyed by file name, is compared with
 * the clip's bytes. An empty recorder result makes the screen finish instead. The second test
 * rebuilds the screen while the upload runs and checks that the recorder is not started again and
 * the clip still arrives.
 */
package com.cylalix.eschoolbag.teachercontroller;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cylalix.eschoolbag.mobclass.ui.media.video.UserVideoRecordActivity;
import com.cylalix.eschoolbag.peer.ClassroomPc;
import com.cylalix.eschoolbag.teachercontroller.activity.TakeVideoActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.TeacherControllerActivity;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static com.cylalix.eschoolbag.teachercontroller.Remote.settle;
import static com.cylalix.eschoolbag.teachercontroller.Remote.waitFor;
import static com.cylalix.eschoolbag.teachercontroller.Remote.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The console's 拍摄视频: the recorder's clip goes to the PC's big-file port; giving up goes back. */
@RunWith(RobolectricTestRunner.class)
public class TakeVideoActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own peer. The peer is
     * started inside the test.
     */
    private final ClassroomPc pc = new ClassroomPc();
    private ActivityController<TeacherControllerActivity> controller;

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        pc.close();
        Remote.reset();
    }

    /** The screen the console's option opens. */
    private TakeVideoActivity takeVideo(TeacherControllerActivity console) throws Exception {
        // settle waits out the console's click guard. withText then finds the option by its label
        // inside the vp_main pager.
        settle(350);
        withText(console.findViewById(R.id.vp_main), "拍摄视频").performClick();
        // The intent the console started is used to build a real TakeVideoActivity, so its extras
        // reach the screen.
        return Robolectric.buildActivity(TakeVideoActivity.class, shadowOf(console).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aRecordedClipIsSentToTheBigFilePortAndAGivenUpOneGoesBack() throws Exception {
        pc.start();
        controller = Robolectric.buildActivity(TeacherControllerActivity.class,
                new Intent(Remote.app(), TeacherControllerActivity.class).putExtra("CLASSINFO", Remote.classOf(pc))).setup();
        TeacherControllerActivity console = controller.get();
        waitFor(() -> TeacherControlData.getData().getBigFileListenPort().getBigFileListenPort() == pc.bigFilePort());

        TakeVideoActivity video = takeVideo(console);
        // On setup the screen asks for the recorder for a result, and that request is read back
        // here.
        Intent recording = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(UserVideoRecordActivity.class.getName(), recording.getComponent().getClassName());
        UserVideoRecordActivity recorder = Robolectric.buildActivity(UserVideoRecordActivity.class, recording).setup().get();
        // finishWithEmptyData sets a result with no clip. Fed back, it makes the screen finish
        // without uploading.
        recorder.finishWithEmptyData();
        shadowOf(video).receiveResult(recording, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        assertTrue(video.isFinishing());

        video = takeVideo(console);
        File clip = new File(Remote.app().getCacheDir(), "clip.mp4");
        // A 300,000-byte clip is written to the cache directory, and the result below points to it
        // through srcpath.
        Files.write(clip.toPath(), new byte[300_000]);
        shadowOf(video).receiveResult(shadowOf(video).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("isvideo", true).putExtra("srcpath", clip.getPath()));
        TextView progress = (TextView) video.findViewById(R.id.main_upload);
        waitFor(() -> "上传成功".equals(progress.getText().toString()));
        waitFor(video::isFinishing);
        // The clip has to reach the big-file port with the same bytes, under its file name. The
        // ordinary file map stays empty.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), pc.bigFiles.get("clip.mp4"));
        assertTrue(pc.files.isEmpty());
    }

    @Test
    public void aClipIsStillSentWhenTheScreenTurnsDuringTheUpload() throws Exception {
        pc.start();
        controller = Robolectric.buildActivity(TeacherControllerActivity.class,
                new Intent(Remote.app(), TeacherControllerActivity.class).putExtra("CLASSINFO", Remote.classOf(pc))).setup();
        TeacherControllerActivity console = controller.get();
        // The upload needs the big-file port from the PC, so nothing is pressed until the shared
        // data reports it.
        waitFor(() -> TeacherControlData.getData().getBigFileListenPort().getBigFileListenPort() == pc.bigFilePort());
        settle(350);
        withText(console.findViewById(R.id.vp_main), "拍摄视频").performClick();
        ActivityController<TakeVideoActivity> screen = Robolectric.buildActivity(TakeVideoActivity.class, shadowOf(console).getNextStartedActivity()).setup();
        File clip = new File(Remote.app().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[300_000]);
        shadowOf(screen.get()).receiveResult(shadowOf(screen.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("isvideo", true).putExtra("srcpath", clip.getPath()));
        // recreate destroys and rebuilds the activity, as a rotation would, while the upload is
        // under way.
        TakeVideoActivity video = screen.recreate().get();
        // Drains every request started for a result. None of them may be the recorder, or the
        // rebuilt screen would start recording again.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(video).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(UserVideoRecordActivity.class.getName(), started.intent.getComponent().getClassName());
        }
        waitFor(() -> "上传成功".equals(((TextView) video.findViewById(R.id.main_upload)).getText().toString()));
        // The rebuilt screen still reports success, and the peer holds the full clip.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), pc.bigFiles.get("clip.mp4"));
    }
}
