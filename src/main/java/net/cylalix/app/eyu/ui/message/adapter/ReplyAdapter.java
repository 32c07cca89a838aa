/*
 * Lays out each customer-service message in one recycled row layout. getView resets the row's
 * alignment, name, bubble, image, action buttons and state line, then bind fills them by message
 * type, parsing the JSON content per type. If parsing fails, the row falls back to the raw
 * content. Taps on action buttons go to RequestFeedBackListener, a resend tap goes to the
 * ChatUtils callback, and each notifyDataSetChanged on a non-empty list asks the listener to
 * scroll.
 */
package net.cylalix.app.eyu.ui.message.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.common.Constant;
import net.cylalix.app.eyu.tim.timApp.model.CustomServerBean;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.edu.common.imageloader.GlideLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The customer-service conversation: the user's messages on the right, the service's on the left.
 * The assistant's rows carry their actions: the entries to open, feedback on an answer, the switch
 * between assistant and person, and the rating; a failed message of the user offers a resend.
 */
public class ReplyAdapter extends BaseAdapter {

    /** What the rows' actions ask of the chat screen. */
    public interface RequestFeedBackListener {
        /**
         * Receives the chosen index into FEEDBACK, the message id and the answer's "question".
         */
        void feedBack(int feedBack, String customMsgId, String keyBordContent);

        void toRG();

        /**
         * Receives a list entry's id, source and title, plus its "leaf" flag as isLeaveNode.
         */
        void onClickItem(String knowledgeId, String source, String keyBordContent, boolean isLeaveNode);

        /**
         * Receives stars from 1 to 5 and, as per, the same value times 20.
         */
        void doAppraise(CustomServerBean bean, int stars, int per);

        void doScroll();

        void toAuto();
    }

    /**
     * Indexed both by the "feedback" value stored in an answer and by the index passed to
     * feedBack.
     */
    private static final String[] FEEDBACK = {"无帮助", "有帮助", "以上都不是"};

    private final Context context;
    private final List<CustomServerBean> messages;
    private final boolean isDefault;
    private RequestFeedBackListener listener;
    private ChatUtils.CallBack<CustomServerBean> callBack;

    /** isDefault: the default service, whose rows are signed "客服". */
    public ReplyAdapter(Context context, List<CustomServerBean> messages, boolean isDefault) {
        this.context = context;
        this.messages = messages;
        this.isDefault = isDefault;
    }

    public void setListener(RequestFeedBackListener listener) {
        this.listener = listener;
    }

