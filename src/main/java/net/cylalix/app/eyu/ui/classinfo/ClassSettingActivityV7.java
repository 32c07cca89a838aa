/*
 * Drives the settings screen for one class or group that is passed in through the launching
 * intent. It shows the avatar and name, reads the "allow join" and "review" switches from the
 * server, and sends each toggle straight back. A user who passes isMaster can replace the avatar
 * through camera or album, then crop, then upload. The exit or dissolve flows remove the user or
 * the whole class, clear caches, log in again and close the screen. classEntity.selectedClassType
 * picks the endpoints: 0 uses class APIs, and any other value uses group APIs plus a local
 * GroupInfo row kept in curGroupInfo.
 */
package net.cylalix.app.eyu.ui.classinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.ClassEntity;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.entity.NewGroupsBean;
import net.cylalix.app.eyu.manager.AbstractWebLoadManager;
import net.cylalix.app.eyu.manager.TeacheSubjectlistManager;
import net.cylalix.app.eyu.manager.WorkTimeManager;
import net.cylalix.app.eyu.recast.base.RxBaseActivity;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.ClassMemberDao;
import net.cylalix.app.eyu.recast.db.greendao.ContactDao;
import net.cylalix.app.eyu.recast.db.greendao.GroupInfoDao;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.ui.UseCameraActivity;
import net.cylalix.app.eyu.ui.UserType;
import net.cylalix.app.eyu.ui.article.moudle.BaseResult;
import net.cylalix.app.eyu.ui.article.presenter.ArticlePresenter;
import net.cylalix.app.eyu.ui.article.view.IArticleView;
import net.cylalix.app.eyu.ui.classinfo.bean.ClassInfo;
import net.cylalix.app.eyu.ui.classinfo.bean.ClassMember;
import net.cylalix.app.eyu.ui.classinfo.bean.EventMsg;
import net.cylalix.app.eyu.ui.classinfo.bean.GroupInfo;
import net.cylalix.app.eyu.ui.classinfo.bean.GroupInfoResp;
import net.cylalix.app.eyu.ui.classinfo.bean.StringCallBack;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduDetailsInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.OrgInfo;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialPostPhotoBean;
import net.cylalix.app.eyu.ui.spatial.view.SpatialImagePreviewActivity;
import net.cylalix.app.eyu.util.MiscUtils;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.LocalFileControl;
import net.cylalix.app.eyu.utils.MD5;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.utils.UmengEvent;
import net.cylalix.app.eyu.widget.ActionSheet;
import net.cylalix.app.eyu.widget.RoundedImageView;
import net.cylalix.edu.common.imageloader.GlideLoader;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：班级设置
 */
public class ClassSettingActivityV7 extends RxBaseActivity implements IArticleView{


    /**
     * Avatar view. A tap opens a full-size preview for non-masters and a camera/album picker for
     * masters, and it is reloaded after each successful upload.
     */
    @BindView(R.id.iv_bh)
    RoundedImageView ivBh;
    /**
     * Shares the avatar's click handling. setUpView hides it for non-masters, and onCreate makes
     * parents' copy INVISIBLE.
     */
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Its selected state stands for "joining allowed". Clicks flip it before the request is sent,
     * so it runs ahead of the server until the reply confirms or reverts it.
     */
    @BindView(R.id.iv_check_allow_join)
    ImageView ivCheckAllowJoin;

    /**
     * Selected means verify_mode 1 on the server. Clicks flip it first and updateClass reverts it
     * on failure.
     */
    @BindView(R.id.iv_check_review)
    ImageView ivCheckReview;

    /**
     * Hidden when getOrgInfo reports jx_invite_member_join as 0, and disabled for non-masters.
     */
    @BindView(R.id.layout_review)
    RelativeLayout layoutReview;
    @BindView(R.id.layout_allow_join)
    RelativeLayout layoutAllowJoin;

    /**
     * The exit/dissolve button row. It is visible only when setUpView has also given tvConfig a
     * matching label.
     */
    @BindView(R.id.layout_btn)
    RelativeLayout layout_btn;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * onClick compares this label with the exact exit and dissolve strings to pick a flow, so any
     * text set here must match those literals.
     */
    @BindView(R.id.tv_config)
    TextView tvConfig;


    /**
     * Request codes that onActivityResult switches on. Camera and album results both lead to a
     * crop, and the crop result leads to an upload.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;
    private static final int CROP_FROM_IMAGE = 3;
    public static final int CHANGE_NAME = 4;


    ClassInfo curClassInfo;
    /**
     * Local group row, loaded only when selectedClassType is not 0. It stays null otherwise or
     * when no row exists, and then changeGroupIcon and changeGroupLimit send nothing.
     */
    GroupInfo curGroupInfo;
    /**
     * The class being edited, read from the intent in onCreate. Its classId keys every request,
     * and its flagpic and name are changed in place before being posted on EventBus.
     */
    ClassEntity classEntity;
    /**
     * Drawable used as placeholder and error image each time the avatar is loaded.
     */
    int defaultPic;
    /**
     * Crop output file. startActionCrop sets it, the CROP_FROM_IMAGE result uploads it, and each
     * upload outcome deletes it.
     */
    File tempFile;
    /**
     * Logged-in user captured in onCreate. Requests read its session, person and org ids, and the
     * dissolve flow edits its cached class lists.
     */
    JyUser jyUser;

