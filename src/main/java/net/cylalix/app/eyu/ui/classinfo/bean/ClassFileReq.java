package net.cylalix.app.eyu.ui.classinfo.bean;

/**
 * Request body of GatewayService.queryClassResource. No first-commit code builds one yet.
 */
public class ClassFileReq {
}
