/*
 * Command content pairing a board id with a flag, both strings, serialized by Gson under these
 * exact field names.
 */
package com.cylalix.eschoolbag.service.model.command;

public class SendBoardId {
    String BoardId;
    String Flag;

    public SendBoardId(String boardId, String flag) {
        BoardId = boardId;
        Flag = flag;
    }
}
