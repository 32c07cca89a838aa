package net.cylalix.app.eyu.recast.module.resource.bean.responsebody;

/**
 * Answer of a GatewayService endpoint: result "000000" on success, resultDesc telling why not.
 */
public class BaseResponseResult {
    private String result;
    private String resultDesc;

    public String getResult() {
        return result;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
