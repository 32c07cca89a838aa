/*
 * Maps Contact objects to rows of the SQLite table CONTACT and back, for greenDAO's AbstractDao,
 * which runs the inserts, updates, queries and key handling. Properties gives each of the 43
 * fields an ordinal, and that ordinal is used in three places: it is the column's position in
 * createTable, one less than its bind index in both bindValues overloads, and its offset from the
 * start of the row in both readEntity overloads. Writes go through bindValues, and reads go
 * through readKey and the two readEntity methods. updateKeyAfterInsert writes the row id that
 * SQLite assigns back onto the entity. A column added, removed or moved has to change in all of
 * these places at once, or values shift into the wrong fields.
 */
package net.cylalix.app.eyu.recast.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.cylalix.app.eyu.db.Contact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long because the primary key column _id is nullable in Java: a null id means the
 * entity has no row yet, so hasKey returns false for it.
 */
public class ContactDao extends AbstractDao<Contact, Long> {

    /**
     * This must match the quoted table name used in the SQL of createTable and dropTable, because
     * the library builds its own statements from this table name.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, whether it is the
         * primary key, and the column name, in that order. Only Id is marked as the primary key,
         * and it maps to the column _id rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
        public final static Property Mobnum = new Property(3, String.class, "mobnum", false, "MOBNUM");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property PinYin = new Property(5, String.class, "pinYin", false, "PIN_YIN");
        public final static Property Zimu = new Property(6, String.class, "zimu", false, "ZIMU");
        public final static Property Members = new Property(7, String.class, "members", false, "MEMBERS");
        public final static Property PersonId = new Property(8, String.class, "personId", false, "PERSON_ID");
        /**
         * A primitive boolean such as hasSelected becomes an INTEGER NOT NULL column holding 1 or
         * 0. It is always bound and read without a null check, unlike the boxed Boolean fields
         * from ordinal 21 onward.
         */
        public final static Property HasSelected = new Property(9, boolean.class, "hasSelected", false, "HAS_SELECTED");
        public final static Property HeadUrl = new Property(10, String.class, "headUrl", false, "HEAD_URL");
        public final static Property ClassType = new Property(11, int.class, "classType", false, "CLASS_TYPE");
        public final static Property ClassName = new Property(12, String.class, "className", false, "CLASS_NAME");
        public final static Property NoLine = new Property(13, boolean.class, "noLine", false, "NO_LINE");
        public final static Property UserType = new Property(14, String.class, "userType", false, "USER_TYPE");
        public final static Property PostName = new Property(15, String.class, "postName", false, "POST_NAME");
        public final static Property SelectedGroup = new Property(16, boolean.class, "selectedGroup", false, "SELECTED_GROUP");
        public final static Property Classid = new Property(17, String.class, "classid", false, "CLASSID");
        public final static Property Photo = new Property(18, String.class, "photo", false, "PHOTO");
        public final static Property State = new Property(19, String.class, "state", false, "STATE");
        /**
         * Boxed types such as Integer isGroup and Boolean isTips become nullable INTEGER columns.
         * The entity's null is kept as SQL NULL rather than turned into 0 or false.
         */
        public final static Property IsGroup = new Property(20, Integer.class, "isGroup", false, "IS_GROUP");
        public final static Property IsTips = new Property(21, Boolean.class, "isTips", false, "IS_TIPS");
        public final static Property IsOpen = new Property(22, Boolean.class, "isOpen", false, "IS_OPEN");
        public final static Property Often = new Property(23, Integer.class, "often", false, "OFTEN");
        public final static Property Type = new Property(24, String.class, "type", false, "TYPE");
        public final static Property IsCreater = new Property(25, Boolean.class, "isCreater", false, "IS_CREATER");
        public final static Property IsSelected = new Property(26, Boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property IsSelectedOther = new Property(27, Boolean.class, "isSelectedOther", false, "IS_SELECTED_OTHER");
        public final static Property Orgid = new Property(28, String.class, "orgid", false, "ORGID");
        public final static Property Orgname = new Property(29, String.class, "orgname", false, "ORGNAME");
        public final static Property IsChecked = new Property(30, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property UnSelected = new Property(31, boolean.class, "unSelected", false, "UN_SELECTED");
        public final static Property Desc = new Property(32, String.class, "desc", false, "DESC");
        public final static Property LoginPlatformCode = new Property(33, String.class, "loginPlatformCode", false, "LOGIN_PLATFORM_CODE");
        public final static Property PlatformCode = new Property(34, String.class, "platformCode", false, "PLATFORM_CODE");
        public final static Property MajorSubjectId = new Property(35, String.class, "majorSubjectId", false, "MAJOR_SUBJECT_ID");
        public final static Property MajorSubjectName = new Property(36, String.class, "majorSubjectName", false, "MAJOR_SUBJECT_NAME");
        public final static Property MemberType = new Property(37, String.class, "memberType", false, "MEMBER_TYPE");
        public final static Property IsLinkMember = new Property(38, boolean.class, "isLinkMember", false, "IS_LINK_MEMBER");
        /**
         * The field name starts with a capital letter, unlike its neighbours, and the getter,
         * setter and local variables below follow that spelling. The column name MEMBER_DEFINED1
         * is derived from it.
         */
        public final static Property MemberDefined1 = new Property(39, String.class, "MemberDefined1", false, "MEMBER_DEFINED1");
        public final static Property IsSend = new Property(40, boolean.class, "isSend", false, "IS_SEND");
        public final static Property Level = new Property(41, int.class, "level", false, "LEVEL");
        public final static Property Friend = new Property(42, int.class, "friend", false, "FRIEND");
    }


    /**
     * Builds the DAO without a session, passing only the table configuration to AbstractDao.
     */
    public ContactDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a session as well, and AbstractDao keeps both.
     */
    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "CONTACT", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the cursor positions that readKey and readEntity rely on.
        // Java primitives get NOT NULL columns, while String and boxed fields get nullable TEXT or
        // INTEGER columns. Because _id is declared INTEGER PRIMARY KEY, SQLite assigns a row id
        // when the insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"PARENT_ID\" TEXT," + // 2: parentId
                "\"MOBNUM\" TEXT," + // 3: mobnum
                "\"NAME\" TEXT," + // 4: name
                "\"PIN_YIN\" TEXT," + // 5: pinYin
                "\"ZIMU\" TEXT," + // 6: zimu
                "\"MEMBERS\" TEXT," + // 7: members
                "\"PERSON_ID\" TEXT," + // 8: personId
                "\"HAS_SELECTED\" INTEGER NOT NULL ," + // 9: hasSelected
                "\"HEAD_URL\" TEXT," + // 10: headUrl
                "\"CLASS_TYPE\" INTEGER NOT NULL ," + // 11: classType
                "\"CLASS_NAME\" TEXT," + // 12: className
                "\"NO_LINE\" INTEGER NOT NULL ," + // 13: noLine
                "\"USER_TYPE\" TEXT," + // 14: userType
                "\"POST_NAME\" TEXT," + // 15: postName
                "\"SELECTED_GROUP\" INTEGER NOT NULL ," + // 16: selectedGroup
                "\"CLASSID\" TEXT," + // 17: classid
                "\"PHOTO\" TEXT," + // 18: photo
                "\"STATE\" TEXT," + // 19: state
                "\"IS_GROUP\" INTEGER," + // 20: isGroup
                "\"IS_TIPS\" INTEGER," + // 21: isTips
                "\"IS_OPEN\" INTEGER," + // 22: isOpen
                "\"OFTEN\" INTEGER," + // 23: often
                "\"TYPE\" TEXT," + // 24: type
                "\"IS_CREATER\" INTEGER," + // 25: isCreater
                "\"IS_SELECTED\" INTEGER," + // 26: isSelected
                "\"IS_SELECTED_OTHER\" INTEGER," + // 27: isSelectedOther
                "\"ORGID\" TEXT," + // 28: orgid
                "\"ORGNAME\" TEXT," + // 29: orgname
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 30: isChecked
                "\"UN_SELECTED\" INTEGER NOT NULL ," + // 31: unSelected
                "\"DESC\" TEXT," + // 32: desc
                "\"LOGIN_PLATFORM_CODE\" TEXT," + // 33: loginPlatformCode
                "\"PLATFORM_CODE\" TEXT," + // 34: platformCode
                "\"MAJOR_SUBJECT_ID\" TEXT," + // 35: majorSubjectId
                "\"MAJOR_SUBJECT_NAME\" TEXT," + // 36: majorSubjectName
                "\"MEMBER_TYPE\" TEXT," + // 37: memberType
                "\"IS_LINK_MEMBER\" INTEGER NOT NULL ," + // 38: isLinkMember
                "\"MEMBER_DEFINED1\" TEXT," + // 39: MemberDefined1
                "\"IS_SEND\" INTEGER NOT NULL ," + // 40: isSend
                "\"LEVEL\" INTEGER NOT NULL ," + // 41: level
                "\"FRIEND\" INTEGER NOT NULL );"); // 42: friend
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that does not exist is not an error; with false,
        // SQLite raises one.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement from the entity through greenDAO's DatabaseStatement
     * wrapper. It must stay identical to the SQLiteStatement overload below, since either one may
     * be used for the same table.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // A statement can be reused for many entities, so every parameter is reset to NULL first.
        // Without this, a null field would silently keep the value bound for the previous entity,
        // because null fields are skipped rather than bound.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so each field goes to its ordinal plus one: id, ordinal 0,
        // binds at 1, and majorSubjectName, ordinal 36, binds at 37. When id is null nothing is
        // bound, so _id stays NULL and SQLite picks the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
 
