/*
 * Turns each command received from the PC classroom socket into local effects: a toast, an update
 * to the shared TeacherControlData singleton, or an event posted on the default EventBus for
 * screens to pick up. handleMessage switches on the integer command header and parses the JSON
 * body into the bean type that code expects. Gson does most parsing, while cases 2 and 10 try
 * Jackson first and fall back to Gson. The offline commands also release the MainSocket singleton,
 * which ends the session.
 */
package com.cylalix.eschoolbag.service.mainsocket;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tyedu.analytics.Debug;
import com.umeng.analytics.MobclickAgent;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassHeartBeatStudentBean;
import com.cylalix.eschoolbag.service.model.ClassDetail;
import com.cylalix.eschoolbag.service.model.EventBoardResource;
import com.cylalix.eschoolbag.service.model.RecvData;
import com.cylalix.eschoolbag.service.model.command.CommandBean;
import com.cylalix.eschoolbag.service.model.command.EventGroupAwards;
import com.cylalix.eschoolbag.service.model.command.WorksInfo;
import com.cylalix.eschoolbag.teachercontroller.GlobalApplication;
import com.cylalix.eschoolbag.teachercontroller.bean.BigFileListenPort;
import com.cylalix.eschoolbag.teachercontroller.bean.Board;
import com.cylalix.eschoolbag.teachercontroller.bean.FailedControlBean;
import com.cylalix.eschoolbag.teachercontroller.bean.MutualBean;
import com.cylalix.eschoolbag.teachercontroller.bean.PptInfo;
import com.cylalix.eschoolbag.teachercontroller.bean.ReplayNotifyMessage;
import com.cylalix.eschoolbag.teachercontroller.bean.SettingAnswerBean;
import com.cylalix.eschoolbag.teachercontroller.bean.StudentAnswer;
import com.cylalix.eschoolbag.teachercontroller.bean.StudentMonNotify;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventBoard;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventLocalIP;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventOffline;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventPcControl;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventQuit;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventTimer;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;
import com.cylalix.eschoolbag.teachercontroller.util.ToastUtil;
import com.ypy.eventbus.EventBus;

import java.util.List;

public class MainHandler {

    private String TAG = "MainHandler";

