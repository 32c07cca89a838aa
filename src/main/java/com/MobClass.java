package com;

import android.content.Context;
import android.content.Intent;

import com.cylalix.eschoolbag.teachercontroller.activity.LoginActivity;

/** Entry of the classroom remote (移动讲台) from the app's work tab. */
public class MobClass {
    public static void login(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
