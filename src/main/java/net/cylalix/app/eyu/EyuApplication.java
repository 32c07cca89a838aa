package net.cylalix.app.eyu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.DaoSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: holds the signed-in user (kept on disk under "eyu.user"), the open
 * activities, and the shared image-loader options.
 */
public class EyuApplication extends Application {
    /**
     * Set in onCreate; static readers see null before the application is created.
     */
    public static EyuApplication I;
    public static Context context;

    private JyUser jyUser;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        I = this;
        context = getApplicationContext();
        net.cylalix.app.eyu.utils.productFlavorsStringAction.init();
        com.cylalix.analytics.AnalyticsManager.init(this);
        Utils.init(this);
        // ImageLoader has to be initialised before any display call made through it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each activity is added when created and removed when destroyed, so the list
                // holds the activities not yet destroyed.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** The signed-in user: the one set in this run, else the one saved under "eyu.user". */
    public JyUser getJyUser() {
        // While the user is null (never set, or set to null), each call reads the file again until
        // a saved user is found.
        if (jyUser == null) {
            jyUser = (JyUser) readObject("eyu.user");
        }
        return jyUser;
    }

    /**
     * Only changes memory; the user survives a restart only if it is also saved with saveObject
     * under "eyu.user".
     */
    public void setJyUser(JyUser user) {
        jyUser = user;
    }

    public void saveObject(Serializable object, String key) {
        // The key is used as a file name in the files directory, so an existing file is
        // overwritten; any failure is only printed.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getFilesDir(), key)))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a missing file and for one that cannot be read or deserialized, so callers
     * cannot tell these cases apart.
     */
    public Object readObject(String key) {
        File file = new File(getFilesDir(), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public DaoSession getDaoSession() {
        return DbManager.getDaoSession(this);
    }

    /** Closes every open screen of the given class. */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy so that a removal from the list by onActivityDestroyed cannot
        // disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // An exact class match, so screens of a subclass of cls stay open.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Builds a new options object on every call; nothing is cached.
     */
    public static DisplayImageOptions displayOptions(boolean cacheInMemory, boolean cacheOnDisk) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .build();
    }
}
