/*
 * Checks that an owner leaving the group is first sent to SelectGroupManagerActivity to hand the
 * group to another teacher. From the settings screen, exit and confirm open the picker, which
 * lists the other two teachers. Cancelling the transfer dialog changes nothing, while confirming
 * makes 赵老师 owner and closes the picker, settings and manage screens. owner() reads the owner from
 * the IM, and tapInDialog() taps a dialog button and runs what the tap posted.
 */
package net.cylalix.app.eyu.tim.timApp.ui;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMGroupDetailInfo;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.AccountRoutes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** The owner leaving a group hands it to one of its other teachers first. */
@RunWith(RobolectricTestRunner.class)
public class SelectGroupManagerActivityTest {
    private final GroupFixture f = new GroupFixture();

    @After
    public void tearDown() {
        f.server.stop();
    }

    private String owner() {
        // A one-slot array lets the callback write the result; the method returns what onSuccess
        // stored before getGroupInfo returned, or null after onError.
        String[] owner = new String[1];
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(f.groupId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infos) {
                // Only one id is asked for, so the first entry is this group.
                owner[0] = infos.get(0).getGroupOwner();
            }
        });
        return owner[0];
    }

    private static void tapInDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Idling the main looper runs the tasks the tap posted, so their effects are visible
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOwnerHandsTheGroupToAnotherTeacherAndTheSettingsClose() {
        AccountRoutes.Account zhao = f.server.area(AccountRoutes.class).add("zhao", "pw", "赵老师", "1").org("s1", "实验小学", "2");
        f.group(f.teacher, f.student, zhao);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupChatSettingActivity.class)
                .putExtra("groupName", "三年级一班").putExtra("groupId", f.groupId);
        GroupChatSettingActivity settings = Robolectric.buildActivity(GroupChatSettingActivity.class, open).setup().get();
        TextView number = settings.findViewById(R.id.tv_number);
        // Besides the count of four, exit must be clickable before it is tapped.
        waitUntil(() -> "共4人".equals(number.getText().toString()) && settings.findViewById(R.id.exit).isClickable());
        GroupChatSettingActivityTest.click(settings, R.id.exit);
        tapInDialog(R.id.confirm);
        Intent intent = shadowOf(settings).getNextStartedActivity();

        SelectGroupManagerActivity screen = Robolectric.buildActivity(SelectGroupManagerActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.member_list);
        // Of the four members, the owner and the student (type 0) are not offered, leaving two
        // rows.
        waitUntil(() -> list.getCount() == 2);
        assertEquals("李老师", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("赵老师", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // Position 1 is 赵老师; no row view is needed for the click.
        list.performItemClick(null, 1, 1);
        assertEquals("确定将群主转让给赵老师吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        tapInDialog(R.id.cancel);
        assertEquals(GroupFixture.im(f.owner), owner());
        assertFalse(screen.isFinishing());

        // A manage screen is opened with the same extras so the test can see that the transfer
        // closes it as well.
        GroupChatManageActivity manage = Robolectric.buildActivity(GroupChatManageActivity.class, open).setup().get();
        list.performItemClick(null, 1, 1);
        tapInDialog(R.id.confirm);
        assertEquals(GroupFixture.im(zhao), owner());
        assertTrue(screen.isFinishing());
        // The settings screen, whose user is no longer owner, hides its group-manage row.
        assertEquals(View.GONE, settings.findViewById(R.id.layout_group_manage).getVisibility());
        assertTrue(settings.isFinishing());
        assertTrue(manage.isFinishing());
    }
}
