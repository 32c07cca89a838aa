/*
 * Shows the plain titled publish screen with the passed resource's title as its body text.
 */
package net.cylalix.app.eyu.ui.addressbook;

import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;

/** Publishes a resource ("resourcesBean") to the user's space: a plain titled screen. */
public class ChooseResourcePublishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("发布到空间");
        // Without a resourcesBean extra, getSerializableExtra gives null and the body is set to an
        // empty string.
        ResourcesBean bean = (ResourcesBean) getIntent().getSerializableExtra("resourcesBean");
        body.setText(bean == null ? "" : bean.getTitle());
    }
}
