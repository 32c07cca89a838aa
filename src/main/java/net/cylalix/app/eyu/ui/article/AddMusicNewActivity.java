package net.cylalix.app.eyu.ui.article;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.article.moudle.music.MCategory;

/**
 * Adding music to an article; its category rows report taps here.
 */
public class AddMusicNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("添加音乐");
    }

    /** The category tapped becomes the chosen one. */
    public void onCategoryClick(View view, MCategory category) {
        category.setCheck(true);
        ((TextView) findViewById(R.id.shared_plain_body)).setText(category.getTitle());
    }
}
