/*
 * Forwards a post (SpatialBean) with an optional note and can also post that note as a comment.
 * onCreate reads the post and the user from intent extras, fills a preview image and text, and
 * caps the note at 140 characters. onViewClick starts the forward through
 * SpatialHomeAdapterPresenter, which reports back through the callback methods here. On success
 * the post's counters are raised in place and the bean is posted as a RefreshMsg on EventBus.
 * isSend blocks a second forward while one is pending. getInstance starts it.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cylalix.eschoolbag.mobclass.fileselector.utils.TextUtil;

import java.util.List;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.data.Resources;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialBean;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialCommentBean;
import net.cylalix.app.eyu.ui.spatial.presenter.SpatialHomeAdapterPresenter;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.edu.common.imageloader.GlideLoader;

import org.greenrobot.eventbus.EventBus;

public class ForwardPopwindowUtil extends BaseActivity implements SpatialHomeAdapterPresenter.HomeAdapterPresenterCallback {

    @BindView(R.id.et_content)
    public EditText et_content;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.cb)
    public CheckBox cb;

    @BindView(R.id.iv)
    public ImageView iv;
    /**
     * The post being forwarded. The success callbacks change its counters in place, and it is the
     * object carried by the refresh events.
     */
    SpatialBean bean;
    JyUser mJyUser;
    /**
     * True from the forward tap until the forward succeeds or fails, which blocks duplicate
     * forward requests.
     */
    boolean isSend;
    String content;
    /**
     * Created with this activity as its callback, so results arrive in the on... methods below.
     */
    SpatialHomeAdapterPresenter mSpatialHomeAdapterPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forward_pop);
        ButterKnife.bind(this, this);
        // Both extras are required, since bean and mJyUser are used without null checks.
        // bean.typeName must also be non-null because equals is called on it.
        bean = (SpatialBean) getIntent().getSerializableExtra("bean");
        mJyUser = (JyUser) getIntent().getSerializableExtra("mJyUser");
        mSpatialHomeAdapterPresenter = new SpatialHomeAdapterPresenter(this);
        // Resource posts show an icon chosen by file extension, and other posts show their first
        // image. Either kind falls back to a flat grey fill when it has nothing to show.
        if (bean.typeName.equals("res")) {
            if (bean.resource_ext != null && !bean.resource_ext.trim().equals("")) {
                iv.setImageResource(getResourceIcon(bean.resource_ext));
            } else {
                iv.setBackgroundColor(0xFFE6E3E3);
            }
        } else {
            if (bean.imgList != null && bean.imgList.size() > 0) {
                GlideLoader.with(this).load(bean.imgList.get(0).src).into(iv);
            } else {
                iv.setBackgroundColor(0xFFE6E3E3);
            }
        }
        // The title wins over the body text. If both are empty, the preview keeps whatever text
        // its layout sets.
        if (!TextUtil.isEmpty(bean.title)) {
            tv_content.setText(bean.title);
        } else if (!TextUtil.isEmpty(bean.content)) {
            tv_content.setText(bean.content);
        }

        // Enforces the 140-character limit after each edit. onTextChanged only records the new
        // text so afterTextChanged can measure it.
        et_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                // On overflow it shows a centred toast and deletes from one character before the
                // selection start up to the selection end. It then rewrites the field and moves
                // the cursor back to the old start.
                if (temp.length() > 140) {
                    Toast toast = Toast.makeText(ForwardPopwindowUtil.this, "限140字", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_content.setText(s.toString());
                    et_content.setSelection(tempSelection);
                }
            }
        });
        // Opens the keyboard right away so the note can be typed.
        KeyboardUtils.showSoftInput(this);
        isSend = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the activity pauses, which includes closing after a forward.
        hideSoftInputView();

    }
    /**
     * Launches the screen with both objects passed as extras under the keys that onCreate reads
     * back.
     */
    public static void getInstance(Context mContext, SpatialBean bean, JyUser mJyUser) {
        Intent i = new Intent(mContext, ForwardPopwindowUtil.class);
        i.putExtra("bean", bean);
        i.putExtra("mJyUser", mJyUser);
        mContext.startActivity(i);
    }

    @OnClick({R.id.tv_forward, R.id.tv_cancel})
    public void onViewClick(View v) {
        // The note is read on every tap, cancel included.
        content = et_content.getText().toString();
        if (v.getId() == R.id.tv_forward) {
            // Taps are ignored while a forward is pending.
            if (!isSend) {
                // showForward gates forwarding. When it is false, only a toast appears and isSend
                // stays false, so the user may tap again.
                if (bean.showForward) {
                    isSend = true;
                    showDialog();
                    sendForward(content);
                    // The comment request is issued right after the forward with the same note
                    // text. Its result comes back only through the onSendComment callbacks and
                    // does not affect isSend.
                    if (cb.isChecked()) {
                        sendComment(content);
                    }
                } else {
                    ToastUtil.showToast(ForwardPopwindowUtil.this, "所选内容不可转发");
                }
            }
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    /**
     * Uses the pId of the last item in the post's comment list as the parent id, or an empty id
     * when there are no comments.
     */
    private void sendComment(String content) {
        String pCommentId = "";
        List<SpatialCommentBean> commentBeans = bean.commentList;
        if (commentBeans != null && commentBeans.size() > 0) {
            pCommentId = commentBeans.get(commentBeans.size() - 1).pId;
        }
        mSpatialHomeAdapterPresenter.sendComment(bean.id, pCommentId, content,
                mJyUser.getUsessionid());
    }

    private void sendForward(String desc) {
        mSpatialHomeAdapterPresenter.sendForward(bean.id,
                desc,
                mJyUser.getUsessionid());
    }
    @Override
    public void onSendPraiseStarted(SpatialBean shuoshuoBean) {

    }

    @Override
    public void onSendPraiseSuccessed(SpatialBean shuoshuoBean) {

    }

    @Override
    public void onSendPraiseFailed(SpatialBean shuoshuoBean, String result) {

    }

    @Override
    public void onCancelPraiseEnd() {

    }

    @Override
    public void onDelSpatailStarted(SpatialBean shuoshuoBean) {

    }

    @Override
    public void onDelSpatailSuccessed(SpatialBean shuoshuoBean) {

    }

    @Override
    public void onDelSpatailFailed(SpatialBean shuoshuoBean, String result) {

    }

    @Override
    public void onSendCommentStarted(String pid) {
    }

    @Override
    public void onSendCommentSuccessed(String pid, String result) {

        // Raises the local comment count and posts a RefreshMsg of type 0 carrying the updated
        // bean.
        bean.commentNum++;
        DongTDetailActivity.RefreshMsg msg = new DongTDetailActivity.RefreshMsg();
        msg.obj = bean;
        msg.type = 0;
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onSendCommentFailed(String content, String errMsg) {
    }

    @Override
    public void onSendForwardSuccessed() {
        // Clears the pending flag and records a spread action for the post's resource. If the post
        // has no platform code, a fixed code is used instead.
        ToastUtil.showToast(ForwardPopwindowUtil.this, "转发成功");
        dismissdialog();
        isSend = false;
        String sResplatformCode;
        if(!TextUtils.isEmpty(bean.getResource_platformcode())){
            sResplatformCode = bean.getResource_platformcode();
        } else{
            sResplatformCode = "330000";
        }
        BaseActivity.addSpreadPointAction(bean.resource_id, "2", "", "3", mJyUser.getPersonid(), sResplatformCode);

        bean.forwardNum++;
        // A type 1 RefreshMsg carries the bean with its new forward count. A second event
        // announces the new spatial post, and then the screen closes.
        DongTDetailActivity.RefreshMsg msg = new DongTDetailActivity.RefreshMsg();
        msg.obj = bean;
        msg.type = 1;
        EventBus.getDefault().post(msg);
        EventBus.getDefault().post(SimpleTitleFragment.SimpleMessage.MSG_SEND_SPAITL);
        finish();
    }

    /**
     * Shows the presenter's error text and clears isSend so the user can retry.
     */
    @Override
    public void onSendForwardFailed(String errMsg) {
        ToastUtil.showToast(ForwardPopwindowUtil.this, errMsg);
        isSend = false;
        dismissdialog();
    }

    @Override
    public void onGetCommentStarted() {

    }

    @Override
    public void onGetCommentSuccessed(String result) {

    }

    @Override
    public void onGetCommentFailed(String errMsg) {

    }

    /**
     * Maps a file extension to a drawable id through Resources.getResourceIcon.
     */
    private int getResourceIcon(String ext) {
        return Resources.getResourceIcon(ext);
    }
}
