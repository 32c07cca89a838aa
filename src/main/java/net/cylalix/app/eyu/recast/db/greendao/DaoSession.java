/*
 * Builds one DAO per entity type for a single session, each bound to its own copy of the config
 * the master registered. The constructor takes each config from the map, clones it, gives the copy
 * an identity scope of the requested type, and builds the DAO on that copy. It then registers each
 * DAO under its entity class, so that generic session calls can find the DAO from an object's
 * type. The getters hand out these DAOs, and clear empties every cache at once. Because each
 * session clones its configs, two sessions from one master never share a cache.
 */
package net.cylalix.app.eyu.recast.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.db.Message;
import net.cylalix.app.eyu.db.User;
import net.cylalix.app.eyu.tim.timApp.model.ClassMessageBean;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;
import net.cylalix.app.eyu.tim.timApp.model.CustomServerBean;
import net.cylalix.app.eyu.tim.timApp.model.GroupInviteConfirmBean;
import net.cylalix.app.eyu.tim.timApp.model.NewMessageListBean;
import net.cylalix.app.eyu.ui.classinfo.bean.ClassMember;
import net.cylalix.app.eyu.ui.classinfo.bean.GroupInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * The configs are kept as fields, and not only inside the DAOs, so that clear can reach each
     * identity scope directly.
     */
    private final DaoConfig contactDaoConfig;
    private final DaoConfig classMessageBeanDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig commonGroupBeanDaoConfig;
    private final DaoConfig customServerBeanDaoConfig;
    private final DaoConfig groupInviteConfirmBeanDaoConfig;
    private final DaoConfig newMessageListBeanDaoConfig;
    private final DaoConfig groupInfoDaoConfig;
    private final DaoConfig classMemberDaoConfig;
    private final DaoConfig contactBeanDaoConfig;
    private final DaoConfig departmentBeanDaoConfig;

    /**
     * These are fixed for the session's life; each getter returns the same instance on every call.
     */
    private final ContactDao contactDao;
    private final ClassMessageBeanDao classMessageBeanDao;
    private final MessageDao messageDao;
    private final UserDao userDao;
    private final CommonGroupBeanDao commonGroupBeanDao;
    private final CustomServerBeanDao customServerBeanDao;
    private final GroupInviteConfirmBeanDao groupInviteConfirmBeanDao;
    private final NewMessageListBeanDao newMessageListBeanDao;
    private final GroupInfoDao groupInfoDao;
    private final ClassMemberDao classMemberDao;
    private final ContactBeanDao contactBeanDao;
    private final DepartmentBeanDao departmentBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database handle goes to the base session, which also holds the entity-to-DAO map
        // that registerDao fills below.
        super(db);

        // Cloning matters because the master's map is shared by every session it creates. Setting
        // the scope on the original would make those sessions share one cache. A DAO class absent
        // from the map makes get return null and this line throw.
        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        // With IdentityScopeType.None no cache is kept, so each load builds a fresh object. With
        // Session, a load by a key already held returns the cached instance.
        contactDaoConfig.initIdentityScope(type);

        classMessageBeanDaoConfig = daoConfigMap.get(ClassMessageBeanDao.class).clone();
        classMessageBeanDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        commonGroupBeanDaoConfig = daoConfigMap.get(CommonGroupBeanDao.class).clone();
        commonGroupBeanDaoConfig.initIdentityScope(type);

        customServerBeanDaoConfig = daoConfigMap.get(CustomServerBeanDao.class).clone();
        customServerBeanDaoConfig.initIdentityScope(type);

        groupInviteConfirmBeanDaoConfig = daoConfigMap.get(GroupInviteConfirmBeanDao.class).clone();
        groupInviteConfirmBeanDaoConfig.initIdentityScope(type);

        newMessageListBeanDaoConfig = daoConfigMap.get(NewMessageListBeanDao.class).clone();
        newMessageListBeanDaoConfig.initIdentityScope(type);

        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);

        classMemberDaoConfig = daoConfigMap.get(ClassMemberDao.class).clone();
        classMemberDaoConfig.initIdentityScope(type);

        contactBeanDaoConfig = daoConfigMap.get(ContactBeanDao.class).clone();
        contactBeanDaoConfig.initIdentityScope(type);

        departmentBeanDaoConfig = daoConfigMap.get(DepartmentBeanDao.class).clone();
        departmentBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes the
        // scope from its config when it is constructed. Swapping these two blocks would leave the
        // DAOs without the session's cache.
        contactDao = new ContactDao(contactDaoConfig, this);
        classMessageBeanDao = new ClassMessageBeanDao(classMessageBeanDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        commonGroupBeanDao = new CommonGroupBeanDao(commonGroupBeanDaoConfig, this);
        customServerBeanDao = new CustomServerBeanDao(customServerBeanDaoConfig, this);
        groupInviteConfirmBeanDao = new GroupInviteConfirmBeanDao(groupInviteConfirmBeanDaoConfig, this);
        newMessageListBeanDao = new NewMessageListBeanDao(newMessageListBeanDaoConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);
        classMemberDao = new ClassMemberDao(classMemberDaoConfig, this);
        contactBeanDao = new ContactBeanDao(contactBeanDaoConfig, this);
        departmentBeanDao = new DepartmentBeanDao(departmentBeanDaoConfig, this);

        // The keys are entity classes, so a call such as insert(entity) on the session finds the
        // right DAO from the object's own class.
        registerDao(Contact.class, contactDao);
        registerDao(ClassMessageBean.class, classMessageBeanDao);
        registerDao(Message.class, messageDao);
        registerDao(User.class, userDao);
        registerDao(CommonGroupBean.class, commonGroupBeanDao);
        registerDao(CustomServerBean.class, customServerBeanDao);
        registerDao(GroupInviteConfirmBean.class, groupInviteConfirmBeanDao);
        registerDao(NewMessageListBean.class, newMessageListBeanDao);
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(ClassMember.class, classMemberDao);
        registerDao(ContactBean.class, contactBeanDao);
        registerDao(DepartmentBean.class, departmentBeanDao);
    }
    
    /**
     * Empties each table's cache without touching the database. Call it after rows change outside
     * these DAOs; otherwise a load by key can return a cached object that no longer matches its
     * row.
     */
    public void clear() {
        contactDaoConfig.clearIdentityScope();
        classMessageBeanDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        commonGroupBeanDaoConfig.clearIdentityScope();
        customServerBeanDaoConfig.clearIdentityScope();
        groupInviteConfirmBeanDaoConfig.clearIdentityScope();
        newMessageListBeanDaoConfig.clearIdentityScope();
        groupInfoDaoConfig.clearIdentityScope();
        classMemberDaoConfig.clearIdentityScope();
        contactBeanDaoConfig.clearIdentityScope();
        departmentBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO bound to this session; DAOs from different sessions keep
     * separate caches even for the same table.
     */
    public ContactDao getContactDao() {
        return contactDao;
    }

    public ClassMessageBeanDao getClassMessageBeanDao() {
        return classMessageBeanDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public CommonGroupBeanDao getCommonGroupBeanDao() {
        return commonGroupBeanDao;
    }

    public CustomServerBeanDao getCustomServerBeanDao() {
        return customServerBeanDao;
    }

    public GroupInviteConfirmBeanDao getGroupInviteConfirmBeanDao() {
        return groupInviteConfirmBeanDao;
    }

    public NewMessageListBeanDao getNewMessageListBeanDao() {
        return newMessageListBeanDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public ClassMemberDao getClassMemberDao() {
        return classMemberDao;
    }

    public ContactBeanDao getContactBeanDao() {
        return contactBeanDao;
    }

    public DepartmentBeanDao getDepartmentBeanDao() {
        return departmentBeanDao;
    }

}
