package net.cylalix.app.eyu.tim.timApp.model;

import android.databinding.BaseObservable;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One record of a forwarded chat record: who sent what and when (msgTime in milliseconds).
 * msgType: 1 text, 2 image, 3 file, 7 video, 888666899 app recommendation, 888666900 quote,
 * 888666901 a nested chat record. msgEntity holds the parsed content: a String for text and quote,
 * ForwardImage, ForwardFile, ForwardVideo, RecommendAppBean, or the nested records as an ArrayList;
 * msgEntityJson is its JSON as it came.
 */
public class ChatForwardMsg implements Serializable {
    public int msgType;
    public String senderId;
    public String senderName;
    public String senderLoginPlatformCode;
    public String desc;
    public String msgEntityJson;
    public long msgTime;
    public Object msgEntity;
    public boolean showHead = true;
    public boolean isLast;
    public boolean showBottomLine;
    public boolean showTopTime = true;

    /**
     * The records of a JSON array: [{"msgType", "senderId", "senderName", "senderLoginPlatformCode",
     * "desc", "msgTime", "msgEntity"}, ...].
     */
    public static ArrayList<ChatForwardMsg> parseJsonList(String json) throws JSONException {
        ArrayList<ChatForwardMsg> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ChatForwardMsg msg = new ChatForwardMsg();
            msg.msgType = obj.optInt("msgType");
            msg.senderId = obj.optString("senderId");
            msg.senderName = obj.optString("senderName");
            msg.senderLoginPlatformCode = obj.optString("senderLoginPlatformCode");
            msg.desc = obj.optString("desc");
            msg.msgTime = obj.optLong("msgTime");
            Object entity = obj.opt("msgEntity");
            msg.msgEntityJson = entity == null ? "" : entity.toString();
            switch (msg.msgType) {
                case 2:
                    msg.msgEntity = gson.fromJson(msg.msgEntityJson, ForwardImage.class);
                    break;
                case 3:
                    msg.msgEntity = gson.fromJson(msg.msgEntityJson, ForwardFile.class);
                    break;
                case 7:
                    msg.msgEntity = gson.fromJson(msg.msgEntityJson, ForwardVideo.class);
                    break;
                case CustomMessage.TYPE_APP_RECOMMEND:
                    msg.msgEntity = gson.fromJson(msg.msgEntityJson, RecommendAppBean.class);
                    break;
                case CustomMessage.TYPE_MESSAGE_FORWARD:
                    msg.msgEntity = parseJsonList(msg.msgEntityJson);
                    break;
                default:
                    msg.msgEntity = msg.msgEntityJson;
                    break;
            }
            list.add(msg);
        }
        return list;
    }

    /** After the record before: the date shows when the day changes, the head when the sender does too. */
    public void setShowHead(String prevSenderId, long prevTime) {
        showTopTime = !sameDay(prevTime, msgTime);
        showHead = showTopTime || senderId == null || !senderId.equals(prevSenderId);
    }

    /** A line under the record when the next one is on the same day (a new day has its date header). */
    public void setShowBottomLine(long nextTime) {
        showBottomLine = sameDay(msgTime, nextTime);
    }

    public void setLast() {
        isLast = true;
    }

    private static boolean sameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static class ForwardImage implements Serializable {
        public String originImageUrl;
    }

    public static class ForwardFile implements Serializable {
        public String fileType;
        public String fileName;
        public long fileSize;
        public String fileUrl;

        public String getFilePath() {
            return fileUrl;
        }
    }

    public static class ForwardVideo extends BaseObservable implements Serializable {
        public int duration;
        public String snapshotUrl;
        public String videoUrl;

        public String getFilePath() {
            return videoUrl;
        }
    }
}
