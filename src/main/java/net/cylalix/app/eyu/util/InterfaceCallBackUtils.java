/*
 * Wraps three user-related server calls so callers get the outcome through a ChatUtils.CallBack
 * instead of handling the requests themselves. Each method hands FlowableCreator a work object:
 * its b() runs the request and returns a value, and its f(...) receives that value and passes it
 * to the callback. The logged-in user from EyuApplication.I supplies the IDs sent with each
 * request. When there is no user, the avatar methods answer the callback at once with an empty
 * string or false and make no request.
 */
package net.cylalix.app.eyu.util;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.flowable.FlowableCreator;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.ui.tabspec.MainNewFragmentV7;
import net.cylalix.app.eyu.ui.work.bean.BacklogListBean;
import net.cylalix.app.eyu.ui.work.bean.NeedDealParamsBean;
import net.cylalix.app.eyu.ui.work.bean.NeedDealResultBean;
import net.cylalix.app.eyu.utils.HttpActions;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 该类是对外接口的一些方法实现，以callback形式返回数据给调用方使用
 */

public class InterfaceCallBackUtils {

    /**
     * Callback with no arguments for signalling that a piece of work is finished.
     */
    public interface OnDealFinishListener {
        void doNext();
    }

    /**
     * Loads the pending-item count for the logged-in user and reports it to callBack. The refresh
     * event is posted whether or not a count was obtained.
     */
    public static void getBackLogList(LifecycleProvider lifecycleProvider, final ChatUtils.CallBack<Integer> callBack) {
        FlowableCreator.create(lifecycleProvider, new FlowableCreator.OnWork<Integer>() {
            @Override
            public Integer b() {
                // A one-element array lets the anonymous subscriber below write the value that b()
                // returns. It starts as null, which f() treats as no count.
                final Integer[] count = {null};
                JyUser jyUser = EyuApplication.I.getJyUser();
                // Without a logged-in user no request is made and null is returned, so f() skips
                // the callback but still posts the refresh event.
                if (null == jyUser)
                    return count[0];
                NeedDealParamsBean needDealParamsBean = new NeedDealParamsBean(jyUser.getLoginPlatformCode(), jyUser.getPlatformCode(),jyUser.getPersonid(),jyUser.getOrgid(), 0, 2);
                HttpApi.Instanse().createNeedDealService().getBackLogList(needDealParamsBean).subscribe(new BaseSubscriber<NeedDealResultBean>() {
                    @Override
                    public void doOnNext(NeedDealResultBean needDealResultBean) {
                        // Only a non-null response whose result is exactly "000000" and whose
                        // backlog list is non-null sets the count. The count is taken from
                        // backCount, not from the list's size.
                        if (needDealResultBean != null
                                && "000000".equals(needDealResultBean.getResult())) {
                            List<BacklogListBean> backLogBooks = needDealResultBean.getBacklogList();
                            if (backLogBooks != null) {
                                count[0] = needDealResultBean.backCount;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
                return count[0];
            }

            @Override
            public void f(Integer count) {
                // A null count means there was no user or no accepted response; callBack is then
                // not called.
                if (null != count) {
                    if (null != callBack)
                        callBack.doNext(count);
                }
                // Posted on every completion, including when no count arrived, so subscribers are
                // told to refresh either way.
                EventBus.getDefault().post(MainNewFragmentV7.UPDATE_DAIBAN);
            }
        });
    }

    /**
     * 获取用户头像
     */
    public static void getUserFace(final LifecycleProvider lifecycleProvider, final Context mContext, final ChatUtils.CallBack<String> callBack) {
        // The user is read before any work is scheduled, so a missing user answers callBack
        // synchronously with an empty string.
        final JyUser jyUser = EyuApplication.I.getJyUser();
        if (null == jyUser) {
            if (callBack != null)
                callBack.doNext("");
            return;
        }
        FlowableCreator.create(lifecycleProvider, mContext, new FlowableCreator.OnWork<String>() {
            @Override
            public String b() {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("userId", jyUser.getPersonid());
                dataMap.put("platformCode", jyUser.getLoginPlatformCode());
                // Defaults to an empty string, which is what reaches callBack when the request
                // fails or the reply is rejected.
                final String[] faceimg = {""};

                HttpApi.Instanse().getRegisterService(HttpActions.OPENGATE_FILE_CENTER).getUserFace(dataMap)
                        .subscribe(new BaseSubscriber<ResponseBody>() {

                            @Override
                            public void doOnNext(ResponseBody resultModel) {
                                try {
                                    String result = resultModel.string();
                                    // optInt falls back to 0 when "code" is absent, so a reply
                                    // without a code is treated as success. Any non-zero code is
                                    // turned into an exception.
                                    int code = new JSONObject(result).optInt("code");
                                    if (code != 0)
                                        throw new Exception();
                                    // If "data" is missing, optJSONObject gives null and this line
                                    // throws a NullPointerException. The catch below routes it to
                                    // onError and faceimg[0] stays empty.
                                    faceimg[0] = new JSONObject(result).optJSONObject("data").optString("faceImg");

                                } catch (Exception e) {
                                    // Parse failures and rejected codes both go through onError,
                                    // so they end the same way as transport errors.
                                    onError(e);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }
                        });
                return faceimg[0];

            }

            @Override
            public void f(String str) {
                if (callBack != null)
                    callBack.doNext(str);
            }
        });
    }

    /**
     * 保存用户头像
     */
    public static void saveUserFace(final LifecycleProvider lifecycleProvider, final Context mContext, final String faceImg, final ChatUtils.CallBack<Boolean> callBack) {
        // With no logged-in user, false is reported right away and no request is made.
        final JyUser jyUser = EyuApplication.I.getJyUser();
        if (null == jyUser) {
            if (callBack != null)
                callBack.doNext(false);
            return;
        }
        FlowableCreator.create(lifecycleProvider, mContext, new FlowableCreator.OnWork<Boolean>() {
            @Override
            public Boolean b() {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("userId", jyUser.getPersonid());
                dataMap.put("platformCode", jyUser.getLoginPlatformCode());
                dataMap.put("faceImg", faceImg);
                // Stays false unless the reply is parsed and its code is 0.
                final boolean[] flag = {false};

                HttpApi.Instanse().getRegisterService(HttpActions.OPENGATE_FILE_CENTER).saveUserFace(dataMap)
                        .subscribe(new BaseSubscriber<ResponseBody>() {

                            @Override
                            public void doOnNext(ResponseBody resultModel) {

                                try {
                                    String result = resultModel.string();
                                    // Unlike getUserFace, the default here is -1, so a reply with
                                    // no "code" field counts as a failure and the result stays
                                    // false.
                                    int code = new JSONObject(result).optInt("code",-1);
                                    if (code != 0)
                                        throw new Exception();
                                    flag[0] = true;
                                } catch (Exception e) {
                                    onError(e);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }
                        });
                return flag[0];

            }

            @Override
            public void f(Boolean bool) {
                if (callBack != null)
                    callBack.doNext(bool);
            }
        });
    }


    /**
     * Receives a map from String keys to Long values when a query ends.
     */
    public interface OnQueryMsgTimeListener {
        void onEnd(Map<String, Long> map);
    }

}
