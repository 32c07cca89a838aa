package com.cylalix.eschoolbag.service.model;

/** One command to the classroom PC, sent as JSON: the CommandProtocol header and its content. */
public class CommandData<T> {
    int CommandHeader;
    T CommandContent;

    public CommandData(int commandHeader, T commandContent) {
        CommandHeader = commandHeader;
        CommandContent = commandContent;
    }

    public int getCommandHeader() {
        return CommandHeader;
    }
}
