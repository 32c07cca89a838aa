/*
 * Shows a list of picture URLs as swipeable pages, one SpatialImagePreviewFragment per URL, opened
 * at the given index. One launcher takes an Activity and placeholder resource ids; the other takes
 * any Context and a menu flag. onCreate reads the extras back and builds a ViewPager in code,
 * without a layout.
 */
package net.cylalix.app.eyu.ui.spatial.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;

import java.util.ArrayList;


/**
 * Full-screen pictures ("urls"), opened at "index"; "defaultPics" are the pictures shown for a missing one, "showMenu" whether the long-press menu is offered.
 */
public class SpatialImagePreviewActivity extends BaseActivity {

    public static void launch(Activity activity, ArrayList<String> urls, ArrayList<Integer> defaultPics, int index) {
        Intent intent = new Intent(activity, SpatialImagePreviewActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putIntegerArrayListExtra("defaultPics", defaultPics);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    /**
     * Any Context will do, including a service or the application.
     */
    public static void launch(Context context, ArrayList<String> urls, int index, boolean showMenu) {
        Intent intent = new Intent(context, SpatialImagePreviewActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        intent.putExtra("showMenu", showMenu);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from outside an Activity,
        // since there is no task to start it in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        // Null when the Context launcher was used, so every page then uses the fragment without a
        // placeholder.
        final ArrayList<Integer> defaultPics = getIntent().getIntegerArrayListExtra("defaultPics");
        ViewPager pager = new ViewPager(this);
        // FragmentStatePagerAdapter needs the pager to have an id so its fragments can be attached
        // and restored.
        pager.setId(R.id.spatial_preview_pager);
        setContentView(pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A placeholder is used only for positions that defaultPics covers. With 3 urls
                // and 2 defaults, pages 0 and 1 get one and page 2 does not.
                return defaultPics != null && position < defaultPics.size()
                        ? SpatialImagePreviewFragment.newInstance(urls.get(position), defaultPics.get(position))
                        : SpatialImagePreviewFragment.newInstance(urls.get(position));
            }

            @Override
            public int getCount() {
                // Null urls give zero pages, so getItem is never called.
                return urls == null ? 0 : urls.size();
            }
        });
        // Defaults to the first page. ViewPager clamps an index outside 0 to count-1 into that
        // range.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
