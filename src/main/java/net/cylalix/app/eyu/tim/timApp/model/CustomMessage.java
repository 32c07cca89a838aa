/*
 * Wraps an IM custom-element message whose payload is a JSON envelope holding a numeric userAction
 * code and an actionParam string, and turns it into a Type, chat-bubble views and a one-line
 * summary. Incoming messages go through parse, which decodes the bytes as UTF-8, keeps the text in
 * data and maps the code to a Type; for the shared push, work and group codes it also reads a
 * nested type field. Outgoing messages are built by the Type constructor, which writes the same
 * envelope into a new element. The two showMessage overloads, one for the chat adapter's holder
 * and one for a BaseViewHolder, re-read data and hand it to per-kind builders that inflate a
 * layout into the bubble and attach click handlers. Resource and forward payloads pass through
 * convertToGuidanceExtraBean, whose fields drive an extension-based choice between the article
 * screen, the browser and the resource detail screen, while getSummary derives the list text from
 * type and data.
 */
package net.cylalix.app.eyu.tim.timApp.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.cylalix.eschoolbag.mobclass.fileselector.utils.TextUtil;

import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.GuidanceExtraBean;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.data.Resources;
import net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapter;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.ui.article.ArticleDetailActivity;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.app.eyu.ui.netdisk.ResourcesDetailDefaultActivity;
import net.cylalix.app.eyu.ui.work.WorkExtraUtil;
import net.cylalix.app.eyu.util.NetUtil;
import net.cylalix.app.eyu.utils.DensityUtil;
import net.cylalix.edu.common.util.EmptyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited message field and on the inherited helpers clearView, checkRevoke,
 * getBubbleView, showStatus and getRevokeSummary, which the rendering and summary code calls
 * without defining them here.
 */
public class CustomMessage extends Message {

    /**
     * Wire codes written to and read from the envelope's userAction field; parse maps each to a
     * Type and the Type constructor maps back. TYPE_TIP, TYPE_FORWARD, TYPE_ARTICLE, TYPE_RESOURCE
     * and TYPE_MODIFY_GROUP_NOTIFY are the codes that the chat-adapter showMessage turns into
     * content.
     */
    public static final int TYPE_TIP = 888666884; // 提示消息
    public static final int TYPE_FORWARD = 888666885; // 转发消息
    public static final int TYPE_ARTICLE = 888666887; // 文章消息
    public static final int TYPE_NOTIFY = 888666888; //通知
    public static final int TYPE_MESSAGE_QUOTE = 888666900;//多媒体聊天引用
    public static final int TYPE_MESSAGE_FORWARD = 888666901;//聊天记录转发
    public static final int TYPE_RESOURCE = 888666892;//资源消息

    public static final int TYPE_LOOK = 888666895;//讨论区

    /**
     * Sent with the fixed actionParam text EIMAMSG_InputStatus_Ing by the Type constructor; parse
     * maps it back to TYPING.
     */
    public static final int TYPE_TYPING = 888666893;

    /**
     * Of the three discussion codes, only DISCUSS_MAIN gets summary text, built from its
     * actionParam fields Title and Files or from a recall sub-type.
     */
    public static final int TYPE_DISCUSS_MAIN = 888666896;
    public static final int TYPE_DISCUSS_PRAISE = 888666897;
    public static final int TYPE_DISCUSS_COMMENT = 888666898;

    public static final int TYPE_APP_RECOMMEND = 888666899; //应用推荐

    /**
     * Group-announcement edits; onGroupNotify draws them and getSummary words them as the editor's
     * name followed by 修改了群公告.
     */
    public static final int TYPE_MODIFY_GROUP_NOTIFY = 888666894; //修改群公告

    /**
     * 群创建，解散通知
     */
    public static final int CUSTOM_PUSH = 9999;

    /**
     * 作业、班级、通知等消息
     */
    public static final int CUSTOM_WORK = 9998;

    /**
     * 普通群消息（成员加入、扫码入群等）
     */
    public static final int CUSTOM_GROUP = 9997;

    /**
     * 讨论组，添加成员
     */
    public static final int DISCUSS_ADD_MEMBERS = 9995;
    /**
     * 公共提示
     */
    public static final int COMMON_TIP = 9994;

    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * In-app kind of a custom message. Several kinds share one wire code and differ only by the
     * type field inside actionParam: CREATE, PAUSE, OPENGROUP and SETTIME use CUSTOM_PUSH with
     * sub-types 1 to 4. WORK, CLASS, NOTICE_1/2/3 and FRIENDCIRCLE use CUSTOM_WORK with the
     * sub-types given in parentheses. UNDEFINED marks a code or group sub-type this version cannot
     * read.
     */
    public enum Type {
        /**
         * Also the value parse starts from, so it remains the type when decoding fails or when a
         * push or work sub-type matches no case.
         */
        TYPING,

        RESOURCE,

        GROUP_NOTIFY(),
        /**
         * 发送文章
         */
        ARTICLE(),
        /**
         * 转发消息
         */
        FORWARD(),
        TIP(),

        /**
         * 暂停（解散）群组
         */
        PAUSE,
        /**
         * 设定发言时间间隔
         */
        SETTIME,
        /**
         * 开启（创建）群组
         */
        OPENGROUP,

        CREATE,

        /**
         * 作业(91)
         */
        WORK,

        /**
         * 班级消息(38)
         */
        CLASS,

        /**
         * 普通群通知(9)
         */
        NOTICE_1,

        /**
         * 普通群通知(7)
         */
        NOTICE_2,

        /**
         * 普通群通知(16)
         */
        NOTICE_3,

        /**
         * 朋友圈消息(99)
         */
        FRIENDCIRCLE,

        /**
         * 普通群
         */
        ORDINARYGROUP,

        /**
         * 讨论区
         */
        DISCUSSIONLOOK,

        DISCUSS_MAIN,
        DISCUSS_PRAISE,
        DISCUSS_COMMENT,

        RECOMMEND,
        /**
         * Produced by parse for DISCUSS_ADD_MEMBERS; the Type constructor has no case for it, so
         * sending this kind yields an empty {} envelope.
         */
        ADD_MEMBERS,

