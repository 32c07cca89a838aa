package net.cylalix.app.eyu.tim.timApp.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupDetailInfo;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.CommonGroupBeanDao;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.utils.lib_mgson.MGson;
import net.cylalix.edu.common.util.EmptyUtils;

/**
 * Group helpers of the chat screens: the group as stored on this device (CommonGroupBean, with its
 * members as JSON), filled from the IM when it is not stored yet, and dissolving a group.
 */
public class DiscussRelativeInterfaceUtils {
    private static DiscussRelativeInterfaceUtils instance;

    public static synchronized DiscussRelativeInterfaceUtils getInstance() {
        if (instance == null) {
            instance = new DiscussRelativeInterfaceUtils();
        }
        return instance;
    }

    /** The stored group; when none is stored, the group as the IM has it (then stored); else null. */
    public static void getCommonGroupBeanByGroupId(String groupId, ChatUtils.CallBack<CommonGroupBean> callBack) {
        CommonGroupBean bean = CommonGroupBean.getGroupBeanById(groupId, null);
        if (bean != null) {
            callBack.doNext(bean);
            return;
        }
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(groupId),
                new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.doNext(null);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfo> infos) {
                        callBack.doNext(saveGroup(infos.get(0)));
                    }
                });
    }

    /**
     * Stores what the IM says of a group (name, notification, custom fields as a JSON map in
     * customStr), keeping the stored members and do-not-disturb flag.
     */
    public static CommonGroupBean saveGroup(TIMGroupDetailInfo info) {
        CommonGroupBeanDao dao = DbManager.getDaoSession(EyuApplication.I).getCommonGroupBeanDao();
        CommonGroupBean bean = CommonGroupBean.getGroupBeanById(info.getGroupId(), dao);
        if (bean == null) {
            bean = new CommonGroupBean();
            bean.setGroupId(info.getGroupId());
            bean.setMsgIdentifier(info.getGroupId());
        }
        bean.setGroupName(info.getGroupName());
        bean.setAnnouncement(info.getGroupNotification());
        Map<String, String> custom = new HashMap<>();
        for (Map.Entry<String, byte[]> e : info.getCustom().entrySet()) {
            custom.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
        }
        bean.customStr = MGson.newGson().toJson(custom);
        dao.insertOrReplace(bean);
        return bean;
    }

    /** The members stored with the group (none when it or they are not stored), on this thread. */
    public void getGroupMembersForLocale(Context context, String groupId, ChatUtils.CallBack<List<Contact>> callBack) {
        CommonGroupBean bean = CommonGroupBean.getGroupBeanById(groupId, DbManager.getDaoSession(context).getCommonGroupBeanDao());
        List<Contact> contacts = null;
        if (bean != null && !EmptyUtils.isEmpty(bean.getMemberList())) {
            contacts = MGson.newGson().fromJson(bean.getMemberList(), new TypeToken<List<Contact>>() {
            }.getType());
        }
        callBack.doNext(contacts == null ? new ArrayList<>() : contacts);
    }

    /**
     * Dissolves the group (its owner only) and forgets it on this device. callBack gets the outcome
     * on the main thread, unless the screen (provider) is destroyed first; a failure is toasted.
     */
    public void destroyGroup(Context context, LifecycleProvider<?> provider, String groupId, ChatUtils.CallBack<Boolean> callBack) {
        Flowable.<String>create(emitter -> TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                emitter.onNext(desc);
                emitter.onComplete();
            }

            @Override
            public void onSuccess() {
                DbManager.getDaoSession(EyuApplication.I).getCommonGroupBeanDao().deleteByKey(groupId);
                emitter.onNext("");
                emitter.onComplete();
            }
        }), BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(error -> {
                    if (!error.isEmpty()) {
                        ToastUtil.showToast(context, "解散群聊失败：" + error);
                    }
                    callBack.doNext(error.isEmpty());
                });
    }
}
