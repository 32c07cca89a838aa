package net.cylalix.app.eyu.ui.spatial.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

import java.util.ArrayList;


/**
 * Full-screen pictures ("urls"), opened at "index"; "defaultPics" are the pictures shown for a missing one, "showMenu" whether the long-press menu is offered.
 */
public class SpatialImagePreviewActivity extends BaseActivity {

    public static void launch(Activity activity, ArrayList<String> urls, ArrayList<Integer> defaultPics, int index) {
        Intent intent = new Intent(activity, SpatialImagePreviewActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putIntegerArrayListExtra("defaultPics", defaultPics);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    public static void launch(Context context, ArrayList<String> urls, int index, boolean showMenu) {
        Intent intent = new Intent(context, SpatialImagePreviewActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        intent.putExtra("showMenu", showMenu);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("图片预览");
        titleBar.setSubTitleVisible(View.GONE);
        titleBar.setRightBtnVisible(View.GONE);
        titleBar.setRightBtn2Visible(View.GONE);
        titleBar.onBackBtnClick(v -> finish());
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        int index = getIntent().getIntExtra("index", 0);
        TextView body = findViewById(R.id.shared_plain_body);
        body.setText(urls == null || index < 0 || index >= urls.size() ? "" : urls.get(index));
    }
}
