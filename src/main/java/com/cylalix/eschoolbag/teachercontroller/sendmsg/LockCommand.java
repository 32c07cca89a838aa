package com.cylalix.eschoolbag.teachercontroller.sendmsg;

import com.cylalix.eschoolbag.service.CommandProtocol;

/** Locks and unlocks the students' screens; lockFlag is whether they are locked. */
public class LockCommand extends Command {
    public boolean lockFlag;

    public void lock() {
        send(CommandProtocol.LockScreen, null);
        lockFlag = true;
    }

    public void lockEnd() {
        send(CommandProtocol.UnlockScreen, null);
        lockFlag = false;
    }
}
