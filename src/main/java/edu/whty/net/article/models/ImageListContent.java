package edu.whty.net.article.models;

import java.util.ArrayList;
import java.util.List;

/** The picker's shared state: the pictures chosen, read by the screen that asked once it is done. */
public class ImageListContent {
    public static final List<ImageItem> SELECTED_IMAGES = new ArrayList<>();
}
