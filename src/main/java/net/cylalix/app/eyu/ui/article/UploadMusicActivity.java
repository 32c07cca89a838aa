/*
 * Lists the audio files in the device media store, grouped by parent folder, lets the user preview
 * a track by tapping it, and uploads the last tapped track, returning its download url, id and
 * name to the caller. A background task queries MediaStore, rebuilds the static folder list in
 * FolderListContent (a combined folder first, then one per directory) and hands the flat list to
 * the adapter. Taps drive a single MediaPlayer and record the chosen file in lastClickPath, which
 * the upload, pause and reset code use to find the same Audio again through its folder. Upload
 * progress arrives as EventBus events on the main thread; they update a progress dialog, and a
 * status-4 event finishes the activity with RESULT_OK.
 */
package net.cylalix.app.eyu.ui.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import edu.whty.net.article.adpater.LocaleMusicListAdapter;
import edu.whty.net.article.event.EventBusWrapper;
import edu.whty.net.article.listener.OnFolderRecyclerViewInteractionListener;
import edu.whty.net.article.models.Audio;
import edu.whty.net.article.models.FolderItem;
import edu.whty.net.article.models.FolderListContent;
import edu.whty.net.article.tools.DialogUtils;
import edu.whty.net.article.tools.StringUtils;
import edu.whty.net.article.widget.FolderPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.article.moudle.UploadProgressEvent;
import net.cylalix.app.eyu.ui.netdisk.NetdiskUploadManager;
import net.cylalix.app.eyu.utils.NetWorkUtil;
import net.cylalix.edu.common.util.EmptyUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click, list-item and folder-picker listener, so all three callbacks share the
 * fields below.
 */
public class UploadMusicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnFolderRecyclerViewInteractionListener {

