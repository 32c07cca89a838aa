/*
 * Opens the first time-setting step for a class id from any kind of context and shows a titled
 * screen.
 */
package net.cylalix.app.eyu.ui.classinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.cylalix.app.eyu.ui.BaseActivity;

/**
 * The first step of setting a class's speaking times ("classId", null for the current class).
 */
public class ClassWorkTimeStep1Activity extends BaseActivity {

    public static void enterIn(Context context, String classId) {
        Intent intent = new Intent(context, ClassWorkTimeStep1Activity.class);
        intent.putExtra("classId", classId);
        // Outside an Activity, startActivity needs the new-task flag to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("设置时间");
    }
}
