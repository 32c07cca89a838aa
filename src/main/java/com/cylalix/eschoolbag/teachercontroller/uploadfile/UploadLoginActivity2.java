/*
 * Entry screen for uploading a file. The user connects to a classroom by scanning, by choosing a
 * nearby classroom, or by picking a recently logined class. initParams forwards straight to
 * UploadMainActivity when a class was passed in, or when the main socket is connected and a
 * current class is stored; no port check is made here. The recent-class list stays hidden until an
 * EventLoginedList delivers at least one class. A Wi‑Fi hint dialog is shown once at setup when
 * not on Wi‑Fi and is dismissed on pause, and a successful login event closes the screen.
 */
package com.cylalix.eschoolbag.teachercontroller.uploadfile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.eschoolbag.service.NewNetManagerService;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.heartbeat.bean.EventLoginedList;
import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.activity.BaseActivity;
import com.cylalix.eschoolbag.teachercontroller.activity.ConnectHelpActivity;
import com.cylalix.eschoolbag.teachercontroller.adapter.TeacherGridAdapter;
import com.cylalix.eschoolbag.teachercontroller.dialog.CommonHintDialog;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventLogin;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;
import com.cylalix.eschoolbag.teachercontroller.util.DensityUtil;
import com.cylalix.eschoolbag.teachercontroller.util.NetWorkUtil;

import java.util.ArrayList;

/**
 * 上传文件入口，选择要连接的课堂
 */
public class UploadLoginActivity2 extends BaseActivity implements AdapterView.OnItemClickListener {

    private CommonHintDialog hintDialog;

    private View viewBack;

    private View llClass;
    private TextView tvClassTitle;
    private ListView lvClass;
    private TextView tvNearbyClass;

    private ImageView ivScan;
    private ImageView ivHelp;
    private View llTitle;
    private TextView tvTitle;
    private Button btnScan;

    /**
     * Backs both the adapter and onItemClick; list positions index straight into it because this
     * ListView has no header.
     */
    private ArrayList<ClassSuperBean> loginedClassList = new ArrayList<>();
    private TeacherGridAdapter mClassAdapter;

    private ClassSuperBean classInfo;
    private UploadFile uploadFile;

    private String mteacherIp;
    private String mteacherName;
    private int mteacherPort;

