/*
 * A ViewPager that owns its ad list and its own adapter. setData replaces the list, notifies the
 * adapter and returns to the first page. Each page is a freshly created ImageView, which is
 * removed again when the pager drops it.
 */
package net.cylalix.app.eyu.ui.tabspec.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.tabspec.AdBean;
import net.cylalix.edu.common.imageloader.GlideLoader;

/** The work tab's banner: one page per ad showing its image (the default banner while it has none). */
public class AdView extends ViewPager {
    /**
     * The adapter reads this same list, and getData returns it directly, so a caller's change to
     * it shows only after the next notify.
     */
    private final List<AdBean> ads = new ArrayList<>();

    public AdView(@NonNull Context context) {
        this(context, null);
    }

    public AdView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                AdBean ad = ads.get(position);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setContentDescription(ad.title);
                // The default banner is set first so a page with no image URL still shows it. When
                // there is a URL, the placeholder covers the loading time.
                image.setImageResource(R.drawable.ad_default_banner);
                if (!TextUtils.isEmpty(ad.imgurl)) {
                    GlideLoader.with(getContext()).load(ad.imgurl).placeholder(R.drawable.ad_default_banner).into(image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager destroy and rebuild every page on
                // notifyDataSetChanged, so pages for replaced ads never keep showing old images.
                return POSITION_NONE;
            }
        });
    }

    public void setData(List<AdBean> data) {
        ads.clear();
        // Copies the elements, so later changes to the caller's list do not reach the pager.
        ads.addAll(data);
        getAdapter().notifyDataSetChanged();
        // Shows the first ad after new data arrives. With an empty list the count is 0 and no page
        // is shown.
        setCurrentItem(0);
    }

    /** The ads shown, in order. */
    public List<AdBean> getData() {
        return ads;
    }
}
