/*
 * Captures the screen through a MediaProjection into an H.264 hardware encoder and streams the
 * encoded frames over TCP to the teacher's address. start sizes the capture, fills a pool of
 * reusable frame buffers and launches a ScreenRecorder thread. When the encoder emits SPS/PPS
 * data, a main-thread Handler starts a TCPSendRunnable thread. Buffers move between two shared
 * queues: the recorder takes a free buffer from readyBytesQueue, copies a frame into it and offers
 * it to encodeBytesQueue. The sender wraps each frame in a protobuf message, compresses it, writes
 * it with a length prefix and returns the buffer to readyBytesQueue.
 */
package com.cylalix.eschoolbag.mobclass.projection;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;

import com.google.protobuf.ByteString;
import com.cylalix.eschoolbag.mobclass.util.CCLog;
import com.cylalix.eschoolbag.mobclass.util.Gzip;
import com.cylalix.eschoolbag.mobclass.util.NetUtil;
import com.cylalix.eschoolbag.mobclass.util.ViewUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import net.majorkernelpanic.streaming.hw.EncoderDebugger;

/**
 * Used as a process-wide singleton through instance(); start and stop are both synchronized on it,
 * so a restart cannot interleave with a shutdown.
 */
public class JPGStudentDemoTCP {
	private final static String TAG = JPGStudentDemoTCP.class.getSimpleName();

	public static final int RESOLUTION_NORMAL = 0;
	public static final int RESOLUTION_HIGH = 1;

    private Context context;
    
    private String teacherIp;
	private int mPort;
	private volatile boolean isRunning = false;
	private TCPSendRunnable mTCPSendRunnable;
	
	private String studentID;
	private int protocolType;

	private MediaProjection mMediaProjection;

	private final int keyFrame = 0,diffFrame = 1;
	/**
	 * These values go into the protobuf dataProtocol field to mark a key frame, a difference frame
	 * and the initial stream description.
	 */
	private final int keyHead = 1007, diffHead = 1009,initHead = 2012;
	private final int fps = 20;
	/**
	 * The recorder's iFrameInterval argument is gopSize / fps, which is 20 / 20 = 1.
	 */
	int gopSize;
	int mBitRate;
	

	/**
	 * Holds filled frame buffers waiting for the TCP sender, in encoder output order.
	 */
	private ConcurrentLinkedQueue<HashMap<String, Object>> encodeBytesQueue = new ConcurrentLinkedQueue<HashMap<String, Object>>();
	/**
	 * Pool of free frame buffers. Each map cycles from here to encodeBytesQueue and back, so the
	 * pool size (fps, 20) bounds how many frames can be in flight.
	 */
	private ConcurrentLinkedQueue<HashMap<String, Object>> readyBytesQueue = new ConcurrentLinkedQueue<HashMap<String, Object>>();

	private ScreenRecorder mRecorder;
	int mWidth = 0, mHeight = 0;
	/**
	 * Scale factor applied to the screen size when the computed width is under 1920.
	 */
	float multiple = 0.9f;
	private int mResolutionType;

	private int extraDataSize;
	/**
	 * Copied from an encoder buffer whose NAL type is SPS or PPS and sent once inside the init
	 * packet; extraDataSize holds its length.
	 */
	private byte[] extraData;// sps pps信息
	private Handler mHandler = null;

	/**
	 * Set by the sender once its init packet is written. While it is false, each SPS/PPS buffer
	 * refreshes extraData and posts the message that starts the sender.
	 */
	private volatile boolean isHaveTcpInit = false;

	private int mDpi = 0;

	private static JPGStudentDemoTCP sInstance = null;

	private JPGStudentDemoTCP() {
	}

	/**
	 * Lazily creates the shared instance, using a double-checked lock on the class.
	 */
	public static JPGStudentDemoTCP instance() {
		if (sInstance == null) {
			synchronized (JPGStudentDemoTCP.class) {
				if (sInstance == null) {
					sInstance = new JPGStudentDemoTCP();
				}
			}
		}
		return sInstance;
	}
	
