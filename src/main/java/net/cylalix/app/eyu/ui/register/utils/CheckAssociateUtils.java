/*
 * Decides whether the signed-in user may go on and reports the answer through CallBack. A
 * non-parent gets next() at once. For a parent, the code asks the account service for linked
 * children and maps the answer to next() or to requestFail with a message for the user.
 */
package net.cylalix.app.eyu.ui.register.utils;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.UserType;
import net.cylalix.app.eyu.ui.register.model.ApplyListResponse;

/**
 * Whether the signed-in user may go on to a child's pages: a parent needs a linked child (asked
 * of the account service); everyone else goes on at once.
 */
public class CheckAssociateUtils {

    public interface CallBack {
        void next();

        void requestFail(String msg);
    }

    public static void checkAssociate(Context context, CallBack callBack) {
        JyUser user = EyuApplication.I.getJyUser();
        // Any usertype other than UserType.PARENT's string, null included, calls next() inside
        // this call, before it returns.
        if (!UserType.PARENT.toString().equals(user.getUsertype())) {
            callBack.next();
            return;
        }
        // The query runs on the io scheduler and answers on the main thread, so both callbacks may
        // touch views. It asks only for links 0 to 100, which is enough to learn whether one
        // exists.
        HttpApi.Instanse().getRegisterService2(user.getAamifUrl())
                .queryLinked("aamif/rest/linked/" + user.getPersonid() + "?start=0&end=100")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ApplyListResponse>() {
                    @Override
                    public void doOnNext(ApplyListResponse result) {
                        // A result other than "000000" is a service failure. A success with a null
                        // or empty list means no child is linked yet.
                        if (!"000000".equals(result.result)) {
                            callBack.requestFail("查询关联失败，请稍后再试");
                        } else if (result.list == null || result.list.isEmpty()) {
                            callBack.requestFail("请先关联孩子");
                        } else {
                            callBack.next();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // BaseSubscriber's own error handling runs first, then the caller hears of
                        // the failure.
                        super.onError(t);
                        callBack.requestFail("当前网络异常，请稍后再试");
                    }
                });
    }
}
