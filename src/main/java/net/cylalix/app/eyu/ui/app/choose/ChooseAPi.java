/*
 * Retrofit endpoints that change classes and groups: update a group, dissolve a class or a group,
 * and remove a person from a group. Each one posts its parameter map as the request body and
 * answers with a GroupInfoResp on a Flowable.
 */
package net.cylalix.app.eyu.ui.app.choose;

import io.reactivex.Flowable;

import java.util.HashMap;

import net.cylalix.app.eyu.ui.classinfo.bean.GroupInfoResp;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Classes and groups, at the user's aamif URL + HttpActions.AAM_DEPT_QUERY.
 */
public interface ChooseAPi {

    @POST("group/update")
    Flowable<GroupInfoResp> upLoadGroup(@Body HashMap<String, Object> params);

    @POST("class/dissolve")
    Flowable<GroupInfoResp> dissolveClass(@Body HashMap<String, Object> params);

    @POST("group/dissolve")
    Flowable<GroupInfoResp> dissolve(@Body HashMap<String, Object> params);

    @POST("group/delete-person")
    Flowable<GroupInfoResp> deletePerson(@Body HashMap<String, Object> params);
}
