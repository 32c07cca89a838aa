/*
 * Covers MyCollectionActivity and MyContributeActivity against a local PlatformServer that is
 * started and signed into before each test and stopped after it. The first test checks three
 * things: the ViewPager and the two radio buttons follow each other in both directions, the
 * edit_harvest button starts its next screen with a mode that depends on the current page, and
 * cancel finishes the screen. The second feeds a catalog-picker result and checks that the server
 * recorded exactly one copy. The third checks the contributions page's fragment argument and its
 * cancel button.
 */
package net.cylalix.app.eyu.ui.article;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import edu.whty.net.article.models.ArticleCatalog;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.TabsRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My collection (two pages kept in step with their buttons, search, copying an article) and my contributions. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    /**
     * A new server for each test, so routes and recorded requests never carry over between tests.
     */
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

    @Test
    public void pagesAndButtonsStayInStepAndSearchFollowsThePage() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        RadioButton harvest = activity.findViewById(R.id.harvest);
        RadioButton resource = activity.findViewById(R.id.resource);
        assertTrue(harvest.isChecked());
        assertEquals(0, pager.getCurrentItem());
        // map is read straight from the activity: page 0 must already hold a
        // HarvestCollectFragment right after setup.
        assertTrue(activity.map.get(0) instanceof HarvestCollectFragment);
        // The button click moves the pager at once; no looper idle is needed before checking the
        // current item.
        resource.performClick();
        assertEquals(1, pager.getCurrentItem());
        // Runs work posted by the page change so the search button acts on the new page.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.edit_harvest).performClick();
        // On page 1 the started screen carries mode 3. Back on page 0 the same button gives mode
        // 2, which shows the search target follows the page.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("mode", 0));
        // Moving the pager directly must check harvest and uncheck resource, the reverse direction
        // of the sync checked above.
        pager.setCurrentItem(0);
        assertTrue(harvest.isChecked());
        assertTrue(!resource.isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.edit_harvest).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("mode", 0));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedCatalogGetsTheArticleCopied() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        Intent picked = new Intent().putExtra("data", new ArticleCatalog(42)).putExtra("articleId", "art7");
        // the catalog picker's answer (request 4097)
        activity.onActivityResult(4097, Activity.RESULT_OK, picked);
        // The copy is answered asynchronously, so the test polls for the success toast before
        // reading the server.
        waitUntil(() -> "转载成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one copy is expected, recorded as articleId, catalog id and an org joined by
        // slashes: art7 with catalog 42 gives art7/42/org1.
        assertEquals(List.of("art7/42/org1"), server.area(TabsRoutes.class).copies);
    }

    @Test
    public void myContributionsShowTheContributionsPage() {
        MyContributeActivity activity = Robolectric.buildActivity(MyContributeActivity.class).setup().get();
        HarvestFragment page = (HarvestFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The contributions screen reuses HarvestFragment and must hand it pos 3.
        assertEquals(3, page.getArguments().getInt("pos"));
        activity.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
