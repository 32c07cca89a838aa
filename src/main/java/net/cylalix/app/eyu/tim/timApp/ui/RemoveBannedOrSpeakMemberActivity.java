package net.cylalix.app.eyu.tim.timApp.ui;

import android.app.Activity;

import net.cylalix.app.eyu.db.Contact;

/**
 * Picks members to take off the mute list (type 0: muted members) or off the speak list (type 1:
 * members who may speak). OK posts EventMessage "remove_banned_or_speak_member_list".
 */
public class RemoveBannedOrSpeakMemberActivity extends SelectBannedOrSpeakMemberActivity {

    public static void enterIn(Activity activity, String groupId, int type) {
        enterIn(activity, RemoveBannedOrSpeakMemberActivity.class, groupId, type);
    }

    @Override
    protected String title(int type) {
        return type == 0 ? "移除禁言成员" : "移除发言成员";
    }

    @Override
    protected boolean offered(Contact contact, int type) {
        return !super.offered(contact, type);
    }

    @Override
    protected String eventType() {
        return "remove_banned_or_speak_member_list";
    }
}
