package net.cylalix.app.eyu.ui.spatial.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** The space service's envelope: code ("000000" success), message, and result as JSON text. */
public class SpatialRequestBean {
    public String code;
    public String message;
    public String result;

    public static SpatialRequestBean paserBean(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        SpatialRequestBean b = new SpatialRequestBean();
        b.code = o.optString("code");
        b.message = o.optString("message");
        b.result = o.optString("result");
        return b;
    }
}
