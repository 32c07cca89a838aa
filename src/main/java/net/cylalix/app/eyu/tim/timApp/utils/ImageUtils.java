package net.cylalix.app.eyu.tim.timApp.utils;

import net.cylalix.app.eyu.recast.data.Resources;

/**
 * Pictures for chat items.
 */
public class ImageUtils {

    /** The icon of a file type (the same icons as the resource lists). */
    public static int getResourceByFileExt(String fileExt) {
        return Resources.getResourceIcon(fileExt);
    }
}
