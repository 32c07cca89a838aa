/*
 * Holds the console's session state in one process-wide instance: the selected class, the PC's
 * big-file port, the board id list and index, the lock flag and the students list. setCurrentClass
 * also copies the class's IP and PC version into GlobalApplication.ip and NewVersion.pcVersion.
 * setLocked broadcasts the new lock state on the EventBus.
 */
package com.cylalix.eschoolbag.teachercontroller.globle;

import com.cylalix.eschoolbag.service.heartbeat.bean.ClassHeartBeatStudentBean;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.teachercontroller.GlobalApplication;
import com.cylalix.eschoolbag.teachercontroller.bean.BigFileListenPort;
import com.cylalix.eschoolbag.teachercontroller.bean.Board;
import com.cylalix.eschoolbag.teachercontroller.bean.EventLock;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/** State of the remote: the class it controls and what the PC told about it. */
public class TeacherControlData {
    /**
     * Created when the class loads; getData hands this same instance to every caller.
     */
    private static final TeacherControlData data = new TeacherControlData();

    private ClassSuperBean currentClass;
    private BigFileListenPort bigFileListenPort = new BigFileListenPort();
    private List<String> boardIdlists = new ArrayList<>();
    private int currentIndex;
    private boolean locked;
    private List<ClassHeartBeatStudentBean> studentsBeen = new ArrayList<>();

    public static TeacherControlData getData() {
        return data;
    }

    public ClassSuperBean getCurrentClass() {
        return currentClass;
    }

    /** The chosen class is also where uploads go and whose version picks the command forms. */
    public void setCurrentClass(ClassSuperBean currentClass) {
        this.currentClass = currentClass;
        // A null class clears currentClass but leaves the last IP and PC version in place.
        if (currentClass != null) {
            GlobalApplication.ip = currentClass.getClassIp();
            NewVersion.pcVersion = currentClass.getPcVersion();
        }
    }

    public BigFileListenPort getBigFileListenPort() {
        return bigFileListenPort;
    }

    public void setBigFileListenPort(BigFileListenPort port) {
        // A null port is replaced by an empty one, so getBigFileListenPort never returns null.
        bigFileListenPort = port != null ? port : new BigFileListenPort();
    }

    public List<String> getBoardIdlists() {
        return boardIdlists;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setBoard(Board board) {
        // The board's list is copied, so later changes to the Board object leave boardIdlists
        // alone; a null list becomes empty. board itself must not be null.
        boardIdlists = board.BoardIdList != null ? new ArrayList<>(board.BoardIdList) : new ArrayList<String>();
        currentIndex = board.CurrentIndex;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        // Posted on every call, even when the value is unchanged, with the new value inside
        // EventLock.
        EventBus.getDefault().post(new EventLock(locked));
    }

    public void setStudentsBeen(List<ClassHeartBeatStudentBean> studentsBeen) {
        // Keeps the caller's list itself, not a copy.
        this.studentsBeen = studentsBeen;
    }
}
