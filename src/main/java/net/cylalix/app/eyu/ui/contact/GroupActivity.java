package net.cylalix.app.eyu.ui.contact;

import android.os.Bundle;

import net.cylalix.app.eyu.ui.BaseActivity;

/** The user's group chats (a row of the contacts tab opens it). */
public class GroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen("群聊");
    }
}
