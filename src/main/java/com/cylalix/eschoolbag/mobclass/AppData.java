/*
 * Gives the mobile-classroom screens the state of the classroom that the teacher controller is
 * connected to. Each getter reads TeacherControlData afresh on every call, and the singleton keeps
 * no fields of its own. getLiveURL builds on getCurrentClassIP, so when no class is connected it
 * returns "" while the IP getter returns null.
 */
package com.cylalix.eschoolbag.mobclass;

import com.cylalix.eschoolbag.mobclass.model.bean.BigFileListenPort;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;

/**
 * 移动课堂用到的课堂数据：取自教师端控制当前连接的课堂
 */
public class AppData {
    private static final AppData data = new AppData();

    public static AppData getData() {
        return data;
    }

    /**
     * 当前课堂电脑的 IP，未连接时为 null
     */
    public String getCurrentClassIP() {
        ClassSuperBean current = TeacherControlData.getData().getCurrentClass();
        return current == null ? null : current.getClassIp();
    }

    /**
     * 电脑的大文件端口，电脑还没发来时为 null
     */
    public BigFileListenPort getBigFileListenPort() {
        com.cylalix.eschoolbag.teachercontroller.bean.BigFileListenPort port = TeacherControlData.getData().getBigFileListenPort();
        // A port of 0 counts as not yet sent by the PC. Otherwise the teacher-controller bean is
        // copied into this module's subclass through its copy constructor.
        return port == null || port.getBigFileListenPort() == 0 ? null : new BigFileListenPort(port);
    }

    /**
     * 直播推流地址：课堂电脑上的 RTMP 服务
     */
    public String getLiveURL() {
        String ip = getCurrentClassIP();
        // The IP is used as the host part of the URL. Callers should test for "" rather than null.
        return ip == null ? "" : "rtmp://" + ip + "/live";
    }
}
