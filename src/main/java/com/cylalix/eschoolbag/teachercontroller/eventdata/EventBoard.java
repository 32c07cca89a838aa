package com.cylalix.eschoolbag.teachercontroller.eventdata;

import com.cylalix.eschoolbag.teachercontroller.globle.TeacherControlData;

/** The board sync state; pages and index are those of the board last stored from the PC. */
public class EventBoard {
    private final boolean finish;
    private final int pageCount;
    private final int pageIndex;

    public EventBoard(boolean finish) {
        this.finish = finish;
        this.pageCount = TeacherControlData.getData().getBoardIdlists().size();
        this.pageIndex = TeacherControlData.getData().getCurrentIndex();
    }

    public boolean isFinish() {
        return finish;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
