package com.cylalix.eschoolbag.service.model.command;

/** The students who handed in work (header 21). */
public class CommandBean {
}
