package net.cylalix.app.eyu.recast.module.resource.bean.requestbody;

/**
 * Request body of a GatewayService endpoint that no first-commit code calls yet.
 */
public class GetPlayPrevAndThumbUrlBody {
}
