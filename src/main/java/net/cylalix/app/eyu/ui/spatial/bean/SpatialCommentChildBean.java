package net.cylalix.app.eyu.ui.spatial.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A comment as a row: startid is "0" for a comment on the post, else the id of the top comment
 * it sits under; pId is the comment it answers.
 */
public class SpatialCommentChildBean implements Serializable {
    public String id;
    public String userId;
    public String userName;
    public String content;
    public String startid;
    public String pId;

    void fill(JSONObject o) {
        id = o.optString("id");
        userId = o.optString("userId");
        userName = o.optString("userName");
        content = o.optString("content");
        startid = o.optString("startid", "0");
        pId = o.optString("pId");
    }

    public static SpatialCommentChildBean paserBean(String json) {
        SpatialCommentChildBean b = new SpatialCommentChildBean();
        try {
            b.fill(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return b;
    }
}
