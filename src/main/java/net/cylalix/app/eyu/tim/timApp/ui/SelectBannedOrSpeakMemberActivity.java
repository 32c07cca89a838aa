package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.tim.timApp.utils.DiscussRelativeInterfaceUtils;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks group members to add to the mute list (type 0: members who may speak now) or to the speak
 * list (type 1: members who are muted now). OK posts EventMessage
 * "select_banned_or_speak_member_list" with the contacts and their IM ids, and closes.
 */
public class SelectBannedOrSpeakMemberActivity extends BaseActivity {
    private final ArrayList<Contact> candidates = new ArrayList<>();

    public static void enterIn(Activity activity, String groupId, int type) {
        enterIn(activity, SelectBannedOrSpeakMemberActivity.class, groupId, type);
    }

    static void enterIn(Activity activity, Class<?> screen, String groupId, int type) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("groupId", groupId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /** The title of the screen for the type. */
    protected String title(int type) {
        return type == 0 ? "选择禁言成员" : "选择发言成员";
    }

    /** Whether a member is offered: muted members for type 1, the others for type 0. */
    protected boolean offered(Contact contact, int type) {
        return "1".equals(contact.getMemberDefined1()) == (type == 1);
    }

    protected String eventType() {
        return "select_banned_or_speak_member_list";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_banned_member);
        int type = getIntent().getIntExtra("type", 0);
        TitleActionBar titleBar = findViewById(R.id.action_bar);
        titleBar.setTitle(title(type));
        titleBar.onBackBtnClick(v -> finish());

        ArrayList<String> names = new ArrayList<>();
        DiscussRelativeInterfaceUtils.getInstance().getGroupMembersForLocale(this, getIntent().getStringExtra("groupId"), members -> {
            for (Contact contact : members) {
                if (!contact.getPersonId().equals(getJyUser().getPersonid()) && offered(contact, type)) {
                    candidates.add(contact);
                    names.add(contact.getName());
                }
            }
        });
        ListView list = findViewById(R.id.member_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.member_ok).setOnClickListener(v -> {
            ArrayList<Contact> contacts = new ArrayList<>();
            ArrayList<String> ids = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < candidates.size(); i++) {
                if (checked.get(i)) {
                    contacts.add(candidates.get(i));
                    ids.add(candidates.get(i).getLoginPlatformCode() + candidates.get(i).getPersonId());
                }
            }
            if (contacts.isEmpty()) {
                finish();
                return;
            }
            EventMessage event = new EventMessage(eventType());
            event.setContacts(contacts);
            event.setMembers(ids);
            EventBus.getDefault().post(event);
            finish();
        });
    }
}
