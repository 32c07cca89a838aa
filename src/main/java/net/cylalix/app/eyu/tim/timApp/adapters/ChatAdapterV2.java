/*
 * Drives a RecyclerView chat list in which each ChatMessage becomes one row, laid out by sender
 * side and by message kind. getItemViewType maps a message's msgType (and, for msgType 5, its
 * custom type) plus isSelf to one of the view-type constants. onCreateViewHolder turns that type
 * into an outer left or right bubble binding with a content binding nested inside it, and
 * onBindViewHolder fills both. The adapter hands itself to the bindings as chatListener, so the
 * item layouts can route taps to the public click handlers. The message list, the observable
 * multi-select flag and a lazily created voice player are shared across these calls, and onDestroy
 * releases the player.
 */
package net.cylalix.app.eyu.tim.timApp.adapters;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.cylalix.eschoolbag.mobclass.fileselector.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.cylalix.app.eyu.BR;
import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.databinding.ChatItemForwardBinding;
import net.cylalix.app.eyu.databinding.ChatItemHistoryTipBinding;
import net.cylalix.app.eyu.databinding.ChatItemImgBinding;
import net.cylalix.app.eyu.databinding.ChatItemModifyBinding;
import net.cylalix.app.eyu.databinding.ChatItemMsgBinding;
import net.cylalix.app.eyu.databinding.ChatItemMsgSelfBinding;
import net.cylalix.app.eyu.databinding.ChatItemQuoteBinding;
import net.cylalix.app.eyu.databinding.ChatItemRecommendBinding;
import net.cylalix.app.eyu.databinding.ChatItemResourceBinding;
import net.cylalix.app.eyu.databinding.ChatItemSetTimeBinding;
import net.cylalix.app.eyu.databinding.ChatItemTextBinding;
import net.cylalix.app.eyu.databinding.ChatItemTipBinding;
import net.cylalix.app.eyu.databinding.ChatItemVideoBinding;
import net.cylalix.app.eyu.databinding.ChatItemVoiceBinding;
import net.cylalix.app.eyu.databinding.ChatItemVoiceSelfBinding;
import net.cylalix.app.eyu.entity.GuidanceExtraBean;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.GroupInviteConfirmBeanDao;
import net.cylalix.app.eyu.tim.timApp.adapters.viewholder.ChatViewHolder;
import net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;
import net.cylalix.app.eyu.tim.timApp.model.CustomMessage;
import net.cylalix.app.eyu.tim.timApp.model.GroupInviteConfirmBean;
import net.cylalix.app.eyu.tim.timApp.model.RecommendAppBean;
import net.cylalix.app.eyu.tim.timApp.model.VoiceMsgReadState;
import net.cylalix.app.eyu.tim.timApp.ui.ForwardMsgActivity;
import net.cylalix.app.eyu.tim.timApp.ui.GroupInviteConfirmActivity;
import net.cylalix.app.eyu.tim.timApp.ui.ImFileActivity;
import net.cylalix.app.eyu.tim.timApp.ui.discuss.repository.VoicePlayUtil;
import net.cylalix.app.eyu.tim.timApp.utils.DataBindUtil;
import net.cylalix.app.eyu.ui.article.ArticleDetailActivity;
import net.cylalix.app.eyu.ui.classinfo.ClassUserInfoActivity;
import net.cylalix.app.eyu.ui.classinfo.ClassWorkTimeStep1Activity;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.app.eyu.ui.netdisk.ResourcesDetailDefaultActivity;
import net.cylalix.app.eyu.ui.spatial.view.SpatialImagePreviewActivity;
import net.cylalix.app.eyu.ui.tabspec.MainNewFragmentV7;
import net.cylalix.app.eyu.ui.work.WorkExtraUtil;
import net.cylalix.app.eyu.util.NetUtil;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.utils.lib_mgson.MGson;
import net.cylalix.edu.common.util.EmptyUtils;

import org.json.JSONObject;

