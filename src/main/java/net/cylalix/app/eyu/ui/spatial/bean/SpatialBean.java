/*
 * Holds one space post together with its praises, comments and pictures, filled from a JSON object
 * by paserBean. Every key is read with JSONObject's opt methods, so a missing key gives "" for
 * text, 0 for numbers and false for flags rather than an exception. The nested arrays are walked
 * into lists of SpatialPraiseBean, SpatialCommentBean and ImageItem.
 */
package net.cylalix.app.eyu.ui.spatial.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One post of a personal space ("post", "photo", "res" or "msg"), shown as is or as a forward. */
public class SpatialBean implements Serializable {

    /** One picture of a post: thumbnail and full size. */
    public static class ImageItem implements Serializable {
        /**
         * Filled from the "src" and "bigSrc" keys; a missing key gives "".
         */
        public String src;
        public String bigSrc;
    }

    public String id;
    public String userId;
    public String userName;
    public int userType;
    public String actionTitle;
    public String typeName;
    public String title;
    public String content;
    public String url;
    public String url_web;
    public String pubDateStr;
    public String content_forward;
    public boolean showStartId;
    public String startidPubDateStr;
    public int startidUserType;
    public String startidUserName;
    public String startidActionTitle;
    public boolean showForward;
    public String resource_ext;
    /**
     * Kept as text, exactly as the server sends it, so no number parsing takes place here.
     */
    public String resource_size;
    public String resource_id;
    public String resource_fid;
    public String resource_download_url;
    public String resource_platformcode;
    public int praiseNum;
    /**
     * Starts empty, so a bean built without paserBean never has a null list.
     */
    public List<SpatialPraiseBean> praiseList = new ArrayList<>();
    public int commentNum;
    public List<SpatialCommentBean> commentList = new ArrayList<>();
    public int forwardNum;
    public List<ImageItem> imgList = new ArrayList<>();

    public String getResource_platformcode() {
        return resource_platformcode;
    }

    /**
     * Never throws on missing keys. A post with no "praiseList", "commentList" or "imgList" still
     * gets empty lists.
     */
    public static SpatialBean paserBean(JSONObject o) {
        SpatialBean b = new SpatialBean();
        b.id = o.optString("id");
        b.userId = o.optString("userId");
        b.userName = o.optString("userName");
        // optInt gives 0 when the key is missing or not a number.
        b.userType = o.optInt("userType");
        b.actionTitle = o.optString("actionTitle");
        b.typeName = o.optString("typeName");
        b.title = o.optString("title");
        b.content = o.optString("content");
        b.url = o.optString("url");
        b.url_web = o.optString("url_web");
        b.pubDateStr = o.optString("pubDateStr");
        b.content_forward = o.optString("content_forward");
        b.showStartId = o.optBoolean("showStartId");
        b.startidPubDateStr = o.optString("startidPubDateStr");
        b.startidUserType = o.optInt("startidUserType");
        b.startidUserName = o.optString("startidUserName");
        b.startidActionTitle = o.optString("startidActionTitle");
        b.showForward = o.optBoolean("showForward");
        b.resource_ext = o.optString("resource_ext");
        b.resource_size = o.optString("resource_size");
        b.resource_id = o.optString("resource_id");
        b.resource_fid = o.optString("resource_fid");
        b.resource_download_url = o.optString("resource_download_url");
        b.resource_platformcode = o.optString("resource_platformcode");
        b.praiseNum = o.optInt("praiseNum");
        // A null array skips the loop. Each element must be a JSON object, because optJSONObject
        // returns null otherwise and the next call would throw NullPointerException.
        JSONArray praises = o.optJSONArray("praiseList");
        for (int i = 0; praises != null && i < praises.length(); i++) {
            SpatialPraiseBean p = new SpatialPraiseBean();
            p.userId = praises.optJSONObject(i).optString("userId");
            p.userName = praises.optJSONObject(i).optString("userName");
            b.praiseList.add(p);
        }
        b.commentNum = o.optInt("commentNum");
        // Replaces the initial list with paserList's result, which is an empty list, never null,
        // when the key is missing.
        b.commentList = SpatialCommentBean.paserList(o.optJSONArray("commentList"));
        b.forwardNum = o.optInt("forwardNum");
        // Same pattern as the praises: each element must be an object with "src" and "bigSrc".
        JSONArray imgs = o.optJSONArray("imgList");
        for (int i = 0; imgs != null && i < imgs.length(); i++) {
            ImageItem item = new ImageItem();
            item.src = imgs.optJSONObject(i).optString("src");
            item.bigSrc = imgs.optJSONObject(i).optString("bigSrc");
            b.imgList.add(item);
        }
        return b;
    }
}
