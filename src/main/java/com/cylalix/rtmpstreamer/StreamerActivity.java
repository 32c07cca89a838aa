/*
 * Runs a live camera streaming screen. onCreate builds a Streamer, points it at a publish URL,
 * puts a CameraPreview into the layout and wires the buttons. The record button toggles streaming;
 * a successful start launches two timers, one refreshing the bitrate label through handler and one
 * counting seconds in mLiveTime and handing them to mTimeHandler for the clock display. Quality
 * buttons set mStreamer.mIsHigh to 1, 2 or 3 only while not streaming. Streaming state is reported
 * through sendData with codes 700, 701 and 702, and onDestroy cancels both timers, stops an active
 * stream and closes the streamer.
 */
package com.cylalix.rtmpstreamer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;
import com.cylalix.eschoolbag.mobclass.AppData;
import com.cylalix.eschoolbag.mobclass.R;
import com.cylalix.eschoolbag.mobclass.analytics.EventID;
import com.cylalix.eschoolbag.mobclass.analytics.TYAgent;
import com.cylalix.eschoolbag.mobclass.model.bean.BigFileListenPort;
import com.cylalix.eschoolbag.mobclass.ui.activity.BaseActivity;
import com.cylalix.eschoolbag.mobclass.util.GsonUtils;
import com.cylalix.eschoolbag.mobclass.util.ViewUtil;
import com.cylalix.rtmpstreamer.utils.PreviewSize;
import com.cylalix.rtmpstreamer.utils.UncaughtExceptionUtil;

import java.util.Timer;
import java.util.TimerTask;

public class StreamerActivity extends BaseActivity {
    private final static String TAG = "StreamerActivity";
    private String pubUrl = "";
    private Streamer mStreamer;
    private TextView mTextView;
    Button muteButton;
    private CameraPreview mPreview;
    /**
     * Drives BitrateTimerTask once a second while streaming; it is null whenever the stream is
     * stopped.
     */
    Timer timer;
    private BitrateTimerTask timetask;
    TextView HighButton;
    TextView MiddleButton;
    TextView LowButton;
    TextView quality_text;
    TextView tvTime;
    /**
     * Elapsed streaming seconds. It is static, so it is shared across instances; it is reset to 0
     * in onCreate and on each start, and only the clock timer increments it.
     */
    public static int mLiveTime = 0;
    private Timer mLiveTimer;

