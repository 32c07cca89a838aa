package net.cylalix.app.eyu.ui.contact_v6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.tim.timApp.ui.SelectBannedOrSpeakMemberActivity;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.tim.timApp.utils.DiscussRelativeInterfaceUtils;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;


/**
 * Picks contacts: for forwarding chat messages ("ChatMessageList"), for sharing a resource or file ("type", "selectType", "resourcesBean", "fileUri"), or to add to a group ("type", "groupId"; with "inviteConfirm" when the owner must confirm), answering REQUEST_GROUP_INVITE with the contacts picked among those kept on this device that are not in the group (ArrayList<Contact> "data"; no result when none is picked).
 */
public class V6SelectContactActivity extends BaseActivity {

    /** messages: the chat messages to forward (ChatMessage, Serializable). */
    public static void enterInForChatForward(Activity activity, ArrayList<? extends Serializable> messages) {
        Intent intent = new Intent(activity, V6SelectContactActivity.class);
        intent.putExtra("ChatMessageList", messages);
        activity.startActivity(intent);
    }

    /** resourcesBean: the resource to share, or fileUri a file. */
    public static void enterIn(Activity activity, int type, int selectType, ResourcesBean resourcesBean, String fileUri) {
        Intent intent = new Intent(activity, V6SelectContactActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("selectType", selectType);
        intent.putExtra("resourcesBean", resourcesBean);
        intent.putExtra("fileUri", fileUri);
        activity.startActivity(intent);
    }

    /** The group screens get the picked contacts (ArrayList<Contact> "data") under this request code. */
    public static final int REQUEST_GROUP_INVITE = 101;

    public static void enterInForResult(Activity activity, int type, String groupId, int selectType) {
        Intent intent = new Intent(activity, V6SelectContactActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("groupId", groupId);
        intent.putExtra("selectType", selectType);
        activity.startActivityForResult(intent, REQUEST_GROUP_INVITE);
    }

    public static void enterInForInviteConfirm(Activity activity, int type, int selectType, String groupId) {
        Intent intent = new Intent(activity, V6SelectContactActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("groupId", groupId);
        intent.putExtra("selectType", selectType);
        intent.putExtra("inviteConfirm", true);
        activity.startActivityForResult(intent, REQUEST_GROUP_INVITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String groupId = getIntent().getStringExtra("groupId");
        if (groupId == null) {
            TextView body = showPlainScreen("选择联系人");
            body.setText("type: " + getIntent().getIntExtra("type", 0) + "\ngroupId: " + groupId);
            return;
        }
        // The contacts kept on this device, less the group's members.
        Set<String> members = new HashSet<>();
        DiscussRelativeInterfaceUtils.getInstance().getGroupMembersForLocale(this, groupId, list -> {
            for (Contact contact : list) {
                members.add(contact.getPersonId());
            }
        });
        ArrayList<Contact> candidates = new ArrayList<>();
        for (Contact contact : Contact.removeDup(EyuApplication.I.getDaoSession().getContactDao().loadAll())) {
            if (!members.contains(contact.getPersonId())) {
                candidates.add(contact);
            }
        }
        SelectBannedOrSpeakMemberActivity.showCheckList(this, "选择联系人", candidates,
                picked -> setResult(RESULT_OK, new Intent().putExtra("data", picked)));
    }
}
