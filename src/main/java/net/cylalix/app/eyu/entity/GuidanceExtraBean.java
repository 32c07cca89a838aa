/*
 * Holds one resource attached to a chat message: its id, name, size, several addresses, extension,
 * file id and a local copy's path. All are plain fields except the chat label, which
 * getChatResourceSize derives from the extension and the size.
 */
package net.cylalix.app.eyu.entity;

import net.cylalix.app.eyu.ui.work.WorkExtraUtil;

/**
 * A resource attached to a chat message: a file, or a link when resourceExt is "url".
 */
public class GuidanceExtraBean {
    private String resourceId;
    private String resourceName;
    /**
     * A primitive long, so a size never set reads as 0 and getChatResourceSize formats that 0.
     */
    private long resourceSize;
    private String filePreUrl;
    private String fileUrl;
    private String downloadUrl;
    private String resourceExt;
    private String fileFid;
    private String localPath;

    /** What a chat bubble shows under the name: "链接" for a link, else the size. */
    public String getChatResourceSize() {
        // The literal is on the left, so a null resourceExt raises no exception and takes the size
        // branch; e.g. resourceExt "pdf" with resourceSize 2048 returns
        // WorkExtraUtil.formetFileSize(2048), while "url" returns the fixed label whatever the
        // size.
        return "url".equals(resourceExt) ? "链接" : WorkExtraUtil.formetFileSize(resourceSize);
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public long getResourceSize() {
        return resourceSize;
    }

    public void setResourceSize(long resourceSize) {
        this.resourceSize = resourceSize;
    }

    public String getFilePreUrl() {
        return filePreUrl;
    }

    public void setFilePreUrl(String filePreUrl) {
        this.filePreUrl = filePreUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getResourceExt() {
        return resourceExt;
    }

    public void setResourceExt(String resourceExt) {
        this.resourceExt = resourceExt;
    }

    public String getFileFid() {
        return fileFid;
    }

    public void setFileFid(String fileFid) {
        this.fileFid = fileFid;
    }

    /** The downloaded copy of a chat file, or null. */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
