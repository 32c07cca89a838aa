/*
 * Maps ClassMessageBean objects to rows of the SQLite table t_class_message through greenDAO,
 * using the String discussion id as the primary key. Four lists share one column order and must
 * stay in step: the Properties ordinals 0 to 31, the column list in createTable, the 1-based
 * statement slots filled by both bindValues methods, and the cursor indexes read by readKey and
 * both readEntity methods. Writing an entity goes through bindValues, where each column's slot is
 * its ordinal plus one. Reading goes through readEntity, where each column's cursor index is
 * offset plus its ordinal. The key methods all read discussionId.
 */
package net.cylalix.app.eyu.recast.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.cylalix.app.eyu.tim.timApp.model.ClassMessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The String type argument is the key type, so rows are found by discussionId text and not by the
 * SQLite rowid.
 */
public class ClassMessageBeanDao extends AbstractDao<ClassMessageBean, String> {

    /**
     * The same table name is also written as a literal inside createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "t_class_message";

    /** Properties of entity ClassMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * This is the only property flagged as primary key, which matches the PRIMARY KEY NOT NULL
         * column in createTable and the key methods at the end of the class.
         */
        public final static Property DiscussionId = new Property(0, String.class, "discussionId", true, "DISCUSSION_ID");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property Disturb = new Property(2, String.class, "disturb", false, "DISTURB");
        /**
         * A Java boolean stored as an INTEGER column. bindValues writes 1 or 0 and readEntity
         * turns any non-zero value back into true.
         */
        public final static Property Expand = new Property(3, boolean.class, "expand", false, "EXPAND");
        public final static Property Close = new Property(4, String.class, "close", false, "CLOSE");
        public final static Property VoicePath = new Property(5, String.class, "voicePath", false, "VOICE_PATH");
        /**
         * Properties with primitive types (boolean, int, long) map to NOT NULL INTEGER columns.
         * Properties with String type map to nullable TEXT columns.
         */
        public final static Property VoiceLength = new Property(6, long.class, "voiceLength", false, "VOICE_LENGTH");
        public final static Property ImageList = new Property(7, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
        public final static Property PublishId = new Property(9, String.class, "publishId", false, "PUBLISH_ID");
        public final static Property OwnerId = new Property(10, String.class, "ownerId", false, "OWNER_ID");
        public final static Property MemberNumber = new Property(11, int.class, "memberNumber", false, "MEMBER_NUMBER");
        public final static Property LookNumber = new Property(12, int.class, "lookNumber", false, "LOOK_NUMBER");
        public final static Property ReadNumber = new Property(13, int.class, "readNumber", false, "READ_NUMBER");
        public final static Property MessageCount = new Property(14, long.class, "messageCount", false, "MESSAGE_COUNT");
        public final static Property PublishName = new Property(15, String.class, "publishName", false, "PUBLISH_NAME");
        public final static Property ClassId = new Property(16, String.class, "classId", false, "CLASS_ID");
        public final static Property IsOpenDiscussion = new Property(17, String.class, "isOpenDiscussion", false, "IS_OPEN_DISCUSSION");
        public final static Property IsPause = new Property(18, String.class, "isPause", false, "IS_PAUSE");
        public final static Property ScheduledEndTime = new Property(19, String.class, "scheduledEndTime", false, "SCHEDULED_END_TIME");
        public final static Property DiscussionType = new Property(20, String.class, "discussionType", false, "DISCUSSION_TYPE");
        public final static Property MessageTime = new Property(21, long.class, "messageTime", false, "MESSAGE_TIME");
        public final static Property SchoolId = new Property(22, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property SchoolName = new Property(23, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property EduClass = new Property(24, String.class, "eduClass", false, "EDU_CLASS");
        public final static Property UnreadCount = new Property(25, long.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property LastMsg = new Property(26, String.class, "lastMsg", false, "LAST_MSG");
        public final static Property LastMsgId = new Property(27, long.class, "lastMsgId", false, "LAST_MSG_ID");
        public final static Property OfflineTime = new Property(28, long.class, "offlineTime", false, "OFFLINE_TIME");
        public final static Property MemberList = new Property(29, String.class, "memberList", false, "MEMBER_LIST");
        public final static Property Attachments = new Property(30, String.class, "attachments", false, "ATTACHMENTS");
        /**
         * This is the last ordinal, 31, so the table has 32 columns and bindValues fills slots 1
         * to 32.
         */
        public final static Property DelType = new Property(31, int.class, "delType", false, "DEL_TYPE");
    }


    /**
     * This constructor does not pass a session to the superclass.
     */
    public ClassMessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also passes the DaoSession to AbstractDao along with the config.
     */
    public ClassMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running createTable on a database that already has the table
        // leaves it as it is. Without the clause, SQLite rejects the CREATE because the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the ordinal order from Properties. Every primitive field is
        // declared NOT NULL because bindValues binds it on every call. The String columns accept
        // NULL because a null field leaves its slot unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"t_class_message\" (" +
                "\"DISCUSSION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: discussionId
                "\"SUBJECT\" TEXT," + // 1: subject
                "\"DISTURB\" TEXT," + // 2: disturb
                "\"EXPAND\" INTEGER NOT NULL ," + // 3: expand
                "\"CLOSE\" TEXT," + // 4: close
                "\"VOICE_PATH\" TEXT," + // 5: voicePath
                "\"VOICE_LENGTH\" INTEGER NOT NULL ," + // 6: voiceLength
                "\"IMAGE_LIST\" TEXT," + // 7: imageList
                "\"TIME\" INTEGER NOT NULL ," + // 8: time
                "\"PUBLISH_ID\" TEXT," + // 9: publishId
                "\"OWNER_ID\" TEXT," + // 10: ownerId
                "\"MEMBER_NUMBER\" INTEGER NOT NULL ," + // 11: memberNumber
                "\"LOOK_NUMBER\" INTEGER NOT NULL ," + // 12: lookNumber
                "\"READ_NUMBER\" INTEGER NOT NULL ," + // 13: readNumber
                "\"MESSAGE_COUNT\" INTEGER NOT NULL ," + // 14: messageCount
                "\"PUBLISH_NAME\" TEXT," + // 15: publishName
                "\"CLASS_ID\" TEXT," + // 16: classId
                "\"IS_OPEN_DISCUSSION\" TEXT," + // 17: isOpenDiscussion
                "\"IS_PAUSE\" TEXT," + // 18: isPause
                "\"SCHEDULED_END_TIME\" TEXT," + // 19: scheduledEndTime
                "\"DISCUSSION_TYPE\" TEXT," + // 20: discussionType
                "\"MESSAGE_TIME\" INTEGER NOT NULL ," + // 21: messageTime
                "\"SCHOOL_ID\" TEXT," + // 22: schoolId
                "\"SCHOOL_NAME\" TEXT," + // 23: schoolName
                "\"EDU_CLASS\" TEXT," + // 24: eduClass
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 25: unreadCount
                "\"LAST_MSG\" TEXT," + // 26: lastMsg
                "\"LAST_MSG_ID\" INTEGER NOT NULL ," + // 27: lastMsgId
                "\"OFFLINE_TIME\" INTEGER NOT NULL ," + // 28: offlineTime
                "\"MEMBER_LIST\" TEXT," + // 29: memberList
                "\"ATTACHMENTS\" TEXT," + // 30: attachments
                "\"DEL_TYPE\" INTEGER NOT NULL );"); // 31: delType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS clause stops SQLite from raising an error when the table is missing.
        // Without it, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_class_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassMessageBean entity) {
        // Clearing first sets every slot to NULL. Any slot skipped below for a null String is
        // therefore bound as NULL and does not keep a value bound earlier on the same statement.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL. The table declares DISCUSSION_ID NOT NULL, so SQLite
        // rejects writing such a row.
        String discussionId = entity.getDiscussionId();
        if (discussionId != null) {
            stmt.bindString(1, discussionId);
        }
 
        // String fields follow one pattern: bind only when non-null, otherwise leave the cleared
        // NULL. That NULL is what readEntity turns back into a null field.
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        String disturb = entity.getDisturb();
        if (disturb != null) {
            stmt.bindString(3, disturb);
        }
        // The boolean becomes 1L or 0L because the column is INTEGER. readEntity maps it back with
        // getShort != 0, so true becomes 1 and then true again.
        stmt.bindLong(4, entity.getExpand() ? 1L: 0L);
 
        String close = entity.getClose();
        if (close != null) {
            stmt.bindString(5, close);
        }
 
        String voicePath = entity.getVoicePath();
        if (voicePath != null) {
            stmt.bindString(6, voicePath);
        }
        // Primitive long fields are bound on every call with no null check, which matches the NOT
        // NULL column in the schema.
        stmt.bindLong(7, entity.getVoiceLength());
 
        String imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(8, imageList);
        }
        stmt.bindLong(9, entity.getTime());
 
        String publishId = entity.getPublishId();
        if (publishId != null) {
            stmt.bindString(10, publishId);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(11, ownerId);
        }
        // These three int fields are widened to long by bindLong. readEntity reads them back with
        // getInt, so values within the int range round-trip unchanged.
        stmt.bindLong(12, entity.getMemberNumber());
        stmt.bindLong(13, entity.getLookNumber());
        stmt.bindLong(14, entity.getReadNumber());
        stmt.bindLong(15, entity.getMessageCount());
 
        String publishName = entity.getPublishName();
        if (publishName != null) {
            stmt.bindString(16, publishName);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(17, classId);
        }
 
        String isOpenDiscussion = entity.getIsOpenDiscussion();
        if (isOpenDiscussion != null) {
            stmt.bindString(18, isOpenDiscussion);
        }
 
        String isPause = entity.getIsPause();
        if (isPause != null) {
            stmt.bindString(19, isPause);
        }
 
        String scheduledEndTime = entity.getScheduledEndTime();
        if (scheduledEndTime != null) {
            stmt.bindString(20, scheduledEndTime);
        }
 
        String discussionType = entity.getDiscussionType();
        if (discussionType != null) {
            stmt.bindString(21, discussionType);
        }
        // The slot number is the ordinal plus one. MessageTime has ordinal 21, so it goes to slot
        // 22, and readEntity reads it back at offset + 21.
        stmt.bindLong(22, entity.getMessageTime());
 
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(23, schoolId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(24, schoolName);
        }
 
        String eduClass = entity.getEduClass();
        if (eduClass != null) {
            stmt.bindString(25, eduClass);
        }
        stmt.bindLong(26, entity.getUnreadCount());
 
        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            stmt.bindString(27, lastMsg);
        }
        stmt.bindLong(28, entity.getLastMsgId());
        stmt.bindLong(29, entity.getOfflineTime());
 
