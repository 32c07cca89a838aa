package com.cylalix.eschoolbag.teachercontroller.sendmsg;

import android.content.Context;

import com.cylalix.eschoolbag.service.CommandProtocol;

/** Picks a random student on the PC, and ends the pick. */
public class RandomCommand extends Command {
    public RandomCommand(Context context) {
    }

    public void random() {
        send(CommandProtocol.StartRandom, null);
    }

    public void randomEnd() {
        send(CommandProtocol.EndRandom, null);
    }
}
