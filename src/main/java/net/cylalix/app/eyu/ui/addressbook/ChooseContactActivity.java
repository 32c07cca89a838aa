/*
 * Lets the user pick who receives a shared file URI or netdisk resource, or forwarded chat
 * messages, all passed in as intent extras. onCreate reads the extras. initView builds a
 * recent-conversation list with a header of extra actions, setData fills that list from a
 * background query, and loadSearchData loads contacts for a search popup. Tapping a row opens
 * either a forward dialog or a ShareUtils share dialog; a successful share opens the chat and
 * posts SHARE_SUCCESS on EventBus, which this activity also receives and answers by finishing. The
 * header can instead queue the file for netdisk upload, after mapping content URIs from some file
 * providers back to local paths.
 */
package net.cylalix.app.eyu.ui.addressbook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;
import net.cylalix.app.eyu.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.GlideCacheRefreshTime;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.http.async.AsyncTask;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.ClassMessageBeanDao;
import net.cylalix.app.eyu.recast.db.greendao.ContactDao;
import net.cylalix.app.eyu.recast.flowable.FlowableCreator;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.tim.timApp.model.ChatMessage;
import net.cylalix.app.eyu.tim.timApp.model.ClassMessageBean;
import net.cylalix.app.eyu.tim.timApp.model.ConversationListBean;
import net.cylalix.app.eyu.tim.timApp.ui.C2CChatActivity;
import net.cylalix.app.eyu.tim.timApp.ui.GroupChatActivity;
import net.cylalix.app.eyu.tim.timApp.ui.discuss.DiscussChatActivity;
import net.cylalix.app.eyu.tim.timApp.ui.view.ChatForwardDialog;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.tim.timApp.utils.GroupImageUtils;
import net.cylalix.app.eyu.tim.timApp.utils.PageShowUtils;
import net.cylalix.app.eyu.ui.UserType;
import net.cylalix.app.eyu.ui.classinfo.views.MemberSearchWindowUtils;
import net.cylalix.app.eyu.ui.contact.ContactActivity;
import net.cylalix.app.eyu.ui.contact.share.ShareUtils;
import net.cylalix.app.eyu.ui.contact_v6.V6SelectContactActivity;
import net.cylalix.app.eyu.ui.netdisk.NetdiskUploadManager;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.app.eyu.ui.tabspec.bean.Goods;
import net.cylalix.app.eyu.utils.DensityUtil;
import net.cylalix.app.eyu.utils.DisplayUtil;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.widget.CustomEmptyView;
import net.cylalix.edu.common.imageloader.GlideLoader;
import net.cylalix.edu.common.util.EmptyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择分享对象界面
 */

public class ChooseContactActivity extends BaseActivity implements View.OnClickListener {

    /**
     * String event for EventBus; when onEventMainThread receives it, the screen closes.
     */
    public static final String CHAT_FORWARD_SUCCESS = "chat_forward_success";

    /**
     * Posted after a successful share from either the list or the search popup; it also reaches
     * this activity and closes it.
     */
    public static final String SHARE_SUCCESS = "share_success";

