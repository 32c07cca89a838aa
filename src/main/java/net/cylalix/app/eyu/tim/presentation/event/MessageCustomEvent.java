/*
 * Assembles a group's member list from three sources: the IM gives the member ids, the platform's
 * user-info service says who each member is, and the IM-relation banned list sets memberDefined1.
 * The steps run as one Flowable: the IM callback emits the ids, toContacts turns them into
 * Contacts with blocking requests and saves them, and the caller gets the list on the main thread.
 * The one-argument overload runs the same path and only adds a change event.
 */
package net.cylalix.app.eyu.tim.presentation.event;

import com.tencent.imsdk.TIMGroupDetailInfo;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;
import net.cylalix.app.eyu.tim.timApp.model.GroupChatBannedBean;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.tim.timApp.utils.DiscussRelativeInterfaceUtils;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.lib_mgson.MGson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a group's members: their IM ids (login platform code + person id) from the IM, who they
 * are from the platform's user info, and whether each may speak from the IM-relation mute list
 * (memberDefined1 "1" = muted). The result is stored with the group on this device.
 */
public class MessageCustomEvent {

    /** Refreshes the stored members, then posts EventMsg "group_member_change" (value groupId). */
    public static void getGroupMembers(String groupId) {
        // A failed fetch yields an empty list, so in that case nothing is posted.
        getGroupMembers(groupId, contacts -> {
            if (!contacts.isEmpty()) {
                EventBus.getDefault().post(new EventMsg(groupId, "group_member_change"));
            }
        });
    }

    /** The members on the main thread (none when the IM or the platform failed), stored first. */
    public static void getGroupMembers(String groupId, ChatUtils.CallBack<List<Contact>> callBack) {
        // Any error, whether from the IM or thrown in toContacts, reaches the subscribe's error
        // branch, which hands the caller an empty list instead.
        Flowable.<List<String>>create(emitter -> TIMGroupManager.getInstance().getGroupMembers(groupId,
                new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                        emitter.onError(new IllegalStateException(desc));
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberInfo> members) {
                        List<String> ids = new ArrayList<>();
                        for (TIMGroupMemberInfo member : members) {
                            ids.add(member.getUser());
                        }
                        emitter.onNext(ids);
                        emitter.onComplete();
                    }
                }), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .map(ids -> toContacts(groupId, ids))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::doNext, e -> callBack.doNext(new ArrayList<>()));
    }

    /**
     * Both platform requests use blockingFirst and wait for their answers. A user-info result
     * other than response_ok throws with the answer's desc.
     */
    private static List<Contact> toContacts(String groupId, List<String> ids) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        List<String> personIds = new ArrayList<>();
        for (String id : ids) {
            // An IM id is a six-character login platform code followed by the person id, so
            // "abcdef42" gives person id "42". An id shorter than six characters throws here and
            // fails the whole fetch.
            personIds.add(id.substring(6));
        }
        params.put("personids", personIds);
        JSONObject answer = new JSONObject(HttpApi.Instanse().getTimService(EyuApplication.I.getJyUser().getAamifUrl())
                .getUserInfoList(params).blockingFirst().string());
        if (!EyuApplication.I.getString(R.string.response_ok).equals(answer.optString("result"))) {
            throw new IllegalStateException(answer.optString("desc"));
        }
        Map<String, JSONObject> infos = new HashMap<>();
        JSONArray list = answer.optJSONArray("userinfolist");
        // Keyed by person id. If a person is listed twice, the later entry is kept.
        for (int i = 0; list != null && i < list.length(); i++) {
            infos.put(list.getJSONObject(i).optString("personid"), list.getJSONObject(i));
        }

        HashMap<String, Object> bannedParams = new HashMap<>();
        bannedParams.put("groupId", groupId);
        GroupChatBannedBean banned = HttpApi.Instanse().getTimService(HttpActions.IM_RELATION)
                .getMemberBannedList(bannedParams).blockingFirst();
        boolean speakList = "1".equals(banned.getData().getType());
        List<String> listed = banned.getData().getMemberList() == null ? new ArrayList<>() : banned.getData().getMemberList();

        List<Contact> contacts = new ArrayList<>();
        for (String id : ids) {
            JSONObject info = infos.get(id.substring(6));
            Contact contact = new Contact();
            contact.setPersonId(id.substring(6));
            contact.setLoginPlatformCode(id.substring(0, 6));
            // A member the platform did not return still appears, named by its person id, with an
            // empty type, platform code and organisation.
            contact.setName(info == null ? id.substring(6) : info.optString("name"));
            contact.setUserType(info == null ? "" : info.optString("usertype"));
            contact.setPlatformCode(info == null ? "" : info.optString("platformcode"));
            contact.setOrgname(info == null ? "" : info.optString("organame"));
            // With type "1", a listed member gets "0" and an unlisted one gets "1". With any other
            // type, a listed member gets "1". For example, with type "1" and "abcdef42" listed,
            // contains is true and equals speakList, so the result is "0". Matching is by full IM
            // id.
            contact.setMemberDefined1(listed.contains(id) != speakList ? "1" : "0");
            contacts.add(contact);
        }

        // The group info refresh is started but not awaited, and its errors are dropped. Only the
        // member list below is written before the method returns.
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(groupId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infos) {
                DiscussRelativeInterfaceUtils.saveGroup(infos.get(0));
            }
        });
        // Members are stored only when the group is already on the device; an unknown group gets
        // no row here.
        CommonGroupBean bean = CommonGroupBean.getGroupBeanById(groupId, null);
        if (bean != null) {
            bean.setMemberList(MGson.newGson().toJson(contacts));
            DbManager.getDaoSession(EyuApplication.I).getCommonGroupBeanDao().insertOrReplace(bean);
        }
        return contacts;
    }
}