/**
 * Adapter over the list held by BaseRvAdapter, and every method reads rows from it by adapter
 * position. Choosing a view type has a side effect: it caches fallback or derived text in a
 * message's tipText, and binding then reuses that text.
 */
public class ChatAdapterV2 extends BaseRvAdapter<ChatMessage, ChatViewHolder> {
    /**
     * Gets long-pressed messages together with their on-screen bounds. When it is null, a long
     * press still returns true and shows nothing.
     */
    private OnItemLongClickPopListener clickPopListener;
    /**
     * Consulted only for QUOTE and QUOTE_SELF taps in onItemClick. Other message kinds are handled
     * inside the adapter.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Created on the first voice tap with that view's context, reused for later taps, and set back
     * to null by onDestroy.
     */
    private VoicePlayUtil voicePlayUtil;
    /**
     * Observable so that bound layouts react when multi-select mode changes. While it is true,
     * onItemLongClick gives up the long press.
     */
    public final ObservableBoolean showSelectCheckBox = new ObservableBoolean();

    public void setClickPopListener(OnItemLongClickPopListener clickPopListener) {
        this.clickPopListener = clickPopListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The list is kept by the base class and read directly, so the caller must change this same
     * list and notify the adapter for rows to stay in step.
     */
    public ChatAdapterV2(List<ChatMessage> list) {
        super(list);
    }

    /**
     * Turning multi-select on clears the selected flag of every message first, so earlier picks
     * don't reappear as checked. Turning it off leaves the flags as they are. The observable is
     * set last, after the flags are reset.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        if (showCheckBox) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(false);
            }
        }
        showSelectCheckBox.set(showCheckBox);
    }

    public boolean isShowCheckBox() {
        return showSelectCheckBox.get();
    }

    /**
     * 多选选中事件
     */
    public void onItemSelectClick(View view, int position, ChatMessage data) {
        if (data.isSupportForward()) {
            data.setSelected(!data.isSelected());
        } else if (data.getMsgType() == 2) {
            data.setSelected(!data.isSelected());
        } else {
            ToastUtil.showToast("该消息暂不支持多选");
        }
    }

    /**
     * RecyclerView view-type ids. Each must stay unique, because onCreateViewHolder and
     * onBindViewHolder switch on them. Most kinds come in a pair, other-sender then self, while
     * HISTORY_TIP, SET_TIME and TEXT_TIP have a single value.
     */
    public static final int TEXT = 0;
    public static final int TEXT_SELF = 1;
    public static final int VOICE = 2;
    public static final int VOICE_SELF = 3;
    public static final int IMG = 4;
    public static final int IMG_SELF = 5;
    public static final int RESOURCE = 6;
    public static final int RESOURCE_SELF = 7;
    public static final int RECOMMEND = 8;
    public static final int RECOMMEND_SELF = 9;
    public static final int MODIFY = 10;
    public static final int MODIFY_SELF = 11;
    public static final int HISTORY_TIP = 12;
    public static final int SET_TIME = 13;
    public static final int TEXT_TIP = 14;
    public static final int VIDEO = 15;
    public static final int VIDEO_SELF = 16;
    public static final int QUOTE = 17;
    public static final int QUOTE_SELF = 18;
    public static final int FORWARD = 19;
    public static final int FORWARD_SELF = 20;
    public static final int UNDEFINED = 100;
    public static final int UNDEFINED_SELF = 101;

    @Override
    public int getItemViewType(int position) {
        int retype;
        ChatMessage record = list.get(position);
        switch (record.getMsgType()) {
            case 1:
                retype = record.isSelf() ? TEXT_SELF : TEXT;
                break;
            case 2:
                retype = record.isSelf() ? VOICE_SELF : VOICE;
                break;
            case 3:
                retype = record.isSelf() ? IMG_SELF : IMG;
                break;
            case 4:
                retype = record.isSelf() ? RESOURCE_SELF : RESOURCE;
                break;
            case 5:
                // Custom messages choose their type by custom type inside getCustomMsgType, which
                // can also fill in tipText.
                retype = getCustomMsgType(record);
                break;
            case 10:
                retype = record.isSelf() ? VIDEO_SELF : VIDEO;
                break;
            case 8:
                retype = HISTORY_TIP;
                break;
            case 9:
                retype = SET_TIME;
                break;
            case 6:
                retype = TEXT_TIP;
                break;
            case 15:
                retype = record.isSelf() ? QUOTE_SELF : QUOTE;
                break;
            default:
                // The fallback tip is written only when tipText is still null. This keeps any
                // existing text and avoids rewriting it on every call. The UNDEFINED pair reuses
                // the plain text content layout.
                if (record.getTipText() == null) {
                    record.setTipText("当前版本不支持该消息类型，请升级后查看");
                }
                retype = record.isSelf() ? UNDEFINED_SELF : UNDEFINED;
                break;
        }
        return retype;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        ViewDataBinding binding;
        ViewDataBinding sub_binding = null;
        switch (type) {
            case TEXT:
                binding = ChatItemMsgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgBinding) binding).leftMessage, true);
                break;
            case TEXT_SELF:
                binding = ChatItemMsgSelfBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgSelfBinding) binding).rightMessage, true);
                break;
            case VOICE:
                binding = ChatItemMsgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemVoiceBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgBinding) binding).leftMessage, true);
                break;
            case VOICE_SELF:
                binding = ChatItemMsgSelfBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemVoiceSelfBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgSelfBinding) binding).rightMessage, true);
                break;
            case IMG:
                binding = ChatItemMsgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemImgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgBinding) binding).leftMessage, true);
                ((ChatItemMsgBinding) binding).leftContainer.setBackgroundResource(R.drawable.chat_left_img_bg_selector);
                break;
            case IMG_SELF:
                binding = ChatItemMsgSelfBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemImgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgSelfBinding) binding).rightMessage, true);
                ((ChatItemMsgSelfBinding) binding).rightContainer.setBackgroundResource(R.drawable.chat_right_img_bg_selector);
                break;
            case RESOURCE:
                binding = ChatItemMsgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemResourceBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgBinding) binding).leftMessage, true);
                break;
            case RESOURCE_SELF:
                binding = ChatItemMsgSelfBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemResourceBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgSelfBinding) binding).rightMessage, true);
                ((ChatItemMsgSelfBinding) binding).rightContainer.setBackgroundResource(R.drawable.chat_right_bg_selector_2);
                break;
            case RECOMMEND:
                binding = ChatItemMsgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemRecommendBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgBinding) binding).leftMessage, true);
                break;
            case RECOMMEND_SELF:
                binding = ChatItemMsgSelfBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemRecommendBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgSelfBinding) binding).rightMessage, true);
                ((ChatItemMsgSelfBinding) binding).rightContainer.setBackgroundResource(R.drawable.chat_right_bg_selector_2);
                break;
            case MODIFY:
                binding = ChatItemMsgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemModifyBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgBinding) binding).leftMessage, true);
                break;
            case MODIFY_SELF:
                binding = ChatItemMsgSelfBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemModifyBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgSelfBinding) binding).rightMessage, true);
                break;
            case HISTORY_TIP:
                binding = ChatItemHistoryTipBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                break;
            case SET_TIME:
                binding = ChatItemSetTimeBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                break;
            case TEXT_TIP:
                binding = ChatItemTipBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                break;
            case VIDEO:
                binding = ChatItemMsgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemVideoBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgBinding) binding).leftMessage, true);
                ((ChatItemMsgBinding) binding).leftContainer.setBackgroundResource(R.drawable.chat_left_img_bg_selector);
                break;
            case VIDEO_SELF:
                binding = ChatItemMsgSelfBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemVideoBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgSelfBinding) binding).rightMessage, true);
                ((ChatItemMsgSelfBinding) binding).rightContainer.setBackgroundResource(R.drawable.chat_right_img_bg_selector);
                break;
            case QUOTE:
                binding = ChatItemMsgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemQuoteBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgBinding) binding).leftMessage, true);
                break;
            case QUOTE_SELF:
                binding = ChatItemMsgSelfBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemQuoteBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgSelfBinding) binding).rightMessage, true);
                ((ChatItemMsgSelfBinding) binding).rightContainer.setBackgroundResource(R.drawable.chat_right_bg_selector_2);
                break;
            case FORWARD:
                binding = ChatItemMsgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemForwardBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgBinding) binding).leftMessage, true);
                break;
            case FORWARD_SELF:
                binding = ChatItemMsgSelfBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemForwardBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgSelfBinding) binding).rightMessage, true);
                ((ChatItemMsgSelfBinding) binding).rightContainer.setBackgroundResource(R.drawable.chat_right_bg_selector_2);
                break;
            case UNDEFINED:
                binding = ChatItemMsgBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgBinding) binding).leftMessage, true);
                break;
            case UNDEFINED_SELF:
                binding = ChatItemMsgSelfBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                sub_binding = ChatItemTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        ((ChatItemMsgSelfBinding) binding).rightMessage, true);
                break;
            // Any type not listed here falls back to the plain tip layout without a content
            // binding.
            default:
                binding = ChatItemTipBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
                break;
        }
        // The holder keeps both bindings so that binding can fill the bubble and its content
        // separately.
        return new ChatViewHolder(binding, sub_binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        //时间显示逻辑
        ChatMessage message = list.get(position);
        // Passes the previous message, or null for the first row, so the message can decide
        // whether to show its time. The result depends on the row above, so it is worked out again
        // on every bind instead of being stored once.
        message.setHasTime(position > 0 ? list.get(position - 1) : null);
        ViewDataBinding binding = holder.getMainBinding();
        // Runs getItemViewType again, which can re-run custom-type parsing, but only while a
        // message's tipText is still null.
        switch (getItemViewType(position)) {
            case TEXT:
            case TEXT_SELF:
            case VOICE:
            case VOICE_SELF:
            case IMG:
            case IMG_SELF:
            case VIDEO:
            case VIDEO_SELF:
            case QUOTE:
            case QUOTE_SELF:
            case MODIFY:
            case MODIFY_SELF:
            case UNDEFINED:
            case UNDEFINED_SELF:
                ViewDataBinding cbinding = holder.getContentBinding();
                cbinding.setVariable(BR.chatMessage, list.get(position));
                cbinding.executePendingBindings();
                // Only text-layout rows get auto-linking. A logged-in parent or student gets links
                // for email addresses, phone numbers and map addresses only. Every other case,
                // including no user, gets Linkify.ALL, and the TextView is then passed to
                // DataBindUtil.interceptHyperLink.
                if (cbinding instanceof ChatItemTextBinding) {
                    JyUser jyUser = EyuApplication.I.getJyUser();
                    if (jyUser != null && (jyUser.isParent() || jyUser.isStudent())) {
                        ((ChatItemTextBinding) cbinding).chatEtv.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
                        cbinding.executePendingBindings();
                    } else {
                        ((ChatItemTextBinding) cbinding).chatEtv.setAutoLinkMask(Linkify.ALL);
                        cbinding.executePendingBindings();
                        DataBindUtil.interceptHyperLink(((ChatItemTextBinding) cbinding).chatEtv);
                    }
                } else {
                    cbinding.executePendingBindings();
                }
                break;
            case RESOURCE:
            case RESOURCE_SELF:
                cbinding = holder.getContentBinding();
                // Resource rows bind the message's GuidanceExtraBean rather than the message
                // itself, so the resource layout reads file details from that bean.
                cbinding.setVariable(BR.guidanceExtraBean, message.getExtraBean());
                cbinding.executePendingBindings();
                break;
            case RECOMMEND:
            case RECOMMEND_SELF:
                ChatItemRecommendBinding rc_binding = (ChatItemRecommendBinding) holder.getContentBinding();
                // Recommend rows bind only the RecommendAppBean on the content binding. The
                // message, position and listener come from the shared tail.
                rc_binding.setRecommendAppBean(message.getRecommendAppBean());
                break;
            case HISTORY_TIP:
                // History rows bind nothing at all, not even the message.
                return;
            case SET_TIME:
                // Set-time rows only need the adapter as listener, for onSetTimeClick, so the row
                // returns before the shared tail.
                binding.setVariable(BR.chatListener, this);
                return;
            case TEXT_TIP:
                // A tip row shows the raw content when tipText is empty. Otherwise it shows
                // tipText, and for custom type 9994 it may also make the end of the text
                // clickable.
                if (TextUtils.isEmpty(message.getTipText())) {
                    binding.setVariable(BR.tipText, message.getContent());
                } else {
                    binding.setVariable(BR.tipText, message.getTipText());
                    if (message.getCustomType() == 9994) {
                        try {
                            // The content is JSON whose actionParam field is itself a JSON string,
                            // so it is parsed twice. A span is built only when actionParam.type is
                            // -1. Any parse error or missing data object goes to the catch, and
                            // the plain tip text stays.
                            JSONObject jsonObject = new JSONObject(message.getContent());
                            JSONObject actionParam = new JSONObject(jsonObject.optString("actionParam"));
                            int type = actionParam.optInt("type");
                            if (-1 == type) {
                                JSONObject dataObj = actionParam.getJSONObject("data");
                                SpannableStringBuilder style = new SpannableStringBuilder(message.getTipText());
                                //设置文字的单击事件
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        String inviteId = dataObj.optString("inviteId");
                                        GroupInviteConfirmBeanDao inviteConfirmBeanDao = DbManager.getDaoSession(EyuApplication.I)
                                                .getGroupInviteConfirmBeanDao();
                                        GroupInviteConfirmBean confirmBean = inviteConfirmBeanDao.queryBuilder().where(GroupInviteConfirmBeanDao.Properties.InviteId.eq(inviteId)).unique();
                                        if (confirmBean == null) {
                                            confirmBean = MGson.newGson().fromJson(dataObj.toString(), GroupInviteConfirmBean.class);
                                        }
                                        GroupInviteConfirmActivity.launch(widget.getContext(), position, confirmBean);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // Takes the paint's link color and drops the underline, so
                                        // the tail reads as a plain colored link.
                                        ds.setColor(ds.linkColor);
                                        // 去掉下划线
                                        ds.setUnderlineText(false);
                                    }
                                };
                                // Only the last three characters of tipText become clickable and
                                // colored. For a 20-character tip, both spans cover indices 17 to
                                // 19. A tip shorter than three characters gives a negative start,
                                // setSpan throws, and the catch leaves the text unstyled.
                                int startIndex = message.getTipText().length() - 3;
                                style.setSpan(clickableSpan, startIndex, message.getTipText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //设置文字的前景色
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4991E1"));
                                style.setSpan(foregroundColorSpan, startIndex, message.getTipText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The styled text goes straight into the systemMessage TextView in
                                // the outer layout. LinkMovementMethod is attached first so the
                                // span can receive taps.
                                TextView tv = binding.getRoot().findViewById(R.id.systemMessage);
                                //setMovementMethod(): must be called to let clickable span take effect
                                tv.setMovementMethod(LinkMovementMethod.getInstance());
                                tv.setText(style);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Tip rows bind their own time and hasTime values and return, skipping the shared
                // tail.
                binding.setVariable(BR.time, message.getTime());
                binding.setVariable(BR.hasTime, message.isHasTime());
                binding.executePendingBindings();
                return;
            case FORWARD:
            case FORWARD_SELF:
                ChatItemForwardBinding fc_binding = (ChatItemForwardBinding) holder.getContentBinding();
                // The forward card shows the desc of its first forwarded entry. When the list is
                // null or empty, it falls back to a fixed chat-record label.
                ArrayList<ChatForwardMsg> forwardMsgList = message.getForwardMsgList();
                if (EmptyUtils.isNotEmpty(forwardMsgList)) {
                    fc_binding.setDesc(forwardMsgList.get(0).desc);
                } else {
                    fc_binding.setDesc("聊天记录");
                }
                fc_binding.setForwardMsgList(forwardMsgList);
                break;
        }
        // Shared tail for message rows: it binds the message, its position and this adapter as
        // listener on the outer bubble. These are what the layout's click handlers receive.
        binding.setVariable(BR.chatMessage, list.get(position));
        binding.setVariable(BR.position, position);
        binding.setVariable(BR.chatListener, this);
        binding.executePendingBindings();
    }

    /**
     * Maps a custom message's type to a view type. The tip text for modify and tip rows is worked
     * out only while tipText is null, so later calls reuse the cached text. A JSON error or an
     * unknown custom type ends in the UNDEFINED pair with the unsupported-type tip.
     */
    private int getCustomMsgType(ChatMessage record) {
        try {
            int action = record.getCustomType();
            if (action == CustomMessage.TYPE_RESOURCE) {
                return record.isSelf() ? RESOURCE_SELF : RESOURCE;
            } else if (action == CustomMessage.TYPE_APP_RECOMMEND) {
                return record.isSelf() ? RECOMMEND_SELF : RECOMMEND;
            } else if (action == CustomMessage.TYPE_MESSAGE_FORWARD) {
                return record.isSelf() ? FORWARD_SELF : FORWARD;
            } else if (action == CustomMessage.TYPE_MODIFY_GROUP_NOTIFY) {
                if (null == record.getTipText()) {
                    // The group-notify text is actionParam.content, plus a line mentioning
                    // everyone when notify is true. For example, content "Meeting" with notify
                    // true becomes "Meeting\n@所有人", and with notify false it stays "Meeting".
                    JSONObject jsonObject = new JSONObject(record.getContent());
                    JSONObject actionParam = new JSONObject(jsonObject.optString("actionParam"));
                    boolean notify = actionParam.optBoolean("notify");
                    record.setTipText(actionParam.optString("content") + (notify ? "\n@所有人" : ""));
                }
                return record.isSelf() ? MODIFY_SELF : MODIFY;
            } else if (action == 9997 || action == 9994) {
                if (null == record.getTipText()) {
                    record.setTipText(ChatMessage.getSummary(record));
                }
                return TEXT_TIP;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (record.getTipText() == null) {
            record.setTipText("当前版本不支持该消息类型，请升级后查看");
        }
        return record.isSelf() ? UNDEFINED_SELF : UNDEFINED;
    }

    /**
     * In multi-select mode it returns false, so the long press isn't consumed and no popup shows.
     * Otherwise it turns the view's local drawing rect into screen coordinates. For example, a
     * drawing rect of (0,0,200,80) at screen location (30,500) becomes (30,500,230,580). It
     * returns true even when no listener is set.
     */
    public boolean onItemLongClick(View view, int position, ChatMessage data) {
        if (isShowCheckBox()) {
            return false;
        }
        if (clickPopListener != null) {
            Rect frame = new Rect();
            view.getDrawingRect(frame);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            frame.left = location[0];
            frame.top = location[1];
            int x = frame.right;
            frame.right = location[0] + x;
            int y = frame.bottom;
            frame.bottom = location[1] + y;
            clickPopListener.onItemLongClickPopListener(data, view, frame);
        }
        return true;
    }

    /**
     * Sends a tap to the action for its row type. Types not handled below, such as tips and
     * history rows, do nothing.
     */
    public void onItemClick(View view, int position, ChatMessage data) {
        int type = getItemViewType(position);
        if (type == IMG || type == IMG_SELF) {
            // Collects the content of every msgType 3 message in list order, so the preview can
            // swipe through all images. The index is the tapped image's place among them. For
            // example, images at rows 2, 5 and 9 with row 5 tapped give three URLs and index 1.
            ArrayList<String> urls = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                ChatMessage message = list.get(i);
                if (message.getMsgType() == 3) {
                    if (i == position) {
                        index = urls.size();
                    }
                    urls.add(message.getContent());
                }
            }
            SpatialImagePreviewActivity.launch(view.getContext(),
                    urls, index, false);
        } else if (type == VOICE || type == VOICE_SELF) {
            try {
                // The player is created once and reused, so a new tap goes to the same instance.
                if (voicePlayUtil == null) {
                    voicePlayUtil = new VoicePlayUtil(view.getContext());
                }
                String path;
                // A local file at path is played if it exists. Otherwise the message content is
                // passed to the player as the source.
                if (FileUtils.isFileExists(data.getPath())) {
                    path = data.getPath();
                } else {
                    path = data.getContent();
                }

                // The callbacks flip voicePlaying on the message itself, so any bound view
                // watching that flag updates. The read state is saved right after playback is
                // asked for, not when it ends.
                voicePlayUtil.playAudio(path, new VoicePlayUtil.CallBack() {
                    @Override
                    public void onVoicePlayStart() {
                        data.setVoicePlaying(true);
                    }

                    @Override
                    public void onVoicePlayEnd() {
                        data.setVoicePlaying(false);
                    }
                });
                VoiceMsgReadState.saveVoiceRead(data);
            } catch (Exception e) {
                ToastUtil.showToast(EyuApplication.I, "播放失败：(" + e.getMessage() + ")");
            }
        } else if (type == VIDEO || type == VIDEO_SELF) {
            // Plays a video directly only if its local file exists. Otherwise ImFileActivity is
            // opened for the message.
            if (FileUtils.isFileExists(data.getPath())) {
                WorkExtraUtil.openVideo(view.getContext(), data.getPath());
            } else {
                ImFileActivity.open(view.getContext(), data);
            }
        } else if (type == RESOURCE || type == RESOURCE_SELF) {
            // Resource taps do nothing without an extra bean. A plain file message (msgType 4)
            // whose local file is missing goes to ImFileActivity, and every other case builds a
            // ResourcesBean from the extra bean.
            if (data.getExtraBean() != null) {
                if (data.getMsgType() == 4
                        && !FileUtils.isFileExists(data.getPath())) {
                    //本地文件不存在
                    ImFileActivity.open(view.getContext(), data);
                } else {
                    GuidanceExtraBean extraBean = data.getExtraBean();
                    String extName = extraBean.getResourceExt();

                    ResourcesBean rb = new ResourcesBean();
                    rb.setFileExt(extraBean.getResourceExt());
                    rb.setTitle(extraBean.getResourceName());
                    rb.setResId(extraBean.getResourceId() == null ? "" : extraBean.getResourceId());
                    rb.setFid(extraBean.getFileFid());
                    rb.setFileLength(extraBean.getResourceSize());
                    rb.setDownUrl(extraBean.getDownloadUrl());
                    rb.setPrevUrl(extraBean.getFilePreUrl());
                    rb.setLocalPath(extraBean.getLocalPath());
                    rb.setResourceType(8);

                    // Link resources prefer fileUrl and fall back to downloadUrl. An article page
                    // URL carrying both articleid and platformcode, read from the map
                    // NetUtil.URLRequest builds, opens the native article screen and returns. All
                    // other links open in X5BrowserActivity.
                    if ("url".equals(extName)) {
                        String url;
                        if (EmptyUtils.isNotEmpty(extraBean.getFileUrl())) {
                            url = extraBean.getFileUrl();
                        } else {
                            url = extraBean.getDownloadUrl();
                        }

                        if (url.contains("/article_normal_others.html")) {
                            Map<String, String> maps = NetUtil.URLRequest(url);
                            String articleId = maps.get("articleid");
                            String platformCode = maps.get("platformcode");
                            if (!TextUtil.isEmpty(platformCode)
                                    && !TextUtil.isEmpty(articleId)) {
                                ArticleDetailActivity.launchSelf(view.getContext(), articleId, platformCode);
                                return;
                            }
                        }

                        Intent intent = new Intent(view.getContext(), X5BrowserActivity.class);
                        intent.putExtra("url", url);
                        view.getContext().startActivity(intent);
                    } else {
                        // Resources that aren't links open the resource detail screen with the
                        // assembled bean.
                        ResourcesDetailDefaultActivity.launchActivity(view.getContext(), rb, 1);
                    }
                }
            }
        } else if (type == RECOMMEND || type == RECOMMEND_SELF) {
            // Adds platformCode and loginPlatformCode of the current user as query parameters
            // before single sign-on. For example, "path?a=1" becomes
            // "path?a=1&platformCode=P&loginPlatformCode=L", and "path" becomes
            // "path?platformCode=P&loginPlatformCode=L". A URL that already ends in "&" gets no
            // second one.
            RecommendAppBean appBean = data.getRecommendAppBean();
            if (appBean != null) {
                String url = appBean.redirectUrl;
                StringBuilder builder = new StringBuilder(url);
                JyUser user = EyuApplication.I.getJyUser();
                if (url.contains("?")) {
                    if (!url.endsWith("&")) {
                        builder.append("&");
                    }
                    builder.append("platformCode").append("=").append(user.getPlatformCode())
                            .append("&").append("loginPlatformCode").append("=").append(user.getLoginPlatformCode());
                } else {
                    builder.append("?").append("platformCode").append("=").append(user.getPlatformCode())
                            .append("&").append("loginPlatformCode").append("=").append(user.getLoginPlatformCode());
                }
                // The sign-on result callback is empty, so nothing runs in the adapter after the
                // redirect.
                MainNewFragmentV7.ssoLoigin(builder.toString(), view.getContext(), j ->
                {
                });
            }
        } else if (type == QUOTE || type == QUOTE_SELF) {
            // Quote taps are handed to the host. Without a listener the tap is ignored.
            if (itemClickListener != null) {
                itemClickListener.doItemClick(data);
            }
        } else if (type == FORWARD || type == FORWARD_SELF) {
            try {
                // actionParam holds the forwarded list as a JSON string. It is parsed into
                // ChatForwardMsg entries, and both the list and the raw string are passed to the
                // forward screen. Parse errors are only printed.
                String content = new JSONObject(data.getContent()).optString("actionParam");
                ArrayList<ChatForwardMsg> msgList = ChatForwardMsg.parseJsonList(content);
                ForwardMsgActivity.launch(view.getContext(), msgList, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the sender's profile. senderId and loginPlatformCode come from the bound layout.
     */
    public void onAvatarClick(View view, String senderId, String loginPlatformCode) {
        ClassUserInfoActivity.enterIn(view.getContext(), senderId, loginPlatformCode, false);
    }

    /**
     * Opens the first step of the work-time setup with no preset data.
     */
    public void onSetTimeClick(View view) {
        ClassWorkTimeStep1Activity.enterIn(view.getContext(), null);
    }

    /**
     * The owner should call this when the chat screen goes away so the player is released.
     * Resetting the field to null means a later voice tap builds a fresh player.
     */
    public void onDestroy() {
        if (voicePlayUtil != null) {
            voicePlayUtil.release();
            voicePlayUtil = null;
        }
    }

    /**
     * Receives the long-pressed message, its view and the view's bounds in screen coordinates,
     * ready for placing a popup.
     */
    public interface OnItemLongClickPopListener {
        void onItemLongClickPopListener(ChatMessage data, View view, Rect rect);
    }

    /**
     * Receives taps on quote rows only.
     */
    public interface OnItemClickListener {
        void doItemClick(ChatMessage data);
    }
}
