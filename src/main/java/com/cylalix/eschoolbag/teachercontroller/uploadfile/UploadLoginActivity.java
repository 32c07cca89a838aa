/*
 * Lets the user pick a classroom to send an UploadFile to, and skips the picker when a class is
 * already known. In initParams, the screen forwards straight to UploadMainActivity if a class came
 * in the intent. It also forwards if the main socket is connected and the stored current class has
 * a non-zero reserved listen port; a zero port raises the upgrade dialog instead. Otherwise the
 * list shows either recently logined classes or all classes, filled by EventBus list events and
 * switched by the footer. A connectivity receiver shows or hides the Wi‑Fi hint dialog, and a
 * successful login event closes the screen.
 */
package com.cylalix.eschoolbag.teachercontroller.uploadfile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.eschoolbag.service.NewNetManagerService;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.heartbeat.bean.EventAllList;
import com.cylalix.eschoolbag.service.heartbeat.bean.EventLoginedList;
import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.activity.BaseActivity;
import com.cylalix.eschoolbag.teachercontroller.dialog.CommonHintDialog;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventLogin;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;
import com.cylalix.eschoolbag.teachercontroller.util.DensityUtil;
import com.cylalix.eschoolbag.teachercontroller.util.NetWorkUtil;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UploadLoginActivity extends BaseActivity {

    private CommonHintDialog hintDialog;
    private CommonHintDialog commonHintDialog;
    private ClassSuperBean classInfo;
    private UploadFile uploadFile;
    private View tvLeft;
    private TextView tvTitle;
    private ListView lvClass;
    private View header;
    private View footer;
    private TextView tvMore;
    /**
     * False shows loginedClassList and true shows allClassList; it is flipped by the footer and
     * read by setFooterView and by both list event handlers.
     */
    private boolean allclassFlag = false;
    private UploadClassAdapter mAdapter;
    /**
     * Both lists are cleared and refilled in place by their event handlers and never reassigned,
     * so they are never null after construction.
     */
    private List<ClassSuperBean> loginedClassList = new ArrayList<>();
    private List<ClassSuperBean> allClassList = new ArrayList<>();
    private NetWorkChangeBroadcastReceiver mReceiver;//广播监听网络变化

    /**
     * Both extras are stored as Serializable and read back in initParams under the same "file" and
     * "classinfo" keys; a null classInfo asks the user to pick a class.
     */
    public static void launch(Context context, UploadFile uploadFile, ClassSuperBean classInfo) {
        Intent intent = new Intent(context, UploadLoginActivity.class);
        intent.putExtra("file", uploadFile);
        intent.putExtra("classinfo", classInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_login);
        setPcControledNeedFinish(false);
        setOffLineNeedFinish(false);
        setMonitorHighLight();
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        uploadFile = (UploadFile) intent.getSerializableExtra("file");
        classInfo = ((ClassSuperBean) intent.getSerializableExtra("classinfo"));
        if (uploadFile == null) {//没有文件退出
            toast("资源错误");
            finish();
        } else {
            if (classInfo != null) {//不为null,跳转到投屏窗口中
                UploadMainActivity.launch(mInstance, uploadFile, classInfo);
                finish();
            } else {
                // A live main socket means the stored current class is reused. If no class is
                // stored, or the socket is down, the activity stays open so the user can choose
                // from the list.
                if (MainSocket.getSocket().isConnected()) {
                    //已登录状态跳转到传输主窗口
                    classInfo = TeacherControlData.getData().getCurrentClass();//获取已存储的ClassSuperBean
                    if (classInfo != null) {
                        // Only a non-zero port leads on to the transfer screen; the list click
                        // handler below repeats the same check.
                        int port = classInfo.getReservedListenPort1();
                        if (port == 0) {//没有监播端口提示低版本不支持不走投影
                            showLowVersionDialog();
                        } else {
                            UploadMainActivity.launch(mInstance, uploadFile, classInfo);
                            finish();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        tvLeft = findViewById(R.id.left_back);
        tvTitle = (TextView) findViewById(R.id.center_title);
        lvClass = (ListView) findViewById(R.id.lv_classrooms);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("投屏班级");

        mAdapter = new UploadClassAdapter(mInstance);
        mAdapter.setOnClassListener(new UploadClassAdapter.OnClassListener() {
            @Override
            public void onClass(ClassSuperBean classInfo) {
                // Same port rule as initParams: a class picked from the list with port 0 gets the
                // upgrade dialog instead of opening the transfer screen.
                int port = classInfo.getReservedListenPort1();
                if (port == 0) {
                    showLowVersionDialog();//低版本提示弹窗
                } else {
                    //跳转到传输主窗口
                    UploadMainActivity.launch(mInstance, uploadFile, classInfo);
                    finish();
                }
            }
        });
        // The header row opens the scan screen without finishing this one. The header and footer
        // are both added before setAdapter, which older Android releases require.
        header = LayoutInflater.from(mInstance).inflate(R.layout.item_upload_login_class_header, null);
        AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is overridden after the MATCH_PARENT/WRAP_CONTENT params are built, so the
        // header gets a fixed scaled height of 120 instead of wrapping its content.
        headerLayoutParams.height = DensityUtil.getScaleH(mInstance, 120);
        header.setLayoutParams(headerLayoutParams);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadScanActivity.launch(mInstance, uploadFile);
            }
        });
        footer = LayoutInflater.from(mInstance).inflate(R.layout.item_upload_login_class_foot, null);
        tvMore = (TextView) footer.findViewById(R.id.tv_more);
        // Each tap flips allclassFlag and re-renders, so the list alternates between recent and
        // all classes.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allclassFlag = !allclassFlag;
                setFooterView();
            }
        });
        // Called once here so the footer text and the initial recent list are in place before the
        // list is attached.
        setFooterView();

        lvClass.addHeaderView(header);
        lvClass.addFooterView(footer);
        lvClass.setAdapter(mAdapter);

        // Built before the receiver is registered, so the receiver always finds hintDialog set;
        // the dialog is also shown right away when the current network is not Wi‑Fi.
        initHintDialog();
        //设置广播监听网络变化
        mReceiver = new NetWorkChangeBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistered in onDestroy; the two calls must stay paired, or the receiver leaks or
        // unregistering throws IllegalArgumentException.
        registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume, not just on create.
        NewNetManagerService.startService(mInstance);
    }

    @Override
    protected void resetViewSize() {
    }

    //低版本提示弹窗
    public void showLowVersionDialog() {
        // Created lazily once and reused, so repeated zero-port picks share one dialog. Confirming
        // finishes the activity, while cancelling only dismisses the dialog.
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
    }

    /**
     * 展开全部班级或者只展开最近班级
     */
    private void setFooterView(){
        // The text offers the other view: while all classes are shown it invites going back to
        // recent ones, and the reverse.
        if (allclassFlag) {
            tvMore.setText("查看最近连接的班级");
        } else {
            tvMore.setText("查看附近近所有班级");
        }
        if(allclassFlag){
            if(allClassList!=null){
                mAdapter.setData(allClassList);
            }
        }else{
            if(loginedClassList!=null){
                mAdapter.setData(loginedClassList);
            }
        }
    }

    private void initHintDialog() {
        hintDialog = new CommonHintDialog(mInstance);
        hintDialog.setMessage("手机当前没有连接任何无线网络,请连接至和电脑同一无线网络。");
        hintDialog.setCancleButton("取消");
        hintDialog.setOnHintDialogListener(new CommonHintDialog.OnHintDialogListener() {
            @Override
            public void onConfirm() {
                Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(mIntent);
                hintDialog.dismiss();
            }

            @Override
            public void onCancle() {
                hintDialog.dismiss();
                finish();
            }
        });
        // Checked once at setup; later network changes are handled by
        // NetWorkChangeBroadcastReceiver.
        if(NetWorkUtil.networkType(mInstance)!= ConnectivityManager.TYPE_WIFI){
            hintDialog.show();
        }
    }

    /**
     * Used only by the network receiver to follow Wi‑Fi state changes.
     */
    private void showHintDialog() {
        if (hintDialog != null) {
            hintDialog.show();
        }
    }

    private void hideHintDialog() {
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mInstance);
        // Balances the registerReceiver call in initView.
        unregisterReceiver(mReceiver);
    }

    private class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a connected Wi‑Fi network hides the hint; mobile data or no network shows it
            // again.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //获取联网状态的NetworkInfo对象
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                    hideHintDialog();
                } else {
                    showHintDialog();
                }
            }
        }
    }

    /**
     * Clears the recent list even when the event is null, refills it from the event, then
     * refreshes the adapter with whichever list allclassFlag selects.
     */
    public void onEventMainThread(EventLoginedList loginedList) {
        loginedClassList.clear();
        if (loginedList != null) {
            loginedClassList.addAll(loginedList.getLoginedClass());
        }
        if (allclassFlag) {
            mAdapter.setData(allClassList);
        } else {
            mAdapter.setData(loginedClassList);
        }
    }

    /**
     * Follows the same pattern for the all-classes list. Both handlers repaint the adapter,
     * because the flag decides which list is visible, not which event arrived.
     */
    public void onEventMainThread(EventAllList eventAllList) {
        allClassList.clear();
        if (eventAllList != null) {
            allClassList.addAll(eventAllList.getAllClass());
        }
        if (allclassFlag) {
            mAdapter.setData(allClassList);
        } else {
            mAdapter.setData(loginedClassList);
        }
    }

    /**
     * A successful login closes this picker; null events and logouts are ignored.
     */
    public void onEventMainThread(EventLogin event) {
        if (event != null) {
            if(event.isLogin()){
                finish();
            }
        }
    }
}
