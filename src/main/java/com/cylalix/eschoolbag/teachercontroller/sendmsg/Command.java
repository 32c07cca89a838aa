package com.cylalix.eschoolbag.teachercontroller.sendmsg;

import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.service.model.CommandData;
import com.cylalix.eschoolbag.teachercontroller.command.SendRequest;
import com.cylalix.eschoolbag.teachercontroller.command.SendResponse;
import com.google.gson.Gson;

/** Sends the console's commands to the PC over the command connection. */
abstract class Command {
    protected boolean send(CommandData<?> data) {
        return MainSocket.getSocket().sendData(new Gson().toJson(data).getBytes());
    }

    protected boolean send(int header, Object content) {
        return send(new CommandData<>(header, content));
    }

    /** A start request, or the teacher's confirmation when the PC reported a running module. */
    protected static Object request(boolean mutual, int running, int toStart) {
        return mutual ? new SendResponse("1", running, toStart) : new SendRequest("1");
    }
}
