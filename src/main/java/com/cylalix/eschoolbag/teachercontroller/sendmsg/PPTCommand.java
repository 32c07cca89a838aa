package com.cylalix.eschoolbag.teachercontroller.sendmsg;

import com.cylalix.eschoolbag.service.CommandProtocol;
import com.cylalix.eschoolbag.teachercontroller.command.SendRequest;

/** PPT remote commands. The open status is set while an open request waits for a showing PPT. */
public class PPTCommand extends Command {
    private boolean sendOpenStatus;

    public void sendOpenPPT() {
        sendOpenStatus = true;
        send(CommandProtocol.OpenPPT, new SendRequest("1"));
    }

    public void sendClosePPT() {
        sendOpenStatus = false;
        send(CommandProtocol.ClosePPT, null);
    }

    public void nextPage() {
        send(CommandProtocol.NextPPTPage, null);
    }

    public void prePage() {
        send(CommandProtocol.PrePPTPage, null);
    }

    /** A 1-based page; -1 asks for the current state only. */
    public void indexPage(int index) {
        send(CommandProtocol.IndexPPTPage, index);
    }

    public boolean getSendOpenStatus() {
        return sendOpenStatus;
    }

    public void setSendOpenStatus(boolean sendOpenStatus) {
        this.sendOpenStatus = sendOpenStatus;
    }
}
