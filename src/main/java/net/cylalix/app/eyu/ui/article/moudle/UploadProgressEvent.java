package net.cylalix.app.eyu.ui.article.moudle;

import java.io.File;

/**
 * A netdisk upload's progress, posted on EventBus by NetdiskUploadManager. status: 0 started,
 * 1 progress (percent in progress), 2 uploaded (downUrl, fid), 3 failed or paused (file null when
 * all uploads were paused), 4 finished (after 2).
 */
public class UploadProgressEvent {
    public File file;
    public int status;
    public int progress;
    public String downUrl;
    public String fid;

    public UploadProgressEvent(File file, int status) {
        this.file = file;
        this.status = status;
    }
}
