/*
 * Lists the classrooms announced by EventAllList events so a user can pick where to send the
 * UploadFile passed in as the "file" extra. onResume starts NewNetManagerService, and each
 * EventAllList replaces the shown list. Tapping a class whose reserved port is 0 shows a
 * one-button dialog. Any other class opens UploadMainActivity with the file and class, posts
 * EventLogin(true) and closes this screen.
 */
package com.cylalix.eschoolbag.teachercontroller.uploadfile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.eschoolbag.service.NewNetManagerService;
import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;
import com.cylalix.eschoolbag.service.heartbeat.bean.EventAllList;
import com.cylalix.eschoolbag.teachercontroller.R;
import com.cylalix.eschoolbag.teachercontroller.activity.BaseActivity;
import com.cylalix.eschoolbag.teachercontroller.adapter.NearbyClassAdapter;
import com.cylalix.eschoolbag.teachercontroller.dialog.CommonHintDialog;
import com.cylalix.eschoolbag.teachercontroller.eventdata.EventLogin;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

public class UploadNearbyClassroomActivity extends BaseActivity {

    private View tvLeft;
    private TextView tvTitle;
    private ListView lvClass;
    private NearbyClassAdapter mAdapter;
    /**
     * Single list instance shared with the adapter; it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<ClassSuperBean> allClassInfo = new ArrayList<>();
    private UploadFile uploadFile;
    private CommonHintDialog commonHintDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_classroom);
        setPcControledNeedFinish(false);
        setOffLineNeedFinish(false);
        setMonitorHighLight();
    }

    @Override
    protected void initParams() {
        uploadFile = (UploadFile) getIntent().getSerializableExtra("file");
        // A missing file extra shows a toast and finishes the activity.
        if (uploadFile == null) {
            toast("资源错误");
            finish();
        }
    }

    @Override
    protected void initView() {
        tvLeft = findViewById(R.id.left_back);
        tvTitle = (TextView) findViewById(R.id.center_title);
        lvClass = (ListView) findViewById(R.id.lv_classrooms);
        tvTitle.setText("附近班级");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new NearbyClassAdapter(this);
        mAdapter.setData(allClassInfo);
        lvClass.setAdapter(mAdapter);
        lvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any exception in this handler, such as a position past the current list, is
                    // caught and ignored, so the tap does nothing.
                    ClassSuperBean superBean = allClassInfo.get(position);
                    // A port of 0 means the class gives no upload port, and UploadMainActivity
                    // would connect to port 0. The dialog is built once and reused; confirming
                    // closes this whole screen, not just the dialog.
                    if (superBean.getReservedListenPort1() == 0) {
                        if (commonHintDialog == null) {
                            commonHintDialog = new CommonHintDialog(mInstance);
                            commonHintDialog.setMessage("暂不支持当前版本互动课堂，请将互动课堂升级至最新版本");
                            commonHintDialog.setOneButton();
                            commonHintDialog.setOnHintDialogListener(new CommonHintDialog.OnHintDialogListener() {
                                @Override
                                public void onConfirm() {
                                    commonHintDialog.dismiss();
                                    mInstance.finish();
                                }

                                @Override
                                public void onCancle() {
                                    commonHintDialog.dismiss();
                                }
                            });
                        }
                        commonHintDialog.show();
                    } else {
                        UploadMainActivity.launch(mInstance, uploadFile, superBean);
                        // The event is posted after launch and before finish. The picked class is
                        // handed on only through the launch extras.
                        EventBus.getDefault().post(new EventLogin(true));
                        finish();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void resetViewSize() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the service is started again whenever the user returns to this
        // screen.
        NewNetManagerService.startService(mInstance);
    }


    public void onEventMainThread(EventAllList eventAllList) {
        Log.d(TAG, "onEventMainThread: EventAllList");
        // The list is cleared before the null check, so a null event leaves it empty. setData is
        // then given the same list so the adapter redraws it.
        allClassInfo.clear();
        if (eventAllList != null) {
            Log.d(TAG, "onEventMainThread: EventAllList size=" + eventAllList.getAllClass().size());
            allClassInfo.addAll(eventAllList.getAllClass());
        }
        mAdapter.setData(allClassInfo);
    }


}
