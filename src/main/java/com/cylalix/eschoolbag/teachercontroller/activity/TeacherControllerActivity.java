/*
 * Serves as the teacher's remote control for one classroom PC, over the shared MainSocket
 * connection. initParams picks the class to use: from the intent, or from TeacherControlData while
 * the socket is connected, or else it sends the user back to LoginActivity. onCreate then syncs
 * the board state at once, or starts a connection behind a waiting dialog. Each onEventMainThread
 * overload takes one event type (operation buttons, board, resource, PPT, lock, reconnect and
 * mutual-exclusion events) and updates the pager, the board and PPT control views and the lazily
 * created command helpers. Two ControlView listeners turn page taps into commands, choosing direct
 * JSON socket sends or BoardCommand/PPTCommand by NewVersion.pcVersion. Board navigation shares
 * boardIdlists, currentPagerIndex and hasSendCurrentPagerIndex.
 */
package com.cylalix.eschoolbag.teachercontroller.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tyedu.analytics.EventID;
import com.tyedu.analytics.TYAgent;
import com.umeng.analytics.MobclickAgent;
import com.cylalix.eschoolbag.service.CommandProtocol;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.service.model.CommandData;
import com.cylalix.eschoolbag.service.model.EventBoardResource;
import com.cylalix.eschoolbag.service.model.command.SendBoardId;
import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.adapter.MainFragmentPagerAdapter;
import com.cylalix.eschoolbag.teachercontroller.bean.EventLock;
import com.cylalix.eschoolbag.teachercontroller.bean.MutualBean;
import com.cylalix.eschoolbag.teachercontroller.bean.PptInfo;
import com.cylalix.eschoolbag.teachercontroller.command.SendRequest;
import com.cylalix.eschoolbag.teachercontroller.command.SendResponse;
import com.cylalix.eschoolbag.teachercontroller.dialog.CommonHintDialog;
import com.cylalix.eschoolbag.teachercontroller.dialog.HelpDialog;
import com.cylalix.eschoolbag.teachercontroller.dialog.WaitingDialog;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventBoard;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventFinish;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventLocalIP;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventQuit;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventReconnect;
import com.cylalix.eschoolbag.teachercontroller.fragment.OptFragment;
import com.cylalix.eschoolbag.teachercontroller.globle.NewVersion;
import com.cylalix.eschoolbag.teachercontroller.globle.OptConfig;
import com.cylalix.eschoolbag.teachercontroller.globle.OptType;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;
import com.cylalix.eschoolbag.teachercontroller.sendmsg.BoardCommand;
import com.cylalix.eschoolbag.teachercontroller.sendmsg.DemoCommand;
import com.cylalix.eschoolbag.teachercontroller.sendmsg.LockCommand;
import com.cylalix.eschoolbag.teachercontroller.sendmsg.PPTCommand;
import com.cylalix.eschoolbag.teachercontroller.sendmsg.RandomCommand;
import com.cylalix.eschoolbag.teachercontroller.sendmsg.VieCommand;
import com.cylalix.eschoolbag.teachercontroller.util.ButtonClickutil;
import com.cylalix.eschoolbag.teachercontroller.util.DensityUtil;
import com.cylalix.eschoolbag.teachercontroller.util.DialogUtil;
import com.cylalix.eschoolbag.teachercontroller.util.MutualUtil;
import com.cylalix.eschoolbag.teachercontroller.util.PreferencesUtil;
import com.cylalix.eschoolbag.teachercontroller.util.ToastUtil;
import com.cylalix.eschoolbag.teachercontroller.view.ControlBoardView;
import com.cylalix.eschoolbag.teachercontroller.view.ControlPPTView;
import com.cylalix.eschoolbag.teachercontroller.view.ControlView;
import com.cylalix.eschoolbag.teachercontroller.view.IndicatorView;
import com.cylalix.eschoolbag.teachercontroller.view.OptViewPager;
import com.cylalix.rtmpstreamer.StreamerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师控制总界面活动界面
 *
 */

public class TeacherControllerActivity extends BaseActivity {

    //返回
    private View viewBack;
    //结束
    private View viewClose;
    //班级名
    private TextView tvClassName;
    //班级人数
    private TextView tvClassStudentNum;
    //操作按钮所在的ViewPager
    private OptViewPager vpMain;
    //tab标志
    private IndicatorView indicatorView;
    /**
     * Pages the OptFragment list built in initView; one fragment per group of OptConfig.pageSize
     * buttons.
     */
    private MainFragmentPagerAdapter viewPagerAdapter;
    //等待提示对话框
    private WaitingDialog waitingDialog;
    //控制板书对应的View
    private ControlBoardView controlBoardView;

    /**
     * Shown instead of controlBoardView while PPT mode is on; setPPTMode switches which of the two
     * is visible.
     */
    private ControlPPTView controlPPTView;

    /**
     * These command helpers start out null and are created on first use by the OptType handler or
     * the control listeners. Paths that call vieCommand, randomCommand, boardCommand or pptCommand
     * without a null check depend on one of those earlier calls having created it.
     */
    public BoardCommand boardCommand;
    public PPTCommand pptCommand;
    public DemoCommand demoCommand;
    public VieCommand vieCommand;
    public LockCommand lockCommand;
    public RandomCommand randomCommand;


