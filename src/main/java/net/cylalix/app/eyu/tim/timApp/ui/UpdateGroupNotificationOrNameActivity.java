/*
 * Shows a group's name or announcement in a text field and, in the editable modes, returns the
 * edited text to the caller. launchForResult passes the mode and the current text as extras.
 * onCreate derives two flags from the mode: whether it is the name, and whether it can be edited.
 * The title, field, checkbox, save button and tip are all set from those two flags.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

/**
 * Edits a group's name (mode 1) or announcement (mode 2), or only shows it (3 name, 4
 * announcement: the user may not change it). Saving answers requestCode 1011 with "type" (1 name,
 * 2 announcement), "data" (the text) and "notify" (tell all members of a new announcement).
 */
public class UpdateGroupNotificationOrNameActivity extends BaseActivity {
    /**
     * The caller's onActivityResult has to match this code to tell this screen's result from
     * others.
     */
    public static final int REQUEST_CODE = 1011;

    public static void launchForResult(Activity activity, int mode, String text) {
        Intent intent = new Intent(activity, UpdateGroupNotificationOrNameActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("text", text);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_group_notification_or_name);
        // A missing mode falls back to 1, editing the name.
        int mode = getIntent().getIntExtra("mode", 1);
        // Example: mode 4 gives name false and editable false, so the announcement is shown
        // read-only with the owner-only tip and no save button.
        boolean name = mode == 1 || mode == 3;
        boolean editable = mode == 1 || mode == 2;
        TitleActionBar titleBar = findViewById(R.id.action_bar);
        titleBar.setTitle(name ? "群聊名称" : "群公告");
        titleBar.onBackBtnClick(v -> finish());

        EditText text = findViewById(R.id.group_edit_text);
        CheckBox notify = findViewById(R.id.group_edit_notify);
        TextView tip = findViewById(R.id.group_edit_tip);
        View save = findViewById(R.id.group_edit_save);
        text.setText(getIntent().getStringExtra("text"));
        text.setEnabled(editable);
        // The notify checkbox shows only in mode 2. In mode 1 it is hidden, but its checked state
        // is still sent as "notify".
        notify.setVisibility(editable && !name ? View.VISIBLE : View.GONE);
        save.setVisibility(editable ? View.VISIBLE : View.GONE);
        tip.setVisibility(editable ? View.GONE : View.VISIBLE);
        tip.setText(name ? "只有群主可以修改群名称" : "只有群主可以编辑群公告");
        // The result carries whatever the field holds, empty text included; this screen does no
        // check of its own.
        save.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("type", name ? 1 : 2);
            data.putExtra("data", text.getText().toString());
            data.putExtra("notify", notify.isChecked());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
