/*
 * Queues file uploads on a single worker thread, so files go up one at a time in the order they
 * were added. Each job sends the file as a multipart form, checks the reply and, if asked,
 * registers the file as a netdisk entry. It reports over EventBus: status 0 at the start, 1 with
 * the percentage while sending, 2 and then 4 with fid and URL on success, and 3 on any failure. A
 * file's path, folder and save flag go into private preferences before its job is queued. They are
 * removed on success, or by readCacheList once the file is gone, so failed, paused and interrupted
 * uploads remain to be retried.
 */
package net.cylalix.app.eyu.ui.netdisk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.CreateDiskResourceBody;
import net.cylalix.app.eyu.recast.module.resource.bean.responsebody.BaseResponseResult;
import net.cylalix.app.eyu.ui.article.moudle.UploadProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Uploads files to the user's netdisk, one after another: each file goes to the file server
 * (cms-ft/uploadify, multipart "file" with personId), whose reply gives the file's fid and download
 * URL ("000000" in result), then, when asked, becomes a netdisk entry in folder parentId
 * (cms-gateway/createDiskResource). Each step is posted on EventBus as an UploadProgressEvent
 * carrying the caller's File. Files not yet uploaded are kept in a list that survives a restart
 * (readCacheList reads it back and uploads them).
 */
public class NetdiskUploadManager {

    private static final String TAG = "NetdiskUploadManager";
    private static final String PREFS = "netdisk_upload";
    private static final String KEY_PENDING = "pending";
    /**
     * These are prefixes; appending the file path gives one key per pending file, such as
     * "pending_parent:/x/a.txt".
     */
    private static final String KEY_PARENT = "pending_parent:";
    private static final String KEY_SAVE = "pending_save:";
    /**
     * The folder id used when none is given or the given one is empty.
     */
    private static final String ROOT = "0";

    private static NetdiskUploadManager instance;

    /**
     * With a single thread the uploads run one after another, so a long upload delays every upload
     * queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The futures are kept so that pause can cancel them; the list grows until a pause clears it.
     */
    private final List<Future<?>> tasks = new ArrayList<>();

    public static synchronized NetdiskUploadManager instance() {
        if (instance == null) {
            instance = new NetdiskUploadManager();
        }
        return instance;
    }

    /** Uploads the file into the netdisk's top folder. */
    public void addUploadFile(File file) {
        addUploadFile(file, ROOT, true);
    }

    public void addUploadFiles(List<File> files, String parentId) {
        for (File file : files) {
            addUploadFile(file, parentId, true);
        }
    }

    /** saveToNetdisk false only stores the file on the file server (its URL comes in event 2). */
    public synchronized void addUploadFile(final File file, final String parentId, final boolean saveToNetdisk) {
        // The file is recorded before its job is submitted, so it stays pending even if the
        // process ends before the job runs.
        pending(file.getPath(), true);
        prefs().edit().putString(KEY_PARENT + file.getPath(), parentId)
                .putBoolean(KEY_SAVE + file.getPath(), saveToNetdisk).apply();
        tasks.add(executor.submit(() -> upload(file, parentId, saveToNetdisk)));
    }

    /** Stops every upload not yet done; posts status 3 without a file. */
    public synchronized void pauseAllUploadFiles() {
        for (Future<?> task : tasks) {
            // cancel(true) drops jobs that have not started and interrupts the running one. Their
            // pending entries stay, so readCacheList queues them again.
            task.cancel(true);
        }
        tasks.clear();
        // An event with a null file stands for the whole queue rather than a single upload.
        EventBus.getDefault().post(new UploadProgressEvent(null, 3));
    }

    /** Uploads again the files that a former run left unfinished. */
    public synchronized void readCacheList() {
        Set<String> paths = prefs().getStringSet(KEY_PENDING, new HashSet<>());
        // The loop iterates over a copy because pending() rewrites the stored set during the loop.
        for (String path : new ArrayList<>(paths)) {
            File file = new File(path);
            // A path that no longer names a file is dropped from the list instead of being queued.
            if (file.isFile()) {
                String parentId = prefs().getString(KEY_PARENT + path, ROOT);
                boolean saveToNetdisk = prefs().getBoolean(KEY_SAVE + path, true);
                tasks.add(executor.submit(() -> upload(file, parentId, saveToNetdisk)));
            } else {
                pending(path, false);
            }
        }
    }

