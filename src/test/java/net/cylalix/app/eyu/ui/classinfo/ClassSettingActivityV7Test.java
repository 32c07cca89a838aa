/*
 * Tests ClassSettingActivityV7 against a local PlatformServer for three roles: a head teacher, a
 * plain member and a group master. The server holds two accounts in school s1 and three contact
 * orgs under it. RxJava's io scheduler is swapped for trampoline so requests run on the calling
 * thread. An Events subscriber on EventBus collects EventMsg types and Bundle broadcasts for the
 * checks. open starts the screen through enterIn from a host activity and keeps each controller so
 * tearDown can destroy them before resetting RxJava and stopping the server. Icon changes go
 * through the action sheet, then the camera or album screen, then a crop result written into the
 * activity's tempFile.
 */
package net.cylalix.app.eyu.ui.classinfo;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.ClassEntity;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.greendao.ContactDao;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.ArticleRoutes;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.UseCameraActivity;
import net.cylalix.app.eyu.ui.addressbook.SearchForMessageActivity;
import net.cylalix.app.eyu.ui.classinfo.bean.EventMsg;
import net.cylalix.app.eyu.ui.classinfo.bean.GroupInfo;
import net.cylalix.app.eyu.ui.spatial.view.SpatialImagePreviewActivity;
import net.cylalix.app.eyu.utils.HttpActions;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Class settings: what a head teacher, a member and a group master see and can change, and leaving. */
@RunWith(RobolectricTestRunner.class)
public class ClassSettingActivityV7Test {
    private PlatformServer server;
    private AccountRoutes.Account teacher;
    private AccountRoutes.Account member;
    /**
     * Registered in setUp and unregistered in tearDown, so it only sees events from the current
     * test.
     */
    private final Events events = new Events();
    /**
     * Every controller made by open, destroyed in tearDown in the order they were opened.
     */
    private final List<ActivityController<ClassSettingActivityV7>> opened = new ArrayList<>();

    /** What the settings tell the rest of the app over EventBus. */
    public static class Events {
        /**
         * types gets each EventMsg.type and broadcasts gets the broadcast string of each posted
         * Bundle, both in arrival order.
         */
        final List<Integer> types = new ArrayList<>();
        final List<String> broadcasts = new ArrayList<>();

        @Subscribe
        public void on(EventMsg msg) {
            types.add(msg.type);
        }

