/*
 * Checks GroupChatSettingActivity, the group settings screen, against a group built by
 * GroupFixture on a local server. open starts the screen through launchSelf and waits until the
 * member count has loaded. Taps go through click so that posted work runs, dialogs are answered
 * through confirm, and name or announcement edits go through edit, which runs
 * UpdateGroupNotificationOrNameActivity and hands its result back. Results are checked on screen
 * and again through TIMGroupManager, TIMManager, the local CommonGroupBean and AddressListBean.
 * Some tests switch the signed-in account to see what a member or a muted member may do.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.app.Dialog;
import android.widget.EditText;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupDetailInfo;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMGroupSelfInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.GroupQrBean;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.timApp.model.AddressListBean;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;
import net.cylalix.app.eyu.ui.classinfo.ClassMemberActivity;
import net.cylalix.app.eyu.ui.contact_v6.V6SelectContactActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GroupChatSettingActivityTest {
    /**
     * Replaced in one test by a second fixture; tearDown stops whichever one is current.
     */
    private GroupFixture f;

    @Before
    public void setUp() {
        f = new GroupFixture();
    }

    @After
    public void tearDown() {
        f.server.stop();
    }

    private GroupChatSettingActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is built from the intent launchSelf started, so its extras match what the app
        // sends.
        GroupChatSettingActivity.launchSelf("三年级一班", f.groupId, caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        shadowOf(caller).getNextStartedActivityForResult();
        GroupChatSettingActivity activity = Robolectric.buildActivity(GroupChatSettingActivity.class, intent).setup().get();
        // The member count fills in asynchronously; once it has text, the tiles and rows the tests
        // read are in place.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_number)).getText().length() > 0);
        return activity;
    }

    /**
     * Reads a group through its callback and returns null if the callback reports an error, as it
     * does for a deleted group, or has not run by the time getGroupInfo returns.
     */
    private static TIMGroupDetailInfo info(String groupId) {
        TIMGroupDetailInfo[] info = new TIMGroupDetailInfo[1];
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(groupId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infos) {
                info[0] = infos.get(0);
            }
        });
        return info[0];
    }

    @Test
    public void showsTheGroupItsMembersAndTheOwnersRows() {
        // The owner plus the teacher and the student make three members.
        f.group(f.teacher, f.student);
        GroupChatSettingActivity activity = open();
        assertEquals("群聊设置", ((TitleActionBar) activity.findViewById(R.id.action_bar)).getTitleView().getText().toString());
        assertEquals("三年级一班", ((TextView) activity.findViewById(R.id.group_name)).getText().toString());
        assertEquals("未设置", ((TextView) activity.findViewById(R.id.announcement)).getText().toString());
        assertEquals("共3人", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        RelativeLayout tiles = activity.findViewById(R.id.container);
        // One tile per member followed by the add tile: three plus one gives four.
        assertEquals(4, tiles.getChildCount());
        assertEquals("李老师", ((TextView) tiles.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals("添加", ((TextView) tiles.getChildAt(3).findViewById(R.id.name)).getText().toString());
        // The manage row shows for the owner; the quit test checks that it is hidden for a member.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_group_manage).getVisibility());
        // For a new group the add-group switch starts selected and do-not-disturb starts off.
        assertTrue(activity.findViewById(R.id.not_add_group_img).isSelected());
        assertFalse(activity.findViewById(R.id.not_disturb_img).isSelected());
    }

    /** Taps the view and lets the main looper run (ButterKnife ignores a second tap before it has). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs queued main-looper work so that the click's effects are visible to the next
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The tips dialog shows title; its confirm button is tapped. */
    private static void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void exit(GroupChatSettingActivity activity) {
        View exit = activity.findViewById(R.id.exit);
        // The tap is made only once the exit button reports clickable, which it need not be right
        // after open returns.
        waitUntil(exit::isClickable);
        click(activity, R.id.exit);
    }

    @Test
    public void aMemberQuitsAndTheScreenCloses() {
        // The teacher is a plain member, so the manage row is hidden and quitting needs no
        // hand-over.
        f.group(f.teacher, f.student).signIn(f.teacher);
        GroupChatSettingActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_group_manage).getVisibility());
        exit(activity);
        confirm("确定要退出群聊吗？");
        waitUntil(activity::isFinishing);
        // The member count is read as the owner and has dropped from three to two.
        f.signIn(f.owner);
        assertEquals(2, info(f.groupId).getMemberNum());
    }

    @Test
    public void aFailedQuitIsToldAndTheScreenStays() {
        f.group(f.teacher).signIn(f.teacher);
        GroupChatSettingActivity activity = open();
        // The owner deletes the group under the open screen, then the teacher's session is
        // restored before exit is tapped.
        f.signIn(f.owner);
        TIMGroupManager.getInstance().deleteGroup(f.groupId, new com.tencent.imsdk.TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        f.signIn(f.teacher);
        exit(activity);
        confirm("确定要退出群聊吗？");
        // The server's error description follows the failure prefix, and the screen does not
        // finish.
        assertEquals("退出群聊失败：group not found", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theOwnerHandsOverFirstWhileOtherTeachersRemainElseDissolves() {
        // With another teacher in the group, the owner's exit asks for a hand-over first and opens
        // SelectGroupManagerActivity for this group.
        f.group(f.teacher);
        GroupChatSettingActivity activity = open();
        exit(activity);
        confirm("退出群聊前先请转让群主");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectGroupManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(f.groupId, next.getStringExtra("groupId"));

        // A second fixture whose only other member is a student. No teacher can take over, so exit
        // warns that the group will be dissolved, and afterwards the group is gone from the IM
        // server.
        GroupFixture alone = new GroupFixture();
        alone.group(alone.student);
        // The first server stops before f is swapped, so that tearDown stops the second one.
        f.server.stop();
        f = alone;
        GroupChatSettingActivity dissolving = open();
        exit(dissolving);
        confirm("群内暂无教师用户可被转让为群主，退出后该群将直接被解散");
        waitUntil(dissolving::isFinishing);
        assertEquals(null, info(f.groupId));
    }

    /** Opens the editor the screen started, types text and saves; the screen gets the editor's result. */
    private static Intent edit(GroupChatSettingActivity activity, int mode, String text) {
        // The settings screen starts the editor for a result, and its mode extra selects the
        // editor form: 1 renames, 2 edits the announcement, and 3 and 4 are the read-only forms
        // seen in the muted-member test.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(mode, started.getIntExtra("mode", 0));
        UpdateGroupNotificationOrNameActivity editor = Robolectric.buildActivity(UpdateGroupNotificationOrNameActivity.class, started).setup().get();
        ((EditText) editor.findViewById(R.id.group_edit_text)).setText(text);
        click(editor, R.id.group_edit_save);
        Intent result = shadowOf(editor).getResultIntent();
        // The editor's result code and intent are fed back through receiveResult, which is what
        // lets the settings screen apply the change.
        shadowOf(activity).receiveResult(started, shadowOf(editor).getResultCode(), result);
        return result;
    }

    @Test
    public void theOwnerRenamesTheGroupAndSetsItsAnnouncement() {
        f.group(f.teacher);
        GroupChatSettingActivity activity = open();
        click(activity, R.id.group_name_container);
        // Renaming updates the IM group at once, but the shown name follows later, so the label is
        // polled.
        edit(activity, 1, "三年级二班");
        assertEquals("三年级二班", info(f.groupId).getGroupName());
        waitUntil(() -> "三年级二班".equals(((TextView) activity.findViewById(R.id.group_name)).getText().toString()));

        click(activity, R.id.group_announcement);
        edit(activity, 2, "周五开家长会");
        assertEquals("周五开家长会", info(f.groupId).getGroupNotification());
        assertEquals("周五开家长会", ((TextView) activity.findViewById(R.id.announcement)).getText().toString());
        // Setting the announcement also sends a custom message into the group; the latest message
        // must contain both 888666894 and the new text.
        AtomicReference<String> notice = new AtomicReference<>();
        TIMManager.getInstance().getConversation(TIMConversationType.Group, f.groupId).getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                notice.set(new String(((TIMCustomElem) messages.get(0).getElement(0)).getData(), StandardCharsets.UTF_8));
            }
        });
        assertTrue(notice.get().contains("888666894") && notice.get().contains("周五开家长会"));
    }

    @Test
    public void aMutedMemberOnlyReadsTheAnnouncementAndOwnerOnlyNamesAreReadOnly() {
        f.group(f.teacher, f.student).signIn(f.teacher);
        // After this banned call with 0 for the teacher, the announcement row opens the editor in
        // mode 4, the read-only form.
        f.tim().banned(f.groupId, "0", GroupFixture.im(f.teacher));
        GroupChatSettingActivity activity = open();
        click(activity, R.id.group_announcement);
        // The row starts the editor only after a lookup, so the for-result intent is polled for.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(4, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("mode", 0));

        // With 1, the announcement opens in mode 2, the same editable form the owner gets.
        f.tim().banned(f.groupId, "1", GroupFixture.im(f.teacher));
        click(activity, R.id.group_announcement);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("mode", 0));

        // Announcing owner-only management for this group makes the name row open in the read-only
        // mode 3 for the teacher, who is not the owner.
        EventMsg ownerOnly = new EventMsg(f.groupId, "group_only_owner_manage");
        ownerOnly.value2 = true;
        EventBus.getDefault().post(ownerOnly);
        click(activity, R.id.group_name_container);
        assertEquals(3, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("mode", 0));
    }

    @Test
    public void theBannedStatusOfAnUnlistedMemberOnAMuteListIsFalseAndTrueOnErrors() {
        f.group(f.teacher, f.student);
        // The mute list names only the teacher, so the student's status is false.
        f.tim().banned(f.groupId, "0", GroupFixture.im(f.teacher));
        AtomicReference<Boolean> student = new AtomicReference<>();
        // getUserBannedStatus answers through a callback, so its result is polled.
        GroupChatSettingActivity.getUserBannedStatus(f.groupId, f.student.personid, student::set);
        waitUntil(() -> student.get() != null);
        assertFalse(student.get());

        // With the server stopped the lookup fails, and a failure reports true.
        f.server.stop();
        AtomicReference<Boolean> offline = new AtomicReference<>();
        GroupChatSettingActivity.getUserBannedStatus(f.groupId, f.student.personid, offline::set);
        waitUntil(() -> offline.get() != null);
        assertTrue(offline.get());
    }

    @Test
    public void invitedContactsJoinTheGroupAndTheMemberRowOpensTheMembers() {
        f.group(f.teacher);
        // A new account with an organisation, to be picked as a contact.
        AccountRoutes.Account zhao = f.server.area(AccountRoutes.class).add("zhao", "pw", "赵老师", "1").org("s1", "实验小学", "2");
        GroupChatSettingActivity activity = open();
        RelativeLayout tiles = activity.findViewById(R.id.container);
        // The last tile is the add tile; it starts V6SelectContactActivity for a result.
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(V6SelectContactActivity.class.getName(), picker.getComponent().getClassName());
        Contact contact = new Contact();
        contact.setPersonId(zhao.personid);
        contact.setLoginPlatformCode(zhao.loginPlatformCode);
        ArrayList<Contact> picked = new ArrayList<>(Collections.singletonList(contact));
        // The picker returns the chosen Contacts as an ArrayList in the data extra; only personId
        // and loginPlatformCode are filled in here.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        // The invitation reaches the IM group at once; the count label and the new third tile
        // follow later.
        assertEquals(3, info(f.groupId).getMemberNum());
        waitUntil(() -> "共3人".equals(((TextView) activity.findViewById(R.id.tv_number)).getText().toString()));
        assertEquals("赵老师", ((TextView) tiles.getChildAt(2).findViewById(R.id.name)).getText().toString());

        click(activity, R.id.member_linear);
        Intent members = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassMemberActivity.class.getName(), members.getComponent().getClassName());
        // The member row opens ClassMemberActivity with type 7.
        assertEquals(7, members.getIntExtra("type", 0));
    }

    @Test
    public void switchesAreStoredWhereTheyBelong() {
        f.group(f.teacher);
        GroupChatSettingActivity activity = open();
        // Do-not-disturb is kept in two places: as the IM receive option ReceiveNotNotify and as
        // isDisturb in the local group bean.
        click(activity, R.id.message_not_disturb);
        assertTrue(activity.findViewById(R.id.not_disturb_img).isSelected());
        AtomicReference<TIMGroupReceiveMessageOpt> opt = new AtomicReference<>();
        TIMGroupManager.getInstance().getSelfInfo(f.groupId, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMGroupSelfInfo info) {
                opt.set(info.getRecvMsgOption());
            }
        });
        assertEquals(TIMGroupReceiveMessageOpt.ReceiveNotNotify, opt.get());
        assertTrue(CommonGroupBean.getGroupBeanById(f.groupId, null).getIsDisturb());

        click(activity, R.id.message_top);
        assertTrue(activity.findViewById(R.id.top_chat_btn).isSelected());
        // Saving to contacts marks the group as collected in AddressListBean, and clearing the
        // add-group switch sets the IM add option to forbid.
        click(activity, R.id.save_contact);
        assertTrue(AddressListBean.isCollection(f.groupId));
        click(activity, R.id.add_group_layout);
        assertFalse(activity.findViewById(R.id.not_add_group_img).isSelected());
        assertEquals(com.tencent.imsdk.TIMGroupAddOpt.TIM_GROUP_ADD_FORBID, info(f.groupId).getGroupAddOpt());

        // A second screen reads each switch back from storage; the saved-contact state arrives
        // later than the others, so it is polled.
        GroupChatSettingActivity again = open();
        assertTrue(again.findViewById(R.id.top_chat_btn).isSelected());
        assertTrue(again.findViewById(R.id.not_disturb_img).isSelected());
        waitUntil(() -> again.findViewById(R.id.save_contact_img).isSelected());
    }

    @Test
    public void clearingTheHistoryEmptiesTheConversation() {
        f.group(f.teacher);
        // One delivered message gives the history something to clear.
        TIMMessage message = new TIMMessage();
        message.addElement(new TIMCustomElem());
        TIMManager.getInstance().deliver(TIMConversationType.Group, f.groupId, GroupFixture.im(f.teacher), message);
        GroupChatSettingActivity activity = open();
        click(activity, R.id.delete_history_message);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog's positive button clears the conversation; the looper then runs so
        // the success toast is shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("清空消息记录成功", ShadowToast.getTextOfLatestToast());
        AtomicReference<Integer> left = new AtomicReference<>();
        TIMManager.getInstance().getConversation(TIMConversationType.Group, f.groupId).getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                left.set(messages.size());
            }
        });
        // No messages remain in the conversation after clearing.
        assertEquals(Integer.valueOf(0), left.get());
    }

    @Test
    public void rowsOpenTheQrCodeTheManagementAndTheFiles() {
        f.group(f.teacher);
        GroupChatSettingActivity activity = open();
        click(activity, R.id.group_qr_container);
        // The QR screen gets a GroupQrBean naming this group, the owner 王老师 as manager, and the
        // two members.
        GroupQrBean qr = (GroupQrBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("groupQr");
        assertEquals(f.groupId, qr.getGroupId());
        assertEquals("王老师", qr.getGroupManagerName());
        assertEquals(2, qr.getMemberList().size());
        click(activity, R.id.layout_group_manage);
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupChatManageActivity.class.getName(), manage.getComponent().getClassName());
        // The manage screen receives the group name the settings screen was opened with.
        assertEquals("三年级一班", manage.getStringExtra("groupName"));
        click(activity, R.id.history_img_container);
        // The history row opens ChatImageAndFileActivity.
        assertEquals(ChatImageAndFileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
