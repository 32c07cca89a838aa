/*
 * Maps DepartmentBean objects to rows of DEPARTMENT_BEAN, a table of three text columns keyed by
 * ORG_ID. The base DAO calls bindValues to fill insert and update statements, and readEntity and
 * readKey to turn cursor rows back into objects. It uses getKey, hasKey and updateKeyAfterInsert
 * to handle the key. Every index follows one column order: the Property ordinal, the position in
 * createTable, the cursor offset and, plus one, the statement bind index.
 */
package net.cylalix.app.eyu.recast.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEPARTMENT_BEAN".
 */
public class DepartmentBeanDao extends AbstractDao<DepartmentBean, String> {

    public static final String TABLENAME = "DEPARTMENT_BEAN";

    /**
     * Properties of entity DepartmentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key. Reordering these properties without
         * changing createTable, bindValues and readEntity would pair values with the wrong
         * columns.
         */
        public final static Property Org_id = new Property(0, String.class, "org_id", true, "ORG_ID");
        public final static Property Org_name = new Property(1, String.class, "org_name", false, "ORG_NAME");
        public final static Property Parent_id = new Property(2, String.class, "parent_id", false, "PARENT_ID");
    }


    public DepartmentBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DepartmentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is caller-supplied text that SQLite does not generate, so a row needs its ORG_ID
        // set before insert. PARENT_ID is plain text with no foreign-key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENT_BEAN\" (" + //
                "\"ORG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: org_id
                "\"ORG_NAME\" TEXT," + // 1: org_name
                "\"PARENT_ID\" TEXT);"); // 2: parent_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DepartmentBean entity) {
        // The statement is reused across entities. Without clearing, a null field would keep the
        // previous entity's bound value instead of being written as NULL.
        stmt.clearBindings();
         
        String org_id = entity.getOrg_id();
        if (org_id != null) {
            // A null org_id stays unbound, so the insert sends NULL and the NOT NULL key rejects
            // the row.
            stmt.bindString(1, org_id);
        }
         
        String org_name = entity.getOrg_name();
        if (org_name != null) {
            stmt.bindString(2, org_name);
        }
         
        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(3, parent_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DepartmentBean entity) {
        stmt.clearBindings();
         
        String org_id = entity.getOrg_id();
        if (org_id != null) {
            stmt.bindString(1, org_id);
        }
         
        String org_name = entity.getOrg_name();
        if (org_name != null) {
            stmt.bindString(2, org_name);
        }
         
        String parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindString(3, parent_id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; for example, offset 3
        // reads the key from column 3 and PARENT_ID from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DepartmentBean readEntity(Cursor cursor, int offset) {
        DepartmentBean entity = new DepartmentBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // org_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // org_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // parent_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DepartmentBean entity, int offset) {
        entity.setOrg_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrg_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DepartmentBean entity, long rowId) {
        // The rowId SQLite returns is ignored because the text key is already on the entity;
        // nothing is written back.
        return entity.getOrg_id();
    }
    
    @Override
    public String getKey(DepartmentBean entity) {
        if(entity != null) {
            return entity.getOrg_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DepartmentBean entity) {
        // Unlike getKey, this dereferences the entity without a null check, so a null entity
        // throws.
        return entity.getOrg_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
