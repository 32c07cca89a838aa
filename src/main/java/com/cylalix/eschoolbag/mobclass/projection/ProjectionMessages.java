/*
 * Turns the classroom PC's replies to projection commands into EventBus events for the projection
 * screen. handle switches on the command header. Each of the three projection codes posts its own
 * event on the default bus and returns true. Any other header returns false, so the caller can
 * pass the message on to its other handlers.
 */
package com.cylalix.eschoolbag.mobclass.projection;

import com.cylalix.eschoolbag.mobclass.model.eventdata.EventProjectionEnd;
import com.cylalix.eschoolbag.mobclass.model.eventdata.EventProjectionStart;
import com.cylalix.eschoolbag.mobclass.model.eventdata.EventProjectionSwitch;
import com.cylalix.eschoolbag.service.model.RecvData;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 课堂电脑对投屏命令的回复，转成投屏界面的事件：
 * 1600 同意投屏 {Port}，1601 结束投屏，1602 重新开始（换画质后重新授权截屏）。
 */
public class ProjectionMessages {
    public static final int START = 1600;
    public static final int END = 1601;
    public static final int SWITCH = 1602;

    /**
     * @return 是否是投屏消息
     */
    public static boolean handle(RecvData data) {
        switch (data.getCommandHeader()) {
            case START:
                JsonObject content = data.getCommandContent();
                // A missing content object or a missing Port key gives port 0 instead of an
                // exception. For example, {"Port": 9000} posts 9000.
                int port = content != null && content.has("Port") ? content.get("Port").getAsInt() : 0;
                EventBus.getDefault().post(new EventProjectionStart(port));
                return true;
            case END:
                EventBus.getDefault().post(new EventProjectionEnd(true));
                return true;
            case SWITCH:
                EventBus.getDefault().post(new EventProjectionSwitch(true));
                return true;
            default:
                return false;
        }
    }
}
