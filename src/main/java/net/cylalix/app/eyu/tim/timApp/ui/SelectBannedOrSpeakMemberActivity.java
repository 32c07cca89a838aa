package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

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
        int type = getIntent().getIntExtra("type", 0);
        ArrayList<Contact> candidates = new ArrayList<>();
        DiscussRelativeInterfaceUtils.getInstance().getGroupMembersForLocale(this, getIntent().getStringExtra("groupId"), members -> {
            for (Contact contact : members) {
                if (!contact.getPersonId().equals(getJyUser().getPersonid()) && offered(contact, type)) {
                    candidates.add(contact);
                }
            }
        });
        showCheckList(this, title(type), candidates, contacts -> {
            ArrayList<String> ids = new ArrayList<>();
            for (Contact contact : contacts) {
                ids.add(contact.getLoginPlatformCode() + contact.getPersonId());
            }
            EventMessage event = new EventMessage(eventType());
            event.setContacts(contacts);
            event.setMembers(ids);
            EventBus.getDefault().post(event);
        });
    }

    public interface OnPicked {
        void picked(ArrayList<Contact> contacts);
    }

    /**
     * Shows the candidates' names as a check list under the title; OK hands the ticked ones to
     * onPicked when there are any, and closes the screen.
     */
    public static void showCheckList(BaseActivity activity, String title, List<Contact> candidates, OnPicked onPicked) {
        activity.setContentView(R.layout.activity_select_banned_member);
        TitleActionBar titleBar = activity.findViewById(R.id.action_bar);
        titleBar.setTitle(title);
        titleBar.onBackBtnClick(v -> activity.finish());
        ArrayList<String> names = new ArrayList<>();
        for (Contact contact : candidates) {
            names.add(contact.getName());
        }
        ListView list = activity.findViewById(R.id.member_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, names));
        activity.findViewById(R.id.member_ok).setOnClickListener(v -> {
            ArrayList<Contact> picked = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < candidates.size(); i++) {
                if (checked.get(i)) {
                    picked.add(candidates.get(i));
                }
            }
            if (!picked.isEmpty()) {
                onPicked.picked(picked);
            }
            activity.finish();
        });
    }
}
