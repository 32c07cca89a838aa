package net.cylalix.app.eyu.tim.timApp.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CustomServerBean implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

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
}
