/*
 * Maps NewMessageListBean objects to rows of a five-column SQLite table keyed by a text message
 * id, using greenDAO. createTable and dropTable manage the schema. bindValues writes an entity
 * into a prepared statement at indices 1 to 5, and readKey and readEntity read it back from a
 * cursor starting at a column offset. The Properties ordinals, the CREATE TABLE column order, the
 * bind indices and the cursor offsets must therefore stay in step. The key comes from the entity
 * itself, not from SQLite.
 */
package net.cylalix.app.eyu.recast.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.cylalix.app.eyu.tim.timApp.model.NewMessageListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEW_MESSAGE_LIST_BEAN".
 */
public class NewMessageListBeanDao extends AbstractDao<NewMessageListBean, String> {

    public static final String TABLENAME = "NEW_MESSAGE_LIST_BEAN";

    /**
     * Properties of entity NewMessageListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: readEntity reads at offset plus it, and
         * bindValues binds at it plus one. The true marks MsgId as the primary key.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", true, "MSG_ID");
        public final static Property TopAppMsgType = new Property(1, int.class, "topAppMsgType", false, "TOP_APP_MSG_TYPE");
        public final static Property MessageContent = new Property(2, String.class, "messageContent", false, "MESSAGE_CONTENT");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsRead = new Property(4, boolean.class, "isRead", false, "IS_READ");
    }


    public NewMessageListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public NewMessageListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_MESSAGE_LIST_BEAN\" (" + //
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgId
                "\"TOP_APP_MSG_TYPE\" INTEGER NOT NULL ," + // 1: topAppMsgType
                "\"MESSAGE_CONTENT\" TEXT," + // 2: messageContent
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"IS_READ\" INTEGER NOT NULL );"); // 4: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_MESSAGE_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewMessageListBean entity) {
        // The statement is reused across entities, so this reset matters. Without it, an entity
        // with a null messageContent would keep the previous entity's text at index 3 instead of
        // NULL.
        stmt.clearBindings();
         
        // A null msgId leaves parameter 1 unbound, which SQLite treats as NULL, and the NOT NULL
        // primary key then rejects the row.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
        stmt.bindLong(2, entity.getTopAppMsgType());
         
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(3, messageContent);
        }
        stmt.bindLong(4, entity.getCreateTime());
        // isRead is stored as INTEGER: true becomes 1 and false becomes 0. readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(5, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewMessageListBean entity) {
        // Same binding for the Android SQLiteStatement; any change to one overload must be copied
        // to the other.
        stmt.clearBindings();
         
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }
        stmt.bindLong(2, entity.getTopAppMsgType());
         
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(3, messageContent);
        }
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // MSG_ID is ordinal 0, so the key is read at offset + 0. A nonzero offset lets the row
        // start after columns that a joined query placed first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NewMessageListBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column ordinals. With offset 0, cursor columns 0 to 4 give msgId,
        // topAppMsgType, messageContent, createTime and isRead. Only the two TEXT columns are
        // null-checked; the rest rely on their NOT NULL constraints.
        NewMessageListBean entity = new NewMessageListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // msgId
            cursor.getInt(offset + 1), // topAppMsgType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageContent
            cursor.getLong(offset + 3), // createTime
            cursor.getShort(offset + 4) != 0 // isRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewMessageListBean entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTopAppMsgType(cursor.getInt(offset + 1));
        entity.setMessageContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setIsRead(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(NewMessageListBean entity, long rowId) {
        // The rowId from SQLite is ignored because the key is the entity's own msgId. UserDao, by
        // contrast, copies the rowId into its id.
        return entity.getMsgId();
    }
    
    @Override
    public String getKey(NewMessageListBean entity) {
        // A null entity yields a null key here, but hasKey has no such check and throws
        // NullPointerException for null.
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewMessageListBean entity) {
        return entity.getMsgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
