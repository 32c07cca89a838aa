package net.cylalix.app.eyu.ui.tabspec.serviceapi;

import java.util.HashMap;

import io.reactivex.Flowable;
import net.cylalix.app.eyu.ui.tabspec.AdBean;
import net.cylalix.app.eyu.ui.tabspec.bean.MainAppResponse;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The work tab's micro apps, at HttpActions.HOME_APP: the user's app list with its categories,
 * the banner ads, the user's own apps, and an app's notice marked read.
 */
public interface MicroAppService {
    @POST("microapp/api/get-app-list")
    Flowable<MainAppResponse> getMainData(@Body HashMap<String, Object> params);

    @POST("microapp/api/get-ads")
    Flowable<AdBean> getAdData(@Body HashMap<String, Object> params);

    @POST("microapp/api/save-my-apps")
    Flowable<ResponseBody> saveMyApps(@Body HashMap<String, Object> params);

    @POST("microapp/api/set-read")
    Flowable<ResponseBody> setRead(@Body HashMap<String, Object> params);
}
