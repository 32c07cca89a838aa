package net.cylalix.app.eyu.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of my children's bind button: a plain titled screen. */
public class BindChildStep1Activity extends BaseActivity {

    public static void launchSelf(Activity activity) {
        activity.startActivity(new Intent(activity, BindChildStep1Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("绑定孩子");
    }
}