    boolean needVerify = true;

    /**
     * Static launcher. It stores the entity under "classEntity", the key onCreate reads back with
     * getSerializableExtra.
     */
    public static final void enterIn(Context mContext, ClassEntity classEntity) {
        Intent intent = new Intent(mContext, ClassSettingActivityV7.class);
        intent.putExtra("classEntity", classEntity);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy. It lets the @Subscribe methods
        // below receive camera results and string events.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_class_setting_v7);
        // Views must be bound before setUpView and the loaders touch them.
        ButterKnife.bind(this);
        UmengEvent.addClassEvent(this, "action_class_setting");
        // jyUser and classEntity must be assigned before setUpView, loadOrgSetting and loadData,
        // because all three dereference them at once.
        jyUser = EyuApplication.I.getJyUser();
        classEntity = (ClassEntity) getIntent().getSerializableExtra("classEntity");
        setUpView();
        // loadOrgSetting and loadData both set ivCheckAllowJoin, and whichever reply lands last
        // decides its state.
        loadOrgSetting();
        loadData();
        // Runs after setUpView. For a parent it turns an earlier GONE into INVISIBLE, which keeps
        // the view's layout space.
        if (UserType.PARENT.toString().equals(jyUser.getUsertype())){
            ivRight.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 获取组织设置
     */
    private void loadOrgSetting() {
        // Reads the join setting. A reply whose "result" is "000000" selects the switch only when
        // joinStatus is "1". A missing joinStatus gives "" from optString and so clears it. Any
        // other result code shows the server's "desc". JSON or body read errors are only printed,
        // and the switch keeps its state.
        JyUser jyUser = EyuApplication.I.getJyUser();
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", classEntity.getClassId());
        map.put("loginPlatformCode", jyUser.getLoginPlatformCode());
        map.put("platformCode", jyUser.getPlatformCode());
        map.put("groupType", "0");
        // The request runs on the io scheduler and the reply is delivered on the main thread, so
        // the callbacks may touch views.
        HttpApi.Instanse()
                .getWorkBenchService()
                .getGroupJoinInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>(ClassSettingActivityV7.this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("result");
                            if ("000000".equals(code)) {
                                String joinStatus = mObject.optString("joinStatus");
                                if ("1".equals(joinStatus)) {
                                    ivCheckAllowJoin.setSelected(true);
                                } else {
                                    ivCheckAllowJoin.setSelected(false);
                                }
                            } else {
                                ToastUtil.showToast(mObject.getString("desc"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 设置组织
     */
    private void updateOrgSetting() {
        // Sends the switch state that onClick has just flipped. If the reply is not "000000", or
        // the request errors, the switch flips back to match the server. Example: switch off, a
        // tap selects it and sends joinStatus 1, the server rejects it, and the switch returns to
        // off.
        JyUser jyUser = EyuApplication.I.getJyUser();
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", classEntity.getClassId());
        map.put("loginPlatformCode", jyUser.getLoginPlatformCode());
        map.put("platformCode", jyUser.getPlatformCode());
        // The join status goes as the integer 1 or 0, while groupType goes as the string "0".
        map.put("joinStatus", ivCheckAllowJoin.isSelected() ? 1 : 0);
        map.put("groupType", "0");
        HttpApi.Instanse()
                .getWorkBenchService()
                .setGroupJoin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>(ClassSettingActivityV7.this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("result");
                            if ("000000".equals(code)) {
                                ToastUtil.showToast("设置成功");
                            } else {
                                // Reverts the optimistic toggle made in onClick.
                                ivCheckAllowJoin.setSelected(!ivCheckAllowJoin.isSelected());
                                ToastUtil.showToast(mObject.getString("desc"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Same revert on transport errors, after the base subscriber's own error
                        // handling.
                        ivCheckAllowJoin.setSelected(!ivCheckAllowJoin.isSelected());
                    }
                });
    }

    /**
     * 获取班级设置
     */
    private void loadData() {
        // Two independent requests fill the switches. getOrgInfo sets the join switch, and
        // getEduDetailsInfo sets the review switch.
        HttpApi.Instanse().getContactService().getOrgInfo(classEntity.getClassId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrgInfo>() {
                    @Override
                    public void doOnNext(OrgInfo result) {
                        if ("000000".equals(result.getCode())) {
                            if (result.getResult() != null) {
                                // A value of 0 clears the join switch and hides the review row,
                                // and 1 selects the switch. Any other value leaves both untouched.
                                if (result.getResult().getJx_invite_member_join() == 0) {
                                    ivCheckAllowJoin.setSelected(false);
                                    layoutReview.setVisibility(View.GONE);
                                } else if (result.getResult().getJx_invite_member_join() == 1) {

                                    ivCheckAllowJoin.setSelected(true);
                                }
                            }
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only this request shows the generic network error toast.
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
        // verify_mode "0" clears the review switch and "1" selects it. Other values or a
        // non-success code change nothing, and errors reach only the base subscriber.
        HttpApi.Instanse().getContactService().getEduDetailsInfo(classEntity.getClassId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EduDetailsInfo>() {
                    @Override
                    public void doOnNext(EduDetailsInfo result) {
                        if (result.getCode().equals("000000")) {
                            if (result.getResult().getVerify_mode().equals("0")) {
                                ivCheckReview.setSelected(false);
                            } else if (result.getResult().getVerify_mode().equals("1")) {
                                ivCheckReview.setSelected(true);
                            }
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events are no longer delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler for every bound click. The click is reported to the tracking helper after the
     * switch, whichever branch ran.
     */
    @OnClick({R.id.leftBtn, R.id.iv_bh, R.id.layout_allow_join, R.id.layout_review, R.id.iv_right, R.id.layout_btn, R.id.tv_name})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            // The avatar and the right arrow behave the same way.
            case R.id.iv_bh:
            case R.id.iv_right:
                if (!isMaster()) {//非班主任点击头像预览大图
                    // The preview gets a single URL plus its fallback drawable, and opens at index
                    // 0.
                    ArrayList<String> url = new ArrayList<>();
                    url.add(classEntity.flagpic);
                    ArrayList<Integer> defaultPic = new ArrayList<>();
                    defaultPic.add(this.defaultPic);
                    SpatialImagePreviewActivity.launch(getActivity(), url, defaultPic, 0);
                } else {//班主任点击头像编辑
                    // Sheet item 0 starts the in-app camera and item 1 starts the album picker.
                    // Both results come back to onActivityResult.
                    String[] items = new String[]{"拍照", "从相册选取"};
                    ActionSheet.showCustomListDialog(this, items, new ActionSheet.OnActionSheetSelected() {
                        @Override
                        public void onClick(int whichButton) {
                            if (whichButton == 0) {
                                startActionCamera();
                            } else if (whichButton == 1) {
                                // Album picker started through a custom action. Its result carries
                                // the path under "single_path".
                                Intent i = new Intent("net.cylalix.app.eyu.ACTION_PICK_JIAXIAOBANG_zhejiang");
                                startActivityForResult(i, PICK_FROM_FILE);
                            }
                        }
                    });
                }
                break;
            // Flips the switch before the request, because updateOrgSetting reads the new state to
            // build its payload. setUpView disables this row for non-masters.
            case R.id.layout_allow_join:
                if (ivCheckAllowJoin.isSelected()) {
                    ivCheckAllowJoin.setSelected(false);
                } else {
                    ivCheckAllowJoin.setSelected(true);
                }
                updateOrgSetting();
                break;
            // Same flip-then-send order for the review switch, handled by updateClass.
            case R.id.layout_review:
                if (ivCheckReview.isSelected()) {
                    ivCheckReview.setSelected(false);
                } else {
                    ivCheckReview.setSelected(true);
                }
                updateClass();
                break;
            case R.id.layout_btn:
                // Two-step confirmation. The first sheet has only the action at index 0. The
                // second sheet holds the tip at index 0 and the confirm item at index 1, so only a
                // tap on confirm (whichButton 1) dissolves the class.
                if (tvConfig.getText().equals("解散班级")) {
                    ActionSheet.showActionItemSheet(this, dissolveClassItem(), new ActionSheet.OnActionSheetSelected() {
                        @Override
                        public void onClick(int whichButton) {
                            if (whichButton == 0) {
                                ActionSheet.showActionItemSheet(getActivity(), getExitOrDissolveClassTips(false), new ActionSheet.OnActionSheetSelected() {
                                    @Override
                                    public void onClick(int whichButton) {
                                        if (whichButton == 1) {
                                            dissolveGroup();
                                        }
                                    }
                                });
                            }

                        }
                    });
                } else if (tvConfig.getText().toString().equals("退出班级")) {
                    // The exit flow mirrors dissolve. It calls exitGroup only when confirm, at
                    // index 1 of the tips sheet, is tapped.
                    ActionSheet.showActionItemSheet(this, getExitClassItem(), new ActionSheet.OnActionSheetSelected() {
                        @Override
                        public void onClick(int whichButton) {
                            if (whichButton == 0) {
                                ActionSheet.showActionItemSheet(getActivity(), getExitOrDissolveClassTips(true), new ActionSheet.OnActionSheetSelected() {
                                    @Override
                                    public void onClick(int whichButton) {
                                        if (whichButton == 1) {
                                            exitGroup();
                                        }
                                    }
                                });
                            }

                        }
                    });
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Saves the review setting as verify_mode 1 or 0, taken from the switch onClick already
     * flipped. It also sends the user's top org id, the class id and the session. The reply is
     * read from "code" and "message", not the "result"/"desc" fields used by the join calls. A
     * non-success code or an error reverts the switch.
     */
    private void updateClass() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("top_org_id", jyUser.getUserInfo().getLast_top_org_id());
        hashMap.put("org_id", classEntity.getClassId());
        hashMap.put("usession_id", jyUser.getUsessionid());
        hashMap.put("verify_mode", ivCheckReview.isSelected() ? 1 : 0);
        HttpApi.Instanse().getContactService().updateClass(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            String message = mObject.getString("message");
                            if ("000000".equals(code)) {
                                ToastUtil.showToast("修改成功");
                            } else {
                                ivCheckReview.setSelected(!ivCheckReview.isSelected());
                                ToastUtil.showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ivCheckReview.setSelected(!ivCheckReview.isSelected());
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }


    private void setUpView() {
        // Looks up the local group row by class id only for non-zero types. unique() gives null
        // when no row matches.
        if (classEntity.selectedClassType != 0) {
            curGroupInfo = DbManager.getDaoSession(this).getGroupInfoDao().queryBuilder().where(GroupInfoDao.Properties.GroupId.eq(classEntity.getClassId())).unique();
        }

        if (!isMaster()) {//非班主任的设置
            ivRight.setVisibility(View.GONE);
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Users with the isUseContact7 flag never see the exit button. Others get it labelled
            // as exit.
            if (jyUser.isUseContact7()) {
                layout_btn.setVisibility(View.GONE);
            } else {
                layout_btn.setVisibility(View.VISIBLE);
                tvConfig.setText("退出班级");
            }

            // Non-masters get read-only rows. Both rows are disabled, the join switch shows the
            // disabled drawable, and the review switch is hidden.
            layoutAllowJoin.setEnabled(false);
            layoutReview.setEnabled(false);
            ivCheckAllowJoin.setImageResource(R.drawable.bg_switch_unabled);
            ivCheckReview.setVisibility(View.GONE);
        } else {
            if (classEntity.selectedClassType != 0 && curGroupInfo != null) {
                // needVerify is overwritten only for a master of a non-zero type with a local group
                // row, and becomes true only when applyLimit is "1".
                needVerify = "1".equals(curGroupInfo.applyLimit);
            }
            // Masters get the dissolve button only for non-zero types without the isUseContact7
            // flag. Otherwise the row is hidden.
            if (!jyUser.isUseContact7() && classEntity.selectedClassType != 0) {
                layout_btn.setVisibility(View.VISIBLE);
                tvConfig.setText("解散班级");
            } else {
                layout_btn.setVisibility(View.GONE);
            }
            layoutAllowJoin.setEnabled(true);
            layoutReview.setEnabled(true);
            ivCheckAllowJoin.setVisibility(View.VISIBLE);
            ivCheckReview.setVisibility(View.VISIBLE);
        }
        if (classEntity.selectedClassType == 0) {
            defaultPic = R.drawable.icon_teaching_class;
        } else {
            defaultPic = R.drawable.icon_teaching_class;
        }

        // Concatenating with "" turns a null flagpic into the text "null", so that load fails and
        // the error drawable shows.
        GlideLoader.with(this).asBitmap()
                .load("" + classEntity.flagpic)
                .placeholder(defaultPic)
                .error(defaultPic)
                .diskCacheStrategy(0)
                .into(ivBh);
        tvName.setText(classEntity.getClassName());

    }

    public void getGroupDetail() {
    }


    public void updateClassInfo() {
    }

    public void updateGroupInfo() {
    }

    /**
     * Opens the in-app camera. The photo path comes back as "image_path", either in
     * onActivityResult or through an EventBus Intent handled at the bottom of this class.
     */
    private void startActionCamera() {

        Intent intent = new Intent(this, UseCameraActivity.class);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    /**
     * Crops the chosen photo to a square 300x300 image. With return-data false the result is
     * written to tempFile, not returned in the intent.
     */
    private void startActionCrop(File photoFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri uri = MiscUtils.getCameraUri(getActivity(), photoFile);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");


        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);

        // Uses the same file name each time, so a new crop overwrites any earlier tmpCrop.jpg that
        // was not deleted.
        tempFile = new File(LocalFileControl.getInstance(this).getUserPhotoPath() + "/tmpCrop.jpg");
        Uri fileUri = MiscUtils.getCameraUri(getActivity(), tempFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", false);

        // Grants read and write on the output URI to every activity that can handle the crop
        // intent, so the chosen crop app can write the result.
        List<ResolveInfo> resInfoList =getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
        for(ResolveInfo resolveInfo:resInfoList){
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName,fileUri,Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, CROP_FROM_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, album, crop or rename does nothing.
        // The handled cases read extras from data directly.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_FROM_CAMERA:
                    String cameraPath = data.getStringExtra("image_path");
                    if (cameraPath != null) {
                        File pic = new File(cameraPath);
                        startActionCrop(pic);
                    }
                    break;
                case PICK_FROM_FILE:
                    String path = data.getStringExtra("single_path");

                    if (!TextUtils.isEmpty(path)) {
                        startActionCrop(new File(path));
                    }


                    break;
                case CROP_FROM_IMAGE:
                    // The crop result is taken from tempFile because the crop intent asked not to
                    // return data.
                    final File pic = tempFile;
                    upLoadPic(pic);
                    break;
                // Applies a rename. It updates the entity and label, clears the class's service
                // cache, and posts the entity with event code 7.
                case CHANGE_NAME:
                    String className = data.getStringExtra("className");
                    classEntity.setClassName(className);
                    tvName.setText(classEntity.getClassName());
                    ClassLoadHelper.clearServiceCache(classEntity);
                    EventMsg msg = new EventMsg(classEntity, 7);
                    EventBus.getDefault().post(msg);
                    break;
            }
        }
    }

    /**
     * Shows the progress dialog, then uploads by type. Type 0 uploads directly here. Other types
     * go through ArticlePresenter, whose results arrive in onSuccess or onFail. Each direct-upload
     * outcome dismisses the dialog and deletes the temp file.
     */
    public void upLoadPic(final File pic) {
        showDialog();
        if (classEntity.selectedClassType == 0) {
            // The ukey is the MD5 of "ukey_" + classId + "_" + session. For classId "42" and
            // session "abc" it hashes "ukey_42_abc". The class id is sent as userid with
            // avatar_type=class.
            String url1 = "/index.php?r=api/icon/UploadAvatarVersion2&userid=" + classEntity.getClassId() + "&ukey=" + MD5.getMD5String("ukey_" + classEntity.getClassId() + "_" + jyUser.getUsessionid()) + "&sessionid=" + jyUser.getUsessionid() + "&avatar_type=class";
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), pic);
            HttpApi.Instanse().getFindService().uploadImgs(url1, requestFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResult>() {
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            dismissdialog();
                            ToastUtil.showToast("当前网络异常，请稍后再试");
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        }

                        @Override
                        public void doOnNext(BaseResult result) {
                            dismissdialog();
                            if (result != null && "000000".equals(result.getCode())) {
                                // On success the avatar is reloaded from the server, and the
                                // callback stores the returned URL into flagpic. Event code 0 then
                                // tells listeners the entity changed.
                                ClassDetailActivity.setImageIcon(getActivity(), ivBh, classEntity.getClassId(), 0, defaultPic, new StringCallBack() {
                                    @Override
                                    public void callBack(String str) {
                                        classEntity.flagpic = str;
                                    }
                                });
                                EventMsg msg = new EventMsg(classEntity, 0);
                                EventBus.getDefault().post(msg);
                            } else {
                                ToastUtil.showToast("图片上传失败，请稍后再试");
                            }
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        }
                    });
        } else {
            // Non-zero types upload through the presenter with request tag 0. attachView must run
            // first so the IArticleView callbacks reach this activity.
            ArticlePresenter articlePresenter = new ArticlePresenter(this);
            articlePresenter.attachView(this);
            articlePresenter.uploadPostPhoto(pic.getAbsolutePath(),0);
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onSuccess(Object object, int which) {
        // Receives the presenter's upload result. For group types a relative fileSrc is prefixed
        // with HttpActions.ARTICLE, so "/a.jpg" becomes ARTICLE + "/a.jpg". A value that already
        // contains "http" is kept as is. The URL is then saved by changeGroupIcon, which dismisses
        // the dialog.
        SpatialPostPhotoBean bean = (SpatialPostPhotoBean) object;

        if (bean != null) {
            if (classEntity.selectedClassType != 0) {
                String imgUrl = bean.fileSrc;
                if (!imgUrl.contains("http")) {
                    imgUrl = HttpActions.ARTICLE + imgUrl;
                }

                changeGroupIcon(imgUrl);


            }
        } else {
            ToastUtil.showToast("图片上传失败，请稍后再试");
        }
    }

    @Override
    public void onFail(String message, int which) {
        // Presenter failure: closes the dialog, shows the upload error and removes the crop file.
        dismissdialog();
        ToastUtil.showToast("图片上传失败，请稍后再试");
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Re-sends the whole group record with the new URL in all three icon sizes. The other fields
     * are copied from curGroupInfo so the server keeps them. On "000000" it updates the local row,
     * entity and avatar, then posts event code 0. The temp file is deleted either way.
     */
    public void changeGroupIcon(final String url) {
        if (curGroupInfo != null) {
            HashMap<String, Object> request = new HashMap();
            request.put("uSessionId", jyUser.getUsessionid());
            request.put("groupId", curGroupInfo.groupId);
            request.put("groupName", curGroupInfo.groupName);
            request.put("groupIconLarge", url);
            request.put("groupIconMiddle", url);
            request.put("groupIconSmall", url);
            request.put("groupMasterId", curGroupInfo.getGroupMasterId());
            request.put("applyLimit", curGroupInfo.getApplyLimit());
            request.put("isVisible", curGroupInfo.getIsVisible());
            request.put("groupLevel", "1");

            HttpApi.Instanse().getChooseApi(jyUser).upLoadGroup(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<GroupInfoResp>() {

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            dismissdialog();
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        }

                        @Override
                        public void doOnNext(GroupInfoResp resp) {
                            dismissdialog();
                            if (resp != null && "000000".equals(resp.result)) {
                                GroupInfoDao dao = DbManager.getDaoSession(EyuApplication.I).getGroupInfoDao();
                                curGroupInfo.groupIconLarge = url;
                                curGroupInfo.groupIconMiddle = url;
                                curGroupInfo.groupIconSmall = url;
                                classEntity.flagpic = "" + curGroupInfo.groupIconMiddle;
                                // Skips the memory cache so the new image is fetched, not an
                                // earlier bitmap held in memory.
                                GlideLoader.with(getActivity())
                                        .load("" + classEntity.flagpic)
                                        .error(defaultPic)
                                        .diskCacheStrategy(1)
                                        .skipMemoryCache(true)
                                        .into(ivBh);

                                // Persists the updated icon URLs so later lookups of this group
                                // see the new avatar.
                                dao.insertOrReplace(curGroupInfo);
                                EventMsg msg = new EventMsg(classEntity, 0);
                                EventBus.getDefault().post(msg);
                            }
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        }
                    });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {

    }

    /**
     * True when the current user's personid equals the class's head teacher id or creator id. It
     * is false when no entity was passed.
     */
    public boolean isMaster() {
        if (classEntity == null) {
            return false;
        } else {
            return jyUser.getPersonid().equals(classEntity.headTeacherId) || jyUser.getPersonid().equals(classEntity.createPersonId);
        }
    }


    /**
     * One-item sheet for the first step of the exit flow. Its index 0 opens the confirmation tips.
     */
    private ArrayList<ActionSheet.ActionItem> getExitClassItem() {
        ArrayList<ActionSheet.ActionItem> items = new ArrayList<>();
        ActionSheet.ActionItem item01 = new ActionSheet.ActionItem("退出班级", 0xffeb5342);
        items.add(item01);
        return items;
    }


    private ArrayList<ActionSheet.ActionItem> dissolveClassItem() {
        ArrayList<ActionSheet.ActionItem> items = new ArrayList<>();
        ActionSheet.ActionItem item01 = new ActionSheet.ActionItem("解散班级", Color.BLACK);
        items.add(item01);
        return items;
    }

    /**
     * Dissolves by type. Type 0 calls dissolveClass with the org id and an empty remark. Other
     * types call dissolve with the group id. On "000000" both branches drop the entry from the
     * user's cached list, save the user under "eyu.user", and post event code 4. They then clear
     * the service cache and log in again, which finishes the activity on success.
     */
    public void dissolveGroup() {
        HashMap<String, Object> request = new HashMap();
        if (classEntity.selectedClassType == 0) {

            request.put("uSessionId", jyUser.getUsessionid());
            request.put("orgaId", jyUser.getOrgid());
            request.put("classId", classEntity.getClassId());
            request.put("classRemark", "");

            HttpApi.Instanse().getChooseApi(jyUser).dissolveClass(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<GroupInfoResp>(ClassSettingActivityV7.this) {

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }

                        @Override
                        public void doOnNext(GroupInfoResp resp) {
                            if (resp != null && "000000".equals(resp.result)) {
                                ToastUtil.showToast(getActivity(), "解散成功~");
                                EventMsg msg = new EventMsg(classEntity, 4);
                                List<ClassEntity> beans = jyUser.getClassEntities();
                                // Breaks right after remove, so the for-each loop never takes
                                // another step over the changed list. Only the first matching
                                // entry is removed.
                                for (ClassEntity bean : beans) {
                                    if (classEntity.getClassId().equals(bean.getClassId())) {
                                        beans.remove(bean);
                                        break;
                                    }
                                }
                                EyuApplication.I.saveObject(jyUser, "eyu.user");
                                EventBus.getDefault().post(msg);
                                ClassLoadHelper.clearServiceCache(classEntity, new ChatUtils.CallBack<String>() {
                                    @Override
                                    public void doNext(String s) {
                                        login();
                                    }
                                });

                            }
                        }
                    });

        } else {//圈子
            request.put("uSessionId", jyUser.getUsessionid());
            request.put("groupId", classEntity.getClassId());
            HttpApi.Instanse().getChooseApi(jyUser).dissolve(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<GroupInfoResp>(ClassSettingActivityV7.this) {

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }

                        @Override
                        public void doOnNext(GroupInfoResp resp) {
                            if (resp != null && "000000".equals(resp.result)) {
                                ToastUtil.showToast(getActivity(), "解散成功~");
                                EventMsg msg = new EventMsg(classEntity, 4);

                                List<NewGroupsBean> beans = jyUser.getNewGroupsBeans();
                                for (NewGroupsBean bean : beans) {
                                    if (classEntity.getClassId().equals(bean.getGroupId())) {
                                        beans.remove(bean);
                                        break;
                                    }
                                }
                                // The group list is also written back as the newGroups string, so
                                // both cached forms agree before the user is saved.
                                jyUser.setNewGroups(TeacheSubjectlistManager.crateNewGroupsString(beans));
                                EyuApplication.I.saveObject(jyUser, "eyu.user");
                                EventBus.getDefault().post(msg);
                                ClassLoadHelper.clearServiceCache(classEntity, new ChatUtils.CallBack<String>() {
                                    @Override
                                    public void doNext(String s) {
                                        login();
                                    }
                                });

                            }
                        }
                    });

        }

    }

    /**
     * Type 0 leaves through deletePerson, and other types through quitJiaoxueClass.
     */
    public void exitGroup() {
        if (classEntity.selectedClassType == 0) {
            deletePerson();
        } else {//圈子
            quitJiaoxueClass();

        }

    }

    /**
     * Leaves a non-zero-type group through WorkTimeManager. On "000000" it deletes the user's own
     * ClassMember row for this group, posts it as a Contact with event code 11, clears the cache
     * and logs in again. An empty reply is ignored and parse errors are swallowed, so a failed
     * call may show nothing.
     */
    private void quitJiaoxueClass() {
        WorkTimeManager workTimeManager = new WorkTimeManager();
        workTimeManager.setOnWebLoadListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
            @Override
            public void OnStart() {

            }

            @Override
            public void OnError(String error) {

            }

            @Override
            public void OnEnd(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        if (object.optString("result").equals("000000")) {
                            Toast.makeText(getActivity(), "退班成功", Toast.LENGTH_SHORT).show();
                            ClassMemberDao dao = DbManager.getDaoSession(getActivity()).getClassMemberDao();

                            // Matches on both person id and group id, so only this user's
                            // membership in this group is removed.
                            ClassMember person = dao.queryBuilder().where(
                                            ClassMemberDao.Properties.PersonId.eq(jyUser.getPersonid()),
                                            ClassMemberDao.Properties.GroupId.eq(classEntity.getClassId()))
                                    .unique();

                            if (person != null) {
                                dao.delete(person);
                                Contact deletedContact = ClassMember.convertToContact(person);
                                EventMsg msg = new EventMsg(deletedContact, 11);
                                EventBus.getDefault().post(msg);
                            }
                            ClassLoadHelper.clearServiceCache(classEntity, new ChatUtils.CallBack<String>() {
                                @Override
                                public void doNext(String s) {
                                    //重登录
                                    login();
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), object.optString("desc"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        workTimeManager.applyQuitJiaoxueClass(jyUser.getPersonid(), classEntity.getClassId());
    }

    /**
     * Removes only the current user, sent as a one-element personids array. On "000000" it deletes
     * the matching local Contact row, posts it with code 11, clears the cache and logs in again.
     * Any other reply shows the exit failure toast.
     */
    public void deletePerson() {
        HashMap<String, Object> request = new HashMap();
        request.put("usessionid", jyUser.getUsessionid());
        request.put("groupid", classEntity.getClassId());
        String[] personIds = {jyUser.getPersonid()};
        request.put("personids", personIds);
        HttpApi.Instanse().getChooseApi(jyUser).deletePerson(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GroupInfoResp>() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissdialog();
                    }

                    @Override
                    public void doOnNext(GroupInfoResp resp) {

                        dismissdialog();
                        if (resp != null && "000000".equals(resp.result)) {

                            ToastUtil.showToast("退班成功");
                            ContactDao dao = EyuApplication.I.getDaoSession().getContactDao();
                            Contact person = dao.queryBuilder().where(ContactDao.Properties.PersonId.eq(jyUser.getPersonid()),
                                    ContactDao.Properties.Classid.eq(classEntity.getClassId())).unique();
                            if (person != null) {
                                dao.delete(person);
                                EventMsg msg = new EventMsg(person, 11);
                                EventBus.getDefault().post(msg);
                            }
                            ClassLoadHelper.clearServiceCache(classEntity, new ChatUtils.CallBack<String>() {
                                @Override
                                public void doNext(String s) {
                                    //重登录
                                    login();
                                }
                            });
                        } else {
                            ToastUtil.showToast("退班失败，请稍后再试~");
                        }
                    }
                });

    }

    /**
     * 获取退出或者解散班级的提示语
     */
    private ArrayList<ActionSheet.ActionItem> getExitOrDissolveClassTips(boolean isExit) {
        // Builds the confirmation sheet. Index 0 is a grey tip, exit or dissolve text chosen by
        // isExit, and index 1 is the confirm item that callers act on.
        ArrayList<ActionSheet.ActionItem> items = new ArrayList<>();
        if (isExit) {
            ActionSheet.ActionItem tips = new ActionSheet.ActionItem("退出班级后，你将无法再与本班成员联系", 0xff9b9b9b);
            items.add(tips);
        } else {
            ActionSheet.ActionItem tips = new ActionSheet.ActionItem("解散班级后，所有班级成员将被退出此班", 0xff9b9b9b);
            items.add(tips);
        }
        ActionSheet.ActionItem item01 = new ActionSheet.ActionItem("确定", 0xffeb5342);
        items.add(item01);
        return items;
    }

    /**
     * Sends the group record with a new applyLimit and no icon fields. On "000000" the local row
     * is updated on a background AsyncTask so the database write stays off the main thread.
     */
    public void changeGroupLimit(String applyLimit) {
        if (curGroupInfo != null) {
            HashMap<String, Object> request = new HashMap();
            request.put("uSessionId", jyUser.getUsessionid());
            request.put("groupId", curGroupInfo.groupId);
            request.put("groupName", curGroupInfo.groupName);
            request.put("groupMasterId", curGroupInfo.getGroupMasterId());
            request.put("applyLimit", applyLimit);
            request.put("isVisible", curGroupInfo.getIsVisible());
            request.put("groupLevel", "1");

            HttpApi.Instanse().getChooseApi(jyUser).upLoadGroup(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<GroupInfoResp>(ClassSettingActivityV7.this, true) {

                        @Override
                        public void doOnNext(GroupInfoResp resp) {
                            if (resp != null && "000000".equals(resp.result)) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        updateDb(applyLimit);
                                        return null;
                                    }
                                }.execute();
                            }
                        }
                    });
        }
    }

    /**
     * Changes the shared curGroupInfo object itself, then writes it in one transaction. Any later
     * use of curGroupInfo sees the new limit.
     */
    public void updateDb(String limitApply) {
        curGroupInfo.setApplyLimit(limitApply);
        DbManager.getDaoSession(this).getGroupInfoDao().updateInTx(curGroupInfo);
    }

    /**
     * Logs in again with the stored account and password after a membership change so the cached
     * user and class lists are rebuilt. The stored usessionid is sent only when non-empty. On
     * "000000" it replaces the app's user, posts the class-list update and finishes. Otherwise the
     * activity stays open.
     */
    private void login() {
        JyUser user = EyuApplication.I.getJyUser();

        HashMap<String, Object> map = new HashMap<>();

        map.put("studentCanLogin", "true");
        map.put("username", user.getAccount());
        map.put("password", EyuPreference.I().getPwd());
        map.put("loginPlatformCode", user.getLoginPlatformCode());
        map.put("platformCode", user.getPlatformCode());

        String usessionid = EyuPreference.I().getString("usessionid", "");
        if (!TextUtils.isEmpty(usessionid))
            map.put("usessionid", usessionid);

        HttpApi.Instanse().getRegisterService(HttpActions.EDU_MESSAGER_S).mocklogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>(ClassSettingActivityV7.this, "", false) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            String t = result.string();
                            final JyUser user = JyUser.parseJSON(t);
                            if (user != null && "000000".equals(user.getResult())) {
                                EyuApplication.I.setJyUser(user);
                                updateClassList();
                                finish();
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Posts a Bundle tagged "update_join_class_success" on EventBus for subscribers that refresh
     * the class list.
     */
    private void updateClassList() {
        Bundle bundle = new Bundle();
        bundle.putString("broadcast", "update_join_class_success");
        EventBus.getDefault().post(bundle);
    }

    /**
     * Second route for camera results. Only Intents flagged with Use_Camera_flag are handled, and
     * their "image_path" enters the same crop step as PICK_FROM_CAMERA, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Intent intent) {
        if (intent != null && intent.getBooleanExtra("Use_Camera_flag", false)) {
            String cameraPath = intent.getStringExtra("image_path");
            if (cameraPath != null) {
                File pic = new File(cameraPath);
                startActionCrop(pic);
            }
        }
    }
}
