/*
 * Exercises the greenDAO session handed out by DbManager on the contact, message and group tables,
 * queried the way the app's screens query them. Every test reaches the database through the
 * application context. The session getter must return one shared instance, while a session newly
 * opened from the DAO master must read the same rows.
 */
package net.cylalix.app.eyu.recast.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.db.Message;
import net.cylalix.app.eyu.recast.db.greendao.ContactDao;
import net.cylalix.app.eyu.recast.db.greendao.DaoSession;
import net.cylalix.app.eyu.recast.db.greendao.CommonGroupBeanDao;
import net.cylalix.app.eyu.recast.db.greendao.MessageDao;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;

import org.greenrobot.greendao.query.QueryBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    /**
     * The name is derived from the person id, so a query result can be traced back to the row it
     * came from.
     */
    private static Contact contact(String personId, String classId, String type) {
        Contact c = new Contact();
        c.setPersonId(personId);
        c.setClassid(classId);
        c.setType(type);
        c.setName("name-" + personId);
        return c;
    }

    /** Contacts as the class-setting and teacher-picker screens query them. */
    @Test
    public void contactsAreWrittenAndQueriedThroughTheOneSession() {
        Application app = RuntimeEnvironment.getApplication();
        DaoSession session = DbManager.getDaoSession(app);
        // Two calls with the same context must give the identical session object.
        assertSame(session, DbManager.getDaoSession(app));

        ContactDao dao = session.getContactDao();
        dao.insert(contact("p1", "c1", "teacher"));
        dao.insert(contact("p1", "c2", "teacher"));
        dao.insert(contact("p2", "c1", "student"));

        // A new session on the same database sees the rows.
        ContactDao other = DbManager.getDaoMaster(app).newSession().getContactDao();
        Contact found = other.queryBuilder().where(ContactDao.Properties.PersonId.eq("p1"),
                ContactDao.Properties.Classid.eq("c2")).unique();
        assertEquals("name-p1", found.getName());
        // A field that was never set comes back null, not false.
        assertNull(found.getIsGroup());

        QueryBuilder<Contact> qb = dao.queryBuilder();
        qb.where(ContactDao.Properties.Type.eq("teacher"));
        // p1 is a teacher in two classes, c1 and c2; removeDup collapses them to one entry and
        // keeps the c1 row, the one inserted first.
        List<Contact> teachers = Contact.removeDup(qb.list());
        assertEquals(1, teachers.size());
        assertEquals("c1", teachers.get(0).getClassid());
    }

    /** Unread new-fan messages as the "me" tab counts and marks them. */
    @Test
    public void unreadMessagesAreCountedAndMarkedRead() {
        MessageDao dao = DbManager.getDaoSession(RuntimeEnvironment.getApplication()).getMessageDao();
        // Of these four, only the two of type 101 with a read time of null or 0 are unread; the 5L
        // row is already read and the last row has another type.
        dao.insert(new Message(null, 101, null));
        dao.insert(new Message(null, 101, 0L));
        dao.insert(new Message(null, 101, 5L));
        dao.insert(new Message(null, 7, null));

        QueryBuilder<Message> qb = dao.queryBuilder();
        qb.where(MessageDao.Properties.Type.eq(101));
        // Unread must cover both an unset read time and 0; matching only one of them would miss a
        // row here.
        qb.where(qb.or(MessageDao.Properties.ReadTime.eq(0L), MessageDao.Properties.ReadTime.isNull()));
        List<Message> unread = qb.list();
        assertEquals(2, qb.buildCount().count());
        for (Message m : unread) {
            m.setReadTime(System.currentTimeMillis());
            // Each fetched message already holds the id its insert assigned, so insertOrReplace
            // overwrites that row instead of adding one, which keeps the total at 4.
            dao.insertOrReplace(m);
        }
        assertEquals(0, qb.buildCount().count());
        assertEquals(4, dao.count());
    }

    /** A group record keyed by its id, as the group-settings screen saves do-not-disturb. */
    @Test
    public void groupRecordIsReplacedUnderItsId() {
        CommonGroupBeanDao dao = DbManager.getDaoSession(RuntimeEnvironment.getApplication()).getCommonGroupBeanDao();
        dao.insert(new CommonGroupBean("g1", "@TGS#g1", "Class 1", null, false, null, null));
        assertNull(CommonGroupBean.getGroupBeanById("g2", dao));

        // A null DAO still finds g1, so the lookup obtains the table on its own when none is
        // given.
        CommonGroupBean bean = CommonGroupBean.getGroupBeanById("g1", null);
        assertFalse(bean.getIsDisturb());
        bean.setIsDisturb(true);
        dao.insertOrReplace(bean);

        // detachAll empties the identity scope, so the next read comes from the database and
        // proves the flag was stored, not only set on the cached bean.
        dao.detachAll();
        assertTrue(CommonGroupBean.getGroupBeanById("g1", dao).getIsDisturb());
        assertEquals(1, dao.count());
    }
}
