/*
 * Checks GroupChatManageActivity, the owner's management screen for a group built by GroupFixture.
 * Its switch rows store their state in the IM group's custom fields and in the local
 * CommonGroupBean, and announce it on EventBus. A non-owner's change is refused, and the remaining
 * rows start the mute, hand-over and dissolve flows. The test object subscribes itself in setUp to
 * collect every EventMsg, and info reads the group back from TIMGroupManager.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import static net.cylalix.app.eyu.tim.timApp.ui.GroupChatSettingActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.imsdk.TIMGroupDetailInfo;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The owner's group management. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatManageActivityTest {
    private GroupFixture f;
    /**
     * Every EventMsg posted while the test is registered, in order; the tests check the last one.
     */
    private final List<EventMsg> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMsg msg) {
        events.add(msg);
    }

    @Before
    public void setUp() {
        f = new GroupFixture();
        // Registered after the fixture exists and unregistered in tearDown, so an old test
        // instance stops collecting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        f.server.stop();
    }

    private GroupChatManageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatManageActivity.class)
                .putExtra("groupId", f.groupId).putExtra("groupName", "三年级一班");
        // Built directly from an intent carrying groupId and groupName.
        return Robolectric.buildActivity(GroupChatManageActivity.class, intent).setup().get();
    }

    /**
     * Returns the array, which is filled only if the callback ran before getGroupInfo returned. On
     * error the slot stays null, which is how a dissolved group shows.
     */
    private TIMGroupDetailInfo[] info() {
        TIMGroupDetailInfo[] info = new TIMGroupDetailInfo[1];
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(f.groupId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infos) {
                info[0] = infos.get(0);
            }
        });
        return info;
    }

    @Test
    public void ownerOnlyManagingIsStoredInTheGroupAndAnnounced() {
        // The group holds the teacher besides the owner, who is the one changing the switches
        // here.
        f.group(f.teacher);
        GroupChatManageActivity activity = open();
        assertFalse(activity.ivSwitchOnlyGroupMasterManage.isSelected());
        click(activity, R.id.layout_only_group_master_manage);
        assertTrue(activity.ivSwitchOnlyGroupMasterManage.isSelected());
        // The switch is stored as 1 in custom field2 of the IM group and in the locally stored
        // customStr, and the event carries TRUE in value2.
        assertEquals("1", new String(info()[0].getCustom().get("field2"), StandardCharsets.UTF_8));
        assertTrue(CommonGroupBean.getGroupBeanById(f.groupId, null).customStr.contains("\"field2\":\"1\""));
        EventMsg last = events.get(events.size() - 1);
        assertEquals("group_only_owner_manage", last.msg);
        assertEquals(Boolean.TRUE, last.value2);

        click(activity, R.id.layout_group_chat_invite_confirm);
        assertEquals("group_invite_confirm", events.get(events.size() - 1).msg);
        // A freshly opened screen reads the invite-confirm state back, so the switch was stored
        // and not only drawn.
        assertTrue(open().ivSwitchGroupChatInviteConfirm.isSelected());
    }

    @Test
    public void aMemberWhoIsNotTheOwnerCannotChangeTheSwitches() {
        // Signing in as the teacher makes the viewer a member but not the owner.
        f.group(f.teacher).signIn(f.teacher);
        GroupChatManageActivity activity = open();
        click(activity, R.id.layout_only_group_master_call_everyone);
        assertFalse(activity.ivSwitchOnlyGroupMasterCallEveryone.isSelected());
        // The server's refusal text follows the failure prefix in a toast, and the switch stays
        // off.
        assertEquals("设置失败：only the owner may change this", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRowsOpenTheMuteSettingsAndTheHandOverAndDissolvingEndsTheGroup() {
        f.group(f.teacher);
        GroupChatManageActivity activity = open();
        click(activity, R.id.layout_set_group_ban);
        Intent ban = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetGroupBannedActivity.class.getName(), ban.getComponent().getClassName());
        assertEquals(f.groupId, ban.getStringExtra("groupId"));
        click(activity, R.id.layout_transfer_group_master);
        assertEquals(SelectGroupManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Dissolving waits for the dialog's confirm button; the looper must run before the screen
        // finishes and the deletion event is posted.
        click(activity, R.id.dimiss);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The group no longer exists, so info leaves its slot null.
        assertNull(info()[0]);
        assertEquals("common_group_delete", events.get(events.size() - 1).msg);
    }
}
