/*
 * Wraps the Sensors Analytics SDK. init builds the SDK's shared instance from a collector URL and
 * registers a project super property, and the static track, login, logout and dynamic-property
 * methods then forward to that shared instance. Because those calls use sharedInstance() without a
 * context, init has to run first. The getInstance singleton holds no fields, and all work goes
 * through the static methods.
 */
package com.cylalix.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import org.json.JSONObject;

/************************************************************
 * 描    述： 神策数据埋点管理类
 ************************************************************/
public class AnalyticsManager {
    final static String SA_SERVER_URL_DEBUG = "https://collector.example:10044/dataAcceptance/actOfAcc?project=jxb&systemCode=10&standard=eapi";
    final static String SA_SERVER_URL_RELEASE = "https://collector.example:10044/dataAcceptance/actOfAcc?project=jxb&systemCode=10&standard=eapi";
    final static String SA_PROJECT = "jxb";
    /**
     * volatile makes sure a thread that sees a non-null reference in getInstance's unlocked check
     * also sees the fully constructed object.
     */
    private static volatile AnalyticsManager manager;

    private AnalyticsManager(){}

    public static AnalyticsManager getInstance(){
        // Double-checked locking: the outer check avoids locking once the object exists, and the
        // inner check stops two threads that both saw null from each creating an object.
        if(manager == null){
            synchronized (AnalyticsManager.class){
                if(manager == null){
                    manager = new AnalyticsManager();
                }
            }
        }
        return manager;
    }

    /**
     * 初始化配置神策数据
     * @param context
     */
    public static void init(Context context){
        // Any failure, including a JSON error, is printed and swallowed, so init returns normally
        // even when analytics is not set up.
        try {
            boolean isDebug = isDebugMode(context);
            // A system property named eyu.analytics.url overrides the URL; otherwise isDebugMode
            // picks the debug or the release constant.
            SAConfigOptions options = new SAConfigOptions(System.getProperty("eyu.analytics.url", isDebug?SA_SERVER_URL_DEBUG:SA_SERVER_URL_RELEASE));
            SensorsDataAPI.sharedInstance(context, options);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("project", AnalyticsManager.SA_PROJECT);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
            // SDK logging is switched on only for debuggable builds.
            SensorsDataAPI.sharedInstance().enableLog(isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 事件名称 和 事件属性 来上报事件
     * @param eventName  事件名称
     * @param infoValues 事件属性
     */
    public static void track(String eventName, AnalyticsInfo infoValues){
        // A null infoValues throws a NullPointerException here, because bulid is called on it
        // directly.
        JSONObject jsonObject = infoValues.bulid();
        SensorsDataAPI.sharedInstance().track(eventName,jsonObject);
    }

    /**
     * 根据 事件名称 和 事件属性 来上报事件
     * @param eventName  事件名称
     * @param properties 事件属性
     */
    public static void track(String eventName, JSONObject properties){
        SensorsDataAPI.sharedInstance().track(eventName,properties);
    }

    /**
     * 根据 事件名称 来上报事件
     * @param eventName 事件名称
     */
    public static void track(String eventName){
        // Sends the event with no custom properties; registered super properties such as project
        // still go with it.
        SensorsDataAPI.sharedInstance().track(eventName,null);
    }

    /**
     * 感知登录行为
     * @param loginId 用户的唯一ID
     */
    public static void login(String loginId){
        SensorsDataAPI.sharedInstance().login(loginId);
    }

    /**
     * 感知登出行为
     */
    public static void logout(){
        SensorsDataAPI.sharedInstance().logout();
    }

    /**
     * 设置动态公共属性，track事件时会自动带上 $is_login_id 属性。
     * @param callback 用于判断用户的登录状态返回 true / false
     */
    public static void registerDynamicSuperProperties(final Callback callback){
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                JSONObject jsonObject = null;
                try {
                    boolean isLogin = false;
                    // A null callback reports the user as logged out, and if building the object
                    // throws, null is returned instead.
                    if(callback != null){
                        isLogin = callback.isLogin();
                    }
                    jsonObject = new JSONObject().put("$is_login_id", isLogin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }
        });
    }

    private static boolean isDebugMode(Context context) {
        boolean isDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the debuggable bit in the flags mask: flags that contain FLAG_DEBUGGABLE give
            // a non-zero AND, which means true. Any exception leaves the default of false.
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDebug;
    }

    public interface Callback{
        boolean isLogin();
    }
}
