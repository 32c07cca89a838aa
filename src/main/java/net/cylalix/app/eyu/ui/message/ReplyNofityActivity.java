/*
 * Runs a customer-service chat screen for one appId, or for the general chat when appId is empty.
 * The screen keeps the `messages` list shown by `ReplyAdapter` in step with greenDAO
 * `CustomServerBean` records and with server calls made through `CustomServerBean` helpers.
 * `load()` reads the stored records for the appId, and on the first load it also adds an
 * auto-reply tip. Text, images, feedback and knowledge clicks each take one of two paths chosen by
 * `chatModel`. With "AUTO" the message is added locally and sent to the knowledge service; any
 * other value sends a leave message and then posts it or uploads it. EventBus events trigger
 * reloads or mode switches, and `finish()` clears the unread counter and marks stored records
 * read.
 */
package net.cylalix.app.eyu.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.tencent.imsdk.TIMMessage;

import edu.whty.net.article.event.ImageSelectedEvent;
import edu.whty.net.article.models.ImageItem;
import edu.whty.net.article.models.ImageListContent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.CustomServerBeanDao;
import net.cylalix.app.eyu.recast.db.greendao.DaoSession;
import net.cylalix.app.eyu.recast.db.greendao.NewMessageListBeanDao;
import net.cylalix.app.eyu.recast.flowable.FlowableCreator;
import net.cylalix.app.eyu.tim.common.Constant;
import net.cylalix.app.eyu.tim.common.EventMsg;
import net.cylalix.app.eyu.tim.presentation.viewfeatures.ChatNewView;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;
import net.cylalix.app.eyu.tim.timApp.model.CustomServerBean;
import net.cylalix.app.eyu.tim.timApp.model.NewMessageListBean;
import net.cylalix.app.eyu.tim.timApp.ui.view.WaterMarkBg;
import net.cylalix.app.eyu.tim.uiLibrary.ChatNewInput;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.UseCameraActivity;
import net.cylalix.app.eyu.ui.article.ImagesSelectorActivity;
import net.cylalix.app.eyu.ui.message.adapter.ReplyAdapter;
import net.cylalix.app.eyu.utils.DensityUtil;
import net.cylalix.app.eyu.utils.UmengEvent;
import net.cylalix.app.eyu.utils.lib_mgson.MGson;
import net.cylalix.app.eyu.widget.TitleActionBar;
import net.cylalix.edu.common.util.EmptyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements `ChatNewView` so the input panel can call back for text, gallery and camera sends,
 * and the adapter's listener so list rows can ask for feedback, knowledge detail, rating, mode
 * switches and scrolling.
 */
public class ReplyNofityActivity extends BaseActivity implements ChatNewView, ReplyAdapter.RequestFeedBackListener {

