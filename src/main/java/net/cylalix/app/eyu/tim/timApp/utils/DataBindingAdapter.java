/*
 * Static binding adapters for chat rows. They cover image and head loading with default pictures,
 * video durations, voice-unread, sending and download marks, blink and spin animations, grid
 * padding, and the three-line preview of a forwarded chat record. Each method touches only the
 * view it is given.
 */
package net.cylalix.app.eyu.tim.timApp.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;
import net.cylalix.app.eyu.tim.timApp.model.CustomMessage;
import net.cylalix.app.eyu.tim.timApp.model.RecommendAppBean;
import net.cylalix.app.eyu.ui.article.moudle.music.MCategory;
import net.cylalix.edu.common.imageloader.GlideLoader;

import java.util.List;
import java.util.Locale;

/**
 * The binding adapters the chat layouts' bindings call (all static).
 */
public class DataBindingAdapter {

    /** false drops the view's background. */
    public static void setSrc(View view, boolean src) {
        // true changes nothing; it does not put a background back.
        if (!src) {
            view.setBackground(null);
        }
    }

    public static void setSrc(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void loadImage(ImageView view, String url) {
        // An empty or null URL sets the default picture without a load; Glide also shows that
        // picture while loading and on failure.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.chat_img_default);
            return;
        }
        GlideLoader.with(view.getContext()).load(url).placeholder(R.drawable.chat_img_default)
                .error(R.drawable.chat_img_default).into(view);
    }

    public static void loadHeadImage(ImageView view, String personId) {
        // The head URL comes from the person id alone, and a null id shows the default head.
        loadHeadImageByUrl(view, personId == null ? null : ChatUtils.getUserHeadUrl(personId, null));
    }

    public static void loadHeadImageByUrl(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.ico_user_default);
            return;
        }
        // dontAnimate keeps head pictures from fading in.
        GlideLoader.with(view.getContext()).load(url).dontAnimate().placeholder(R.drawable.ico_user_default)
                .error(R.drawable.ico_user_default).into(view);
    }

    /** Seconds as m:ss. */
    public static void setChatVideoDuration(TextView view, int duration) {
        // Example: 125 seconds gives 125/60 = 2 and 125%60 = 5, shown as "2:05"; Locale.ROOT keeps
        // ASCII digits in every locale.
        view.setText(String.format(Locale.ROOT, "%d:%02d", duration / 60, duration % 60));
    }

    /** The unread mark of a received voice message that was not played yet. */
    public static void chatVoiceReadState(ImageView view, ChatMessage message, boolean voiceRead) {
        // Only msgType 2 can show the mark, and a null message hides it.
        boolean unread = message != null && message.getMsgType() == 2 && !voiceRead;
        view.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    /** Blinks the message a quote was tapped for. */
    public static void showQuoteAnimal(View view, ChatMessage message, boolean show) {
        if (show) {
            // Fades to 0.3 and back. REVERSE with a repeat count of 3 gives four 300ms legs, about
            // 1.2s, ending at full alpha.
            AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
            blink.setDuration(300);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(3);
            view.startAnimation(blink);
        } else {
            view.clearAnimation();
        }
    }

    /** The spinner beside an own message until it is sent (state ChatMessage.SUCCESS). */
    public static void chatSendingAnimal(ImageView view, int state) {
        // Every state other than SUCCESS shows the spinner.
        if (state == ChatMessage.SUCCESS) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // Turns around the view's centre, once every 800ms, until cleared; each bind in a
            // non-success state starts a new rotation.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(800);
            rotate.setRepeatCount(Animation.INFINITE);
            view.startAnimation(rotate);
        }
    }

    public static void startSendingAnimal(ImageView view, int state) {
        chatSendingAnimal(view, state);
    }

    /** The download mark of a video not downloaded yet (state 2 = downloaded). */
    public static void chatImgDownload(ImageView view, int state) {
        // Any state other than 2 shows the mark.
        view.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
    }

    public static void loadChatVideoThumb(ImageView view, ChatMessage message) {
        // The thumbnail is loaded from the message's content, and a null message shows the default
        // picture.
        loadImage(view, message == null ? null : message.getContent());
    }

    /** Gaps between the pictures of a 4-column grid: none before the first column. */
    public static void searchImageMargin(View view, int groupIndex) {
        // 2dp in pixels. Example: at density 3 the gap is 6px, and index 4 starts a row again (4 %
        // 4 = 0), so it gets no left padding.
        int gap = (int) (2 * view.getResources().getDisplayMetrics().density);
        view.setPadding(groupIndex % 4 == 0 ? 0 : gap, gap, 0, 0);
    }

    /** The playing animation shows on the chosen category only. */
    public static void startPlayMusicAnimal(View view, MCategory category) {
        view.setVisibility(category != null && category.isCheck() ? View.VISIBLE : View.GONE);
    }

    /** The first three records of a chat record, "sender: content" a line. */
    public static void setForwardMsgList(TextView view, List<ChatForwardMsg> list) {
        StringBuilder text = new StringBuilder();
        // At most three entries are shown, and a null list gives empty text.
        for (int i = 0; list != null && i < list.size() && i < 3; i++) {
            ChatForwardMsg msg = list.get(i);
            if (i > 0) text.append('\n');
            text.append(msg.senderName).append(": ").append(forwardSummary(msg));
        }
        view.setText(text);
    }

    private static String forwardSummary(ChatForwardMsg msg) {
        // Types 2, 3 and 7 show fixed labels. Others show msgEntity as text, which is "null" when
        // msgEntity is null.
        switch (msg.msgType) {
            case 2:
                return "[图片]";
            case 3:
                return "[文件]";
            case 7:
                return "[视频]";
            case CustomMessage.TYPE_APP_RECOMMEND:
                // For this type msgEntity must be a RecommendAppBean, or the cast throws
                // ClassCastException.
                return "[应用]" + ((RecommendAppBean) msg.msgEntity).title;
            case CustomMessage.TYPE_MESSAGE_FORWARD:
                return "[聊天记录]";
            default:
                return String.valueOf(msg.msgEntity);
        }
    }
}
