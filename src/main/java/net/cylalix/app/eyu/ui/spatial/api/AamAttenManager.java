package net.cylalix.app.eyu.ui.spatial.api;

import java.util.HashMap;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.manager.BaseWebLoadManager;

/**
 * Follows between users, at the signed-in user's aamif URL: how many fans a person has
 * ({result, list: [{count}]}) and a page of the people a person follows ({result, count, list}).
 */
public class AamAttenManager extends BaseWebLoadManager {

    public void queryFansNum(String personId) {
        Map<String, String> params = new HashMap<>();
        params.put("personid", personId);
        startLoadGet(base() + "aamif/rest/atten/fans-num", params);
    }

    public void queryAttensList(String personId, String page, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("personid", personId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        startLoadGet(base() + "aamif/rest/atten/list", params);
    }

    private static String base() {
        String url = EyuApplication.I.getJyUser().getAamifUrl();
        return url.endsWith("/") ? url : url + "/";
    }
}
