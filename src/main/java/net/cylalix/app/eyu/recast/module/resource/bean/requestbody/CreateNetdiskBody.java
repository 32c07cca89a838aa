package net.cylalix.app.eyu.recast.module.resource.bean.requestbody;

/**
 * Request body of GatewayService.createNetdisk: the person whose netdisk is created.
 */
public class CreateNetdiskBody {
    private String personId;

    public CreateNetdiskBody(String personId) {
        this.personId = personId;
    }
}
