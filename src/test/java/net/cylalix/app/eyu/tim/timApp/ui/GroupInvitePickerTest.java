/*
 * Checks that the last tile on the group settings screen opens V6SelectContactActivity in invite
 * mode, listing kept contacts who are not yet in the group, and that confirming invites the ticked
 * ones. keep() puts contacts in the app's database, pick() runs the settings screen, the picker
 * and the result hand-back in that order, and members() reads the IM group's membership. An empty
 * pick must leave two members; ticking both rows must add both.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.ui.contact_v6.V6SelectContactActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The group settings' "add" tile: V6SelectContactActivity (invite mode) picks kept contacts not in the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupInvitePickerTest {
    private final GroupFixture f = new GroupFixture();

    @After
    public void tearDown() {
        f.server.stop();
    }

    /**
     * Stores the account as a local contact with its person id, platform code and name; the test
     * keeps the teacher too, yet expects only the two non-members in the picker.
     */
    private void keep(AccountRoutes.Account a) {
        Contact contact = new Contact();
        contact.setPersonId(a.personid);
        contact.setLoginPlatformCode(a.loginPlatformCode);
        contact.setName(a.name);
        EyuApplication.I.getDaoSession().getContactDao().insert(contact);
    }

    /** Taps "add", ticks the rows, OK; the settings screen gets the picker's result. */
    private void pick(GroupChatSettingActivity settings, List<String> shown, int... rows) {
        RelativeLayout tiles = settings.findViewById(R.id.container);
        // The add tile is the grid's last child, so its index is childCount - 1.
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        // The settings screen starts the picker for a result; the same intent builds the picker
        // and later routes its result back.
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        ActivityController<V6SelectContactActivity> picker = Robolectric.buildActivity(V6SelectContactActivity.class, intent).setup();
        ListView list = picker.get().findViewById(R.id.member_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) names.add((String) list.getItemAtPosition(i));
        assertEquals(shown, names);
        // With no rows given, nothing is ticked and OK confirms an empty choice.
        for (int row : rows) list.setItemChecked(row, true);
        picker.get().findViewById(R.id.member_ok).performClick();
        assertTrue(picker.get().isFinishing());
        // Forwards the picker's result code and data to the settings screen, matched by the intent
        // that started it.
        shadowOf(settings).receiveResult(intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    }

    /**
     * Returns only what onSuccess added before getGroupMembers returned; onError adds nothing, so
     * a failure shows as an empty list.
     */
    private List<String> members() {
        List<String> ids = new ArrayList<>();
        TIMGroupManager.getInstance().getGroupMembers(f.groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> infos) {
                for (TIMGroupMemberInfo info : infos) ids.add(info.getUser());
            }
        });
        return ids;
    }

    @Test
    public void pickedContactsAreInvitedAndNothingPickedInvitesNobody() {
        AccountRoutes accounts = f.server.area(AccountRoutes.class);
        AccountRoutes.Account zhao = accounts.add("zhao", "pw", "赵老师", "1").org("s1", "实验小学", "2");
        AccountRoutes.Account qian = accounts.add("qian", "pw", "钱老师", "1").org("s1", "实验小学", "2");
        // The group starts as the owner and 李老师, with the owner signed in.
        f.group(f.teacher);
        keep(f.teacher);
        keep(zhao);
        keep(qian);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupChatSettingActivity.class)
                .putExtra("groupName", "三年级一班").putExtra("groupId", f.groupId);
        GroupChatSettingActivity settings = Robolectric.buildActivity(GroupChatSettingActivity.class, open).setup().get();
        TextView number = settings.findViewById(R.id.tv_number);
        // 共2人 means the member count has loaded with the owner and the teacher.
        waitUntil(() -> "共2人".equals(number.getText().toString()));

        pick(settings, List.of("赵老师", "钱老师"));
        assertEquals(2, members().size());

        // Ticking rows 0 and 1 invites both; the members come back with the first two first and
        // the invitees after them, in row order.
        pick(settings, List.of("赵老师", "钱老师"), 0, 1);
        assertEquals(List.of(GroupFixture.im(f.owner), GroupFixture.im(f.teacher), GroupFixture.im(zhao), GroupFixture.im(qian)), members());
        waitUntil(() -> "共4人".equals(number.getText().toString()));
    }
}
