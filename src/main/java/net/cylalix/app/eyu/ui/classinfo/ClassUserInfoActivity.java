/*
 * Opens a person's information page from three entry points that all fill the same personId and
 * loginPlatformCode extras. Those values are either given directly or read from a Contact, and in
 * the Contact case the contact itself and the group it is viewed from are passed as well. onCreate
 * shows the personId extra under the title.
 */
package net.cylalix.app.eyu.ui.classinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.ui.BaseActivity;


/**
 * A person's information: "personId" with "loginPlatformCode" (and "fromChat"), or the "contact" itself.
 */
public class ClassUserInfoActivity extends BaseActivity {

    /**
     * Passes a null login platform code and fromChat false.
     */
    public static void enterIn(Context context, String personId) {
        enterIn(context, personId, null, false);
    }

    public static void enterIn(Context context, String personId, String loginPlatformCode, boolean fromChat) {
        Intent intent = new Intent(context, ClassUserInfoActivity.class);
        intent.putExtra("personId", personId);
        intent.putExtra("loginPlatformCode", loginPlatformCode);
        intent.putExtra("fromChat", fromChat);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws. From an Activity, the page joins the caller's
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** groupId: the group the person is looked at from, or null. */
    public static void enterIn(Context context, Contact contact, String groupId) {
        Intent intent = new Intent(context, ClassUserInfoActivity.class);
        // contact must not be null, since its getters are read on the next lines.
        intent.putExtra("contact", contact);
        intent.putExtra("personId", contact.getPersonId());
        intent.putExtra("loginPlatformCode", contact.getLoginPlatformCode());
        intent.putExtra("groupId", groupId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView body = showPlainScreen("个人信息");
        body.setText("personId: " + getIntent().getStringExtra("personId"));
    }
}