    /**
     * Cancels any earlier clock timer before creating a new one, so two tasks never increment
     * mLiveTime at the same time.
     */
    private void startTimer() {
        if (mLiveTimer != null) { // stop last
            mLiveTimer.cancel();
            mLiveTimer = null;
        }
        mLiveTimer = new Timer();
        // Delay 0 and period 1000 ms, so the first tick posts 0 at once and the display shows
        // 00:00 as soon as streaming starts.
        mLiveTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread, so the value goes to mTimeHandler for the TextView
                // update. It is posted before the increment, so the handler receives 0, 1, 2 and
                // so on.
                Message msg = new Message();
                msg.what = 12288;
                msg.arg1 = mLiveTime;
                mTimeHandler.sendMessage(msg);
                mLiveTime++;
            }
        }, 0, 1000);
    }

    /**
     * Hides the clock but leaves mLiveTime as it is; the next start resets it. The null check
     * matters because onCreate can finish before tvTime is found.
     */
    private void stopTimer() {
        if (mLiveTimer != null) {
            mLiveTimer.cancel();
            mLiveTimer = null;
        }
        if (tvTime != null) {
            tvTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posts message 1 to handler, so the bitrate read and the label update happen on the handler's
     * thread rather than the Timer thread.
     */
    private class BitrateTimerTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Message 1 reads the current bitrate and shows it as, for example, "850 kbps". Every message
     * returns true, so all of them count as handled.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                int bitrate = mStreamer.getBitrate();
                String bit = String.format("%d kbps", bitrate);
                mTextView.setText(bit);
            }
            return true;
        }
    });

    /**
     * Turns a seconds count into a clock string. For example, 3725 gives minutes 62 and seconds 5;
     * minutes exceed 59, so hour becomes 1 and minutes 2, which displays "01:02:05". For 125 the
     * result is "02:05".
     */
    private Handler mTimeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 12288) {
                tvTime.setVisibility(View.VISIBLE);
                int time = msg.arg1;
                Log.i(TAG, "handleMessage: time=" + time);
                int hour = 0;
                int minutes = time / 60;
                int seconds = time % 60;
                if (minutes > 59) {
                    hour = (minutes) / 60;
                    minutes = minutes - 60 * hour;
                }
                Log.i(TAG, "handleMessage: time=" + time + " hour=" + hour + " minutes = " + minutes + " seconds = " + seconds);
                if (hour > 0) {
                    tvTime.setText(String.format("%1$02d:%2$02d:%3$02d", hour, minutes, seconds));
                } else {
                    tvTime.setText(String.format("%1$02d:%2$02d", minutes, seconds));
                }
                // The limit is 86399 seconds, one second short of a day; at 86400 a toast is shown
                // and the activity finishes, and onDestroy then stops the stream.
                if (time > 23 * 3600 + 59 * 60 + 59) {
                    toast(getString(R.string.live_too_long_time));
                    finish();
                }
            }
        }

    };

    /**
     * The BaseActivity hooks are left empty; all setup happens in onCreate.
     */
    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void resetViewSize() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Replaces the default handler for uncaught exceptions on every thread in the process, not
        // only on this screen.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionUtil(this.getApplicationContext()));
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_streamer);

        MobclickAgent.onEvent(mInstance, "shipinzhibo");
        TYAgent.onEvent(EventID.LIVETIMES);

        mStreamer = new Streamer();
        mLiveTime = 0;
        // mStreamer already exists when this check fails, so onDestroy still closes it. tvTime is
        // still null here, which stopTimer tolerates.
        BigFileListenPort listenPort = AppData.getData().getBigFileListenPort();
        if (listenPort == null) {
            toast(getString(R.string.open_live_error));
            finish();
            return;
        }
        // This URL is replaced at the end of onCreate when the "rtmp" setting is non-empty.
        pubUrl = AppData.getData().getLiveURL();
        Log.d(TAG, "onCreate: pubUrl=" + pubUrl);
        mStreamer.setUrl(pubUrl);

        mPreview = new CameraPreview(this, mStreamer);
        final FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
        preview.addView(mPreview);

        // Only logs the measured preview size; it changes nothing.
        preview.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int h = preview.getMeasuredHeight();
                int w = preview.getMeasuredWidth();
                Log.d(TAG, "onSystemUiVisibilityChange: h=" + h + " w=" + w);
            }
        });

        mTextView = (TextView) findViewById(R.id.bitrate);
        ViewUtil.font(mInstance, 42, mTextView);
        View relativeLayout1 = findViewById(R.id.relativeLayout1);
        ViewUtil.size_y(mInstance, 160, 0, relativeLayout1);

        final Button btn = (Button) findViewById(R.id.record);
        ViewUtil.size_y(mInstance, 120, 120, btn);
        ViewUtil.font(mInstance, 24, btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A return value of 0 from start() counts as success; any other value shows an
                // error and leaves the button and timers untouched.
                if (!mStreamer.isStarted()) {
                    mLiveTime = 0;
                    if (mStreamer.start() == 0) {
                        ((Button) v).setText(R.string.stop);
                        // The bitrate timer waits 1000 ms before its first read. The clock timer
                        // starts immediately.
                        timer = new Timer();
                        timetask = new BitrateTimerTask();
                        timer.schedule(timetask, 1000, 1000);
                        startTimer();
                        // After start, sends code 700 with the streamer's width and height, then
                        // code 702 with LiveSetting(0), which is the value the mute button sends
                        // when it switches to sound_close_bg.
                        sendData(GsonUtils.getByte(700,
                            new PreviewSize(mStreamer.getWidth(), mStreamer.getHeight())));
                        sendData(GsonUtils.getByte(702, new LiveSetting(0)));
                    } else {
                        Toast.makeText(StreamerActivity.this, R.string.open_live_server_error, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Both bitrate timer objects are cancelled before mStreamer.stop(), so no
                    // queued task triggers another bitrate read after the stream stops.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timetask != null) {
                        timetask.cancel();
                        timetask = null;
                    }
                    mStreamer.stop();
                    ((Button) v).setText(R.string.start);
                    mTextView.setText("");
                    // Code 701 reports the stop. stopTimer then hides the clock.
                    sendData(GsonUtils.getByte(701));
                    stopTimer();
                }
            }
        });

        final Button btn_close = (Button) findViewById(R.id.close);
        ViewUtil.size_y(mInstance, 60, 60, btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HighButton = (TextView) findViewById(R.id.high);
        HighButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Changing quality is refused while streaming. Otherwise the level is set to 1,
                // the highlight is refreshed, the preview is stopped and restarted, and the panel
                // is toggled.
                if (mStreamer.isStarted()) {
                    Toast.makeText(StreamerActivity.this, R.string.stop_after_live, Toast.LENGTH_LONG).show();
                    return;
                }
                mStreamer.mIsHigh = 1;
                InitQualityText();
                mPreview.stopPreview();
                mPreview.startPreview();
                anim();
            }
        });
        MiddleButton = (TextView) findViewById(R.id.middle);
        MiddleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as HighButton, with level 2.
                if (mStreamer.isStarted()) {
                    Toast.makeText(StreamerActivity.this, R.string.stop_after_live, Toast.LENGTH_LONG).show();
                    return;
                }
                mStreamer.mIsHigh = 2;
                InitQualityText();
                mPreview.stopPreview();
                mPreview.startPreview();
                anim();
            }
        });
        LowButton = (TextView) findViewById(R.id.low);
        LowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as HighButton, with level 3.
                if (mStreamer.isStarted()) {
                    Toast.makeText(StreamerActivity.this, R.string.stop_after_live, Toast.LENGTH_LONG).show();
                    return;
                }
                mStreamer.mIsHigh = 3;
                InitQualityText();
                mPreview.stopPreview();
                mPreview.startPreview();
                anim();
            }
        });

        quality_text = (TextView) findViewById(R.id.quality_text);
        // Tapping the current quality label only toggles the quality panel.
        quality_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                anim();
            }
        });
        tvTime = (TextView) findViewById(R.id.tv_live_time);
        ViewUtil.size_y(mInstance, 300, 60, tvTime);
        ViewUtil.font(mInstance, 42, tvTime);
        // The default level is 2. It is set after all four quality views are found, because
        // InitQualityText dereferences each of them.
        mStreamer.mIsHigh = 2;
        InitQualityText();
        muteButton = (Button) findViewById(R.id.mute);
        // Flips the static Streamer.mIsVolume between 0 and 1, updates the icon and sends code 702
        // with the new value.
        muteButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Streamer.mIsVolume == 1) {
                    muteButton.setBackgroundResource(R.drawable.sound_close_bg);
                    sendData(GsonUtils.getByte(702, new LiveSetting(0)));
                    Streamer.mIsVolume = 0;
                } else {
                    muteButton.setBackgroundResource(R.drawable.sound_open_bg);
                    sendData(GsonUtils.getByte(702, new LiveSetting(1)));
                    Streamer.mIsVolume = 1;
                }
            }
        });
        // The volume starts at 0 with the mute button hidden, matching the LiveSetting(0) sent
        // when streaming starts.
        Streamer.mIsVolume = 0;
        muteButton.setBackgroundResource(R.drawable.sound_close_bg);
        muteButton.setVisibility(View.INVISIBLE);
        // A non-empty saved "rtmp" preference overrides the URL taken from AppData.
        String url = getConfigUrl();
        if (!url.isEmpty()) {
            mStreamer.setUrl(url);
        }
    }

    /**
     * Two-level variant: LowButton is hidden, and InitQualityText re-copies the selected label
     * into quality_text.
     */
    public void IniScreenSize(String HButton, String MButton) {
        HighButton.setText(HButton);
        MiddleButton.setText(MButton);
        LowButton.setText(MButton);
        LowButton.setVisibility(View.GONE);
        InitQualityText();
    }

    /**
     * Three-level variant: LowButton is shown with its own label.
     */
    public void IniScreenSize(String HButton, String MButton, String LButton) {
        HighButton.setText(HButton);
        MiddleButton.setText(MButton);
        LowButton.setText(LButton);
        LowButton.setVisibility(View.VISIBLE);
        InitQualityText();
    }

    /**
     * Clears all three backgrounds, then highlights the selected one. Any mIsHigh value other than
     * 1 or 2 falls through to LowButton. The chosen button's text is copied into quality_text, so
     * this must run again after any label change.
     */
    private void InitQualityText() {
        HighButton.setBackgroundColor(Color.TRANSPARENT);
        MiddleButton.setBackgroundColor(Color.TRANSPARENT);
        LowButton.setBackgroundColor(Color.TRANSPARENT);
        if (mStreamer.mIsHigh == 1) {
            HighButton.setBackgroundColor(Color.GREEN);
            quality_text.setText(HighButton.getText().toString());
        } else if (mStreamer.mIsHigh == 2) {
            MiddleButton.setBackgroundColor(Color.GREEN);
            quality_text.setText(MiddleButton.getText().toString());
        } else {
            LowButton.setBackgroundColor(Color.GREEN);
            quality_text.setText(LowButton.getText().toString());
        }
    }

    /**
     * Cancels both timers before touching mStreamer, so no tick reads the bitrate or updates the
     * clock during teardown.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timetask != null) {
            timetask.cancel();
            timetask = null;
        }
        stopTimer();
        if (mStreamer != null) {
            // Code 701 is sent only if the stream is still running; a stop already made through
            // the record button has sent it.
            if (mStreamer.isStarted()) {
                mStreamer.stop();
                sendData(GsonUtils.getByte(701));
            }
            mStreamer.close();
        }
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private String getConfigUrl() {
        // Mode 0 is private access. A missing key returns "", which the caller treats as "no
        // override".
        String rtmpurl = getSharedPreferences("settings", 0).getString("rtmp", "");
        return rtmpurl;
    }

    /**
     * Slides operation_layout in when it is not shown and out when it is, over 500 ms. In portrait
     * it moves along y by its full height; otherwise it moves along x by its full width.
     */
    public void anim() {
        AnimatorSet animatorSet = new AnimatorSet();
        if (!findViewById(R.id.operation_layout).isShown()) {
            if (isScreenOriatationPortrait(this)) {
                animatorSet.play(ObjectAnimator.ofFloat(findViewById(R.id.operation_layout), "y",
                    findViewById(R.id.operation_layout).getHeight(), 0));
            } else {
                animatorSet.play(ObjectAnimator.ofFloat(findViewById(R.id.operation_layout), "x",
                    findViewById(R.id.operation_layout).getWidth(), 0));
            }
            animatorSet.setDuration(500);
            animatorSet.start();

            // When showing, the panel becomes visible immediately, so the slide-in can be seen.
            findViewById(R.id.operation_layout).setVisibility(View.VISIBLE);
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        } else {
            if (isScreenOriatationPortrait(this)) {
                animatorSet.play(ObjectAnimator.ofFloat(findViewById(R.id.operation_layout), "y", 0,
                    findViewById(R.id.operation_layout).getHeight()));
            } else {
                animatorSet.play(ObjectAnimator.ofFloat(findViewById(R.id.operation_layout), "x", 0,
                    findViewById(R.id.operation_layout).getWidth()));
            }
            animatorSet.setDuration(500);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                // When hiding, the panel is made invisible only after the slide-out ends, so it
                // stays visible while it moves away.
                @Override
                public void onAnimationEnd(Animator animation) {
                    findViewById(R.id.operation_layout).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        // Only ORIENTATION_PORTRAIT counts; every other value, including undefined, is treated as
        // landscape, so anim() animates along x.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
