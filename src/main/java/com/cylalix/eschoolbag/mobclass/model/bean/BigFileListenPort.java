/*
 * Copies both port fields of the teacher-controller bean into this module's subclass, so AppData
 * can return it under this package's type.
 */
package com.cylalix.eschoolbag.mobclass.model.bean;

/**
 * 电脑的大文件端口（连接成功时电脑发来，保存在教师端控制的数据里）
 */
public class BigFileListenPort extends com.cylalix.eschoolbag.teachercontroller.bean.BigFileListenPort {

    public BigFileListenPort(com.cylalix.eschoolbag.teachercontroller.bean.BigFileListenPort port) {
        BigFileListenPort = port.BigFileListenPort;
        MultiBigFileListenPort = port.MultiBigFileListenPort;
    }
}
