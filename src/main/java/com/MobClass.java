package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Entry of the mobile-classroom part ("移动讲台", the work tab's app native_827): opens its
 * classroom login screen.
 */
public class MobClass {
    static final String LOGIN = "com.cylalix.eschoolbag.teachercontroller.activity.LoginActivity";

    public static void login(Context context) {
        Intent intent = new Intent().setClassName(context, LOGIN);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
