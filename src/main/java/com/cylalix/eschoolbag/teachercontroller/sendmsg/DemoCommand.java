/*
 * Sends the start-demo command, either as a plain request or, when mutual, as the confirmation
 * carrying the running and to-start modules.
 */
package com.cylalix.eschoolbag.teachercontroller.sendmsg;

import android.content.Context;

import com.cylalix.eschoolbag.service.CommandProtocol;

/** Student demonstration. */
public class DemoCommand extends Command {
    public DemoCommand(Context context) {
    }

    public void demo(boolean mutual, int running, int toStart) {
        send(CommandProtocol.StartDemo, request(mutual, running, toStart));
    }
}
