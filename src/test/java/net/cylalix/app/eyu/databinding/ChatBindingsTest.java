/*
 * Inflates generated data-binding classes on their own, without their screens. Each test sets the
 * binding's variables and calls executePendingBindings to apply them synchronously. It then checks
 * the views' text and visibility and that clicks reach the bound handlers. A plain Activity gives
 * the inflater its context, and a detached FrameLayout serves only as the parent for layout
 * params. Taps on discussion rows are logged in order by Handler; the video row uses an inline
 * listener the same way.
 */
package net.cylalix.app.eyu.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;
import net.cylalix.app.eyu.tim.timApp.model.DiscussChatRecord;
import net.cylalix.app.eyu.tim.timApp.model.StickyHeadEntity;
import net.cylalix.app.eyu.tim.timApp.search.adapter.VideoAdapter;
import net.cylalix.app.eyu.tim.timApp.ui.discuss.adapter.DiscussMsgAdapter;
import net.cylalix.app.eyu.ui.article.AddMusicNewActivity;
import net.cylalix.app.eyu.ui.article.moudle.music.MCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bindings whose screens are missing inflate from their layouts and show what they are bound to. */
@RunWith(RobolectricTestRunner.class)
public class ChatBindingsTest {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Only supplies layout params: every inflate passes false, so no view is ever added to it.
     */
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        inflater = LayoutInflater.from(activity);
        parent = new FrameLayout(activity);
    }

    /** Taps reported to a discussion's row handler, one line each. */
    private static class Handler implements DiscussMsgAdapter.OnClickListener {
        /**
         * Filled in tap order, so tests compare the whole list or index into it by position.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onItemClick(View view, int position, DiscussChatRecord record) {
            calls.add("item " + position + " " + record.getName());
        }

        @Override
        public void onAvatarClick(View view, String personId) {
            calls.add("avatar " + personId);
        }

        @Override
        public boolean onItemLongClick(View view, int position, DiscussChatRecord record) {
            calls.add("long " + position);
            return true;
        }

        @Override
        public void onRetryClick(View view, int position, DiscussChatRecord record) {
            calls.add("retry " + position);
        }
    }

    /**
     * Every record shares person id p7, content 我同意 and row number #3; only name and msgType vary,
     * and the text assertions rely on these values.
     */
    private static DiscussChatRecord record(String name, int msgType) {
        DiscussChatRecord record = new DiscussChatRecord();
        record.setName(name);
        record.setPersonId("p7");
        record.setMsgType(msgType);
        record.setContent("我同意");
        record.setRownumStr("#3");
        return record;
    }

    @Test
    public void theDiscussionScreenInflatesWithItsTopic() {
        ActivityChatDiscussBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_chat_discuss, parent, false);
        // Bindings would otherwise apply on a later frame; executing now lets the assertions see
        // the bound state.
        binding.executePendingBindings();
        assertNotNull(binding.topicBinding);
        // topicBinding is an included layout whose root is itself the TextView.
        assertEquals("讨论话题", ((TextView) binding.topicBinding.getRoot()).getText().toString());
        // The binding's root and its discussChatRoot field are the same view object.
        assertSame(binding.getRoot(), binding.discussChatRoot);
        assertNotNull(binding.chatRv);
        assertNotNull(binding.inputPanel);
        assertNull(binding.discussChatRoot.getBackground());
    }

    @Test
    public void discussionRowsShowTheSpeechAndReportTaps() {
        Handler handler = new Handler();
        DiscussChatItemMainLeftBinding left = DiscussChatItemMainLeftBinding.inflate(inflater, parent, false);
        DiscussChatRecord speech = record("李四", 0);
        left.setDiscussChatMsg(speech);
        left.setPosition(2);
        left.setItemHandler(handler);
        left.executePendingBindings();
        assertEquals("李四", left.sender.getText().toString());
        assertEquals("#3", left.rownumTv.getText().toString());
        assertEquals("我同意", ((TextView) left.messageLayout.getRoot()).getText().toString());
        // For this left row with msgType 0, the not-supported text is hidden and the content shows
        // in the message layout.
        assertEquals(View.GONE, left.notSupportTv.getVisibility());
        // Only the record is changed and the bindings executed again; seeing #4 means the row
        // reads the record anew rather than keeping the old text.
        speech.setRownumStr("#4");
        left.executePendingBindings();
        assertEquals("#4", left.rownumTv.getText().toString());
        ((View) left.messageLayout.getRoot().getParent()).performClick();
        ((View) left.messageLayout.getRoot().getParent()).performLongClick();
        left.leftAvatarIv.performClick();
        // Order matters: the item and long clicks come from the message layout's parent, then the
        // avatar tap reports the record's person id p7.
        assertEquals(List.of("item 2 李四", "long 2", "avatar p7"), handler.calls);

        DiscussChatItemMainRightBinding right = DiscussChatItemMainRightBinding.inflate(inflater, parent, false);
        DiscussChatRecord mine = record("张老师", 1);
        // With msgType 1 and state 11 the right row shows the not-supported text, hides the
        // message layout and shows the sixth child of its root.
        mine.setState(11);
        right.setDiscussChatMsg(mine);
        right.setPosition(5);
        right.setItemHandler(handler);
        right.executePendingBindings();
        assertEquals("张老师", right.senderTv.getText().toString());
        assertEquals(View.VISIBLE, right.notSupportTv.getVisibility());
        assertEquals(View.GONE, right.messageLayout.getRoot().getVisibility());
        // The sending indicator has no field in the binding, so it is found as child 5 of the
        // root; this depends on the layout's child order.
        View sending = ((android.view.ViewGroup) right.getRoot()).getChildAt(5);
        assertEquals(View.VISIBLE, sending.getVisibility());
        sending.performClick();
        // Index 3, because the left row already logged three calls before this retry.
        assertEquals("retry 5", handler.calls.get(3));
        // After the state changes to ChatMessage.SUCCESS and the bindings run again, the indicator
        // must be hidden.
        mine.setState(ChatMessage.SUCCESS);
        right.executePendingBindings();
        assertEquals(View.GONE, sending.getVisibility());
    }

    @Test
    public void theNoticeClassifyScreensAddButtonShowsWhenAsked() {
        ActivityNoticeCenterClassifyBinding binding = ActivityNoticeCenterClassifyBinding.inflate(inflater, parent, false);
        // The add button has no field in the binding either, so it is taken as child 1 of the
        // root.
        View add = ((android.view.ViewGroup) binding.getRoot()).getChildAt(1);
        binding.setShowAdd(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, add.getVisibility());
        binding.setShowAdd(false);
        binding.executePendingBindings();
        assertEquals(View.GONE, add.getVisibility());
        assertNotNull(binding.recyclerView);
    }

    @Test
    public void aMusicCategoryRowShowsItsChoiceAndReportsTheTap() {
        // A real AddMusicNewActivity is bound in, so the effect of the row tap can be read on that
        // screen.
        AddMusicNewActivity presenter = Robolectric.setupActivity(AddMusicNewActivity.class);
        AdapterAddMusicItemCategoryBinding binding = AdapterAddMusicItemCategoryBinding.inflate(inflater, parent, false);
        MCategory category = new MCategory("古典", false);
        // Both variables are set by numeric id through setVariable; setData further down sets the
        // category again through the typed setter.
        binding.setVariable(16, category);
        binding.setVariable(45, presenter);
        binding.executePendingBindings();
        assertEquals("古典", binding.title.getText().toString());
        // Unchecked, the arrow is INVISIBLE and keeps its space, while the container is GONE.
        assertEquals(View.INVISIBLE, binding.arrow.getVisibility());
        assertEquals(View.GONE, binding.container.getVisibility());

        ((View) binding.title.getParent()).performClick();
        // The tap marks the category checked, and the bound activity shows its title in
        // shared_plain_body.
        assertTrue(category.isCheck());
        assertEquals("古典", ((TextView) presenter.findViewById(R.id.shared_plain_body)).getText().toString());
        // The category is set again before the bindings run, after which the checked state shows
        // both the arrow and the container.
        binding.setData(category);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.arrow.getVisibility());
        assertEquals(View.VISIBLE, binding.container.getVisibility());
    }

    @Test
    public void aFoundVideoShowsItsLengthAndDownloadMarkAndReportsTaps() {
        ItemSearchMsgVideoBinding binding = ItemSearchMsgVideoBinding.inflate(inflater, parent, false);
        ChatMessage video = new ChatMessage();
        video.setMsgType(10);
        video.setDuration(125);
        List<String> calls = new ArrayList<>();
        binding.setEntity(new StickyHeadEntity<>(video, 5));
        binding.setListener(new VideoAdapter.OnItemListener() {
            @Override
            public void onItemClick(ChatMessage message) {
                calls.add("click " + message.getDuration());
            }

            @Override
            public boolean onItemLongClick(ChatMessage message) {
                calls.add("long");
                return true;
            }
        });
        binding.executePendingBindings();
        // 125 seconds shows as minutes and two-digit seconds: 125 = 2×60 + 5, giving 2:05.
        assertEquals("2:05", binding.tv.getText().toString());
        assertEquals(View.VISIBLE, binding.iconDefaule.getVisibility());
        // The row's left padding must be positive once the entity is bound.
        assertTrue(binding.layout.getPaddingLeft() > 0);
        binding.layout.performClick();
        // performLongClick returns true here because the listener's onItemLongClick returns true.
        assertTrue(binding.layout.performLongClick());
        // The click handler receives the bound message, so its duration 125 appears in the log
        // before the long click.
        assertEquals(List.of("click 125", "long"), calls);
    }
}
