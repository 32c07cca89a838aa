/*
 * Scans a QR code, parses it as JSON that gives a classroom host's port and one or more addresses,
 * and connects to that host with a ScanConnectThread before passing the file to
 * UploadMainActivity. handleDecode picks the first address to try. connectNew is used when the
 * code carries a list of local network entries, and connectOld when it carries only a single ip
 * and ssid. The connection listeners parse each reply and post a what-code from 0 to 3 to
 * mHandler, which handles every outcome: dialogs, toasts, restarting the preview, closing the
 * thread and finishing. scanIp, scanSsid, scanPort, localNetworkInfosBeanList and scanThread carry
 * state from one step to the next.
 */
package com.cylalix.eschoolbag.teachercontroller.uploadfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.mainsocket.ScanConnectThread;
import com.cylalix.eschoolbag.service.model.ScanRevData;
import com.cylalix.eschoolbag.teachercontroller.bean.ScanCodeBean;
import com.cylalix.eschoolbag.teachercontroller.dialog.CommonHintDialog;
import com.cylalix.eschoolbag.teachercontroller.dialog.WaitingDialog;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventLogin;
import com.cylalix.eschoolbag.teachercontroller.util.NetUtil;
import com.ypy.eventbus.EventBus;
import com.zbar.lib.CaptureActivity;

import java.util.List;

/**
 * 上传文件前扫码连接课堂
 */

public class UploadScanActivity extends CaptureActivity {
    private CommonHintDialog     commonHintDialog;
    /**
     * There is one connection thread at a time. It is created lazily in connectNew or connectOld,
     * and every handler outcome and onDestroy close it and set it to null.
     */
    private ScanConnectThread    scanThread;
    private int                  scanPort;
    private String               scanIp;
    private String               scanSsid;
    private WaitingDialog        waitDialog;
    private ScanCodeBean         codeBean;
    /**
     * Candidate addresses from the QR code. connectNew and onNetError remove entries as they are
     * tried, so the list shrinks across retries.
     */
    private List<ScanCodeBean.LocalNetworkInfosBean> localNetworkInfosBeanList;
    /**
     * Wi-Fi name shown to the user when connecting fails. handleDecode sets it to the last
     * non-empty ssid in the list, and connectNew overwrites it with the scanned ssid when the
     * phone is on a different network.
     */
    private String               valuedSsid;
    /**
     * Read from the launch intent in onCreate and forwarded unchanged to UploadMainActivity on
     * success.
     */
    private UploadFile           uploadFile;
    /**
     * Created in onCreate. onDestroy and every connection callback call it without a null check.
     */
    private Handler              mHandler;

    /**
     * The extra key "file" must match the one onCreate reads back with getSerializableExtra.
     */
    public static void launch(Context context, UploadFile file) {
        Intent intent = new Intent(context, UploadScanActivity.class);
        intent.putExtra("file", file);
        context.startActivity(intent);
    }