        String mobnum = entity.getMobnum();
        if (mobnum != null) {
            stmt.bindString(4, mobnum);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(6, pinYin);
        }
 
        String zimu = entity.getZimu();
        if (zimu != null) {
            stmt.bindString(7, zimu);
        }
 
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(8, members);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(9, personId);
        }
        // Non-null booleans are always bound, as 1L for true and 0L for false, which satisfies the
        // NOT NULL constraint on HAS_SELECTED.
        stmt.bindLong(10, entity.getHasSelected() ? 1L: 0L);
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(11, headUrl);
        }
        // classType is a primitive int, so it is bound directly with no null check and widened to
        // long.
        stmt.bindLong(12, entity.getClassType());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(13, className);
        }
        stmt.bindLong(14, entity.getNoLine() ? 1L: 0L);
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(15, userType);
        }
 
        String postName = entity.getPostName();
        if (postName != null) {
            stmt.bindString(16, postName);
        }
        stmt.bindLong(17, entity.getSelectedGroup() ? 1L: 0L);
 
        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(18, classid);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(19, photo);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(20, state);
        }
 
        // The nullable Integer is unboxed into bindLong only after the null check, so a null
        // isGroup leaves parameter 21 as NULL instead of throwing.
        Integer isGroup = entity.getIsGroup();
        if (isGroup != null) {
            stmt.bindLong(21, isGroup);
        }
 
        // A nullable Boolean is stored as 1 or 0 only when present. Otherwise the parameter stays
        // NULL, so the three states true, false and unknown survive a round trip through
        // readEntity.
        Boolean isTips = entity.getIsTips();
        if (isTips != null) {
            stmt.bindLong(22, isTips ? 1L: 0L);
        }
 
        Boolean isOpen = entity.getIsOpen();
        if (isOpen != null) {
            stmt.bindLong(23, isOpen ? 1L: 0L);
        }
 
        Integer often = entity.getOften();
        if (often != null) {
            stmt.bindLong(24, often);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(25, type);
        }
 
        Boolean isCreater = entity.getIsCreater();
        if (isCreater != null) {
            stmt.bindLong(26, isCreater ? 1L: 0L);
        }
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(27, isSelected ? 1L: 0L);
        }
 
        Boolean isSelectedOther = entity.getIsSelectedOther();
        if (isSelectedOther != null) {
            stmt.bindLong(28, isSelectedOther ? 1L: 0L);
        }
 
        String orgid = entity.getOrgid();
        if (orgid != null) {
            stmt.bindString(29, orgid);
        }
 
        String orgname = entity.getOrgname();
        if (orgname != null) {
            stmt.bindString(30, orgname);
        }
        // isChecked and unSelected are primitive booleans at ordinals 30 and 31, bound at 31 and
        // 32 with no null check.
        stmt.bindLong(31, entity.getIsChecked() ? 1L: 0L);
        stmt.bindLong(32, entity.getUnSelected() ? 1L: 0L);
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(33, desc);
        }
 
        String loginPlatformCode = entity.getLoginPlatformCode();
        if (loginPlatformCode != null) {
            stmt.bindString(34, loginPlatformCode);
        }
 
        String platformCode = entity.getPlatformCode();
        if (platformCode != null) {
            stmt.bindString(35, platformCode);
        }
 
        String majorSubjectId = entity.getMajorSubjectId();
        if (majorSubjectId != null) {
            stmt.bindString(36, majorSubjectId);
        }
 
        String majorSubjectName = entity.getMajorSubjectName();
        if (majorSubjectName != null) {
            stmt.bindString(37, majorSubjectName);
        }
 
        String memberType = entity.getMemberType();
        if (memberType != null) {
            stmt.bindString(38, memberType);
        }
        stmt.bindLong(39, entity.getIsLinkMember() ? 1L: 0L);
 
        String MemberDefined1 = entity.getMemberDefined1();
        if (MemberDefined1 != null) {
            stmt.bindString(40, MemberDefined1);
        }
        stmt.bindLong(41, entity.getIsSend() ? 1L: 0L);
        stmt.bindLong(42, entity.getLevel());
        // friend is the last column, ordinal 42, so the highest bind index is 43, one for each of
        // the 43 columns in CONTACT.
        stmt.bindLong(43, entity.getFriend());
    }

    /**
     * The same binding as the DatabaseStatement overload, but on Android's own SQLiteStatement.
     * Any change to indexes or null handling has to be repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
 
        String mobnum = entity.getMobnum();
        if (mobnum != null) {
            stmt.bindString(4, mobnum);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(6, pinYin);
        }
 
        String zimu = entity.getZimu();
        if (zimu != null) {
            stmt.bindString(7, zimu);
        }
 
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(8, members);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(9, personId);
        }
        stmt.bindLong(10, entity.getHasSelected() ? 1L: 0L);
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(11, headUrl);
        }
        stmt.bindLong(12, entity.getClassType());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(13, className);
        }
        stmt.bindLong(14, entity.getNoLine() ? 1L: 0L);
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(15, userType);
        }
 
        String postName = entity.getPostName();
        if (postName != null) {
            stmt.bindString(16, postName);
        }
        stmt.bindLong(17, entity.getSelectedGroup() ? 1L: 0L);
 
        String classid = entity.getClassid();
        if (classid != null) {
            stmt.bindString(18, classid);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(19, photo);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(20, state);
        }
 
        Integer isGroup = entity.getIsGroup();
        if (isGroup != null) {
            stmt.bindLong(21, isGroup);
        }
 
        Boolean isTips = entity.getIsTips();
        if (isTips != null) {
            stmt.bindLong(22, isTips ? 1L: 0L);
        }
 
        Boolean isOpen = entity.getIsOpen();
        if (isOpen != null) {
            stmt.bindLong(23, isOpen ? 1L: 0L);
        }
 
        Integer often = entity.getOften();
        if (often != null) {
            stmt.bindLong(24, often);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(25, type);
        }
 
        Boolean isCreater = entity.getIsCreater();
        if (isCreater != null) {
            stmt.bindLong(26, isCreater ? 1L: 0L);
        }
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(27, isSelected ? 1L: 0L);
        }
 
        Boolean isSelectedOther = entity.getIsSelectedOther();
        if (isSelectedOther != null) {
            stmt.bindLong(28, isSelectedOther ? 1L: 0L);
        }
 
        String orgid = entity.getOrgid();
        if (orgid != null) {
            stmt.bindString(29, orgid);
        }
 
        String orgname = entity.getOrgname();
        if (orgname != null) {
            stmt.bindString(30, orgname);
        }
        stmt.bindLong(31, entity.getIsChecked() ? 1L: 0L);
        stmt.bindLong(32, entity.getUnSelected() ? 1L: 0L);
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(33, desc);
        }
 
        String loginPlatformCode = entity.getLoginPlatformCode();
        if (loginPlatformCode != null) {
            stmt.bindString(34, loginPlatformCode);
        }
 
        String platformCode = entity.getPlatformCode();
        if (platformCode != null) {
            stmt.bindString(35, platformCode);
        }
 
        String majorSubjectId = entity.getMajorSubjectId();
        if (majorSubjectId != null) {
            stmt.bindString(36, majorSubjectId);
        }
 
        String majorSubjectName = entity.getMajorSubjectName();
        if (majorSubjectName != null) {
            stmt.bindString(37, majorSubjectName);
        }
 
        String memberType = entity.getMemberType();
        if (memberType != null) {
            stmt.bindString(38, memberType);
        }
        stmt.bindLong(39, entity.getIsLinkMember() ? 1L: 0L);
 
        String MemberDefined1 = entity.getMemberDefined1();
        if (MemberDefined1 != null) {
            stmt.bindString(40, MemberDefined1);
        }
        stmt.bindLong(41, entity.getIsSend() ? 1L: 0L);
        stmt.bindLong(42, entity.getLevel());
        stmt.bindLong(43, entity.getFriend());
    }

    /**
     * Called after an insert with the row id SQLite returned. Storing it on the entity gives a new
     * entity its key, so a later update or delete of that object targets the right row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Contact entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id is still null, so callers
     * cannot tell these two cases apart from the result.
     */
    @Override
    public Long getKey(Contact entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId without a null check, so callers must pass a non-null
     * entity.
     */
    @Override
    public boolean hasKey(Contact entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao write back into existing Contact objects through their
     * setters. updateKeyAfterInsert and the three-argument readEntity both depend on that.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset is the cursor index of the first CONTACT column, and _id is ordinal 0, so the key is
     * read at offset plus 0. A NULL there yields null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * Builds a new Contact from one cursor row, passing all 43 values to the constructor in
     * ordinal order. With offset 0 the id is column 0 and friend is column 42; with offset 5 the
     * same row's friend is read from column 47. Nullable columns are checked with isNull first so
     * they come back as null. NOT NULL boolean columns are read as a short and compared with 0, so
     * a stored 1 becomes true and 0 becomes false.
     */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        Contact entity = new Contact(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobnum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pinYin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // zimu
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // members
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // personId
            cursor.getShort(offset + 9) != 0, // hasSelected
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // headUrl
            cursor.getInt(offset + 11), // classType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // className
            cursor.getShort(offset + 13) != 0, // noLine
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // postName
            cursor.getShort(offset + 16) != 0, // selectedGroup
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // classid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // photo
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // state
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // isGroup
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // isTips
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // isOpen
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // often
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // type
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // isCreater
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // isSelected
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // isSelectedOther
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // orgid
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // orgname
            cursor.getShort(offset + 30) != 0, // isChecked
            cursor.getShort(offset + 31) != 0, // unSelected
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // desc
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // loginPlatformCode
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // platformCode
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // majorSubjectId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // majorSubjectName
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // memberType
            cursor.getShort(offset + 38) != 0, // isLinkMember
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // MemberDefined1
            cursor.getShort(offset + 40) != 0, // isSend
            cursor.getInt(offset + 41), // level
            cursor.getInt(offset + 42) // friend
        );
        // The constructor's parameter order must match the ordinals exactly; swapping two String
        // arguments would still compile but fill the wrong fields.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Contact with the values from one cursor row. It uses
     * the same offsets and null rules as the constructor-based readEntity, so both must change
     * together.
     */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // The id is replaced too, so the object takes the key of whatever row the cursor points
        // at.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobnum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinYin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZimu(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMembers(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPersonId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // HAS_SELECTED is NOT NULL, so no isNull check is made; any non-zero short counts as true.
        entity.setHasSelected(cursor.getShort(offset + 9) != 0);
        entity.setHeadUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClassType(cursor.getInt(offset + 11));
        entity.setClassName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNoLine(cursor.getShort(offset + 13) != 0);
        entity.setUserType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPostName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSelectedGroup(cursor.getShort(offset + 16) != 0);
        entity.setClassid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPhoto(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setState(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // A NULL in IS_GROUP sets the field to null rather than 0, so the absence of a value
        // written by bindValues is kept.
        entity.setIsGroup(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setIsTips(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setIsOpen(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setOften(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsCreater(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setIsSelected(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setIsSelectedOther(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setOrgid(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setOrgname(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIsChecked(cursor.getShort(offset + 30) != 0);
        entity.setUnSelected(cursor.getShort(offset + 31) != 0);
        entity.setDesc(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLoginPlatformCode(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setPlatformCode(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setMajorSubjectId(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setMajorSubjectName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setMemberType(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setIsLinkMember(cursor.getShort(offset + 38) != 0);
        entity.setMemberDefined1(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setIsSend(cursor.getShort(offset + 40) != 0);
        // level and friend are primitive ints in NOT NULL columns, so they are read with getInt
        // directly, with no null check.
        entity.setLevel(cursor.getInt(offset + 41));
        entity.setFriend(cursor.getInt(offset + 42));
     }

}
