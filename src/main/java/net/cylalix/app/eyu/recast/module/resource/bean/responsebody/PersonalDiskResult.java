package net.cylalix.app.eyu.recast.module.resource.bean.responsebody;

/**
 * Answer of a GatewayService endpoint whose result no first-commit code reads yet.
 */
public class PersonalDiskResult {
}
