/*
 * Holds one resource's data as plain get/set properties that do no checking. Every field is a
 * String except fileLength (long) and resourceType (int), so a field never set reads as null, or
 * as 0 for those two. Because the class is Serializable it can travel whole inside a Bundle, as
 * ResourcesDetailVideoFragment.newInstance does under "resourcesBean".
 */
package net.cylalix.app.eyu.ui.netdisk.bean;

import java.io.Serializable;

/** One resource (netdisk file, shared file, link) as the resource screens get it. */
public class ResourcesBean implements Serializable {
    /**
     * Every field must stay Serializable (Strings and primitives today). A field of any other type
     * would make putSerializable fail with NotSerializableException when the Bundle is written.
     */
    private String resId;
    private String fid;
    private String title;
    private String fileExt;
    /**
     * A long, so sizes past the int limit of about 2.1 GB still fit.
     */
    private long fileLength;
    private String fileMd5;
    private String format;
    private String downUrl;
    private String prevUrl;
    private String url;
    private String html4Path;
    /**
     * ResourcesDetailVideoFragment displays this field as its text.
     */
    private String localPath;
    /**
     * Holds 0 until set. The class itself gives no meaning to the values.
     */
    private int resourceType;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getPrevUrl() {
        return prevUrl;
    }

    public void setPrevUrl(String prevUrl) {
        this.prevUrl = prevUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtml4Path() {
        return html4Path;
    }

    public void setHtml4Path(String html4Path) {
        this.html4Path = html4Path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
