/*
 * Maps GroupInviteConfirmBean objects to GROUP_INVITE_CONFIRM_BEAN. The table's only column is the
 * text key INVITE_ID, so a row records nothing beyond the presence of that id. The base DAO binds
 * the id into statements, reads it back from cursors and uses it as the key, so insert, load and
 * delete all act on that one value.
 */
package net.cylalix.app.eyu.recast.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.cylalix.app.eyu.tim.timApp.model.GroupInviteConfirmBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_INVITE_CONFIRM_BEAN".
 */
public class GroupInviteConfirmBeanDao extends AbstractDao<GroupInviteConfirmBean, String> {

    public static final String TABLENAME = "GROUP_INVITE_CONFIRM_BEAN";

    /**
     * Properties of entity GroupInviteConfirmBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The single property is both the only column and the primary key, at ordinal 0.
         */
        public final static Property InviteId = new Property(0, String.class, "inviteId", true, "INVITE_ID");
    }


    public GroupInviteConfirmBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GroupInviteConfirmBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each id can be stored once: a plain insert of an id that is already stored fails on the
        // primary key, and a null id fails NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INVITE_CONFIRM_BEAN\" (" + //
                "\"INVITE_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: inviteId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INVITE_CONFIRM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInviteConfirmBean entity) {
        // Clearing stops a previous entity's id from staying bound when this entity's id is null.
        stmt.clearBindings();
         
        String inviteId = entity.getInviteId();
        if (inviteId != null) {
            stmt.bindString(1, inviteId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInviteConfirmBean entity) {
        stmt.clearBindings();
         
        String inviteId = entity.getInviteId();
        if (inviteId != null) {
            stmt.bindString(1, inviteId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the whole row, so readKey and readEntity read the same column at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public GroupInviteConfirmBean readEntity(Cursor cursor, int offset) {
        GroupInviteConfirmBean entity = new GroupInviteConfirmBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // inviteId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupInviteConfirmBean entity, int offset) {
        entity.setInviteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(GroupInviteConfirmBean entity, long rowId) {
        // The rowId SQLite returns is not used; the id supplied by the caller stays the key.
        return entity.getInviteId();
    }
    
    @Override
    public String getKey(GroupInviteConfirmBean entity) {
        if(entity != null) {
            return entity.getInviteId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupInviteConfirmBean entity) {
        // The entity must be non-null here, unlike in getKey.
        return entity.getInviteId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