        QUOTE,

        MESSAGE_FORWARD,

        /**
         *  公共提示 ：对应修改数据需要修改解析parse和getSummary方法
         */
        COMMONTIP,

        /*
        未定义的消息类型
         */
        UNDEFINED,
    }

    /**
     * Set by parse for received messages or by the constructor for outgoing ones; getSummary
     * switches on it, while showMessage switches on the raw userAction code and uses type only for
     * the UNDEFINED check.
     */
    private Type type;

    private String desc;

    /**
     * Precondition: element 0 of the message is a TIMCustomElem; any other element type makes the
     * cast throw. parse then fills data and type from its bytes.
     */
    public CustomMessage(TIMMessage message) {
        this.message = message;

        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        parse(elem.getData());
    }


    /**
     * 给指定联系人 或 群发送自定义消息
     */
    public CustomMessage(Type type, String innerData) {
        // type is assigned before the envelope is built, so it holds even if JSON generation fails
        // and no element is added to the new message.
        this.type = type;

        try {
            message = new TIMMessage();
            JSONObject dataJson = new JSONObject();
            // Each case writes {"userAction": code, "actionParam": innerData}. innerData is stored
            // as a JSON string, not a nested object, so readers re-parse it with new
            // JSONObject(optString("actionParam")); e.g. TIP with innerData {"content":"hi"}
            // yields {"userAction":888666884,"actionParam":"{\"content\":\"hi\"}"}. Kinds without
            // a case, UNDEFINED and ADD_MEMBERS, leave the envelope as {}.
            switch (type) {
                case TIP:
                    dataJson.put("userAction", TYPE_TIP);
                    dataJson.put("actionParam", innerData);
                    break;
                case FORWARD:
                    dataJson.put("userAction", TYPE_FORWARD);
                    dataJson.put("actionParam", innerData);
                    break;
                case ARTICLE:
                    dataJson.put("userAction", TYPE_ARTICLE);
                    dataJson.put("actionParam", innerData);
                    break;
                case RESOURCE:
                    dataJson.put("userAction", TYPE_RESOURCE);
                    dataJson.put("actionParam", innerData);
                    break;
                case DISCUSSIONLOOK:
                    dataJson.put("userAction", TYPE_LOOK);
                    // The discussion-look envelope ignores innerData and always carries the text
                    // of an empty JSON object.
                    dataJson.put("actionParam", "{}");
                    break;
                case TYPING:
                    dataJson.put("userAction", TYPE_TYPING);
                    dataJson.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    break;
                // These four kinds share CUSTOM_PUSH, and the receiving parse tells them apart
                // only by the type field inside innerData, so the caller must put the matching
                // value from 1 to 4 there.
                case PAUSE:
                case SETTIME:
                case OPENGROUP:
                case CREATE:
                    dataJson.put("userAction", CUSTOM_PUSH);
                    dataJson.put("actionParam", innerData);
                    break;
                // These six kinds share CUSTOM_WORK; on receipt, parse picks the kind from
                // innerData's type field (91, 38, 9, 7, 16 or 99), not from the Type passed here.
                case WORK:
                case NOTICE_1:
                case NOTICE_2:
                case NOTICE_3:
                case FRIENDCIRCLE:
                case CLASS:

                    dataJson.put("userAction", CUSTOM_WORK);
                    dataJson.put("actionParam", innerData);
                    break;
                case ORDINARYGROUP:
                    dataJson.put("userAction", CUSTOM_GROUP);
                    dataJson.put("actionParam", innerData);
                    break;
                case GROUP_NOTIFY:
                    dataJson.put("userAction", TYPE_MODIFY_GROUP_NOTIFY);
                    dataJson.put("actionParam", innerData);
                    break;
                case DISCUSS_MAIN:
                    dataJson.put("userAction", TYPE_DISCUSS_MAIN);
                    dataJson.put("actionParam", innerData);
                    break;
                case DISCUSS_PRAISE:
                    dataJson.put("userAction", TYPE_DISCUSS_PRAISE);
                    dataJson.put("actionParam", innerData);
                    break;
                case DISCUSS_COMMENT:
                    dataJson.put("userAction", TYPE_DISCUSS_COMMENT);
                    dataJson.put("actionParam", innerData);
                    break;
                case RECOMMEND:
                    dataJson.put("userAction", TYPE_APP_RECOMMEND);
                    dataJson.put("actionParam", innerData);
                    break;
                case QUOTE:
                    dataJson.put("userAction", TYPE_MESSAGE_QUOTE);
                    dataJson.put("actionParam", innerData);
                    break;
                case MESSAGE_FORWARD:
                    dataJson.put("userAction", TYPE_MESSAGE_FORWARD);
                    dataJson.put("actionParam", innerData);
                    break;
                case COMMONTIP:
                    dataJson.put("userAction", COMMON_TIP);
                    dataJson.put("actionParam", innerData);
                    break;

            }
            String data = dataJson.toString();
            TIMCustomElem elem = new TIMCustomElem();
            // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
            // UTF-8 decoding in parse.
            elem.setData(data.getBytes());
            message.addElement(elem);
        } catch (Exception e) {
            // On failure the message may be left without its custom element; callers receive an
            // object whose type is set but whose message has nothing to send.
            Log.e(TAG, "generate json error");
        }
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Raw envelope text as decoded by parse; this constructor path never assigns it, so it is null
     * for messages built with the Type constructor.
     */
    public String getData() {
        return data;
    }

    /**
     * Kept as text rather than parsed fields; showMessage, getSummary and getGroupName each
     * re-parse it on every call.
     */
    private String data;

    /**
     * Decodes the element bytes as UTF-8, keeps the text in data and derives type from userAction.
     * A missing userAction reads as 0 through optInt and falls to UNDEFINED. For CUSTOM_PUSH,
     * CUSTOM_WORK and CUSTOM_GROUP, actionParam is parsed as a nested object whose type field
     * selects the kind; e.g. userAction 9998 with actionParam {"type":91} becomes WORK.
     */
    private void parse(byte[] data) {
        // Default set before decoding: if the JSON is invalid, data still holds the text but type
        // stays TYPING.
        type = Type.TYPING;
        try {
            this.data = new String(data, "UTF-8");

            JSONObject object = new JSONObject(this.data);
            int action = object.optInt("userAction");



            switch (action) {
                case TYPE_TYPING:
                    type = Type.TYPING;
                    break;
                case TYPE_LOOK:
                    type = Type.DISCUSSIONLOOK;
                    break;
                case TYPE_RESOURCE:
                    type = Type.RESOURCE;
                    break;
                case TYPE_TIP:
                    type = Type.TIP;
                    break;
                case TYPE_FORWARD:
                    type = Type.FORWARD;
                    break;
                case TYPE_ARTICLE:
                    type = Type.ARTICLE;
                    break;
                case TYPE_MODIFY_GROUP_NOTIFY:
                    type = Type.GROUP_NOTIFY;
                    break;
                case CUSTOM_PUSH:
                    // Sub-types 1 to 4 map to CREATE, PAUSE, OPENGROUP and SETTIME; any other
                    // value has no case and keeps the TYPING default rather than UNDEFINED.
                    JSONObject temp = new JSONObject(object.optString("actionParam"));
                    int state = temp.optInt("type");
                    switch (state) {
                        case 1:
                            type = Type.CREATE;
                            break;
                        case 2:
                            type = Type.PAUSE;
                            break;
                        case 3:
                            type = Type.OPENGROUP;
                            break;
                        case 4:
                            type = Type.SETTIME;
                            break;
                    }
                    break;

                case CUSTOM_GROUP:// 普通群
                    // Only sub-types 1, 2 and 3 are accepted, the three variants getSummary words
                    // as a member add, a QR-code join and a scan-to-join toggle; any other
                    // sub-type becomes UNDEFINED.
                    temp = new JSONObject(object.optString("actionParam"));
                    int t = temp.optInt("type");
                    switch (t) {
                        case 1:
                        case 2:
                        case 3:
                            type = Type.ORDINARYGROUP;
                            break;
                        default:
                            type = Type.UNDEFINED;
                            break;
                    }

                    break;

                case CUSTOM_WORK:
                    // Sub-type numbers match the parenthesised values on the enum constants; an
                    // unlisted number keeps the TYPING default.
                    temp = new JSONObject(object.optString("actionParam"));
                    int codeType = temp.optInt("type");
                    switch (codeType) {
                        case 9:
                            type = Type.NOTICE_1;
                            break;
                        case 16:
                            type = Type.NOTICE_3;
                            break;
                        case 7: // 留言
                            type = Type.NOTICE_2;
                            break;
                        case 91:
                            type = Type.WORK;
                            break;
                        case 99:
                            type = Type.FRIENDCIRCLE;
                            break;
                        case 38: // 班班通
                            type = Type.CLASS;
                            break;
                    }
                    break;
                case TYPE_DISCUSS_MAIN:
                    type = Type.DISCUSS_MAIN;
                    break;
                case TYPE_DISCUSS_COMMENT:
                    type = Type.DISCUSS_COMMENT;
                    break;
                case TYPE_DISCUSS_PRAISE:
                    type = Type.DISCUSS_PRAISE;
                    break;
                case TYPE_APP_RECOMMEND:
                    type = Type.RECOMMEND;
                    break;
                case TYPE_MESSAGE_QUOTE:
                    type = Type.QUOTE;
                    break;
                case TYPE_MESSAGE_FORWARD:
                    type = Type.MESSAGE_FORWARD;
                    break;
                case COMMON_TIP:
                    type = Type.COMMONTIP;
                    break;

                // getSummary has no case for ADD_MEMBERS, so such a message summarises to an empty
                // string unless it was recalled.
                case DISCUSS_ADD_MEMBERS:
                    type = Type.ADD_MEMBERS;
                    break;
                default:
                    type = Type.UNDEFINED;
                    break;
            }

        } catch (Exception e) {
            Log.e(TAG, "parse json error");
        }

    }

    /**
     * Renders into the chat adapter's holder. clearView resets the holder first, and a true result
     * from checkRevoke ends rendering before any content is drawn. The envelope is re-parsed from
     * data on every bind.
     */
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        if (checkRevoke(viewHolder)) return;

        try {
            JSONObject object = new JSONObject(data);
            int action = object.optInt("userAction");
            // The five content kinds turn on both side panels and the system line; onTip later
            // hides the panels again, so a tip ends up as system text only.
            if (action == TYPE_RESOURCE || action == TYPE_ARTICLE || action == TYPE_FORWARD||action == TYPE_TIP||action == TYPE_MODIFY_GROUP_NOTIFY) {
                viewHolder.rightPanel.setVisibility(View.VISIBLE);
                viewHolder.leftPanel.setVisibility(View.VISIBLE);
                viewHolder.systemMessage.setVisibility(View.VISIBLE);
            }else if(action == CUSTOM_GROUP||action == CUSTOM_PUSH){
                viewHolder.rightPanel.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                viewHolder.systemMessage.setVisibility(View.VISIBLE);
                viewHolder.systemMessage.setText(getSummary());
                return;
            }
            // Fallback bubble for codes parse could not map: a 16sp black text view with 8dp top
            // and bottom padding and 4dp left and right, since padding / 2 halves the 8dp value,
            // telling the user to upgrade.
            if(type == Type.UNDEFINED){
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                int padding = DensityUtil.dp2px(EyuApplication.I, 8);
                textView.setPadding(padding / 2, padding, padding / 2, padding);
                textView.setTextColor(EyuApplication.I.getResources().getColor(R.color.black));
                textView.setText("当前版本不支持该消息类型，请升级后查看");
                RelativeLayout bubbleView = getBubbleView(viewHolder);
                bubbleView.addView(textView);
                showStatus(viewHolder);
                return;
            }
            // Only these five codes build content; other codes, such as typing or discussion
            // codes, draw nothing here and go straight to showStatus.
            switch (action) {
                case TYPE_FORWARD:
                    onForward(viewHolder, context, object);
                    break;
                case TYPE_ARTICLE:
                    onArticle(viewHolder, context, object);
                    break;
                case TYPE_RESOURCE:
                    onResource(viewHolder, context, object);
                    break;
                case TYPE_TIP:
                    onTip(viewHolder, context, object);
                    break;
                case TYPE_MODIFY_GROUP_NOTIFY:
                    onGroupNotify(viewHolder, context, object);
                    break;
                default:
                    break;
            }
            showStatus(viewHolder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant for BaseViewHolder rows. There is no clearView call, so each branch must set the
     * visibility it needs. Only the sender side's views are changed, and the opposite side is left
     * as it was. Group-notify payloads have no case in this switch, so they draw no content here.
     */
    @Override
    public void showMessage(BaseViewHolder holder, Context context) {
        if (checkRevoke(holder)) return;

        if (message.isSelf()) {
            // BRVAH's setGone(id, visible) sets VISIBLE for true and GONE for false, so the
            // negated isEmpty shows these views only when data has content, while the system line
            // is always hidden at this point.
            holder.setGone(R.id.rightAvatar, !(EmptyUtils.isEmpty(data)))
                    .setGone(R.id.rightMessage, !(EmptyUtils.isEmpty(data)))
                    .setGone(R.id.showLinear, !(EmptyUtils.isEmpty(data)))
                    .setGone(R.id.systemMessage, false);
        } else {
            holder.setGone(R.id.leftAvatar, !(EmptyUtils.isEmpty(data)))
                    .setGone(R.id.sender, !(EmptyUtils.isEmpty(data)))
                    .setGone(R.id.leftMessage, !(EmptyUtils.isEmpty(data)))
                    .setGone(R.id.systemMessage, false);
        }
        try {
            JSONObject object = new JSONObject(data);
            int action = object.optInt("userAction");
            switch (action) {
                case TYPE_FORWARD:
                    onForward(holder, context, object);
                    break;
                case TYPE_ARTICLE:
                    onArticle(holder, context, object);
                    break;
                case TYPE_RESOURCE:
                    onResource(holder, context, object);
                    break;
                case TYPE_TIP:
                    onTip(holder, context, object);
                    break;
                default:
                    break;
            }
            showStatus(holder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes Object so both holder kinds share one builder; the instanceof test picks the matching
     * getBubbleView overload. The announcement is actionParam.content, and notify true adds a
     * second line: content "Exam moved" with notify true shows "Exam moved\n@所有人". The layout is
     * inflated without a parent, so its root size attributes are not applied and addView gives it
     * the bubble's default layout params.
     */
    private void onGroupNotify(Object viewHolder, Context context, JSONObject object) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_modify_notification_tip, null);
        TextView title = (TextView) view.findViewById(R.id.text);

        try {
            JSONObject dataJson = new JSONObject(object.optString("actionParam"));
            boolean notify = dataJson.optBoolean("notify");
            title.setText(dataJson.optString("content") + (notify ? ("\n@所有人") : ""));
            if (viewHolder instanceof ChatAdapter.ViewHolder) {
                RelativeLayout v = getBubbleView((ChatAdapter.ViewHolder) viewHolder);
                v.addView(view);
            } else {
                RelativeLayout v = getBubbleView((BaseViewHolder) viewHolder);
                v.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a file card from actionParam: icon by fileType, name from fileName, and a size line.
     * The bean is built from the re-serialised actionParam, which is never empty, so it is
     * non-null. The click listener captures it, copies it into a ResourcesBean and opens a screen
     * chosen by extension.
     */
    private void onResource(Object viewHolder, Context context, JSONObject object) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_item_file_view, null);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView size = (TextView) view.findViewById(R.id.size);

        try {
            JSONObject dataJson = new JSONObject(object.optString("actionParam"));
            icon.setImageResource(Resources.getResourceIcon(dataJson.optString("fileType")));
            title.setText(dataJson.optString("fileName"));
            // Provisional text; the lines below always replace it with 链接 for links or the
            // formatted resource size.
            size.setText(dataJson.optString("fileType"));

            GuidanceExtraBean bean = convertToGuidanceExtraBean(dataJson.toString());
            if ("url".equals(dataJson.optString("fileType"))) {
                size.setText("链接");
            } else {
                size.setText(WorkExtraUtil.formetFileSize(bean.getResourceSize()));
            }
            RelativeLayout v;
            if (viewHolder instanceof ChatAdapter.ViewHolder) {
                v = getBubbleView((ChatAdapter.ViewHolder) viewHolder);
                v.addView(view);
            } else {
                v = getBubbleView((BaseViewHolder) viewHolder);
                v.addView(view);
            }
            // The listener sits on the whole bubble, so a tap anywhere in it opens the resource.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {

                    if (bean == null) return;
                    String extName = bean.getResourceExt();
                    ResourcesBean rb = new ResourcesBean();
                    rb.setFileExt(bean.getResourceExt());
                    rb.setTitle(bean.getResourceName());
                    rb.setResId(bean.getResourceId());
                    rb.setFid(bean.getFileFid());
                    rb.setFileLength(bean.getResourceSize());
                    rb.setDownUrl(bean.getDownloadUrl());
                    rb.setPrevUrl(bean.getFilePreUrl());

                    // Extension checks are exact and case-sensitive. extName comes from
                    // getKeyValue on valid JSON, which gives an empty string for a missing
                    // fileType, so equals is not called on null. An empty or unknown extension
                    // leaves the format unset and falls through to the detail screen.
                    if (isVideo(extName)) {
                        rb.setFormat("FMT04");
                    } else if (extName.equals("png") || extName.equals("bmp") || extName.equals("gif") || extName.equals("jpg") || extName.equals("jpeg")) {
                        rb.setFormat("FMT02");
                    } else if ("mp3".equals(extName)) {
                        rb.setFormat("FMT03");
                    } else if ("url".equals(extName)) {
                        String url = bean.getFileUrl();
                        if (url.contains("/article_normal_others.html")) {
                            Map<String, String> maps = NetUtil.URLRequest(url);
                            String articleId = maps.get("articleid");
                            String platformCode = maps.get("platformcode");
                            if (!TextUtil.isEmpty(platformCode) && !TextUtil.isEmpty(articleId)) {
                                ArticleDetailActivity.launchSelf(context, articleId, platformCode);
                            }
                            return;
                        } else {
                            Intent intent = new Intent(context, X5BrowserActivity.class);
                            intent.putExtra("url", bean.getFileUrl());
                            context.startActivity(intent);
                        }

                        return;
                    }
                    ResourcesDetailDefaultActivity.launchActivity(context, rb);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public counterpart of the click handlers for a ResourcesBean the caller has filled, with the
     * same extension-to-format rules. Its link branch reads prevUrl, which the handlers in this
     * class fill from the bean's filePreUrl, the fileViewUrl value. getFileExt() must be non-null,
     * since equals is called on it.
     */
    public void goTOResourcesDetail(ResourcesBean rb,Context context){
        String extName = rb.getFileExt();
        if (isVideo(extName)) {
            rb.setFormat("FMT04");
        } else if (extName.equals("png") || extName.equals("bmp") || extName.equals("gif") || extName.equals("jpg") || extName.equals("jpeg")) {
            rb.setFormat("FMT02");
        } else if ("mp3".equals(extName)) {
            rb.setFormat("FMT03");
        } else if ("url".equals(extName)) {
            String url = rb.getPrevUrl();
            if (url.contains("/article_normal_others.html")) {
                Map<String, String> maps = NetUtil.URLRequest(url);
                String articleId = maps.get("articleid");
                String platformCode = maps.get("platformcode");
                if (!TextUtil.isEmpty(platformCode) && !TextUtil.isEmpty(articleId)) {
                    ArticleDetailActivity.launchSelf(context, articleId, platformCode);
                }
                return;
            } else {
                Intent intent = new Intent(context, X5BrowserActivity.class);
                intent.putExtra("url", rb.getPrevUrl());
                context.startActivity(intent);
            }
            return;
        }
        ResourcesDetailDefaultActivity.launchActivity(context, rb);
    }

    /**
     * actionParam.content is itself JSON text holding title, img, content and url, so it is parsed
     * a second time. A failure is caught before the bubble is attached, so the card is still added
     * with whatever fields were filled, and url stays empty so taps do nothing.
     */
    private void onArticle(Object viewHolder, Context context, JSONObject object) {
        View view = LayoutInflater.from(context).inflate(R.layout.chatting_item_article_view, null);
        ImageView icon = (ImageView) view.findViewById(R.id.chatting_article_iv);
        TextView title = (TextView) view.findViewById(R.id.chatting_article_title);
        TextView size = (TextView) view.findViewById(R.id.chatting_article_content);

        String url = "";

        try {
            JSONObject dataJson = new JSONObject(object.optString("actionParam"));
            JSONObject data = new JSONObject(dataJson.optString("content"));
            String a_title = data.optString("title");
            String a_img = data.optString("img");
            String a_content = data.optString("content");
            url = data.optString("url");
            title.setText(a_title.trim());
            size.setText(a_content);
            ImageLoader.getInstance().displayImage(a_img, icon, EyuApplication.displayOptions(true, false));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout v;
        if (viewHolder instanceof ChatAdapter.ViewHolder) {
            v = getBubbleView((ChatAdapter.ViewHolder) viewHolder);
            v.addView(view);
        } else {
            v = getBubbleView((BaseViewHolder) viewHolder);
            v.addView(view);
        }

        // Copied into a final local so the anonymous listener can capture it; url is reassigned
        // above and so is not effectively final.
        final String articleUrl = url;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (!EmptyUtils.isEmpty(articleUrl)) {
                    Intent intent = new Intent(context, X5BrowserActivity.class);
                    intent.putExtra("url", articleUrl);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * actionParam.content holds the forwarded file's JSON as a string, and both extName and the
     * bean are read from it. An empty content gives a null bean, and the return inside try leaves
     * the method before the card is added, so nothing is drawn. Otherwise the card text and click
     * routing match onResource.
     */
    private void onForward(Object viewHolder, final Context mContext, JSONObject object) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_item_forward_view, null);
        ImageView icon = (ImageView) view.findViewById(R.id.def_bg);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView size = (TextView) view.findViewById(R.id.size);
        GuidanceExtraBean extraBean = null;

        try {
            JSONObject dataJson = new JSONObject(object.optString("actionParam"));
            String content = dataJson.optString("content");
            String extName = getKeyValue(content, "fileType");
            icon.setImageResource(Resources.getResourceIcon(extName));
            extraBean = convertToGuidanceExtraBean(content);
            if (extraBean == null) return;
            title.setText(extraBean.getResourceName());

            if ("url".equals(extName)) {
                size.setText("链接");
            } else {
                size.setText(WorkExtraUtil.formetFileSize(extraBean.getResourceSize()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout v;
        if (viewHolder instanceof ChatAdapter.ViewHolder) {
            v = getBubbleView((ChatAdapter.ViewHolder) viewHolder);
            v.addView(view);
        } else {
            v = getBubbleView((BaseViewHolder) viewHolder);
            v.addView(view);
        }

        // Final copy so the anonymous listener can capture the bean that was assigned inside the
        // try block.
        final GuidanceExtraBean bean = extraBean;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {

                if (bean == null) return;
                String extName = bean.getResourceExt();
                ResourcesBean rb = new ResourcesBean();
                rb.setFileExt(bean.getResourceExt());
                rb.setTitle(bean.getResourceName());
                rb.setResId(bean.getResourceId());
                rb.setFid(bean.getFileFid());
                rb.setFileLength(bean.getResourceSize());
                rb.setDownUrl(bean.getDownloadUrl());
                rb.setPrevUrl(bean.getFilePreUrl());

                if (isVideo(extName)) {
                    rb.setFormat("FMT04");
                } else if (extName.equals("png") || extName.equals("bmp") || extName.equals("gif") || extName.equals("jpg") || extName.equals("jpeg")) {
                    rb.setFormat("FMT02");
                } else if ("mp3".equals(extName)) {
                    rb.setFormat("FMT03");
                } else if ("url".equals(extName)) {
                    String url = bean.getFileUrl();
                    if (url.contains("/article_normal_others.html")) {
                        Map<String, String> maps = NetUtil.URLRequest(url);
                        String articleId = maps.get("articleid");
                        String platformCode = maps.get("platformcode");
                        if (!TextUtil.isEmpty(platformCode) && !TextUtil.isEmpty(articleId)) {
                            ArticleDetailActivity.launchSelf(mContext, articleId, platformCode);
                        }
                        return;
                    } else {
                        Intent intent = new Intent(mContext, X5BrowserActivity.class);
                        intent.putExtra("url", bean.getFileUrl());
                        mContext.startActivity(intent);
                    }

                    return;
                }

                ResourcesDetailDefaultActivity.launchActivity(mContext, rb);
            }
        });
    }

    /**
     * Overload picked at compile time for ChatAdapter.ViewHolder callers. Both chat panels are
     * hidden and actionParam.content becomes the system line; a JSONException leaves that line
     * visible with its text unchanged.
     */
    private void onTip(ChatAdapter.ViewHolder viewHolder, Context context, JSONObject object) {
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);

        try {
            JSONObject dataJson = new JSONObject(object.optString("actionParam"));
            viewHolder.systemMessage.setText(dataJson.optString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload chosen for BRVAH holders. The left-side views are hidden here, and the right-side
     * views too when the message is the current user's.
     */
    private void onTip(BaseViewHolder viewHolder, Context context, JSONObject object) {
        if (message.isSelf()) {
            viewHolder.setGone(R.id.rightAvatar, false)
                    .setGone(R.id.rightMessage, false)
                    .setGone(R.id.showLinear, false);
        }
        viewHolder.setGone(R.id.leftAvatar, false)
                .setGone(R.id.sender, false)
                .setGone(R.id.leftMessage, false)
                .setGone(R.id.systemMessage, true);
        try {
            // The text is set after the visibility calls, so a JSON failure still leaves the
            // system line shown with whatever text it already had.
            viewHolder.setText(R.id.systemMessage, (new JSONObject(object.optString("actionParam"))).optString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void save() {
    }

    /**
     * Returns actionParam.groupName only for ORDINARYGROUP messages with data; every other kind,
     * and any parse failure, yields an empty string.
     */
    public String getGroupName() {
        String name = "";
        if (type == Type.ORDINARYGROUP && !EmptyUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                name = new JSONObject(json.optString("actionParam")).optString("groupName");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    /**
     * Maps a file payload to a GuidanceExtraBean and returns null only when content is empty.
     * String fields come through getKeyValue and the size through getFileSize, so missing keys
     * become empty strings and 0; the id is read from the key reSourceId as spelled. The preview
     * URL is fileViewUrl, the file URL is fileViewUrl for links and fileDownUrl otherwise, and the
     * download URL falls back to fileViewUrl: {"fileType":"pdf","fileViewUrl":"v"} gives file URL
     * "" and download URL "v".
     */
    public static GuidanceExtraBean convertToGuidanceExtraBean(String content) {
        GuidanceExtraBean bean = null;
        if (!TextUtils.isEmpty(content)) {
            bean = new GuidanceExtraBean();
            String fileName = getKeyValue(content, "fileName");
            long fileSize = getFileSize(content, "fileSize");
            String fileViewUrl = getKeyValue(content, "fileViewUrl");
            String fileDownUrl = getKeyValue(content, "fileDownUrl");
            String filePreUrl = getKeyValue(content, "filePreUrl");
            String fileType = getKeyValue(content, "fileType");
            String resourceId = getKeyValue(content, "reSourceId");
            String fileFid = getKeyValue(content, "fileFid");

            bean.setResourceId(resourceId);
            bean.setResourceName(fileName);
            bean.setResourceSize(fileSize);
            bean.setFilePreUrl(fileViewUrl);
            if (!"url".equals(fileType)) {
                bean.setFileUrl(fileDownUrl);
            } else {
                bean.setFileUrl(fileViewUrl);
            }
            bean.setDownloadUrl(EmptyUtils.isNotEmpty(fileDownUrl) ? fileDownUrl : fileViewUrl);
            bean.setResourceExt(fileType);
            bean.setFileFid(fileFid);

            Log.d("T9", " fileName = " + fileName + " fileSize = " + fileSize + " fileViewUrl =" + fileViewUrl + " fileDownUrl = " + fileDownUrl + " fileType = " + fileType);
        }

        return bean;
    }

    /**
     * Returns the key's string value, or an empty string when the key is absent or empty. When
     * params is empty or not valid JSON, params itself is returned unchanged, so
     * getKeyValue("abc", "fileType") returns "abc" and getKeyValue(null, k) returns null.
     */
    private static String getKeyValue(String params, String key) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject != null) {
                    String optString = jsonObject.optString(key);
                    if (!TextUtils.isEmpty(optString)) {
                        return optString;
                    } else {
                        return "";
                    }
                }
            } catch (JSONException e) {
                net.cylalix.app.eyu.log.Log.d("消息json异常");
            }
        }

        return params;
    }

    /**
     * optLong returns 0 for a missing key and converts numeric strings, so {"fileSize":"2048"}
     * gives 2048; empty or invalid params also give 0.
     */
    private static long getFileSize(String params, String key) {
        long optLong = 0;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject != null) {
                    optLong = jsonObject.optLong(key);
                }
            } catch (JSONException e) {
                net.cylalix.app.eyu.log.Log.d("消息json异常");
            }
        }

        return optLong;
    }

    /**
     * Exact, case-sensitive comparison against ten lower-case extensions, so "MP4" does not count
     * as video; extName must be non-null because equals is called on it.
     */
    private boolean isVideo(String extName) {
        return extName.equals("mp4") || extName.equals("avi") || extName.equals("rmvb") || extName.equals("rm") || extName.equals("asf") || extName.equals("mpg") || extName.equals("mpeg") || extName.equals("wmv") || extName.equals("mkv") || extName.equals("vob");
    }

    /**
     * Builds the one-line text for lists and for group and push system rows. A recall summary from
     * getRevokeSummary wins, and empty data yields an empty string. Otherwise the text depends on
     * type, inside a catch-all, so a failed parse or missing field returns whatever str held at
     * that point, usually empty. Kinds with no case, such as TYPING, PAUSE, SETTIME or the work
     * notices, also return the empty string.
     */
    @Override
    public String getSummary() {
        JyUser jyUser = EyuApplication.I.getJyUser();
        String str = getRevokeSummary();
        if (str != null) {
            return str;
        } else if (EmptyUtils.isEmpty(this.data)) {
            return "";
        }
        str = "";
        try {
            switch (type) {
                case GROUP_NOTIFY:
                    String sender = message.getSender();
                    String name = "";
                    // A sender counts as the current user when it equals the login platform code
                    // followed by the person id; other senders are looked up by the text after the
                    // first six characters, and a null lookup leaves the name empty, giving just
                    // 修改了群公告.
                    if (sender.equals(jyUser.getLoginPlatformCode() + jyUser.getPersonid())) {
                        name = "您";
                    } else {
                        JyUser u = ChatUtils.getUserById(message.getSender().substring(6));
                        if (u != null) {
                            name = u.getName();
                        }
                    }
                    str = name + "修改了群公告";
                    break;
                case RESOURCE:
                    str = "[资源]";
                    break;
                case ARTICLE:
                    str = "[文章]";
                    break;
                case FORWARD:
                    str = "[转发]";
                    break;
                case TIP:
                    str = "[提醒]";
                    break;
                // Only sub-type 1 produces text, and parse assigns CREATE only for that sub-type.
                // For another sender, the rest of the sender id and its first six characters are
                // passed to getJyUserInfoOnCurrentThread. The name is read from the builder as
                // soon as the call returns, so it appears only if the callback has run by then.
                // The local type shadows the field inside these braces.
                case CREATE: {
                    JSONObject object = new JSONObject(new JSONObject(data).optString("actionParam"));
                    int type = object.optInt("type");
                    if (type == 1) {
                        String who = "";
                        if ((jyUser.getLoginPlatformCode() + jyUser.getPersonid()).equals(message.getSender())) {
                            who = "您";
                        } else {
                            final StringBuilder nameBuilder = new StringBuilder();
                            ChatUtils.getInstance().getJyUserInfoOnCurrentThread(message.getSender().substring(6),
                                    message.getSender().substring(0, 6), new ChatUtils.CallBack<JyUser>() {
                                        @Override
                                        public void doNext(JyUser jyUser) {
                                            if (jyUser != null) {
                                                nameBuilder.append(jyUser.getName());
                                            }
                                        }
                                    });
                            who = nameBuilder.toString();
                        }
                        str = who + "发起了新讨论";
                    }
                    break;
                }
                // Sub-type 1 lists added members. The sender is skipped, at most 12 others are
                // named (您 for the current user), and the trailing 、 is removed. When the array
                // has more than 12 entries, 等N人 is added with N the full array length, sender
                // included: 14 entries with the sender among them name 12 people and append 等14人.
                // who and the list then fill summary_group_mem_add.
                case ORDINARYGROUP:
                    JSONObject dataJS = new JSONObject(new JSONObject(data).optString("actionParam"));
                    int opType = dataJS.optInt("type");
                    String who = "";
                    if (opType == 1) {
                        if (message.isSelf()) {
                            who = "您";
                        } else {
                            JyUser u = ChatUtils.getUserById(message.getSender().substring(6));
                            if (u != null) {
                                who = u.getName();
                            }
                        }

                        JSONArray array = dataJS.optJSONArray("members");
                        StringBuffer buffer = new StringBuffer();
                        int index = 0;
                        JyUser mJyUser = EyuApplication.I.getJyUser();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject member = array.getJSONObject(i);
                            if (!message.getSender().equals(member.optString("identify"))) {
                                if (++index <= 12) {
                                    if ((mJyUser.getLoginPlatformCode() + mJyUser.getPersonid()).equals(member.optString("identify"))) {
                                        buffer.append("您、");
                                    } else {
                                        buffer.append(member.optString("personName")).append("、");
                                    }
                                }
                            }
                        }
                        if (buffer.length() > 0) {
                            buffer.deleteCharAt(buffer.length() - 1);
                        }
                        if (array.length() > 12) {
                            buffer.append("等" + array.length() + "人");
                        }
                        str = String.format(EyuApplication.I.getString(R.string.summary_group_mem_add), who, buffer);
                        break;
                    }
                    // Sub-type 2 is a QR-code join; personId is compared with the full IM login
                    // user here, whereas sub-type 3 compares it with the bare person id of the
                    // current user.
                    if (opType == 2) {
                        String personId = dataJS.optString("personId");
                        if (TIMManager.getInstance().getLoginUser().equals(personId)) {
                            who = "您";
                        } else {
                            who = dataJS.optString("name");
                        }
                        str = who + "通过扫描二维码加入了群聊";
                        break;
                    }
                    // Sub-type 3 toggles scan-to-join: who is 您 for the current person and 群主
                    // otherwise, and on_off picks 开启 or 关闭.
                    if (opType == 3) {
                        String personId = dataJS.optString("personId");
                        if (EyuApplication.I.getJyUser().getPersonid().equals(personId)) {
                            who = "您";
                        } else {
                            who = "群主";
                        }
                        boolean onoff = dataJS.optBoolean("on_off");
                        str = who + "已" + (onoff ? "开启" : "关闭") + "扫码入群功能";
                    }
                    break;
                // Sub-type 1 is a recall: the recaller is 您 when personId matches the login user
                // minus its first six characters, else the quoted UserName. Otherwise a non-empty
                // Title is the summary, and failing that the first Files entry decides by its
                // lower-cased ext suffix: jpg or png give [图片], mp4 gives [视频], mp3 gives [语音],
                // and anything else gives [文件]. An absent or empty Files array ends in the
                // catch-all with an empty summary.
                case DISCUSS_MAIN:
                    JSONObject mainJSON = new JSONObject(new JSONObject(data).optString("actionParam"));
                    int t = mainJSON.optInt("type");
                    String n = mainJSON.optString("UserName");
                    if (t == 1) {
                        String personId = mainJSON.optString("personId");
                        if (!TextUtils.isEmpty(personId) && personId.equals(TIMManager.getInstance().getLoginUser().substring(6))) {
                            str = "您撤回了一条消息";
                        } else {
                            str = "\"" + n + "\"撤回了一条消息";
                        }
                        break;
                    }

                    String content = mainJSON.optString("Title");
                    if (!EmptyUtils.isEmpty(content)) {
                        str = content;
                        break;
                    }

                    JSONArray array = mainJSON.optJSONArray("Files");
                    JSONObject fileObj = array.getJSONObject(0);
                    String ext = ("" + fileObj.optString("ext")).toLowerCase();
                    if (ext.endsWith("jpg") || ext.endsWith("png")) {
                        str = "[图片]";
                    } else if (ext.endsWith("mp4")) {
                        str = "[视频]";
                    } else if (ext.endsWith("mp3")) {
                        str = "[语音]";
                    } else {
                        str = "[文件]";
                    }
                    break;
                // Recommendations and quotes summarise with a single actionParam field, title and
                // text respectively; a missing field gives an empty string through optString.
                case RECOMMEND:
                    JSONObject recommendJS = new JSONObject(new JSONObject(data).optString("actionParam"));
                    str = recommendJS.optString("title");
                    break;
                case QUOTE:
                    JSONObject quoteJS = new JSONObject(new JSONObject(data).optString("actionParam"));
                    str = quoteJS.optString("text");
                    break;
                // Here actionParam is JSON array text rather than an object; the first record's
                // desc is the summary, and an empty array gives [聊天记录].
                case MESSAGE_FORWARD:
                    JSONArray jsonArray = new JSONArray(new JSONObject(data).optString("actionParam"));
                    if (jsonArray.length() > 0) {
                        str = jsonArray.getJSONObject(0).optString("desc");
                    } else {
                        str = "[聊天记录]";
                    }

                    break;
                // Sub-types 1 to 3 are switches whose data.status picks the off (0) or on (1)
                // text, and any other status leaves the summary empty. Sub-types 4 and 5 need no
                // fields. Sub-types 6 to 9 prepend name, with 6 and 9 sharing the mute text and 7
                // and 8 the unmute text. Sub-type 10 lists joined members, and any other sub-type
                // gets the upgrade text. The local type shadows the field within these braces.
                case COMMONTIP: {
                    JSONObject commonTipObj = new JSONObject(new JSONObject(data).optString("actionParam"));
                    int type = commonTipObj.optInt("type");
                    if (1 == type) {  //仅群主可管理
                        int status = commonTipObj.getJSONObject("data").optInt("status");
                        if (status == 0) {
                            str = "群主已关闭“仅群主可管理”功能";
                        } else if (status == 1) {
                            str = "群主已开启“仅群主可管理”功能，仅群主可以修改群名称、编辑群公告";
                        }
                    } else if (2 == type) { //邀请好友加群时需要群主审核通过才可加入
                        int status = commonTipObj.getJSONObject("data").optInt("status");
                        if (status == 0) {
                            str = "群主已关闭“群聊邀请确认”功能";
                        } else if (status == 1) {
                            str = "群主已启用“群聊邀请确认”，群成员需群主确认才能邀请联系人进群";
                        }
                    } else if (3 == type) {//仅群主可@所有人
                        int status = commonTipObj.getJSONObject("data").optInt("status");
                        if (status == 0) {
                            str = "群主已关闭“仅群主可@所有人”功能";
                        } else if (status == 1) {
                            str = "群主开启“仅群主可@所有人”功能，群成员不能@所有人";
                        }
                    } else if (4 == type) {//全员禁言
                        str = "群主已开启“全员禁言”";
                    } else if (5 == type) {//取消全员禁言
                        str = "群主已关闭“全员禁言”";
                    } else if (6 == type) {//禁言
                        str = commonTipObj.optString("name") + "已被管理员禁言";
                    } else if (7 == type) {//解除禁言
                        str = commonTipObj.optString("name") + "已被管理员解除禁言";
                    } else if (8 == type) {//解除禁言
                        str = commonTipObj.optString("name") + "已被管理员解除禁言";
                    } else if (9 == type) {//禁言
                        str = commonTipObj.optString("name") + "已被管理员禁言";
                    } else if (10 == type) {//加群成功提示
                        String who1 = "";
                        if (message.isSelf()) {
                            who1 = "您";
                        } else {
                            who1 = commonTipObj.optString("operatorName");
                        }
                        JSONArray array1 = commonTipObj.optJSONArray("members");
                        StringBuffer buffer = new StringBuffer();
                        JyUser mJyUser = EyuApplication.I.getJyUser();
                        for (int i = 0; i < array1.length(); i++) {
                            JSONObject member = array1.getJSONObject(i);
                            if ((mJyUser.getLoginPlatformCode() + mJyUser.getPersonid()).equals(member.optString("identify"))) {
                                buffer.append("您、");
                            } else {
                                buffer.append(member.optString("personName")).append("、");
                            }
                        }
                        if (buffer.length() > 0) {
                            buffer.deleteCharAt(buffer.length() - 1);
                        }
                        int count = commonTipObj.optInt("count", -1);
                        if (count != -1) {
                            buffer.append("等" + count + "人");
                        }
                        str = String.format(EyuApplication.I.getString(R.string.summary_group_mem_add), who1, buffer);
                    } else {
                        str = "当前版本不支持该消息类型，请升级后查看";
                    }

                    break;
                }
                // Same wording as the fallback bubble in showMessage, so list rows and chat rows
                // agree for kinds this version cannot read.
                case UNDEFINED:
                    str = "当前版本不支持该消息类型，请升级后查看";
                    break;
            }
        } catch (Exception e) {
        }
        return str;
    }
}
