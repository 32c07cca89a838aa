package net.cylalix.app.eyu.ui.classinfo;

import android.os.Handler;
import android.os.Looper;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.ClassEntity;
import net.cylalix.app.eyu.recast.db.greendao.ClassMemberDao;
import net.cylalix.app.eyu.recast.db.greendao.ContactDao;
import net.cylalix.app.eyu.recast.db.greendao.DaoSession;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;

/**
 * Drops what the app keeps of a class from the service (its members and contacts in the local
 * database), so that the class is read anew; off the main thread.
 */
public class ClassLoadHelper {

    public static void clearServiceCache(ClassEntity classEntity) {
        clearServiceCache(classEntity, null);
    }

    /** callBack gets the class id on the main thread once the cache is cleared. */
    public static void clearServiceCache(final ClassEntity classEntity, final ChatUtils.CallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            DaoSession session = EyuApplication.I.getDaoSession();
            String classId = classEntity.getClassId();
            session.getClassMemberDao().queryBuilder().where(ClassMemberDao.Properties.GroupId.eq(classId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            session.getContactDao().queryBuilder().where(ContactDao.Properties.Classid.eq(classId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            session.clear();
            if (callBack != null) {
                main.post(() -> callBack.doNext(classId));
            }
        }).start();
    }
}
