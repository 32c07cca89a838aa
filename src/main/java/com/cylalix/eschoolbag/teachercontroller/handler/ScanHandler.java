/*
 * Turns the text read from a scanned code into a socket connection to a classroom PC and, on
 * success, opens the teacher controller screen. handlerResult parses the text as JSON and picks an
 * address, then calls connectNew (a list of network entries) or connectOld (one ip). Each of those
 * configures and starts a single ScanConnectThread whose listener parses the reply. Every outcome
 * becomes a message to mHandler on the activity's main looper, which dismisses the waiting dialog,
 * shows a message and finishes the activity. handlerResult must run before any message arrives,
 * because the handler dismisses the dialog it creates.
 */
package com.cylalix.eschoolbag.teachercontroller.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.mainsocket.ScanConnectThread;
import com.cylalix.eschoolbag.service.model.ScanRevData;
import com.cylalix.eschoolbag.teachercontroller.activity.TeacherControllerActivity;
import com.cylalix.eschoolbag.teachercontroller.bean.ScanCodeBean;
import com.cylalix.eschoolbag.teachercontroller.dialog.WaitingDialog;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventLogin;
import com.cylalix.eschoolbag.teachercontroller.util.NetUtil;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class ScanHandler {
    private final String TAG = "ScanHandler";

    private Activity mContext;
    private ScanConnectThread scanThread;
    /**
     * May be null; every call through it is guarded, and only onRestartPreview is invoked here, so
     * the scanner can scan again after a rejected code.
     */
    private OnScanHandlerListener listener;
    private Handler mHandler;
    private ScanCodeBean codeBean;
    /**
     * Remaining candidate addresses from the code; connectNew and onNetError remove entries from
     * it as candidates are ruled out.
     */
    private List<ScanCodeBean.LocalNetworkInfosBean> localNetworkInfosBeanList;
    private String valuedSsid;
    private String scanSsid;
    /**
     * Current candidate; onNetError and the handler's MSG_RESULT path read these after connectNew
     * has moved on.
     */
    private String scanIp;
    private int scanPort;

    private WaitingDialog waitDialog;

    /**
     * One Toast reused so a new message replaces the visible one instead of queueing behind it.
     */
    private Toast toast;

    public void setOnScanHandlerListener(OnScanHandlerListener l) {
        this.listener = l;
    }

    public interface OnScanHandlerListener {
        void onRestartPreview();

        void onFinish();
    }

    /**
     * Building the handler here guarantees mHandler exists before any connection starts and before
     * close can be called.
     */
    public ScanHandler(Activity context) {
        this.mContext = context;
        initHandler();
    }

    /**
     * Null or empty text shows nothing.
     */
    protected void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(mContext, text,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    /**
     * Entry point after a decode: shows the waiting dialog, then either rejects the code (restart
     * preview, invalid-code message, dismiss) or hands off to connectNew or connectOld, which end
     * through mHandler.
     */
    public void handlerResult(String result) {
        Log.d(TAG,"ScanConnectThread handleDecode result=" + result);
        if (waitDialog == null) {
            waitDialog = new WaitingDialog(mContext);
        }
        waitDialog.show();
        try {

            // Gson returns null for null or empty input, so the next line then throws and the
            // catch below treats the code as invalid.
            codeBean = new Gson().fromJson(result, ScanCodeBean.class);
            scanPort = codeBean.getPort();
            // A JSON body without "port" leaves the int at 0, so a missing port and a port of 0
            // are both rejected.
            if (scanPort == 0) {
                if (listener != null) {
                    listener.onRestartPreview();
                }
                toast("无效二维码");
                Log.d(TAG, "handleDecode: 无效二维码");
                waitDialog.dismiss();
            } else {
                localNetworkInfosBeanList = codeBean.getLocalNetworkInfos();
                if (localNetworkInfosBeanList!=null && !localNetworkInfosBeanList.isEmpty()) {
                    // Picks the last entry with a non-empty ssid, else the first; for [ip1/"",
                    // ip2/"lab", ip3/"home"] this leaves scanIp ip3 with ssid "home".
                    ScanCodeBean.LocalNetworkInfosBean tempBean = localNetworkInfosBeanList.get(0);
                    for (ScanCodeBean.LocalNetworkInfosBean bean : localNetworkInfosBeanList) {
                        if (!TextUtils.isEmpty(bean.getSsid())) {
                            tempBean = bean;
                            valuedSsid = tempBean.getSsid();
                        }
                    }
                    scanIp = tempBean.getIp();
                    scanSsid = tempBean.getSsid();
                    connectNew();
                } else {
                    // Older codes carry one top-level ip and ssid instead of a list.
                    scanIp = codeBean.getIp();
                    scanSsid = codeBean.getSsid();
                    connectOld();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onRestartPreview();
            }
            toast("无效二维码");
            waitDialog.dismiss();
        }
    }

    /** Ends a connection attempt still running, when the screen goes away. */
    public void close() {
        // Drops queued results so a late reply cannot start the controller screen after the owner
        // has gone.
        mHandler.removeCallbacksAndMessages(null);
        if (scanThread != null) {
            scanThread.closeThead();
            scanThread = null;
        }
    }

    /**
     * Chooses which candidate to try and starts the connection thread; called again by itself and
     * by onNetError, each time with one fewer candidate.
     */
    private void connectNew() {
        Log.d(TAG,"connectNew: 新的连接方式 ip= " + scanIp + " port=" +scanPort);
        String localSSID = NetUtil.getSSID(mContext);
        if (!TextUtils.isEmpty(localSSID)) {
            // Strips double quotes so a reported value of "lab" in quotes equals the plain lab
            // from the code.
            localSSID = localSSID.replace("\"", "");
        }

        // A wireless candidate is skipped when the device is on a different network; e.g. for
        // [ip1/"", ip2/"lab"] on network "home", ip2 is removed and the retry uses ip1, whose
        // empty ssid passes straight to connecting.
        if (!TextUtils.isEmpty(scanSsid) && !scanSsid.equals(localSSID)) {
            Log.d(TAG,"connectNew: 第一次连接无线");
            //第一次连接无线
            valuedSsid = scanSsid;
            // Breaking right after remove avoids a ConcurrentModificationException from continuing
            // the loop; the match always exists because scanSsid was taken from an entry of this
            // list.
            for (ScanCodeBean.LocalNetworkInfosBean bean : localNetworkInfosBeanList) {
                if (!TextUtils.isEmpty(bean.getSsid()) && scanSsid.equals(bean.getSsid())) {
                    localNetworkInfosBeanList.remove(bean);
                    break;
                }
            }

            // The recursion ends because each pass removes one entry; when none remain, it falls
            // through and connects to the current address anyway.
            if (!localNetworkInfosBeanList.isEmpty()) {
                ScanCodeBean.LocalNetworkInfosBean tempBean = localNetworkInfosBeanList.get(0);
                scanIp = tempBean.getIp();
                scanSsid = tempBean.getSsid();
                Log.d(TAG,"connectNew: 准备连接有线");
                connectNew();
                return;
            }
        }


        Log.d(TAG, "ScanConnectThread scanIp =" + scanIp + " scanPort=" + scanPort + " scanSsid=" + scanSsid);

        // A thread is created only once; later calls just retarget it through setIpPort and
        // replace its listener.
        if (scanThread == null) {
            scanThread = new ScanConnectThread(scanIp, scanPort, null);
        }

        scanThread.setIpPort(scanIp, scanPort);
        scanThread.setComnConntent(true);
        scanThread.setOnScanConnectThreadListener(new ScanConnectThread.OnScanConnectThreadListener() {
            @Override
            public void onResult(String result) {
                Log.d(TAG, "ScanConnectThread scanThread result=  " + result);
                deal(result);
            }

            // Replies come in two shapes: a wrapper (ScanRevData) carrying a started flag and an
            // embedded heartbeat string, or the heartbeat JSON itself.
            public void deal(String result) {
                Log.d(TAG, "0000000000000000");
                try {
                    Gson gson;
                    Log.i("eee","111111111111111");
                    gson = new Gson();

                    //解析心跳返回结果
                    try {
                        ScanRevData scanRevData;
                        // Any failure parsing the wrapper is ignored and the raw reply is parsed
                        // as a heartbeat below.
                        scanRevData = gson.fromJson(result,ScanRevData.class);
                        Log.d(TAG,"ScanConnectThread scanThread result= 0       " + scanRevData.toString());
                        //判断远端是否已启动
                        boolean classroom  = scanRevData.isRemoteStarted();
                        // A wrapper reporting the remote side not started ends the attempt with
                        // MSG_CLASSROOM, before any heartbeat parsing.
                        if(!classroom){
                            //远端未启动，提示后结束
                            mHandler.sendEmptyMessage(MSG_CLASSROOM);
                            return;
                        }
                        Log.d(TAG,"12121212121212");
                        if (scanRevData.getPulseInfo() != null) {
                            Log.d(TAG,"33333333333333");
                            Log.d(TAG, "ScanConnectThread scanThread result=teacherHeartBeat  2  ");
                            result = scanRevData.getPulseInfo();
                            Log.d(TAG, "result=   "+ result);
                        }
                    }catch (Exception e){

                    }


                    Log.d(TAG,"222222222222222222");
                    // A null result from Gson or a parse error makes the next lines throw, which
                    // the outer catch turns into MSG_SHARED_SCREEN.
                    ClassSuperBean teacherHeartBeat = gson.fromJson(result, ClassSuperBean.class);

                    // Tags the bean with the address actually reached, since the heartbeat itself
                    // is parsed from the reply text.
                    teacherHeartBeat.setClassIp(scanIp);
                    Log.d(TAG, "teacherHeartBeat  =  " + teacherHeartBeat.toString());
                    teacherHeartBeat.setLastLiveTime(System.currentTimeMillis());
                    Message msg = new Message();
                    // 1 equals MSG_RESULT, so this opens the controller screen on the main thread.
                    msg.what = 1;
                    msg.obj = teacherHeartBeat;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_SHARED_SCREEN);
                }
            }

            @Override
            public void onNetError() {
                // Drops the address that just failed and retries with the next remaining
                // candidate; with none left the attempt fails.
                for (ScanCodeBean.LocalNetworkInfosBean bean : localNetworkInfosBeanList) {
                    if (!TextUtils.isEmpty(bean.getIp()) && scanIp.equals(bean.getIp())) {
                        localNetworkInfosBeanList.remove(bean);
                        break;
                    }
                }

                if (!localNetworkInfosBeanList.isEmpty()) {
                    ScanCodeBean.LocalNetworkInfosBean tempBean = localNetworkInfosBeanList.get(0);
                    scanIp = tempBean.getIp();
                    scanSsid = tempBean.getSsid();
                    // A Java Thread cannot be started twice, so clearing the field makes
                    // connectNew build a fresh ScanConnectThread.
                    scanThread = null;
                    connectNew();
                } else {
                    mHandler.sendEmptyMessage(MSG_SHARED_SCREEN);
                }
            }
        });
        // Only a thread not yet running is started; a live one picks up the new address and
        // listener set above.
        if (!scanThread.isAlive()) {
            scanThread.start();
        }
    }

    /**
     * Handles codes with a single address: no network matching and no fallback candidates, so a
     * network error ends the attempt at once.
     */
    private void connectOld(){
        // An old-format code without an ip is rejected the same way as a zero port.
        if (TextUtils.isEmpty(scanIp)) {
            if (listener != null) {
                listener.onRestartPreview();
            }
            toast("无效二维码");
            waitDialog.dismiss();
            return;
        }

        String localSSID = NetUtil.getSSID(mContext);
        if (!TextUtils.isEmpty(localSSID)) {
            localSSID = localSSID.replace("\"", "");
        }

        Log.d(TAG, "ScanConnectThread scanIp =" + scanIp + " scanPort=" + scanPort + " scanSsid=" + scanSsid);

        if (scanThread == null) {
            scanThread = new ScanConnectThread(scanIp, scanPort, null);
        }

        scanThread.setIpPort(scanIp, scanPort);
        scanThread.setComnConntent(true);
        scanThread.setOnScanConnectThreadListener(new ScanConnectThread.OnScanConnectThreadListener() {
            @Override
            public void onResult(String result) {
                Log.d(TAG, "ScanConnectThread scanThread result=  " + result);
                deal(result);
            }

            public void deal(String result) {
                Log.d(TAG, "0000000000000000");
                try {
                    Gson gson;
                    Log.i("eee","111111111111111");
                    gson = new Gson();

                    //解析心跳返回结果
                    try {
                        ScanRevData scanRevData;
                        scanRevData = gson.fromJson(result,ScanRevData.class);
                        Log.d(TAG,"ScanConnectThread scanThread result= 0       " + scanRevData.toString());
                        //判断远端是否已启动
                        boolean classroom  = scanRevData.isRemoteStarted();
                        if(!classroom){
                            //远端未启动，提示后结束
                            mHandler.sendEmptyMessage(MSG_CLASSROOM);
                            return;
                        }
                        Log.d(TAG,"12121212121212");
                        if (scanRevData.getPulseInfo() != null) {
                            Log.d(TAG,"33333333333333");
                            Log.d(TAG, "ScanConnectThread scanThread result=teacherHeartBeat  2  ");
                            result = scanRevData.getPulseInfo();
                            Log.d(TAG, "result=   "+ result);
                        }
                    }catch (Exception e){

                    }


                    ClassSuperBean teacherHeartBeat = gson.fromJson(result, ClassSuperBean.class);

                    teacherHeartBeat.setClassIp(scanIp);
                    teacherHeartBeat.setLastLiveTime(System.currentTimeMillis());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = teacherHeartBeat;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_SHARED_SCREEN);
                }
            }

            @Override
            public void onNetError() {
                // No alternatives exist in this format, so any network error is final.
                mHandler.sendEmptyMessage(MSG_SHARED_SCREEN);
            }
        });
        if (!scanThread.isAlive()) {
            scanThread.start();
        }

    }

    /**
     * Nothing in this class sends MSG_TIMEOUT; its case below still restarts the preview instead
     * of finishing.
     */
    private static final int MSG_TIMEOUT = 0x00;
    private static final int MSG_RESULT = 0x01;
    private static final int MSG_SHARED_SCREEN = 0x02 ;
    private static final int MSG_CLASSROOM = 0x03 ;


    private void initHandler() {
        // Bound to the main looper so dialog, toast and activity calls run on the UI thread
        // whatever thread posts the message.
        mHandler = new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TIMEOUT:
                        if (listener != null) {
                            listener.onRestartPreview();
                        }
                        toast("连接失败，请检查网络设置。");
                        waitDialog.dismiss();
                        break;
                    case MSG_RESULT:
                        // The thread is closed before leaving so the connection stops once a
                        // heartbeat has been accepted.
                        if (scanThread != null) {
                            scanThread.closeThead();
                            scanThread = null;
                        }

                        ClassSuperBean curInfo = (ClassSuperBean) msg.obj;
                        Intent intent = new Intent(mContext, TeacherControllerActivity.class);
                        intent.putExtra("FORCE", true);
                        // Passing the bean as an extra requires ClassSuperBean to be Serializable
                        // or Parcelable.
                        intent.putExtra("CLASSINFO", curInfo);
                        mContext.startActivity(intent);
                        // Posts a login event on the default EventBus for subscribers outside this
                        // class.
                        EventBus.getDefault().post(new EventLogin(true));
                        waitDialog.dismiss();
                        mContext.finish();
                        break;
                    // Sent for network errors and unparseable replies; unlike a rejected code, it
                    // finishes the activity instead of restarting the scan.
                    case MSG_SHARED_SCREEN:
                        waitDialog.dismiss();

                        if (scanThread != null) {
                            scanThread.closeThead();
                            scanThread = null;
                        }
                        toast("连接失败，请检查网络设置。");
                        mContext.finish();
                        break;
                    // Sent when the remote side reports it has not started; it closes the thread
                    // and finishes the same way.
                    case MSG_CLASSROOM:
                        waitDialog.dismiss();
                        if (scanThread != null) {
                            scanThread.closeThead();
                            scanThread = null;
                        }
                        toast("目前PC处于离线模式，不支持使用，请重启互动课堂。");
                        mContext.finish();
                        break;
                }
            }
        };
    }
}
