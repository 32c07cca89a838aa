/*
 * Lets the user mirror this device's screen to the current class address as a JPEG stream over
 * TCP, run by the JPGStudentDemoTCP singleton. On Android 5.0 and later, initView restores the
 * saved quality choice, gets the MediaProjectionManager and, if no stream is running, sends the
 * 1600 message. Event handlers then drive the flow on the main thread. A start event stores the
 * port and asks the user for screen-capture permission, a switch event asks again, and an end
 * event stops the stream and closes the screen. onActivityResult turns the granted permission into
 * a MediaProjection and starts the stream with the stored port and the current quality, so the
 * MIRROR_PORT preference and the isHigh field link the handlers to that result.
 */
package com.cylalix.eschoolbag.mobclass.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.eschoolbag.mobclass.AppData;
import com.cylalix.eschoolbag.mobclass.R;
import com.cylalix.eschoolbag.mobclass.model.eventdata.EventProjectionEnd;
import com.cylalix.eschoolbag.mobclass.model.eventdata.EventProjectionStart;
import com.cylalix.eschoolbag.mobclass.model.eventdata.EventProjectionSwitch;
import com.cylalix.eschoolbag.mobclass.projection.JPGStudentDemoTCP;
import com.cylalix.eschoolbag.mobclass.util.CCLog;
import com.cylalix.eschoolbag.mobclass.util.GsonUtils;
import com.cylalix.eschoolbag.mobclass.util.PreferencesUtil;
import com.cylalix.eschoolbag.mobclass.util.ViewUtil;
import com.cylalix.eschoolbag.mobclass.util.blur.Blur;
import com.cylalix.eschoolbag.mobclass.view.RoundDrawable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectionActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult; onActivityResult never compares it and checks only the
     * result code.
     */
    private static final int REQUEST_CODE = 5555;
    /**
     * Preference key for the port; startProjection writes it before the permission dialog and
     * onActivityResult reads it afterwards.
     */
    private static final String MIRROR_PORT = "mirror_port";
    /**
     * Preference key for the quality choice; every setQuality call writes it and initView reads it
     * back.
     */
    private static final String MIRROR_RESOLUTION = "mirror_resolution";
    private View viewbg, viewbgDown, ivLogo, viewLine;
    private View viewRoot;
    private TextView tvStart, tvTips, tvQualityTips, tvQualityHigh, tvQualityLow;
    private Button btnClose;
    private MediaProjectionManager mMyMediaProjectionManager;
    /**
     * Chosen by setQuality; onActivityResult passes 1 to start when it is true and 0 when it is
     * false.
     */
    private boolean isHigh; // true 高清 false 普通

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projection);
        setPcControledNeedFinish(false);
    }

    @Override
    protected void initParams() {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        viewRoot = findViewById(R.id.layout_root);
        // Paired with Blur.release in onDestroy.
        Blur.display(mInstance, viewRoot);
        viewbg = findViewById(R.id.layout_bg);
        viewbgDown = findViewById(R.id.view_bg_down);
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any running stream and sends the 1601 message before closing, so the
                // stream does not outlive this screen.
                JPGStudentDemoTCP.instance().stop();
                sendData(GsonUtils.getByte(1601));
                finish();
            }
        });

        ivLogo = findViewById(R.id.iv_logo);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        viewLine = findViewById(R.id.view_line);
        tvQualityTips = (TextView) findViewById(R.id.tv_quality_tips);
        tvQualityHigh = (TextView) findViewById(R.id.tv_quality_high);
        tvQualityLow = (TextView) findViewById(R.id.tv_quality_low);
        // Picking a quality stops the current stream and sends the 1602 message; the new isHigh
        // only takes effect when onActivityResult starts the stream again.
        tvQualityHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCLog.v("ooo", "高清");
                setQuality(true);
                JPGStudentDemoTCP.instance().stop();
                sendData(GsonUtils.getByte(1602));
            }
        });
        tvQualityLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCLog.v("ooo", "普通");
                setQuality(false);
                JPGStudentDemoTCP.instance().stop();
                sendData(GsonUtils.getByte(1602));
            }
        });
        btnClose = (Button) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button behaves exactly like the system back key.
                onBackPressed();
            }
        });

        // Must run after the two quality views are looked up, because setQuality styles them; it
        // also writes the restored value straight back to preferences.
        setQuality(PreferencesUtil.getBooleanData(this, MIRROR_RESOLUTION));

        // 当前安卓系统版本号
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toast("仅支持Andrid 5.0及以上系统");
            finish();
        } else {
            // The manager is only fetched on 5.0 and later, since the projection API does not
            // exist below that.
            mMyMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // Skipping the 1600 message while a stream is running means reopening this screen does
            // not request a new session.
            if (!JPGStudentDemoTCP.instance().isRunning()) {
                sendData(GsonUtils.getByte(1600));
            }
        }
    }

    @Override
    protected void resetViewSize() {
        // Fixed design numbers handed to ViewUtil; layout sizes, margins, paddings and font sizes
        // for this screen are changed here rather than in XML.
        ViewUtil.size_y(mInstance, 640, 900, viewbg);
        ViewUtil.margins_y(mInstance, 0, 60, 0, 0, viewbg);
        ViewUtil.padding_y(mInstance, 25, 42, 25, 120, viewbg);
        ViewUtil.size_y(mInstance, 420, 90, viewbgDown);

        ViewUtil.size_y(mInstance, 380, 144, tvStart);
        ViewUtil.margins_y(mInstance, 0, 0, 0, 20, tvStart);
        ViewUtil.font(mInstance, 44, tvStart);
        ViewUtil.size_y(mInstance, 364, 273, ivLogo);
        ViewUtil.margins_y(mInstance, 0, 60, 0, 0, ivLogo);
        ViewUtil.font(mInstance, 36, tvTips);
        ViewUtil.margins_y(mInstance, 0, 28, 0, 28, tvTips);
        ViewUtil.size_y(mInstance, 500, 4, viewLine);
        ViewUtil.font(mInstance, 36, tvQualityTips);
        ViewUtil.margins_y(mInstance, 0, 28, 0, 48, tvQualityTips);
        ViewUtil.size_y(mInstance, 220, 104, tvQualityHigh);
        ViewUtil.size_y(mInstance, 220, 104, tvQualityLow);
        ViewUtil.font(mInstance, 42, tvQualityHigh);
        ViewUtil.font(mInstance, 42, tvQualityLow);
        ViewUtil.size_y(mInstance, 266, 138, btnClose);
        ViewUtil.margins_y(mInstance, 0, 0, 0, 52, btnClose);
        ViewUtil.font(mInstance, 42, btnClose);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Blur.release();
    }

    /**
     * Persists the choice, updates isHigh and restyles both buttons. The chosen one gets a filled
     * RoundDrawable and the selected state, and the other is cleared to transparent, so exactly
     * one appears selected.
     */
    private void setQuality(boolean isHigh) {
        PreferencesUtil.setBooleanData(this, MIRROR_RESOLUTION, isHigh);
        this.isHigh = isHigh;
        if (isHigh) {
            tvQualityHigh.setSelected(true);
            tvQualityHigh.setBackgroundDrawable(new RoundDrawable(getResources().getColor(R.color.color_469167)));
            tvQualityLow.setSelected(false);
            tvQualityLow.setBackgroundResource(R.drawable.transparent);
        } else {
            tvQualityLow.setSelected(true);
            tvQualityLow.setBackgroundDrawable(new RoundDrawable(getResources().getColor(R.color.color_469167)));
            tvQualityHigh.setSelected(false);
            tvQualityHigh.setBackgroundResource(R.drawable.transparent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startProjection(EventProjectionStart eventProjectionStart) {
        CCLog.v("ooo", "startProjection");
        // The port is saved now because the permission result arrives later in onActivityResult; a
        // stored port of 0 makes that method drop the projection.
        PreferencesUtil.setIntData(this, MIRROR_PORT, eventProjectionStart.getPort());
        Intent captureIntent = mMyMediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, REQUEST_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchProjection(EventProjectionSwitch eventProjectionSwitch) {
        CCLog.v("ooo", "switchProjection");
        // Only a switch event with isEnd true asks for permission again; the port stored by the
        // last start event is reused.
        if (eventProjectionSwitch != null && eventProjectionSwitch.isEnd()) {
            Intent captureIntent = mMyMediaProjectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, REQUEST_CODE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endProjection(EventProjectionEnd eventProjectionEnd) {
        // An end event with isEnd false is ignored and the stream keeps running.
        if (eventProjectionEnd != null && eventProjectionEnd.isEnd()) {
            JPGStudentDemoTCP.instance().stop();
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user declines the permission dialog, nothing happens and the screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            MediaProjection mediaProjection = mMyMediaProjectionManager.getMediaProjection(
                    resultCode, data);
            // A null projection is handled like the start button: the 1601 message is sent and the
            // screen closes.
            if (mediaProjection == null) {
                toast("不支持截屏");
                sendData(GsonUtils.getByte(1601));
                finish();
            } else {
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                // The screen density is passed to start together with the projection.
                int mDensity = metric.densityDpi;
                // Start happens only with a stored non-zero port and no stream already running.
                // Otherwise the new projection is stopped unused.
                if (PreferencesUtil.getIntData(this, MIRROR_PORT) != 0 && !JPGStudentDemoTCP.instance().isRunning()) {
                    // The two calls differ only in the first argument. With isHigh true the call
                    // is start(1, port, classIp, "000", 1, activity, density, projection); with
                    // false, the first argument is 0.
                    if (isHigh) {
                        JPGStudentDemoTCP.instance().start(1,
                                PreferencesUtil.getIntData(this, MIRROR_PORT), AppData.getData().getCurrentClassIP(),
                                "000", 1, mInstance, mDensity, mediaProjection);
                    } else {
                        JPGStudentDemoTCP.instance().start(0,
                                PreferencesUtil.getIntData(this, MIRROR_PORT), AppData.getData().getCurrentClassIP(),
                                "000", 1, mInstance, mDensity, mediaProjection);
                    }
                } else {
                    mediaProjection.stop();
                }
            }
        }
    }
}
