/*
 * Connects a TCP socket to the stored host and port, reads one length-prefixed message from it on
 * a second thread, and passes the decoded text to a listener. The outer run loop opens the socket
 * and starts a single RecvThread. Both loops run only while isComnConntent is true, so
 * setComnConntent(true) must be called before start(). The two threads share cmmSocket, ips and
 * that flag. Once a message is delivered, closeThead clears the flag and closes the socket, which
 * ends both loops.
 */
package com.cylalix.eschoolbag.service.mainsocket;

import android.util.Log;
import android.widget.TextView;

import com.tyedu.analytics.Debug;
import com.cylalix.eschoolbag.service.StackMsgUtil;
import com.cylalix.eschoolbag.teachercontroller.util.DecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ScanConnectThread extends Thread {
	/**
	 * Shared run flag read by this thread's loop and by RecvThread's loop; clearing it stops both.
	 */
	volatile boolean isComnConntent = false;
	public volatile Socket cmmSocket = null;
	private String ip;
	private int port;
	private OnScanConnectThreadListener listener;
	InputStream ips;
	OutputStream ops;
	RecvThread recvThread = null;
	/**
	 * Connection attempts left: from 3, the first two failures retry and the third reports
	 * onNetError and ends run.
	 */
	private int reConnectNum = 3;

	boolean isSending = false;

	public ScanConnectThread(String ip, int port, TextView test) {
		this.setIpPort(ip, port);
	}




	public void setOnScanConnectThreadListener(
			OnScanConnectThreadListener l) {
		this.listener = l;
	}

	public interface OnScanConnectThreadListener {

		// 网络错误退出,关闭
		void onNetError();

		void onResult(String data);
	}

	public void log(String des) {
		Log.d("ScanConnectThread", des);
	}

	public void setIpPort(String ip, int port) {
		this.log("setIpPort scanIp="+ip +" scanPort="+port);
		this.ip = ip;
		this.port = port;
	}

	@Override
	public void run() {
		super.run();
		while (isComnConntent) {
			try {
				if (null == cmmSocket) {
					log("ScanConnectThread cmmSocket  Connected() 1...");
					cmmSocket = new Socket();
					SocketAddress socketAddress = new InetSocketAddress(
							this.ip, this.port);
					// connect waits up to 10 seconds; setSoTimeout makes later blocking reads
					// throw after 10 seconds without data.
					cmmSocket.connect(socketAddress, 10000);
					cmmSocket.setSoTimeout(10000);
					cmmSocket.setKeepAlive(true);
				}
				if (cmmSocket.isConnected()) {
					this.isComnConntent = true;

					// startRecvThread does nothing once recvThread is set, so later passes are
					// only a 3-second idle wait while RecvThread reads.
					this.startRecvThread();
					sleep(3000);
				} else {
					log("ScanConnectThread cmmSocket  Connected() 3...");
					cmmSocket.close();
					cmmSocket = null;
					continue;
				}

			} catch (Exception e) {
				e.printStackTrace();
				log("ScanConnectThread  ..."+StackMsgUtil.getStackMsg(e));
				log("ScanConnectThread line 724 注意、连接断开。。。");
				// reConnectNum goes 3 to 2 to 1 on the first two failures; the third failure finds
				// 1, which is not above 1, so the listener gets onNetError and the loop exits.
				if (this.reConnectNum > 1) {
					cmmSocket = null;
					this.reConnectNum--;
				} else {
					cmmSocket = null;
					if(listener!=null){
						listener.onNetError();
					}
					break;
				}
			}
		}
	}

	public void setComnConntent(boolean isComnConntent) {
		this.isComnConntent = isComnConntent;
	}

	// 关闭连接
	public void cutCommunication() {
		// The flag is cleared before the socket closes, so RecvThread's loop ends instead of
		// retrying on the closed socket.
		this.isComnConntent = false;
		if (cmmSocket != null) {
			try{
				cmmSocket.close();
				cmmSocket = null;
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		recvThread = null;
	}

	// 4字节小端序转 int
	public static int toInt(byte[] bRefArr) {
		// Byte 0 is least significant, so {0x10, 0x01, 0, 0} gives 0x10 + (0x01 << 8) = 272.
		int iOutcome = 0;
		byte bLoop;

		for (int i = 0; i < bRefArr.length; i++) {
			bLoop = bRefArr[i];
			iOutcome += (bLoop & 0xFF) << (8 * i);

		}
		return iOutcome;

	}

	/**
	 * 接收线程
	 */
	public class RecvThread extends Thread {
		/**
		 * Returns a new array holding byte_1 followed by byte_2.
		 */
		public byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
			byte[] byte_3 = new byte[byte_1.length + byte_2.length];
			System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
			System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
			return byte_3;
		}
		@Override
		public void run() {
			log("ScanConnectThread RecvThread start ..." );
			byte[] bufFile;

			while (isComnConntent) {
				try {
					if (!cmmSocket.isConnected()) {
						log("ScanConnectThread line 833  连接中断，请检查网络环境或是否已有教师控制");
						cmmSocket = null;
					}
					try {
						ips = cmmSocket.getInputStream();
						// available() is polled so the blocking readFully below starts only after
						// bytes have arrived; with none, the loop goes straight back round.
						if (ips.available() == 0) {
							continue;
						}
					} catch (IOException e1) {
						log("ScanConnectThread InputStream()  err..."+StackMsgUtil.getStackMsg(e1)+"    "+e1.toString());
						e1.printStackTrace();
						continue;
					}
					
					int len = 0;
					bufFile = new byte[4];
					if (ips != null) {
						// Each message starts with a 4-byte little-endian length; readFully blocks
						// until all four bytes arrive or throws EOFException.
						new DataInputStream(ips).readFully(bufFile);// 这个地方会有线程阻塞
						len = toInt(bufFile);
					}
					if (len > 0) {
						log("ScanConnectThread len..."+len);
						int datalen = 0;
						ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
						while(datalen < len) {
//							判断连接是否还在连接
							if (cmmSocket != null && !cmmSocket.isConnected()) {
								log("ScanConnectThread line 892  连接中断，请检查网络环境");
								len = 0;
								listener.onResult(null);
							}
							byte[] bt = null;
							// The body is read in chunks of at most 8192 bytes, so len 20000 asks
							// for 8192, 8192, then 3616; read may return fewer, and datalen counts
							// only what arrived.
							if (len - datalen > 8192) {
								bt = new byte[8192];
							} else {
								bt = new byte[len - datalen];
							}
							int index = ips.read(bt);
							
							if(index != -1) {
								outputStream.write(bt, 0, index);
								datalen += index;

							} else {
								outputStream.close();
								// A stream end before len bytes goes to the outer catch, which
								// logs it and keeps looping.
								throw new EOFException("stream ended after " + datalen + " of " + len + " bytes");
							}
						}
						
						outputStream.close();
						byte[] bytes = outputStream.toByteArray();
						String result = null;
						try {
							// newDecoder throws on malformed UTF-8 instead of substituting
							// characters, which sends bytes that are not valid UTF-8 to the
							// decryption fallback below.
							result = Charset.forName("utf-8").newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
							Log.e("eee", "test...." + result);
							Debug.d("result=" + result + " ****");
							// closeThead runs before onResult, clearing the flag so both loops
							// stop after this one message.
							closeThead();
							listener.onResult(result);
						    sleep(3000);
						} catch (Exception e) {
							try {
							log("ScanConnectThread des...0 "+e.toString());
							// Fallback: the body is decrypted with DecryptUtils using the fixed
							// key and IV strings, then read as UTF-8; if that also throws, the
							// message is dropped and the connection stays open.
							result = new String(DecryptUtils.decrypt(bytes,
									"YOUR_KEY", "YOUR_IV_"), "utf-8");
							log("ScanConnectThread des...1 "+result);
							log("result=" + result + " ****");
							closeThead();
							listener.onResult(result);
							} catch (Exception e1) {
							}
						}
						log("ScanConnectThread result..."+result);
					}

				} catch (Exception e) {
					log("ScanConnectThread recv eorr  ..."+StackMsgUtil.getStackMsg(e)+"   "+e.toString());
				}
			}
		}
	}

	public void startRecvThread() {
		if (this.recvThread == null) {
			log("ScanConnectThread recvThread start ..." );
			this.recvThread = new RecvThread();
			this.recvThread.start();
		}
	}

	/**
	 * Only drops the reference; the running RecvThread stops by itself once isComnConntent is
	 * false.
	 */
	public void stopRecvThread() {
		if (recvThread != null) {
			recvThread = null;
		}
	}
	public void closeThead(){
		setComnConntent(false);
		closeSocket();
		stopRecvThread();
	}
	
	/**
	 * Errors from close are ignored, and in that case cmmSocket keeps its old value.
	 */
	public void closeSocket(){
		if (cmmSocket != null) {
			try {
				cmmSocket.close();
				cmmSocket = null;
			} catch (Exception e) {

			}
		}
	}
}