	/**
	 * Stores the session parameters, empties both queues left from any earlier session, and
	 * installs a main-looper Handler whose one handled message starts the TCP sender. It then
	 * calls init to begin capture. The recorder stops the MediaProjection when it finishes, so
	 * each call needs a fresh projection.
	 */
	public synchronized void start(int resolutionType, int port, String teacherIp,
								   String ID, int protocolType, Context context, int dpi, MediaProjection
										   mp) {
		CCLog.i(TAG, "onBind port " + port);
		this.mResolutionType = resolutionType;
		this.context = context;
		this.teacherIp = teacherIp;
		this.studentID = ID;
		this.protocolType = protocolType;
		this.mPort = port;
		this.mDpi = dpi;
		this.mMediaProjection = mp;

		readyBytesQueue.clear();
		encodeBytesQueue.clear();
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0x2711:
					mTCPSendRunnable = new TCPSendRunnable(mPort);
					mTCPSendRunnable.start();
					break;

				default:
					break;
				}
			}
		};
		init(port);
	}

	private void init(final int port) {
		isRunning = true;
		isHaveTcpInit = false;
		// The encode width comes from screen_h plus the status bar, and the height comes from
		// screen_w.
		mWidth = ViewUtil.screen_h(context) + ViewUtil.statusbar(context);
		mHeight = ViewUtil.screen_w(context);
		// When the width is at least 1920, the encode size is fixed at 1920x1080 (high) or
		// 1280x720 (normal), whatever the real aspect ratio.
		if (mWidth >= 1920) {
			if (mResolutionType == RESOLUTION_HIGH) {
				mWidth = 1920;
				mHeight = 1080;
			} else {
				mWidth = 1280;
				mHeight = 720;
			}
		} else {
			if (mResolutionType == RESOLUTION_HIGH) {
				multiple = 0.9f;
			} else {
				multiple = 0.7f;
			}
			// Smaller screens are scaled instead. Example: a screen_h plus status bar of 1280 and
			// a screen_w of 720 at normal resolution (0.7) give 896x504.
			mWidth = (int) ((ViewUtil.screen_h(context) + ViewUtil
					.statusbar(context)) * multiple);
			mHeight = (int) (ViewUtil.screen_w(context) * multiple);
			// An odd value drops by one, so 505 becomes 504 and both dimensions stay even.
			if (mWidth % 2 != 0)
				mWidth--;
			if (mHeight % 2 != 0)
				mHeight--;
		}
		if (true) {
			// Pre-allocates fps (20) buffers of width*height bytes each. Every encoded frame is
			// copied into one of them, so this size is the largest frame the pipeline can carry.
			for (int i = 0; i < fps; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("i_p", 0);
				map.put("data", new byte[mWidth * mHeight]);
				map.put("length", 0);
				map.put("uid", 0);
				fillReady(map);
			}

			CCLog.i("ooo", "mWidth = " + mWidth + ",mHeight = " + mHeight);
			// Sets the bit rate to three bits per pixel; at 1280x720 that is 2,764,800 bits per
			// second.
			mBitRate = mWidth * 3 * mHeight;
			gopSize = 20;
			// The recorder thread owns the encoder and the virtual display. stop ends it through
			// quit.
			mRecorder = new ScreenRecorder(mWidth, mHeight, mBitRate, fps,
					gopSize / fps, mDpi, mMediaProjection);
			mRecorder.start();
		}
	}

	private void fillReady(HashMap<String, Object> map) {
		readyBytesQueue.offer(map);
	}

	private void fillCache(HashMap<String, Object> map) {
		encodeBytesQueue.offer(map);
	}

	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * Shutdown order: clear the flag, tell the recorder loop to exit, then close the sender's
	 * stream and socket so a blocked write fails and its loop ends. The queues are cleared last,
	 * so the next start begins with an empty pool that init refills.
	 */
	public synchronized void stop() {
		CCLog.i(TAG, "onDestroy");
		isRunning = false;
		if (mRecorder != null) {
			mRecorder.quit();
			mRecorder = null;
		}

		if (mTCPSendRunnable != null) {
			mTCPSendRunnable.stopThread();
			mTCPSendRunnable = null;
		}
		isHaveTcpInit = false;
		readyBytesQueue.clear();
		encodeBytesQueue.clear();

	}

	/**
	 * Encoder thread: configures a surface-input AVC encoder, mirrors the projection into a
	 * virtual display that draws on that surface, then drains encoded output until quit is called.
	 */
	@TargetApi(21)
	public class ScreenRecorder extends Thread {
		private int mWidth;
		private int mHeight;
		private int mBitRate;

		private int mFps = 15;
		private int mIFrameInterval = 2;
		private static final String MIME_TYPE = "video/avc";
		private static final int TIMEOUT_US = 10000;

		private MediaProjection mMediaProjection;
		private MediaCodec mEncoder;
		private MediaCodec.BufferInfo mBufferInfo;
		private Surface mSurface;
		private VirtualDisplay mVirtualDisplay;
		/**
		 * Set once the encoder reports its output format; an output buffer that arrives before
		 * that raises IllegalStateException.
		 */
		private boolean mMuxerStarted = false;
		private int mVideoTrackIndex = -1;
		/**
		 * Atomic so that a quit call from another thread is seen by the drain loop, which checks
		 * it once per dequeue attempt.
		 */
		private AtomicBoolean mQuit = new AtomicBoolean(false);

		public ScreenRecorder(int width, int height, int bitrate, int fps,
				int iFrameInterval, int dpi, MediaProjection mp) {
			super(TAG);
			mBufferInfo = new MediaCodec.BufferInfo();
			mWidth = width;
			mHeight = height;
			mBitRate = bitrate;
			// This assigns the outer class's mDpi, since ScreenRecorder declares no field of that
			// name.
			mDpi = dpi;
			mMediaProjection = mp;
			mFps = fps;
			mIFrameInterval = iFrameInterval;

		}

		/**
		 * Tries the encoder name that EncoderDebugger picks for this size, passing it the default
		 * SharedPreferences. Any failure there is only printed, and the platform's default AVC
		 * encoder is used instead.
		 */
		private void prepareEncoder() throws IOException {
			try {
				EncoderDebugger debugger = EncoderDebugger.debug(
						PreferenceManager
								.getDefaultSharedPreferences(context), mWidth,
						mHeight);
				mEncoder = MediaCodec.createByCodecName(debugger
						.getEncoderName());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (mEncoder == null) {
				mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
			}
			CCLog.e(TAG, "1");
			MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE,
					mWidth, mHeight);
			CCLog.e(TAG, "2");
			// Surface color format means frames arrive through the input surface created below,
			// not through queued byte buffers.
			format.setInteger(
					MediaFormat.KEY_COLOR_FORMAT,
					MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			CCLog.e(TAG, "2");
			format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
			CCLog.e(TAG, "3");
			format.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
			CCLog.e(TAG, "4");
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			CCLog.e(TAG, "5");
			mEncoder.configure(format, null, null,
					MediaCodec.CONFIGURE_FLAG_ENCODE);
			CCLog.e(TAG, "6");

			// MediaCodec requires createInputSurface to be called after configure and before
			// start.
			mSurface = mEncoder.createInputSurface();
			CCLog.e(TAG, "created input surface: " + mSurface);
			mEncoder.start();
		}

		public final void quit() {
			mQuit.set(true);
		}

		@Override
		public void run() {
			try {
				try {
					prepareEncoder();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
				// The display uses the same size as the encoder, so the surface receives frames at
				// the encoded resolution.
				mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG
						+ "-display", mWidth, mHeight, 1, 1,
						mSurface, null, null);
				Log.d(TAG, "created virtual display: " + mVirtualDisplay);
				recordVirtualDisplay();

			} finally {
				// Runs whether setup throws or the loop exits, freeing the encoder, the display
				// and the projection.
				release();
			}
		}

		/**
		 * Sequence number stamped on each queued frame; release resets it to 0.
		 */
		private int uid = 0;
		private void recordVirtualDisplay() {
			StringBuffer sb = new StringBuffer();
			// Each pass waits up to TIMEOUT_US (10 ms) for output, and a timeout sleeps another 10
			// ms, so quit is noticed within about 20 ms plus processing time.
			while (!mQuit.get()) {
				int index = mEncoder.dequeueOutputBuffer(mBufferInfo,
						TIMEOUT_US);
				sb.append("dequeue output buffer index=" + index);
				Log.i(TAG, sb.toString());
				sb.setLength(0);
				if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) { // 第一次执行
					resetOutputFormat();
				} else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) { // 重执行
					Log.d(TAG, "retrieving buffers time out!");
					try {
						// wait 10ms
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				} else if (index >= 0) {
					if (!mMuxerStarted) {
						throw new IllegalStateException(
								"MediaMuxer dose not call addTrack(format) ");
					}

					if (mBufferInfo.size > 0) {
						ByteBuffer outputBuffer = mEncoder
								.getOutputBuffer(index);
						byte[] outData = new byte[mBufferInfo.size];
						outputBuffer.get(outData);
						int i_p = 0;
						// Reads the NAL type from the low five bits of the byte after a four-byte
						// start code. 7 and 8 are SPS and PPS, 5 is an IDR key frame and 1 is a
						// non-IDR slice; for example, 0x65 & 0x1F = 5.
						int type = outData[4] & 0x1F;
						long time = System.currentTimeMillis();
						sb.append("帧获取耗时：").append((time - lastTime))
						.append(",帧类别：").append(i_p)
						.append(",type:").append(type)
						.append(",容器控件：")
						.append(readyBytesQueue.size()).append("-").append(encodeBytesQueue
								.size());
						Log.v("vvv", sb.toString());
						sb.setLength(0);
						lastTime = time;
						if (!isHaveTcpInit && (type == 7||type == 8)) {
							CCLog.i("ooo","sps or pps length:"+outData.length+"sps or pps:"+bytesToHexString(outData));
							extraDataSize = outData.length;
							extraData = outData.clone();
							mHandler.sendEmptyMessage(0x2711);
						}
						if ((type == 5 || type == 1)) {
							i_p = type == 5 ? 1 : 0;
							// A frame is queued only when a free buffer exists. A difference frame
							// with no free buffer is dropped. A key frame with no free buffer sets
							// keyFrameJump, after which difference frames are dropped until a
							// later key frame gets a buffer.
							if (readyBytesQueue.size() > 0 || i_p == 1) {
								if (readyBytesQueue.size() <= 0) {
									keyFrameJump = true;
								} else {
									if (i_p == 1) {
										keyFrameJump = false;
									}
									if (!keyFrameJump) {
										HashMap<String, Object> map = readyBytesQueue
												.poll();
										if (map == null) {
											continue;
										} else {
											map.put("i_p", i_p);
											byte[] data = (byte[]) map
													.get("data");
											// The pooled buffer is larger than most frames, so
											// "length" records how many of its bytes are valid.
											System.arraycopy(outData, 0, data,
													0, outData.length);
											map.put("data", data);
											map.put("length", outData.length);
											map.put("uid", uid);
											sb.append("帧信息 uid:")
													.append(uid)
													.append(",data length:")
													.append(outData.length);
											Log.v("vvv", sb.toString());
											sb.setLength(0);
											uid++;
											fillCache(map);
										}
									}
								}

							}
						}
					}

					// Hands the output buffer back so the encoder can refill it.
					mEncoder.releaseOutputBuffer(index, false);

				}
			}
		}
		long lastTime = 0;
		boolean keyFrameJump = false;

		/**
		 * Only records that the output format has arrived; a second format change throws.
		 */
		private void resetOutputFormat() {
			// should happen before receiving buffers, and should only happen
			// once
			if (mMuxerStarted) {
				throw new IllegalStateException("output format already changed!");
			}
			MediaFormat newFormat = mEncoder.getOutputFormat();
			Log.i(TAG, "output format changed.\n new format: "
					+ newFormat.toString());
			mMuxerStarted = true;
			Log.i(TAG, "started media muxer, videoIndex=" + mVideoTrackIndex);
		}

		/**
		 * Stops the MediaProjection as well, so a new session cannot reuse it.
		 */
		private void release() {
			uid = 0;
			if (mEncoder != null) {
				mEncoder.stop();
				mEncoder.release();
				mEncoder = null;
			}
			if (mVirtualDisplay != null) {
				mVirtualDisplay.release();
			}
			if (mMediaProjection != null) {
				mMediaProjection.stop();
			}
		}
	}

	/**
	 * Renders the bytes as lowercase hex, two digits per byte (0x0A gives "0a"). Returns null for
	 * null or empty input.
	 */
	public String bytesToHexString(byte[] src) {
		String stemp = "";
		StringBuilder sb = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			stemp = Integer.toHexString(v);
			if (stemp.length() < 2) {
				sb.append(0);
			}
			sb.append(stemp);
		}
		return sb.toString();
	}

	

	/**
	 * 通过TCP将编码后的屏幕帧发送给教师端
	 * 
	 */
	private class TCPSendRunnable extends Thread {
		/**
		 * The Handler passes mPort here.
		 */
		int port;

		public TCPSendRunnable(int port) {
			this.port = port;
		}

		Socket socket_TCP = null;
		OutputStream output_TCP = null;

		/**
		 * Milliseconds to sleep while no frame is waiting.
		 */
		int screenSendTimeLapse = 10;
		private volatile boolean isSendRun = true;
		/**
		 * Separate from the recorder's flag of the same name. It is set when sending a key frame
		 * fails, and then following difference frames go back to the pool unsent until the next
		 * key frame.
		 */
		private boolean keyFrameJump = false;

		/**
		 * Clears the loop flag and closes the stream and socket from the caller's thread. A
		 * connect or write in progress then fails, and run's finally completes.
		 */
		public void stopThread() {
			isSendRun = false;
			if (output_TCP != null) {
				try {
					output_TCP.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (socket_TCP != null) {
				try {
					socket_TCP.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void run() {
			try {
				socket_TCP = new Socket();
				// Disables Nagle so small writes go out at once. Linger 0 makes close reset the
				// connection and discard unsent data instead of waiting.
				socket_TCP.setTcpNoDelay(true);
				socket_TCP.setSendBufferSize(65536);
				socket_TCP.setSoLinger(true, 0);
				// Waits at most 10 seconds to connect. A failure is caught as an IOException and
				// ends the thread with no retry.
				socket_TCP.connect(
						new InetSocketAddress(teacherIp, port), 10000);
				output_TCP = socket_TCP.getOutputStream();
				sendTCP_init();
				// Set only after the init packet is written, so until then the recorder keeps
				// refreshing extraData.
				isHaveTcpInit = true;
				while (isSendRun) {
					if (encodeBytesQueue.isEmpty()) {
						Thread.sleep(screenSendTimeLapse);
					} else {
						HashMap<String, Object> map = encodeBytesQueue.poll();
						if (map != null) {
							// While keyFrameJump is set, non-key frames are recycled into the pool
							// rather than sent.
							int i_p = (Integer) map.get("i_p");
							if (i_p != 1) {
								if (keyFrameJump) {
									fillReady(map);
									continue;
								}
							} else {
								keyFrameJump = false;
							}
							sendTCP_Frame(map);
						} 
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (output_TCP != null)
						output_TCP.close();
					if (socket_TCP != null)
						socket_TCP.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			CCLog.i(TAG, "TCPSendRunnable 被终结！");
		}

		/**
		 * Builds the init payload: width and height as two bytes each (low byte first), one byte
		 * of fps, two bytes of extraData length, then the SPS/PPS bytes. It is sent with initHead.
		 */
		private void sendTCP_init() throws IOException, InterruptedException {

			CCLog.i("testuser", "mWidth:" + mWidth + 
					",mHeight:"+ mHeight);

			StudentDemoProtos.StudentDemo.Builder builder = StudentDemoProtos.StudentDemo.newBuilder();
			byte[] outData = new byte[7+extraData.length];
			// Example: 1280x720 at 20 fps starts with 0x00 0x05, 0xD0 0x02, 0x14.
			outData[0] = (byte)mWidth;
			outData[1] = (byte)(mWidth/256);
			outData[2] = (byte)mHeight;
			outData[3] = (byte)(mHeight/256);
			outData[4] = (byte)fps;
			outData[5] = (byte)extraDataSize;
			outData[6] = (byte)(extraDataSize/256);
	
			for (int i = 0; i < extraData.length; i++) {
				outData[7+i] = extraData[i];
			}
			
			builder.setDataContent(ByteString.copyFrom(outData));
			builder.setShowerInteractiveId(studentID);
			builder.setDataProtocol(initHead);
			StudentDemoProtos.StudentDemo msg4post = builder.build();
			byte[] length = msg4post.toByteArray();
			// Each message goes on the wire as the array from NetUtil.int2byteArray_spin for the
			// compressed size, followed by the compressed protobuf bytes, so the receiver can
			// split the stream into messages.
			byte[] byte_out = Gzip.gZipTwice(length);   //再次压缩
			int lengl = byte_out.length;
			byte[] byte_lengl = NetUtil.int2byteArray_spin(lengl);
				
			output_TCP.write(byte_lengl);
			output_TCP.write(byte_out);
			output_TCP.flush();
		}

		/**
		 * Wraps only the first "length" bytes of the pooled buffer, tags them keyHead or diffHead
		 * according to i_p, and compresses and frames them like the init packet. A write failure
		 * is logged, not thrown.
		 */
		private void sendTCP_Frame(HashMap<String, Object> map) {
			CCLog.i("ooo", "sendTCP_Frame()");
			long startTime = System.currentTimeMillis();
			byte[] data = (byte[]) map.get("data");
			int length = (Integer) map.get("length");
			int header = 0;
			int i_p = (Integer) map.get("i_p");
			if (i_p == 0) {
				header = diffHead;
			} else if (i_p == 1) {
				header = keyHead;
			}
			StudentDemoProtos.StudentDemo.Builder builder = StudentDemoProtos.StudentDemo.newBuilder();
			builder.setDataContent(ByteString.copyFrom(data, 0,
					length));
			builder.setShowerInteractiveId(studentID);
			builder.setDataProtocol(header);
			StudentDemoProtos.StudentDemo msg4post = builder.build();
			byte[] msg4post_byte = msg4post.toByteArray();
			byte[] byte_out = Gzip.gZipTwice(msg4post_byte);   //再次压缩
			int intLength = byte_out.length;
			byte[] byte_length = NetUtil.int2byteArray_spin(intLength);
			StringBuffer sb = new StringBuffer();
			sb.append("压缩耗时：").append( (System.currentTimeMillis() - startTime)).
			append(",dataProtocol = ").append(header).append(",dataLength = ").append(intLength);
			CCLog.i("vvv",sb.toString());
			sb.setLength(0);
			try {
				output_TCP.write(byte_length);
				output_TCP.write(byte_out);
				output_TCP.flush();
			} catch (Exception e) {
				// 如果发送失败，跳过后续帧直到下一个关键帧
				CCLog.i("vvv", "sendTCP_Frame() 发送异常 "
						+ "flag = " + i_p);
				e.printStackTrace();
				// Only a failed key frame starts skipping; a failed difference frame affects
				// nothing after it.
				if (i_p == 1) {
					keyFrameJump = true;
				}
			}
			// The buffer returns to the pool whether or not the send succeeded, which keeps the
			// pool at its full size.
			fillReady(map);
			int uid = (Integer) map.get("uid");
			sb.append("sendTCP_Frame()已发送 uid ").append(uid).append(
					" 长度 ").append(intLength)
					.append(",帧类别：").append(i_p).append(",本次发送耗时：")
					.append((System.currentTimeMillis() - startTime));
			CCLog.i("vvv", sb.toString());
			sb.setLength(0);
		}
	}

}
