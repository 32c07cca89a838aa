/*
 * Runs one file upload to a chosen classroom and shows its progress, ending in success, error or
 * offline. onCreate reads the UploadFile and ClassSuperBean extras, takes the target address from
 * the class, and picks an UploadManager: UploadFromNet or UploadFromLocal. Manager callbacks and
 * parsed JSON results drive setProgress, setSuccess, setError and setOffline. These share the
 * isSuccess and isPushFinish flags, the delayed messages on mHandler, and the button visibility. A
 * success waits 1.5 s and then opens TeacherControllerActivity with an "open" tag derived from the
 * file extension.
 */
package com.cylalix.eschoolbag.teachercontroller.uploadfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tyedu.analytics.Debug;
import com.cylalix.eschoolbag.service.exitreceiver.ExitUtils;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.activity.BaseActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.TeacherControllerActivity;
import com.cylalix.eschoolbag.teachercontroller.dialog.CommonHintDialog;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventStopUpload;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;
import com.cylalix.eschoolbag.teachercontroller.util.DensityUtil;
import com.cylalix.eschoolbag.teachercontroller.view.CircleProgress;

import java.util.ArrayList;
import java.util.List;

public class UploadMainActivity extends BaseActivity {
    private CircleProgress circleProgress;
    private RelativeLayout layoutIcon;
    private ImageView ivFileIcon;
    private TextView tvProgress;
    private TextView tvFileName;
    /**
     * Taken from classInfo's getReservedListenPort1 in onCreate; it stays 0 when no class info was
     * passed.
     */
    private int uploadPort;
    private String uploadIp;
    private View layoutButton;
    private Button btnBack;
    private Button btnLogin;
    private Button btnCancel;
    private CommonHintDialog commonHintDialog;
    public ClassSuperBean classInfo;
    public UploadFile uploadFile;
    private String fileName;
    private String fileUrl;
    private String fileExt;
    private UploadManager uploadManager;
    /**
     * Set once any success path runs; after that onError is ignored, so a late socket error cannot
     * overwrite the completed state.
     */
    private boolean isSuccess = false;
    /**
     * True once the upload has reached a final state (success, error or offline); onBackPressed
     * then quits without the confirm dialog. initData and reUpload reset it to false.
     */
    private boolean isPushFinish = false;
    /**
     * Type tag sent to TeacherControllerActivity as the "open" extra; initData sets it and it
     * stays "" for unrecognised extensions.
     */
    private String open = "";
    /**
     * Lower-case extensions matched with contains, so the match is case-sensitive: "MP4" is not
     * found here.
     */
    private List<String> videoExt = new ArrayList<String>() {
        {
            add("avi");
            add("rmvb");
            add("rm");
            add("asf");
            add("divx");
            add("mpg");
            add("mpeg");
            add("mpe");
            add("wmv");
            add("mp4");
            add("mkv");
            add("vob");
            add("3gp");
        }
    };
    private List<String> photoExt = new ArrayList<String>() {
        {
            add("bmp");
            add("png");
            add("jpg");
            add("jpeg");
            add("gif");
            add("tiff");
        }
    };
    private final int MSG_SENDSUCCESS = 1;
    /**
     * Only MSG_SENDSUCCESS is handled; the same handler also carries the delayed Runnables posted
     * by setSuccess and setOffline.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SENDSUCCESS:
                    setSuccess();
                    break;
            }
        }
    };
    private UploadManager.OnUploadListener uploadListener = new UploadManager.OnUploadListener() {
        @Override
        public void onStart() {
            Log.d(TAG, "onStart: 开始上传");
            tvProgress.setText("准备上传");
        }

        @Override
        public void onProgress(int currentSize, int totalSize) {
            setProgress(currentSize, totalSize);
        }

        @Override
        public void onError(String e) {
            if (!isSuccess) {
                setError("上传失败");
            }
        }

        @Override
        public void onSendSuccess() {
            tvProgress.setText("上传即将完成");
            // Fallback: if no success arrives within 10 s after the data was sent, setSuccess runs
            // anyway. Every terminal path (setSuccess, setError, setOffline) removes this message.
            mHandler.sendEmptyMessageDelayed(MSG_SENDSUCCESS, 10000);
        }

        @Override
        public void onSuccess() {
            isSuccess = true;
            setSuccess();
        }

        // Parses a JSON status reply. Code "000000" means finished or in progress, "000001" goes
        // to setError and "000002" goes to setOffline; any other code is ignored. The result
        // message is passed on, and an empty one is replaced by each handler's default text.
        @Override
        public void onResult(String result) {
            Log.d(TAG, "onResult: " + result);
            UploadResult uploadResult = new Gson().fromJson(result, UploadResult.class);
            if (uploadResult.getResult().equals("000000")) {
                if (uploadResult.getData().isIsFinish()) {
                    isSuccess = true;
                    setSuccess();
                } else {
                    setProgress(uploadResult.getData().getCurrentSize(), uploadResult.getData().getTotalSize());
                }
            } else if (uploadResult.getResult().equals("000001")) {
                String msg = uploadResult.getResultMsg();
                setError(msg);
            } else if (uploadResult.getResult().equals("000002")) {
                String msg = uploadResult.getResultMsg();
                setOffline(msg);
            }
        }
    };

    /**
     * The extra keys "file" and "classinfo" must match the ones onCreate reads back.
     */
    public static void launch(Context context, UploadFile uploadFile, ClassSuperBean classInfo) {
        Intent intent = new Intent(context, UploadMainActivity.class);
        intent.putExtra("file", uploadFile);
        intent.putExtra("classinfo", classInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_main);
        setPcControledNeedFinish(false);
        setOffLineNeedFinish(false);
        Intent intent = getIntent();
        if (intent != null) {
            uploadFile = (UploadFile) intent.getSerializableExtra("file");
            classInfo = (ClassSuperBean) intent.getSerializableExtra("classinfo");
            if (classInfo != null) {
                uploadIp = classInfo.getClassIp();
                uploadPort = classInfo.getReservedListenPort1();
            }
            fileUrl = uploadFile.getFileUrl();
            fileName = uploadFile.getFileName();
            fileExt = uploadFile.getFileExt();
        }
        // An empty URL finishes the activity before any view is bound. The return matters, because
        // initView and the later steps would otherwise run on an activity that is closing.
        if (TextUtils.isEmpty(fileUrl)) {
            showToast("文件路径错误");
            finish();
            return;
        }
        // Order matters: views must be bound before resetViewSize and initData touch them, and
        // initUpload needs the fields set above.
        initView();
        resetViewSize();
        initData();
        initUpload();
        initMainSocket();
    }

