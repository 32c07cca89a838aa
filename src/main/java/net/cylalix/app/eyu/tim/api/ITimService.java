/*
 * Retrofit interface in which each call POSTs its map as the JSON body and returns a Flowable of
 * the answer. The paths are relative, so the base URL chosen when the service is built decides the
 * host. Calls that return ResponseBody leave parsing to the caller.
 */
package net.cylalix.app.eyu.tim.api;

import io.reactivex.Flowable;

import java.util.HashMap;

import net.cylalix.app.eyu.tim.timApp.model.GroupChatBannedBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.GroupChatInfo;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * IM relation services (group chat rights, bans, white list), at HttpActions.IM_RELATION, and the
 * user-info list, at the user's aamif URL.
 */
public interface ITimService {

    @POST("im-relation/api/set-group-chat-enable")
    Flowable<ResponseBody> setGroupChatEnable(@Body HashMap<String, Object> params);

    @POST("im-relation/api/group-chat-attribute")
    Flowable<GroupChatInfo> groupChatAttribute(@Body HashMap<String, Object> params);

    @POST("im-relation/api/del-white-list")
    Flowable<ResponseBody> delWhiteList(@Body HashMap<String, Object> params);

    @POST("im-relation/api/set-group-chat-white-list")
    Flowable<ResponseBody> setGroupChatWhiteList(@Body HashMap<String, Object> params);

    @POST("im-relation/api/get-member-banned-list")
    Flowable<GroupChatBannedBean> getMemberBannedList(@Body HashMap<String, Object> params);

    @POST("im-relation/api/set-all-banned")
    Flowable<ResponseBody> setAllBanned(@Body HashMap<String, Object> params);

    @POST("im-relation/api/set-member-banned")
    Flowable<ResponseBody> setMemberBanned(@Body HashMap<String, Object> params);

    /**
     * Sent with "personids", a list of person ids without the login platform code.
     * MessageCustomEvent reads "result", "desc" and "userinfolist" from the raw answer.
     */
    @POST("aamif/rest/user-info/list")
    Flowable<ResponseBody> getUserInfoList(@Body HashMap<String, Object> params);
}
