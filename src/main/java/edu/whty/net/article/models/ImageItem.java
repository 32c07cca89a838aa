package edu.whty.net.article.models;

/** A picture the picker lists, by its file path. */
public class ImageItem {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
