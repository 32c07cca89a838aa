package net.cylalix.app.eyu.tim.timApp.model;

import android.databinding.BaseObservable;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.entity.GuidanceExtraBean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One chat message as the chat lists show it. msgType: 1 text, 2 voice, 3 image, 4 file, 5 custom
 * (customType is the payload's "userAction"; content is the payload JSON), 6 tip, 8 history tip,
 * 9 set time, 10 video, 15 quote. time is in milliseconds.
 */
public class ChatMessage extends BaseObservable implements Serializable {
    /** state of a message that was sent. */
    public static final int SUCCESS = 12;

    private String msgId;
    private String peer;
    private boolean c2C;
    private boolean self;
    private int msgType;
    private int customType;
    private String content;
    private String tipText;
    private long time;
    private boolean hasTime;
    private boolean selected;
    private String path;
    private boolean voicePlaying;
    private boolean showQuoteAnimal;
    private String name;
    private String personId;
    private String loginPlatformCode;
    private int state = SUCCESS;
    private boolean isRead;
    private int imgDownloadState;
    private int duration;
    private String fileName;
    private long fileSize;
    private String fileExt;
    /** Set on the first of messages forwarded as one chat record: the record's title. */
    private String tempForwardDesc;

    /** The summary line of a message: a custom message's as CustomMessage gives it, else its text. */
    public static String getSummary(ChatMessage message) {
        if (message.msgType == 5) {
            TIMMessage timMessage = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(message.content == null ? new byte[0] : message.content.getBytes());
            timMessage.addElement(elem);
            timMessage.setSender(message.loginPlatformCode + message.personId);
            return new CustomMessage(timMessage).getSummary();
        }
        return message.content;
    }

    /** A message a time stamp is shown above: the first one, or one over 5 minutes after prev. */
    public void setHasTime(ChatMessage prev) {
        hasTime = prev == null || time - prev.time > 5 * 60 * 1000L;
    }

    public boolean isHasTime() {
        return hasTime;
    }

    /** Text, pictures, files, videos, quotes, resources, app recommendations and chat records. */
    public boolean isSupportForward() {
        if (msgType == 5) {
            return customType == CustomMessage.TYPE_RESOURCE || customType == CustomMessage.TYPE_APP_RECOMMEND
                    || customType == CustomMessage.TYPE_MESSAGE_FORWARD;
        }
        return msgType == 1 || msgType == 3 || msgType == 4 || msgType == 10 || msgType == 15;
    }

    /** The file of a file message, or the resource of a resource message; else null. */
    public GuidanceExtraBean getExtraBean() {
        if (msgType == 4) {
            GuidanceExtraBean bean = new GuidanceExtraBean();
            bean.setResourceName(fileName);
            bean.setResourceSize(fileSize);
            bean.setResourceExt(fileExt);
            bean.setLocalPath(path);
            return bean;
        }
        String param = customType == CustomMessage.TYPE_RESOURCE ? actionParam() : null;
        return param == null ? null : CustomMessage.convertToGuidanceExtraBean(param);
    }

    public RecommendAppBean getRecommendAppBean() {
        String param = customType == CustomMessage.TYPE_APP_RECOMMEND ? actionParam() : null;
        return param == null ? null : new Gson().fromJson(param, RecommendAppBean.class);
    }

    /** The records of a chat-record message; empty when there are none or they don't parse. */
    public ArrayList<ChatForwardMsg> getForwardMsgList() {
        String param = customType == CustomMessage.TYPE_MESSAGE_FORWARD ? actionParam() : null;
        try {
            return param == null ? new ArrayList<>() : ChatForwardMsg.parseJsonList(param);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private String actionParam() {
        if (msgType != 5 || content == null) return null;
        try {
            return new JSONObject(content).optString("actionParam", null);
        } catch (Exception e) {
            return null;
        }
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /** The conversation's peer: the other person of a C2C chat, else the group id. */
    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public boolean getC2C() {
        return c2C;
    }

    public boolean isC2C() {
        return c2C;
    }

    public void setC2C(boolean c2C) {
        this.c2C = c2C;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isVoicePlaying() {
        return voicePlaying;
    }

    public void setVoicePlaying(boolean voicePlaying) {
        this.voicePlaying = voicePlaying;
        notifyPropertyChanged(BR.voicePlaying);
    }

    /** A voice message is read once it was played on this device (or when it is one's own). */
    public boolean isVoiceRead() {
        return self || VoiceMsgReadState.isVoiceRead(this);
    }

    public boolean isShowQuoteAnimal() {
        return showQuoteAnimal;
    }

    public void setShowQuoteAnimal(boolean showQuoteAnimal) {
        this.showQuoteAnimal = showQuoteAnimal;
        notifyPropertyChanged(BR.showQuoteAnimal);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getLoginPlatformCode() {
        return loginPlatformCode;
    }

    public void setLoginPlatformCode(String loginPlatformCode) {
        this.loginPlatformCode = loginPlatformCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        notifyPropertyChanged(BR.state);
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
        notifyPropertyChanged(BR.isRead);
    }

    public int getImgDownloadState() {
        return imgDownloadState;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getTempForwardDesc() {
        return tempForwardDesc;
    }

    public void setTempForwardDesc(String tempForwardDesc) {
        this.tempForwardDesc = tempForwardDesc;
    }
}