    /**
     * Left empty, so this screen adds no view setup beyond the title set in onCreate.
     */
    @Override
    protected void resetViewSize() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initParams() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so that onDestroy and the connection listeners find a handler to post to.
        initHandler();
        tvTitle.setText("扫码连接课堂");
        uploadFile = (UploadFile) getIntent().getSerializableExtra("file");
    }

    @Override
    public void onDestroy() {
        // Drops any result messages still queued so none runs after destruction, then closes the
        // connection thread.
        mHandler.removeCallbacksAndMessages(null);
        if (scanThread != null) {
            scanThread.closeThead();
            scanThread = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleDecode(String result) {
        super.handleDecode(result);
        if (isScaned) { // 已经进入了查询过程，直接撤出
            return;
        } else if (waitDialog == null) {
            // Created once and reused for later scans.
            waitDialog = new WaitingDialog(mInstance);
        }
        waitDialog.show();
        try {
            Gson gson = new Gson();
            // A string that is not valid JSON throws here and goes to the catch below, which
            // treats it like an invalid code.
            codeBean = gson.fromJson(result, ScanCodeBean.class);
            scanPort = codeBean.getPort();
            // A port of 0 rejects the code. The preview restarts so the user can scan again
            // without leaving the screen.
            if (scanPort == 0) {
                restartPreview();
                toast("无效二维码");
                Log.d(TAG, "handleDecode: 无效二维码");
                waitDialog.dismiss();
            } else {
                localNetworkInfosBeanList = codeBean.getLocalNetworkInfos();
                if (null != localNetworkInfosBeanList && !localNetworkInfosBeanList.isEmpty()) {
                    // Example: entries [{ip A, ssid ""}, {ip B, ssid W}] give tempBean = B and
                    // valuedSsid = W. The last entry with a non-empty ssid wins, and the first
                    // entry is kept when none has an ssid.
                    ScanCodeBean.LocalNetworkInfosBean tempBean = localNetworkInfosBeanList.get(0);
                    for (ScanCodeBean.LocalNetworkInfosBean bean : localNetworkInfosBeanList) {
                        if (!TextUtils.isEmpty(bean.getSsid())) {
                            tempBean = bean;
                            valuedSsid = tempBean.getSsid();
                        }
                    }
                    scanIp = tempBean.getIp();
                    scanSsid = tempBean.getSsid();
                    // connectNew may still switch to another entry if the phone is not on this
                    // entry's network.
                    connectNew();
                } else {
                    // The code has no list, so the single top-level ip and ssid are used instead.
                    scanIp = codeBean.getIp();
                    scanSsid = codeBean.getSsid();
                    connectOld();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            restartPreview();
            toast("无效二维码");
            waitDialog.dismiss();
        }
    }

    private void connectNew() {
        Log.d(TAG, "connectNew: 新的连接方式 ip= " + scanIp + " port=" + scanPort);
        // The Wi-Fi name can come wrapped in double quotes, so they are stripped before it is
        // compared with the scanned ssid.
        String localSSID = NetUtil.getSSID(mInstance);
        if (!TextUtils.isEmpty(localSSID)) {
            localSSID = localSSID.replace("\"", "");
        }
        // When the chosen entry names a network the phone is not on, that entry is removed and the
        // method calls itself with the first remaining entry. If nothing remains, it falls through
        // and still tries the original address, so the failure path can name valuedSsid.
        if (!TextUtils.isEmpty(scanSsid) && !scanSsid.equals(localSSID)) {
            Log.d(TAG, "connectNew: 第一次连接无线");
            valuedSsid = scanSsid;
            for (ScanCodeBean.LocalNetworkInfosBean bean : localNetworkInfosBeanList) {
                if (!TextUtils.isEmpty(bean.getSsid())) {
                    if (scanSsid.equals(bean.getSsid())) {
                        localNetworkInfosBeanList.remove(bean);
                        break;
                    }
                }
            }
            // Each recursive call first removes the entry whose ssid matched, so the list shrinks
            // and the recursion ends.
            if (!localNetworkInfosBeanList.isEmpty()) {
                ScanCodeBean.LocalNetworkInfosBean tempBean = localNetworkInfosBeanList.get(0);
                scanIp = tempBean.getIp();
                scanSsid = tempBean.getSsid();
                Log.d(TAG, "connectNew: 准备连接有线");
                connectNew();
                return;
            }
        }

        log("ScanConnectThread scanIp =" + scanIp + " scanPort=" + scanPort + " scanSsid=" + scanSsid);
        // An existing thread is reused, and setIpPort points it at the current address.
        if (null == scanThread) {
            scanThread = new ScanConnectThread(scanIp, scanPort, null);
        }
        scanThread.setIpPort(scanIp, scanPort);
        scanThread.setComnConntent(true);
        scanThread.setOnScanConnectThreadListener(new ScanConnectThread.OnScanConnectThreadListener() {

            @Override
            public void onResult(String result) {
                Log.i("eee", "ScanConnectThread scanThread result=  " + result);
                deal(result);
            }

            // A reply is either a ScanRevData wrapper or a bare heartbeat. If the wrapper parses
            // and reports the remote as not started, code 3 is posted. If it carries pulseInfo,
            // that inner string replaces result. Errors while reading the wrapper are ignored, and
            // result is then parsed as it came.
            public void deal(String result) {
                Log.w("eee", "0000000000000000");
                try {
                    Log.i("eee", "111111111111111");
                    Gson gson = new Gson();
                    ScanRevData scanRevData;
                    /**
                     * 去除开机之后heartbeat
                     */
                    try {
                        scanRevData = gson.fromJson(result, ScanRevData.class);
                        Log.i("eee", "ScanConnectThread scanThread result= 0       " + scanRevData.toString());
                        if (!scanRevData.isRemoteStarted()) {
                            mHandler.sendEmptyMessage(3);
                            return;
                        }
                        Log.i("eee", "12121212121212");
                        if (scanRevData.getPulseInfo() != null) {
                            Log.i("eee", "33333333333333");
                            Log.i("eee", "ScanConnectThread scanThread result=teacherHeartBeat  2  ");
                            result = scanRevData.getPulseInfo();
                            Log.e("ttt", "result=   " + result);
                        }
                    } catch (Exception e) {
                    }
                    Log.i("eee", "222222222222222222");
                    // Any exception from here on, such as unparsable JSON, goes to the outer catch
                    // and posts code 0.
                    ClassSuperBean teacherHeartBeat = gson.fromJson(result, ClassSuperBean.class);
                    // The address actually used and the receive time are stored on the heartbeat
                    // before it goes to the handler as code 1.
                    teacherHeartBeat.setClassIp(scanIp);
                    teacherHeartBeat.setLastLiveTime(System.currentTimeMillis());
                    Log.i("eee", "teacherHeartBeat  =  " + teacherHeartBeat.toString());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = teacherHeartBeat;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onNetError() {
                // Removes the entry whose ip just failed and retries the first remaining one. Code
                // 2 is posted only when the list is empty.
                for (ScanCodeBean.LocalNetworkInfosBean bean : localNetworkInfosBeanList) {
                    if (!TextUtils.isEmpty(bean.getIp())) {
                        if (scanIp.equals(bean.getIp())) {
                            localNetworkInfosBeanList.remove(bean);
                            break;
                        }
                    }
                }
                if (!localNetworkInfosBeanList.isEmpty()) {
                    ScanCodeBean.LocalNetworkInfosBean tempBean = localNetworkInfosBeanList.get(0);
                    scanIp = tempBean.getIp();
                    scanSsid = tempBean.getSsid();
                    // Cleared so that connectNew builds and starts a new thread for the next
                    // address rather than reusing this one.
                    scanThread = null;
                    connectNew();
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
        // A thread that is already running only takes the new address and listener set above.
        // start is called only when it is not alive.
        if (!scanThread.isAlive()) {
            scanThread.start();
        }
    }

    /**
     * 使用老的连接方式，只根据IP及端口连接
     */
    private void connectOld() {
        // An empty ip is treated as an invalid code, the same way handleDecode treats port 0.
        if (TextUtils.isEmpty(scanIp)) {
            restartPreview();
            toast("无效二维码");
            waitDialog.dismiss();
        } else {
            String localSSID = NetUtil.getSSID(mInstance);
            if (!TextUtils.isEmpty(localSSID)) {
                localSSID = localSSID.replace("\"", "");
            }
            log("ScanConnectThread scanIp =" + scanIp + " scanPort=" + scanPort + " scanSsid=" + scanSsid);
            if (null == scanThread) {
                scanThread = new ScanConnectThread(scanIp, scanPort, null);
            }
            scanThread.setIpPort(scanIp, scanPort);
            scanThread.setComnConntent(true);
            scanThread.setOnScanConnectThreadListener(new ScanConnectThread.OnScanConnectThreadListener() {

                @Override
                public void onResult(String result) {
                    Log.i("eee", "ScanConnectThread scanThread result=  " + result);
                    deal(result);
                }

                // Same reply handling as in connectNew: a not-started wrapper posts 3, pulseInfo
                // replaces result, a heartbeat posts 1 and a parse failure posts 0.
                public void deal(String result) {
                    Log.w("eee", "0000000000000000");
                    try {
                        Log.i("eee", "111111111111111");
                        Gson gson = new Gson();
                        ScanRevData scanRevData;
                        /**
                         * 去除开机之后heartbeat
                         */
                        try {
                            scanRevData = gson.fromJson(result, ScanRevData.class);
                            Log.i("eee", "ScanConnectThread scanThread result= 0       " + scanRevData.toString());
                            if (!scanRevData.isRemoteStarted()) {
                                mHandler.sendEmptyMessage(3);
                                return;
                            }
                            Log.i("eee", "12121212121212");
                            if (scanRevData.getPulseInfo() != null) {
                                Log.i("eee", "33333333333333");
                                Log.i("eee", "ScanConnectThread scanThread result=teacherHeartBeat  2  ");
                                result = scanRevData.getPulseInfo();
                                Log.e("ttt", "result=   " + result);
                            }
                        } catch (Exception e) {
                        }
                        Log.i("eee", "222222222222222222");
                        ClassSuperBean teacherHeartBeat = gson.fromJson(result, ClassSuperBean.class);
                        teacherHeartBeat.setClassIp(scanIp);
                        teacherHeartBeat.setLastLiveTime(System.currentTimeMillis());
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = teacherHeartBeat;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onNetError() {
                    // This path has no other addresses to try, so any network error goes straight
                    // to code 2.
                    mHandler.sendEmptyMessage(2);
                }
            });
            if (!scanThread.isAlive()) {
                scanThread.start();
            }
        }
    }

    private void initHandler() {
        // Bound to the main looper, so results posted from the connection listeners are handled on
        // the UI thread, where dialogs and the preview can be touched.
        mHandler = new Handler(mInstance.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0://连接异常
                        // After closing the thread, the preview restarts and the activity stays
                        // open so the user can scan again.
                        if (scanThread != null) {
                            scanThread.closeThead();
                            scanThread = null;
                        }
                        restartPreview();
                        toast("连接异常，请重新尝试");
                        waitDialog.dismiss();
                        break;
                    case 1:// 解析心跳之后服务端的操作
                        if (scanThread != null) {
                            scanThread.closeThead();
                            scanThread = null;
                        }
                        ClassSuperBean curInfo = (ClassSuperBean) msg.obj;
                        // A reserved listen port of 0 is treated as an unsupported host version.
                        // The hint dialog is built only once; confirming it finishes this screen,
                        // while cancel leaves the scanner open.
                        if (curInfo.getReservedListenPort1() == 0) {
                            if (commonHintDialog == null) {
                                commonHintDialog = new CommonHintDialog(mInstance);
                                commonHintDialog.setMessage("暂不支持当前版本互动课堂，请将互动课堂升级至最新版本");
                                commonHintDialog.setOneButton();
                                commonHintDialog.setOnHintDialogListener(new CommonHintDialog.OnHintDialogListener() {

                                    @Override
                                    public void onConfirm() {
                                        commonHintDialog.dismiss();
                                        mInstance.finish();
                                    }

                                    @Override
                                    public void onCancle() {
                                        commonHintDialog.dismiss();
                                    }
                                });
                            }
                            commonHintDialog.show();
                            waitDialog.dismiss();
                            return;
                        }
                        // On success the file and the host's heartbeat go to UploadMainActivity,
                        // EventLogin(true) is posted on EventBus, and this screen closes.
                        UploadMainActivity.launch(mInstance, uploadFile,curInfo);
                        EventBus.getDefault().post(new EventLogin(true));
                        waitDialog.dismiss();
                        mInstance.finish();
                        break;
                    case 2://链接失败，请检查网络
                        waitDialog.dismiss();
                        if (scanThread != null) {
                            scanThread.closeThead();
                            scanThread = null;
                        }
                        // A non-empty valuedSsid means the code named a Wi-Fi network, so the
                        // toast tells the user which one to join.
                        if (TextUtils.isEmpty(valuedSsid)) {
                            toast("连接失败，请检查网络重试。");
                        } else {
                            toast("当前手机与PC不在同一网络中，请切换至网络" + valuedSsid);
                        }
                        // Unlike code 0, a network failure closes the scanner instead of
                        // restarting the preview.
                        finish();
                        break;
                    case 3://PC处于离线模式
                        waitDialog.dismiss();
                        if (scanThread != null) {
                            scanThread.closeThead();
                            scanThread = null;
                        }
                        toast("目前PC处于离线模式，不支持使用，请重启互动课堂。");
                        // The offline case also closes the scanner rather than letting the user
                        // scan again.
                        finish();
                        break;
                }
            }
        };
    }

}
