/*
 * A picture picker that, once storage read permission is granted, runs a background media-store
 * query for image paths and fills a grid with them. Taps toggle an image's membership in picked,
 * and each cell draws its check box from that list. Done replaces the contents of the shared
 * selection list with picked, posts the event and closes the screen.
 */
package net.cylalix.app.eyu.ui.article;

import android.Manifest;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import edu.whty.net.article.event.ImageSelectedEvent;
import edu.whty.net.article.models.ImageItem;
import edu.whty.net.article.models.ImageListContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.util.PermissionsUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the device's pictures (the media store, newest first, once reading them is allowed); the
 * user ticks some and taps done.
 * The ticked ones go to ImageListContent.SELECTED_IMAGES and an ImageSelectedEvent carrying the
 * caller's "come_from" tells the caller to read them.
 */
public class ImagesSelectorActivity extends BaseActivity {
    /**
     * Every image the query found, in query order; grid positions index directly into this list.
     */
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * The ticked images in tap order; membership tests use ImageItem's equals.
     */
    private final List<ImageItem> picked = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_selector);
        // May be null when the caller passed no tag; it is carried unchanged into the event.
        String comeFrom = getIntent().getStringExtra("come_from");
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
        findViewById(R.id.done).setOnClickListener(v -> {
            // With nothing ticked, done only shows a toast and keeps the screen open.
            if (picked.isEmpty()) {
                Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // Cleared before adding, so pictures from an earlier pick do not remain in the shared
            // list.
            ImageListContent.SELECTED_IMAGES.clear();
            ImageListContent.SELECTED_IMAGES.addAll(picked);
            // Posted only after the shared list is filled, so a subscriber that reads it on this
            // event sees the new pick.
            EventBus.getDefault().post(new ImageSelectedEvent(comeFrom));
            finish();
        });
        GridView grid = findViewById(R.id.images_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public ImageItem getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_images_selector, parent, false);
                ImageItem item = getItem(position);
                // Glide loads each thumbnail from its file path and crops it to fill the cell;
                // loading into a recycled ImageView replaces its earlier request.
                Glide.with(ImagesSelectorActivity.this).load(new File(item.path)).centerCrop().into((ImageView) row.findViewById(R.id.image_item_picture));
                ((CheckBox) row.findViewById(R.id.image_item_check)).setChecked(picked.contains(item));
                return row;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = images.get(position);
            // remove returns false when the item was not ticked, so this one call both unticks
            // and, on false, ticks. For example, tapping the same cell twice adds the item and
            // then removes it.
            if (!picked.remove(item)) {
                picked.add(item);
            }
            // Redraws every cell so the check boxes follow picked.
            adapter.notifyDataSetChanged();
        });
        // If the permission is refused, nothing is loaded and the grid stays empty.
        PermissionsUtil.request(this, granted -> {
            if (granted) {
                new LoadImagesTask().execute();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Reads the pictures' paths from the media store off the main thread. */
    class LoadImagesTask extends AsyncTask<Void, Void, List<ImageItem>> {
        @Override
        protected List<ImageItem> doInBackground(Void... params) {
            List<ImageItem> found = new ArrayList<>();
            // try-with-resources closes the cursor even if reading fails, and the loop's null
            // check allows a null cursor.
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    found.add(new ImageItem(cursor.getString(0)));
                }
            }
            return found;
        }

        @Override
        protected void onPostExecute(List<ImageItem> found) {
            // Runs on the main thread, so the list the adapter reads is only changed there.
            images.addAll(found);
            adapter.notifyDataSetChanged();
        }
    }
}
