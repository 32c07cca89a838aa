/*
 * Declares the Retrofit endpoints for account work: password encoding, mock login, reading and
 * saving a user face, and SSO tickets looked up by person id or by user session. Each relative
 * path resolves against the base URL the service was built with.
 */
package net.cylalix.app.eyu.ui.register_new.api;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import net.cylalix.app.eyu.ui.register_new.moudle.TicketResponse;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Account services. Callers pick the base: HttpActions.EDU_MESSAGER_S (encodePassword, mocklogin),
 * HttpActions.OPENGATE_FILE_CENTER (user face) or the user's aamif URL (tickets).
 */
public interface IRegisterService {

    /**
     * The password goes in the query string, and the raw body is handed back for the caller to
     * parse.
     */
    @GET("register/api/encode-password")
    Flowable<ResponseBody> encodePassword(@Query("password") String password);

    /**
     * The map becomes the request body through the Retrofit converter.
     */
    @POST("register/api/mock-login")
    Flowable<ResponseBody> mocklogin(@Body HashMap<String, Object> params);

    @POST("file-center/api/get-user-face")
    Flowable<ResponseBody> getUserFace(@Body Map<String, Object> params);

    @POST("file-center/api/save-user-face")
    Flowable<ResponseBody> saveUserFace(@Body Map<String, Object> params);

    /**
     * Both ticket calls parse into TicketResponse. Read ticket only when result is "000000";
     * otherwise read desc.
     */
    @POST("aamif/rest/ticket/by-person-id")
    Flowable<TicketResponse> getTicketByPersonIdReq(@Body HashMap<String, String> params);

    @GET("aamif/rest/ticket/by-usession")
    Flowable<TicketResponse> getTicketByUsession(@Query("usessionid") String usessionid);
}
