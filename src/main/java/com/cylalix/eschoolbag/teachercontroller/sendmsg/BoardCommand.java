/*
 * Sends board page commands and remembers the most recent one. executeMutual uses it to answer the
 * PC's question about a running module, sending that command's header with a confirmation that
 * carries the running and to-start module ids.
 */
package com.cylalix.eschoolbag.teachercontroller.sendmsg;

import android.content.Context;

import com.cylalix.eschoolbag.service.model.CommandData;
import com.cylalix.eschoolbag.teachercontroller.bean.MutualBean;
import com.cylalix.eschoolbag.teachercontroller.command.SendResponse;

/** Board commands; the last one is sent again, confirmed, when the PC asks about a running module. */
public class BoardCommand extends Command {
    /**
     * Null until the first board command; executeMutual does nothing while it is null.
     */
    private CommandData<?> last;

    public BoardCommand(Context context) {
    }

    public void onSend(CommandData<?> data) {
        sendBoard(data);
    }

    public void onNext(CommandData<?> data) {
        sendBoard(data);
    }

    public void onLast(CommandData<?> data) {
        sendBoard(data);
    }

    public void onIndex(CommandData<?> data) {
        sendBoard(data);
    }

    private void sendBoard(CommandData<?> data) {
        last = data;
        send(data);
    }

    public void executeMutual(MutualBean mutualBean) {
        if (last != null) {
            send(last.getCommandHeader(), new SendResponse("1", mutualBean.RunningModule, mutualBean.ToStartModule));
        }
    }
}
