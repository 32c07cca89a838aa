package net.cylalix.app.eyu.recast.db;

import android.content.Context;

import net.cylalix.app.eyu.recast.db.greendao.DaoMaster;
import net.cylalix.app.eyu.recast.db.greendao.DaoSession;

/**
 * Holds the app's one local database. It is opened lazily on the first call and kept for the
 * application it was opened for.
 */
public class DbManager {

    public static final String DB_NAME = "eyu.db";

    private static Context appContext;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public static synchronized DaoMaster getDaoMaster(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (daoMaster == null || app != appContext) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(app, DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDb());
            daoSession = null;
            appContext = app;
        }
        return daoMaster;
    }

    public static synchronized DaoSession getDaoSession(Context context) {
        DaoMaster master = getDaoMaster(context);
        if (daoSession == null) {
            daoSession = master.newSession();
        }
        return daoSession;
    }
}
