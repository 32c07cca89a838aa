/*
 * Checks the group mute page against the test server's IM-relation routes. setUp makes a group of
 * owner, teacher and student, signed in as the owner, and subscribes to the event bus. Each test
 * seeds the server with f.tim().banned(group, mode, ids), opens the page, acts through its tiles
 * and pickers, and reads the result back with mode() and listed(). In mode 0 the list holds muted
 * members; in mode 1 everyone is muted and the list holds those who may still speak, as the
 * title's switch to 可发言成员 shows.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static net.cylalix.app.eyu.tim.timApp.ui.GroupChatSettingActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.timApp.utils.DiscussRelativeInterfaceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The group mute page against the IM-relation stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SetGroupBannedActivityTest {
    /**
     * The route whose requests carry a mute change; last() returns the latest one with its
     * parameters.
     */
    private static final String MEMBER_BANNED = "POST /im_relation/im-relation/api/set-member-banned";
    private GroupFixture f;

    /**
     * Values of group_member_change events; open() waits until the group's id appears here.
     */
    private final List<Object> refreshed = new ArrayList<>();

    @Before
    public void setUp() {
        f = new GroupFixture();
        f.group(f.teacher, f.student);
        // Registered before any screen opens, since the bus only delivers to subscribers
        // registered when an event is posted.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void on(EventMsg event) {
        if ("group_member_change".equals(event.msg)) {
            refreshed.add(event.value);
        }
    }

    @After
    public void tearDown() {
        f.server.stop();
    }

    /**
     * count is the expected member-count text, such as 共1人.
     */
    private SetGroupBannedActivity open(String count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetGroupBannedActivity.class).putExtra("groupId", f.groupId);
        SetGroupBannedActivity activity = Robolectric.buildActivity(SetGroupBannedActivity.class, intent).setup().get();
        // Both member fetches (the screen's and the refresh it starts) have asked for the mute list,
        // and the refresh has stored the members (it tells so), so it stores nothing after a tap.
        waitUntil(() -> count.equals(text(activity, R.id.tv_number)) && !stored().isEmpty()
                && f.server.received.stream().filter(r -> r.endsWith("get-member-banned-list")).count() >= 3
                && refreshed.contains(f.groupId));
        return activity;
    }

    private static String text(SetGroupBannedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<Contact> stored() {
        Contact[][] stored = new Contact[1][];
        // Reads the group's locally stored members through the callback; if the callback has not
        // run before the call returns, stored[0] is still null and Arrays.asList throws.
        DiscussRelativeInterfaceUtils.getInstance().getGroupMembersForLocale(EyuApplication.I, f.groupId, c -> stored[0] = c.toArray(new Contact[0]));
        return Arrays.asList(stored[0]);
    }

    /** Taps tile index of the grid (from the end when negative); the picker it opens is returned. */
    private Intent tapTile(SetGroupBannedActivity activity, int index) {
        RelativeLayout tiles = activity.findViewById(R.id.container);
        // A negative index counts from the end: in a three-tile grid, -2 is child 1 and -1 is
        // child 2.
        tiles.getChildAt(index < 0 ? tiles.getChildCount() + index : index).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the picker: ticks its first member and confirms. */
    private static void pickFirst(Class<? extends SelectBannedOrSpeakMemberActivity> type, Intent intent, String name) {
        // The type is a subclass of SelectBannedOrSpeakMemberActivity, so one routine drives both
        // the select screen and the remove screen.
        SelectBannedOrSpeakMemberActivity picker = Robolectric.buildActivity(type, intent).setup().get();
        ListView list = picker.findViewById(R.id.member_list);
        assertEquals(1, list.getCount());
        assertEquals(name, list.getItemAtPosition(0));
        list.setItemChecked(0, true);
        picker.findViewById(R.id.member_ok).performClick();
    }

    @Test
    public void showsTheMutedMembersAndOpensTheirList() {
        f.tim().banned(f.groupId, "0", GroupFixture.im(f.teacher));
        SetGroupBannedActivity activity = open("共1人");
        assertEquals("设置群内禁言", text(activity, R.id.tv_ban_title));
        RelativeLayout tiles = activity.findViewById(R.id.container);
        // The grid holds the muted teacher plus two tiles after it, the ones that tapTile(-2) and
        // tapTile(-1) open.
        assertEquals(3, tiles.getChildCount());
        assertEquals("李老师", ((TextView) tiles.getChildAt(0).findViewById(R.id.name)).getText().toString());
        click(activity, R.id.layout_number);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupChatMemberActivity.class.getName(), list.getComponent().getClassName());
        // The count row opens the member list with type 1.
        assertEquals(1, list.getIntExtra("type", 0));
    }

    @Test
    public void mutingEveryoneEmptiesTheSpeakListAndMarksTheStoredMembers() {
        f.tim().banned(f.groupId, "0", GroupFixture.im(f.teacher));
        SetGroupBannedActivity activity = open("共1人");
        click(activity, R.id.layout_all_member_ban);
        waitUntil(() -> activity.findViewById(R.id.iv_switch_all_member_ban).isSelected());
        // Muting everyone sets mode 1 and clears the list, so no member may speak yet.
        assertEquals("1", f.tim().mode(f.groupId));
        assertEquals(Collections.emptyList(), f.tim().listed(f.groupId));
        assertEquals("可发言成员", text(activity, R.id.tv_ban_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_add_member).getVisibility());
        // Every stored member except the owner ends up marked 1 in memberDefined1.
        waitUntil(() -> stored().stream().filter(c -> !c.getPersonId().equals(f.owner.personid))
                .allMatch(c -> "1".equals(c.getMemberDefined1())));
    }

    @Test
    public void membersPickedOnTheSelectScreenAreMuted() {
        f.tim().banned(f.groupId, "0", GroupFixture.im(f.teacher));
        SetGroupBannedActivity activity = open("共1人");
        Intent select = tapTile(activity, -2);
        // The add tile's picker is given type 0.
        assertEquals(0, select.getIntExtra("type", -1));
        pickFirst(SelectBannedOrSpeakMemberActivity.class, select, "张三");
        waitUntil(() -> "共2人".equals(text(activity, R.id.tv_number)));
        assertEquals("添加禁言成员成功", ShadowToast.getTextOfLatestToast());
        // The student joins the list after the teacher.
        assertEquals(Arrays.asList(GroupFixture.im(f.teacher), GroupFixture.im(f.student)), f.tim().listed(f.groupId));
        assertEquals("张三", f.server.last(MEMBER_BANNED).param("personName"));
    }

    @Test
    public void membersPickedOnTheRemoveScreenLeaveTheSpeakList() {
        // Mode 1, with the teacher as the only one allowed to speak.
        f.tim().banned(f.groupId, "1", GroupFixture.im(f.teacher));
        SetGroupBannedActivity activity = open("共1人");
        assertTrue(activity.findViewById(R.id.iv_switch_all_member_ban).isSelected());
        Intent remove = tapTile(activity, -1);
        assertEquals(RemoveBannedOrSpeakMemberActivity.class.getName(), remove.getComponent().getClassName());
        pickFirst(RemoveBannedOrSpeakMemberActivity.class, remove, "李老师");
        waitUntil(() -> "移除可发言成员成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), f.tim().listed(f.groupId));
        waitUntil(() -> activity.findViewById(R.id.layout_add_member).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aChangeTheServerRefusesIsToldAndNothingIsStored() {
        f.tim().banned(f.groupId, "0", GroupFixture.im(f.teacher));
        SetGroupBannedActivity activity = open("共1人");
        // After the page has loaded, the server switches to muting everyone with an empty list, so
        // the page's view is out of date when it asks to mute 张三.
        f.tim().banned(f.groupId, "1");
        pickFirst(SelectBannedOrSpeakMemberActivity.class, tapTile(activity, -2), "张三");
        waitUntil(() -> f.server.last(MEMBER_BANNED) != null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("禁言设置已变化，请刷新后重试", ShadowToast.getTextOfLatestToast());
        // The refused change leaves the server's list empty.
        assertEquals(Collections.emptyList(), f.tim().listed(f.groupId));
    }
}
