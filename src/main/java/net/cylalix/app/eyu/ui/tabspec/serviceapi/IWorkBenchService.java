/*
 * Two POSTs, each taking a parameter map as its body and returning the raw ResponseBody. The
 * caller parses the answer itself and must close the body.
 */
package net.cylalix.app.eyu.ui.tabspec.serviceapi;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Workbench group settings, at HttpActions.WORKBENCH_URL.
 */
public interface IWorkBenchService {

    @POST("workbench/api/get-group-join-info")
    Flowable<ResponseBody> getGroupJoinInfo(@Body HashMap<String, Object> params);

    @POST("workbench/api/set-group-join")
    Flowable<ResponseBody> setGroupJoin(@Body HashMap<String, Object> params);
}
