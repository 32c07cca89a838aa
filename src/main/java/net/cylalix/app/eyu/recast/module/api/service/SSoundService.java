/*
 * Retrofit interface with two POST endpoints. Each sends a free-form map as the JSON body and
 * parses the reply into the same SSoundResp type.
 */
package net.cylalix.app.eyu.recast.module.api.service;

import io.reactivex.Flowable;

import java.util.HashMap;

import net.cylalix.app.eyu.ui.classinfo.bean.SSoundResp;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sound-platform apps, at HttpActions.SOUND.
 */
public interface SSoundService {

    @POST("sound/api/get-app-url")
    Flowable<SSoundResp> getAppUrl(@Body HashMap<String, Object> params);

    @POST("sound/api/get-login-token")
    Flowable<SSoundResp> getLoginToken(@Body HashMap<String, Object> params);
}
