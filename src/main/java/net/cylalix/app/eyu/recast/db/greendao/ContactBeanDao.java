/*
 * Maps ContactBean objects to CONTACT_BEAN rows for greenDAO, using the entity's user_id string as
 * the primary key. All four columns are TEXT. bindValues writes them at positions 1 to 4 and
 * readEntity reads them at offsets 0 to 3, both in Properties ordinal order, so a column added or
 * moved must be changed in Properties, createTable, both bindValues overloads and both readEntity
 * forms together. Inserting never changes the entity, because the key comes from the entity rather
 * than from SQLite.
 */
package net.cylalix.app.eyu.recast.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_BEAN".
 */
public class ContactBeanDao extends AbstractDao<ContactBean, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CONTACT_BEAN";

    /**
     * Properties of entity ContactBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * USER_ID is TEXT PRIMARY KEY NOT NULL, so each user id maps to at most one row and must
         * be set before saving.
         */
        public final static Property User_id = new Property(0, String.class, "user_id", true, "USER_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property User_type = new Property(3, String.class, "user_type", false, "USER_TYPE");
    }


    public ContactBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ContactBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT, USER_TYPE included, so no numeric conversion happens on write or
        // read.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_BEAN\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: user_id
                "\"NAME\" TEXT," + // 1: name
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"USER_TYPE\" TEXT);"); // 3: user_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactBean entity) {
        // The statement is reused and null fields are skipped rather than bound, so clearing stops
        // a previous contact's avatar or name from filling this one's NULL columns.
        stmt.clearBindings();
         
        String user_id = entity.getUser_id();
        // A null user_id leaves the key parameter NULL, which the NOT NULL key column rejects, so
        // the write fails.
        if (user_id != null) {
            stmt.bindString(1, user_id);
        }
         
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
         
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
         
        String user_type = entity.getUser_type();
        if (user_type != null) {
            stmt.bindString(4, user_type);
        }
    }

    /**
     * Platform SQLiteStatement twin of the overload above; keep its positions identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactBean entity) {
        stmt.clearBindings();
         
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(1, user_id);
        }
         
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
         
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
         
        String user_type = entity.getUser_type();
        if (user_type != null) {
            stmt.bindString(4, user_type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ContactBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the ContactBean constructor's order, with isNull mapping each NULL
        // column to null.
        ContactBean entity = new ContactBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // user_type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactBean entity, int offset) {
        // Overwrites every field of the given instance, including the key, from the cursor row.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ContactBean entity, long rowId) {
        // The rowId is ignored and the entity's own user_id is returned as the key.
        return entity.getUser_id();
    }
    
    @Override
    public String getKey(ContactBean entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactBean entity) {
        // Dereferences the entity, so a null argument throws; any non-null user_id, even an empty
        // one, counts as a key.
        return entity.getUser_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
