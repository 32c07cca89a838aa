/*
 * Checks that AddMusicNewAdapter gives each item kind its own row and that tapping a category row
 * reaches the hosting screen. A real AddMusicNewActivity hosts a RecyclerView. The adapter gets a
 * mixed list of two strings, an EmptyMusic, an MCategory and an Audio. The list is laid out by
 * hand, each row's text is read through the text helper, and then the category row is tapped.
 */
package net.cylalix.app.eyu.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.whty.net.article.models.Audio;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.article.adapter.AddMusicNewAdapter;
import net.cylalix.app.eyu.ui.article.moudle.music.EmptyMusic;
import net.cylalix.app.eyu.ui.article.moudle.music.MCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The add-music rows: header, "no music", category (its tap reaches the screen) and music rows. */
@RunWith(RobolectricTestRunner.class)
public class AddMusicNewAdapterTest {

    /**
     * Follows first children down until it reaches a level whose first child is a TextView, then
     * returns the text of the child at index there. This assumes each row keeps its texts side by
     * side in one group reached through first children. If a first child were neither a ViewGroup
     * nor a TextView, the cast would throw a ClassCastException.
     */
    private static String text(View row, int index) {
        ViewGroup group = (ViewGroup) row;
        while (!(group.getChildAt(0) instanceof TextView)) {
            group = (ViewGroup) group.getChildAt(0);
        }
        return ((TextView) group.getChildAt(index)).getText().toString();
    }

    @Test
    public void rowsByItemTypeAndTheCategoryTapReachesTheScreen() {
        AddMusicNewActivity activity = Robolectric.buildActivity(AddMusicNewActivity.class).setup().get();
        MCategory pop = new MCategory("流行", false);
        Audio song = new Audio();
        song.setName("小星星");
        song.setDisplayName("童声合唱");
        AddMusicNewAdapter adapter = new AddMusicNewAdapter(activity);
        // Five items of four kinds, so five rows are expected. The first string is expected to
        // show as 本地音乐 while the last shows exactly as given, so header text is not always the raw
        // string.
        adapter.setData(Arrays.asList("本地", new EmptyMusic(), pop, song, "推荐"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(list);
        // The RecyclerView only creates children when it is measured and laid out. Without these
        // two calls getChildCount would be zero. The size of 1000 by 2000 gives room for all five
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Lets any work posted to the main looper during layout run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(5, list.getChildCount());
        assertEquals("本地音乐", text(list.getChildAt(0), 0));
        assertEquals("无音乐", text(list.getChildAt(1), 0));
        View category = list.getChildAt(2);
        assertEquals("流行", text(category, 0));
        // The category was built with false and is expected to keep its arrow invisible until it
        // is checked.
        assertEquals(View.INVISIBLE, category.findViewById(R.id.music_category_arrow).getVisibility());
        assertEquals("小星星", text(list.getChildAt(3), 0));
        assertEquals("童声合唱", text(list.getChildAt(3), 1));
        assertEquals("推荐", text(list.getChildAt(4), 0));

        ((ViewGroup) category).getChildAt(0).performClick();
        // Tapping the category's first child must flip the MCategory object itself to checked. It
        // must also put the category name into the activity's shared_plain_body view.
        assertTrue(pop.isCheck());
        assertEquals("流行", ((TextView) activity.findViewById(R.id.shared_plain_body)).getText().toString());
    }
}
