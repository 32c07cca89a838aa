package net.cylalix.app.eyu.ui.tabspec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.tabspec.bean.MyChannel;

/** Intent target of the work tab's "更多" cell (extra channels: the apps not among the user's own): a plain titled screen. */
public class AllAppActivity extends BaseActivity {

    public static void enterIn(Activity activity, ArrayList<MyChannel> channels) {
        Intent intent = new Intent(activity, AllAppActivity.class);
        intent.putExtra("channels", channels);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("全部应用");
    }
}