    //设置text为转智能助手时
    public static final String TURN_TO_AUTO = "转智能助手";
    //设置text为转人工时
    public static final String TURN_TO_MANUAL = "转人工";
    /**
     * Put into the picker intent as "come_from" and checked in the `ImageSelectedEvent` handler,
     * so selections made for other screens are ignored here.
     */
    public static final String COME_FROM = ReplyNofityActivity.class.getName();
    /**
     * Type value written on the inserted tip record; `load()` also queries stored records by this
     * type.
     */
    public static final int AUTO_REPLY = 999 ;//自动回复的提示语

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.title_bar)
    TitleActionBar titleBar;
    @BindView(R.id.replay_root)
    LinearLayout replayRoot;
    @BindView(R.id.input_panel)
    ChatNewInput inputPanel;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    String title;//标题
    String appId;
    /**
     * Backing list shared with `replyAdapter`. Each change here is followed by
     * `notifyDataSetChanged`, and `load()` replaces its whole contents.
     */
    private List<CustomServerBean> messages = new ArrayList<>();
    private ReplyAdapter replyAdapter;
    CustomServerBeanDao serverBeanDao;
    NewMessageListBeanDao messageListBeanDao;
    /**
     * Only the exact value "AUTO" selects the knowledge path. Empty, "MANUAL" or any other value
     * takes the leave-message path. It is set by `getChatModel`, by `showAutoTip` and by
     * `changeModel`.
     */
    String chatModel = "";
    /**
     * Makes `showAutoTip` act once per instance even though `load()` calls it after every reload;
     * `onNewIntent` does not reset it.
     */
    boolean firstLoad = true;
    private JyUser mJyUser;
    /**
     * Built on the first `initUI` call and reused when `initUI` runs again from `onNewIntent`.
     */
    WaterMarkBg waterMarkBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `title` and `appId` come from the extras that `launchSelf` writes; the rest of the
        // screen branches on whether each is empty.
        title = getIntent().getStringExtra("title");
        appId = getIntent().getStringExtra("appId");
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in `onDestroy`, so both `@Subscribe` methods receive
        // events for the activity's whole lifetime.
        EventBus.getDefault().register(this);
        setContentView(R.layout.reply_nofity_view);
        ButterKnife.bind(this);

        // `mJyUser` must not be null: `initUI` and every send path dereference it.
        mJyUser = EyuApplication.I.getJyUser();

        initDao();
        initUI();
    }

    private void initUI() {
        if (waterMarkBg == null) {
            ArrayList<String> strings = new ArrayList<>();
            // Takes the last four characters of the mobile number, or the whole number when it is
            // shorter. For example "12345678" gives "5678" and the label "<name> 5678", while an
            // empty number leaves the name alone.
            String num = EmptyUtils.isEmpty(mJyUser.getMobnum()) ? "" : mJyUser.getMobnum().length() >= 4 ? mJyUser.getMobnum().substring(mJyUser.getMobnum().length() - 4) : mJyUser.getMobnum();
            strings.add(mJyUser.getName() + (EmptyUtils.isEmpty(num) ? "" : " " + num));
            waterMarkBg = new WaterMarkBg(this, strings, -25, 13);
        }
        replayRoot.setBackgroundDrawable(waterMarkBg);
        titleBar.setSubTitleVisible(View.GONE);
        // Without a title the screen shows the default customer-service heading.
        titleBar.setTitle(EmptyUtils.isEmpty(title) ? "客服" : title);
        titleBar.setRightBtnImageResource(R.drawable.chat_person_icon);
        titleBar.onBackBtnClick(view -> {
            finish();
        });
        titleBar.onRight1BtnClick(view -> CustomServerInfoActivity.launchSelf(this));
        // The info button is visible only for the general chat (empty appId). Otherwise it is
        // `INVISIBLE`, so it still takes layout space.
        titleBar.setRightBtnVisible(EmptyUtils.isEmpty(appId) ? View.VISIBLE : View.INVISIBLE);
        // The adapter's flag is true exactly when no title was passed in.
        replyAdapter = new ReplyAdapter(this, messages, EmptyUtils.isEmpty(title));
        replyAdapter.setListener(this);
        // Retry callback from a row. Text (`msgType` 0) is resent with its old id so `changeUI`
        // and the stored record match. For images (`msgType` 2), content that is already an
        // http(s) URL goes straight to upload-then-send. A local path is resent only if the file
        // still exists; otherwise nothing happens.
        replyAdapter.setCallBack(messageInfo -> {
            if (messageInfo.getMsgType() == 0) {
                feedBackTxt(messageInfo.getContent(), messageInfo.getId());
            } else if (messageInfo.getMsgType() == 2) {
                String content = messageInfo.getContent();
                if (!EmptyUtils.isEmpty(content)) {
                    if (content.startsWith("http://") || content.startsWith("https://")) {
                        CustomServerBean.uploadFile(messageInfo, message -> {
                            // A message in state 2 after upload is shown as returned; any other
                            // state is followed by `sendMsg`, whose result then replaces the row.
                            if (message.getState() == 2) {
                                changeUI(message);
                            } else {
                                CustomServerBean.sendMsg(message, message1 -> {
                                    changeUI(message1);
                                });
                            }
                        });
                    } else {
                        File file = new File(content);
                        if (file.exists()) {
                            feedBackImg(content, messageInfo.getId());
                        }
                    }
                }
            }
        });
        listview.setAdapter(replyAdapter);
        // Touching the list or the root collapses the input panel.
        listview.setOnTouchListener(onTouchListener);
        replayRoot.setOnTouchListener(onTouchListener);

        inputPanel.setChatView(this);
        inputPanel.bindContentView(frameLayout);
        // Puts the input panel into its customer-service layout after it is bound to the chat view
        // and content frame.
        inputPanel.customServerModel();

        // Until this callback sets `chatModel` it stays "", so a send made before then takes the
        // leave-message path.
        CustomServerBean.getChatModel(appId, str -> chatModel = str);
        // Runs `load()` before the leave-message list request below; the tip logic starts from
        // `load()`'s result.
        load();
        //获取留言列表
        CustomServerBean.getLeaveMsgList(appId);
    }

    private void showAutoTip() {
        //首次进入时插入提示语并写入数据库
        if(firstLoad){
            firstLoad = false;
            CustomServerBean.getAutoReplyAndModel(this, appId, list -> {
                try {
                    // The list carries the mode at index 0 and the reply text at index 1. Any
                    // exception, such as one from a one-element list, is caught and printed, and
                    // no tip is added.
                    if (EmptyUtils.isNotEmpty(list)) {
                        chatModel = list.get(0);
                        CustomServerBean autoMsg = new CustomServerBean();
                        autoMsg.setFromId("888888");
                        autoMsg.setFromName("客服");
                        autoMsg.setToId(mJyUser.getPersonid());
                        autoMsg.setType(AUTO_REPLY);
                        if(!EmptyUtils.isEmpty(appId)){
                            autoMsg.setAppId(appId);
                        }
                        autoMsg.setMsgType(892);
                        autoMsg.setFromOrTo(Constant.MsgWay.RECEIVE);
                        JSONObject dataJS = new JSONObject();
                        dataJS.put("model", chatModel);
                        dataJS.put("reply", list.get(1));
                        // The tip string is filled with "智能助手" when the mode is "AUTO" and with
                        // "人工客服" for any other mode.
                        dataJS.put("tip", EyuApplication.I.getString(R.string.custom_server_tip, "AUTO".equals(chatModel) ? "智能助手" : "人工客服"));
                        autoMsg.setContent(dataJS.toString());
                        autoMsg.setModel(chatModel);
                        autoMsg.setState(1);
                        autoMsg.setCreateTime(System.currentTimeMillis());
                        // A fresh random id means `insertOrReplace` stores a new tip record on
                        // each first load instead of overwriting an earlier one.
                        autoMsg.setId(UUID.randomUUID().toString());
                        // Stored with this appId, or with no appId for the general chat, so later
                        // `load()` queries return the tip together with the history.
                        DbManager.getDaoSession(EyuApplication.I).getCustomServerBeanDao().insertOrReplace(autoMsg);
                        // When history is already shown the tip is appended after a one-second
                        // delay; with an empty list it is appended at once.
                        if(EmptyUtils.isNotEmpty(messages)){
                            //有消息
                            new Handler().postDelayed(() -> {
                                messages.add(autoMsg);
                                replyAdapter.notifyDataSetChanged();
                            }, 1000);
                        } else {
                            messages.add(autoMsg);
                            replyAdapter.notifyDataSetChanged();
                        }
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            });
        }
    }

    //键盘收起
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Sets the mode on every touch event (down, move and up alike). Returning false leaves
            // the event to the view, so scrolling and row clicks still work.
            inputPanel.setInputMode(ChatNewInput.InputMode.NONE);
            return false;
        }
    };

    public static void launchSelf(Context context) {
        // Opens the general chat by passing empty strings for both appId and title.
        launchSelf(context, "", "");
    }

    public static void launchSelf(Context context, String appId, String title) {
        Intent intent = new Intent(context, ReplyNofityActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Must run before `load()` and `lastMsg()`, which query through both DAOs.
     */
    private void initDao() {
        DaoSession daoSession = DbManager.getDaoSession(this);
        serverBeanDao = daoSession.getCustomServerBeanDao();
        messageListBeanDao = daoSession.getNewMessageListBeanDao();
    }

    private void load() {
        // The queries run in `work()` and the list is updated in `onResult`.
        FlowableCreator.create(this, new FlowableCreator.OnWork<Map<String, Object>>() {

            @Override
            public Map<String, Object> work() {
                Map<String, Object> map = new HashMap<>();
                // Selects records whose appId matches, or whose appId column is null for the
                // general chat. It excludes the per-appId unread-counter record, whose id is the
                // fixed prefix plus appId and which `lastMsg` updates. Results are ordered by
                // ascending create time.
                List<CustomServerBean> list = serverBeanDao.queryBuilder().where(EmptyUtils.isEmpty(appId) ?
                        (CustomServerBeanDao.Properties.AppId.isNull()) : (CustomServerBeanDao.Properties.AppId.eq(appId)),
                        (CustomServerBeanDao.Properties.Id.notEq("unread_f80eb8c97a685559a337cca9a1fb0b29" + (EmptyUtils.isEmpty(appId) ? "" : appId)))).orderAsc(CustomServerBeanDao.Properties.CreateTime).list();
                //查询自动回复消息
                List<CustomServerBean> autos = serverBeanDao.queryBuilder().where(EmptyUtils.isEmpty(appId) ?
                        (CustomServerBeanDao.Properties.AppId.isNull()) : (CustomServerBeanDao.Properties.AppId.eq(appId)), (CustomServerBeanDao.Properties.Type.eq(AUTO_REPLY))).list();
                map.put("data", list);
                // The ids of the `AUTO_REPLY` records are put under "ids" only when at least one
                // such record exists.
                if(EmptyUtils.isNotEmpty(autos)){
                    List<String> ids = new ArrayList<>();
                    for(CustomServerBean automsg : autos){
                        ids.add(automsg.getId());
                    }
                    map.put("ids", ids);
                }
                return map;
            }

            @Override
            public void onResult(Map<String, Object> result) {
                // Clearing first makes a reload replace the list rather than append to it.
                messages.clear();
                if(EmptyUtils.isNotEmpty(result)){
                    messages.addAll((List<CustomServerBean>) result.get("data"));
                    replyAdapter.notifyDataSetChanged();
                }
                // Called after every reload, but only the first call per instance does anything,
                // because of `firstLoad`.
                showAutoTip();
            }
        });
    }

    /********************************************************* 业务处理 **************************************************************************/

    private void feedBackTxt(String txt, String fromMsgId) {
        // Compared after trimming. An exact switch command goes to `sendChangeModelMsg` and is not
        // sent as a normal message.
        if (TURN_TO_AUTO.equals(txt.trim()) || TURN_TO_MANUAL.equals(txt.trim())) {
            sendChangeModelMsg(txt);
        } else {
            CustomServerBean message = new CustomServerBean();
            message.setFromId(mJyUser.getPersonid());
            message.setFromName(mJyUser.getName());
            message.setToId("888888");
            message.setType(22);
            if (!EmptyUtils.isEmpty(appId)) message.setAppId(appId);
            message.setMsgType(0);
            message.setFromOrTo(Constant.MsgWay.SEND);
            message.setContent(txt);
            message.setState(0);
            message.setCreateTime(System.currentTimeMillis());
            // A non-empty `fromMsgId` marks a resend. The old id is kept so the existing row and
            // stored record are the ones updated.
            if(EmptyUtils.isEmpty(fromMsgId)){
                message.setId(UUID.randomUUID().toString());
            } else {
                //重发
                message.setId(fromMsgId);
            }
            if ("AUTO".equals(chatModel)) {
                //重发时不重复添加
                if(EmptyUtils.isEmpty(fromMsgId)){
                    messages.add(message);
                }
                replyAdapter.notifyDataSetChanged();
                CustomServerBean.searchKnowledgeInfo(message, bean -> {
                    if (!isFinishing() && !EmptyUtils.isEmpty(bean)) {
                        CustomServerBean send = bean.get("send");
                        // Searches from the end and matches by identity, so a row is replaced only
                        // when the callback returns the same object instance that was added.
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            CustomServerBean message1 = messages.get(i);
                            if (send == message1) {
                                messages.set(i, send);
                                replyAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        // One second later the whole list is rebuilt from the database through
                        // `load()`.
                        new Handler().postDelayed(() -> {
                            ReplyNofityActivity.this.load();
                        }, 1000);
                    }
                });
            } else {
                // On the leave path the row is added only after `sendLeaveMsg` answers, and only
                // for new sends; a resent row is updated later by `changeUI` in `doNextOp`.
                CustomServerBean.sendLeaveMsg(message, msgInfo -> {
                    if (!isFinishing()) {
                        if(EmptyUtils.isEmpty(fromMsgId)){
                            messages.add(msgInfo);
                            replyAdapter.notifyDataSetChanged();
                        }
                        doNextOp(msgInfo);
                    }
                });
            }
        }
    }

    /**
     * Text (`msgType` 0) goes straight to `sendMsg`. Any other type is uploaded first; a result in
     * state 2 is shown as returned, and any other state is then sent.
     */
    private void doNextOp(CustomServerBean messageInfo) {
        if (messageInfo.getMsgType() == 0) {
            CustomServerBean.sendMsg(messageInfo, message1 -> {
                changeUI(message1);
            });
        } else {
            CustomServerBean.uploadFile(messageInfo, message -> {
                if (message.getState() == 2) {
                    changeUI(message);
                } else {
                    CustomServerBean.sendMsg(message, message1 -> {
                        changeUI(message1);
                    });
                }
            });
        }
    }

    /**
     * Finds the first row with the same id, scanning from the start. With no match the list is
     * unchanged but the adapter is still notified. The incoming message's id must not be null.
     */
    private void changeUI(CustomServerBean messageInfo) {
        int index = -1;
        for (int i = 0; i < messages.size(); i++) {
            CustomServerBean old = messages.get(i);
            if (messageInfo.getId().equals(old.getId())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            messages.set(index, messageInfo);
        }
        replyAdapter.notifyDataSetChanged();
    }

    //发送或重发图片
    private void feedBackImg(String filePath, String fromMsgId) {
        CustomServerBean message = new CustomServerBean();
        if(EmptyUtils.isEmpty(fromMsgId)){
            message.setId(UUID.randomUUID().toString());
        }else{
            message.setId(fromMsgId);
        }
        message.setToId("888888");
        message.setType(22);
        message.setMsgType(2);
        message.setFromId(mJyUser.getPersonid());
        message.setFromName(mJyUser.getName());
        if (!EmptyUtils.isEmpty(appId)) message.setAppId(appId);
        message.setContent(filePath);
        message.setFromOrTo(Constant.MsgWay.SEND);
        message.setState(0);
        message.setCreateTime(System.currentTimeMillis());
        if ("AUTO".equals(chatModel)) {
            // Width and height are fitted to a box of 180 dp converted to pixels; they are set
            // only on the AUTO path.
            int[] wh = CustomServerBean.getImageWidthOrHeightFromFile(DensityUtil.dp2px(EyuApplication.I, 180), message.getContent());
            message.setWidth(wh[0]);
            message.setHeight(wh[1]);
            //重发时不重复添加
            if(EmptyUtils.isEmpty(fromMsgId)){
                messages.add(message);
            }
            replyAdapter.notifyDataSetChanged();
            CustomServerBean.searchKnowledgeInfo(message, bean -> {
                if (!isFinishing() && !EmptyUtils.isEmpty(bean)) {
                    CustomServerBean m2 = bean.get("send");
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        CustomServerBean messageInfo = messages.get(i);
                        // Unlike the text path, this one matches by id, so a returned copy still
                        // replaces the row.
                        if (m2.getId().equals(messageInfo.getId())) {
                            messages.set(i, m2);
                            replyAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    new Handler().postDelayed(() -> {
                        ReplyNofityActivity.this.load();
                    }, 1000);
                }
            });
        } else {
            CustomServerBean.sendLeaveMsg(message, msgInfo -> {
                if (!isFinishing()) {
                    if(EmptyUtils.isEmpty(fromMsgId)){
                        messages.add(msgInfo);
                        replyAdapter.notifyDataSetChanged();
                    }
                    doNextOp(msgInfo);
                }
            });
        }
    }

    //点击图标,打开相册
    private void startImagePick() {
        // Started with `startActivity`, so the chosen images arrive through `ImageSelectedEvent`
        // rather than `onActivityResult`.
        Intent i = new Intent(this, ImagesSelectorActivity.class);
        i.putExtra("come_from", COME_FROM);
        startActivity(i);
        UmengEvent.addDiscussEvent(getActivity(), "action_discuss_picture");
    }

    private static final int PICK_FROM_CAMERA = 201;
    private static final int PICK_FROM_FILE = 202;

    private void startActionCamera() {
        Intent intent = new Intent(this, UseCameraActivity.class);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_FROM_FILE) {
                // Paths are compressed and sent in order. The first empty path shows a toast and
                // returns, so for ["a.jpg", "", "b.jpg"] only a.jpg is sent.
                String[] all_path = data.getStringArrayExtra("all_path");
                for (String one_path : all_path) {
                    if (TextUtils.isEmpty(one_path)) {
                        Toast.makeText(this, "图片失效，请重新选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    doSendImage(one_path);
                }
            } else if (requestCode == PICK_FROM_CAMERA) {
                // A camera result carries a single path, which goes through the same compression
                // and send.
                String imgPath = data.getStringExtra("image_path");
                doSendImage(imgPath);
            }
        }
    }

    //选择图片后执行的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageSelectedEvent event) {
        if (!EmptyUtils.isEmpty(event)) {
            // `SELECTED_IMAGES` is a shared static list. It is read only for this screen's tag and
            // cleared afterwards so the next pick starts empty; empty paths are skipped without a
            // toast.
            if (COME_FROM.equals(event.comeFrom)) {
                for (int i = 0; i < ImageListContent.SELECTED_IMAGES.size(); i++) {
                    ImageItem item = ImageListContent.SELECTED_IMAGES.get(i);
                    String one_path = item.path;
                    if (!EmptyUtils.isEmpty(one_path)) {
                        doSendImage(one_path);
                    }
                }
                ImageListContent.SELECTED_IMAGES.clear();
            }
        }
    }

    private void doSendImage(String one_path) {
        // Each image gets its own Luban job. `ignoreBy(300)` leaves files under 300 KB
        // uncompressed. The filter returns false for an empty path or a name ending in ".gif" in
        // any case, so those are not compressed, and true for everything else.
        Luban.with(EyuApplication.I).load(new File(one_path)).ignoreBy(300).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif") ? false : true;
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Only a file that exists is sent; on a compression error nothing is sent and a
                // toast is shown.
                if (file != null && file.exists()) {
                    feedBackImg(file.getAbsolutePath(), "");
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ReplyNofityActivity.this, "图片失效，请重新选择", Toast.LENGTH_SHORT).show();
            }
        }).launch();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        // "custom_server_change" and "feed_back_success" both reload from the database. For the
        // mode change, `&&` binds tighter than `||`: it applies when the value is null and appId
        // is empty, or when the value's string equals appId.
        if (msg != null) {
            switch(msg.msg){
                case "custom_server_change":
                case "feed_back_success":
                    load();
                    break;
                case "custom_server_model_change":
                    //同appId下切换模式
                    if (msg.value == null && EmptyUtils.isEmpty(appId) || msg.value != null && appId.equals(msg.value.toString())) {
                        // The mode is always switched to "AUTO" here, whatever else the event
                        // carries.
                        changeModel("AUTO");
                    }
                    break;
            }
        }
    }


    @Override
    public void finish() {
        //收起软键盘
        KeyboardUtils.hideSoftInput(inputPanel);
        // `lastMsg` starts before `super.finish()`, while `appId` and the DAOs are still set; its
        // database work finishes asynchronously.
        lastMsg();
        super.finish();
    }

    private void lastMsg() {
        FlowableCreator.create(new FlowableCreator.OnWork<Boolean>() {
            @Override
            public Boolean work() {
                //清除未读数
                CustomServerBean bean = serverBeanDao.queryBuilder().where(CustomServerBeanDao.Properties.Id.eq("unread_f80eb8c97a685559a337cca9a1fb0b29" + (EmptyUtils.isEmpty(appId) ? "" : appId))).unique();
                if (bean != null) {
                    bean.setCount(0L);
                    serverBeanDao.insertOrReplace(bean);
                }
                //标记消息为已读
                List<CustomServerBean> messageInfos = serverBeanDao.queryBuilder().where(CustomServerBeanDao.Properties.IsRead.eq(false), EmptyUtils.isEmpty(appId) ?
                        (CustomServerBeanDao.Properties.AppId.isNull()) : (CustomServerBeanDao.Properties.AppId.eq(appId))).list();
                // Every unread record for this appId is marked read. Type 130 records also have
                // their data JSON parsed into a `NewMessageListBean`, which is marked read in its
                // own table with the callback ignored. All records are then saved in one
                // transaction.
                if (!EmptyUtils.isEmpty(messageInfos)) {
                    for (CustomServerBean messageInfo : messageInfos) {
                        messageInfo.setIsRead(true);
                        if(messageInfo.getType() == 130){
                            NewMessageListBean listBean = MGson.newGson().fromJson(messageInfo.getData(), NewMessageListBean.class);
                            NewMessageListBean.setMessageRead(listBean, messageListBeanDao, aBoolean -> { });
                        }
                    }
                    serverBeanDao.insertOrReplaceInTx(messageInfos);
                }
                return true;
            }

            @Override
            public void onResult(Boolean aBoolean) {
                if (aBoolean) {
                    // Posting "custom_server_change" makes any registered subscriber reload, this
                    // screen's `onEventMainThread` included while it is still registered.
                    EventBus.getDefault().post(new EventMsg(null, "custom_server_change"));
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent and clears the list, then `initUI` rebuilds the adapter and
        // listeners and reloads. `firstLoad` stays false, so no second tip is added.
        setIntent(intent);
        messages.clear();
        initUI();
    }

    /**
     * The `ChatNewView` display callbacks are left empty; this screen renders from its own
     * `messages` list.
     */
    @Override
    public void showMessage(ChatMessage message) {

    }

    @Override
    public void showMessage(List<ChatMessage> messages, boolean refresh) {

    }

    @Override
    public void showNoReadMessage(List<ChatMessage> messages) {

    }

    @Override
    public void showRevokeMessage(ChatMessage message) {

    }

    @Override
    public void onSendMessageSuccess(ChatMessage message) {

    }

    @Override
    public void onSendMessageFail(int code, String desc, ChatMessage message) {

    }

    @Override
    public void sendImage() {
        // The gallery button opens the image picker.
        startImagePick();
    }

    @Override
    public void sendPhoto() {
        // The camera button starts `UseCameraActivity` for a result.
        startActionCamera();
    }

    @Override
    public void sendVoice() {

    }

    @Override
    public void sendVideo() {

    }

    @Override
    public void sendFile() {

    }

    @Override
    public void sending() {

    }

    @Override
    public void sendText() {
        // The input is cleared before sending. The text is trimmed, and a null id marks it as a
        // new message rather than a resend.
        String txt = inputPanel.getText().toString();
        inputPanel.setText("");
        feedBackTxt(txt.trim(), null);
    }

    @Override
    public void showDraft(String unSendTxt, ChatMessage message) {

    }

    @Override
    public void showToast(String content) {

    }

    @Override
    public void onTextMessageCallBack(TIMMessage message) {

    }

    @Override
    public void showIsInput() {

    }

    @Override
    public void showCache(List<ChatMessage> messages) {

    }

    @Override
    public void quoteMessageLocator(List<ChatMessage> messageBeans, long messageSeq) {

    }

    @Override
    public void appointMessage(List<ChatMessage> message) {

    }

    @Override
    public void feedBack(int feedBack, String customMsgId, String keyBordContent) {
        // In AUTO mode the rating goes to the server and the list is reloaded afterwards.
        // Otherwise 0, 1 and 2 map to fixed texts sent as a plain message; any other value leaves
        // `txt` empty and that empty text is sent.
        if ("AUTO".equals(chatModel)) {
            CustomServerBean.feedback(this, feedBack, customMsgId, appId, keyBordContent, (bean) -> {
                ReplyNofityActivity.this.load();
            });
        } else {
            String txt = "";
            switch(feedBack){
                case 0:
                    txt = "无帮助";
                    break;
                case 1:
                    txt = "有帮助";
                    break;
                case 2:
                    txt = "以上都不是";
                    break;
            }
            feedBackTxt(txt, null);
        }
    }

    @Override
    public void toRG() {
        // Asks to switch to manual mode by sending the "转人工" command.
        sendChangeModelMsg(TURN_TO_MANUAL);
    }

    private void sendChangeModelMsg(String txt){
        CustomServerBean messageInfo = new CustomServerBean();
        messageInfo.setId(UUID.randomUUID().toString());
        messageInfo.setMsgType(0);
        messageInfo.setFromOrTo(Constant.MsgWay.SEND);
        if(EmptyUtils.isNotEmpty(appId)) {
            messageInfo.setId(appId);
        }
        messageInfo.setCreateTime(System.currentTimeMillis());
        messageInfo.setState(0);
        messageInfo.setContent(txt.trim());
        // The command row is shown before the server call.
        messages.add(messageInfo);
        replyAdapter.notifyDataSetChanged();
        final String model;
        // Exactly `TURN_TO_AUTO` (after trimming) selects "AUTO"; any other text selects "MANUAL".
        if(TURN_TO_AUTO.equals(txt.trim())) {
            model = "AUTO";
        } else {
            model = "MANUAL";
        }
        CustomServerBean.changeModel(this, model, appId, messageInfo, bean -> {
            // With two elements returned, `chatModel` switches, the first element replaces the
            // command row by identity and the second is appended. Otherwise only the first
            // replaces its row and the mode is left as it was.
            if(bean.size() == 2){
                changeModel(model);
                for (int i = messages.size() - 1; i >= 0; i--) {
                    CustomServerBean message1 = messages.get(i);
                    if (bean.get(0) == message1) {
                        messages.set(i, bean.get(0));
                        break;
                    }
                }
                messages.add(bean.get(1));
                replyAdapter.notifyDataSetChanged();
            } else {
                for (int i = messages.size() - 1; i >= 0; i--) {
                    CustomServerBean message1 = messages.get(i);
                    if (bean.get(0) == message1) {
                        messages.set(i, bean.get(0));
                        replyAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Only updates the field; which send path later calls take depends on it.
     */
    private void changeModel(String model) {
        this.chatModel = model;
    }

    @Override
    public void onClickItem(String knowledgeId, String source, String keyBordContent, boolean isLeaveNode) {
        // In AUTO mode the clicked item's text is shown as a sent row and the knowledge detail is
        // requested; in any other mode the text is sent as a plain leave message.
        if ("AUTO".equals(chatModel)) {
            CustomServerBean message = new CustomServerBean();
            message.setId(UUID.randomUUID().toString());
            message.setFromId(mJyUser.getPersonid());
            message.setFromName(mJyUser.getName());
            message.setToId("888888");
            message.setType(22);
            if (!EmptyUtils.isEmpty(appId)) message.setAppId(appId);
            message.setMsgType(0);
            message.setFromOrTo(Constant.MsgWay.SEND);
            message.setContent(keyBordContent);
            message.setState(0);
            message.setCreateTime(System.currentTimeMillis());
            messages.add(message);
            replyAdapter.notifyDataSetChanged();
            CustomServerBean.showKnowledgeDetail(message, knowledgeId, source, isLeaveNode, (bean) -> {
                if (!isFinishing() && !EmptyUtils.isEmpty(bean)) {
                    CustomServerBean m2 = bean.get("send");
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        CustomServerBean messageInfo = messages.get(i);
                        // Replaced by identity. The "receive" answer is then appended after a
                        // one-second delay instead of reloading the list.
                        if (m2 == messageInfo) {
                            messages.set(i, m2);
                            replyAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    new Handler().postDelayed(() -> {
                        messages.add(bean.get("receive"));
                        replyAdapter.notifyDataSetChanged();
                    }, 1000);
                }
            });
        } else {
            feedBackTxt(keyBordContent, null);
        }
    }

    @Override
    public void doAppraise(CustomServerBean bean, int stars, int per) {
        // The returned rating replaces its row only when it is the same instance, and only while
        // the activity is not finishing.
        CustomServerBean.submitComment(bean, stars, per, (mode) -> {
            if (!isFinishing()) {
                for (int i = messages.size() - 1; i >= 0; i--) {
                    CustomServerBean message1 = messages.get(i);
                    if (mode == message1) {
                        messages.set(i, mode);
                        replyAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void doScroll() {
        // Moves the list to its last row, computed from the adapter's current count.
        listview.setSelection(listview.getAdapter().getCount() - 1);
    }

    @Override
    public void toAuto() {
        // Asks to switch to the smart assistant by sending the "转智能助手" command.
        sendChangeModelMsg(TURN_TO_AUTO);
    }

}
