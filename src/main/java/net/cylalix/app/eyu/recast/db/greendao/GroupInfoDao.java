/*
 * Maps GroupInfo objects to rows of GROUP_INFO: eight text columns keyed by GROUP_ID. The base DAO
 * uses bindValues to fill insert and update statements, and readEntity and readKey to rebuild
 * objects from a cursor. It uses getKey, hasKey and updateKeyAfterInsert to handle the key, which
 * the caller supplies. Every column except the key accepts NULL. Each column appears in the same
 * order in four places: Property ordinal, createTable, bind index minus one and cursor offset. A
 * new column therefore has to be added to all four at the same position, and to both bindValues
 * overloads and both readEntity methods.
 */
package net.cylalix.app.eyu.recast.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.cylalix.app.eyu.ui.classinfo.bean.GroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_INFO".
 */
public class GroupInfoDao extends AbstractDao<GroupInfo, String> {

    public static final String TABLENAME = "GROUP_INFO";

    /**
     * Properties of entity GroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only GroupId carries the primary-key flag; its ordinal 0 is the offset that readKey
         * reads.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupIconLarge = new Property(2, String.class, "groupIconLarge", false, "GROUP_ICON_LARGE");
        public final static Property GroupIconMiddle = new Property(3, String.class, "groupIconMiddle", false, "GROUP_ICON_MIDDLE");
        public final static Property GroupIconSmall = new Property(4, String.class, "groupIconSmall", false, "GROUP_ICON_SMALL");
        public final static Property GroupMasterId = new Property(5, String.class, "groupMasterId", false, "GROUP_MASTER_ID");
        /**
         * These are typed String like the rest, so the DAO stores whatever text callers set and
         * does no conversion.
         */
        public final static Property ApplyLimit = new Property(6, String.class, "applyLimit", false, "APPLY_LIMIT");
        public final static Property IsVisible = new Property(7, String.class, "isVisible", false, "IS_VISIBLE");
    }


    public GroupInfoDao(DaoConfig config) {
        super(config);
    }
    
    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, an existing GROUP_INFO table makes this throw. The key is plain
        // TEXT, so SQLite never generates it, and a missing groupId fails NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO\" (" + //
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "\"GROUP_NAME\" TEXT," + // 1: groupName
                "\"GROUP_ICON_LARGE\" TEXT," + // 2: groupIconLarge
                "\"GROUP_ICON_MIDDLE\" TEXT," + // 3: groupIconMiddle
                "\"GROUP_ICON_SMALL\" TEXT," + // 4: groupIconSmall
                "\"GROUP_MASTER_ID\" TEXT," + // 5: groupMasterId
                "\"APPLY_LIMIT\" TEXT," + // 6: applyLimit
                "\"IS_VISIBLE\" TEXT);"); // 7: isVisible
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        // Bindings persist on a reused statement. Clearing first makes each null field below reach
        // the row as NULL rather than as the previous group's value.
        stmt.clearBindings();
         
        String groupId = entity.getGroupId();
        if (groupId != null) {
            // Bind indexes are one-based: ordinal 0 groupId goes to index 1, and ordinal 7
            // isVisible goes to index 8.
            stmt.bindString(1, groupId);
        }
         
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
         
        String groupIconLarge = entity.getGroupIconLarge();
        if (groupIconLarge != null) {
            stmt.bindString(3, groupIconLarge);
        }
         
        String groupIconMiddle = entity.getGroupIconMiddle();
        if (groupIconMiddle != null) {
            stmt.bindString(4, groupIconMiddle);
        }
         
        String groupIconSmall = entity.getGroupIconSmall();
        if (groupIconSmall != null) {
            stmt.bindString(5, groupIconSmall);
        }
         
        String groupMasterId = entity.getGroupMasterId();
        if (groupMasterId != null) {
            stmt.bindString(6, groupMasterId);
        }
         
        String applyLimit = entity.getApplyLimit();
        if (applyLimit != null) {
            stmt.bindString(7, applyLimit);
        }
         
        String isVisible = entity.getIsVisible();
        if (isVisible != null) {
            stmt.bindString(8, isVisible);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        // This binds the same values as the DatabaseStatement overload, for the platform statement
        // type; the two bodies must change together.
        stmt.clearBindings();
         
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
         
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
         
        String groupIconLarge = entity.getGroupIconLarge();
        if (groupIconLarge != null) {
            stmt.bindString(3, groupIconLarge);
        }
         
        String groupIconMiddle = entity.getGroupIconMiddle();
        if (groupIconMiddle != null) {
            stmt.bindString(4, groupIconMiddle);
        }
         
        String groupIconSmall = entity.getGroupIconSmall();
        if (groupIconSmall != null) {
            stmt.bindString(5, groupIconSmall);
        }
         
        String groupMasterId = entity.getGroupMasterId();
        if (groupMasterId != null) {
            stmt.bindString(6, groupMasterId);
        }
         
        String applyLimit = entity.getApplyLimit();
        if (applyLimit != null) {
            stmt.bindString(7, applyLimit);
        }
         
        String isVisible = entity.getIsVisible();
        if (isVisible != null) {
            stmt.bindString(8, isVisible);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the key column holds NULL. offset lets this entity's columns start
        // anywhere in a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must match the column
        // order. For example, with offset 0, GROUP_MASTER_ID is read from column 5 and passed as
        // the sixth argument.
        GroupInfo entity = new GroupInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupIconLarge
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupIconMiddle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupIconSmall
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupMasterId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // applyLimit
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // isVisible
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        // Overwrites every field of an existing object, setting null for NULL columns, so no
        // earlier value survives the refresh.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupIconLarge(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupIconMiddle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupIconSmall(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupMasterId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApplyLimit(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsVisible(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(GroupInfo entity, long rowId) {
        // rowId is ignored; the text key already on the entity is returned unchanged.
        return entity.getGroupId();
    }
    
    @Override
    public String getKey(GroupInfo entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupInfo entity) {
        // There is no null check here, so a null entity throws. A group whose id is null counts as
        // having no key.
        return entity.getGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
