package net.cylalix.app.eyu.tim.timApp.model;

import net.cylalix.app.eyu.recast.db.greendao.NewMessageListBeanDao;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class NewMessageListBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String msgId;
    private int topAppMsgType;
    private String messageContent;
    public long createTime;
    private boolean isRead;

    /** Shown time header: set by {@link #setHasTime(NewMessageListBean)}, not stored. */
    @Transient
    public boolean hasTime;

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

    /**
     * A message shows its time when it is the first one or when it comes more than five minutes
     * after the previous one.
     */
    public void setHasTime(NewMessageListBean previous) {
        hasTime = previous == null || createTime - previous.createTime > 5 * 60 * 1000L;
    }

    /** Deletes the message from the local table; the callback gets whether it was deleted. */
    public static void deleteMessage(NewMessageListBean bean, NewMessageListBeanDao dao, ChatUtils.CallBack<Boolean> callBack) {
        boolean done = bean != null && bean.getMsgId() != null;
        if (done) {
            dao.delete(bean);
        }
        callBack.doNext(done);
    }

    /** Marks the message read and stores it; the callback gets whether it was stored. */
    public static void setMessageRead(NewMessageListBean bean, NewMessageListBeanDao dao, ChatUtils.CallBack<Boolean> callBack) {
        boolean done = bean != null && bean.getMsgId() != null;
        if (done) {
            bean.setIsRead(true);
            dao.insertOrReplace(bean);
        }
        callBack.doNext(done);
    }
}
