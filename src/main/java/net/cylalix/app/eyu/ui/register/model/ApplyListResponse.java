package net.cylalix.app.eyu.ui.register.model;

import java.util.List;

/**
 * Answer of IRegisterService.queryLinked: result "000000" and the linked children.
 */
public class ApplyListResponse {
    public String result;
    public List<ApplyInfo> list;
}
