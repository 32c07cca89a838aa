/*
 * Builds each URL under one base and passes the request to the inherited loaders: reads go through
 * startLoadGet and writes through startJsonLoad, both with a flat string map. Answers come back
 * through the listener set on the instance. As SpatialHomeAdapterPresenter does, set the listener
 * before calling.
 */
package net.cylalix.app.eyu.ui.spatial.api;

import android.text.TextUtils;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.manager.BaseWebLoadManager;
import net.cylalix.app.eyu.utils.HttpActions;

import java.util.HashMap;
import java.util.Map;

/**
 * The personal space service, as a callback loader: the listener gets the answer's JSON text
 * ({code, message, result|data}). The service lives at the signed-in user's space URL, else at
 * HttpActions.SPATIAL.
 */
public class SpatailApi extends BaseWebLoadManager {

    private static String base() {
        JyUser user = EyuApplication.I.getJyUser();
        // The base is read again on every call, so a change of signed-in user takes effect at the
        // next request. A null user or an empty space URL falls back to HttpActions.SPATIAL.
        String url = user != null && !TextUtils.isEmpty(user.getSpaceUrl()) ? user.getSpaceUrl() : HttpActions.SPATIAL;
        // Ensures one slash before the path: a base ending "/space" becomes "/space/", giving
        // "/space/visit/add".
        return url.endsWith("/") ? url : url + "/";
    }

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Keys and values alternate, so callers pass an even count. params("id", "7", "pid", "")
        // gives {id=7, pid=}. An odd count throws ArrayIndexOutOfBoundsException, and a repeated
        // key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Records that the signed-in user visited userId's space. */
    public void addSpaceVisits(String userId) {
        JyUser user = EyuApplication.I.getJyUser();
        // With no signed-in user, visitorId is sent as "".
        startJsonLoad(base() + "visit/add", params("userId", userId, "visitorId", user == null ? "" : user.getPersonid()));
    }

    public void getInfoDetail(String personId, String id) {
        // Reads go out as GET with the map as parameters; changes such as delete go through the
        // JSON loader.
        startLoadGet(base() + "info/detail", params("personId", personId, "id", id));
    }

    public void delComment(String userId, String id, String usessionid) {
        startJsonLoad(base() + "comment/del", params("userId", userId, "id", id, "usessionid", usessionid));
    }

    public void getComment(String id, String type, String page, String size, String sort, String personId) {
        startLoadGet(base() + "comment/list", params("id", id, "type", type, "page", page, "size", size,
                "sort", sort, "personId", personId));
    }

    public void sendPraise(String id, String usessionid) {
        startJsonLoad(base() + "praise/add", params("id", id, "usessionid", usessionid));
    }

    /** pid: the comment answered ("" for a comment on the post). */
    public void sendComment(String id, String pid, String content, String usessionid) {
        // An empty pid posts the comment on the post itself; a comment id makes it a reply.
        startJsonLoad(base() + "comment/add", params("id", id, "pid", pid, "content", content, "usessionid", usessionid));
    }

    public void sendForward(String id, String content, String usessionid) {
        startJsonLoad(base() + "forward/add", params("id", id, "content", content, "usessionid", usessionid));
    }
}
