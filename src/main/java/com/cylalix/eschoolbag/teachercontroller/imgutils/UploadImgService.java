package com.cylalix.eschoolbag.teachercontroller.imgutils;

import android.app.IntentService;
import android.content.Intent;

import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventUpLoad;
import com.cylalix.eschoolbag.teachercontroller.util.SPUtil;
import com.ypy.eventbus.EventBus;

/**
 * Sends the pictures' command to the PC over the command connection when the PC has no file
 * port. The command is too large for an Intent, so it is read from SPUtil "command"; "length" is
 * its size in bytes. EventUpLoad tells whether it went out.
 */
public class UploadImgService extends IntentService {
    public UploadImgService() {
        super("UploadImgService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String command = SPUtil.getString(this, "command");
        boolean sent = command != null && command.getBytes().length == intent.getIntExtra("length", -1)
                && MainSocket.getSocket().sendData(command.getBytes());
        EventBus.getDefault().post(new EventUpLoad(sent));
    }
}
