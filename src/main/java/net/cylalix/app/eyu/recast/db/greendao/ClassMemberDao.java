/*
 * Maps ClassMember objects to rows of the CLASS_MEMBER table for greenDAO. The Properties ordinals
 * fix the column order: bindValues writes at 1-based positions and readEntity reads at 0-based
 * offsets, so Properties, createTable and both methods must change together. The key is an SQLite
 * INTEGER PRIMARY KEY, so a member saved with a null id gets a rowid from SQLite, which
 * updateKeyAfterInsert copies back into the entity.
 */
package net.cylalix.app.eyu.recast.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.cylalix.app.eyu.ui.classinfo.bean.ClassMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLASS_MEMBER".
 */
public class ClassMemberDao extends AbstractDao<ClassMember, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CLASS_MEMBER";

    /**
     * Properties of entity ClassMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "_id" and typed Long, so an unsaved member can carry a null id
         * until it is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PersonId = new Property(1, String.class, "personId", false, "PERSON_ID");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }


    public ClassMemberDao(DaoConfig config) {
        super(config);
    }
    
    public ClassMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement leaves an existing table untouched instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, which is what
        // lets a null id be filled in on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PERSON_ID\" TEXT," + // 1: personId
                "\"GROUP_ID\" TEXT," + // 2: groupId
                "\"NAME\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassMember entity) {
        // Statements are reused across entities and null fields are skipped rather than bound.
        // Without this clear, a null name would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
         
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, i.e. NULL, so SQLite picks the next rowid; a set
        // id writes that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
         
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(2, personId);
        }
         
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
         
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement
     * path; both must keep their positions in step with Properties.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassMember entity) {
        stmt.clearBindings();
         
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
         
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(2, personId);
        }
         
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
         
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassMember readEntity(Cursor cursor, int offset) {
        // Arguments follow the ClassMember constructor's parameter order. Each column is checked
        // with isNull first, so a NULL reads back as null rather than as 0.
        ClassMember entity = new ClassMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // personId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassMember entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassMember entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity: an insert given rowId 12 leaves the
        // member's id at 12 and returns 12 as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassMember entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassMember entity) {
        // Unlike getKey, this dereferences the entity, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
