package edu.whty.net.article.models;

import java.util.ArrayList;
import java.util.List;

/** The audio folders found by the music picker, and which one is shown. */
public class FolderListContent {
    public static final List<FolderItem> FOLDERS = new ArrayList<>();
    public static int selectedFolderIndex = 0;

    public static void clear() {
        FOLDERS.clear();
        selectedFolderIndex = 0;
    }

    public static void addItem(FolderItem item) {
        FOLDERS.add(item);
    }

    /** The folder of that directory path, or null. */
    public static FolderItem getItem(String path) {
        for (FolderItem item : FOLDERS) {
            if (item.path.equals(path)) {
                return item;
            }
        }
        return null;
    }

    public static FolderItem getSelectedFolder() {
        return FOLDERS.get(selectedFolderIndex);
    }
}
