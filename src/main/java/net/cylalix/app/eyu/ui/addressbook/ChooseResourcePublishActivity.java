package net.cylalix.app.eyu.ui.addressbook;

import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.app.eyu.widget.TitleActionBar;

/** Publishes a resource ("resourcesBean") to the user's space: a plain titled screen. */
public class ChooseResourcePublishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_plain_screen);
        TitleActionBar titleBar = findViewById(R.id.shared_plain_title);
        titleBar.setTitle("发布到空间");
        titleBar.onBackBtnClick(v -> finish());
        ResourcesBean bean = (ResourcesBean) getIntent().getSerializableExtra("resourcesBean");
        ((TextView) findViewById(R.id.shared_plain_body)).setText(bean == null ? "" : bean.getTitle());
    }
}
