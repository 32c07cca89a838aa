/*
 * Lists every .jpg, .jpeg or .png file found in DCIM and Pictures and one folder level below each,
 * and shows them as a grid of thumbnails. The user toggles picks up to the limit. The picked list
 * drives both the highlighted cells and the count on the done button. initParams must run before
 * initView, because the title and the grid read the images that initParams collects.
 */
package com.cylalix.eschoolbag.teachercontroller.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "limit" pictures from the phone's camera and picture folders (and their folders). "确定" returns them
 * as the String[] extra "paths" (RESULT_OK); back returns nothing.
 */
public class CustomGalleryActivity extends BaseActivity {
    /**
     * All found picture paths in scan order; a grid position indexes into this list.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Picked paths in the order they were tapped, which is also the order returned in "paths";
     * never longer than limit.
     */
    private final List<String> picked = new ArrayList<>();
    private int limit;
    private Button btnDone;
    private BaseAdapter adapter;

    public static void launchForResult(Activity activity, int limit, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CustomGalleryActivity.class).putExtra("limit", limit), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_activity_gallery);
    }

    @Override
    protected void initParams() {
        // Defaults to one picture when the caller passes no limit.
        limit = getIntent().getIntExtra("limit", 1);
        // Each public folder is scanned with depth 1, so DCIM/Camera is included but folders
        // inside DCIM/Camera are not.
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            addImages(Environment.getExternalStoragePublicDirectory(dir), 1);
        }
    }

    /** The pictures in dir and, depth levels down, in its folders (DCIM/Camera). */
    private void addImages(File dir, int depth) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, and that folder is skipped.
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            // Folders are entered only while depth is above zero; the extension test is
            // case-insensitive because it uses the lowercased name.
            if (f.isDirectory() && depth > 0) {
                addImages(f, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(f.getAbsolutePath());
            }
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_gallery_title)).setText(images.isEmpty() ? "没有图片" : "选择图片");
        btnDone = (Button) findViewById(R.id.btn_gallery_done);
        GridView grid = (GridView) findViewById(R.id.gv_gallery);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when it is an ImageView, otherwise makes a new one.
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of each side, e.g. 4000x3000 becomes 500x375, so
                // thumbnails stay small in memory.
                options.inSampleSize = 8;
                iv.setImageBitmap(BitmapFactory.decodeFile(images.get(position), options));
                boolean on = picked.contains(images.get(position));
                iv.setSelected(on);
                // A picked cell gets 8 px of padding, so the green background shows as a frame
                // around the picture.
                iv.setPadding(on ? 8 : 0, on ? 8 : 0, on ? 8 : 0, on ? 8 : 0);
                iv.setBackgroundColor(on ? Color.parseColor("#4A6345") : Color.TRANSPARENT);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // Tapping a picked path unpicks it; a new pick is accepted only while below the
                // limit, otherwise a toast names the limit.
                if (picked.contains(path)) {
                    picked.remove(path);
                } else if (picked.size() < limit) {
                    picked.add(path);
                } else {
                    toast("最多选择" + limit + "张图片");
                }
                // The label shows picked/limit, e.g. 确定(2/3), and the grid is redrawn so the
                // highlights match picked.
                btnDone.setText("确定(" + picked.size() + "/" + limit + ")");
                adapter.notifyDataSetChanged();
            }
        });
        btnDone.setText("确定(0/" + limit + ")");
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the picks even when none are chosen, as an empty array.
                setResult(RESULT_OK, new Intent().putExtra("paths", picked.toArray(new String[0])));
                finish();
            }
        });
    }

    @Override
    protected void resetViewSize() {
    }
}