        String memberList = entity.getMemberList();
        if (memberList != null) {
            stmt.bindString(30, memberList);
        }
 
        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(31, attachments);
        }
        // Slot 32 is the last one and matches DelType at ordinal 31. Adding a column means adding
        // a slot here, in the SQLiteStatement version and in the readers.
        stmt.bindLong(32, entity.getDelType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassMessageBean entity) {
        // Clearing here has the same purpose as in the other bindValues: null String fields must
        // end up NULL and not keep an earlier binding.
        stmt.clearBindings();
 
        String discussionId = entity.getDiscussionId();
        if (discussionId != null) {
            stmt.bindString(1, discussionId);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        String disturb = entity.getDisturb();
        if (disturb != null) {
            stmt.bindString(3, disturb);
        }
        // The boolean-to-integer conversion uses the same 1L/0L encoding as the other bindValues,
        // so both write paths store identical rows.
        stmt.bindLong(4, entity.getExpand() ? 1L: 0L);
 
        String close = entity.getClose();
        if (close != null) {
            stmt.bindString(5, close);
        }
 
        String voicePath = entity.getVoicePath();
        if (voicePath != null) {
            stmt.bindString(6, voicePath);
        }
        stmt.bindLong(7, entity.getVoiceLength());
 
        String imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(8, imageList);
        }
        stmt.bindLong(9, entity.getTime());
 
        String publishId = entity.getPublishId();
        if (publishId != null) {
            stmt.bindString(10, publishId);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(11, ownerId);
        }
        stmt.bindLong(12, entity.getMemberNumber());
        stmt.bindLong(13, entity.getLookNumber());
        stmt.bindLong(14, entity.getReadNumber());
        stmt.bindLong(15, entity.getMessageCount());
 
        String publishName = entity.getPublishName();
        if (publishName != null) {
            stmt.bindString(16, publishName);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(17, classId);
        }
 
        String isOpenDiscussion = entity.getIsOpenDiscussion();
        if (isOpenDiscussion != null) {
            stmt.bindString(18, isOpenDiscussion);
        }
 
        String isPause = entity.getIsPause();
        if (isPause != null) {
            stmt.bindString(19, isPause);
        }
 
        String scheduledEndTime = entity.getScheduledEndTime();
        if (scheduledEndTime != null) {
            stmt.bindString(20, scheduledEndTime);
        }
 
        String discussionType = entity.getDiscussionType();
        if (discussionType != null) {
            stmt.bindString(21, discussionType);
        }
        stmt.bindLong(22, entity.getMessageTime());
 
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(23, schoolId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(24, schoolName);
        }
 
        String eduClass = entity.getEduClass();
        if (eduClass != null) {
            stmt.bindString(25, eduClass);
        }
        stmt.bindLong(26, entity.getUnreadCount());
 
        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            stmt.bindString(27, lastMsg);
        }
        stmt.bindLong(28, entity.getLastMsgId());
        stmt.bindLong(29, entity.getOfflineTime());
 
        String memberList = entity.getMemberList();
        if (memberList != null) {
            stmt.bindString(30, memberList);
        }
 
        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(31, attachments);
        }
        // This is the final slot, as in the other method. The two methods must end on the same
        // slot count, 32.
        stmt.bindLong(32, entity.getDelType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClassMessageBean readEntity(Cursor cursor, int offset) {
        // Values are passed to the constructor by position in ordinal order, so the argument order
        // has to follow the constructor's parameter order. A TEXT column that is NULL becomes
        // null. Primitive columns are read directly, so with offset 0, messageTime comes from
        // index 21.
        ClassMessageBean entity = new ClassMessageBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // discussionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // disturb
            cursor.getShort(offset + 3) != 0, // expand
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // close
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // voicePath
            cursor.getLong(offset + 6), // voiceLength
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageList
            cursor.getLong(offset + 8), // time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // publishId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ownerId
            cursor.getInt(offset + 11), // memberNumber
            cursor.getInt(offset + 12), // lookNumber
            cursor.getInt(offset + 13), // readNumber
            cursor.getLong(offset + 14), // messageCount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // publishName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // classId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // isOpenDiscussion
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // isPause
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // scheduledEndTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // discussionType
            cursor.getLong(offset + 21), // messageTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // schoolId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // schoolName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // eduClass
            cursor.getLong(offset + 25), // unreadCount
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // lastMsg
            cursor.getLong(offset + 27), // lastMsgId
            cursor.getLong(offset + 28), // offlineTime
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // memberList
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // attachments
            cursor.getInt(offset + 31) // delType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClassMessageBean entity, int offset) {
        // Even the primary key is reassigned, so after this call the instance holds exactly the
        // values of the row at this cursor position.
        entity.setDiscussionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisturb(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The boolean is decoded the same way as in the other reader, so both readers give the
        // same value for the same row.
        entity.setExpand(cursor.getShort(offset + 3) != 0);
        entity.setClose(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVoicePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVoiceLength(cursor.getLong(offset + 6));
        entity.setImageList(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        entity.setPublishId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOwnerId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMemberNumber(cursor.getInt(offset + 11));
        entity.setLookNumber(cursor.getInt(offset + 12));
        entity.setReadNumber(cursor.getInt(offset + 13));
        entity.setMessageCount(cursor.getLong(offset + 14));
        entity.setPublishName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setClassId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsOpenDiscussion(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsPause(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setScheduledEndTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDiscussionType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMessageTime(cursor.getLong(offset + 21));
        entity.setSchoolId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSchoolName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setEduClass(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUnreadCount(cursor.getLong(offset + 25));
        entity.setLastMsg(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLastMsgId(cursor.getLong(offset + 27));
        entity.setOfflineTime(cursor.getLong(offset + 28));
        entity.setMemberList(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setAttachments(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // This is the last cursor index, 31, which matches the final bind slot 32 in both
        // bindValues methods.
        entity.setDelType(cursor.getInt(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ClassMessageBean entity, long rowId) {
        return entity.getDiscussionId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ClassMessageBean entity) {
        if(entity != null) {
            return entity.getDiscussionId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ClassMessageBean entity) {
        return entity.getDiscussionId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
