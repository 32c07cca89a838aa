/*
 * Parses a top-level comment and its "children" replies from JSON. The inherited fill reads the
 * comment's own fields, and each child becomes a SpatialCommentChildBean in mChildList_list.
 * paserList maps a JSON array to such comments and fills SpatialBean's commentList.
 */
package net.cylalix.app.eyu.ui.spatial.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A comment on a post with the replies under it ("children"). */
public class SpatialCommentBean extends SpatialCommentChildBean {
    /**
     * Holds only one level of replies; the children's own "children" keys are not read.
     */
    public List<SpatialCommentChildBean> mChildList_list = new ArrayList<>();

    /**
     * Package-private because it trusts a non-null object; the public String overload handles bad
     * text.
     */
    static SpatialCommentBean paserBean(JSONObject o) {
        SpatialCommentBean b = new SpatialCommentBean();
        // A missing "startid" becomes "0" inside fill, which marks a comment on the post.
        b.fill(o);
        JSONArray children = o.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            SpatialCommentChildBean child = new SpatialCommentChildBean();
            child.fill(children.optJSONObject(i));
            b.mChildList_list.add(child);
        }
        return b;
    }

    /**
     * Malformed text does not throw. The stack trace is printed and an empty bean comes back, with
     * null fields and no children.
     */
    public static SpatialCommentBean paserBean(String json) {
        try {
            return paserBean(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return new SpatialCommentBean();
        }
    }

    /**
     * A null array gives an empty list, never null. Each element must be an object.
     */
    public static List<SpatialCommentBean> paserList(JSONArray array) {
        List<SpatialCommentBean> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(paserBean(array.optJSONObject(i)));
        }
        return list;
    }
}
