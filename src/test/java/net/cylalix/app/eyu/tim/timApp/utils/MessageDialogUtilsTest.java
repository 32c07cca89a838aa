/*
 * Robolectric tests open the tips dialogs of MessageDialogUtils on a bare activity and fetch each
 * one with ShadowDialog.getLatestDialog. They then check which views are hidden, what text the
 * buttons carry, whether the dialog can be cancelled, and which listener callbacks each button
 * fires.
 */
package net.cylalix.app.eyu.tim.timApp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The chat tips dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogUtilsTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets a fresh, fully
     * set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * This casts the found view to TextView, so an id that is missing from the dialog or is not a
     * text view fails with an exception instead of returning text.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyTextsHideTheirViewsAndConfirmRunsTheListener() {
        List<String> calls = new ArrayList<>();
        // The tips and cancel texts are empty strings, and the assertions below expect their views
        // to be GONE instead of shown blank.
        MessageDialogUtils.showTipsDialog(activity, "提示", "", "", "知道了", () -> calls.add("next"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tips).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        assertEquals("知道了", text(dialog, R.id.confirm));
        // One confirm click must run the listener exactly once and also dismiss the dialog.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(1, calls.size());
        assertFalse(dialog.isShowing());

        // For this overload, passing false is expected to make the dialog non-cancelable; the null
        // listener is never reached because no button is clicked.
        MessageDialogUtils.showTipsDialog(activity, "只能确定", "好", false, null);
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void theCancelEventDialogReportsEachButton() {
        List<String> calls = new ArrayList<>();
        // Both callbacks append to one list, so the final string shows the order of the calls as
        // well as their count.
        MessageDialogUtils.OnClickListener2 listener = new MessageDialogUtils.OnClickListener2() {
            @Override
            public void confirm() {
                calls.add("confirm");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };
        MessageDialogUtils.showTipsDialogWithCancelEvent(activity, "离开？", "留下", "离开", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("离开？", text(dialog, R.id.title));
        // The first dialog takes only a cancel click, and a second dialog is opened for the
        // confirm click; "[cancel, confirm]" then proves that each button fired only its own
        // method.
        dialog.findViewById(R.id.cancel).performClick();
        MessageDialogUtils.showTipsDialogWithCancelEvent(activity, "离开？", "留下", "离开", listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("[cancel, confirm]", calls.toString());
    }
}
