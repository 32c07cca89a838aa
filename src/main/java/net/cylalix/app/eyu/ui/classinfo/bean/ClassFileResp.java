package net.cylalix.app.eyu.ui.classinfo.bean;

/**
 * Answer of GatewayService.queryClassResource. No first-commit code reads one yet.
 */
public class ClassFileResp {
}
