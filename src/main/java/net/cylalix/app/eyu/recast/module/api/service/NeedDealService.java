/*
 * Retrofit interface with one POST endpoint. The params bean is sent as the JSON body, and the
 * reply is parsed into NeedDealResultBean and delivered through a Flowable.
 */
package net.cylalix.app.eyu.recast.module.api.service;

import io.reactivex.Flowable;

import net.cylalix.app.eyu.ui.work.bean.NeedDealParamsBean;
import net.cylalix.app.eyu.ui.work.bean.NeedDealResultBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Pending items (待办), at HttpActions.EDUOPEN.
 */
public interface NeedDealService {

    @POST("backlog/api/get-backlog-list")
    Flowable<NeedDealResultBean> getBackLogList(@Body NeedDealParamsBean params);
}
