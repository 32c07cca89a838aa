/*
 * Robolectric tests for three growth fragments, each run against a PlatformServer that is started
 * and signed into before every test and stopped after it. The first test drives the growth tab
 * inside a full MainActivity and reads the URLs its WebView pages load. The other two attach a
 * single fragment to a bare FragmentActivity through host and then inspect its child fragments.
 * loadedUrl gives what a page last loaded, so the assertions compare URLs built from server.url()
 * rather than anything rendered.
 */
package net.cylalix.app.eyu.ui.tabspec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.ui.MainActivity;
import net.cylalix.app.eyu.ui.growing.ClassCircleFragment;
import net.cylalix.app.eyu.ui.growing.GrowingFragment;
import net.cylalix.app.eyu.ui.growing.GrowthRecordsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The growth tab (GrowingupFragment) and the two other growth fragments. */
@RunWith(RobolectricTestRunner.class)
public class GrowingupFragmentTest {
    private PlatformServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Casts the fragment's root view to WebView, so it only works for pages whose root view is a
     * WebView. The shadow reports the last URL handed to loadUrl.
     */
    private static String loadedUrl(Fragment page) {
        return shadowOf((WebView) page.getView()).getLastLoadedUrl();
    }

    @Test
    public void theGrowthTabPagesTheH5GrowthPagesByItsTitles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(MainActivity.TAB_GROWTH);
        GrowingupFragment growth = (GrowingupFragment) main.getTabFragment(MainActivity.TAB_GROWTH);
        // Drains posted main-looper work so the pager's first page has created its view and loaded
        // its URL before the titles and URL are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView left = (TextView) growth.actionBar.getLeftTitleView();
        TextView right = growth.actionBar.findViewById(R.id.tab_right_title);
        assertEquals("班级圈", left.getText().toString());
        assertEquals("成长记录", right.getText().toString());
        // map is read by pager index: index 0 is the left title's page and index 1 is the right
        // title's page.
        assertEquals(server.url() + "/growth/growRecord?inhome=1", loadedUrl(growth.map.get(0)));
        // Tapping the right title must move the pager to page 1. The looper is idled again so that
        // page's view exists and has loaded before its URL is read.
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, growth.viewPager.getCurrentItem());
        assertEquals(server.url() + "/growth/growArch?inhome=1", loadedUrl(growth.map.get(1)));
        // Moving the pager itself back, rather than tapping the title, checks that the title
        // selection follows the pager.
        growth.viewPager.setCurrentItem(0);
        assertTrue(left.isSelected());
        // The right button opens a popup. Its first child is read from the latest popup window
        // that Robolectric recorded on the application.
        growth.actionBar.findViewById(R.id.tab_right_btn).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(EyuApplication.I).getLatestPopupWindow().getContentView();
        assertEquals("发起聊天", ((TextView) menu.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, growth.networkTip.getVisibility());
    }

    /**
     * Attaches the fragment alone to an empty FragmentActivity. A LinearLayout becomes the
     * container, commitNow adds the fragment synchronously, and idling the looper runs any work
     * its views posted. The same instance is returned so the caller keeps its concrete type.
     */
    private static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // The transaction's add needs a container id; generateViewId gives one that does not clash
        // with ids from R.
        root.setId(View.generateViewId());
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void theNativeGrowthFragmentPagesClassCircleAndRecords() {
        GrowingFragment growth = host(new GrowingFragment());
        ViewPager pager = growth.getView().findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        // The first page's child fragment is expected right after hosting. The second page's
        // fragment is only asserted after the tap and an idle.
        assertTrue(growth.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ClassCircleFragment));
        growth.getView().findViewById(R.id.tab_right_title).performClick();
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(growth.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GrowthRecordsFragment));
    }

    @Test
    public void theRecordsFragmentShowsTheArchivePage() {
        // The records fragment's browser child, found under m_browserFragment, must load the same
        // archive URL the growth tab uses for its second page.
        GrowingRecordsFragment records = host(new GrowingRecordsFragment());
        Fragment page = records.getChildFragmentManager().findFragmentById(R.id.m_browserFragment);
        assertEquals(server.url() + "/growth/growArch?inhome=1", loadedUrl(page));
    }
}
