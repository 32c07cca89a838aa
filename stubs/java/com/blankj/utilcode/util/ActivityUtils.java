// Stand-in for blankj AndroidUtilCode 1.x ActivityUtils: starts an Activity from the top Activity, else from the app context.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void startActivity(Intent intent) {
        Activity top = Utils.getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        Intent intent = new Intent(Utils.getApp(), clz);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }
}