    /**
     * Runs once per received message, on the caller's thread. No result is returned; every effect
     * goes through toasts, TeacherControlData or EventBus. Headers with no matching case are
     * ignored.
     */
    public void handleMessage(RecvData recvdata)
    {
        // gson and gsonParser are created fresh on each call and hold no state, so either one can
        // parse any case.
        Gson gson = new Gson();
        JsonObject commandcontent = recvdata.getCommandContent();
        Gson gsonParser = new Gson();
        Log.i(TAG,"recvdata.getCommandHeader()："+recvdata.getCommandHeader());
        ObjectMapper mapper;
        // The debug log sits in its own try so that an exception while building the log text
        // cannot stop the dispatch below.
        try {
            Debug.d("收到互动课通消息，"+recvdata.toString());

        }catch (Exception e){
            e.printStackTrace();
        }
        switch(recvdata.getCommandHeader())
        {

            // The server's message is shown when present; an empty, missing or unparsable body
            // falls back to the fixed text. EventQuit is posted in every branch, so a failed
            // control attempt always ends the session view.
            case 1:{//控制失败
                try {
                    FailedControlBean msg = gsonParser.fromJson(commandcontent.toString(), FailedControlBean.class);
                    if (msg != null && !TextUtils.isEmpty(msg.getMessage())) {
                        ToastUtil.ShortToast(msg.getMessage());
                    } else {
                        ToastUtil.ShortToast("控制失败，PC已被他人控制");
                    }
                }catch (Exception e){
                    ToastUtil.ShortToast("控制失败，PC已被他人控制");
                }
                EventBus.getDefault().post(new EventQuit(true));
                break;
            }

            case 2: {//成功连接互动课堂
                Log.i("sss", commandcontent.toString());
                ObjectMapper mappertemp = new ObjectMapper();
                BigFileListenPort bigFileListenPort = null;
                try {
                    // Jackson is tried first, and Gson runs only if Jackson throws. Each failure
                    // is reported to MobclickAgent with a different prefix, so reports show which
                    // parser failed.
                    bigFileListenPort = mappertemp.readValue(commandcontent.toString(), BigFileListenPort.class);
                    TeacherControlData.getData().setBigFileListenPort(bigFileListenPort);

                } catch (Exception e) {

                    e.printStackTrace();

                    MobclickAgent.reportError(GlobalApplication.getContext(), "handler big file port message err1 : " + e.toString());

                    try {

                        bigFileListenPort = gsonParser.fromJson(commandcontent.toString(), BigFileListenPort.class);
                        TeacherControlData.getData().setBigFileListenPort(bigFileListenPort);

                    }catch (Exception err){

                        MobclickAgent.reportError(GlobalApplication.getContext(), "handler big file port message err : " + err.toString());

                    }
                }
                // Posted after the try blocks, so the connected event still fires when both
                // parsers fail and no port was stored.
                EventBus.getDefault().post(new EventLocalIP(true));//连接成功
                break;
            }
            case 3: {//PC控制
                ToastUtil.showOnlyOnceMessage("PC被控制，手机请勿同时操作");
                EventBus.getDefault().post(new EventPcControl(true));
                break;
            }
            case 4: { //互斥学生端收到消息
                Debug.d("sendData ...   { 互斥命令接收" + commandcontent.toString());
                // This case has no try, so a parse exception here leaves handleMessage and reaches
                // the caller.
                MutualBean mutualBean = gsonParser.fromJson(commandcontent.toString(), MutualBean.class);
                Debug.d(mutualBean.toString());
                EventBus.getDefault().post(mutualBean);
                break;
            }
            case 5: { //学生心跳包
                Log.i(TAG, "commandcontent：" + commandcontent.toString());
                // This overload parses the JsonObject tree directly rather than its string form.
                // An empty student list is stored as it is, replacing the previous one.
                ClassDetail classDetail = gson.fromJson(commandcontent, ClassDetail.class);
                Log.i(TAG, "gson：" + classDetail.getClassDetailedInfo().getStudentList().size() + "   " + classDetail.toString());
                // The heartbeat's student list replaces the roster held in TeacherControlData and
                // is not posted as an event, so readers must query the singleton.
                List<ClassHeartBeatStudentBean> ClassHeartBeatStudentBean = classDetail.getClassDetailedInfo().getStudentList();
                TeacherControlData.getData().setStudentsBeen(ClassHeartBeatStudentBean);
                Log.i(TAG, "ClassHeartBeatStudentBean：" + ClassHeartBeatStudentBean.toString());
                break;
            }
            case 7: {
                Log.i(TAG, "7   commandcontent：" + commandcontent.toString());
                // The size() call in the next log line needs getDesignItemModel() to be non-null
                // before the event is posted.
                EventBoardResource picvideo = gson.fromJson(commandcontent, EventBoardResource.class);
                Log.i(TAG, "picvideo  " + picvideo.getDesignItemModel().size() + picvideo.toString());
                EventBus.getDefault().post(picvideo);
                break;
            }
            case 10: { //互动板书
                try {
                    mapper = new ObjectMapper();

                    Board board;
                    try {
                        // Same Jackson-then-Gson order as case 2, but the outer try logs any
                        // failure without reporting it, and the stored board is left unchanged.
                        board = mapper.readValue(commandcontent.toString(), Board.class);
                    } catch (Exception e) {
                        board = gsonParser.fromJson(commandcontent.toString(), Board.class);
                    }
                    TeacherControlData.getData().setBoard(board);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 11: {
                // Only a signal is posted here; the board content itself arrives through case 10.
                EventBus.getDefault().post(new EventBoard(true));
                break;
            }

            /**
             * 收到PC端回传的作品观摩数据
             */
            case 20:{
                Log.v("tqs", "接收到PC端回传的作品观摩数据:" + commandcontent.toString());
                // The parsed works data is posted with no null check, unlike cases 21, 50 and 130.
                WorksInfo worksInfo = gsonParser.fromJson(commandcontent.toString(), WorksInfo.class);
                EventBus.getDefault().post(worksInfo);
                break;
            }
            case 21:{
                Debug.d("已提交作品学生集合接收成功");
                // A null bean, which Gson returns for a JSON null body, is dropped rather than
                // posted.
                CommandBean commandBean = gsonParser.fromJson(commandcontent.toString(), CommandBean.class);
                if (commandBean != null) {
                    EventBus.getDefault().post(commandBean);
                }
                break;
            }

            // EventOffline is posted before EventQuit, and both are posted before the socket is
            // released, so subscribers can still react while the connection exists.
            case 901:
                EventBus.getDefault().post(new EventOffline(true));
                EventBus.getDefault().post(new EventQuit(true));
                ToastUtil.showOnlyOnceMessage("下课了");
                MainSocket.getSocket().release();
                break;
            // Same sequence as 901, except that the socket is released before the toast is shown.
            case 902:
                EventBus.getDefault().post(new EventOffline(true));
                EventBus.getDefault().post(new EventQuit(true));
                MainSocket.getSocket().release();
                ToastUtil.showOnlyOnceMessage("PC互动课堂主动断开了与你的连接");
                break;

            case 40: {//锁定

                Debug.d("Lock 锁定学生屏幕通知");
                // Lock state is only stored in the singleton, and no event is posted. Commands 40
                // and 41 overwrite each other, so the last one received wins.
                TeacherControlData.getData().setLocked(true);
                break;
            }
            case 41: {//解锁
                Debug.d("Lock 解锁学生屏幕通知");
                TeacherControlData.getData().setLocked(false);
                break;
            }
            case 50: {//PPT控制
                Log.i("eee", "PPT控制  " + commandcontent.toString());
                // Slide control payloads are posted unchanged to whichever screen subscribes to
                // PptInfo.
                PptInfo pptInfo = gsonParser.fromJson(commandcontent.toString(), PptInfo.class);
                if (pptInfo != null) {
                    EventBus.getDefault().post(pptInfo);
                }
                break;
            }
            case 60: {//下达定时
                // Carries no payload; subscribers receive only the flag.
                EventBus.getDefault().post(new EventTimer(true));
                break;
            }

            case 130: {//学生答题
                Log.i("eee", "学生答题  " + commandcontent.toString());
                StudentAnswer studentAnswer = gsonParser.fromJson(commandcontent.toString(), StudentAnswer.class);
                if (studentAnswer != null) {
                    EventBus.getDefault().post(studentAnswer);
                }
                break;
            }

            // All seven headers share one handler, which posts a ReplayNotifyMessage with "0" and
            // ignores the body, so subscribers cannot tell which command caused it.
            case 31:
            case 121:
            case 131:
            case 141:
            case 151:
            case 161:
            case 162:
            {
                Debug.d("162命令收到");
                EventBus.getDefault().post(new ReplayNotifyMessage("0"));
            }
            break;

            case 163:{
                Debug.d("进入互动答题接收通知");
                SettingAnswerBean answerBean = gsonParser.fromJson(commandcontent.toString(),SettingAnswerBean.class);
                if(answerBean!=null){
                    // Answer type and count are read here only for the debug line, and the whole
                    // bean is posted.
                    int answerType = answerBean.getAnswerType();
                    int answerTime = answerBean.getAnswerTimes();
                    Debug.d("service中的答题类型"+answerType+"答题次数"+answerTime);
                    EventBus.getDefault().post(answerBean);
                }
            }
            break;

            case 164:{
                Debug.d("学生演示通知");

                StudentMonNotify mon = new StudentMonNotify("true");
                try {
                    // Sleeps 500 ms on the calling thread before posting, which also delays any
                    // messages queued behind this one on that thread. An interrupt skips the rest
                    // of the wait, and the post still happens.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(mon);
            }break;

            case 100: {
                String strGroupAwardNtfy = commandcontent.toString();
                Log.d(TAG, "GroupAwardsNotify received!=======>" + strGroupAwardNtfy);
                // Uses a new Gson and posts the result without a null check.
                EventGroupAwards groupAwards = new Gson().fromJson(strGroupAwardNtfy,EventGroupAwards.class);
                EventBus.getDefault().post(groupAwards);
                break;
            }

            // Unknown headers, including ones not listed such as 6, are dropped silently.
            default:
                break;

        }

    }

}