    /**
     * Both launchers start the activity with this code, so callers match it in onActivityResult.
     */
    public static final int REQUEST_UPLOAD_MUSIC_CODE = 205;
    /**
     * Dim overlay shown while the folder popup is open and hidden again by the popup's dismiss
     * listener.
     */
    @BindView(R.id.shadow)
    View shadow;
    private TextView cancel;
    private TextView pageTitle;
    private TextView done;
    private ListView musicList;
    /**
     * The adapter keeps this same list, so it is changed in place with clear, addAll and set,
     * followed by notifyDataSetChanged, and never replaced.
     */
    private List<Audio> dataList = new ArrayList<>();
    private LocaleMusicListAdapter adapter;
    private LinearLayout showPop;
    private ViewStub noData;
    private TextView pName;
    private ImageView pArrow;
    private FolderPopupWindow mFolderPopupWindow;
    /**
     * Starts null and is compared in OnFolderChange so that picking the folder already shown does
     * not reload the list.
     */
    private String currentFolderPath;
    private MediaPlayer player;
    /**
     * Path of the track last tapped and opened without error; while it is null or empty, the done
     * button uploads nothing.
     */
    private String lastClickPath;
    /**
     * Progress events are matched against this exact File object, so it must stay the instance
     * handed to the upload manager.
     */
    File uploadFile;
    public Dialog mdialog;
    public TextView progress;
    public TextView titleTv;
    public ProgressBar bar;
    /**
     * downUrl and resId are filled by the status-2 event and sent back to the caller by the
     * status-4 event.
     */
    String downUrl;
    String resId;
    /**
     * True between status 0 and status 2 or 3; it decides whether the back key asks before
     * cancelling.
     */
    boolean isUploading;
    /**
     * Time of the last progress redraw, used to limit redraws to one every 300 ms.
     */
    long lastTime = 0;
    String title = "";
    String audioName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null, in which case the page title falls back to the upload_music string.
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_upload_music);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so upload events reach onEventMainThread
        // for the activity's whole lifetime.
        EventBusWrapper.register(this);
        // FolderListContent is static and outlives the activity; clearing it makes the load task
        // rebuild the folders, because the task creates the combined folder only while FOLDERS is
        // empty.
        FolderListContent.clear();

        cancel = (TextView) findViewById(R.id.cancel);
        pageTitle = (TextView) findViewById(R.id.page_title);
        done = (TextView) findViewById(R.id.done);
        musicList = (ListView) findViewById(R.id.music_list);
        pName = (TextView) findViewById(R.id.p_name);
        pArrow = (ImageView) findViewById(R.id.p_arrow);
        showPop = (LinearLayout) findViewById(R.id.show_photo_folder);
        noData = (ViewStub) findViewById(R.id.no_data);

        cancel.setOnClickListener(this);
        done.setOnClickListener(this);
        showPop.setOnClickListener(this);
        musicList.setOnItemClickListener(this);


        pageTitle.setText(EmptyUtils.isEmpty(title) ? getResources().getString(R.string.upload_music) : title);
        pName.setText("全部音频");

        adapter = new LocaleMusicListAdapter();
        adapter.initAdapter(this, R.layout.adapter_locale_music_item, dataList);
        musicList.setAdapter(adapter);

        // The media query runs off the main thread, and its results are applied in onPostExecute.
        LoadAudioListTask task = new LoadAudioListTask();
        task.execute();

    }

    /**
     * Same as launchForResult, but with a page title chosen by the caller.
     */
    public static void launchSelfForResult(Activity activity, String title) {
        Intent intent = new Intent(activity, UploadMusicActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, REQUEST_UPLOAD_MUSIC_CODE);
    }

    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, UploadMusicActivity.class);
        intent.putExtra("title", "选择本地音乐");
        activity.startActivityForResult(intent, REQUEST_UPLOAD_MUSIC_CODE);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.done:
                // Without a network, the button only shows a toast and no upload is queued.
                if (NetWorkUtil.isAvailable(this)) {
                    uploadMusic();
                } else {
                    Toast.makeText(this, R.string.network_offline, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.show_photo_folder:
                // The bar's screen position is used to place the popup directly above it.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // The popup is built once on first use and reused on later clicks.
                if (mFolderPopupWindow == null) {
                    mFolderPopupWindow = new FolderPopupWindow();
                    mFolderPopupWindow.initPopupWindow(this);
                }
                if (mFolderPopupWindow.isShowing()) {
                    mFolderPopupWindow.dismiss();
                } else {
                    shadow.setVisibility(View.VISIBLE);
                    pArrow.setImageResource(R.drawable.editor_btn_arrow_up);
                    // The popup's top is the bar's top minus its height; for example, with the bar
                    // at y=1800 and the popup 600 px high, the popup starts at 1200 and ends at
                    // the top of the bar.
                    mFolderPopupWindow.showAtLocation(showPop, Gravity.NO_GRAVITY, 0, location[1] - mFolderPopupWindow.getHeight());
                }
                // This is set on every click and runs on any dismissal, including the toggle
                // above, so the shadow and arrow always go back to their closed state.
                mFolderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        shadow.setVisibility(View.GONE);
                        pArrow.setImageResource(R.drawable.editor_btn_arrow_down);
                    }
                });

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing if no track is chosen or if the chosen path is not found in its folder;
     * otherwise it queues the file with the upload manager and opens the progress dialog at 0%.
     */
    private void uploadMusic() {
        if (!EmptyUtils.isEmpty(lastClickPath)) {
            uploadFile = new File(lastClickPath);
            Audio audio = getAudioByPath();
            if (audio != null) {
                NetdiskUploadManager.instance().addUploadFile(uploadFile, "", false);
                initProgressDialog(audio);
            }
        }
    }

    /**
     * The dialog and its views are built only once; every call resizes it and resets the title,
     * text and bar for the new track.
     */
    private void initProgressDialog(Audio audio) {
        if (mdialog == null) {
            mdialog = new Dialog(this, R.style.dialogStyle);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_upload_file, null);
            bar = (ProgressBar) view.findViewById(R.id.progress_bar);
            progress = (TextView) view.findViewById(R.id.progress_tv);
            titleTv = (TextView) view.findViewById(R.id.title);
            mdialog.setContentView(view);
            // Not cancelable, so the back key reaches the key listener below instead of closing
            // the dialog outright.
            mdialog.setCancelable(false);
            // While an upload runs, back asks for confirmation, and confirming pauses all uploads
            // in the manager and closes the dialog. Otherwise back just closes it. Returning true
            // consumes every key.
            mdialog.setOnKeyListener((dialog, keyCode, event) -> {

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (isUploading) {//取消上传
                            DialogUtils.showCustomDialog(UploadMusicActivity.this, "要取消上传吗？", new DialogUtils.OnDialogClickListener() {
                                @Override
                                public void onConfirmClick(View v) {
                                    NetdiskUploadManager.instance().pauseAllUploadFiles();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(View v) {

                                }
                            }, false);
                        } else {
                            dialog.dismiss();
                        }

                        break;
                }
                return true;
            });
        }
        mdialog.show();
        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width is 90% of the screen; for example, 1080 px gives 972.
        int width = (int) (dm.widthPixels * 0.9);
        lp.width = width;
        mdialog.getWindow().setAttributes(lp);
        audioName = audio.getName();
        titleTv.setText("正在上传" + audioName + ",请稍候...");
        progress.setText("0%");
        bar.setProgress(0);
    }

    /**
     * Finds the folder keyed by the parent directory of lastClickPath, as built by the load task,
     * then scans its audios for the same path; returns null if none matches.
     */
    private Audio getAudioByPath() {
        Audio result = null;
        String folderPath = new File(lastClickPath).getParentFile().getAbsolutePath();
        FolderItem path = FolderListContent.getItem(folderPath);
        for (Audio audio : path.audios) {
            if (lastClickPath.equals(audio.getPath())) {
                result = audio;
                break;
            }
        }
        return result;
    }

    /**
     * Clears the checked, playing and preparing flags on the previously chosen track. The same
     * Audio objects sit in the folder lists and in dataList, so the row in the list changes too.
     */
    private void setFolderItemValue() {
        String folderPath = new File(lastClickPath).getParentFile().getAbsolutePath();
        FolderItem path = FolderListContent.getItem(folderPath);
        for (Audio audio : path.audios) {
            if (lastClickPath.equals(audio.getPath())) {
                audio.setChecked(false);
                audio.setPlaying(false);
                audio.setPreparing(false);
                break;
            }
        }
    }

    /**
     * Tapping the current track toggles pause and resume; tapping another one resets the old row
     * and starts the new track from the beginning.
     */
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // One player is created on the first tap and reused for every track until onDestroy
        // releases it.
        if (player == null)
            player = new MediaPlayer();
        final Audio audio = dataList.get(position);
        //暂停,继续
        if (audio.getPath().equals(lastClickPath)) {
            if (audio.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            // The flag is flipped after the player call, so a playing row becomes paused and a
            // paused one becomes playing.
            audio.setPlaying(!audio.isPlaying());
            audio.setPreparing(false);
            audio.setChecked(true);
            dataList.set(position, audio);
        } else {
            //置为不选中,重新开始播放
            if (!EmptyUtils.isEmpty(lastClickPath)) {
                setFolderItemValue();
            }

            lastClickPath = audio.getPath();
            initCurrentPath(audio);
        }
        // The listeners are set again on every tap and capture the tapped audio; each one looks it
        // up with indexOf and does nothing if another folder has replaced dataList since.
        player.setOnPreparedListener(mp -> {
            int index = dataList.indexOf(audio);
            if (index > -1) {
                audio.setPreparing(false);
                audio.setPlaying(true);
                dataList.set(index, audio);
                adapter.notifyDataSetChanged();
            }
        });
        player.setOnCompletionListener(mp -> {
            int index = dataList.indexOf(audio);
            if (index > -1) {
                audio.setPreparing(false);
                audio.setPlaying(false);
                dataList.set(index, audio);
                adapter.notifyDataSetChanged();
            }
        });
        // Returning false means MediaPlayer also calls the completion listener after an error.
        player.setOnErrorListener((mp, what, extra) -> {
            int index = dataList.indexOf(audio);
            if (index > -1) {
                audio.setPreparing(false);
                audio.setPlaying(false);
                dataList.set(index, audio);
                adapter.notifyDataSetChanged();
            }
            return false;
        });
        // Redraws the rows for whichever branch ran above.
        adapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void initCurrentPath(Audio audio) {
        try {
            // reset returns a player that was already used to the idle state, so it can accept a
            // new data source; prepare is synchronous and blocks until the file is ready.
            player.reset();
            player.setDataSource(audio.getPath());
            player.setLooping(false);
            player.prepare();
            player.start();
        } catch (IOException e) {
            // A file that cannot be opened is logged, the player is reset and the item stays unchecked.
            e.printStackTrace();
            player.reset();
            lastClickPath = null;
            return;
        }
        // Only on success is the row marked checked and preparing, with playing still false.
        int index = dataList.indexOf(audio);
        if (index > -1) {
            audio.setChecked(true);
            audio.setPreparing(true);
            audio.setPlaying(false);
            dataList.set(index, audio);
        }
    }

    /**
     * Pauses playback only if something is playing, and clears the playing flag on that track so
     * the row shows as paused. The lookup goes through lastClickPath, which is set whenever the
     * player has started a track.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
            String folderPath = new File(lastClickPath).getParentFile().getAbsolutePath();
            FolderItem path = FolderListContent.getItem(folderPath);
            for (Audio audio : path.audios) {
                if (lastClickPath.equals(audio.getPath())) {
                    audio.setPlaying(false);
                    audio.setPlaying(false);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first, so no upload event touches views while the activity is being torn
        // down; then closes any open windows and releases the player.
        EventBusWrapper.unRegister(this);
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dismiss();
        }
        if (player != null) {
            player.release();
        }
        if (mFolderPopupWindow != null && mFolderPopupWindow.isShowing()) {
            mFolderPopupWindow.dismiss();
        }
    }

    /**
     * MAIN thread mode lets the handler update the dialog views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadProgressEvent event) {
        if (event != null)
            if (event.file == uploadFile || (event.file == null && event.status == 3)) {
                switch (event.status) {
                    case 0:
                        isUploading = true;
                        break;
                    case 1://上传进度
                        // The first event always redraws, because lastTime starts at 0. With
                        // events at t, t+100 and t+350 ms, the second is skipped and the third
                        // redraws. A skipped value is not redrawn later.
                        if (System.currentTimeMillis() - lastTime > 300) {
                            bar.setProgress(event.progress);
                            progress.setText(event.progress + "%");
                            lastTime = System.currentTimeMillis();
                        }
                        break;
                    case 2:
                        isUploading = false;
                        bar.setProgress(100);
                        progress.setText(100 + "%");
                        mdialog.dismiss();
                        // 文件下载路径 downUrl, 文件id fid
                        downUrl = event.downUrl;
                        // These values stay here until the status-4 event returns them.
                        resId = event.fid;
                        new Handler().postDelayed(() -> mdialog.dismiss(), 300);
                        break;
                    case 3:
                        isUploading = false;
                        mdialog.dismiss();
                        break;
                    // Returns the url, id and track name saved earlier; if no status-2 event came
                    // first, the url and id extras are null.
                    case 4:
                        Intent intent = new Intent();
                        intent.putExtra("path", downUrl);
                        intent.putExtra("resId", resId);
                        intent.putExtra("name", audioName);
                        setResult(RESULT_OK, intent);
                        this.finish();
                        break;
                }
            }
    }

    @Override
    public void onFolderItemInteraction(FolderItem item) {
        // The item itself is ignored; the folder is read back from FolderListContent's selection.
        OnFolderChange();
    }

    public void OnFolderChange() {
        mFolderPopupWindow.dismiss();
        FolderItem folder = FolderListContent.getSelectedFolder();
        // The combined folder has an empty path, so on the first pick it differs from the initial
        // null currentFolderPath and is loaded. A track that is playing keeps playing when the
        // list changes.
        if (!TextUtils.equals(folder.path, currentFolderPath)) {
            currentFolderPath = folder.path;
            pName.setText(folder.name);
            dataList.clear();
            dataList.addAll(folder.audios);
            adapter.notifyDataSetChanged();
        } else {
            Log.d("t", "OnFolderChange: Same folder selected, skip loading.");
        }
    }

    private void whenNoData() {
        // A ViewStub has a parent only until it is inflated, so the placeholder is inflated and
        // filled once, and later calls only change visibility.
        if (noData.getParent() != null) {
            View view = noData.inflate();
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView tip = (TextView) view.findViewById(R.id.tip);
            image.setBackgroundResource(R.drawable.icon_empty_music);
            tip.setText(getResources().getString(R.string.locale_no_music));
        }
        noData.setVisibility(View.VISIBLE);
        musicList.setVisibility(View.GONE);
    }

    class LoadAudioListTask extends AsyncTask<String, Void, List<Audio>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with dismissdialog in onPostExecute, which runs even when the list comes back
            // empty.
            showDialog();
        }

        @Override
        protected List<Audio> doInBackground(String... params) {
            // Stays empty if the cursor is null or has no rows. If an exception occurs, whatever
            // was added before it is returned.
            List<Audio> audios = new ArrayList<>();
            // 音频记录的数量
            int count = 0;
            FolderItem allImagesFolderItem = null;
            // 查询媒体库中的音频数据，拿到由所有音频组成的游标
            Cursor cursor = null;
            try {
                // An empty selection with null arguments applies no filter, and sorting by
                // DATE_ADDED descending puts the newest tracks first in every list and folder.
                cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED},
                        "", null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
                if (cursor == null) {
                    return audios;
                }

                count = cursor.getCount();
                if (count <= 0) {
                    return audios;
                }

                while (cursor.moveToNext()) {
                    int albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    // Rows whose path contains "cacheResource" are skipped and appear in no
                    // folder.
                    if (!path.contains("cacheResource")) {
                        Audio audio = new Audio();
                        audio.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                        audio.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                        audio.setTime(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                        audio.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                        audio.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                        audio.setCreateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                        audios.add(audio);

                        // The first kept track creates the combined folder at index 0 and selects
                        // it; because FOLDERS was cleared in onCreate, this happens once per load,
                        // and the folder takes that track's album id.
                        if (FolderListContent.FOLDERS.size() == 0) {
                            FolderListContent.selectedFolderIndex = 0;
                            allImagesFolderItem = new FolderItem("全部音乐", "", albumId + "", true);
                            FolderListContent.addItem(allImagesFolderItem);
                        }

                        // Every kept track is added to the combined folder and to its directory's
                        // folder as the same Audio object.
                        if (allImagesFolderItem != null) {
                            allImagesFolderItem.addAudioItem(audio);
                        }

                        // Folders are keyed by the absolute parent directory; for example,
                        // /sdcard/Music/a.mp3 goes into the folder keyed /sdcard/Music, which is
                        // created on the first track found there.
                        String folderPath = new File(path).getParentFile().getAbsolutePath();
                        FolderItem folderItem = FolderListContent.getItem(folderPath);
                        if (folderItem == null) {
                            folderItem = new FolderItem(StringUtils.getLastPathSegment(folderPath), folderPath, albumId + "", true);
                            FolderListContent.addItem(folderItem);
                        }
                        folderItem.addAudioItem(audio);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including the early returns and exceptions.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return audios;
        }


        @Override
        protected void onPostExecute(List<Audio> audios) {
            super.onPostExecute(audios);
            dismissdialog();
            // An empty result shows the placeholder; otherwise the list replaces dataList, the
            // list view is shown and the placeholder is hidden.
            if (EmptyUtils.isEmpty(audios)) {
                whenNoData();
            } else {
                dataList.clear();
                dataList.addAll(audios);
                adapter.notifyDataSetChanged();
                musicList.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            }
        }
    }
}