    /**
     * The "imageUri" extra. onCreate turns a file: URI into a plain path, while content: URIs stay
     * as given until the netdisk upload action maps them.
     */
    private String fileUri;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.empty_layout)
    CustomEmptyView emptyLayout;

    /**
     * Header actions whose visibility depends on what is being shared; the rules are applied in
     * initView.
     */
    View mUpload2Spatial;
    View mUpload2Resource;

    /**
     * Backing list of the adapter; each map is read by the keys type, id, name and
     * loginPlatformCode. setData appends to it, so it must be cleared before a rebuild.
     */
    ArrayList<Map<String, Object>> data = new ArrayList<>();

    /**
     * Non-null only in forward mode, which switches row clicks to ChatForwardDialog and hides both
     * upload actions.
     */
    ArrayList<ChatMessage> messageForwardList;

    JyUser jyUser;

    /**
     * Stays null until loadSearchData has run, and the search bar ignores taps until then.
     */
    List<Contact> searchContacts;

    BaseQuickAdapter<Map<String, Object>, BaseViewHolder> adapter;
    ResourcesBean resourcesBean;
    Goods goods;

    /**
     * Assigned in setData and used by jumpToChat to find a stored discussion for a row; it stays
     * null if initView returned early for a visitor.
     */
    ClassMessageBeanDao classMessageBeanDao;

    @BindView(R.id.leftBtn)
    View leftBtn;


    /**
     * Starts this screen in forward mode. The description is attached to the first message, so
     * messageList must hold at least one element or get(0) throws.
     */
    public static void forChatForward(ArrayList<ChatMessage> messageList, String desc) {
        Bundle bundle = new Bundle();
        messageList.get(0).setTempForwardDesc(desc);
        bundle.putSerializable("ChatMessageList", messageList);
        ActivityUtils.startActivity(bundle, ChooseContactActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_book_choose_contact_view);
        ButterKnife.bind(this);
        leftBtn.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            // Any of these extras may be absent; the fields then stay null, and which ones are set
            // decides the mode used by initView and the click handlers.
            fileUri = intent.getStringExtra("imageUri");
            resourcesBean = (ResourcesBean) intent.getSerializableExtra("resourcesBean");
            goods = (Goods) intent.getSerializableExtra("goods");
            if (intent.hasExtra("ChatMessageList")) {
                messageForwardList = (ArrayList<ChatMessage>) intent.getSerializableExtra("ChatMessageList");
            }
        }
        if (!TextUtils.isEmpty(fileUri) && fileUri.startsWith("file")) {
            URI fUri = null;
            try {
                fUri = new URI(fileUri);
                fileUri = fUri.getPath();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // Registration comes after the view is built, and the matching unregister in onDestroy
        // stops a destroyed activity from receiving events.
        initView();
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are plain strings; either success string closes the screen, and any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String o) {
        if (SHARE_SUCCESS.equals(o)) {
            finish();
        } else if (CHAT_FORWARD_SUCCESS.equals(o)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the file URI and resource are re-read here; the forward list and goods keep their
        // earlier values.
        fileUri = intent.getStringExtra("imageUri");
        resourcesBean = (ResourcesBean) intent.getSerializableExtra("resourcesBean");
        // initView builds a new adapter over the same list and setData appends to it, so the old
        // rows are cleared first or they would appear twice.
        data.clear();
        initView();
    }

    public int getEditType() {
        return 0;
    }

    /**
     * Builds the whole screen. Visitor and parent-visitor accounts get an empty-state message and
     * a hidden search bar, and the method returns before the adapter exists, so no conversations
     * or search contacts are loaded for them.
     */
    private void initView() {
        // The current user is re-read on every rebuild; it supplies the platform code for chat
        // identities and is passed to ShareUtils.
        jyUser = EyuApplication.I.getJyUser();
        title.setText("选择接收人");
        if (UserType.VISITOR.toString().equals(EyuPreference.I().getUserType())) {
            emptyLayout.setText(R.string.nopermission_teacher);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setImage(R.drawable.teacher_visitor);
            findViewById(R.id.contact_search).setVisibility(View.GONE);
            return;
        } else if (UserType.PVISITOR.toString().equals(EyuPreference.I().getUserType())) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setText(R.string.nopermission_parent);
            emptyLayout.setImage(R.drawable.pvisitor_emptyview);
            findViewById(R.id.contact_search).setVisibility(View.GONE);
            return;
        }
        adapter = new BaseQuickAdapter<Map<String, Object>, BaseViewHolder>(R.layout.add_often_contact_item,
                data) {
            // Padding, icon size and background colour are computed once per adapter rather than
            // on every bind.
            final int padding = DensityUtil.dp2px(getActivity(),2);
            final int imagWidth = DisplayUtil.dip2px(getActivity(), 48.0f);
            final int color = ContextCompat.getColor(getActivity(),R.color.app_bg_color);

            // Type 4 rows get a composed group image built from the id, type 5 rows a fixed class
            // icon, and every other type the user avatar built from id and loginPlatformCode. The
            // type is parsed from its string form, so a row without a type yields "null" and
            // parseInt throws.
            @Override
            protected void convert(BaseViewHolder helper, Map<String, Object> item) {
                //根据列表里类型显示不同的图片
                if (4 == Integer.parseInt("" + item.get("type"))) {

                    GroupImageUtils.getGroupImageResource(mContext, null, "" + item.get("id"),
                            ((ImageView) helper.getView(R.id.icon)), imagWidth, imagWidth,
                            padding,
                            R.drawable.ico_user_default_small,color);
                } else if (5 == Integer.parseInt("" + item.get("type"))) {
                    GlideLoader.with(getActivity()).asBitmap().load(R.drawable.ico_edu_class)
                            .placeholder(R.drawable.ico_edu_class).error(R.drawable.ico_edu_class)
                            .diskCacheStrategy(0)
                            .into((((ImageView) helper.getView(R.id.icon))));
                } else {
                    GlideLoader.with(getActivity()).asBitmap().load(ChatUtils.getUserHeadUrl("" + item.get("id"),
                            "" + item.get("loginPlatformCode")))
                            .error(R.drawable.ico_user_default_small)
                            .signature(GlideCacheRefreshTime.getSignature())
                            .diskCacheStrategy(0)
                            .placeholder(R.drawable.ico_user_default_small)
                            .into((((ImageView) helper.getView(R.id.icon))));
                }
                // A missing name is shown as the text "null".
                helper.setText(R.id.name, item.get("name") + "");
                // The listener is replaced on every bind, so it always captures the row currently
                // shown.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forward mode takes priority over sharing. Otherwise a row with no
                        // resource shares the file URI, while a resource share passes an empty URI
                        // plus the resource itself to ShareUtils.
                        if (EmptyUtils.isNotEmpty(messageForwardList))
                            new ChatForwardDialog(getActivity(), messageForwardList).
                                    conversationSnap(item).show();
                        else {
                            if (resourcesBean == null) {
                                ShareUtils shareUtils = ShareUtils.getInstance(ChooseContactActivity.this,
                                        fileUri,
                                        item, jyUser);
                                shareUtils.setOnShareEndListener(new ShareUtils.OnShareEndListener() {
                                    @Override
                                    public void onShareEnd(boolean isSucess) {
                                        // On success the chat with the chosen target opens and
                                        // SHARE_SUCCESS closes this screen; on failure a toast
                                        // asks the user to try again later and the screen stays
                                        // open.
                                        if (isSucess) {
                                            jumpToChat(item);
                                            EventBus.getDefault().post(SHARE_SUCCESS);
                                        } else {
                                            ToastUtil.showToast(getActivity(), "分享失败，请稍后再试");
                                        }
                                    }
                                });
                                shareUtils.showShareDialog();
                            } else {
                                ShareUtils shareUtils = ShareUtils.getInstance(ChooseContactActivity.this,
                                        "",
                                        item, jyUser);
                                shareUtils.setOnShareEndListener(new ShareUtils.OnShareEndListener() {
                                    @Override
                                    public void onShareEnd(boolean isSucess) {
                                        if (isSucess) {
                                            jumpToChat(item);
                                            EventBus.getDefault().post(SHARE_SUCCESS);
                                        } else {
                                            ToastUtil.showToast(getActivity(), "分享失败，请稍后再试");
                                        }
                                    }
                                });
                                shareUtils.showResourceShareDialog
                                        (resourcesBean);
                            }
                        }
                    }
                });
            }
        };
        // The header is added as the adapter's header view, so it scrolls with the list above the
        // first conversation.
        View header = LayoutInflater.from(this).inflate(R.layout.choose_contact_header, null);
        header.findViewById(R.id.con_choose_new_contact).setOnClickListener(this);
        mUpload2Spatial = header.findViewById(R.id.con_upload_to_spatial);
        mUpload2Resource = header.findViewById(R.id.con_upload_to_resource);
        mUpload2Spatial.setOnClickListener(this);
        mUpload2Resource.setOnClickListener(this);
        // Upload to space shows only for a resource whose type is not 1, 2 or 3. Upload to netdisk
        // shows only when no resource is given, and forward mode hides both. Example: a plain file
        // share shows only the netdisk upload.
        if (resourcesBean == null ||
                resourcesBean.getResourceType() == 1
                || resourcesBean.getResourceType() == 2
                || resourcesBean.getResourceType() == 3)
            mUpload2Spatial.setVisibility(View.GONE);
        if (resourcesBean != null) mUpload2Resource.setVisibility(View.GONE);
        if (messageForwardList != null) {
            mUpload2Spatial.setVisibility(View.GONE);
            mUpload2Resource.setVisibility(View.GONE);
        }
        adapter.addHeaderView(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.message_search_RelativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before loadSearchData has produced a list do nothing.
                if (searchContacts == null) return;
                MemberSearchWindowUtils utils = new MemberSearchWindowUtils(getActivity(), ((ArrayList<Contact>) searchContacts));
                utils.setListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Object o = adapter.getItem(position);
                        final Contact contactItem = (Contact) o;
                        // Same branching as a list row, but for a Contact. Here forward mode is
                        // chosen whenever the list is non-null, and both share paths pass fileUri.
                        if (messageForwardList != null)
                            new ChatForwardDialog(getActivity(), messageForwardList).contact(contactItem).show();
                        else {
                            if (resourcesBean == null) {
                                ShareUtils shareUtils = ShareUtils.getInstance(ChooseContactActivity.this,
                                        fileUri, contactItem, jyUser);
                                shareUtils.setOnShareEndListener(new ShareUtils.OnShareEndListener() {
                                    @Override
                                    public void onShareEnd(boolean isSucess) {
                                        if (isSucess) {
                                            jumpToChat(contactItem);
                                            EventBus.getDefault().post(SHARE_SUCCESS);
                                        } else {
                                            ToastUtil.showToast(getActivity(), "分享失败，请稍后再试");
                                        }
                                    }
                                });
                                shareUtils.showShareDialog();
                            } else {
                                ShareUtils shareUtils = ShareUtils.getInstance(ChooseContactActivity.this,
                                        fileUri, contactItem, jyUser);
                                shareUtils.setOnShareEndListener(new ShareUtils.OnShareEndListener() {
                                    @Override
                                    public void onShareEnd(boolean isSucess) {
                                        if (isSucess) {
                                            jumpToChat(contactItem);
                                            EventBus.getDefault().post(SHARE_SUCCESS);
                                        } else {
                                            ToastUtil.showToast(getActivity(), "分享失败，请稍后再试");
                                        }
                                    }
                                });
                                shareUtils.showResourceShareDialog(resourcesBean);
                            }
                        }
                    }
                });
                // The popup is anchored to the back button.
                utils.showPopupWindow(findViewById(R.id.leftBtn));
            }
        });
        // setData runs before loadSearchData and also assigns classMessageBeanDao, which
        // jumpToChat needs.
        setData();
        loadSearchData();
    }

    /**
     * Opens the chat for a recent-conversation row. Type 3 is a one-to-one chat whose identity is
     * the current user's platform code followed by the row id, e.g. code "ab" and id "12" give
     * "ab12". Type 4 opens a group chat. Any other type is looked up as a discussion by id, and
     * nothing opens when no stored discussion matches.
     */
    public void jumpToChat(Map<String, Object> item) {
        if (3 == Integer.parseInt("" + item.get("type"))) {
            C2CChatActivity.navToChat(getActivity(), jyUser.getLoginPlatformCode() + item.get("id"),
                    item.get("name") + "");
        } else if (4 == Integer.parseInt("" + item.get("type"))) {
            GroupChatActivity.navToChat(getActivity(), item.get("id") + "", item.get("name") + "");
        } else {
            ClassMessageBean bean = classMessageBeanDao.queryBuilder().where(ClassMessageBeanDao.Properties.DiscussionId.eq(item.get("id") + "")).unique();
            if (bean != null)
                DiscussChatActivity.navToChat(getActivity(), item.get("id") + "", bean);
        }

    }

    public void jumpToChat(final Contact contact) {
        // The contact's own platform code is used unless it is empty, in which case the current
        // user's is used; the person id is appended to it.
        String identity = (EmptyUtils.isEmpty(contact.getLoginPlatformCode()) ? jyUser.getLoginPlatformCode() : contact.getLoginPlatformCode())
                + contact.getPersonId();
        C2CChatActivity.navToChat(getActivity(), identity, contact.getName());
    }

    /**
     * Fills searchContacts with every row of the contact table, then in onPostExecute replaces a
     * non-empty result with the list returned by Contact.removeDup.
     */
    public void loadSearchData() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                ContactDao contactDao = EyuApplication.I.getDaoSession().getContactDao();
                searchContacts = contactDao.loadAll();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (!EmptyUtils.isEmpty(searchContacts))
                    searchContacts = Contact.removeDup(searchContacts);
            }
        }.execute();
    }

    /**
     * Handles the three header actions. Choosing a new contact passes the message list, or the
     * resource and file URI, to the teacher-style or regular contact picker, as PageShowUtils
     * decides. Upload to space hands the resource to ChooseResourcePublishActivity and closes this
     * screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.con_choose_new_contact) {
            if (messageForwardList != null) {
                if (PageShowUtils.shouldShowTeacherPage())
                    V6SelectContactActivity.enterInForChatForward(getActivity(), messageForwardList);
                else
                    ContactActivity.enterInForChatForward(getActivity(), messageForwardList);
            } else {
                if (PageShowUtils.shouldShowTeacherPage())
                    V6SelectContactActivity.enterIn(getActivity(), 2, 2, resourcesBean, fileUri);
                else
                    ContactActivity.enterIn(this, 2, resourcesBean, fileUri);
            }
        } else if (v.getId() == R.id.con_upload_to_spatial) {
            Intent intent = new Intent(this, ChooseResourcePublishActivity.class);
            intent.putExtra("resourcesBean", resourcesBean);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.con_upload_to_resource) {
            // Nothing happens when there is no file URI.
            if (!TextUtils.isEmpty(fileUri)) {
                // content URIs from other apps' file providers are mapped back to a local path
                if (fileUri.startsWith("content:") || fileUri.startsWith("/content:")) {
                    // Each known provider is recognised by a lowercase match on its key, and the
                    // text after the key is appended to the external storage root. For example, a
                    // URI ending in the key plus "/Download/a.pdf" maps to the root plus
                    // "/Download/a.pdf". The split inside getRealPath works on the original,
                    // case-sensitive string.
                    String storage_path = Environment.getExternalStorageDirectory().toString();
                    if (fileUri.toLowerCase().contains("com.tencent.mobileqq.fileprovider/external_files/storage/emulated/0")) {
                        fileUri = getRealPath(fileUri, storage_path, "com.tencent.mobileqq.fileprovider/external_files/storage/emulated/0");
                    } else if (fileUri.toLowerCase().contains("com.tencent.mm.external.fileprovider/external")) {
                        fileUri = getRealPath(fileUri, storage_path, "com.tencent.mm.external.fileprovider/external");
                    } else if (fileUri.toLowerCase().contains("cn.wps.moffice")) {
                        // For this provider only the shorter "fileprovider/external" part is cut
                        // off.
                        fileUri = getRealPath(fileUri, storage_path, "fileprovider/external");
                    } else {
                        // Any other content URI is resolved by ShareUtils.getRealPathFromUri.
                        fileUri = ShareUtils.getRealPathFromUri(this, fileUri);
                    }
                }
                // A failed mapping yields null, which TextUtils.isEmpty also catches, so a missing
                // or rejected file gets a toast and the screen stays open.
                if (TextUtils.isEmpty(fileUri)) {
                    ToastUtil.showToast(this, "文件不存在");
                    return;
                }
                // The file is queued for upload, and the screen closes at once with a "collecting"
                // toast.
                NetdiskUploadManager.instance().addUploadFile(new File(fileUri));
                ToastUtil.showToast(this, "正在收藏...");
                finish();
            }

        }
    }


    /**
     * Returns rootPath joined to the text after the first occurrence of key, decoded. It returns
     * null when key is absent, the file does not exist, or the file resolves outside rootPath.
     * split treats key as a regular expression, so each dot matches any character, and only the
     * second piece is used if key appears more than once.
     */
    private String getRealPath(String fileUri, String rootPath, String key) {
        String s = null;
        String[] temp = fileUri.split(key);
        if (temp.length > 1) {
            // Decoding happens after joining, so "%20" in the URI becomes a space in the path.
            s = Uri.decode(rootPath + temp[1]);
            File file = new File(s);
            // The folder check rejects URIs whose "/../" parts would resolve outside external
            // storage.
            if (!file.exists() || !isInsideFolder(file, rootPath))
                s = null;
        }
        return s;
    }

    /**
     * Compares canonical paths, which resolve ".", ".." and symbolic links. The separator is
     * appended so that a sibling such as "/storage/emulated/0x" does not count as inside
     * "/storage/emulated/0". An IOException counts as outside.
     */
    private boolean isInsideFolder(File file, String rootPath) {
        try {
            String base = new File(rootPath).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Both the back icon and the back text close the screen.
     */
    @OnClick({R.id.leftBtn, R.id.leftText})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
            case R.id.leftText:
                finish();
                break;
        }
    }

    /**
     * Runs the recent-conversation query on the IO scheduler and appends the result on the main
     * thread. The stream ends when the activity reaches DESTROY, so no result reaches a destroyed
     * screen. An empty or null result leaves the list untouched.
     */
    private void setData() {
        classMessageBeanDao = DbManager.getDaoSession(getActivity()).getClassMessageBeanDao();
        FlowableCreator.create(new FlowableCreator.OnFlowableRun<List<Map<String, Object>>>() {
            @Override
            public List<Map<String, Object>> run() {
                return ConversationListBean.getRecentlyConversationList();
            }
        }).compose(this.<List<Map<String, Object>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Map<String, Object>>>(this) {
                    @Override
                    public void doOnNext(List<Map<String, Object>> datas) {
                        if (!EmptyUtils.isEmpty(datas)) {
                            data.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }
}