    //上一次操作到的页数序列
    private int currentPagerIndex = 0;
    /**
     * Board index last requested from the PC on the pre-2.1 path. It is set equal to
     * currentPagerIndex whenever board data is synced, so a repeat request for the same target can
     * be spotted and skipped.
     */
    private int hasSendCurrentPagerIndex = 0;
    //主Activity发送过来的班级信息
    private ClassSuperBean superBean;
    /**
     * Built on the first tap of the close button and reused after that.
     */
    private CommonHintDialog exitDialog;
    /**
     * Kept in the saved-instance bundle so TYAgent.onStart runs once per control session, not
     * again each time the activity is recreated.
     */
    private boolean hasLogin = false;
    /**
     * 显示帮助
     */
    private View viewRight;
    /**
     * Saves the class bean and the login flag so a recreated activity can restore them in
     * onCreate; the cast back there requires ClassSuperBean to be Serializable.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("LOGIN_FLAG", hasLogin);
        outState.putSerializable("CLASSSUPERBEAN", superBean);
        super.onSaveInstanceState(outState);
    }

    /**
     * If the class is known, board state is synced at once when the socket is up; otherwise a
     * connect is started and the user waits.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPcControledNeedFinish(false);
        setOffLineNeedFinish(false);
        // Allows three reconnect attempts while this screen lives; onDestroy puts the limit back
        // to 1.
        MainSocket.getSocket().setReconnectNum(3);
        // A saved bean replaces whatever superBean holds at this point, so a recreated activity
        // keeps the class it was controlling.
        if(savedInstanceState != null) {
            hasLogin = savedInstanceState.getBoolean("LOGIN_FLAG");
            superBean = (ClassSuperBean)savedInstanceState.getSerializable("CLASSSUPERBEAN");
        }
        // The flag is set right after onStart, so later recreations restored with LOGIN_FLAG true
        // skip this call.
        if(!hasLogin) {
            TYAgent.onStart();
            hasLogin = true;
        }
        setContentView(R.layout.activity_teacher_controller);

        // With no class nothing is synced or connected; only a toast is shown.
        if(superBean == null) {
            toast("班级信息异常");
        }else {
            // Already connected: copy the board ids and index from TeacherControlData now. Not
            // connected: a handler such as the EventBoard one dismisses the dialog later.
            if(MainSocket.getSocket().isConnected()) {
                syncInfo();
            }else {
                MainSocket.getSocket().startConnect();
                waitingDialog.setWaitingText("正在连接，请稍候...");
                waitingDialog.show();
            }
        }


    }



    /**
     * File type to open right after entry, read from the "open" extra; onResume uses it once and
     * then clears it.
     */
    private String open;

