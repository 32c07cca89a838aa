package net.cylalix.app.eyu.ui.spatial.bean;

import java.io.Serializable;

/** Who praised a post. */
public class SpatialPraiseBean implements Serializable {
    public String userId;
    public String userName;
}
