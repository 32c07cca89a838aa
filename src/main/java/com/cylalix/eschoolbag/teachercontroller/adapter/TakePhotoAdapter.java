/*
 * Turns a caller-owned list of picture paths into grid cells: one image per path, downsampled from
 * its file, then a trailing + cell while there is room for more.
 */
package com.cylalix.eschoolbag.teachercontroller.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/** The picked pictures, then an "add" cell while fewer than MAX are picked. */
public class TakePhotoAdapter extends BaseAdapter {
    private static final int MAX = 6;
    private final Context context;
    private final List<String> paths;

    public TakePhotoAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // With 3 paths there are 4 cells, the last being +; with 6 paths there are 6 cells and no
        // + cell.
        return paths.size() < MAX ? paths.size() + 1 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        // The + cell has no path, so it yields null.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240);
        // Only reached when fewer than MAX paths exist, since otherwise no position equals
        // paths.size().
        if (position == paths.size()) {
            TextView add = new TextView(context);
            add.setLayoutParams(lp);
            add.setGravity(Gravity.CENTER);
            add.setText("+");
            add.setTextSize(32);
            add.setBackgroundColor(Color.parseColor("#E0E6DF"));
            return add;
        }
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(lp);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, a sixteenth of the pixels; decodeFile
        // returns null for an unreadable file, which leaves the cell blank.
        options.inSampleSize = 4;
        iv.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
        return iv;
    }
}
