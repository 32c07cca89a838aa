package com.cylalix.eschoolbag.teachercontroller.media;

/** A picked picture's file. */
public class ImageFile {
    private final String path;

    public ImageFile(String path) {
        this.path = path;
    }
}