    /**
     * UploadEngine calls this with a null classInfo; a non-null one makes initParams skip this
     * screen.
     */
    public static void launch(Context context, UploadFile uploadFile, ClassSuperBean classInfo) {
        Intent intent = new Intent(context, UploadLoginActivity2.class);
        intent.putExtra("file", uploadFile);
        intent.putExtra("classinfo", classInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setPcControledNeedFinish(false);
        setOffLineNeedFinish(false);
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
                // If the socket is down or no current class is stored, the screen stays open for
                // the user to choose.
                if (MainSocket.getSocket().isConnected()) {
                    //已登录状态跳转到传输主窗口
                    classInfo = TeacherControlData.getData().getCurrentClass();//获取已存储的ClassSuperBean
                    if (classInfo != null) {
                        UploadMainActivity.launch(mInstance, uploadFile, classInfo);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        // Built before the views are looked up, so it can pop up immediately when the phone is not
        // on Wi‑Fi.
        initHindDialog();
        viewBack = findViewById(R.id.left_back);

        llClass = findViewById(R.id.ll_classrooms);
        tvClassTitle = (TextView) findViewById(R.id.tv_classrooms_title);
        lvClass = (ListView) findViewById(R.id.lv_classrooms);
        tvNearbyClass = (TextView) findViewById(R.id.tv_login_classroom);

        llTitle = findViewById(R.id.ll_title);
        tvTitle = (TextView) findViewById(R.id.tv_login_title);
        ivHelp = (ImageView) findViewById(R.id.iv_login_help);
        ivScan = (ImageView) findViewById(R.id.iv_scan);
        btnScan = (Button) findViewById(R.id.btn_scan);

        tvTitle.setText("扫码连接课堂");
        tvClassTitle.setText("最近连接的课堂");
        // The scan button is INVISIBLE rather than GONE, so it still takes layout space. Scanning
        // starts from ivScan instead, and the help icon is removed with GONE.
        btnScan.setVisibility(View.INVISIBLE);
        ivHelp.setVisibility(View.GONE);

        mClassAdapter = new TeacherGridAdapter(mInstance);
        lvClass.setAdapter(mClassAdapter);
        lvClass.setOnItemClickListener(this);
        // Stays hidden until onEventMainThread receives a non-empty list.
        llClass.setVisibility(View.INVISIBLE);//影藏class列表

        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadLoginActivity2.this.finish();
            }
        });
        // Opens the nearby classroom picker with the file under the same "file" key. This screen
        // is not finished, so backing out returns here.
        tvNearbyClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadLoginActivity2.this, UploadNearbyClassroomActivity.class);
                intent.putExtra("file",uploadFile);
                startActivity(intent);
            }
        });
        // The button and the icon both open the scan screen with the same file.
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadScanActivity.launch(mInstance, uploadFile);
            }
        });
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadScanActivity.launch(mInstance, uploadFile);
            }
        });
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mInstance, ConnectHelpActivity.class));
            }
        });
    }

    @Override
    protected void resetViewSize() {
        // All sizes are scaled from fixed design values through DensityUtil. The button and icon
        // heights use getScaleW like their widths, while the top margin uses getScaleH.
        tvTitle.setTextSize(DensityUtil.getScaleFont(mInstance, 30));

        // Both casts require btnScan and ivScan to sit directly in a LinearLayout in
        // activity_login.
        LinearLayout.LayoutParams lpBtnScan = (LinearLayout.LayoutParams) btnScan.getLayoutParams();
        lpBtnScan.width = DensityUtil.getScaleW(mInstance, 360);
        lpBtnScan.height = DensityUtil.getScaleW(mInstance, 72);
        lpBtnScan.topMargin = DensityUtil.getScaleH(mInstance, 60);
        btnScan.setLayoutParams(lpBtnScan);

        LinearLayout.LayoutParams lpIvScan = (LinearLayout.LayoutParams) ivScan.getLayoutParams();
        lpIvScan.width = DensityUtil.getScaleW(mInstance, 154);
        lpIvScan.height = DensityUtil.getScaleW(mInstance, 154);
        ivScan.setLayoutParams(lpIvScan);
    }

    //初始化网络链接弹窗提示
    private void initHindDialog() {
        hintDialog = new CommonHintDialog(mInstance);
        hintDialog.setMessage("手机当前没有连接任何无线网络,请连接至和电脑同一无线网络。");
        hintDialog.setCancleButton("取消");
        hintDialog.setConfirmButton("设置");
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
        // This is the only place the dialog is shown. This screen has no network receiver, so
        // switching to Wi‑Fi later does not hide it by itself.
        if (NetWorkUtil.networkType(mInstance) != ConnectivityManager.TYPE_WIFI) {
            hintDialog.show();
        }
    }

    /**
     * Clears and refills the list in place, then shows the list panel only when it holds at least
     * one class; a null event leaves it empty and hidden.
     */
    public void onEventMainThread(EventLoginedList loginedList) {
        Log.d(TAG, "onEventMainThread: EventLoginedList");
        loginedClassList.clear();
        if (loginedList != null) {
            Log.d(TAG, "onEventMainThread: EventLoginedList size=" + loginedList.getLoginedClass().size());
            loginedClassList.addAll(loginedList.getLoginedClass());
        }
        mClassAdapter.setData(loginedClassList);
        if (loginedClassList.isEmpty()) {//影藏class列表
            llClass.setVisibility(View.INVISIBLE);
        } else {
            llClass.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picking a recent class opens the transfer screen and closes this one. Exceptions from the
     * lookup or the launch are caught, and the screen then stays open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            ClassSuperBean superBean = loginedClassList.get(position);
            UploadMainActivity.launch(mInstance, uploadFile, superBean);
            finish();
        }catch (Exception e){}
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismissed on pause so the dialog does not outlive the visible screen; it is not shown
        // again on resume.
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on each resume, as in UploadLoginActivity.
        NewNetManagerService.startService(mInstance);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();//执行此处会到onDestory

    }

    /**
     * Closes the picker once a login event reports success; null events and logouts are ignored.
     */
    public void onEventMainThread(EventLogin event) {
        if (event != null) {
            if(event.isLogin()){
                finish();
            }
        }
    }
}