    /** Hears a tap on "resend" of a failed message. */
    public void setCallBack(ChatUtils.CallBack<CustomServerBean> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // No scroll is requested when the list is empty or no listener is set.
        if (listener != null && !messages.isEmpty()) {
            listener.doScroll();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public CustomServerBean getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_reply_item, parent, false);
        }
        CustomServerBean bean = messages.get(position);
        // SEND messages are the user's own: they sit on the right and never show the name.
        boolean self = bean.getFromOrTo() == Constant.MsgWay.SEND;
        ((LinearLayout) convertView).setGravity(self ? Gravity.RIGHT : Gravity.LEFT);
        TextView name = convertView.findViewById(R.id.reply_name);
        TextView text = convertView.findViewById(R.id.reply_text);
        ImageView image = convertView.findViewById(R.id.reply_image);
        TextView state = convertView.findViewById(R.id.reply_state);
        LinearLayout actions = convertView.findViewById(R.id.reply_actions);
        // Recycled rows still hold the buttons and visibility of their last message, so these are
        // reset before bind adds anything.
        actions.removeAllViews();
        name.setVisibility(!self && isDefault ? View.VISIBLE : View.GONE);
        name.setText(R.string.message_custom_server_name);
        text.setBackgroundResource(self ? R.color.message_bubble_self : R.color.message_bubble_other);
        text.setVisibility(View.VISIBLE);
        image.setVisibility(View.GONE);
        // bind throws when the content is not JSON or lacks a required key, and the row then shows
        // the raw content as text.
        try {
            bind(bean, text, image, actions);
        } catch (Exception e) {
            text.setText(bean.getContent());
        }
        // The old listener is cleared first so that a recycled row's resend never fires for a
        // different message.
        state.setOnClickListener(null);
        // The state line shows only for the user's own messages whose state is not 1. For example,
        // an own message in state 0 shows the sending text, while a received message in state 2
        // shows nothing.
        state.setVisibility(self && bean.getState() != 1 ? View.VISIBLE : View.GONE);
        if (bean.getState() == 2) {
            state.setText(R.string.message_resend);
            state.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.doNext(bean);
                }
            });
        } else {
            state.setText(R.string.message_sending);
        }
        return convertView;
    }

    private void bind(CustomServerBean bean, TextView text, ImageView image, LinearLayout actions) throws Exception {
        switch (bean.getMsgType()) {
            case 2:
                text.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                // The image keeps its layout size unless both dimensions are positive.
                if (bean.getWidth() > 0 && bean.getHeight() > 0) {
                    image.setLayoutParams(new LinearLayout.LayoutParams(bean.getWidth(), bean.getHeight()));
                }
                GlideLoader.with(context).load(bean.getContent()).placeholder(R.drawable.message_image_default).into(image);
                break;
            case 892: {
                JSONObject tip = new JSONObject(bean.getContent());
                text.setText(tip.optString("reply") + "\n" + tip.optString("tip"));
                // A "model" of AUTO gives the button that calls toRG; any other value gives the
                // one that calls toAuto.
                boolean auto = "AUTO".equals(tip.optString("model"));
                action(actions, auto ? "转人工" : "转智能助手", v -> {
                    if (auto) {
                        listener.toRG();
                    } else {
                        listener.toAuto();
                    }
                });
                break;
            }
            case CustomServerBean.MSG_KNOWLEDGE_LIST: {
                JSONObject list = new JSONObject(bean.getContent());
                text.setText(R.string.message_knowledge_list);
                // A missing "items" or "title" throws into the fallback, while id, source and leaf
                // are optional and default to empty or false.
                JSONArray items = list.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    action(actions, item.getString("title"), v -> listener.onClickItem(item.optString("id"),
                            item.optString("source"), item.optString("title"), item.optBoolean("leaf")));
                }
                break;
            }
            case CustomServerBean.MSG_KNOWLEDGE_ANSWER: {
                JSONObject answer = new JSONObject(bean.getContent());
                text.setText(answer.optString("answer"));
                // A missing feedback reads as -1 and yields three buttons; a value from 0 to 2
                // yields one disabled label, so feedback 1 shows FEEDBACK[1] as given.
                int feedback = answer.optInt("feedback", -1);
                if (feedback >= 0 && feedback < FEEDBACK.length) {
                    action(actions, context.getString(R.string.message_feedback_given, FEEDBACK[feedback]), null);
                } else {
                    // The buttons appear in the order FEEDBACK[1], FEEDBACK[0], FEEDBACK[2], and
                    // each one passes its own index.
                    for (int i : new int[]{1, 0, 2}) {
                        action(actions, FEEDBACK[i], v -> listener.feedBack(i, bean.getId(), answer.optString("question")));
                    }
                }
                break;
            }
            case CustomServerBean.MSG_APPRAISE: {
                int stars = new JSONObject(bean.getContent()).optInt("stars");
                text.setText(R.string.message_appraise);
                // A rating above 0 shows a disabled label. Zero or a missing rating gives five
                // buttons, and tapping 4★ calls doAppraise(bean, 4, 80).
                if (stars > 0) {
                    action(actions, context.getString(R.string.message_appraised, stars), null);
                } else {
                    for (int i = 1; i <= 5; i++) {
                        final int star = i;
                        action(actions, i + "★", v -> listener.doAppraise(bean, star, star * 20));
                    }
                }
                break;
            }
            default:
                text.setText(bean.getContent());
        }
    }

    private void action(LinearLayout actions, String label, View.OnClickListener click) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.message_reply_action, actions, false);
        button.setText(label);
        // A null click gives a disabled label; without a listener the buttons stay enabled but get
        // no handler, so the lambdas that call listener never run while it is null.
        button.setEnabled(click != null);
        if (click != null && listener != null) {
            button.setOnClickListener(click);
        }
        actions.addView(button);
    }
}
