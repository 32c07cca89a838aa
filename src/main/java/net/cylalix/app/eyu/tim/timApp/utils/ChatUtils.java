package net.cylalix.app.eyu.tim.timApp.utils;

import com.google.gson.JsonObject;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.greendao.ContactDao;
import net.cylalix.app.eyu.utils.HttpActions;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Chat helpers: people of a chat looked up by person id (the signed-in user, else the stored
 * contacts), their head pictures, and the callback type the app's asynchronous helpers use.
 */
public class ChatUtils {

    public interface CallBack<T> {
        void doNext(T t);
    }

    private static ChatUtils instance;

    public static synchronized ChatUtils getInstance() {
        if (instance == null) {
            instance = new ChatUtils();
        }
        return instance;
    }

    /** The head picture of a person. */
    public static String getUserHeadUrl(String personId, String loginPlatformCode) {
        return HttpActions.QUERYHEADBYID + personId;
    }

    /** The person as a JyUser, or null when neither the signed-in user nor a stored contact. */
    public static JyUser getUserById(String personId) {
        return find(personId, null);
    }

    /** Looks the person up at once, on this thread, and hands the result (or null) to callBack. */
    public void getJyUserInfoOnCurrentThread(String personId, String platformCode, CallBack<JyUser> callBack) {
        JyUser user = find(personId, platformCode);
        if (callBack != null) {
            callBack.doNext(user);
        }
    }

    private static JyUser find(String personId, String platformCode) {
        if (personId == null) {
            return null;
        }
        JyUser self = EyuApplication.I.getJyUser();
        if (self != null && personId.equals(self.getPersonid())) {
            return self;
        }
        QueryBuilder<Contact> query = EyuApplication.I.getDaoSession().getContactDao().queryBuilder()
                .where(ContactDao.Properties.PersonId.eq(personId));
        if (platformCode != null) {
            query.whereOr(ContactDao.Properties.LoginPlatformCode.eq(platformCode),
                    ContactDao.Properties.LoginPlatformCode.isNull());
        }
        List<Contact> contacts = query.limit(1).list();
        if (contacts.isEmpty()) {
            return null;
        }
        Contact contact = contacts.get(0);
        JsonObject json = new JsonObject();
        json.addProperty("personid", contact.getPersonId());
        json.addProperty("name", contact.getName());
        json.addProperty("account", contact.getAccount());
        json.addProperty("mobnum", contact.getMobnum());
        json.addProperty("usertype", contact.getUserType());
        json.addProperty("loginPlatformCode", contact.getLoginPlatformCode());
        json.addProperty("platformCode", contact.getPlatformCode());
        return JyUser.parseJSON(json.toString());
    }
}