        @Subscribe
        public void on(Bundle bundle) {
            broadcasts.add(bundle.getString("broadcast"));
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AccountRoutes accounts = server.area(AccountRoutes.class);
        // Both accounts belong to school s1. The contact area gets s1 with c1, g1 and g5 under it.
        teacher = accounts.add("teacher", "123456", "张老师", "1").org("s1", "实验小学", "2");
        member = accounts.add("member", "654321", "李老师", "1").org("s1", "实验小学", "2");
        ContactRoutes contact = server.area(ContactRoutes.class);
        contact.org("s1", "实验小学", "", "2");
        contact.org("c1", "一年级1班", "s1", "7");
        contact.org("g1", "兴趣小组", "s1", "7");
        contact.org("g5", "合唱团", "s1", "7");
        // Runs io-scheduled requests on the thread that made them, so a click's request is
        // answered before the click returns. tearDown resets the scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<ClassSettingActivityV7> controller : opened) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(events);
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Signs the legacy (non contact-v7) account in through the app. */
    private JyUser signIn(AccountRoutes.Account account) {
        account.useContact7 = false;
        return AppTestSupport.signIn(server, account);
    }

    /** The class as the platform lists it to the app. */
    private static ClassEntity classEntity(String id, String name, int type, String masterId) {
        // The map is serialized to JSON and read back through GSON, so the entity is filled from
        // the platform's field names. headTeacherId and createPersonId both get masterId, and
        // flagpic names port 1 on the local host.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("classId", id);
        m.put("className", name);
        m.put("flagpic", "http://127.0.0.1:1/none.png");
        m.put("selectedClassType", type);
        m.put("headTeacherId", masterId);
        m.put("createPersonId", masterId);
        return PlatformServer.GSON.fromJson(PlatformServer.GSON.toJson(m), ClassEntity.class);
    }

    /** Opens the settings as enterIn does; the switches' state has come (requests run on the caller's thread). */
    private ClassSettingActivityV7 open(ClassEntity entity) {
        // The host only supplies a context and records the intent that enterIn starts; that intent
        // is replayed into a controller kept in opened.
        Activity host = Robolectric.buildActivity(SearchForMessageActivity.class).setup().get();
        ClassSettingActivityV7.enterIn(host, entity);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<ClassSettingActivityV7> controller = Robolectric.buildActivity(ClassSettingActivityV7.class, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Taps a choice of the action sheet on screen. */
    private static void sheet(int index) {
        // The sheet's rows are the first child under the dialog's content view, with index 0 the
        // first choice. The assert fails if the latest dialog is not showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(dialog.isShowing());
        rows.getChildAt(index).performClick();
    }

    private static String sheetText(int index) {
        // Reads a row's text from the same layout without tapping, so labels can be checked first.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) rows.getChildAt(index)).getText().toString();
    }

    @Test
    public void headTeacherSeesTheClassStateAndChangesBothSwitches() {
        signIn(teacher);
        // Join status 1 and verifyMode 0 are expected to show allow-join on and review off for the
        // head teacher.
        server.area(ContactRoutes.class).joinStatus("c1", "1");
        server.area(ContactRoutes.class).org("c1").verifyMode = 0;
        ClassSettingActivityV7 activity = open(classEntity("c1", "一年级1班", 0, teacher.personid));
        assertEquals("一年级1班", activity.tvName.getText().toString());
        assertEquals(View.VISIBLE, activity.ivRight.getVisibility());
        assertEquals(View.GONE, activity.layout_btn.getVisibility());
        assertTrue(activity.ivCheckAllowJoin.isSelected());
        assertFalse(activity.ivCheckReview.isSelected());

        // Each switch flips on screen at once, and the toast confirms the server took the change:
        // the join status becomes 0 and verifyMode becomes 1.
        activity.layoutAllowJoin.performClick();
        assertFalse(activity.ivCheckAllowJoin.isSelected());
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.area(ContactRoutes.class).joinStatus("c1"));

        activity.layoutReview.performClick();
        assertTrue(activity.ivCheckReview.isSelected());
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.area(ContactRoutes.class).org("c1").verifyMode);
    }

    @Test
    public void aRefusedAllowJoinChangeTurnsTheSwitchBack() {
        signIn(teacher);
        // No org named c9 is set up, so the server refuses. The switch flips on the click and is
        // turned back only after the error toast shows.
        ClassSettingActivityV7 activity = open(classEntity("c9", "不存在的班", 0, teacher.personid));
        activity.layoutAllowJoin.performClick();
        assertTrue(activity.ivCheckAllowJoin.isSelected());
        waitUntil(() -> "组织不存在".equals(ShadowToast.getTextOfLatestToast()) && !activity.ivCheckAllowJoin.isSelected());
    }

    @Test
    public void aRefusedReviewChangeTurnsTheSwitchBack() {
        signIn(teacher);
        ClassSettingActivityV7 activity = open(classEntity("c9", "不存在的班", 0, teacher.personid));
        activity.layoutReview.performClick();
        assertTrue(activity.ivCheckReview.isSelected());
        waitUntil(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()) && !activity.ivCheckReview.isSelected());
    }

    @Test
    public void aGroupMasterOpensAGroupWithNoLocalRow() {
        signIn(teacher);
        // The group exists on the server but has no local GroupInfo row; its master must still see
        // the dissolve label and the review switch.
        server.area(ArticleRoutes.class).group("g1", "兴趣小组", 1, teacher.personid);
        ClassSettingActivityV7 activity = open(classEntity("g1", "兴趣小组", 1, teacher.personid));
        assertEquals("解散班级", activity.tvConfig.getText().toString());
        assertEquals(View.VISIBLE, activity.ivCheckReview.getVisibility());
    }

    @Test
    public void aMemberPreviewsTheIconAndCannotChangeTheSwitches() {
        signIn(member);
        ClassEntity entity = classEntity("c1", "一年级1班", 0, teacher.personid);
        ClassSettingActivityV7 activity = open(entity);
        // A member gets no edit arrow, a disabled allow-join row, no review switch and the leave
        // label. Tapping the icon opens a preview whose extras hold the flagpic address.
        assertEquals(View.GONE, activity.ivRight.getVisibility());
        assertFalse(activity.layoutAllowJoin.isEnabled());
        assertEquals(View.GONE, activity.ivCheckReview.getVisibility());
        assertEquals("退出班级", activity.tvConfig.getText().toString());

        activity.ivBh.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpatialImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getExtras().toString().contains(entity.flagpic));
    }