    private void initMainSocket() {
        // Only when the main socket is not connected, the class is recorded as current before
        // startConnect is called.
        if (!MainSocket.getSocket().isConnected()) {
            TeacherControlData.getData().setCurrentClass(classInfo);
            MainSocket.getSocket().startConnect();
        }
    }

    /**
     * When handed an EventStopUpload whose isStop is true, stops any running upload and closes the
     * screen. Nulling the manager stops the later onDestroy from stopping it a second time.
     */
    public void onEventMainThread(EventStopUpload eventStopUpload) {
        if (eventStopUpload != null && eventStopUpload.isStop()) {
            if (uploadManager != null) {
                uploadManager.stopUpload();
                uploadManager = null;
            }
            finish();
        }
    }


    private void initUpload() {
        Debug.d(TAG, "initUpload , " + uploadFile.toString());
        // Files flagged by isFromNet use UploadFromNet; all others are sent from the local path by
        // UploadFromLocal. Both receive the same address, URL, name and extension.
        if (uploadFile.isFromNet()) {
            uploadManager = new UploadFromNet(uploadIp, uploadPort, fileUrl, fileName, fileExt);
        } else {
            uploadManager = new UploadFromLocal(uploadIp, uploadPort, fileUrl, fileName, fileExt);
        }
        // The listener is attached before startUpload, so callbacks fired while the upload starts
        // reach this activity.
        uploadManager.setOnUploadListener(uploadListener);
        uploadManager.startUpload();
        // While an upload runs, only Cancel is visible; the back and retry pair appears only after
        // setError.
        layoutButton.setVisibility(View.INVISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the icon and the open tag from the extension. The first matching branch wins, so
     * "3gp" is handled by the video branch. Photo files load the file URL itself into the icon
     * through Glide, with a placeholder shown meanwhile.
     */
    private void initData() {
        if ("ppt".equals(fileExt) || "pptx".equals(fileExt)) {
            ivFileIcon.setImageResource(R.drawable.file_icon_ppt);
            open = "ppt";
        } else if ("doc".equals(fileExt) || "docx".equals(fileExt)) {
            ivFileIcon.setImageResource(R.drawable.file_icon_doc);
            open = "doc";
        } else if ("xls".equals(fileExt) || "xlsx".equals(fileExt)) {
            ivFileIcon.setImageResource(R.drawable.file_icon_xls);
            open = "xls";
        } else if (photoExt.contains(fileExt)) {
            // 图片显示
            Glide.with(this)
                    .load(fileUrl)
                    .centerCrop()
                    .placeholder(R.drawable.file_icon_image)
                    .into(ivFileIcon);
            open = "jpg";
        } else if ("mp3".equals(fileExt)) {
            ivFileIcon.setImageResource(R.drawable.file_icon_music);
            open = "mp3";
        } else if ("3gp".equalsIgnoreCase(fileExt) || videoExt.contains(fileExt)) {
            ivFileIcon.setImageResource(R.drawable.file_icon_video);
            open = "mp4";
        } else if ("txt".equals(fileExt)) {
            ivFileIcon.setImageResource(R.drawable.file_icon_txt);
            open = "txt";
        } else if (".url".equals(fileExt)) {
            ivFileIcon.setImageResource(R.drawable.file_icon_url);
            open = "url";
        } else {
            ivFileIcon.setImageResource(R.drawable.file_icon_def);
            open = "";
        }
        tvFileName.setText(fileName);
        isPushFinish = false;
        tvProgress.setTextColor(getResources().getColor(R.color.color_78c76b));
        tvProgress.setText("准备上传");
    }

    /**
     * The progress ring is reset to 0 because setProgress only ever raises it; without the reset,
     * a retry would show no progress until it passed the old value. The old manager is stopped
     * before initUpload creates a new one.
     */
    private void reUpload() {
        isPushFinish = false;
        circleProgress.setProgress(0);
        tvProgress.setTextColor(getResources().getColor(R.color.color_78c76b));
        tvProgress.setText("准备上传");
        if (uploadManager != null) {
            uploadManager.stopUpload();
            uploadManager = null;
        }
        initUpload();
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {
        circleProgress = (CircleProgress) findViewById(R.id.progress);
        layoutIcon = (RelativeLayout) findViewById(R.id.layout_icon);
        ivFileIcon = (ImageView) findViewById(R.id.iv_file_icon);
        // Caps the icon height at 240 units scaled for this screen by DensityUtil.getScaleH.
        ivFileIcon.setMaxHeight(DensityUtil.getScaleH(this, 240));
        tvFileName = (TextView) findViewById(R.id.tv_file_name);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        layoutButton = findViewById(R.id.layout_button);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        int color = Color.parseColor("#253039");
        circleProgress.setBgColor(color);
        circleProgress.setMaskColor(getResources().getColor(R.color.color_78c76b));
        circleProgress.setProgress(0);

        layoutButton.setVisibility(View.INVISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出
                if (uploadManager != null) {
                    uploadManager.stopUpload();
                    uploadManager = null;
                }
                finish();
            }
        });
        btnLogin.setText("重新上传");
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reUpload();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quit();
            }
        });
    }

    /**
     * Before a final state, back asks for confirmation instead of leaving. The dialog is built
     * once and reused. Its confirm button only dismisses, so the upload continues; its cancel
     * button calls quit.
     */
    @Override
    public void onBackPressed() {
        if (isPushFinish) {
            quit();
        } else {
            if (commonHintDialog == null) {
                commonHintDialog = new CommonHintDialog(mInstance);
                commonHintDialog.setMessage("退出将结束上传，是否退出");
                commonHintDialog.setConfirmButton("继续上传");
                commonHintDialog.setCancleButton("结束上传");
                commonHintDialog.setOnHintDialogListener(new CommonHintDialog.OnHintDialogListener() {
                    @Override
                    public void onConfirm() {
                        commonHintDialog.dismiss();
                    }

                    @Override
                    public void onCancle() {
                        commonHintDialog.dismiss();
                        quit();
                    }
                });
            }
            commonHintDialog.show();
        }
    }

    @Override
    protected void resetViewSize() {
        // The casts assume each view's parent type: a RelativeLayout for the ring, the icon box
        // and Cancel, and a LinearLayout for Back and Retry. Moving a view to another parent type
        // makes the cast throw ClassCastException.
        RelativeLayout.LayoutParams circleProgressLayoutParams = (RelativeLayout.LayoutParams) circleProgress.getLayoutParams();
        circleProgressLayoutParams.width = DensityUtil.getScaleW(mInstance, 300);
        circleProgressLayoutParams.height = DensityUtil.getScaleW(mInstance, 300);
        circleProgress.setLayoutParams(circleProgressLayoutParams);

        RelativeLayout.LayoutParams ivFileIconLayoutParams = (RelativeLayout.LayoutParams) layoutIcon.getLayoutParams();
        ivFileIconLayoutParams.height = DensityUtil.getScaleH(this, 160);
        ivFileIconLayoutParams.width = DensityUtil.getScaleH(this, 160);
        layoutIcon.setLayoutParams(ivFileIconLayoutParams);

        tvProgress.setTextSize(DensityUtil.getScaleFont(mInstance, 32));
        tvFileName.setTextSize(DensityUtil.getScaleFont(mInstance, 32));

        RelativeLayout.LayoutParams btnCancelLayoutParams = (RelativeLayout.LayoutParams) btnCancel.getLayoutParams();
        btnCancelLayoutParams.width = DensityUtil.getScaleW(this, 300);
        btnCancelLayoutParams.height = DensityUtil.getScaleW(this, 100);
        btnCancel.setLayoutParams(btnCancelLayoutParams);

        LinearLayout.LayoutParams btnBackLayoutParams = (LinearLayout.LayoutParams) btnBack.getLayoutParams();
        btnBackLayoutParams.width = DensityUtil.getScaleW(this, 300);
        btnBackLayoutParams.height = DensityUtil.getScaleW(this, 100);
        btnBack.setLayoutParams(btnBackLayoutParams);

        LinearLayout.LayoutParams btnLoginLayoutParams = (LinearLayout.LayoutParams) btnLogin.getLayoutParams();
        btnLoginLayoutParams.width = DensityUtil.getScaleW(this, 300);
        btnLoginLayoutParams.height = DensityUtil.getScaleW(this, 100);
        btnLogin.setLayoutParams(btnLoginLayoutParams);

        btnBack.setTextSize(DensityUtil.getScaleFont(mInstance, 32));
        btnLogin.setTextSize(DensityUtil.getScaleFont(mInstance, 32));
        btnCancel.setTextSize(DensityUtil.getScaleFont(mInstance, 32));


    }

    @Override
    protected void onDestroy() {
        // Stops the upload and clears every pending message and Runnable, so the delayed
        // navigation in setSuccess cannot start TeacherControllerActivity after this activity is
        // gone.
        if (uploadManager != null) {
            uploadManager.stopUpload();
            uploadManager = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void quit() {
        // Pending callbacks are removed first, so a queued setSuccess or delayed navigation cannot
        // fire while quitting. A failure in ExitUtils.startPolling is only logged, so finish still
        // runs.
        mHandler.removeCallbacksAndMessages(null);
        if (uploadManager != null) {
            uploadManager.stopUpload();
            uploadManager = null;
        }
        try {
            ExitUtils.startPolling(mInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * The progress only moves forward. With currentSize 512 and totalSize 2048, 512*100L/2048 =
     * 25, so a ring at 20 goes to 25, while a later report of 24 is skipped. The long multiply
     * keeps sizes above about 21 MB from overflowing int when multiplied by 100.
     */
    private void setProgress(int currentSize, int totalSize) {
        // no percentage can be computed for an empty total
        if (totalSize <= 0) {
            return;
        }
        if (circleProgress.getProgress() < (int) (currentSize * 100L / totalSize)) {
            Log.d(TAG, "onProgress: currentSize=" + currentSize + " totalSize=" + totalSize);
            tvProgress.setText("上传中..." + (currentSize * 100L / totalSize) + "%");
            circleProgress.setProgress((int) (currentSize * 100L / totalSize));
        }
    }

    /**
     * Can be reached from onSuccess, from a finished onResult, or from the 10 s fallback. Removing
     * MSG_SENDSUCCESS stops the fallback from repeating it. Both buttons are hidden, and the next
     * screen opens after 1.5 s with the open tag and class info.
     */
    private void setSuccess() {
        isSuccess = true;
        tvProgress.setText("资源上传完成");
        circleProgress.setProgress(100);
        mHandler.removeMessages(MSG_SENDSUCCESS);
        layoutButton.setVisibility(View.INVISIBLE);
        btnCancel.setVisibility(View.INVISIBLE);
        if (commonHintDialog != null && commonHintDialog.isShowing()) {
            commonHintDialog.dismiss();
        }
        isPushFinish = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mInstance, TeacherControllerActivity.class);
                intent.putExtra("open", open);
                intent.putExtra("CLASSINFO", classInfo);
                startActivity(intent);
                finish();
            }
        }, 1500);
    }

    /**
     * Final failed state: Cancel is hidden and the back and retry pair is shown, so the user can
     * retry through reUpload. An empty msg falls back to a default network-failure text.
     */
    private void setError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "由于网络原因上传失败，请检查网络重试";
        }
        tvProgress.setText(msg);
        tvProgress.setTextColor(getResources().getColor(R.color.color_e60012));
        isPushFinish = true;
        mHandler.removeMessages(MSG_SENDSUCCESS);
        layoutButton.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.INVISIBLE);
    }


    /**
     * Unlike setError, this keeps Cancel visible and offers no retry, then closes the screen after
     * 1 s. An empty msg falls back to a default disconnection text.
     */
    private void setOffline(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "互动课堂连接断开了";
        }
        tvProgress.setText(msg);
        tvProgress.setTextColor(getResources().getColor(R.color.color_e60012));
        isPushFinish = true;
        mHandler.removeMessages(MSG_SENDSUCCESS);
        layoutButton.setVisibility(View.INVISIBLE);
        btnCancel.setVisibility(View.VISIBLE);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
