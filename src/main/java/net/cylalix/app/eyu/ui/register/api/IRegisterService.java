package net.cylalix.app.eyu.ui.register.api;

import io.reactivex.Flowable;

import java.util.Map;

import net.cylalix.app.eyu.ui.register.model.ApplyListResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Parent-child links, at the user's aamif URL.
 */
public interface IRegisterService {

    @POST("aamif/rest/unbind")
    Flowable<Map<String, String>> unbind(@Body Map<String, String> params);

    /**
     * The caller passes the whole relative path with its query, e.g.
     * "aamif/rest/linked/{personid}?start=0&end=100".
     */
    @GET
    Flowable<ApplyListResponse> queryLinked(@Url String url);
}
