/*
 * Starts and shows the resource viewer. Each launchActivity overload builds the same intent
 * through intent() and adds at most one extra, while onCreate reads back only "resourcesBean" to
 * fill the body text.
 */
package net.cylalix.app.eyu.ui.netdisk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;


import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;

/**
 * The resource viewer, in its plainest form: a screen titled with the resource's name. Extras:
 * "resourcesBean", and what the caller adds ("from", "isDetail" or "type").
 */
public class ResourcesDetailDefaultActivity extends BaseActivity {

    public static void launchActivity(Context context, ResourcesBean bean) {
        context.startActivity(intent(context, bean));
    }

    public static void launchActivity(Context context, ResourcesBean bean, String from) {
        context.startActivity(intent(context, bean).putExtra("from", from));
    }

    public static void launchActivity(Context context, ResourcesBean bean, boolean isDetail) {
        context.startActivity(intent(context, bean).putExtra("isDetail", isDetail));
    }

    public static void launchActivity(Context context, ResourcesBean bean, int type) {
        context.startActivity(intent(context, bean).putExtra("type", type));
    }

    private static Intent intent(Context context, ResourcesBean bean) {
        Intent intent = new Intent(context, ResourcesDetailDefaultActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK; an Activity starts it in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent.putExtra("resourcesBean", bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("资源详情");
        // A missing extra gives null and an empty body, and an extra of another type throws
        // ClassCastException here.
        ResourcesBean bean = (ResourcesBean) getIntent().getSerializableExtra("resourcesBean");
        body.setText(bean == null ? "" : bean.getTitle());
    }
}
