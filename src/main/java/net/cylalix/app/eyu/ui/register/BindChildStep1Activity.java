package net.cylalix.app.eyu.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.views.TitleBar;

/** Intent target of my children's bind button: a plain titled screen. */
public class BindChildStep1Activity extends BaseActivity {

    public static void launchSelf(Activity activity) {
        activity.startActivity(new Intent(activity, BindChildStep1Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("绑定孩子");
        setContentView(titleBar);
    }
}
