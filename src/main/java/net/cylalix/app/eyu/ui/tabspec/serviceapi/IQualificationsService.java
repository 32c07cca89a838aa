package net.cylalix.app.eyu.ui.tabspec.serviceapi;

import io.reactivex.Flowable;

import java.util.Map;

import net.cylalix.app.eyu.ui.tabspec.bean.PositionsBean;
import net.cylalix.app.eyu.ui.tabspec.bean.QualificationsBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Positions (at the user's portal URL) and qualifications (at the user's aamif URL).
 */
public interface IQualificationsService {

    @POST("portal/api/get-positions")
    Flowable<PositionsBean> getPositions(@Body Map<String, Object> params);

    @GET("aamif/rest/qualifications")
    Flowable<QualificationsBean> getQualifications(@Query("personid") String personid);
}
