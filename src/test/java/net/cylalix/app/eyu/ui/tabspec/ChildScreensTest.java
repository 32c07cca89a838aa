/*
 * Robolectric tests for a parent's children list, a child's page and the child's password screen,
 * all against the test server. setUp creates a parent and two child accounts in the same school,
 * links both children to the parent in TabsRoutes, gives only the first child a class and signs in
 * as the parent. The tests read the list's rows, unlink a child through the confirm dialog
 * fragment and check the password rules, then confirm each result through the toast, whether the
 * screen finishes and the server's stored state.
 */
package net.cylalix.app.eyu.ui.tabspec;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.TabsRoutes;
import net.cylalix.app.eyu.ui.register.model.ApplyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A parent's children (MyChildActivity), a child's page (EditChildActivity) and its password. */
@RunWith(RobolectricTestRunner.class)
public class ChildScreensTest {
    private PlatformServer server;
    private TabsRoutes tabs;
    private AccountRoutes.Account parent;
    private AccountRoutes.Account ming;
    private AccountRoutes.Account hong;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        tabs = server.area(TabsRoutes.class);
        AccountRoutes accounts = server.area(AccountRoutes.class);
        parent = accounts.add("parent", "123456", "王家长", "2").org("org1", "实验小学", "2");
        ming = accounts.add("ming", "12345678", "小明", "0").org("org1", "实验小学", "2");
        hong = accounts.add("hong", "12345678", "小红", "0").org("org1", "实验小学", "2");
        // A mutable list is used because unlinking a child removes it from this list on the server
        // side.
        tabs.children.put(parent.personid, new ArrayList<>(List.of(ming.personid, hong.personid)));
        // Only 小明 gets a class, so 小红's row shows the school alone.
        tabs.classes.put(ming.personid, new String[]{"c1", "三年级一班"});
        AppTestSupport.signIn(server, parent);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aParentSeesTheLinkedChildrenWithSchoolAndClassAndOpensOne() {
        MyChildActivity activity = Robolectric.buildActivity(MyChildActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The rows load in the background, so the test waits until both are in the adapter.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        List<ApplyInfo> rows = ((net.cylalix.app.eyu.ui.tabspec.adapter.MyChildAdapter) list.getAdapter()).getData();
        assertEquals("小明", rows.get(0).name);
        // The school and the class name are joined with two spaces.
        assertEquals("实验小学  三年级一班", rows.get(0).className);
        // a child without a class still shows the school
        assertEquals("实验小学", rows.get(1).className);
        // the list starts under the title bar, which keeps its own height
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.shared_title_bar_height), list.getTop());
        // Tapping the second row, 小红, opens the child's page with that child's id and name as
        // extras.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditChildActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(hong.personid, intent.getStringExtra("userId"));
        assertEquals("小红", intent.getStringExtra("name"));
    }

    private EditChildActivity editChild(AccountRoutes.Account child) {
        Intent intent = new Intent().putExtra("userId", child.personid).putExtra("name", child.name);
        // setClass gives the Intent an explicit component built from the application context.
        return Robolectric.buildActivity(EditChildActivity.class, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), EditChildActivity.class)).setup().get();
    }

    private static void confirmUnbind(EditChildActivity activity) {
        // Idling before and after the click lets the screen's posted work run and the dialog
        // fragment's transaction commit, so it can be found by its class-name tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_relieve_association).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog.EditDeletePromptDialog.class.getName());
        dialog.getView().findViewById(R.id.tv_delete).performClick();
    }

    @Test
    public void unbindingAChildRemovesTheLinkAndCloses() {
        EditChildActivity activity = editChild(ming);
        // The change-password row passes the child's id on to the next screen.
        activity.findViewById(R.id.ll_modify_password).performClick();
        assertEquals(ming.personid, shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));
        confirmUnbind(activity);
        waitUntil(activity::isFinishing);
        assertEquals("解除关联成功", ShadowToast.getTextOfLatestToast());
        // Only 小红 remains linked to the parent after the unlink.
        assertEquals(List.of(hong.personid), tabs.children.get(parent.personid));
    }

    @Test
    public void unbindingAChildNotLinkedShowsWhy() {
        // The link is removed before the page opens, so the server refuses the unlink and the page
        // stays open.
        tabs.children.get(parent.personid).remove(ming.personid);
        EditChildActivity activity = editChild(ming);
        confirmUnbind(activity);
        waitUntil(() -> "没有关联该用户".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    private ModifyPasswordActivity password(AccountRoutes.Account child) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class).putExtra("userId", child.personid);
        return Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
    }

    private static void type(ModifyPasswordActivity activity, String password, String again) {
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        ((EditText) activity.findViewById(R.id.repassword_et)).setText(again);
        activity.findViewById(R.id.btn).performClick();
        // Idling runs the work the click posted, so a toast raised by the check is visible when
        // the test reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewPasswordIsCheckedThenSetOnTheChildsAccount() {
        ModifyPasswordActivity activity = password(hong);
        // The empty, 7-character, 13-character and mismatched entries are asserted right after
        // idling, without waiting on the server, so the 8 to 12 length rule and the match check
        // happen on the screen.
        type(activity, "", "");
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, "1234567", "1234567");
        assertEquals("密码必须为8-12位英文或数字", ShadowToast.getTextOfLatestToast());
        type(activity, "1234567890123", "1234567890123");
        assertEquals("密码必须为8-12位英文或数字", ShadowToast.getTextOfLatestToast());
        type(activity, "abcd1234", "abcd1235");
        assertEquals("2次输入密码不同", ShadowToast.getTextOfLatestToast());
        type(activity, "abcd1234", "abcd1234");
        waitUntil(activity::isFinishing);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("abcd1234", hong.password);
    }

    @Test
    public void theServersRefusalIsShown() {
        // This account is not linked to the parent, so the server refuses the change and its
        // password stays "12345678".
        AccountRoutes.Account other = server.area(AccountRoutes.class).add("other", "12345678", "别人", "0");
        ModifyPasswordActivity activity = password(other);
        type(activity, "abcd1234", "abcd1234");
        waitUntil(() -> "无权修改该用户的密码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("12345678", other.password);
    }

    @Test
    public void anEncodeErrorLeavesTheChildsPasswordAsItWas() {
        // The password-encoding route is replaced with an error envelope; the screen shows a
        // general failure toast and 小红's password is left unchanged.
        server.route("GET", "/edu_messager_s/register/api/encode-password", req -> PlatformServer.envelope("100001", "编码失败", null));
        ModifyPasswordActivity activity = password(hong);
        type(activity, "abcd1234", "abcd1234");
        waitUntil(() -> "密码修改失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("12345678", hong.password);
    }
}
