/*
 * Records a video from the device camera into an MP4 under the app's external media folder and
 * hands its path back to the calling activity. When the preview surface is created, a permission
 * check runs, and its success callback opens the camera, sizes the preview and starts it. A click
 * on the start button gives the camera to a MediaRecorder configured from a camcorder profile, and
 * a one-second Timer feeds elapsed seconds to mTimeHandler for the on-screen clock. The stop
 * button, the back dialog, onPause and the 60-second limit all end in Norml_stop, which posts to
 * mHandler, and mHandler returns the file once the clock shows at least one second. Other exits
 * finish with an empty result.
 */
package com.cylalix.eschoolbag.mobclass.ui.media.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.eschoolbag.mobclass.R;
import com.cylalix.eschoolbag.mobclass.fileselector.utils.FileUtils;
import com.cylalix.eschoolbag.mobclass.ui.activity.BaseActivity;
import com.cylalix.eschoolbag.mobclass.ui.dialog.CommonCallback;
import com.cylalix.eschoolbag.mobclass.ui.dialog.CommonDialog;
import com.cylalix.eschoolbag.mobclass.util.ButtonClickutil;
import com.cylalix.eschoolbag.mobclass.util.CCLog;
import com.cylalix.eschoolbag.mobclass.util.CCToast;
import com.cylalix.eschoolbag.mobclass.util.DateUtil;
import com.cylalix.eschoolbag.mobclass.util.ViewUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 相机录视频
 *
 */

