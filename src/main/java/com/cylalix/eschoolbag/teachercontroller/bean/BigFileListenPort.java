package com.cylalix.eschoolbag.teachercontroller.bean;

/** The PC's file ports, sent when the command connection is made (header 2). 0 = none. */
public class BigFileListenPort {
    public int BigFileListenPort;
    public int MultiBigFileListenPort;

    public int getBigFileListenPort() {
        return BigFileListenPort;
    }

    public int getMultiBigFileListenPort() {
        return MultiBigFileListenPort;
    }
}
