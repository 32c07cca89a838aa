/*
 * Tests UserVideoRecordActivity under Robolectric with one back-facing camera and a 720p camcorder
 * profile registered in setUp. open() builds the screen and calls every surface callback by hand,
 * which is what makes the screen request the camera. Recording is started and stopped with the
 * same button, and the screen's recorder is read through its private field "recorder" to check the
 * shadow's state. Every ending is checked through result(): the screen must finish with RESULT_OK,
 * with "isvideo" and "srcpath" extras describing the video or its absence. The tests also cover
 * the one-second minimum, the back-press dialog, denied or interrupted permission requests, and
 * the preview and button layout.
 */
package com.cylalix.eschoolbag.mobclass.ui.media.video;

import static com.cylalix.eschoolbag.teachercontroller.Remote.settle;
import static com.cylalix.eschoolbag.teachercontroller.Remote.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.eschoolbag.mobclass.R;
import com.cylalix.eschoolbag.teachercontroller.util.ButtonClickutil;
import com.cylalix.eschoolbag.mobclass.util.ViewUtil;
import com.cylalix.eschoolbag.teachercontroller.Remote;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Video recording: the camera screen returns the recorded file (or nothing) to its caller. */
@RunWith(RobolectricTestRunner.class)
public class UserVideoRecordActivityTest {
    /**
     * Granted to the app in the recording tests; the denial test answers with this same list.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ActivityController<UserVideoRecordActivity> controller;
    private UserVideoRecordActivity screen;

    @Before
    public void setUp() {
        // a new process: no click was made yet
        ReflectionHelpers.setStaticField(ButtonClickutil.class, "lastBtnClickTime", 0L);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The camcorder profile the screen reads for camera 0 at QUALITY_720P.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P,
                ShadowCamcorderProfile.createProfile(60, 2, 3, 2500000, 30, 1280, 720, 3, 96000, 44100, 2, 1));
    }

    @After
    public void tearDown() {
        // Every test calls open(), so controller is always set by the time this runs.
        controller.pause().stop().destroy();
    }

    /** Opens the screen; once its surface exists it asks for the camera. */
    private void open() {
        controller = Robolectric.buildActivity(UserVideoRecordActivity.class,
                new Intent(Remote.app(), UserVideoRecordActivity.class)).setup();
        screen = controller.get();
        SurfaceView surface = screen.findViewById(R.id.offline_surfaceView);
        // Calls every callback on the fake holder with the view's holder, as if the surface had
        // just been created.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    private String time() {
        return ((TextView) screen.findViewById(R.id.tv_video_time)).getText().toString();
    }

    /**
     * Even the cancelled and denied paths are expected to finish with RESULT_OK and to report the
     * missing video through the extras.
     */
    private Intent result() {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void recordsAVideoAndReturnsIt() throws Exception {
        shadowOf(Remote.app()).grantPermissions(PERMISSIONS);
        open();
        screen.findViewById(R.id.offline_video_start).performClick();
        // The first click must put the recorder into the recording state, with a maximum duration
        // of 60000 ms, that is one minute.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(screen, "recorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(60000, recorder.getMaxDuration());
        // Waiting for the timer to read 00:01 makes the recording last at least one second before
        // the second click stops it.
        waitFor(() -> "00:01".equals(time()));

        screen.findViewById(R.id.offline_video_start).performClick();
        waitFor(() -> screen.isFinishing());
        Intent data = result();
        assertTrue(data.getBooleanExtra("isvideo", false));
        // The returned path must exist, end in .mp4 and be the recorder's own output path.
        File video = new File(data.getStringExtra("srcpath"));
        assertTrue(video.exists());
        assertTrue(video.getPath().endsWith(".mp4"));
        assertEquals(video.getPath(), recorder.getOutputPath());
    }

    @Test
    public void aRecordingUnderOneSecondIsNotReturned() throws Exception {
        shadowOf(Remote.app()).grantPermissions(PERMISSIONS);
        open();
        screen.findViewById(R.id.offline_video_start).performClick();
        // Stopping after only 350 ms must show the under-one-second toast and keep the screen
        // open.
        settle(350);
        screen.findViewById(R.id.offline_video_start).performClick();
        waitFor(() -> "录制时间不能少于1秒".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backWhileRecordingCanDropTheVideo() throws Exception {
        shadowOf(Remote.app()).grantPermissions(PERMISSIONS);
        open();
        screen.findViewById(R.id.offline_video_start).performClick();
        // Back during a recording must ask for confirmation; the negative button drops the video.
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定结束录制吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(50);
        // The default passed here is true, so the test passes only if the extra is present and set
        // to false.
        assertFalse(result().getBooleanExtra("isvideo", true));
    }

    @Test
    public void deniedCameraClosesWithNothing() {
        // No permission is granted, so the screen must ask for them; its request must hold CAMERA
        // at index 1.
        open();
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[1]);
        // Denying all three must show the failure toast and finish with an empty "srcpath".
        screen.onRequestPermissionsResult(UserVideoRecordActivity.PERMISSION_REQUESTCODE_CAMERA_VIDEO, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("打开相机失败，请检查相机和录音权限", ShadowToast.getTextOfLatestToast());
        assertEquals("", result().getStringExtra("srcpath"));
    }

    @Test
    public void anInterruptedPermissionRequestClosesWithNothing() {
        open();
        // Empty arrays, as delivered when a request is interrupted, must end the same way as a
        // denial.
        screen.onRequestPermissionsResult(UserVideoRecordActivity.PERMISSION_REQUESTCODE_CAMERA_VIDEO, new String[0], new int[0]);
        assertEquals("打开相机失败，请检查相机和录音权限", ShadowToast.getTextOfLatestToast());
        assertEquals("", result().getStringExtra("srcpath"));
    }

    @Test
    public void thePortraitPreviewKeepsThePictureShape() {
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P,
                ShadowCamcorderProfile.createProfile(60, CamcorderProfile.QUALITY_720P, 2, 2, 2500000, 30, 1280, 720, 3, 96000, 44100, 2));
        shadowOf(Remote.app()).grantPermissions(PERMISSIONS);
        open();
        ViewGroup.LayoutParams lp = screen.findViewById(R.id.offline_surfaceView).getLayoutParams();
        // The preview's height to width ratio must be 1280 / 720, about 1.78, within 0.01, so the
        // portrait preview keeps the picture's shape.
        assertEquals(1280.0 / 720, (double) lp.height / lp.width, 0.01);
    }

    @Test
    public void upsideDownPortraitKeepsTheButtonsAtTheBottom() {
        // With the display upside down, the button bar must span the screen width and align to the
        // bottom of its parent.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        open();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) screen.findViewById(R.id.offline_buttonLayout).getLayoutParams();
        assertEquals(ViewUtil.screen_w(screen), lp.width);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }
}
