package net.cylalix.app.eyu.utils;

import android.content.Context;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;

import java.io.File;

/** The app's folders on the device, per signed-in user. */
public class LocalFileControl {
    private static LocalFileControl instance;
    private final Context context;

    private LocalFileControl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalFileControl getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocalFileControl(context);
        }
        return instance;
    }

    /** The signed-in user's photo folder (created when missing), without a trailing '/'. */
    public String getUserPhotoPath() {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        JyUser user = EyuApplication.I.getJyUser();
        File dir = new File(base, "photo/" + (user == null ? "guest" : user.getPersonid()));
        dir.mkdirs();
        return dir.getPath();
    }
}