public class UserVideoRecordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Passed to checkPermissions from surfaceCreated and matched in both permission callbacks, so
	 * the camera opens only for this request.
	 */
	public static final int PERMISSION_REQUESTCODE_CAMERA_VIDEO = 101;

	private Button mBackButton;
	private Button mVideoStart;
	private MediaRecorder recorder;

	SurfaceView surfaceView;
	SurfaceHolder mSurfaceHolder;
	private Camera camera;
	private Camera camera2;
	/**
	 * Filled when the camera opens and read again by getMaxResolution, which refetches it from the
	 * camera.
	 */
	private Camera.Parameters parameters = null;
	Bundle bundle = null;
	private Timer mVideoTimer = null;
	/**
	 * Elapsed whole seconds, written on the Timer thread and copied into each clock message before
	 * the increment.
	 */
	private int mVideoTime = 0;
	private TextView mTextTime = null;
	private Handler mTimeHandler = null;
	/**
	 * True from the click that starts recording until any stop path; onClick, onPause and
	 * onBackPressed branch on it.
	 */
	private boolean isrecorder = false;
	/**
	 * Output file of the current recording; mHandler reads its path when it builds the result.
	 */
	private File myRecAudioFile;
	private CommonDialog mCommonHintDialog;
	SurfaceCallback surfaceCallback;
	private RelativeLayout offline_buttonLayout;

	/**
	 * Created during construction on the main thread, so its messages, including the one
	 * Norml_stop posts through saveThumbToFile, are handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				String time = mTextTime.getText().toString().trim();
				if (TextUtils.isEmpty(time)) {
					CCToast.toast(getString(R.string.take_video_one_second));
					return;
				}
				// The clock text is "mm:ss", so index 0 is minutes and index 1 is seconds. "00:00"
				// is rejected, which needs at least one Timer tick after the tick at start; an
				// empty clock (never started) is rejected too, and the toast leaves the activity
				// open.
				String[] times = time.split("[:]");
				if (times == null || times.length < 2) {
					CCToast.toast(getString(R.string.take_video_one_second));
					return;
				}
				if (Integer.parseInt(times[0]) == 0
						&& Integer.parseInt(times[1]) < 1) {
					CCToast.toast(getString(R.string.take_video_one_second));
					return;
				}
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putBoolean("isvideo", true);
				mBundle.putString("srcpath", myRecAudioFile.getAbsolutePath());
				intent.putExtras(mBundle);
				// The file is registered with the media store before the result is set and the
				// activity finishes.
				FileUtils.insertImage(mInstance,
						myRecAudioFile.getAbsolutePath());
				setResult(RESULT_OK, intent);
				UserVideoRecordActivity.this.finish();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Requested together; every one of them must be granted to reach onRequestPermissionsSuccess.
	 */
	final String[] permissions_camera = {
			//权限
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * Only views and handlers are set up here; the camera is opened later, once the surface exists
	 * and permissions pass.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_video_record_activity);
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mBackButton = (Button) findViewById(R.id.camera_back);
		mBackButton.setOnClickListener(this);
		ViewUtil.size_y(mInstance, 60, 60, mBackButton);

		offline_buttonLayout = (RelativeLayout) findViewById(R.id.offline_buttonLayout);
		updateView();

		mVideoStart = (Button) findViewById(R.id.offline_video_start);
		mVideoStart.setOnClickListener(this);
		ViewUtil.size_y(mInstance, 120, 120, mVideoStart);

		mTextTime = (TextView) findViewById(R.id.tv_video_time);
		mTextTime.setTextColor(getResources().getColor(R.color.white));
		ViewUtil.size_y(mInstance, 300, 60, mTextTime);
		ViewUtil.font(mInstance, 42, mTextTime);

		// Formats seconds as zero-padded minutes and seconds; for example arg1 = 75 gives min 1,
		// sec 15 and the text "01:15".
		mTimeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 12288) {
					int time = msg.arg1;
					int min = time / 60;
					int sec = time % 60;
					mTextTime.setText(String.format("%1$02d:%2$02d", min, sec));
				}
			}
		};

		surfaceView = (SurfaceView) findViewById(R.id.offline_surfaceView);
		mSurfaceHolder = surfaceView.getHolder();

		// Push buffers are what camera preview needs on older platform versions; newer versions
		// set this type on their own.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		surfaceCallback = new SurfaceCallback();
		mSurfaceHolder.addCallback(surfaceCallback);
	}

	/**
	 * Ends a recording without delivering it: the timer is cancelled and the recorder released.
	 * The cancel branch of the back dialog and onDestroy use it.
	 */
	public void stop() {
		if (mVideoTimer != null) {
			mVideoTimer.cancel();
			mVideoTimer = null;
		}
		if (recorder != null) {
			try {
				recorder.setOnErrorListener(null);
				recorder.setOnInfoListener(null);
				recorder.setPreviewDisplay(null);
				recorder.stop();
				recorder.release();
				recorder = null;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} finally {
				if (recorder != null) {
					recorder.release();
					recorder = null;
				}
			}
		}
	}

	/**
	 * Puts the window back to portrait and non-fullscreen for whatever screen follows.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// 屏幕方向改为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 显示状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Same teardown as stop but catches any exception, and only when a recorder existed does it go
	 * on to post the result message through saveThumbToFile.
	 */
	public void Norml_stop() {
		if (mVideoTimer != null) {
			mVideoTimer.cancel();
			mVideoTimer = null;
		}
		if (recorder != null) {
			try {
				recorder.setOnErrorListener(null);
				recorder.setOnInfoListener(null);
				recorder.setPreviewDisplay(null);
				recorder.stop();
				recorder.release();
				recorder = null;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (recorder != null) {
					recorder.release();
					recorder = null;
				}
			}
			saveThumbToFile(null);
		}
	}

	/**
	 * Builds or resets the recorder and starts a new file. The camera must be unlocked before
	 * setCamera so the recorder can use it, and both sources are set before setProfile, which
	 * needs them. Any failure releases everything through stop, resets the button and flag, and
	 * shows a toast.
	 */
	public void recorder() {
		try {
			int maxBitRate = 1843200;
			if (recorder == null)
				recorder = new MediaRecorder();
			else
				recorder.reset();
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/teach_controller/data/media/");
			if (!dir.exists()) {
				dir.mkdirs();
			}

			Log.i("ttt", "getPreviewDegree()  "
					+ getPreviewDegree());
			// The file name comes from the current date string plus ".mp4"; createNewFile leaves
			// an existing file in place.
			String filePath = DateUtil.getCurDateString3() + ".mp4";

			myRecAudioFile = new File(dir, filePath);
			myRecAudioFile.createNewFile();
			camera.unlock();
			recorder.setCamera(camera);
			recorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			CamcorderProfile cProfile;
			try {
				cProfile = CamcorderProfile
						.get(CamcorderProfile.QUALITY_720P);

				Log.i("uuu", "cProfile.quality:  "
						+ cProfile.quality + "     cProfile.videoBitRate:"
						+ cProfile.videoBitRate);
				// Changes are made on the profile object returned by the lookup before it is
				// passed to the recorder, so only this recording is affected.
				cProfile.quality = cProfile.quality / 5;
				// Caps the bit rate at 1,843,200 bits per second; a profile reporting 12,000,000
				// is lowered to 1,843,200, and lower rates stay as they are.
				cProfile.videoBitRate = cProfile.videoBitRate > maxBitRate ? maxBitRate
						: cProfile.videoBitRate;
				Log.i("uuu", "cProfile.quality  " + cProfile.quality
						+ "     cProfile.videoBitRate:" + cProfile.videoBitRate);
			} catch (Exception e) {
				Log.w("uuu", "459........");
				cProfile = CamcorderProfile
						.get(CamcorderProfile.QUALITY_HIGH);
				Log.i("uuu", "cProfile.quality:  "
						+ cProfile.quality + "     cProfile.videoBitRate:"
						+ cProfile.videoBitRate);
				cProfile.quality = cProfile.quality / 5;
				cProfile.videoBitRate = cProfile.videoBitRate > maxBitRate ? maxBitRate
						: cProfile.videoBitRate;
				Log.i("uuu", "cProfile.quality  " + cProfile.quality
						+ "     cProfile.videoBitRate:" + cProfile.videoBitRate);
			}

			Log.d("uuu", "recorder: profile.videoBitRate "
					+ cProfile.videoBitRate);

			recorder.setProfile(cProfile);

			// Uses the same angle as the preview's display orientation, so the file plays back
			// upright for the window rotation at start.
			recorder.setOrientationHint(getPreviewDegree());

			recorder.setOutputFile(myRecAudioFile.getAbsolutePath());
			CCLog.i("uuu", myRecAudioFile.getAbsolutePath());
			// 60,000 ms is one minute; reaching it fires the info listener below, which stops and
			// delivers the file as the stop button would.
			recorder.setMaxDuration(60000);
			recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					// 达到最大录制时长
					if (what == 800) {
						if (recorder != null) {
							// The start button is made unclickable after an automatic stop so that
							// a click can't start a second recording while the result is being
							// delivered.
							mVideoStart.setClickable(false);
							mVideoStart
									.setBackgroundResource(R.drawable.icon_videorecord_play);
							isrecorder = false;
							Norml_stop();
						}
					}
				}
			});
			recorder.prepare();
			recorder.start();
			mVideoTime = 0;
			mVideoTimer = new Timer();
			// First tick at delay 0 posts 0, then every 1000 ms, so the clock shows "00:01" one
			// second after start.
			mVideoTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 12288;
					msg.arg1 = mVideoTime;
					mTimeHandler.sendMessage(msg);
					mVideoTime++;
				}
			}, 0, 1000);
		} catch (Exception e) {
			e.printStackTrace();
			CCLog.i("uuu", "recorder.start()   " + e.toString());
			stop();
			isrecorder = false;
			mVideoStart
					.setBackgroundResource(R.drawable.icon_videorecord_play);
			CCToast.toast(getString(R.string.open_camer_failed_check_permission));
		}
	}

	@Override
	protected void initParams() {

	}

	@Override
	protected void initView() {
	}

	@Override
	protected void resetViewSize() {
	}

	/**
	 * Opens the default camera, attaches it to the surface and starts preview. Any failure toasts
	 * and finishes with an empty result, so the activity never stays open without a camera.
	 */
	@Override
	protected void onRequestPermissionsSuccess(boolean request,
			int requestCode) {
		Log.d(TAG, "onRequestPermissionsResult request:" + request);
		if (requestCode == PERMISSION_REQUESTCODE_CAMERA_VIDEO) {
			try {
				camera = Camera.open();
				camera.setPreviewDisplay(surfaceView.getHolder());
				camera.setDisplayOrientation(getPreviewDegree());
				parameters = camera.getParameters();
				try {
					CamcorderProfile cProfile = CamcorderProfile
							.get(CamcorderProfile.QUALITY_720P);
					// Preview size is taken from the 720p profile, the same one recorder() tries
					// first, so preview and recording share a frame size.
					parameters.setPreviewSize(cProfile.videoFrameWidth,
							cProfile.videoFrameHeight);
					Log.i("test",
							"surfaceCreated w:" + cProfile.videoFrameWidth
									+ " h: " + cProfile.videoFrameHeight);

					// 初始化预览图像铺满全屏,保持宽高比
					int w = cProfile.videoFrameWidth;
					int h = cProfile.videoFrameHeight;
					// At 90 or 270 degrees the frame is shown on its side, so width and height
					// swap. With 1280x720 at ROTATION_0 (angle 90), w = 720 and h = 1280; on a
					// 1080x1920 surface newH = 1080*1280/720 = 1920, not below 1920, so the view
					// stays 1080x1920.
					if (getPreviewDegree() % 180 != 0) {
						w = cProfile.videoFrameHeight;
						h = cProfile.videoFrameWidth;
					}

					// The preview is scaled to cover the surface and keep the profile aspect, with
					// width and height swapped when the preview is rotated 90 or 270 degrees. For
					// example, unrotated, with 1280x720 on a 1080x1920 surface, newH = 1080*720/1280 = 607,
					// which is below 1920. The height then becomes 1920 and the width becomes
					// 1920*1280/720 = 3413, so the view overflows the screen and is cropped.
					int newW = surfaceView.getWidth();
					int newH = newW * h / w;
					if (newH < surfaceView.getHeight()) {
						newH = surfaceView.getHeight();
						newW = newH * w / h;
					}
					ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
					lp.width = newW;
					lp.height = newH;
					surfaceView.setLayoutParams(lp);
				} catch (Exception e) {
				}

				// Continuous video focus is preferred, then auto focus; if neither is supported
				// the camera's default focus mode stays.
				if (parameters.getSupportedFocusModes().contains(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
					parameters
							.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				} else {
					if (parameters.getSupportedFocusModes().contains(
							Camera.Parameters.FOCUS_MODE_AUTO)) {
						parameters
								.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					}
				}
				camera.setParameters(parameters);
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.open_camer_failed_check_permission,
						Toast.LENGTH_SHORT).show();
				finishWithEmptyData();
			}

			mSurfaceHolder = surfaceView.getHolder();
		}
	}

	/**
	 * Any permission denied for this request closes the screen with an empty result.
	 */
	@Override
	protected void onRequestPermissionsFailed(int requestCode,
			int[] deniedPermissions) {
		if (requestCode == PERMISSION_REQUESTCODE_CAMERA_VIDEO) {
			Toast.makeText(this, R.string.open_camer_failed_check_permission,
					Toast.LENGTH_SHORT).show();
			finishWithEmptyData();
		}
	}

	/**
	 * Ties the camera's life to the preview surface: each creation runs the permission check that
	 * opens the camera, and each destruction releases it.
	 */
	private final class SurfaceCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
								   int height) {

		}

		private void setDispaly(Camera.Parameters parameters, Camera camera) {
			// On SDK level 8 and above the preview is rotated 90 degrees; below, only the rotation
			// parameter is set.
			if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
				setDisplayOrientation(camera, 90);
			} else {
				parameters.setRotation(90);
			}
		}

		/**
		 * Looks up setDisplayOrientation by reflection and calls it with the angle; a lookup or
		 * call failure is only logged.
		 */
		private void setDisplayOrientation(Camera camera, int angle) {
			Method downPolymorphic;
			try {
				downPolymorphic = camera.getClass().getMethod(
						"setDisplayOrientation", int.class);
				if (downPolymorphic != null) {
					downPolymorphic.invoke(camera, angle);
				}
			} catch (Exception e) {
				CCLog.e("Came_e", "图像出错");
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i("test", "surfaceCreated");
			checkPermissions(PERMISSION_REQUESTCODE_CAMERA_VIDEO,permissions_camera);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

			if (camera != null) {
				camera.release();
				camera = null;
			}

			if (camera2 != null) {
				camera2.release();
				camera2 = null;
			}
		}
	}

	/**
	 * Maps window rotation to the preview angle: ROTATION_0 gives 90, 90 gives 0, 180 gives 270,
	 * 270 gives 180. Any other value gives 0. The same angle drives camera display orientation,
	 * recorder orientation hint and the preview aspect swap.
	 */
	public int getPreviewDegree() {
		// 获得手机的方向
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int degree = 0;
		// 根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 90;
			break;
		case Surface.ROTATION_90:
			degree = 0;
			break;
		case Surface.ROTATION_180:
			degree = 270;
			break;
		case Surface.ROTATION_270:
			degree = 180;
			break;
		}
		return degree;
	}

	/**
	 * Writes the bitmap as a JPEG under the media folder and returns its path even if the write
	 * failed.
	 */
	public String savePhotoToFile(Bitmap bitmap) {

		String path = Environment.getExternalStorageDirectory()
				+ "/teach_controller/data/media/";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String picName = "photo-" + String.valueOf(System.currentTimeMillis());
		File file = new File(dir, picName + ".jpg");
		String pathName = file.getAbsolutePath();
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 80;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(format, quality, bos);
		int picSize = 0;
		// Recompresses 10 quality points lower while the size, truncated to whole KB, is over 100;
		// for example 103,424 bytes is 101 KB and another pass runs, while 103,423 bytes is 100 KB
		// and stops.
		while ((picSize = bos.toByteArray().length / 1024) > 100) {
			bos.reset();
			quality -= 10;
			bitmap.compress(format, quality, bos);
		}

		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(bos.toByteArray());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pathName;
	}

	/**
	 * Finds the widest supported picture size and returns it as height then width; with equal
	 * widths the first one listed wins because the test is strict.
	 */
	private int[] getMaxResolution() {
		int tempWidth = 0;
		int[] arr = new int[2];
		int tempHeight = 0;
		parameters = camera.getParameters();
		List<Camera.Size> mList = parameters.getSupportedPictureSizes();
		for (Camera.Size s : mList)
			if (s.width > tempWidth) {
				tempWidth = s.width;
				tempHeight = s.height;
			}

		arr[0] = tempHeight;
		arr[1] = tempWidth;
		return arr;
	}

	/**
	 * Builds a timestamped JPEG path in the public Pictures folder; neither the folder nor the
	 * file is created.
	 */
	private File getOutputMediaFile() {
		File mediaStorageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.CHINA).format(new Date());
		File mediaFile;
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMAGE_" + timeStamp + ".jpg");

		return mediaFile;
	}

	/**
	 * Picks the preview size whose height is closest to h among sizes within 0.1 of the w/h ratio.
	 * If none are close enough, it picks the closest height overall. Null or empty input gives
	 * null.
	 */
	private static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes,
			int w, int h) {
		final double ASPECT_TOLERANCE = 0.1; // 设置我们可以接受的宽高比的误差值，这个值可以根据实际需要适当调整
		double targetRatio = (double) w / h; // 根据传入的宽高计算出我们要的宽高比
		if (sizes == null)
			return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE; // 首先定义一个很大的误差

		int targetHeight = h; // 目标预览的高度
		for (Camera.Size size : sizes) {
			Log.d("UserVideoRecordActivity", "getOptimalPreviewSize: size.w="
					+ size.width + " size.h = " + size.height);
			double ratio = (double) size.width / size.height;
			// For a 1920x1080 target (ratio 1.78), 640x480 (1.33) is skipped while 1280x720
			// (height off by 360) and 1920x1080 (off by 0) compete, and 1920x1080 wins.
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			if (Math.abs(size.height - targetHeight) < minDiff) { // 寻找与目标最匹配的误差值
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		if (optimalSize == null) { // 如果找不到匹配的，就忽略宽高比，有总比没有强...
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}

		return optimalSize;
	}

	/**
	 * Stops any recording, then deletes every file in both the media and inclass folders,
	 * including earlier recordings, before finishing with an empty result.
	 */
	@Override
	protected void myFinish() {
		if (mVideoTimer != null) {
			mVideoTimer.cancel();
			mVideoTimer = null;
		}
		if (recorder != null) {
			recorder.setOnErrorListener(null);
			recorder.setPreviewDisplay(null);
			try {
				recorder.stop();
				recorder.reset();
				recorder.release();

			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder = null;
		}
		deleteFiles();
		finishWithEmptyData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 实现相机放弃
		if (id == R.id.camera_back) {
			onBackPressed();
		} else if (id == R.id.offline_video_start) {
			if (!isrecorder) {
				// Starting and stopping use two different click guards; a true result means the
				// click came too soon and is ignored.
				boolean fastDoubleClick = ButtonClickutil.isCameraOnClick();
				if (!fastDoubleClick) {
					mVideoStart
							.setBackgroundResource(R.drawable.icon_videorecord_pause);
					mTextTime.setVisibility(View.VISIBLE);
					// The flag is set before recorder() so that a failure inside it can reset the
					// flag and button.
					isrecorder = true;
					recorder();
				}

			} else {
				boolean fastDoubleClick = ButtonClickutil.isFastDoubleClick();
				if (!fastDoubleClick) {
					mVideoStart
							.setBackgroundResource(R.drawable.icon_videorecord_play);
					isrecorder = false;
					Norml_stop();
				}
			}
		}
	}

	/**
	 * Leaving the screen while recording stops it through Norml_stop, which then delivers the file
	 * and finishes when at least one second was recorded.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		String model = android.os.Build.MODEL;
		Log.e("eee","onPause model="+model);
		CCLog.d("锤子手机会出现问题，顾特殊处理 : 修改为所有手机全部这么处理");
		if (isrecorder) {
			mVideoStart
					.setBackgroundResource(R.drawable.icon_videorecord_play);
			isrecorder = false;
			Norml_stop();
		}
	}

	/**
	 * While recording, a dialog offers to stop and deliver the file (confirm) or stop and discard
	 * it (cancel); when not recording, back finishes at once with an empty result.
	 */
	@Override
	public void onBackPressed() {
		if (isrecorder) {
			if (mCommonHintDialog == null) {
				// Created once and reused, with text and callback set again on each back press.
				mCommonHintDialog = new CommonDialog(mInstance);
			}
			mCommonHintDialog
					.setMessage(getString(R.string.make_sure_end_take_video));
			mCommonHintDialog
					.setConfirmButton(getString(R.string.upload_video));
			mCommonHintDialog.setCancleButton(getString(R.string.stop_take_video));
			mCommonHintDialog.setOnCommonCallback(new CommonCallback() {

				@Override
				public void onConfirm() {
					mVideoStart
							.setBackgroundResource(R.drawable.icon_videorecord_play);
					isrecorder = false;
					Norml_stop();
				}

				@Override
				public void onCancle() {
					try {
						stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
					finishWithEmptyData();
				}
			});
			mCommonHintDialog.show();
		} else {
			finishWithEmptyData();
		}
	}

	/**
	 * Posts message 0 from a new thread; mHandler handles it later on the UI thread, after the
	 * current stop path has returned.
	 */
	public void saveThumbToFile(Bitmap bitmap) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = Message.obtain();
				message.what = 0;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	public void saveImageToGallery(String bmp) {
		// 首先保存图片
		if (!TextUtils.isEmpty(bmp)) {
			insertImage(bmp);
		}
	}

	/**
	 * Asks the media scanner to index the path as image/jpeg; the scan runs asynchronously and its
	 * callbacks do nothing.
	 */
	public void insertImage(String path) {
		String[] filePaths = new String[] { path };
		String[] mimeTypes = new String[] { "image/jpeg" };
		MediaScannerConnection.scanFile(this, filePaths, mimeTypes,
				new MediaScannerConnection.MediaScannerConnectionClient() {

					@Override
					public void onMediaScannerConnected() {

					}

					@Override
					public void onScanCompleted(String scannedPath, Uri uri) {

					}
				});
	}

	/**
	 * Deletes the files directly inside both folders; a missing folder gives null and is skipped,
	 * and a failed delete is not reported.
	 */
	public void deleteFiles() {

		File[] files = getUploadFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				f.delete();
			}
		}

		File[] thumbfiles = getThumbFiles();

		if (thumbfiles != null) {
			for (int j = 0; j < thumbfiles.length; j++) {
				File f = thumbfiles[j];
				f.delete();
			}
		}

	}

	/**
	 * Lists the media folder; the result is null when the folder is missing or can't be read.
	 */
	public File[] getUploadFiles() {
		String path = Environment.getExternalStorageDirectory()
				+ "/teach_controller/data/media/";
		File dir = null;
		File[] files = null;
		if (!path.isEmpty()) {
			dir = new File(path);
			files = dir.listFiles();
		} else {
			CCToast.toast(R.string.no_files_push);
		}
		return files;
	}

	public File[] getThumbFiles() {
		String path = Environment.getExternalStorageDirectory()
				+ "/teach_controller/data/inclass/";
		File dir = null;
		File[] files = null;
		if (!path.isEmpty()) {
			dir = new File(path);
			files = dir.listFiles();
		} else {
			CCToast.toast(getString(R.string.no_files_push));
		}
		return files;
	}

	/**
	 * The empty result still uses RESULT_OK, so the caller has to tell it apart by isvideo being
	 * false and srcpath being empty.
	 */
	public void finishWithEmptyData() {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("isvideo", false);
		mBundle.putString("srcpath", "");
		intent.putExtras(mBundle);
		setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("sss"," onDestroy()...");
		EventBus.getDefault().unregister(this);
		try {
			// Norml_stop() releases the recorder and sets it to null even when its stop throws,
			// so stop() then finds no recorder left.
			Norml_stop();
			stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only once the camera is open; the preview angle and button bar are updated, but a
	 * recording in progress keeps its original orientation hint.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("sss","onConfigurationChanged...");
		if(camera!= null){
			camera.setDisplayOrientation(getPreviewDegree());
			updateView();
		}
	}

	/**
	 * In portrait the button bar spans the screen width along the bottom at 160 scaled units high;
	 * in landscape it spans the screen height along the right at 160 scaled units wide.
	 */
	private void updateView() {
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int mButtonLayoutWidth = ViewUtil.y(mInstance, 160);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) offline_buttonLayout.getLayoutParams();
		if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.width = ViewUtil.screen_w(mInstance);
			layoutParams.height = mButtonLayoutWidth;
		} else {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.height = ViewUtil.screen_h(mInstance);
			layoutParams.width = mButtonLayoutWidth;
		}

		offline_buttonLayout.setLayoutParams(layoutParams);
	}

}
