package net.cylalix.app.eyu.ui.tabspec.serviceapi;

import io.reactivex.Flowable;

import java.util.HashMap;

import net.cylalix.app.eyu.ui.tabspec.bean.UserLevel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * User level, at the user's space URL (default HttpActions.USER_LEVEL).
 */
public interface UserLevelService {

    @POST("level/api/get-user-level")
    Flowable<UserLevel> getUserLevel(@Body HashMap<String, Object> params);
}
