/*
 * Serializable description of a file to cast, with a fixed path, name and extension. isFromNet
 * tells a web address from a local path by its http or https prefix.
 */
package com.cylalix.eschoolbag.teachercontroller.uploadfile;

import java.io.Serializable;

/** A file to cast: a local path or a web address, its name and extension. */
public class UploadFile implements Serializable {
    private final String fileUrl;
    private final String fileName;
    private final String fileExt;

    public UploadFile(String fileUrl, String fileName, String fileExt) {
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.fileExt = fileExt;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileExt() {
        return fileExt;
    }

    public boolean isFromNet() {
        return fileUrl != null && (fileUrl.startsWith("http://") || fileUrl.startsWith("https://"));
    }

    @Override
    public String toString() {
        return "UploadFile [fileUrl=" + fileUrl + ", fileName=" + fileName + ", fileExt=" + fileExt + "]";
    }
}
