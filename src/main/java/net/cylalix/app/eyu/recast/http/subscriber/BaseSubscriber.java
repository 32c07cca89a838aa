/*
 * Wraps a Reactive Streams subscription with an optional loading dialog and a check that the
 * logged-in user has not changed. onSubscribe shows the dialog and requests every item. onNext,
 * onError and onComplete each close the dialog. onNext passes the item to the subclass's doOnNext
 * only when the person id captured at construction still matches the current user.
 */
package net.cylalix.app.eyu.recast.http.subscriber;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.widget.LoadingDialog;
import net.cylalix.edu.common.util.EmptyUtils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 带loading的subscriber(添加了可控显示隐藏的loading)
 */
public abstract class BaseSubscriber<T> implements Subscriber<T> {

    private static final String TAG = "BaseSubscriber";
    protected LoadingDialog mLoadingDialog;
    protected Context mContext;
    protected String mLoadText;
    protected boolean mIsShowDialog;      //控制是否显示加载框
    /**
     * Person id of the user logged in when this subscriber was built; onNext compares it against
     * the user logged in when the result arrives.
     */
    String personId = null;

    public BaseSubscriber(Context context, String loadText, boolean isShowDialogResponse) {
        mContext = context;
        mLoadText = loadText;
        mIsShowDialog = isShowDialogResponse;
        JyUser jyUser = EyuApplication.I.getJyUser();
        if (jyUser != null) {
            personId = jyUser.getPersonid();
        }
        // showDialog and disMissDialog cast the context to Activity, so a null context forces the
        // dialog off.
        if (context == null) {     // 如果context传的是null，不管是否需要dialog之类的都不需要了
            mIsShowDialog = false;
        }
    }

    public BaseSubscriber(Context context, boolean isShowDialogResponse) {
        this(context, "", isShowDialogResponse);
    }

    public BaseSubscriber(Context context) {
        this(context, "", true);
    }

    /**
     * Gives a subscriber with no context and no dialog, which is usable from non-UI code.
     */
    public BaseSubscriber() {
        this(null, null, false);
    }


    //显示加载框
    protected void showDialog() {
        // The dialog is built once and then reused. An empty or null load text falls back to the
        // default message.
        if (mLoadingDialog == null) {
            if (TextUtils.isEmpty(mLoadText)) {
                mLoadText = "请稍后...";
            }
            mLoadingDialog = new LoadingDialog(mContext, R.style.Loading);
            mLoadingDialog.setMessage(mLoadText);
        }
        // Skips showing when the activity is finishing or the dialog is already up. A non-Activity
        // context with the dialog enabled fails this cast.
        if (!((Activity) mContext).isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    //关闭加载框
    protected void disMissDialog() {
        // Dismisses only a dialog that exists and is showing, and only while its activity is not
        // destroyed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !((Activity) mContext).isDestroyed()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (mIsShowDialog) {
            showDialog();
        }
        // Long.MAX_VALUE means unbounded demand, so every item is delivered without further
        // request calls.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        if (mIsShowDialog) {
            disMissDialog();
        }
        // 仅当登录用户未切换时才分发结果
        JyUser user = EyuApplication.I.getJyUser();
        // Example: if person id "A" was captured and the current user is "B", the user is
        // non-null, the id passes EmptyUtils and the ids differ, so doOnNext is skipped. With no
        // current user, or an id that fails EmptyUtils, the item is dispatched.
        if (user == null || !EmptyUtils.isNotEmpty(personId) || personId.equals(user.getPersonid())) {
            doOnNext(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (mIsShowDialog) {
            disMissDialog();
        }
        // Errors are only printed; subclasses get no callback for them.
        if (t != null) {
            t.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        if (mIsShowDialog) {
            disMissDialog();
        }
    }

    public abstract void doOnNext(T t);
}
