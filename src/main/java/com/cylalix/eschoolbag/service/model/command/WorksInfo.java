package com.cylalix.eschoolbag.service.model.command;

/** Work-review data sent back by the PC (header 20). */
public class WorksInfo {
}
