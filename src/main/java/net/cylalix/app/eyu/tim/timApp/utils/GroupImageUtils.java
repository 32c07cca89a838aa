/*
 * Styles an ImageView as a group's picture in one call: size, padding, background colour, the
 * group id as its tag, then the default resource.
 */
package net.cylalix.app.eyu.tim.timApp.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** A group's picture in a list: the default group picture, padded, on the given colour. */
public class GroupImageUtils {

    public static void getGroupImageResource(Context context, List<String> members, String groupId, ImageView view,
                                             int width, int height, int padding, int defaultRes, int bgColor) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet attached to a parent can have no layout params, and then its size is left
        // unchanged.
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(bgColor);
        view.setTag(groupId);
        view.setImageResource(defaultRes);
    }
}
