package net.cylalix.app.eyu.tim.timApp.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.CustomServerBeanDao;
import net.cylalix.app.eyu.recast.http.OkhttpUtil;
import net.cylalix.app.eyu.tim.common.Constant;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.utils.HttpActions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One message of a customer-service conversation, kept in the local database (AppId null for the
 * default service), and the calls to the customer-service backend (HttpActions.HOST +
 * "/custom_server/"). Each call runs off the main thread, saves what it sent and got, and answers
 * its callback on the main thread. State: 0 sending, 1 sent, 2 failed.
 */
@Entity
public class CustomServerBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /** The service's side of the conversation. */
    public static final String SERVER_ID = "888888";
    /** The row holding a conversation's unread count; its id is this prefix and the appId. */
    public static final String UNREAD_ID = "unread_f80eb8c97a685559a337cca9a1fb0b29";
    /** msgType of the assistant's list of knowledge entries (content: question, items). */
    public static final int MSG_KNOWLEDGE_LIST = 10;
    /** msgType of the assistant's answer (content: question, title, answer, feedback -1 until given). */
    public static final int MSG_KNOWLEDGE_ANSWER = 11;
    /** msgType of an agent's request for a rating (content: stars, 0 until rated). */
    public static final int MSG_APPRAISE = 12;

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Id
    private String id;
    private String fromId;
    private String fromName;
    private String toId;
    private int type;
    private String appId;
    private int msgType;
    private int fromOrTo;
    private String content;
    private String model;
    private int state;
    private long createTime;
    private int width;
    private int height;
    private Long count;
    private boolean isRead;
    private String data;

    public CustomServerBean() {
    }

    public CustomServerBean(String id, String fromId, String fromName, String toId, int type, String appId, int msgType, int fromOrTo, String content, String model, int state, long createTime, int width, int height, Long count, boolean isRead, String data) {
        this.id = id;
        this.fromId = fromId;
        this.fromName = fromName;
        this.toId = toId;
        this.type = type;
        this.appId = appId;
        this.msgType = msgType;
        this.fromOrTo = fromOrTo;
        this.content = content;
        this.model = model;
        this.state = state;
        this.createTime = createTime;
        this.width = width;
        this.height = height;
        this.count = count;
        this.isRead = isRead;
        this.data = data;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromId() {
        return this.fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return this.fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToId() {
        return this.toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getFromOrTo() {
        return this.fromOrTo;
    }

    public void setFromOrTo(int fromOrTo) {
        this.fromOrTo = fromOrTo;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Long getCount() {
        return this.count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    private interface Work<T> {
        T run() throws Exception;
    }

    /** Runs work off the main thread and hands its value (null when it failed) to callBack on the main thread. */
    private static <T> void async(Work<T> work, ChatUtils.CallBack<T> callBack) {
        WORKER.execute(() -> {
            T value = null;
            try {
                value = work.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final T result = value;
            if (callBack != null) {
                MAIN.post(() -> callBack.doNext(result));
            }
        });
    }

    private static CustomServerBeanDao dao() {
        return DbManager.getDaoSession(EyuApplication.I).getCustomServerBeanDao();
    }

    private static String personId() {
        JyUser user = EyuApplication.I.getJyUser();
        return user == null ? "" : user.getPersonid();
    }

    private static String app(String appId) {
        return appId == null ? "" : appId;
    }

    /** POSTs the fields as JSON; the result object or array of a "000000" answer, else null. */
    private static Object post(String path, Map<String, Object> fields) throws Exception {
        fields.put("personId", personId());
        Request request = new Request.Builder().url(HttpActions.HOST + "/custom_server/" + path)
                .post(RequestBody.create(JSON_TYPE, new JSONObject(fields).toString())).build();
        try (Response response = OkhttpUtil.client().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONObject answer = new JSONObject(response.body().string());
            return "000000".equals(answer.optString("code")) ? answer.opt("result") : null;
        }
    }

    private static Map<String, Object> fields(CustomServerBean bean) {
        Map<String, Object> f = new HashMap<>();
        f.put("id", bean.getId());
        f.put("appId", app(bean.getAppId()));
        f.put("msgType", bean.getMsgType());
        f.put("content", bean.getContent());
        return f;
    }

    /** A message the service sent, as a row of the conversation. */
    private static CustomServerBean received(JSONObject o, String appId) {
        CustomServerBean bean = new CustomServerBean();
        bean.setId(o.optString("id"));
        bean.setFromId(SERVER_ID);
        bean.setFromName("客服");
        bean.setToId(personId());
        bean.setType(22);
        bean.setAppId(appId == null || appId.isEmpty() ? null : appId);
        bean.setMsgType(o.optInt("msgType"));
        bean.setFromOrTo(Constant.MsgWay.RECEIVE);
        bean.setContent(o.optString("content"));
        bean.setState(1);
        bean.setCreateTime(o.optLong("createTime", System.currentTimeMillis()));
        return bean;
    }

    /** Marks bean sent (1) or failed (2) and saves it. */
    private static void saveState(CustomServerBean bean, boolean sent) {
        bean.setState(sent ? 1 : 2);
        dao().insertOrReplace(bean);
    }

    /** The conversation's mode: "AUTO" (the assistant) or "MANUAL" (a person); "" when unknown. */
    public static void getChatModel(String appId, ChatUtils.CallBack<String> callBack) {
        async(() -> {
            Map<String, Object> f = new HashMap<>();
            f.put("appId", app(appId));
            JSONObject r = (JSONObject) post("model/get", f);
            return r == null ? "" : r.optString("model");
        }, callBack);
    }

    /**
     * Fetches what the service's people wrote since the last time, saves it, adds it to the unread
     * row and posts "custom_server_change".
     */
    public static void getLeaveMsgList(String appId) {
        async(() -> {
            Map<String, Object> f = new HashMap<>();
            f.put("appId", app(appId));
            JSONArray list = (JSONArray) post("message/list", f);
            if (list == null || list.length() == 0) {
                return false;
            }
            CustomServerBean last = null;
            for (int i = 0; i < list.length(); i++) {
                last = received(list.getJSONObject(i), appId);
                dao().insertOrReplace(last);
            }
            String unreadId = UNREAD_ID + app(appId);
            CustomServerBean unread = dao().load(unreadId);
            if (unread == null) {
                unread = new CustomServerBean();
                unread.setId(unreadId);
                unread.setAppId(last.getAppId());
                unread.setFromId(SERVER_ID);
                unread.setCount(0L);
            }
            unread.setCount((unread.getCount() == null ? 0 : unread.getCount()) + list.length());
            unread.setContent(last.getMsgType() == 2 ? "[图片]" : last.getContent());
            unread.setCreateTime(last.getCreateTime());
            unread.setIsRead(false);
            dao().insertOrReplace(unread);
            return true;
        }, changed -> {
            if (Boolean.TRUE.equals(changed)) {
                EventBus.getDefault().post(new EventMsg(null, "custom_server_change"));
            }
        });
    }

    /** The mode and the service's greeting, as [model, reply]; empty when it failed. */
    public static void getAutoReplyAndModel(Context context, String appId, ChatUtils.CallBack<List<String>> callBack) {
        async(() -> {
            Map<String, Object> f = new HashMap<>();
            f.put("appId", app(appId));
            JSONObject r = (JSONObject) post("auto-reply/get", f);
            List<String> list = new ArrayList<>();
            if (r != null) {
                list.add(r.optString("model"));
                list.add(r.optString("reply"));
            }
            return list;
        }, callBack);
    }

    /** Uploads a picture row's local file; its content becomes the file's address, state 2 if it failed. */
    public static void uploadFile(CustomServerBean bean, ChatUtils.CallBack<CustomServerBean> callBack) {
        async(() -> {
            upload(bean);
            return bean;
        }, callBack);
    }

    private static void upload(CustomServerBean bean) {
        String content = bean.getContent();
        if (content != null && (content.startsWith("http://") || content.startsWith("https://"))) {
            return;
        }
        String url = null;
        try {
            File file = new File(content);
            Request request = new Request.Builder()
                    .url(HttpActions.HOST + "/custom_server/file/upload?name=" + file.getName() + "&personId=" + personId())
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
            try (Response response = OkhttpUtil.client().newCall(request).execute()) {
                JSONObject answer = new JSONObject(response.body().string());
                if ("000000".equals(answer.optString("code"))) {
                    url = answer.getJSONObject("result").getString("url");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url == null) {
            saveState(bean, false);
        } else {
            bean.setContent(url);
            dao().insertOrReplace(bean);
        }
    }

    /** Sends a row to the service's people; state 1 when it arrived, 2 when not. */
    public static void sendMsg(CustomServerBean bean, ChatUtils.CallBack<CustomServerBean> callBack) {
        async(() -> {
            Object r = null;
            try {
                r = post("message/send", fields(bean));
            } finally {
                saveState(bean, r != null);
            }
            return bean;
        }, callBack);
    }

    /** Keeps a message for the service's people in the conversation, to be sent next. */
    public static void sendLeaveMsg(CustomServerBean bean, ChatUtils.CallBack<CustomServerBean> callBack) {
        async(() -> {
            dao().insertOrReplace(bean);
            return bean;
        }, callBack);
    }

    /** The sent row (key "send") and the reply (key "receive") of a call that saves both. */
    private static Map<String, CustomServerBean> exchange(CustomServerBean bean, String path, Map<String, Object> f) throws Exception {
        Map<String, CustomServerBean> map = new HashMap<>();
        JSONObject r = null;
        try {
            r = (JSONObject) post(path, f);
        } finally {
            saveState(bean, r != null);
            map.put("send", bean);
        }
        if (r != null) {
            CustomServerBean receive = received(r.getJSONObject("receive"), bean.getAppId());
            dao().insertOrReplace(receive);
            map.put("receive", receive);
        }
        return map;
    }

    /** Asks the assistant (a picture is uploaded first): the sent row and the assistant's reply. */
    public static void searchKnowledgeInfo(CustomServerBean bean, ChatUtils.CallBack<Map<String, CustomServerBean>> callBack) {
        async(() -> {
            if (bean.getMsgType() == 2) {
                upload(bean);
                if (bean.getState() == 2) {
                    Map<String, CustomServerBean> map = new HashMap<>();
                    map.put("send", bean);
                    return map;
                }
            }
            return exchange(bean, "knowledge/search", fields(bean));
        }, callBack);
    }

    /** Opens a knowledge entry the user tapped: the sent row and the entry's answer (or its sub-entries). */
    public static void showKnowledgeDetail(CustomServerBean bean, String knowledgeId, String source, boolean isLeaveNode,
                                           ChatUtils.CallBack<Map<String, CustomServerBean>> callBack) {
        async(() -> {
            Map<String, Object> f = fields(bean);
            f.put("knowledgeId", knowledgeId);
            f.put("source", source);
            f.put("leaf", isLeaveNode);
            return exchange(bean, "knowledge/detail", f);
        }, callBack);
    }

    /** A picture's size to show it at, at most maxPx on its longer side. */
    public static int[] getImageWidthOrHeightFromFile(int maxPx, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = Math.max(options.outWidth, 1);
        int h = Math.max(options.outHeight, 1);
        float scale = Math.min(1f, maxPx / (float) Math.max(w, h));
        return new int[]{Math.round(w * scale), Math.round(h * scale)};
    }

    /**
     * Tells the assistant whether an answer helped (1), did not (0) or missed the question (2); the
     * answer row keeps the feedback and the assistant's reply is saved. The reply, or null.
     */
    public static void feedback(Context context, int feedBack, String customMsgId, String appId, String keyBordContent,
                                ChatUtils.CallBack<CustomServerBean> callBack) {
        async(() -> {
            Map<String, Object> f = new HashMap<>();
            f.put("appId", app(appId));
            f.put("msgId", customMsgId);
            f.put("feedback", feedBack);
            f.put("question", keyBordContent);
            JSONObject r = (JSONObject) post("feedback", f);
            if (r == null) {
                return null;
            }
            CustomServerBean answer = dao().load(customMsgId);
            if (answer != null) {
                JSONObject content = new JSONObject(answer.getContent());
                content.put("feedback", feedBack);
                answer.setContent(content.toString());
                dao().insertOrReplace(answer);
            }
            CustomServerBean reply = received(r, appId);
            dao().insertOrReplace(reply);
            return reply;
        }, callBack);
    }

    /**
     * Switches the conversation to model ("AUTO" or "MANUAL"); bean is the user's request. The list
     * holds the request (state 1, or 2 when the service refused) and, when switched, the reply.
     */
    public static void changeModel(Context context, String model, String appId, CustomServerBean bean,
                                   ChatUtils.CallBack<List<CustomServerBean>> callBack) {
        async(() -> {
            bean.setFromId(personId());
            bean.setToId(SERVER_ID);
            bean.setType(22);
            bean.setAppId(appId == null || appId.isEmpty() ? null : appId);
            Map<String, Object> f = fields(bean);
            f.put("model", model);
            JSONObject r = null;
            try {
                r = (JSONObject) post("model/change", f);
            } finally {
                saveState(bean, r != null);
            }
            List<CustomServerBean> list = new ArrayList<>();
            list.add(bean);
            if (r != null) {
                CustomServerBean reply = received(r, appId);
                reply.setModel(model);
                dao().insertOrReplace(reply);
                list.add(reply);
            }
            return list;
        }, callBack);
    }

    /** Rates the service on its rating row (stars 1 to 5, per the percent satisfied); the row keeps the stars. */
    public static void submitComment(CustomServerBean bean, int stars, int per, ChatUtils.CallBack<CustomServerBean> callBack) {
        async(() -> {
            Map<String, Object> f = new HashMap<>();
            f.put("appId", app(bean.getAppId()));
            f.put("msgId", bean.getId());
            f.put("stars", stars);
            f.put("per", per);
            if (post("comment/submit", f) != null) {
                JSONObject content = new JSONObject();
                content.put("stars", stars);
                bean.setContent(content.toString());
                dao().insertOrReplace(bean);
            }
            return bean;
        }, callBack);
    }
}
