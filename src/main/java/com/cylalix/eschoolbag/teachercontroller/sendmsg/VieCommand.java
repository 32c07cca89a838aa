/*
 * Sends the start or end of a quick answer and then tells the listener whether it now runs. The
 * listener is called after each send whatever the send returned.
 */
package com.cylalix.eschoolbag.teachercontroller.sendmsg;

import android.content.Context;

import com.cylalix.eschoolbag.service.CommandProtocol;

/** Quick answer (抢答): start and end; the listener learns whether it runs. */
public class VieCommand extends Command {
    /**
     * Optional; with none set, start and end only send.
     */
    private OnVieCommandListener listener;

    public interface OnVieCommandListener {
        void onVieCommand(boolean running);
    }

    public VieCommand(Context context) {
    }

    public void setOnVieCommandListener(OnVieCommandListener listener) {
        this.listener = listener;
    }

    public void vie(boolean mutual, int running, int toStart) {
        send(CommandProtocol.StartVie, request(mutual, running, toStart));
        if (listener != null) {
            listener.onVieCommand(true);
        }
    }

    public void vidEnd() {
        send(CommandProtocol.EndVie, null);
        if (listener != null) {
            listener.onVieCommand(false);
        }
    }
}