    private void upload(File file, String parentId, boolean saveToNetdisk) {
        EventBus.getDefault().post(new UploadProgressEvent(file, 0));
        try {
            JyUser user = EyuApplication.I.getJyUser();
            // Without a current user, personId is sent as an empty string.
            String personId = user == null ? "" : user.getPersonid();
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("personId", personId)
                    .addFormDataPart("file", file.getName(),
                            new ProgressBody(RequestBody.create(MediaType.parse("application/octet-stream"), file), file))
                    .build();
            // blockingFirst waits on the worker thread; a failed request throws into the catch,
            // which posts status 3.
            ResponseBody reply = HttpApi.Instanse().getCmsGatewayService().uploadify(body).blockingFirst();
            JSONObject json = new JSONObject(reply.string());
            // Any result other than "000000" counts as a refusal and ends in status 3.
            if (!"000000".equals(json.optString("result"))) {
                throw new IOException("upload refused: " + json.optString("resultDesc"));
            }
            // fid and downloadUrl are read from "data" when it is an object and from the top level
            // otherwise; a missing value gives an empty string.
            JSONObject data = json.optJSONObject("data") == null ? json : json.optJSONObject("data");
            String fid = data.optString("fid");
            String downUrl = data.optString("downloadUrl");
            if (saveToNetdisk) {
                CreateDiskResourceBody disk = new CreateDiskResourceBody(personId,
                        parentId == null || parentId.isEmpty() ? ROOT : parentId, fid, file.getName(), file.length());
                BaseResponseResult result = HttpApi.Instanse().getCmsGatewayService().createDiskResource(disk).blockingFirst();
                if (!"000000".equals(result.getResult())) {
                    throw new IOException("netdisk refused: " + result.getResult());
                }
            }
            // The pending entry is cleared before the success events, so a handler reacting to
            // them already sees the file as not pending.
            pending(file.getPath(), false);
            UploadProgressEvent done = new UploadProgressEvent(file, 2);
            // Event 2 always carries 100, whatever the last status 1 value was.
            done.progress = 100;
            done.fid = fid;
            done.downUrl = downUrl;
            EventBus.getDefault().post(done);
            UploadProgressEvent finish = new UploadProgressEvent(file, 4);
            finish.fid = fid;
            finish.downUrl = downUrl;
            EventBus.getDefault().post(finish);
        } catch (Exception e) {
            // On failure the file's preference entries stay, leaving it for readCacheList.
            Log.e(TAG, "upload of " + file + " failed", e);
            EventBus.getDefault().post(new UploadProgressEvent(file, 3));
        }
    }

    private SharedPreferences prefs() {
        return EyuApplication.I.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The method is synchronized on the instance like the public methods, so updates from the
     * worker thread and the main thread cannot overwrite each other. It edits a copy because the
     * set that SharedPreferences returns must not be modified.
     */
    private synchronized void pending(String path, boolean add) {
        Set<String> paths = new HashSet<>(prefs().getStringSet(KEY_PENDING, new HashSet<>()));
        if (add) {
            paths.add(path);
        } else {
            paths.remove(path);
        }
        SharedPreferences.Editor editor = prefs().edit().putStringSet(KEY_PENDING, paths);
        // On removal the file's folder key and save key are deleted as well.
        if (!add) {
            editor.remove(KEY_PARENT + path).remove(KEY_SAVE + path);
        }
        editor.apply();
    }

    /** Posts status 1 with the percentage sent as the body is written. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final File file;

        ProgressBody(RequestBody body, File file) {
            this.body = body;
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // For the file body this is the file's size in bytes.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;
                int last = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // For example, 500 bytes written out of 2000 gives 25; an empty or unknown
                    // length (0 or -1) reports 100 from the first write.
                    int percent = total > 0 ? (int) (written * 100 / total) : 100;
                    // Posting only when the value changes keeps it to at most one event per
                    // percent.
                    if (percent != last) {
                        last = percent;
                        UploadProgressEvent event = new UploadProgressEvent(file, 1);
                        event.progress = percent;
                        EventBus.getDefault().post(event);
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            // The flush pushes the buffered bytes through the counting sink before writeTo
            // returns, so the final percentage is posted and nothing is left unsent.
            buffered.flush();
        }
    }
}
