/*
 * Holds one class discussion as a greenDAO entity in table t_class_message, keyed by discussionId.
 * It carries the discussion's text, voice and image details, its counters, its class and school,
 * and its last-message and unread state. Each field has a plain getter and setter, and there is no
 * logic of its own. ConversationListBean loads a row by a group conversation's peer; a hit marks
 * that conversation as a discussion and names it by subject.
 */
package net.cylalix.app.eyu.tim.timApp.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "t_class_message")
public class ClassMessageBean implements java.io.Serializable {
    /**
     * Fixed at 1 so Java serialization does not compute a UID from the class shape; adding or
     * removing fields keeps older serialized instances readable, with missing fields left at their
     * defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * String primary key: load returns null for an id not stored, and insertOrReplace overwrites
     * the row with an equal id.
     */
    @Id
    private String discussionId;
    private String subject;
    /**
     * disturb, close, isOpenDiscussion and isPause hold text, not booleans; a row built with the
     * no-argument constructor has null in each of them.
     */
    private String disturb;
    private boolean expand;
    private String close;
    private String voicePath;
    private long voiceLength;
    /**
     * imageList, memberList and attachments are each a single String column; this class never
     * parses them, so any structure inside comes from the code that sets them.
     */
    private String imageList;
    /**
     * time, messageTime and offlineTime are longs while scheduledEndTime is a String, so the end
     * time cannot be compared with the others without parsing it first.
     */
    private long time;
    private String publishId;
    private String ownerId;
    /**
     * memberNumber, lookNumber and readNumber are ints while messageCount and unreadCount are
     * longs, so copying a count from the second group into the first needs a cast.
     */
    private int memberNumber;
    private int lookNumber;
    private int readNumber;
    private long messageCount;
    private String publishName;
    private String classId;
    private String isOpenDiscussion;
    private String isPause;
    private String scheduledEndTime;
    private String discussionType;
    private long messageTime;
    private String schoolId;
    private String schoolName;
    private String eduClass;
    private long unreadCount;
    private String lastMsg;
    private long lastMsgId;
    private long offlineTime;
    private String memberList;
    private String attachments;
    /**
     * delType is an int that starts at 0 for a new row; this class fixes no meaning for its other
     * values.
     */
    private int delType;

    /**
     * Leaves every field at its Java default: null Strings, false expand and zero numbers.
     * discussionId is therefore null until it is set, and such a row has no key.
     */
    public ClassMessageBean() {
    }

    /**
     * Assigns all 32 columns by position. Twenty of the parameters are Strings and seven are
     * longs, so two swapped arguments of the same type compile and silently land in the wrong
     * columns.
     */
    public ClassMessageBean(String discussionId, String subject, String disturb, boolean expand, String close, String voicePath, long voiceLength, String imageList, long time, String publishId, String ownerId, int memberNumber, int lookNumber, int readNumber, long messageCount, String publishName, String classId, String isOpenDiscussion, String isPause, String scheduledEndTime, String discussionType, long messageTime, String schoolId, String schoolName, String eduClass, long unreadCount, String lastMsg, long lastMsgId, long offlineTime, String memberList, String attachments, int delType) {
        this.discussionId = discussionId;
        this.subject = subject;
        this.disturb = disturb;
        this.expand = expand;
        this.close = close;
        this.voicePath = voicePath;
        this.voiceLength = voiceLength;
        this.imageList = imageList;
        this.time = time;
        this.publishId = publishId;
        this.ownerId = ownerId;
        this.memberNumber = memberNumber;
        this.lookNumber = lookNumber;
        this.readNumber = readNumber;
        this.messageCount = messageCount;
        this.publishName = publishName;
        this.classId = classId;
        this.isOpenDiscussion = isOpenDiscussion;
        this.isPause = isPause;
        this.scheduledEndTime = scheduledEndTime;
        this.discussionType = discussionType;
        this.messageTime = messageTime;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.eduClass = eduClass;
        this.unreadCount = unreadCount;
        this.lastMsg = lastMsg;
        this.lastMsgId = lastMsgId;
        this.offlineTime = offlineTime;
        this.memberList = memberList;
        this.attachments = attachments;
        this.delType = delType;
    }

    public String getDiscussionId() {
        return this.discussionId;
    }

    /**
     * Changing the id changes the row's key: saving afterwards writes under the new id and leaves
     * any row stored under the old one untouched.
     */
    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }

    /**
     * ConversationListBean shows this as the name of a group conversation that matches this row.
     */
    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDisturb() {
        return this.disturb;
    }

    public void setDisturb(String disturb) {
        this.disturb = disturb;
    }

    /**
     * Returns the boolean primitive but is named getExpand, not isExpand.
     */
    public boolean getExpand() {
        return this.expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getClose() {
        return this.close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getVoicePath() {
        return this.voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public long getVoiceLength() {
        return this.voiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getImageList() {
        return this.imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPublishId() {
        return this.publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getMemberNumber() {
        return this.memberNumber;
    }

    public void setMemberNumber(int memberNumber) {
        this.memberNumber = memberNumber;
    }

    public int getLookNumber() {
        return this.lookNumber;
    }

    public void setLookNumber(int lookNumber) {
        this.lookNumber = lookNumber;
    }

    public int getReadNumber() {
        return this.readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public long getMessageCount() {
        return this.messageCount;
    }

    public void setMessageCount(long messageCount) {
        this.messageCount = messageCount;
    }

    public String getPublishName() {
        return this.publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getIsOpenDiscussion() {
        return this.isOpenDiscussion;
    }

    public void setIsOpenDiscussion(String isOpenDiscussion) {
        this.isOpenDiscussion = isOpenDiscussion;
    }

    public String getIsPause() {
        return this.isPause;
    }

    public void setIsPause(String isPause) {
        this.isPause = isPause;
    }

    public String getScheduledEndTime() {
        return this.scheduledEndTime;
    }

    public void setScheduledEndTime(String scheduledEndTime) {
        this.scheduledEndTime = scheduledEndTime;
    }

    public String getDiscussionType() {
        return this.discussionType;
    }

    public void setDiscussionType(String discussionType) {
        this.discussionType = discussionType;
    }

    public long getMessageTime() {
        return this.messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public String getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getEduClass() {
        return this.eduClass;
    }

    public void setEduClass(String eduClass) {
        this.eduClass = eduClass;
    }

    /**
     * Nothing in this class counts unread messages; the value changes only through this setter or
     * the full constructor.
     */
    public long getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLastMsg() {
        return this.lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public long getLastMsgId() {
        return this.lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public long getOfflineTime() {
        return this.offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getMemberList() {
        return this.memberList;
    }

    public void setMemberList(String memberList) {
        this.memberList = memberList;
    }

    public String getAttachments() {
        return this.attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public int getDelType() {
        return this.delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }
}
