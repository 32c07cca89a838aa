/*
 * Maps CommonGroupBean objects to COMMON_GROUP_BEAN rows for greenDAO, keyed by the
 * caller-supplied groupId string rather than an SQLite rowid. bindValues writes columns at 1-based
 * positions and readEntity reads them at 0-based offsets, both in Properties ordinal order, so
 * Properties, createTable and these methods must change together. The one boolean, isDisturb, is
 * stored as INTEGER 0 or 1. memberList and customStr are stored as plain text and are not parsed
 * here.
 */
package net.cylalix.app.eyu.recast.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMON_GROUP_BEAN".
 */
public class CommonGroupBeanDao extends AbstractDao<CommonGroupBean, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "COMMON_GROUP_BEAN";

    /**
     * Properties of entity CommonGroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a String in a TEXT PRIMARY KEY NOT NULL column, so each row needs its groupId
         * set before it is saved, and one groupId maps to one row.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property MsgIdentifier = new Property(1, String.class, "msgIdentifier", false, "MSG_IDENTIFIER");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Announcement = new Property(3, String.class, "announcement", false, "ANNOUNCEMENT");
        /**
         * Typed as primitive boolean, so the field has no null state and the column is never NULL.
         */
        public final static Property IsDisturb = new Property(4, boolean.class, "isDisturb", false, "IS_DISTURB");
        public final static Property MemberList = new Property(5, String.class, "memberList", false, "MEMBER_LIST");
        public final static Property CustomStr = new Property(6, String.class, "customStr", false, "CUSTOM_STR");
    }


    public CommonGroupBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CommonGroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_DISTURB is NOT NULL because bindValues binds it from a primitive on every write; the
        // text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_GROUP_BEAN\" (" + //
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "\"MSG_IDENTIFIER\" TEXT," + // 1: msgIdentifier
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"ANNOUNCEMENT\" TEXT," + // 3: announcement
                "\"IS_DISTURB\" INTEGER NOT NULL ," + // 4: isDisturb
                "\"MEMBER_LIST\" TEXT," + // 5: memberList
                "\"CUSTOM_STR\" TEXT);"); // 6: customStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_GROUP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonGroupBean entity) {
        // The statement is reused and null strings are skipped rather than bound, so clearing
        // keeps a previous group's values from leaking into NULL columns.
        stmt.clearBindings();
         
        String groupId = entity.getGroupId();
        // A null groupId leaves parameter 1 NULL, which the NOT NULL key column rejects, so the
        // write fails with a constraint error.
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
         
        String msgIdentifier = entity.getMsgIdentifier();
        if (msgIdentifier != null) {
            stmt.bindString(2, msgIdentifier);
        }
         
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
         
        String announcement = entity.getAnnouncement();
        if (announcement != null) {
            stmt.bindString(4, announcement);
        }
        // Bound on every call: true becomes 1 and false becomes 0, never NULL.
        stmt.bindLong(5, entity.getIsDisturb() ? 1L: 0L);
         
        String memberList = entity.getMemberList();
        if (memberList != null) {
            stmt.bindString(6, memberList);
        }
         
        String customStr = entity.getCustomStr();
        if (customStr != null) {
            stmt.bindString(7, customStr);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform SQLiteStatement; the positions
     * must stay identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonGroupBean entity) {
        stmt.clearBindings();
         
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
         
        String msgIdentifier = entity.getMsgIdentifier();
        if (msgIdentifier != null) {
            stmt.bindString(2, msgIdentifier);
        }
         
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
         
        String announcement = entity.getAnnouncement();
        if (announcement != null) {
            stmt.bindString(4, announcement);
        }
        stmt.bindLong(5, entity.getIsDisturb() ? 1L: 0L);
         
        String memberList = entity.getMemberList();
        if (memberList != null) {
            stmt.bindString(6, memberList);
        }
         
        String customStr = entity.getCustomStr();
        if (customStr != null) {
            stmt.bindString(7, customStr);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor row, so the key is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CommonGroupBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the CommonGroupBean constructor's order. Text columns pass through
        // isNull, so NULL becomes null rather than an empty string.
        CommonGroupBean entity = new CommonGroupBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgIdentifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // announcement
            cursor.getShort(offset + 4) != 0, // isDisturb
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // memberList
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // customStr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommonGroupBean entity, int offset) {
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMsgIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnnouncement(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getShort != 0 turns any nonzero stored value into true, not just 1.
        entity.setIsDisturb(cursor.getShort(offset + 4) != 0);
        entity.setMemberList(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(CommonGroupBean entity, long rowId) {
        // The rowId SQLite reports is ignored because the key is the text groupId. The entity is
        // left unchanged, and whatever groupId it holds is returned, e.g. "g1", whatever the rowid
        // is.
        return entity.getGroupId();
    }
    
    @Override
    public String getKey(CommonGroupBean entity) {
        if(entity != null) {
            // A null entity yields a null key instead of throwing.
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonGroupBean entity) {
        // Dereferences the entity, so a null argument throws. An entity counts as keyed once
        // groupId is non-null, even when it is empty.
        return entity.getGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
