/*
 * Drives UploadMusicActivity from picking a file to uploading it. Audio rows go into an in-memory
 * media store provider registered under the media authority, and small real files are written
 * under a temporary folder. ShadowMediaPlayer reports 60 seconds for any source and hands its
 * shadow to the player field. open launches the screen the way callers do and waits for its list;
 * tests then tap rows, use the folder popup, preview, and upload to the local PlatformServer.
 * Upload progress arrives over EventBus, and on sorts it into failed and done lists. tearDown
 * idles, destroys the activity, unregisters, closes the database and stops the server, in that
 * order.
 */
package net.cylalix.app.eyu.ui.article;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.RecastRoutes;
import net.cylalix.app.eyu.ui.article.moudle.UploadProgressEvent;
import net.cylalix.app.eyu.ui.netdisk.NetdiskUploadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Choosing local music (device audio by folder, preview) and uploading it (progress, cancel, result). */
@RunWith(RobolectricTestRunner.class)
public class UploadMusicActivityTest {
    @Rule
    public TemporaryFolder sd = new TemporaryFolder();
    private PlatformServer server;
    /**
     * Set by open so tearDown can pause, stop and destroy the screen.
     */
    private ActivityController<UploadMusicActivity> controller;
    /**
     * Replaced by the create listener in setUp with the shadow of the most recently created
     * MediaPlayer.
     */
    private ShadowMediaPlayer player;
    /**
     * Files reported as failed (status 3) and as done (status 4), added on the main thread by on.
     */
    private final List<File> failed = new ArrayList<>();
    private final List<File> done = new ArrayList<>();

    /** The device's media store: audio and image rows in tables, queried as the platform's provider does. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the audio helper and tearDown reach the same database the provider answers
         * from. onCreate replaces it each time the provider is set up.
         */
        public static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so every test starts with empty audio and
            // images tables.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table audio (_id integer primary key, album_id, title, _display_name, duration, artist, _data, _size, date_added)");
            db.execSQL("create table images (_id integer primary key, _data, date_added)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(uri.getPathSegments().get(1), projection, TextUtils.isEmpty(selection) ? null : selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider methods are stubs. Tests fill the tables directly through db
            // instead.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server);
        // Registers the provider for the media authority, so media store queries made by the
        // activity land in the tables above.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Every data source reports a duration of 60000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
    }

    @After
    public void tearDown() {
        // Runs queued main-thread work before the activity goes through pause, stop and destroy.
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        // Closing the static database discards this test's rows; the next test's provider setup
        // creates a new one.
        MediaStoreProvider.db.close();
        server.stop();
    }

    /**
     * Writes folder/title.mp3 under the temporary root with a few bytes, then inserts a matching
     * audio row. The row's _data is that path and its _size is the file length, so both the list
     * and the upload see real bytes. dateAdded drives the order: a row added at 300 sorts before
     * one added at 100. Returns the file path.
     */
    private String audio(String folder, String title, long dateAdded) throws Exception {
        File dir = new File(sd.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, title + ".mp3");
        Files.write(file.toPath(), ("music " + title).getBytes(StandardCharsets.UTF_8));
        ContentValues row = new ContentValues();
        row.put("album_id", 1);
        row.put("title", title);
        row.put("_display_name", title + ".mp3");
        row.put("duration", 61_000);
        row.put("artist", "歌手" + title);
        row.put("_data", file.getPath());
        row.put("_size", file.length());
        row.put("date_added", dateAdded);
        MediaStoreProvider.db.insert("audio", null, row);
        return file.getPath();
    }

