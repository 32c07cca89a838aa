/*
 * Builds the user-info query URL on EDU_MESSAGER and fetches it through OkhttpUtil.onSyncGet,
 * returning the raw response body.
 */
package net.cylalix.app.eyu.recast.module.api;

import android.text.TextUtils;

import java.io.IOException;

import net.cylalix.app.eyu.recast.http.OkhttpUtil;
import net.cylalix.app.eyu.utils.HttpActions;

import okhttp3.ResponseBody;

public class OkhttpRequest {
    public static ResponseBody getOtherUserInfoById(String personId, String schoolId) throws IOException {
        String url= HttpActions.EDU_MESSAGER;
        if(!url.endsWith("/")){
            url=url+"/";
        }
        url += "dataService/getUserInfoById.action";
        url += "?personId="+personId;
        if(!TextUtils.isEmpty(schoolId)){
            url +="&platformCode="+ schoolId;
        }
        return OkhttpUtil.onSyncGet(url).body();
    }
}
