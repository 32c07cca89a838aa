/*
 * Test helpers for chat-list adapter tests under Robolectric. show hosts an adapter in a
 * RecyclerView inside the activity's content and drains the main looper, so rows are bound before
 * a test reads them. row and texts read a bound row back as a "|"-joined string. msg and custom
 * build ChatMessage fixtures; with self=true, msg reads the person id of the signed-in user from
 * EyuApplication.I, so a user must be signed in first. next drains the looper and takes the next
 * activity started on the application, or null if none was started.
 */
package net.cylalix.app.eyu.tim.timApp.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;

import org.json.JSONObject;

import java.time.Duration;

/** Chat lists in tests: a RecyclerView laid out whole, its rows' texts, chat messages, started screens. */
final class ChatTestSupport {
    private ChatTestSupport() {
    }

    /** Shows the adapter on a RecyclerView taller than the window (so every row is laid out), bindings run. */
    static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        FrameLayout box = new FrameLayout(activity);
        // The 40000 px height matters because LinearLayoutManager only binds rows that fit.
        // Without it, findViewHolderForAdapterPosition would return null for rows below the
        // window.
        box.addView(rv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40000));
        activity.setContentView(box);
        relayout(rv);
        return rv;
    }

    static void relayout(RecyclerView rv) {
        rv.requestLayout();
        // Idling the main looper for 100 ms runs the requested layout pass and any main-thread
        // tasks posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View row(RecyclerView rv, int position) {
        // This needs show or relayout to have run first; a position with no bound holder gives
        // null here and a NullPointerException on itemView.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the row's shown TextViews, in layout order, joined by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view stops the recursion, so TextViews under an INVISIBLE or GONE parent are
        // left out as well.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, and the separator goes only between entries. For example,
        // children "A", "" and "B" give "A|B".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            if (out.length() > 0) out.append('|');
            out.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static ChatMessage msg(int msgType, boolean self, String content) {
        ChatMessage m = new ChatMessage();
        // The nanoTime suffix keeps the ids of messages built in one test apart.
        m.setMsgId("m" + System.nanoTime());
        m.setMsgType(msgType);
        m.setSelf(self);
        m.setContent(content);
        m.setName(self ? "张老师" : "李四");
        m.setPersonId(self ? EyuApplication.I.getJyUser().getPersonid() : "p2");
        m.setLoginPlatformCode("330000");
        m.setTime(1_700_000_000_000L);
        return m;
    }

    /** A custom message: {"userAction": action, "actionParam": param}. */
    static ChatMessage custom(int action, boolean self, String param) {
        try {
            // Content is the JSON object {"userAction":action,"actionParam":param} under message
            // type 5. The checked JSONException from put is rethrown as an AssertionError so the
            // test fails.
            ChatMessage m = msg(5, self, new JSONObject().put("userAction", action).put("actionParam", param).toString());
            m.setCustomType(action);
            return m;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Intent next() {
        // The looper is idled first so activity starts posted by a click have happened before the
        // queue is read; each call consumes one started intent.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(EyuApplication.I).getNextStartedActivity();
    }
}
