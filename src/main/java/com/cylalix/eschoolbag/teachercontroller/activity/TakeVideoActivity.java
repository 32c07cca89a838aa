/*
 * Drives one clip through recording, sending and closing. onCreate restores a saved clip path
 * before super.onCreate and queues upload if there is one. Otherwise initParams opens the recorder
 * on a fresh start, and onActivityResult either keeps the returned path and uploads or closes the
 * screen. upload builds a new UploadService for each attempt. On error it stops the service and
 * shows the resend button; on success it stops the service and closes after a pause. onDestroy
 * drops queued handler work and stops any running upload.
 */
package com.cylalix.eschoolbag.teachercontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.eschoolbag.mobclass.ui.media.video.UserVideoRecordActivity;
import com.cylalix.eschoolbag.service.uploadservice.UploadService;
import com.cylalix.eschoolbag.teachercontroller.GlobalApplication;
import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;

import java.util.Collections;

/**
 * The console's 拍摄视频: records a clip with the mobile class's recorder, then sends it to the
 * classroom PC's big-file port as the photo screen sends pictures (UploadService), showing the
 * progress. A recording given up returns to the console; a failed send can be sent again.
 */
public class TakeVideoActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to tell the recorder's reply from any other.
     */
    private static final int VIDEO_REQ = 1;
    private LinearLayout progressUpload;
    private TextView mainUpload;
    private Button sendAgain;
    /**
     * Path of the recorded clip; null until the recorder returns one, and kept in the saved state
     * so a recreated screen can send it again.
     */
    private String clip;
    /**
     * The current attempt's uploader; stopUpload nulls it, so null means none is running.
     */
    private UploadService uploadService;
    private final Handler handler = new Handler();
    /**
     * Set when the screen is recreated, even with no clip yet, so initParams does not open a
     * second recorder; the first recorder's reply still comes through onActivityResult.
     */
    private boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so both fields are already set by the time initParams checks
        // them.
        if (savedInstanceState != null) {
            clip = savedInstanceState.getString("clip");
            restored = true;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpic);
        setPcControledNeedFinish(false);
        if (clip != null) {
            // Posted rather than called, so the restored clip is sent only after onCreate has
            // returned.
            handler.post(this::upload);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("clip", clip);
    }

    @Override
    protected void initParams() {
        if (clip == null && !restored) {
            startActivityForResult(new Intent(mInstance, UserVideoRecordActivity.class), VIDEO_REQ);
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.center_title)).setText("拍摄视频");
        findViewById(R.id.left_back).setOnClickListener(v -> finish());
        findViewById(R.id.show_pic_gv).setVisibility(View.GONE);
        progressUpload = (LinearLayout) findViewById(R.id.progress_upload);
        progressUpload.setVisibility(View.GONE);
        mainUpload = (TextView) findViewById(R.id.main_upload);
        // The photo layout's send button is reused for resending and stays hidden until an upload
        // fails.
        sendAgain = (Button) findViewById(R.id.uploadPic);
        sendAgain.setText("重新发送");
        sendAgain.setVisibility(View.GONE);
        sendAgain.setOnClickListener(v -> upload());
    }

    @Override
    protected void resetViewSize() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIDEO_REQ) {
            // The recorder answers RESULT_OK either way; only isvideo tells a clip from a cancel.
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("isvideo", false)) {
                clip = data.getStringExtra("srcpath");
                upload();
            } else {
                finish();
            }
        }
    }

    private void upload() {
        sendAgain.setVisibility(View.GONE);
        progressUpload.setVisibility(View.VISIBLE);
        mainUpload.setText("正在上传视频...");
        // A new uploader for each attempt, aimed at the stored PC address and the big-file port
        // the PC sent on connecting.
        uploadService = new UploadService(GlobalApplication.ip, TeacherControlData.getData().getBigFileListenPort().getBigFileListenPort());
        uploadService.setOnUploadListener(new UploadService.OnUploadListener() {
            @Override
            public void onStart() {
                mainUpload.setText("开始上传");
            }

            @Override
            public void onProgress(int currentSize, int totalSize) {
                // The 100L makes the product a long, so large files do not overflow int:
                // 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50%.
                mainUpload.setText("上传中..." + (currentSize * 100L / totalSize) + "%");
            }

            @Override
            public void onError(String e) {
                stopUpload();
                mainUpload.setText(e);
                progressUpload.setVisibility(View.INVISIBLE);
                toast(e);
                sendAgain.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSendSuccess() {
            }

            @Override
            public void onSuccess() {
                stopUpload();
                mainUpload.setText("上传成功");
                // The 1.5 s pause keeps 上传成功 on screen before closing; onDestroy removes this
                // runnable if the screen goes first.
                handler.postDelayed(() -> {
                    progressUpload.setVisibility(View.INVISIBLE);
                    toast("上传成功");
                    finish();
                }, 1500);
            }

            @Override
            public void onResult(String result) {
            }
        });
        uploadService.setFilePaths(Collections.singletonList(clip));
        uploadService.startUpload();
    }

    private void stopUpload() {
        if (uploadService != null) {
            uploadService.stopUpload();
            uploadService = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both the queued restore upload and the delayed finish, so neither runs on a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        stopUpload();
    }
}