    /** Opens the picker as its callers do (launchForResult) and waits until the audio is listed. */
    private UploadMusicActivity open() {
        // The caller is an AddMusicNewActivity. The intent it starts must carry request code 205
        // and is then replayed into a controller the test keeps.
        Activity caller = Robolectric.buildActivity(AddMusicNewActivity.class).setup().get();
        UploadMusicActivity.launchForResult(caller);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(205, started.requestCode);
        controller = Robolectric.buildActivity(UploadMusicActivity.class, started.intent).setup();
        UploadMusicActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.music_list);
        // Also stops waiting once the tip view exists, so the no-audio case returns instead of
        // timing out.
        waitUntil(() -> list.getAdapter().getCount() > 0 || activity.findViewById(R.id.tip) != null);
        return activity;
    }

    /**
     * Asks the adapter for a new row at position, so reading titles does not depend on the
     * ListView having laid out children.
     */
    private static String rowTitle(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.music_item_name)).getText().toString();
    }

    /**
     * Calls the list's item click handling with a freshly built row, using position as both the
     * position and the id.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void listsDeviceAudioNewestFirstByFolderAndPlaysAPreview() throws Exception {
        // Four files in three folders. The cacheResource file is expected to be left out, so three
        // rows show, newest first: b (300), c (200), a (100).
        audio("Music", "a", 100);
        audio("Music", "b", 300);
        String record = audio("Record", "c", 200);
        audio("cacheResource", "d", 400);
        UploadMusicActivity activity = open();
        ListView list = activity.findViewById(R.id.music_list);
        assertEquals("选择本地音乐", ((TextView) activity.findViewById(R.id.page_title)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("b", rowTitle(list, 0));
        assertEquals("c", rowTitle(list, 1));
        assertEquals("a", rowTitle(list, 2));

        // Opening the folder popup also shows the shadow view. The popup's RecyclerView must be
        // measured and laid out by hand before its rows exist.
        activity.findViewById(R.id.show_photo_folder).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shadow).getVisibility());
        RecyclerView folders = (RecyclerView) popup.getContentView();
        folders.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 1000, 1000);
        // Three folder rows are expected. The row at index 2 counts one track and selects Record
        // when tapped.
        assertEquals(3, folders.getChildCount());
        assertEquals("1首", ((TextView) folders.getChildAt(2).findViewById(R.id.music_folder_count)).getText().toString());
        // Choosing a folder hides the popup and the shadow, shows the folder name in p_name, and
        // narrows the list to that folder's one file.
        folders.getChildAt(2).performClick();
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.shadow).getVisibility());
        assertEquals("Record", ((TextView) activity.findViewById(R.id.p_name)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());

        // A row tap sets the player's source to that file and starts it, and the row is then drawn
        // selected. Pausing the activity must pause the player.
        tap(list, 0);
        assertEquals(DataSource.toDataSource(record), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(list.getAdapter().getView(0, null, list).isSelected());
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
    }

    @Test
    public void uploadsTheTappedFileAndReturnsItsAddress() throws Exception {
        audio("Music", "a", 100);
        String b = audio("Music", "b", 300);
        UploadMusicActivity activity = open();
        ListView list = activity.findViewById(R.id.music_list);
        // Tapping row 1 then row 0 leaves row 0 as the choice, which is b because it is newest.
        // The title then names b while uploading.
        tap(list, 1);
        tap(list, 0);
        activity.findViewById(R.id.done).performClick();
        assertEquals("正在上传b,请稍候...", activity.titleTv.getText().toString());
        // The upload finishes asynchronously, so the test polls until the activity finishes with
        // its result.
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("b", result.getStringExtra("name"));
        // resId is the key under which the server stored the upload, and the stored bytes must
        // equal b's file. path must be the server's download address built from the stored fid.
        RecastRoutes.StoredFile stored = server.area(RecastRoutes.class).files.get(result.getStringExtra("resId"));
        assertArrayEquals(Files.readAllBytes(new File(b).toPath()), stored.bytes);
        assertEquals(server.url() + "/cms-ft/download/" + stored.fid, result.getStringExtra("path"));
        assertEquals("100%", activity.progress.getText().toString());
        // No disk-resource record may be created for a music upload.
        assertFalse(server.received.contains("POST /cms-gateway/createDiskResource"));
    }

    @Test
    public void backDuringAnUploadAsksAndPausesIt() throws Exception {
        // The latch holds the uploadify request open for up to 10 seconds, so the upload is still
        // running when back is pressed.
        CountDownLatch hold = new CountDownLatch(1);
        server.route("POST", "/cms-ft/uploadify", req -> {
            hold.await(10, TimeUnit.SECONDS);
            return null;
        });
        audio("Music", "a", 100);
        UploadMusicActivity activity = open();
        tap(activity.findViewById(R.id.music_list), 0);
        activity.findViewById(R.id.done).performClick();
        waitUntil(() -> activity.isUploading);
        // Registered only after the upload has started, so the later failure event from this
        // upload is caught by on.
        EventBus.getDefault().register(this);

        // Back on the progress dialog opens a confirm dialog. Its positive button must dismiss the
        // progress dialog and clear isUploading.
        activity.mdialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("要取消上传吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !activity.mdialog.isShowing());
        assertFalse(activity.isUploading);
        // Releasing the held request lets it end. The file must then be reported with status 3,
        // and the screen must stay open.
        hold.countDown();
        waitUntil(() -> failed.contains(activity.uploadFile));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUploadLeftUnfinishedGoesOnlyToTheFileServerWhenResumed() throws Exception {
        // With this route the first upload is expected to fail, which on records as status 3.
        server.route("POST", "/cms-ft/uploadify", req -> null);
        audio("Music", "a", 100);
        UploadMusicActivity activity = open();
        tap(activity.findViewById(R.id.music_list), 0);
        EventBus.getDefault().register(this);
        activity.findViewById(R.id.done).performClick();
        waitUntil(() -> failed.contains(activity.uploadFile));

        // Installing a fresh RecastRoutes gives a working upload route. readCacheList must then
        // resume the unfinished upload to status 4, store exactly one file and create no disk
        // resource.
        server.install(new RecastRoutes());
        NetdiskUploadManager.instance().readCacheList();
        waitUntil(() -> done.contains(activity.uploadFile));
        assertEquals(1, server.area(RecastRoutes.class).files.size());
        assertFalse(server.received.contains("POST /cms-gateway/createDiskResource"));
    }

    /**
     * Delivered on the main thread, where the waitUntil checks read these lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on(UploadProgressEvent event) {
        if (event.status == 3) {
            failed.add(event.file);
        }
        if (event.status == 4) {
            done.add(event.file);
        }
    }

    @Test
    public void doneWithoutANetworkOnlyWarns() throws Exception {
        audio("Music", "a", 100);
        UploadMusicActivity activity = open();
        tap(activity.findViewById(R.id.music_list), 0);
        // With no active network, done only shows the offline toast; no progress dialog is ever
        // made, so mdialog stays null.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.done).performClick();
        assertEquals(activity.getString(R.string.network_offline), ShadowToast.getTextOfLatestToast());
        assertNull(activity.mdialog);
    }

    @Test
    public void noDeviceAudioShowsTheEmptyView() {
        // With no audio rows, the tip view shows the no-music text and the list is hidden.
        UploadMusicActivity activity = open();
        assertEquals(activity.getString(R.string.locale_no_music), ((TextView) activity.findViewById(R.id.tip)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.music_list).getVisibility());
    }
}
