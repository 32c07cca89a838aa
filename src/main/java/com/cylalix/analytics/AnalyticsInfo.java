/*
 * Collects event properties into a string map through chained setters and turns them into a
 * JSONObject for AnalyticsManager.track. Each setter returns the same instance, and a later write
 * to a key replaces an earlier one, so putObject("homework","42").putObjectId("7") ends with
 * object_id 7. bulid copies the map when it is called, so later puts do not change a JSONObject
 * that was already built.
 */
package com.cylalix.analytics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************************
 * 描    述： 存储埋点信息，统一管理
 ************************************************************/
public class AnalyticsInfo {
    private HashMap<String, String> values;
    public AnalyticsInfo(){
        values = new HashMap<>();
    }

    /**
     * A null or empty id or type is skipped, not stored. The user type is read fresh from the
     * application's current user on each call and is added only when that user exists and has a
     * non-empty type.
     */
    public AnalyticsInfo putObject(String type,String id){
        if(!TextUtils.isEmpty(id))
            values.put(AnalyticsEvent.KEY_OBJECT_ID,id);

        if(!TextUtils.isEmpty(type))
            values.put(AnalyticsEvent.KEY_OBJECT_TYPE,type);

        JyUser user = EyuApplication.I.getJyUser();
        if(user != null && !TextUtils.isEmpty(user.getUsertype())){
            values.put(AnalyticsEvent.KEY_OBJECT_USERTYPE,user.getUsertype());
        }
        return this;
    }

    /**
     * Stores the name first and then delegates, so the id, type and user-type rules of the
     * two-argument form still apply.
     */
    public AnalyticsInfo putObject(String type,String id,String name){
        if(!TextUtils.isEmpty(name))
            values.put(AnalyticsEvent.KEY_OBJECT_NAME,name);
        return putObject(type,id);
    }

    /**
     * Unlike putObject, the single setters store the value even when it is null or empty.
     */
    public AnalyticsInfo putObjectId(String id){
        values.put(AnalyticsEvent.KEY_OBJECT_ID,id);
        return this;
    }

    public AnalyticsInfo putObjectName(String name){
        values.put(AnalyticsEvent.KEY_OBJECT_NAME,name);
        return this;
    }

    public AnalyticsInfo putObjectType(String type){
        values.put(AnalyticsEvent.KEY_OBJECT_TYPE,type);
        return this;
    }

    public AnalyticsInfo putContext(String parent,String team){
        values.put(AnalyticsEvent.KEY_CONTEXT_PARENT,parent);
        values.put(AnalyticsEvent.KEY_CONTEXT_TEAM,team);
        return this;
    }

    /**
     * The argument named parent is stored as result_success, and team is stored as
     * result_response.
     */
    public AnalyticsInfo putResult(String parent,String team){
        values.put(AnalyticsEvent.KEY_RESULT_SUCCESS,parent);
        values.put(AnalyticsEvent.KEY_RESULT_RESPONSE,team);
        return this;
    }

    public AnalyticsInfo put(String key,String value){
        values.put(key,value);
        return this;
    }

    public JSONObject bulid(){
        JSONObject jsonObject = new JSONObject();
        Set<Map.Entry<String,String>> entrySet = values.entrySet();
        for(Map.Entry<String,String> entry:entrySet){
            // A failing entry is printed and skipped, so the other entries are still copied.
            try {
                jsonObject.put(entry.getKey(),entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
