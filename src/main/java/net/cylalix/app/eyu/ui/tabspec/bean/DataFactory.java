/*
 * Builds the common user parameters from a JyUser and sends them to the micro-app service. The two
 * loading calls run on the io scheduler and deliver to the caller's subscriber on the main thread.
 * The read markers fire and forget instead. Each read marker goes through setRead, which adds the
 * notice text under "content".
 */
package net.cylalix.app.eyu.ui.tabspec.bean;

import android.content.Context;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.tabspec.AdBean;

/** The work tab's data from the micro-app service, for the signed-in user in the current organisation. */
public class DataFactory {

    /**
     * The context argument is not used; the parameters come from the application's signed-in user.
     */
    public static void getMainData(Context context, BaseSubscriber<MainAppResponse> subscriber) {
        HttpApi.Instanse().getMicroAppService().getMainData(userParams(EyuApplication.I.getJyUser()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void getAdData(Context context, BaseSubscriber<AdBean> subscriber) {
        HttpApi.Instanse().getMicroAppService().getAdData(userParams(EyuApplication.I.getJyUser()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /** The archive app's notice is read. */
    public static void setArchiveMessageHasRead() {
        // Reuses the general read marker with the fixed content "native_820".
        setAppMessageHasRead("native_820");
    }

    /** A new app's notice ("create" + its id) is seen. */
    public static void saveNewUpdate(JyUser jyUser, MyChannel channel) {
        setRead(jyUser, channel.content);
    }

    /** The notice an app showed is read. */
    public static void setAppMessageHasRead(String content) {
        setRead(EyuApplication.I.getJyUser(), content);
    }

    private static void setRead(JyUser user, String content) {
        HashMap<String, Object> params = userParams(user);
        params.put("content", content);
        // There is no observeOn: the answer is only closed on the io thread to release the
        // connection, and errors are printed rather than passed on.
        HttpApi.Instanse().getMicroAppService().setRead(params)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(), Throwable::printStackTrace);
    }

    /**
     * top_org_id is the last top organisation from the user info when that info exists, otherwise
     * the user's orgid. For example, with user info whose last top org is "A" and orgid "B", the
     * request sends "A".
     */
    static HashMap<String, Object> userParams(JyUser user) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("personid", user.getPersonid());
        params.put("usertype", user.getUsertype());
        params.put("platformCode", user.getPlatformCode());
        params.put("loginPlatformCode", user.getLoginPlatformCode());
        params.put("top_org_id", user.getUserInfo() == null ? user.getOrgid() : user.getUserInfo().getLast_top_org_id());
        return params;
    }
}
