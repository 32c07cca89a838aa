/*
 * Checks GroupChatMemberActivity's speaker and muted lists, which are built from the member JSON
 * stored in the local CommonGroupBean rather than fetched from the IM server. setUp writes that
 * JSON for four accounts, marking only the teacher with MemberDefined1 1, and each test opens the
 * page through enterIn with a list type. A group_member_change event makes the page reload the
 * stored group, and a select_banned_or_speak_member_list event closes it.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static net.cylalix.app.eyu.tim.timApp.ui.GroupChatSettingActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.CommonGroupBeanDao;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;
import net.cylalix.app.eyu.ui.classinfo.ClassUserInfoActivity;
import net.cylalix.app.eyu.utils.lib_mgson.MGson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The speak / mute member lists, read from the members stored with the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatMemberActivityTest {
    private GroupFixture f;

    @Before
    public void setUp() {
        f = new GroupFixture();
        f.signIn(f.owner);
        // A fourth account, zhao, so the speaker list spans more than one name.
        AccountRoutes.Account zhao = f.server.area(AccountRoutes.class).add("zhao", "pw", "赵老师", "1");
        List<Contact> members = new ArrayList<>();
        for (AccountRoutes.Account a : new AccountRoutes.Account[]{f.owner, f.teacher, f.student, zhao}) {
            Contact c = new Contact();
            c.setPersonId(a.personid);
            c.setLoginPlatformCode(a.loginPlatformCode);
            c.setName(a.name);
            // MemberDefined1 1 puts a member on the muted list; every other member counts as a
            // speaker.
            c.setMemberDefined1(a == f.teacher ? "1" : "0");
            members.add(c);
        }
        // The member list is stored as the JSON MGson makes of these Contacts, so its keys are
        // field names such as MemberDefined1, which the second test edits as text.
        CommonGroupBean group = new CommonGroupBean(f.groupId, f.groupId, "三年级一班", "", false, MGson.newGson().toJson(members), "");
        DbManager.getDaoSession(EyuApplication.I).getCommonGroupBeanDao().insertOrReplace(group);
    }

    @After
    public void tearDown() {
        f.server.stop();
    }

    /**
     * Starts the page the way the app does, from a plain caller through enterIn, and builds it
     * from the intent enterIn produced, so its extras are exactly those.
     */
    private GroupChatMemberActivity open(int type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupChatMemberActivity.enterIn(caller, f.groupId, type);
        return Robolectric.buildActivity(GroupChatMemberActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void speakersStandUnderTheirLettersAndATapOpensTheirInfo() {
        GroupChatMemberActivity activity = open(GroupChatMemberActivity.TYPE_GROUP_NO_BAN_MEMBER);
        assertEquals("可发言成员", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_group);
        // Three rows: an entry carrying the letter Z, then 张三 and 赵老师; no other member is listed.
        assertEquals(3, list.getCount());
        assertEquals("Z", ((Contact) list.getItemAtPosition(0)).getZimu());
        assertEquals("张三", ((Contact) list.getItemAtPosition(1)).getName());
        assertEquals("赵老师", ((Contact) list.getItemAtPosition(2)).getName());
        // Tapping the third row opens ClassUserInfoActivity with that contact's personId.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassUserInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(((Contact) list.getItemAtPosition(2)).getPersonId(), info.getStringExtra("personId"));
    }

    @Test
    public void whenTheLastMutedMemberIsFreedTheListEmpties() {
        GroupChatMemberActivity activity = open(GroupChatMemberActivity.TYPE_GROUP_BAN_MEMBER);
        ListView list = activity.findViewById(R.id.lv_group);
        // Two rows although only the teacher is marked, in keeping with the letter entry ahead of
        // names seen in the speaker list.
        assertEquals(2, list.getCount());
        CommonGroupBeanDao dao = DbManager.getDaoSession(EyuApplication.I).getCommonGroupBeanDao();
        CommonGroupBean group = dao.load(f.groupId);
        // Unmarking the teacher in the stored JSON and saving it changes nothing on screen by
        // itself; the page reloads only on the group_member_change event for this group id.
        group.setMemberList(group.getMemberList().replace("\"MemberDefined1\":\"1\"", "\"MemberDefined1\":\"0\""));
        dao.insertOrReplace(group);
        EventBus.getDefault().post(new EventMsg(f.groupId, "group_member_change"));
        // The reload completes asynchronously, so the count is polled before the empty view is
        // checked.
        waitUntil(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void theMutedListsMenuOpensThePickerAndAPickClosesThePage() {
        GroupChatMemberActivity activity = open(GroupChatMemberActivity.TYPE_GROUP_BAN_MEMBER);
        assertEquals("禁言成员", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_group)).getCount());
        // The menu button is shown on the muted list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rightBtn).getVisibility());
        click(activity, R.id.rightBtn);
        ViewGroup menu = (ViewGroup) shadowOf(EyuApplication.I).getLatestPopupWindow().getContentView();
        // The popup's second entry is the removal item; the first one, tapped next, opens the
        // picker with type 0.
        assertEquals("移除禁言成员", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(0).performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectBannedOrSpeakMemberActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(0, select.getIntExtra("type", -1));
        // The picker's completion event closes this page.
        EventBus.getDefault().post(new EventMessage("select_banned_or_speak_member_list"));
        assertTrue(activity.isFinishing());
    }
}
