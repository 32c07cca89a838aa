package net.cylalix.app.eyu.tim.timApp.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class NewMessageListBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String msgId;
    private int topAppMsgType;
    private String messageContent;
    public long createTime;
    private boolean isRead;

    public NewMessageListBean() {
    }

    public NewMessageListBean(String msgId, int topAppMsgType, String messageContent, long createTime, boolean isRead) {
        this.msgId = msgId;
        this.topAppMsgType = topAppMsgType;
        this.messageContent = messageContent;
        this.createTime = createTime;
        this.isRead = isRead;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getTopAppMsgType() {
        return this.topAppMsgType;
    }

    public void setTopAppMsgType(int topAppMsgType) {
        this.topAppMsgType = topAppMsgType;
    }

    public String getMessageContent() {
        return this.messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
