/*
 * A Retrofit interface with one POST: the parameter map is sent as the request body, and the
 * answer is read into RedFlower.
 */
package net.cylalix.app.eyu.ui.tabspec.serviceapi;

import io.reactivex.Flowable;

import java.util.HashMap;

import net.cylalix.app.eyu.ui.tabspec.bean.RedFlower;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Red flowers, at HttpActions.YUNBI_URL.
 */
public interface FlowerService {

    /**
     * A relative path, resolved against the base URL of the Retrofit instance this service is made
     * from.
     */
    @POST("flower/api/get-flower-count")
    Flowable<RedFlower> getFlowerCount(@Body HashMap<String, Object> params);
}
