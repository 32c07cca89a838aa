package com.cylalix.eschoolbag.teachercontroller.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cylalix.eschoolbag.service.mainsocket.MainSocket;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventOffline;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventPcControl;
import com.ypy.eventbus.EventBus;

/**
 * Base of the remote's screens: initParams runs in onCreate, initView and resetViewSize right
 * after setContentView. Every screen is on the com.ypy bus while it lives, and closes when the PC
 * takes control or the class goes offline unless it opts out.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected String TAG = getClass().getSimpleName();
    protected Activity mInstance;
    private boolean pcControledNeedFinish = true;
    private boolean offLineNeedFinish = true;
    private Toast mToast;
    private static int openScreens;

    protected abstract void initParams();

    protected abstract void initView();

    protected abstract void resetViewSize();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        EventBus.getDefault().register(this);
        openScreens++;
        initParams();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        resetViewSize();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
        resetViewSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        openScreens--;
    }

    /** How many of the remote's screens exist. */
    public static int openScreens() {
        return openScreens;
    }

    public void setPcControledNeedFinish(boolean b) {
        pcControledNeedFinish = b;
    }

    public void setOffLineNeedFinish(boolean b) {
        offLineNeedFinish = b;
    }

    /** Keeps the screen bright while the screen is shown. */
    public void setMonitorHighLight() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onEventMainThread(EventPcControl event) {
        if (event != null && pcControledNeedFinish) {
            finish();
        }
    }

    public void onEventMainThread(EventOffline event) {
        if (event != null && offLineNeedFinish) {
            finish();
        }
    }

    protected void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    public void showToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    protected void log(String msg) {
        Log.d(TAG, msg);
    }

    /** Sends one command to the classroom PC; false when there is no connection. */
    public boolean sendData(byte[] data) {
        return MainSocket.getSocket().sendData(data);
    }
}
