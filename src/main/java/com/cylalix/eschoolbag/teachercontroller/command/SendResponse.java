package com.cylalix.eschoolbag.teachercontroller.command;

/** The teacher's answer to a MutualBean: confirm "1", the running module and the one to start. */
public class SendResponse {
    String Response;
    int RunningModule;
    int ToStartModule;

    public SendResponse(String response, int runningModule, int toStartModule) {
        Response = response;
        RunningModule = runningModule;
        ToStartModule = toStartModule;
    }
}
