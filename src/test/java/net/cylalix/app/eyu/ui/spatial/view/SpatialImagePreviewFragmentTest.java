/*
 * Robolectric tests for the image preview page that SpatialImagePreviewActivity hosts, loading
 * pictures from the test server's netdisk download route. png() draws a 200 by 200 PNG that is
 * either a QR code of a given string or a plain grey square, and served() stores it on the server
 * and returns its download URL. open() launches through the activity's launch helper and waits
 * until the ImageView has a drawable. menu() makes a long press and taps one row of the sheet that
 * appears. Native graphics mode lets the screen decode real PNG pixels, which the QR code test
 * depends on.
 */
package net.cylalix.app.eyu.ui.spatial.view;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.RecastRoutes;
import net.cylalix.app.eyu.tim.timApp.ui.JoinGroupWithQrActivity;
import net.cylalix.app.eyu.ui.addressbook.ChooseContactActivity;
import net.cylalix.app.eyu.ui.article.StudioArticleDetailActivity;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.utils.FileUtil;
import net.cylalix.app.eyu.utils.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpatialImagePreviewFragmentTest {
    private PlatformServer server;
    private RecastRoutes store;
    private JyUser me;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        me = AppTestSupport.signIn(server);
        store = server.area(RecastRoutes.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A PNG of the text as a QR code, or a plain grey square. */
    private static byte[] png(String qr) throws Exception {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // With no text there is no matrix, and every pixel gets the grey fill.
        BitMatrix m = qr == null ? null : new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 200, 200);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set QR modules are drawn black (0) and the rest white (0xFFFFFF), so the code
                // can be decoded from the picture.
                image.setRGB(x, y, m == null ? 0x888888 : m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private String served(byte[] bytes) {
        // The stored file's resId is the last path segment of the download URL.
        return server.url() + "/netdisk/download/" + store.netdiskFile("u9", "pic.png", bytes).resId;
    }

    /** The page as SpatialImagePreviewActivity.launch opens it, waited on until the picture shows. */
    private SpatialImagePreviewFragment open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element list opened at index 0, so the page for that single URL is the only
        // fragment.
        SpatialImagePreviewActivity.launch(caller, new ArrayList<>(Collections.singletonList(url)), 0, true);
        SpatialImagePreviewActivity host = Robolectric.buildActivity(SpatialImagePreviewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ImageView image = host.findViewById(R.id.imgView);
        waitUntil(() -> image.getDrawable() != null);
        return (SpatialImagePreviewFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    /** A long press on the picture, then the menu row chosen. */
    private static void menu(SpatialImagePreviewFragment page, int row) {
        View image = page.getView().findViewById(R.id.imgView);
        long now = SystemClock.uptimeMillis();
        // The press goes down, the looper runs for 800 ms so the long-press timeout fires while
        // the finger is still down, and then it lifts at the same point.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, 50, 50, 0));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's rows are the children of the first view in its content frame; the tests use
        // 0 to send to a contact, 1 to save, 2 to collect and 3 to read a QR code.
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(row).performClick();
    }

    @Test
    public void pictureShowsAndATapClosesThePage() throws Exception {
        SpatialImagePreviewFragment page = open(served(png(null)));
        // The progress bar is hidden once the picture has loaded.
        assertEquals(View.GONE, page.getView().findViewById(R.id.progressBar1).getVisibility());
        View image = page.getView().findViewById(R.id.imgView);
        long now = SystemClock.uptimeMillis();
        // A 50 ms tap in the centre is short of a long press, and the 500 ms of looper time lets
        // the page react and finish.
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void aPictureThatCannotLoadSaysSo() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // none.png was never stored, so the download fails and the page shows a toast.
        SpatialImagePreviewActivity.launch(caller, new ArrayList<>(Collections.singletonList(server.url() + "/netdisk/download/none.png")), 0, true);
        Robolectric.buildActivity(SpatialImagePreviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        waitUntil(() -> "图片无法显示".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void saveCopiesThePictureToThePhone() throws Exception {
        String url = served(png(null));
        SpatialImagePreviewFragment page = open(url);
        menu(page, 1);
        // The saved copy is named by the MD5 of the picture URL, with ".png", under
        // FileUtil.BASEPATH.
        File saved = new File(FileUtil.BASEPATH + "/" + MD5.getMD5String(url) + ".png");
        waitUntil(() -> "已保存到手机".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void collectUploadsThePictureIntoTheNetdisk() throws Exception {
        String url = served(png(null));
        SpatialImagePreviewFragment page = open(url);
        menu(page, 2);
        // Collecting uploads the picture as a new resource owned by the signed-in user; the toast
        // checked afterwards is still the progress message, so no later toast replaced it.
        waitUntil(() -> store.resources.values().stream().anyMatch(r -> me.getPersonid().equals(r.personId)));
        assertEquals("正在收藏...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendToAContactHandsTheSavedCopyOn() throws Exception {
        String url = served(png(null));
        SpatialImagePreviewFragment page = open(url);
        menu(page, 0);
        waitUntil(() -> shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ChooseContactActivity.class.getName(), next.getComponent().getClassName());
        // The contact picker receives the same saved path that the save row writes to.
        assertEquals(FileUtil.BASEPATH + "/" + MD5.getMD5String(url) + ".png", next.getStringExtra("imageUri"));
    }

    @Test
    public void aQrCodeInThePictureAddsItsEntryAndALinkOpensInTheBrowser() throws Exception {
        // Row 3 reads the QR code from the picture; a web link opens in the X5 browser with the
        // signed-in user's personid added as a query parameter, and the page finishes.
        SpatialImagePreviewFragment page = open(served(png("https://school.example/page")));
        menu(page, 3);
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(X5BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://school.example/page?personid=" + me.getPersonid(), next.getStringExtra("url"));
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void otherQrContentsGoWhereTheySay() throws Exception {
        SpatialImagePreviewFragment page = open(served(png(null)));
        // handleDecode is called directly with decoded text, so other content types can be tested
        // without drawing them; an addgroup link opens the group join screen with its groupId.
        page.handleDecode("http://im.example/loadpage/addgroup?groupId=g7&loginPlatformCode=330000");
        Intent join = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(JoinGroupWithQrActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("g7", join.getStringExtra("groupId"));

        // Text with this prefix followed by JSON opens the article screen, and the JSON's sid is
        // passed on.
        page.handleDecode("WHTYQRCodeArticle_{\"t\":1,\"id\":\"a1\",\"sid\":\"s1\",\"code\":\"330000\",\"aid\":\"p1\",\"name\":\"studio\"}");
        Intent article = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(StudioArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("s1", article.getStringExtra("sid"));

        // Plain text that matches neither form is shown in a dialog.
        page.handleDecode("just words");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