    /**
     * Resolves superBean in order: intent extra, then the shared current class (only while the
     * socket is connected), then the login screen as the fallback.
     */
    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if(intent != null) {
            superBean = (ClassSuperBean)intent.getSerializableExtra("CLASSINFO");
            //FORCE字段表示是否重新建立新连接
            boolean FORCE = intent.getBooleanExtra("FORCE", false);
            // FORCE drops any existing connection before the class is resolved, so a new
            // connection is made later.
            if(FORCE) {
                MainSocket.getSocket().release();
            }
        }
        Log.d(TAG, "initParams: get superBean");
        if(superBean == null) {
            Log.d(TAG, "initParams: superBean is null");
            // Without an intent bean, the current class is reused only while the socket is still
            // live; a stale entry on a closed socket is not used.
            if(MainSocket.getSocket().isConnected()) {
                Log.d(TAG, "initParams: socket is connected");
                superBean =  TeacherControlData.getData().getCurrentClass();
                Log.d(TAG, "initParams: assigned value to superBean");
            }
        }
        // No class could be resolved: go back to login and end this screen.
        if(superBean == null) {
            Log.d(TAG, "initParams: superBean is still null after assigned value, start loginActivity");
            toast("班级已经离线，请重新连接");
            startActivity(new Intent(mInstance, LoginActivity.class));
            finish();
        }else {
            Log.d(TAG, "initParams: start judge is the superBean same when the socket is connected");
            Log.d(TAG, "initParams: superBean is not null, and the ip is " + superBean.getClassIp());
            ClassSuperBean tempSuperBean = TeacherControlData.getData().getCurrentClass();
            // A different classroom IP from the current class means the open connection points at
            // another PC, so it is released before the new class becomes current.
            if(tempSuperBean != null
                    && !superBean.getClassIp().equals(tempSuperBean.getClassIp())) {
                Log.d(TAG, "initParams: tempSuperBean is not null, and the ip is " + tempSuperBean.getClassIp());
                Log.d(TAG, "initParams: superBean is not equals tempSuperBean, we will release the socekt");
                MainSocket.getSocket().release();
            }
            // From here on getAuthorized and other callers read this bean through
            // TeacherControlData.
            TeacherControlData.getData().setCurrentClass(superBean);
            // Read only when a class was resolved; onResume acts on it.
            open = getIntent().getStringExtra("open");
        }
    }

    /**
     * Builds the header, the paged operation buttons and both control views. The board view is
     * shown first (setPPTMode(false)).
     */
    @Override
    protected void initView() {
        waitingDialog = new WaitingDialog(mInstance);
        mCommonHintDialog = new CommonHintDialog(mInstance);
        viewBack = findViewById(R.id.left_back);
        viewClose = findViewById(R.id.tv_close);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        tvClassStudentNum = (TextView) findViewById(R.id.tv_class_students_num);
        viewRight = findViewById(R.id.tv_right);
        //隐藏结束按钮
        viewClose.setVisibility(View.INVISIBLE);
        // Back only closes this screen; the socket stays open, unlike the close-button path.
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The close button is hidden above, but its listener is still wired.
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(exitDialog == null) {
                    exitDialog = new CommonHintDialog(mInstance);
                    exitDialog.setMessage("是否结束控制，退出课堂?");
                    // The cancel button carries the end-control action, so onCancle below is the
                    // exit path and onConfirm only closes the dialog.
                    exitDialog.setCancleButton("结束控制");
                    exitDialog.setConfirmButton("留在课堂");
                    exitDialog.setOnHintDialogListener(new CommonHintDialog.OnHintDialogListener() {
                        @Override
                        public void onConfirm() {
                            exitDialog.dismiss();
                        }

                        @Override
                        public void onCancle() {
                            exitDialog.dismiss();
                            // Releases the socket before finishing, so the class connection is
                            // dropped along with the screen.
                            MainSocket.getSocket().release();
                            finish();
                        }
                    });
                }
                exitDialog.show();
            }
        });
        viewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true shows help even if it has been seen before.
                showGuideDialog(true);
            }
        });
        // superBean can be null here when initParams redirected to login.
        if(superBean != null) {
            tvClassName.setText(superBean.getClassName());
        }
        // This line is hidden at start; the reconnect handler reuses it as a status line.
        tvClassStudentNum.setVisibility(View.GONE);
        vpMain = (OptViewPager)findViewById(R.id.vp_main);
        indicatorView = (IndicatorView)findViewById(R.id.indicator_view);
        vpMain.setIndicatorView(indicatorView);


        //根据有没有授权获得相应的操作选项数
        if(superBean != null && !superBean.isAuthorized()) {
            OptConfig.getUnAuthorizedOptTypes();
        }else {
            OptConfig.getAuthorizedOptTypes();
        }
        //将操作按钮按pageSize个为一组分页
        ArrayList<Fragment> gvList = new ArrayList<>();
        // Rounds up so a partial group still gets a page. For example, 11 options with pageSize 8
        // give ceil(1.375) = 2 pages; no options give 0 pages and no fragments.
        int pageCount = (int) Math.ceil(OptConfig.optTypes.size() * 1.0 / OptConfig.pageSize);
        if(indicatorView != null) {
            indicatorView.setCount(pageCount);
        }
        for (int index = 0; index < pageCount; index++) {
            // Each fragment is told its page index, which identifies its group of buttons.
            OptFragment optFragment = OptFragment.newInstance(index);
            gvList.add(optFragment);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPagerAdapter = new MainFragmentPagerAdapter(fragmentManager, gvList);
        vpMain.setAdapter(viewPagerAdapter);
        vpMain.setViewList(gvList);
        vpMain.setCurrentItem(0);


        controlBoardView = (ControlBoardView) findViewById(R.id.control_board_view);
        controlBoardView.setOnControlListener(mOnBoardControlListener);
        // One page at index 0 until syncInfo or an EventBoard supplies the real counts.
        controlBoardView.setPages(1);
        controlBoardView.setIndex(0);

        controlPPTView = (ControlPPTView) findViewById(R.id.control_ppt_view);
        controlPPTView.setOnControlListener(mOnPPTControlListener);
        controlPPTView.setPages(1);
        controlPPTView.setIndex(1);

        setPPTMode(false);
    }

    /**
     * True between the PPT and PPT_END operations, or after an open=ppt entry; the PptInfo handler
     * turns it off when no PPT can be opened.
     */
    private boolean isPPTMode = false;

    /**
     * b true shows the PPT controls and false the board controls; the pager gets the inverse flag.
     */
    private void setPPTMode(boolean b) {
        vpMain.setPPT(!b);
        if (b) {
            // ppt模式
            controlBoardView.setVisibility(View.GONE);
            controlPPTView.setVisibility(View.VISIBLE);
        } else {
            controlBoardView.setVisibility(View.VISIBLE);
            controlPPTView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void resetViewSize() {
        // Both header texts use the same scaled size of 22.
        tvClassName.setTextSize(DensityUtil.getScaleFont(mInstance, 22));
        tvClassStudentNum.setTextSize(DensityUtil.getScaleFont(mInstance, 22));
    }

    /**
     * Closes the screen only when the event asks for it; the socket is left as it is.
     */
    public void onEventMainThread(EventFinish eventFinish) {
        if(eventFinish != null && eventFinish.isNeedFinish()) {
            finish();
        }
    }

    /**
     * Shows the event's message if it has one, then drops the connection and closes, the same exit
     * as the close dialog.
     */
    public void onEventMainThread(EventQuit eventQuit) {
        if(eventQuit != null && eventQuit.isQuit()) {
            if(!TextUtils.isEmpty(eventQuit.getMessage())) {
                toast(eventQuit.getMessage());
            }
            MainSocket.getSocket().release();
            finish();
        }
    }

    /**
     * Records the current time under the class IP as the preference key, then offers help if it
     * was never shown. Needs superBean to be non-null.
     */
    public void onEventMainThread(EventLocalIP eventLocalIP) {
        PreferencesUtil.setLongData(mInstance, superBean.getClassIp(), System.currentTimeMillis());
        showGuideDialog(false);
    }


    /**
     * A finished event closes the waiting dialog and applies the counts only if the page count is
     * non-zero, so zero keeps the old display. An unfinished event shows the sync dialog and
     * applies the counts as given. Both cases then reload ids and indexes the same way syncInfo
     * does.
     */
    public void onEventMainThread(EventBoard eventBoard) {
        tvClassStudentNum.setVisibility(View.GONE);
        if(eventBoard != null) {
            if(eventBoard.isFinish()) {
                if(waitingDialog != null) {
                    waitingDialog.dismiss();
                }
                if(0 != eventBoard.getPageCount()) {
                    controlBoardView.setPages(eventBoard.getPageCount());
                    controlBoardView.setIndex(eventBoard.getPageIndex());
                }
            }else {
                if(waitingDialog != null) {
                    waitingDialog.setWaitingText("正在同步板书，请稍候..");
                    waitingDialog.show();
                }
                controlBoardView.setPages(eventBoard.getPageCount());
                controlBoardView.setIndex(eventBoard.getPageIndex());
            }
            // The ids are copied into the local list, so the board listeners work on a snapshot
            // that changes only at the next sync.
            boardIdlists.clear();
            boardIdlists.addAll(TeacherControlData.getData().getBoardIdlists());
            currentPagerIndex = TeacherControlData.getData().getCurrentIndex();
            hasSendCurrentPagerIndex = currentPagerIndex;
        }
    }

    /**
     * Counts the resources of the current board to decide whether the picture and video buttons
     * are shown on both control views.
     */
    public void onEventMainThread(EventBoardResource eventBoardResource) {
        if(eventBoardResource != null) {
            int picNum = 0;
            int videoNum = 0;
            for(EventBoardResource.DesignItemModel model : eventBoardResource.getDesignItemModel()) {
                int sourceCategory = model.getSourceCategory();
                log("case 13 类型=" + sourceCategory);
                // Items whose category is outside 0..8 are skipped. Of the rest, type 1 counts as
                // a picture and types 2 and 3 as video; any other type is ignored. For example,
                // type 1 with category 2, type 3 with category 9 and type 5 with category 0 give 1
                // picture and 0 videos.
                if(sourceCategory < 0 || sourceCategory > 8) {
                    continue;
                }
                switch(model.getType()) {
                    case 1:
                        picNum++;
                        break;
                    case 2:
                    case 3:
                        videoNum++;
                        break;
                }
            }
            if (picNum > 0) {
                controlBoardView.setPicShow(true);
                controlPPTView.setPicShow(true);
            } else {
                controlBoardView.setPicShow(false);
                controlPPTView.setPicShow(false);
            }
            if (videoNum > 0) {
                controlBoardView.setVideoShow(true);
                controlPPTView.setVideoShow(true);
            } else {
                controlBoardView.setVideoShow(false);
                controlPPTView.setVideoShow(false);
            }
        }
    }

    /**
     * Board ids in page order; index i of the board view maps to boardIdlists.get(i) when a switch
     * command is built.
     */
    private List<String> boardIdlists = new ArrayList<>();
    /**
     * 同步信息
     */
    private void syncInfo() {
        Log.d(TAG, "syncInfo: start");
        boardIdlists.clear();
        boardIdlists.addAll(TeacherControlData.getData().getBoardIdlists());
        currentPagerIndex = TeacherControlData.getData().getCurrentIndex();
        hasSendCurrentPagerIndex = currentPagerIndex;
        Log.d(TAG, "syncInfo111: boardIdlists.size="+boardIdlists.size()+" currentPagerIndex="+currentPagerIndex);
        if(controlBoardView != null) {
            Log.d(TAG, "syncInfo: boardControlView != null");
            // The page count is the number of ids, so with no ids the board view shows 0 pages.
            controlBoardView.setPages(boardIdlists.size());
            controlBoardView.setIndex(currentPagerIndex);
        }
        if(vpMain != null) {
            // The pager takes the inverse of the locked flag, the same convention as the EventLock
            // handler.
            vpMain.setLock(!TeacherControlData.getData().isLocked());
        }
        if(lockCommand != null) {
            lockCommand.lockFlag = TeacherControlData.getData().isLocked();
        }
        showGuideDialog(false);
    }

    /**
     * Shows help once per install (the "help" preference) unless focus forces it. If the waiting
     * dialog is on screen, help waits until that dialog is dismissed.
     */
    private void showGuideDialog(boolean focus) {
        if(!PreferencesUtil.getBooleanData(mInstance, "help") || focus) {
            // The preference is set before the dialog appears, so a deferred help still counts as
            // shown.
            PreferencesUtil.setBooleanData(mInstance, "help", true);
            if(waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        new HelpDialog(mInstance).show();
                        //帮助只在这次关闭时弹出，随后移除监听
                        waitingDialog.setOnDismissListener(null);
                    }
                });
            }else {
                new HelpDialog(mInstance).show();
            }
        }
    }

    /**
     * One shared dialog for reconnect failures and mutual prompts; each use replaces its message
     * and listener, so only the latest listener is active.
     */
    private CommonHintDialog mCommonHintDialog;
    /**
     * 重连监听
     * @param eventReconnect
     */
    public void onEventMainThread(EventReconnect eventReconnect) {
        // Status 1 means a reconnect is in progress and shows a note in the header. Any other
        // status shows a dialog that cannot be cancelled; status 2 gets the reconnect-failed
        // wording and others the connect-failed wording. Confirm drops the socket and closes the
        // screen.
        if(eventReconnect != null) {
            if(eventReconnect.getStatus() == 1) {
                tvClassStudentNum.setText("网络不稳定，正在重新连接...");
                tvClassStudentNum.setTextColor(Color.parseColor("#89d07d"));
                tvClassStudentNum.setVisibility(View.VISIBLE);
            }else {
                if(eventReconnect.getStatus() == 2) {
                    mCommonHintDialog.setMessage("重新连接失败，请检查互动课堂和移动讲台网络状态重试。");
                }else {
                    mCommonHintDialog.setMessage("连接失败，请检查互动课堂和移动讲台网络状态重试。");
                }
                mCommonHintDialog.setCancelable(false);
                mCommonHintDialog.setOneButton();
                mCommonHintDialog.setOnHintDialogListener(new CommonHintDialog.OnHintDialogListener() {
                    @Override
                    public void onConfirm() {
                        MainSocket.getSocket().release();
                        finish();
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                mCommonHintDialog.show();
            }
        }
    }

    /**
     * Dispatches an operation button. Some cases open local screens and others send commands to
     * the PC, and several also record analytics events.
     */
    public void onEventMainThread(OptType data) {
        log("onEventMainThread data.getTxt()=" + getString(data.getTxtId()));
        switch (data) {
            case LIVE:
                int port = TeacherControlData.getData().getBigFileListenPort().getBigFileListenPort();
                // A listen port of 0 means the large-file port was never received, so streaming
                // cannot start yet.
                if(port == 0) {
                    toast("初始化失败，请重新连接移动讲台再试");
                }else {
                    startActivity(new Intent(mInstance, StreamerActivity.class));
                    MobclickAgent.onEvent(mInstance, "shipinzhibo");
                    TYAgent.onEvent(EventID.LIVETIMES);
                }
                break;
            case PIC:
                startTakePhoto();
                MobclickAgent.onEvent(mInstance, "suitangpaizhao");
                TYAgent.onEvent(EventID.PHOTOTIMES);
                break;
            case VIDEO:
                startTakeVideo();
                MobclickAgent.onEvent(mInstance, "paisheshiping");
                TYAgent.onEvent(EventID.VIDEOTIMES);
                break;
            case SCORE:
                startActivity(new Intent(this, ScoringActivity.class));
                MobclickAgent.onEvent(mInstance, "xiaozupingfen");
                TYAgent.onEvent(EventID.SCORETIMES);
                break;
            case TIMER:
                startActivity(new Intent(this, TimerActivity.class));
                break;
            case VIEW:
                // PCs older than 2200 get a local screen; newer ones get an open-window request
                // with "1", and the waiting dialog stays until a handler such as the MutualBean
                // one dismisses it.
                if (NewVersion.pcVersion < 2200) {
                    //低版本
                    startActivity(new Intent(this, WrittingGetActivity.class));
                } else {
                    //高版本
                    waitingDialog.setWaitingText("请稍候...");
                    waitingDialog.show();
                    sendData(new Gson().toJson(new CommandData(CommandProtocol.OpenWorkWindow, new SendRequest("1"))).getBytes());
                }
                break;
            case ANSWER:
                if (NewVersion.pcVersion < 2200) {
                    //低版本
                    startActivity(new Intent(this, InteractAnswerActivity.class));
                } else {
                    //高版本
                    waitingDialog.setWaitingText("请稍候...");
                    waitingDialog.show();
                    sendData(new Gson().toJson(new CommandData(CommandProtocol.OpenStudentAnswer, new SendRequest("1"))).getBytes());
                }
                break;
            case PPT:
                if (pptCommand == null)
                    pptCommand = new PPTCommand();
                // The open request goes out before the view switch; the PptInfo handler later
                // closes the dialog and either fills in the page count or leaves PPT mode.
                pptCommand.sendOpenPPT();
                waitingDialog.show();
                waitingDialog.setWaitingText("请稍候...");
                vpMain.setPPT(false);
                isPPTMode = true;
                setPPTMode(isPPTMode);
                MobclickAgent.onEvent(mInstance, "pptyaokong");
                TYAgent.onEvent(EventID.PPTTIMES);
                break;
            case PPT_END:
                if (pptCommand == null)
                    pptCommand = new PPTCommand();
                pptCommand.sendClosePPT();
                isPPTMode = false;
                vpMain.setPPT(true);
                setPPTMode(isPPTMode);
                break;
            case VIE:
                if (vieCommand == null) {
                    vieCommand = new VieCommand(mInstance);
                    // The listener's flag is passed inverted to the pager, the same convention
                    // doToStartModule uses with setVie(true).
                    vieCommand.setOnVieCommandListener(new VieCommand.OnVieCommandListener() {
                        @Override
                        public void onVieCommand(boolean flag) {
                            /**
                             * 设置抢答状态
                             */
                            vpMain.setVie(!flag);
                        }
                    });
                }
                // false with modules 0, 0 is the direct form; doToStartModule calls vie(true,
                // running, toStart) after a mutual prompt.
                vieCommand.vie(false, 0, 0);
                break;

            case VIE_END:
                // Needs a VIE tap to have created vieCommand first.
                vieCommand.vidEnd();
                break;

            case DEMO:
                if (demoCommand == null)
                    demoCommand = new DemoCommand(mInstance);
                demoCommand.demo(false, 0, 0);
                break;
            case LOCK:
                // Both lock actions ignore taps that come too close together and show a toast
                // instead.
                if (!ButtonClickutil.isFastDoubleClick()) {
                    if (lockCommand == null)
                        lockCommand = new LockCommand();
                    lockCommand.lock();
                    MobclickAgent.onEvent(mInstance, "xueshengsuoping");
                    TYAgent.onEvent(EventID.LOCKTIMES);
                } else {
                    showToast("请勿频繁点击屏幕解锁");
                }
                break;
            case LOCK_END:
                if (!ButtonClickutil.isFastDoubleClick()) {
                    if (lockCommand == null)
                        lockCommand = new LockCommand();
                    lockCommand.lockEnd();
                } else {
                    showToast("请勿频繁点击屏幕解锁");
                }
                break;
            case RANDOM:
                // The pager is told to leave random mode again only by RANDOM_END, which needs
                // RANDOM to have created randomCommand.
                vpMain.setRandom(false);
                if (randomCommand == null) {
                    randomCommand = new RandomCommand(mInstance);
                }
                randomCommand.random();
                MobclickAgent.onEvent(mInstance, "suijitiaoren");
                TYAgent.onEvent(EventID.PICKTIMES);
                break;
            case RANDOM_END:
                vpMain.setRandom(true);
                randomCommand.randomEnd();
                break;
        }
    }

    /**
     * Uses the same port-zero check as LIVE; taking a photo has no such check.
     */
    private void startTakeVideo() {
        int port = TeacherControlData.getData().getBigFileListenPort().getBigFileListenPort();
        if(port == 0) {
            toast("初始化失败，请重新连接移动讲台再试");
        } else {
            Intent intent = new Intent(mInstance, TakeVideoActivity.class);
            startActivity(intent);
        }
    }

    private void startTakePhoto() {
        Intent intent = new Intent(mInstance, TakePhotoActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the returned path array to TakePhotoActivity under the "paths" key; other
        // results only reach the base class.
        if (requestCode == 400 && resultCode == RESULT_OK && data != null) {
            String[] all_path = data.getStringArrayExtra("all_path");
            Bundle mBundle = new Bundle();
            mBundle.putStringArray("paths", all_path);
            Intent mIntent = new Intent(mInstance, TakePhotoActivity.class);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the analytics session started in onCreate and returns the reconnect limit to the
        // default used outside this screen.
        TYAgent.onEnd();
        MainSocket.getSocket().setReconnectNum(1);
    }

    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Finishes only on a second press within 2000 ms. For example, a press at 10000 ms shows
        // the hint; a second at 11500 (1500 ms later) finishes; one at 12500 (2500 ms later) shows
        // the hint again and restarts the window.
        if (exitTime == 0 || System.currentTimeMillis() - exitTime >= 2000) {
            exitTime = System.currentTimeMillis();
            ToastUtil.ShortToast("再次点击退出教师端控制");
        } else {
            finish();
        }
    }



    /**
     * False while paused; the MutualBean handler ignores events then, so no prompt pops up on a
     * hidden screen.
     */
    private boolean showMessageFlag = true;


    @Override
    protected void onPause() {
        // Dialogs are closed on pause so none are left showing over a screen that is not visible.
        showMessageFlag = false;
        if(waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        if(mCommonHintDialog != null && mCommonHintDialog.isShowing()) {
            mCommonHintDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        showMessageFlag = true;
        super.onResume();
        // "ppt" is a substring match while "mp4" and "jpg" must match exactly. The ppt case waits
        // 1000 ms, then does what the PPT button does.
        if (!TextUtils.isEmpty(open)) {
            if (open.contains("ppt")) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pptCommand == null)
                            pptCommand = new PPTCommand();
                        pptCommand.sendOpenPPT();
                        waitingDialog.show();
                        waitingDialog.setWaitingText("请稍候...");
                        vpMain.setPPT(false);
                        isPPTMode = true;
                        setPPTMode(isPPTMode);
                        MobclickAgent.onEvent(mInstance, "pptyaokong");
                        TYAgent.onEvent(EventID.PPTTIMES);
                    }
                }, 1000);
            } else if (open.equals("mp4")) {
                startActivity(new Intent(mInstance, VideoControlActivity.class));
            } else if (open.equals("jpg")) {
                startActivity(new Intent(mInstance, ViewImageActivity.class));
            }
            // Cleared so the file opens only on the first resume after entry.
            open = null;
        }
        if(controlBoardView != null) {
            // Both control views are refreshed on every resume.
            controlBoardView.notifyDataSetChanged();
        }

        if(controlPPTView != null) {
            controlPPTView.notifyDataSetChanged();
        }
    }

    /**
     * 锁屏初始化
     * @param eventLock
     */
    public void onEventMainThread(EventLock eventLock) {
        if(eventLock != null) {
            // Inverted in the same way as in syncInfo; the lock helper keeps the real flag for its
            // next lock or unlock.
            vpMain.setLock(!eventLock.isLock());
            if (lockCommand != null)
                lockCommand.lockFlag = eventLock.isLock();
        }

    }

    /**
     * 互斥用户切换课件
     * @param mutualBean
     */
    public void onEventMainThread(final MutualBean mutualBean) {
        // Mutual requests for any module other than 9 or 10 ask the teacher first and name the
        // running and the requested module. All other requests start the module at once.
        if(mutualBean != null && showMessageFlag) {
            Log.d("onEventMainThread", "接收到PC发送的互斥命令");
            waitingDialog.dismiss();
            if(mutualBean.IsMutual
                    && mutualBean.ToStartModule != 9
                    && mutualBean.ToStartModule != 10) {
                mCommonHintDialog.setMessage("您当前正在使用<"+
                        MutualUtil.getCommandName(mutualBean.RunningModule) + ">，是否确定使用<" +
                        MutualUtil.getCommandName(mutualBean.ToStartModule) + ">");
                mCommonHintDialog.setOnHintDialogListener(new CommonHintDialog.OnHintDialogListener() {
                    @Override
                    public void onConfirm() {
                        mCommonHintDialog.dismiss();
                        doToStartModule(mutualBean);
                    }

                    @Override
                    public void onCancle() {
                        mCommonHintDialog.dismiss();
                    }
                });
                mCommonHintDialog.show();
            }else {
                doToStartModule(mutualBean);
            }
        }

    }

    /**
     * Starts the module the PC named after a mutual check. Clearing RunningModule for non-mutual
     * requests means the RunningModule == 2 branches below fire only for real conflicts. Values
     * without a case do nothing.
     */
    private void doToStartModule(MutualBean mutualBean) {
        if(!mutualBean.IsMutual) {
            mutualBean.RunningModule = 0;
        }
        switch (mutualBean.ToStartModule) {
            case 1:
                startActivity(new Intent(this, WrittingGetActivity.class)
                        .putExtra("MutualBean", mutualBean));
                // When the conflicting module was 2 (the one handled by vieCommand), the pager's
                // vie state is reset through setVie(true).
                if(mutualBean.RunningModule == 2) {
                    Log.d(TAG, "doToStartModule: close vie in view");
                    vpMain.setVie(true);
                }
                break;
            case 2:
                // Skipped if no VIE tap has created the helper yet; the same holds for demoCommand
                // in case 7.
                if(vieCommand != null) {
                    vieCommand.vie(true, mutualBean.RunningModule, mutualBean.ToStartModule);
                }
                MobclickAgent.onEvent(mInstance, "xueshengqiangda");
                break;
            case 3:
                startActivity(new Intent(this, InteractAnswerActivity.class)
                        .putExtra("MutualBean", mutualBean));
                if(mutualBean.RunningModule == 2) {
                    Log.d(TAG, "doToStartModule: close vie in answer");
                    vpMain.setVie(true);
                }
                break;
            case 7:
                if(demoCommand != null) {
                    demoCommand.demo(true, mutualBean.RunningModule, mutualBean.ToStartModule);
                }
                if(mutualBean.RunningModule == 2) {
                    Log.d(TAG, "doToStartModule: close vie in demo");
                    vpMain.setVie(true);
                }

                break;
            case 11:
                // boardCommand must already exist, created by a board or PPT listener, before a
                // module 11 or 14 reply arrives. Picture and video buttons are then hidden on both
                // views.
                boardCommand.executeMutual(mutualBean);
                controlBoardView.setPicShow(false);
                controlBoardView.setVideoShow(false);
                controlPPTView.setPicShow(false);
                controlPPTView.setVideoShow(false);
                break;
            case 12:
                // Sends the board-to-all command straight through the socket with the module pair
                // echoed back.
                MainSocket.getSocket().sendData(
                        new Gson().toJson(new CommandData<>(CommandProtocol.SendBoardToAllStudents, new SendResponse("1", mutualBean.RunningModule, mutualBean.ToStartModule))).getBytes());
                break;
            case 14:
                boardCommand.executeMutual(mutualBean);
                MobclickAgent.onEvent(mInstance, "banshufasong");
                break;
        }
    }

    /**
     * Handles the PC's PPT status: 0 no active PPT, 1 active, 2 show ended, 3 cannot open. Needs
     * pptCommand to have been created by a PPT open.
     */
    public void onEventMainThread(PptInfo pptInfo) {
        if (pptInfo != null) {
            Log.i("eee","pptInfo " + pptInfo.toString());
            switch (pptInfo.getIsHaveActivePPT()) {
                case 0:
                    //没有活动ppt
                    waitingDialog.dismiss();
                    // While the open request is still marked as sent, report that PPT is not open.
                    // Otherwise lastPPTStatus allows one extra open request until a status 1 or 2
                    // clears it.
                    if (pptCommand.getSendOpenStatus()) {
                        showToast("PPT未打开");
                    } else {
                        if (!lastPPTStatus) {
                            lastPPTStatus = true;
                            pptCommand.sendOpenPPT();
                        }
                    }
                    break;
                case 1:
                    //有活动PPT
                    waitingDialog.dismiss();
                    lastPPTStatus = false;
                    // An active PPT clears the pending-open mark and fills the PPT view with its
                    // page total and current page.
                    pptCommand.setSendOpenStatus(false);
                    controlPPTView.setPages(pptInfo.getPageSum());
                    controlPPTView.setIndex(pptInfo.getCurrentPageIndex());
                    break;
                case 2:
                    this.waitingDialog.dismiss();
                    lastPPTStatus = false;
                    this.toast("PPT放映结束");
                    controlPPTView.setPPTPlayEnd(true);
                    break;
                case 3:
                   // openCounts starts at 1, so status 3 triggers up to three more open requests
                   // (1→2, 2→3, 3→4). The fourth status 3 resets the count to 1, closes the
                   // dialog, leaves PPT mode and tells the user to open the PPT on the computer.
                   if (openCounts < 4) {
                       openCounts ++;
                       pptCommand.sendOpenPPT();
                       break;
                   } else {
                       openCounts = 1;
                   }
                    waitingDialog.dismiss();
                    isPPTMode = false;
                    setPPTMode(isPPTMode);
                    toast("请在电脑上打开PPT");
                    break;
            }

        }
    }


    //上一次PPT的状态信息，用于判断一次PPT模式下重复打开的情况
    public boolean lastPPTStatus = false;
    /**
     * Retry counter for the status 3 branch above; 1 is its reset value.
     */
    public int openCounts = 1;
    /**
     * Controls for PPT mode. Send still sends the board to all students; page moves go through
     * pptCommand, which must exist, as it does after a PPT open.
     */
    private ControlView.OnControlListener mOnPPTControlListener = new ControlView.OnControlListener() {
        @Override
        public void onSend() {
            if (waitingDialog != null) {
                waitingDialog.setWaitingText("正在发送");
                // The dialog is shown from a thread helper, and nothing in this listener dismisses
                // it.
                waitingDialog.showWithThread();
            }
            if (boardCommand == null)
                boardCommand = new BoardCommand(mInstance);
            // Older PCs get the raw JSON over the socket; newer ones get the same command through
            // BoardCommand.
            if (NewVersion.pcVersion < 2200) {
                sendData(new Gson().toJson(new CommandData<>(CommandProtocol.SendBoardToAllStudents, null)).getBytes());
            } else {
                boardCommand.onSend(new CommandData<>(CommandProtocol.SendBoardToAllStudents, null));
            }
        }

        @Override
        public void onVideo() {
            Intent mIntent1 = new Intent(mInstance, VideoControlActivity.class);
            startActivity(mIntent1);
        }

        @Override
        public void onPic() {
            Intent mIntent1 = new Intent(mInstance, ViewImageActivity.class);
            startActivity(mIntent1);
        }

        @Override
        public void onNext() {
            if (NewVersion.pcVersion < 2200) {
                if (!ButtonClickutil.isFastDoubleClick()) {
                    pptCommand.nextPage();
                } else {
                    showToast("请勿频繁点击");
                }
            } else {
                if (!ButtonClickutil.isFastDoubleClick()) {
                    pptCommand.nextPage();
                } else {
                    showToast("请勿频繁点击");
                }
                // The time is taken on every tap, including rejected fast taps, so the watcher's
                // one-second quiet period restarts each time. Only one watcher thread runs at a
                // time, guarded by the flag.
                sendPPPTIndexTime = System.currentTimeMillis();
                if (!sendPPPTIndexFlag) {
                    sendPPPTIndexFlag = true;
                    new Thread(mPPTControlRunnable).start();
                }
            }
        }

        @Override
        public void onLast() {
            if (NewVersion.pcVersion < 2200) {
                if (!ButtonClickutil.isFastDoubleClick()) {
                    pptCommand.prePage();
                } else {
                    showToast("请勿频繁点击");
                }
            } else {
                if (!ButtonClickutil.isFastDoubleClick()) {
                    pptCommand.prePage();
                } else {
                    showToast("请勿频繁点击");
                }
                sendPPPTIndexTime = System.currentTimeMillis();
                if (!sendPPPTIndexFlag) {
                    sendPPPTIndexFlag = true;
                    new Thread(mPPTControlRunnable).start();
                }
            }
        }

        @Override
        public void onIndex(int index) {
            // A chosen page goes straight to pptCommand, with no watcher thread.
            if (!ButtonClickutil.isFastDoubleClick()) {
                pptCommand.indexPage(index);
            } else {
                showToast("请勿频繁点击");
            }
        }
    };
    /**
     * Controls for board mode. Navigation works on boardIdlists and the index fields below PC 2.1
     * and is handed to BoardCommand above it. Picture and video buttons are hidden after a move
     * until the next EventBoardResource turns them on.
     */
    private ControlView.OnControlListener mOnBoardControlListener = new ControlView.OnControlListener() {
        @Override
        public void onSend() {
            // Reads authorization from the shared current class; unauthorized classes get a dialog
            // and nothing is sent.
            if(!getAuthorized()) {
                DialogUtil.showAuthorizedDialog(mInstance);
            }else {
                //判断PC端的版本号
                if(boardCommand == null) {
                    boardCommand = new BoardCommand(mInstance);
                }
                // Both branches send through BoardCommand; only older PCs also get the waiting
                // dialog and the analytics event.
                if(NewVersion.pcVersion < 2200) {
                    //小于2.2版本
                    waitingDialog.setWaitingText("正在发送");
                    waitingDialog.showWithThread();
                    boardCommand.onSend(new CommandData<Object>(CommandProtocol.SendBoardToAllStudents, null));
                    MobclickAgent.onEvent(mInstance, "banshufasong");
                }else {
                    boardCommand.onSend(new CommandData<Object>(CommandProtocol.SendBoardToAllStudents, null));
                }

            }

        }

        @Override
        public void onVideo() {
            Intent mIntent1 = new Intent(TeacherControllerActivity.this, VideoControlActivity.class);
            startActivity(mIntent1);
        }

        @Override
        public void onPic() {
            Intent mIntent1 = new Intent(TeacherControllerActivity.this, ViewImageActivity.class);
            startActivity(mIntent1);
        }

        @Override
        public void onNext() {
            if (!ButtonClickutil.isFastDoubleClick()) {
                if(boardCommand == null) {
                    boardCommand = new BoardCommand(mInstance);
                }
                // Before PC 2.1, navigation is done locally by board id. hasSendCurrentPagerIndex
                // holds the last index requested, so a repeated request for the same target is
                // skipped. The target is clamped to the last board. For example, with 5 boards and
                // currentPagerIndex 2, the id at index 3 is sent. currentPagerIndex and the view
                // move only when sendData returns true; a failed send may be tried again. Nothing
                // is sent before the board ids have been synced.
                if(NewVersion.pcVersion < 2100) {
                    //小于2.1
                    if(hasSendCurrentPagerIndex != currentPagerIndex + 1 && !boardIdlists.isEmpty()) {
                        hasSendCurrentPagerIndex = currentPagerIndex + 1;
                        if(hasSendCurrentPagerIndex > boardIdlists.size() - 1) {
                            hasSendCurrentPagerIndex = boardIdlists.size() - 1;
                        }
                        boolean send = sendData(new Gson().toJson(new CommandData<>(CommandProtocol.SwitchBoardIndex, new SendBoardId(boardIdlists.get(hasSendCurrentPagerIndex), null))).getBytes());
                        if(send) {
                            currentPagerIndex = hasSendCurrentPagerIndex;
                            if(controlBoardView != null) {
                                controlBoardView.setIndex(currentPagerIndex);
                            }
                        } else {
                            hasSendCurrentPagerIndex = currentPagerIndex;
                        }
                    // These resets sit inside the request branch, so a skipped repeat request
                    // leaves the buttons as they were.
                    controlBoardView.setPicShow(false);
                    controlBoardView.setVideoShow(false);
                    controlPPTView.setPicShow(false);
                    controlPPTView.setVideoShow(false);
                    }
                }else {
                    // 601 here and 600 in onLast are passed as given to BoardCommand.
                    boardCommand.onNext(new CommandData<Object>(601, null));
                    controlBoardView.setPicShow(false);
                    controlBoardView.setVideoShow(false);
                    controlPPTView.setPicShow(false);
                    controlPPTView.setVideoShow(false);
                }
            } else {
                showToast("请勿频繁点击");
            }
        }

        @Override
        public void onLast() {
            if (!ButtonClickutil.isFastDoubleClick()) {
                if(boardCommand == null) {
                    boardCommand = new BoardCommand(mInstance);
                }
                // Nothing happens on the first board or when the previous index was already
                // requested. For example, at index 3 the id at index 2 is sent, and the index
                // moves only if the send succeeds.
                if(NewVersion.pcVersion < 2100) {
                    //低版本逻辑
                    if(currentPagerIndex != 0 && hasSendCurrentPagerIndex != currentPagerIndex - 1) {
                        hasSendCurrentPagerIndex = currentPagerIndex - 1;
                        if(hasSendCurrentPagerIndex < 0) {
                            hasSendCurrentPagerIndex = 0;
                        }
                        boolean send = sendData(new Gson().toJson(new CommandData<Object>(CommandProtocol.SwitchBoardIndex, new SendBoardId(boardIdlists.get(hasSendCurrentPagerIndex), null))).getBytes());
                        if(send) {
                            currentPagerIndex = hasSendCurrentPagerIndex;
                            if(controlBoardView != null) {
                                controlBoardView.setIndex(currentPagerIndex);
                            }
                        } else {
                            hasSendCurrentPagerIndex = currentPagerIndex;
                        }
                        controlBoardView.setPicShow(false);
                        controlBoardView.setVideoShow(false);
                        controlPPTView.setPicShow(false);
                        controlPPTView.setVideoShow(false);
                    }
                }else {
                    //高版本逻辑
                    boardCommand.onLast(new CommandData<Object>(600, null));
                    controlBoardView.setPicShow(false);
                    controlBoardView.setVideoShow(false);
                    controlPPTView.setPicShow(false);
                    controlPPTView.setVideoShow(false);
                }

            } else {
                showToast("请勿频繁点击");
            }
        }

        @Override
        public void onIndex(int index) {
            if(boardCommand == null) {
                boardCommand = new BoardCommand(mInstance);
            }
            // Nothing is sent before the board ids have been synced. The requested index is
            // clamped only from above. For example, index 7 with 5 boards becomes 4.
            if(boardIdlists.isEmpty()) {
                return;
            }
            // The index moves before sending, and below 2200 the result of sendData is not
            // checked. This method switches at 2200 while onNext and onLast switch at 2100, so a
            // PC between the two uses the direct send here.
            currentPagerIndex = index;
            if(currentPagerIndex > boardIdlists.size() - 1) {
                currentPagerIndex = boardIdlists.size() - 1;
            }
            hasSendCurrentPagerIndex = currentPagerIndex;
            if(NewVersion.pcVersion < 2200) {
                //低版本逻辑
                sendData(new Gson().toJson(new CommandData<>(CommandProtocol.SwitchBoardIndex, new SendBoardId(boardIdlists.get(currentPagerIndex), null))).getBytes());
                controlBoardView.setPicShow(false);
                controlBoardView.setVideoShow(false);
                controlPPTView.setPicShow(false);
                controlPPTView.setVideoShow(false);
            }else {
                //高版本逻辑
                boardCommand.onIndex(new CommandData<Object>(CommandProtocol.SwitchBoardIndex, new SendBoardId(boardIdlists.get(currentPagerIndex), "1")));
                controlBoardView.setPicShow(false);
                controlBoardView.setVideoShow(false);
                controlPPTView.setPicShow(false);
                controlPPTView.setVideoShow(false);
            }
        }
    };

    /**
     * Reads the class stored in TeacherControlData by initParams, not the local superBean field.
     */
    public boolean getAuthorized() {
        return TeacherControlData.getData().getCurrentClass().isAuthorized();
    }

    /**
     * Time of the latest PPT page tap on newer PCs; the watcher measures its quiet period from
     * here.
     */
    private long sendPPPTIndexTime = 0;
    /**
     * True while a watcher thread is running; the PPT taps check it before starting another
     * thread.
     */
    private boolean sendPPPTIndexFlag = false;
    /**
     * Runs off the main thread. It loops on the clock until more than 1000 ms have passed since
     * the last tap, then sends indexPage(-1) once and stops. For example, taps at 0 and 600 ms
     * give one send shortly after 1600 ms.
     */
    private Runnable mPPTControlRunnable = new Runnable () {
        @Override
        public void run() {
            while (sendPPPTIndexFlag) {
                Log.d(TAG, "sendData ...   { run: sendPPPTIndexTime=" +
                        sendPPPTIndexTime + " System.currentTimeMillis()=" + System.currentTimeMillis());
                // A zero time means no tap has been recorded, so the loop keeps waiting.
                if (sendPPPTIndexTime != 0 && (System.currentTimeMillis() - sendPPPTIndexTime) > 1000) {
                    if (pptCommand != null) {
                        // The helper is checked again here because this runs on another thread,
                        // away from the tap that started it.
                        pptCommand.indexPage(-1);
                    }
                    //重置标志
                    sendPPPTIndexFlag = false;
                    break;
                } else {
                    continue;
                }
            }
        }
    };
}