    /** The file a Uri of the app's FileProvider names (its one path is the root). */
    private static File file(Uri uri) {
        // Strips the leading /root from the content path to get the file path: a Uri path of
        // /root/data/x.jpg gives /data/x.jpg.
        assertEquals("net.cylalix.app.eyu.zjedu.fileprovider", uri.getAuthority());
        return new File(uri.getPath().substring("/root".length()));
    }

    /** The camera screen, run from the caller's Intent; the system camera writes picture (null: given up). */
    private static void camera(Activity caller, Intent intent, byte[] picture) throws Exception {
        // The calling activity is set before setup so the camera screen has a caller from its
        // first lifecycle step.
        ActivityController<UseCameraActivity> controller = Robolectric.buildActivity(UseCameraActivity.class, intent);
        shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        UseCameraActivity screen = controller.setup().get();
        Intent system = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, system.getAction());
        // With a picture, its bytes go to the EXTRA_OUTPUT file named in the system camera intent
        // and RESULT_OK is returned; without one, RESULT_CANCELED. The camera screen must then
        // finish, and its result is handed back to the caller under the original intent.
        if (picture != null) {
            Files.write(file(system.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).toPath(), picture);
        }
        shadowOf(screen).receiveResult(system, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void headTeacherTakesANewIconWithTheCameraAndCrop() throws Exception {
        signIn(teacher);
        // Granting CAMERA lets the first sheet choice start UseCameraActivity.
        shadowOf(EyuApplication.I).grantPermissions(Manifest.permission.CAMERA);
        ClassSettingActivityV7 activity = open(classEntity("c1", "一年级1班", 0, teacher.personid));
        activity.ivBh.performClick();
        assertEquals("拍照", sheetText(0));
        assertEquals("从相册选取", sheetText(1));
        sheet(0);
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UseCameraActivity.class.getName(), shot.intent.getComponent().getClassName());
        // A cancelled shot must leave tempFile null, and no crop is started.
        camera(activity, shot.intent, null);
        assertNull(activity.tempFile);

        activity.ivBh.performClick();
        sheet(0);
        camera(activity, shadowOf(activity).getNextStartedActivityForResult().intent, new byte[]{1, 2, 3});

        // The crop request reads the captured file (bytes 1, 2, 3), asks for outputX 300 and
        // writes into tempFile. The test writes the cropped bytes into tempFile itself before
        // answering OK.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file(crop.intent.getData()).toPath()));
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().endsWith(activity.tempFile.getPath()));
        byte[] cropped = {9, 8, 7, 6};
        Files.write(activity.tempFile.toPath(), cropped);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // EventMsg type 0 marks the finished icon update. After it, the server holds the cropped
        // bytes for c1, flagpic is QUERYHEADBYID plus the class id, and tempFile has been deleted.
        waitUntil(() -> events.types.contains(0));
        assertArrayEquals(cropped, server.area(ArticleRoutes.class).picture("c1"));
        assertEquals(HttpActions.QUERYHEADBYID + "c1", activity.classEntity.flagpic);
        assertFalse(activity.tempFile.exists());
    }

    @Test
    public void groupMasterChangesTheGroupIconAndDissolvesTheGroup() throws Exception {
        signIn(teacher);
        ArticleRoutes groups = server.area(ArticleRoutes.class);
        groups.group("g1", "兴趣小组", 1, teacher.personid);
        groups.group("g2", "篮球队", 1, teacher.personid);
        // A local GroupInfo row for g1, so the stored groupIconMiddle can be checked after the
        // upload.
        EyuApplication.I.getDaoSession().getGroupInfoDao().insert(new GroupInfo("g1", "兴趣小组", "", "", "", teacher.personid, "0", "1"));
        ClassSettingActivityV7 activity = open(classEntity("g1", "兴趣小组", 1, teacher.personid));
        assertEquals("解散班级", activity.tvConfig.getText().toString());

        File picked = new File(activity.getCacheDir(), "album.jpg");
        Files.write(picked.toPath(), new byte[]{5});
        activity.ivBh.performClick();
        sheet(1);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The album choice starts a picker with this action. Its answer carries the picked file in
        // single_path and is followed by a crop into tempFile.
        assertEquals("net.cylalix.app.eyu.ACTION_PICK_JIAXIAOBANG_zhejiang", album.intent.getAction());
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("single_path", picked.getPath()));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Files.write(activity.tempFile.toPath(), new byte[]{4, 4});
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitUntil(() -> events.types.contains(0));
        // For a group, the new icon is an ARTICLE upload address whose last path segment is the
        // picture's key on the server. The same address is saved into the local GroupInfo row.
        String icon = groups.group("g1").flagpic;
        assertTrue(icon.startsWith(HttpActions.ARTICLE + "/upload/"));
        assertArrayEquals(new byte[]{4, 4}, groups.picture(icon.substring(icon.lastIndexOf('/') + 1)));
        assertEquals(icon, EyuApplication.I.getDaoSession().getGroupInfoDao().load("g1").groupIconMiddle);

        // The button opens a sheet. Its first choice opens a second sheet whose first row is the
        // warning text and whose second row confirms.
        activity.layout_btn.performClick();
        sheet(0);
        assertEquals("解散班级后，所有班级成员将被退出此班", sheetText(0));
        sheet(1);
        waitUntil(activity::isFinishing);
        assertEquals("解散成功~", ShadowToast.getTextOfLatestToast());
        // After dissolving, the server group is gone, EventMsg type 4 and the
        // update_join_class_success broadcast are posted, and the signed-in user's group list
        // keeps only g2.
        assertNull(groups.group("g1"));
        assertTrue(events.types.contains(4));
        assertEquals("update_join_class_success", events.broadcasts.get(0));
        List<String> left = new ArrayList<>();
        EyuApplication.I.getJyUser().getNewGroupsBeans().forEach(g -> left.add(g.getGroupId()));
        assertEquals(List.of("g2"), left);
    }

    @Test
    public void aMemberLeavesAClassAndItsContactRowGoes() {
        signIn(member);
        // The member is in the server group and has a local Contact row for c1. Leaving must
        // remove both and post EventMsg type 11.
        server.area(ArticleRoutes.class).group("c1", "一年级1班", 0, teacher.personid).members.add(member.personid);
        Contact self = new Contact();
        self.setPersonId(member.personid);
        self.setClassid("c1");
        ContactDao contacts = EyuApplication.I.getDaoSession().getContactDao();
        contacts.insert(self);
        ClassSettingActivityV7 activity = open(classEntity("c1", "一年级1班", 0, teacher.personid));
        activity.layout_btn.performClick();
        assertEquals("退出班级", sheetText(0));
        // The first choice opens the confirm sheet, and its second row confirms leaving.
        sheet(0);
        sheet(1);
        waitUntil(activity::isFinishing);
        assertTrue(events.types.contains(11));
        assertFalse(server.area(ArticleRoutes.class).group("c1").members.contains(member.personid));
        assertEquals(0, contacts.queryBuilder().where(ContactDao.Properties.Classid.eq("c1")).count());
    }

    @Test
    public void leavingFailsWhenTheServerRefuses() {
        signIn(member);
        // This time the member is not added to c1's members, so leaving is refused with the first
        // failure toast and the screen stays open.
        server.area(ArticleRoutes.class).group("c1", "一年级1班", 0, teacher.personid);
        ClassSettingActivityV7 activity = open(classEntity("c1", "一年级1班", 0, teacher.personid));
        activity.layout_btn.performClick();
        sheet(0);
        sheet(1);
        waitUntil(() -> "退班失败，请稍后再试~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // A type 2 group g5 without the member is refused with a different message, and that
        // screen also stays open.
        server.area(ArticleRoutes.class).group("g5", "合唱团", 2, teacher.personid);
        ClassSettingActivityV7 group = open(classEntity("g5", "合唱团", 2, teacher.personid));
        group.layout_btn.performClick();
        sheet(0);
        sheet(1);
        waitUntil(() -> "你不在这个班级中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(group.isFinishing());
    }
}
