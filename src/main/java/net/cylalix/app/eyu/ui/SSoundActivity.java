package net.cylalix.app.eyu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Intent target of the "me" tab's sound-platform test entry (extra type: the chosen module): a plain titled screen. */
public class SSoundActivity extends BaseActivity {

    public static void enterIn(Activity activity, int type) {
        activity.startActivity(new Intent(activity, SSoundActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("先声教育");
    }
}
