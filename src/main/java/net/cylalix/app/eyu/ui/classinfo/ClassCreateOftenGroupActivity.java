/*
 * Opens a titled screen for starting a discussion. It packs the caller's organization id, type,
 * organization name, group id and count as intent extras, and onCreate only sets the title.
 */
package net.cylalix.app.eyu.ui.classinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import net.cylalix.app.eyu.ui.BaseActivity;

/** Intent target of the work tab's quick menu (extras orgid, type, organame, groupId, count): a plain titled screen. */
public class ClassCreateOftenGroupActivity extends BaseActivity {

    /**
     * One value for the type argument of enterIn.
     */
    public static final int CREATE_GROUP_TYPE_FOR_MESSAGE = 1;

    /**
     * Needs an Activity, so no new-task flag is added. Each argument goes under its own extra key,
     * with type and count stored as ints.
     */
    public static void enterIn(Activity activity, String orgid, int type, String organame, String groupId, int count) {
        Intent intent = new Intent(activity, ClassCreateOftenGroupActivity.class);
        intent.putExtra("orgid", orgid);
        intent.putExtra("type", type);
        intent.putExtra("organame", organame);
        intent.putExtra("groupId", groupId);
        intent.putExtra("count", count);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("发起讨论");
    }
}
