/*
 * Maps CustomServerBean objects to the 17 columns of CUSTOM_SERVER_BEAN for greenDAO, keyed by a
 * caller-set text id. bindValues writes the fields at 1-based positions and readEntity reads them
 * at 0-based offsets, both in Properties ordinal order, so Properties, createTable, both
 * bindValues overloads and both readEntity forms must be edited together. Primitive fields (int,
 * long, boolean) map to NOT NULL INTEGER columns and are bound on every write. String fields and
 * the boxed count may be NULL and are skipped when null. isRead is stored as 0 or 1.
 */
package net.cylalix.app.eyu.recast.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.cylalix.app.eyu.tim.timApp.model.CustomServerBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_SERVER_BEAN".
 */
public class CustomServerBeanDao extends AbstractDao<CustomServerBean, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CUSTOM_SERVER_BEAN";

    /**
     * Properties of entity CustomServerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the String id in a TEXT PRIMARY KEY NOT NULL column, so it must be set before
         * saving and is not generated by SQLite.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FromId = new Property(1, String.class, "fromId", false, "FROM_ID");
        public final static Property FromName = new Property(2, String.class, "fromName", false, "FROM_NAME");
        public final static Property ToId = new Property(3, String.class, "toId", false, "TO_ID");
        /**
         * Primitive int, so the TYPE column is NOT NULL and always receives the field's current
         * value.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property AppId = new Property(5, String.class, "appId", false, "APP_ID");
        public final static Property MsgType = new Property(6, int.class, "msgType", false, "MSG_TYPE");
        public final static Property FromOrTo = new Property(7, int.class, "fromOrTo", false, "FROM_OR_TO");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property Model = new Property(9, String.class, "model", false, "MODEL");
        public final static Property State = new Property(10, int.class, "state", false, "STATE");
        /**
         * createTime is a long, and both bind and read use long, so a value past int range such as
         * 5000000000 comes back unchanged.
         */
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Width = new Property(12, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(13, int.class, "height", false, "HEIGHT");
        /**
         * count is the only boxed numeric field, so it alone among the numbers can be NULL in the
         * table.
         */
        public final static Property Count = new Property(14, Long.class, "count", false, "COUNT");
        /**
         * Primitive boolean stored as INTEGER 0 or 1.
         */
        public final static Property IsRead = new Property(15, boolean.class, "isRead", false, "IS_READ");
        public final static Property Data = new Property(16, String.class, "data", false, "DATA");
    }


    public CustomServerBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CustomServerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of the statement
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL appears on the key and on exactly the columns backed by primitive fields;
        // COUNT, backed by a boxed Long, stays nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_SERVER_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"FROM_ID\" TEXT," + // 1: fromId
                "\"FROM_NAME\" TEXT," + // 2: fromName
                "\"TO_ID\" TEXT," + // 3: toId
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"APP_ID\" TEXT," + // 5: appId
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 6: msgType
                "\"FROM_OR_TO\" INTEGER NOT NULL ," + // 7: fromOrTo
                "\"CONTENT\" TEXT," + // 8: content
                "\"MODEL\" TEXT," + // 9: model
                "\"STATE\" INTEGER NOT NULL ," + // 10: state
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 11: createTime
                "\"WIDTH\" INTEGER NOT NULL ," + // 12: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 13: height
                "\"COUNT\" INTEGER," + // 14: count
                "\"IS_READ\" INTEGER NOT NULL ," + // 15: isRead
                "\"DATA\" TEXT);"); // 16: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_SERVER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomServerBean entity) {
        // The statement is reused and null fields are skipped rather than bound. Clearing stops a
        // previous row's content, model or count from surviving into this row's NULL columns.
        stmt.clearBindings();
         
        String id = entity.getId();
        // A null id leaves the key parameter NULL, which the NOT NULL key column rejects, so the
        // write fails.
        if (id != null) {
            stmt.bindString(1, id);
        }
         
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(2, fromId);
        }
         
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(3, fromName);
        }
         
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(4, toId);
        }
        // Primitive getters are bound unconditionally, so positions 5, 7, 8 and 11 to 14 are never
        // left NULL.
        stmt.bindLong(5, entity.getType());
         
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(6, appId);
        }
        stmt.bindLong(7, entity.getMsgType());
        stmt.bindLong(8, entity.getFromOrTo());
         
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
         
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(10, model);
        }
        stmt.bindLong(11, entity.getState());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getWidth());
        stmt.bindLong(14, entity.getHeight());
         
        // A null count is skipped and stored as NULL, while a value such as 3 is bound as 3;
        // readEntity turns that NULL back into null rather than 0.
        Long count = entity.getCount();
        if (count != null) {
            stmt.bindLong(15, count);
        }
        // true is written as 1 and false as 0 on every call.
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
         
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(17, data);
        }
    }

    /**
     * Platform SQLiteStatement twin of the overload above; all 17 positions must match it exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomServerBean entity) {
        stmt.clearBindings();
         
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
         
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(2, fromId);
        }
         
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(3, fromName);
        }
         
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(4, toId);
        }
        stmt.bindLong(5, entity.getType());
         
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(6, appId);
        }
        stmt.bindLong(7, entity.getMsgType());
        stmt.bindLong(8, entity.getFromOrTo());
         
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
         
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(10, model);
        }
        stmt.bindLong(11, entity.getState());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getWidth());
        stmt.bindLong(14, entity.getHeight());
         
        Long count = entity.getCount();
        if (count != null) {
            stmt.bindLong(15, count);
        }
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
         
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(17, data);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor row; the id is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CustomServerBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the CustomServerBean constructor's order. Nullable columns go through
        // isNull, while primitive columns are read directly with getInt, getLong or getShort
        // because they are NOT NULL.
        CustomServerBean entity = new CustomServerBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toId
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appId
            cursor.getInt(offset + 6), // msgType
            cursor.getInt(offset + 7), // fromOrTo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // model
            cursor.getInt(offset + 10), // state
            cursor.getLong(offset + 11), // createTime
            cursor.getInt(offset + 12), // width
            cursor.getInt(offset + 13), // height
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // count
            cursor.getShort(offset + 15) != 0, // isRead
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // data
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomServerBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFromId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setAppId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgType(cursor.getInt(offset + 6));
        entity.setFromOrTo(cursor.getInt(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.getInt(offset + 10));
        // Read with getLong, matching the long bind, so the full 64-bit value is kept.
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setWidth(cursor.getInt(offset + 12));
        entity.setHeight(cursor.getInt(offset + 13));
        // The isNull check keeps the difference between a missing count, which becomes null, and a
        // stored 0.
        entity.setCount(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        // getShort != 0 maps any nonzero stored value to true.
        entity.setIsRead(cursor.getShort(offset + 15) != 0);
        entity.setData(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final String updateKeyAfterInsert(CustomServerBean entity, long rowId) {
        // The rowId is ignored; the entity keeps its own id, which is returned as the key.
        return entity.getId();
    }
    
    @Override
    public String getKey(CustomServerBean entity) {
        if(entity != null) {
            // A null entity gives a null key instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomServerBean entity) {
        // Dereferences the entity, so a null argument throws; an entity is keyed as soon as id is
        // non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
