package com.cylalix.eschoolbag.service.model;

import com.google.gson.JsonObject;

/** One message from the classroom PC: its header and JSON content. */
public class RecvData {
    private int CommandHeader;
    private JsonObject CommandContent;

    public int getCommandHeader() {
        return CommandHeader;
    }

    public JsonObject getCommandContent() {
        return CommandContent;
    }

    @Override
    public String toString() {
        return "RecvData [CommandHeader=" + CommandHeader + ", CommandContent=" + CommandContent + "]";
    }
}
