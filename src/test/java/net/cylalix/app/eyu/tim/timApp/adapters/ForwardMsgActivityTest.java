/*
 * Follows a forwarded chat record from the chat list into ForwardMsgActivity and one level deeper.
 * A ChatAdapterV2 shows a single custom message with action 888666901 whose param is a JSON array
 * of records. Tapping that bubble starts ForwardMsgActivity. open builds each started screen from
 * its intent, then checks its title and row count. The record of type 888666901 inside carries its
 * own array, which becomes the nested screen.
 */
package net.cylalix.app.eyu.tim.timApp.adapters;

import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.custom;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.next;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.relayout;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.row;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.show;
import static net.cylalix.app.eyu.tim.timApp.adapters.ChatTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.databinding.ChatForwardItemMsgBinding;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.tim.timApp.adapters.viewholder.ChatViewHolder;
import net.cylalix.app.eyu.tim.timApp.ui.ForwardMsgActivity;
import net.cylalix.app.eyu.widget.TitleActionBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A chat record tapped in the chat opens its records; a record inside opens its own list. */
@RunWith(RobolectricTestRunner.class)
public class ForwardMsgActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server.
     */
    private final PlatformServer server = AppTestSupport.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the screen through create, start and resume. relayout then binds the list rows
     * so the texts can be read.
     */
    private static ForwardMsgActivity open(Intent intent, String title, int rows) {
        ForwardMsgActivity screen = Robolectric.buildActivity(ForwardMsgActivity.class, intent).setup().get();
        assertEquals(title, ((TitleActionBar) screen.findViewById(R.id.action_bar)).getTitleView().getText().toString());
        RecyclerView list = screen.findViewById(R.id.forward_msg_list);
        relayout(list);
        assertEquals(rows, list.getAdapter().getItemCount());
        return screen;
    }

    @Test
    public void theRecordsAreListedAndARecordInsideOpensItsOwn() {
        AppTestSupport.signIn(server);
        // The inner record's desc, "王五的聊天记录", becomes the title of the nested screen.
        String inner = "[{\"msgType\":1,\"senderName\":\"王五\",\"desc\":\"王五的聊天记录\",\"msgEntity\":\"里面的话\"}]";
        // The first record's desc, "张三和李四的聊天记录", is the title the first screen is expected to
        // show. Type 99 is the one expected to render as "未知消息".
        String records = "[{\"msgType\":1,\"senderId\":\"p1\",\"senderName\":\"张三\",\"desc\":\"张三和李四的聊天记录\",\"msgEntity\":\"早上好\"},"
                + "{\"msgType\":888666901,\"senderId\":\"p2\",\"senderName\":\"李四\",\"msgEntity\":" + inner + "},"
                + "{\"msgType\":99,\"senderId\":\"p2\",\"senderName\":\"李四\",\"msgEntity\":\"?\"}]";
        Activity chat = Robolectric.setupActivity(Activity.class);
        // The view that takes the tap is two parents above the root of the content binding.
        RecyclerView rv = show(chat, new ChatAdapterV2(Collections.singletonList(custom(888666901, false, records))));
        ((View) ((ChatViewHolder) rv.findViewHolderForAdapterPosition(0)).getContentBinding().getRoot().getParent().getParent()).performClick();

        ForwardMsgActivity screen = open(next(), "张三和李四的聊天记录", 3);
        RecyclerView list = screen.findViewById(R.id.forward_msg_list);
        // The regex leaves room for the texts between the day line, sender and content, such as
        // the time.
        assertTrue(texts(row(list, 0)).matches(".*\\|张三\\|.*\\|早上好"));
        assertTrue(texts(row(list, 1)).endsWith("|聊天记录|王五: 里面的话"));
        assertTrue(texts(row(list, 2)).endsWith("|未知消息"));

        ((ChatForwardItemMsgBinding) ((ChatViewHolder) list.findViewHolderForAdapterPosition(1)).getMainBinding()).container.performClick();
        // Tapping the nested record's container starts a second ForwardMsgActivity with the inner
        // title and a single row.
        ForwardMsgActivity nested = open(next(), "王五的聊天记录", 1);
        assertTrue(texts(row(nested.findViewById(R.id.forward_msg_list), 0)).matches(".*\\|王五\\|.*\\|里面的话"));
    }
}
