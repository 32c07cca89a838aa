package net.cylalix.app.eyu.recast.module.resource.bean.responsebody;

/**
 * Answer of GatewayService.createNetdisk: result "000000" (created) or "01001403" (already there).
 */
public class CreateNetdiskResult {
    private String result;

    public String getResult() {
        return result;
    }
}
