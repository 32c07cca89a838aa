package net.cylalix.app.eyu.ui.spatial.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the "me" tab's space row (extras personId, name): a plain titled screen. */
public class SpatialFriendsActivity extends BaseActivity {

    public static void launch(Activity activity, String personId, String name) {
        activity.startActivity(new Intent(activity, SpatialFriendsActivity.class).putExtra("personId", personId).putExtra("name", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("空间");
    }
}
