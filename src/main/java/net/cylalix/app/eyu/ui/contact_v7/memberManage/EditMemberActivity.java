/*
 * Loads one existing member of the logged-in user's current top organization into an edit form,
 * then saves the changes or deletes the member. initViews reads the "userId" extra and calls
 * getUserType, whose callback calls loadData; loadData fills the form and starts getAccount,
 * getPhoneNum, getSubjectList and getTechnicalTitle, whose responses can arrive in any order. The
 * type, subject and title lists and their selected positions are fields shared by these loaders,
 * the pickers opened in onViewClicked, and save. The department rows come from loadData or from
 * the department picker's result, and save reads them back from the rows. Every request runs on
 * the IO scheduler, delivers on the main thread, and is disposed when the activity is destroyed.
 */
package net.cylalix.app.eyu.ui.contact_v7.memberManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUserInfo;
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.recast.base.StartIntent;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.SubjectListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.TechnicalTitleListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserTopOrgBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserTypeInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.EditDeletePromptDialog;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.ResetPassowrdDialog;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.dialog.SelGenderDialog;
import net.cylalix.app.eyu.utils.SoftInputUtil;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.views.DepartmentView;
import net.cylalix.app.eyu.views.TitleBar;
import net.cylalix.app.eyu.views.picker.SingleSelectionOptionsPickerView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMemberActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    /**
     * Only getPhoneNum fills this view, with the decrypted phone number; save never reads it.
     */
    @BindView(R.id.phone_et)
    TextView phoneEt;
    @BindView(R.id.account_et)
    EditText accountEt;
    /**
     * The tag of this view holds the id of the selected user type; save sends that tag as
     * "user_type", and the type picker preselects by it.
     */
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.department_ll)
    LinearLayout departmentLl;
    /**
     * Tapping this row opens the department picker; the chosen departments come back through
     * onActivityResult.
     */
    @BindView(R.id.set_department_ll)
    LinearLayout setDepartmentLl;
    @BindView(R.id.post_et)
    EditText postEt;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.subject_tv)
    TextView subjectTv;
    /**
     * Holds the system list followed by the custom list, so a single position indexes into both.
     */
    private List<SubjectListInfo.ResultBean.SystemListBean> subjectList;
    /**
     * Index into subjectList, or -1 when nothing is selected; save sends a subject only when this
     * is 0 or more.
     */
    private int selSubjectPos = -1;
    /**
     * Replaced by each successful getTechnicalTitle response.
     */
    private List<TechnicalTitleListInfo.ResultBean> titleList;
    /**
     * Index into titleList, or -1 when nothing is selected; save sends technical_title only when
     * this is 0 or more.
     */
    private int selTitlePos = -1;
    /**
     * Read once in initViews; sent as to_user_id by save, as target_user_ids by delMember, and
     * handed to the reset-password dialog.
     */
    private String userId;//待编辑的userId
    /**
     * Chosen in loadData from userTypeInfoResult by the org_type of the member's current top org;
     * it stays null when no list matches, and the type picker then does nothing.
     */
    private List<UserTypeInfo.ResultBean.OrgBean.TypeListBean> userTypeList;
    /**
     * Set only when getUserType gets the "000000" code; otherwise it stays null and loadData picks
     * no type list.
     */
    private UserTypeInfo.ResultBean userTypeInfoResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_edit_member;
    }

    /**
     * getUserType must run before loadData because loadData reads userTypeInfoResult; that is why
     * loadData is started from getUserType's callback and not from here.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        mTitleBar.setRightAction(v -> {
            //保存
            save();
        });

        // With no extra this is null, and the null is passed unchanged to the member request.
        userId = getIntent().getStringExtra("userId");

        getUserType();
    }

    @OnClick({R.id.gender_tv, R.id.type_tv, R.id.title_tv, R.id.subject_tv, R.id.set_department_ll, R.id.reset_member_tv, R.id.del_member_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gender_tv:
                // The dialog offers only two choices, so "保密" can only appear here when loadData
                // has set it.
                SelGenderDialog.showDialog(getSupportFragmentManager(), v -> {
                    //男
                    genderTv.setText("男");
                }, v -> {
                    //女
                    genderTv.setText("女");
                });

                break;
            case R.id.type_tv:
                // Until loadData has picked a type list, a tap on the type row is ignored.
                if (userTypeList != null) {
                    SoftInputUtil.hideSoftKeyboard(view);

                    SingleSelectionOptionsPickerView<UserTypeInfo.ResultBean.OrgBean.TypeListBean> singleSelectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                    singleSelectionOptionsPickerView.setTitle("选择类型");
                    // Finds the entry whose id equals the current tag. For example, tag "12" and
                    // list ids ["10","12"] give position 1; a null tag matches nothing and the
                    // picker keeps its default position.
                    for (int i = 0; i < userTypeList.size(); i++) {
                        if (userTypeList.get(i).getId().equals(mTypeTv.getTag())) {
                            singleSelectionOptionsPickerView.setSelectPosition(i);
                            break;
                        }
                    }

                    singleSelectionOptionsPickerView.getOptionsPickerView(this, this, userTypeList).show();

                    // Sets both the text and the tag, so the id that save sends follows the
                    // visible choice.
                    singleSelectionOptionsPickerView.setSingleSelectionListener(position -> {
                        mTypeTv.setText(userTypeList.get(position).getName());
                        mTypeTv.setTag(userTypeList.get(position).getId());
                    });
                }

                break;
            case R.id.title_tv:
                // Hides the keyboard that the name or post field may have opened, so it does not
                // cover the picker.
                SoftInputUtil.hideSoftKeyboard(view);
                showTechnicalTitleDialog();

                break;
            case R.id.subject_tv:
                SoftInputUtil.hideSoftKeyboard(view);
                showSubjectDialog();
                
                break;
            case R.id.set_department_ll:
                //编辑部门
                StartIntent.startSelDepartmentActivityForResult(that, 2, 1, departmentList);
                break;
            case R.id.reset_member_tv:
                //重置密码
                ResetPassowrdDialog.showDialog(getSupportFragmentManager(), userId);
                break;
            case R.id.del_member_tv:
                //删除成员
                EditDeletePromptDialog.showDialog(getSupportFragmentManager(), "删除成员", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        delMember();
                        // Records the click with the Sensors Data helper after delMember has
                        // started the request.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }
    }

    /**
     * Mirrors the rows in departmentLl. save builds parent_dep_ids from the rows, not from this
     * list.
     */
    private ArrayList<DepartmentBean> departmentList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //部门选择页面回传
                    departmentList = (ArrayList<DepartmentBean>) data.getSerializableExtra("list");
                    // Clears the old rows first; without this, the picked departments would be
                    // added after the ones already shown.
                    departmentLl.removeAllViews();

                    JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
                    String topOrgName = loginInfo.getLast_top_org_name();
                    for (DepartmentBean bean : departmentList) {
                        DepartmentView dv = new DepartmentView(this);
                        dv.setDepartment(bean.getOrg_name(), bean.getOrg_id());
                        // Every picked row is labeled with the logged-in user's last top org name,
                        // not with a name taken from the department.
                        dv.setOrganizationName(topOrgName);
                        departmentLl.addView(dv);
                    }


                    break;
            }
        }
    }

    /**
     * 获取用户类型列表
     */
    private void getUserType() {
        // The null argument requests the type lists for all org kinds. If the code is not
        // "000000", the member is still loaded, with no type list to pick from.
        HttpApi.Instanse().getContactService().getUserType(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UserTypeInfo>() {

                    // onError below does not call loadData, so if this request fails on the
                    // network the form stays empty.
                    @Override
                    public void doOnNext(UserTypeInfo result) {
                        // Only this success code counts.
                        if ("000000".equals(result.getCode())) {
                            userTypeInfoResult = result.getResult();
                        }
                        loadData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    /**
     * 加载已有的用户数据
     */
    private void loadData() {
        HttpApi.Instanse().getContactService().getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<UserInfo>(this) {
                    @Override
                    public void doOnNext(UserInfo result) {
                        // On any other code, only the server message is shown and the form stays
                        // empty.
                        if ("000000".equals(result.getCode())) {
                            nameEt.setText(result.getResult().getName());
                            // Account and phone arrive encrypted; each is decrypted by its own
                            // request and fills its field whenever that response arrives.
                            getAccount(result.getResult().getAccount());
                            //根据性别字段，自动填写性别
                            switch (result.getResult().getGender()) {
                                case "0":
                                    //女
                                    genderTv.setText("女");
                                    break;
                                case "1":
                                    //男
                                    genderTv.setText("男");
                                    break;
                                case "2":
                                case "3":
                                    //保密
                                    genderTv.setText("保密");
                                    break;
                            }
                            getPhoneNum(result.getResult().getPhone());

                            // The logged-in user's last top org decides which of the member's
                            // organizations is edited.
                            JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
                            String lastTopOrgId = loginInfo.getLast_top_org_id();
                            String lastTopOrgName = loginInfo.getLast_top_org_name();

                            // The break at the end of the match stops the loop, so only the first
                            // entry for the current top org is used. Its gender and name override
                            // the values set above.
                            for (UserTopOrgBean bean : result.getResult().getUser_top_org()) {
                                if (bean.getTop_org_id().equals(lastTopOrgId)) {
                                    //找到对应的上次的组织
                                    //根据组织类型获取对应的类型列表
                                    switch (bean.getOrg_type()) {
                                        case "1":
                                            //教育局
                                            if (userTypeInfoResult != null) {
                                                userTypeList = userTypeInfoResult.getOrg().getType_list();
                                            }
                                            break;
                                        case "2":
                                            //学校
                                            if (userTypeInfoResult != null) {
                                                userTypeList = userTypeInfoResult.getSchool().getType_list();
                                            }
                                            break;
                                        case "8":
                                            //公司
                                            if (userTypeInfoResult != null) {
                                                userTypeList = userTypeInfoResult.getCompany().getType_list();
                                            }
                                            break;
                                    }
                                    //若组织对应的列表不为空，则根据id进行删选选中的类型
                                    if (userTypeList != null) {
                                        for (UserTypeInfo.ResultBean.OrgBean.TypeListBean typeListBean : userTypeList) {
                                            if (bean.getUser_type().equals(typeListBean.getId())) {
                                                mTypeTv.setText(typeListBean.getName());
                                                mTypeTv.setTag(typeListBean.getId());
                                                break;
                                            }
                                        }
                                    }

                                    // The org-specific gender replaces the general one only when
                                    // it is present and non-empty.
                                    if (bean.getAttr() != null && !TextUtils.isEmpty(bean.getAttr().getGender())) {
                                        //根据性别字段，自动填写性别
                                        switch (bean.getAttr().getGender()) {
                                            case "0":
                                                //女
                                                genderTv.setText("女");
                                                break;
                                            case "1":
                                                //男
                                                genderTv.setText("男");
                                                break;
                                            case "2":
                                            case "3":
                                                //保密
                                                genderTv.setText("保密");
                                                break;
                                        }
                                    }
                                    nameEt.setText(bean.getName());//显示名字
                                    if (bean.getAttr() != null) {
                                        postEt.setText(bean.getAttr().getJob());//岗位
                                    }
                                    //学科列表查询
                                    getSubjectList(bean.getAttr() != null ? bean.getAttr().getSubject() : null);
                                    //职称列表查询
                                    getTechnicalTitle(bean.getAttr() != null ? bean.getAttr().getTechnical_title() : null);

                                    break;
                                }
                            }

                            //部门填充
                            departmentLl.removeAllViews();
                            // The list is created on first use; entries found below are appended
                            // to it.
                            if (departmentList == null) {
                                departmentList = new ArrayList<>();
                            }

                            List<JyUserInfo.UserOrgBean> orgList = result.getResult().getUser_org();
                            if (orgList != null && !orgList.isEmpty()) {
                                //如果部门列已存在部门，则遍历显示
                                for (JyUserInfo.UserOrgBean org : orgList) {
                                    // Keeps only orgs under the current top org and skips org
                                    // types 3, 5, 6 and 7. For example, two orgs there with types
                                    // "2" and "5" give one row, for the type "2" org.
                                    if (lastTopOrgId.equals(org.getTop_org_id())) {
                                        if (!"3".equals(org.getOrg_type())) {
                                            if (!"5".equals(org.getOrg_type())) {
                                                if (!"6".equals(org.getOrg_type())) {
                                                    if (!"7".equals(org.getOrg_type())) {
                                                        //只显示当前组织下类型不为3、5、6、7的部门
                                                        DepartmentView dv = new DepartmentView(that);
                                                        dv.setDepartment(org.getOrg_name(), org.getOrg_id());
                                                        // Unlike the picker result, these rows carry the top
                                                        // org name of each org entry.
                                                        dv.setOrganizationName(org.getTop_org_name());
                                                        departmentLl.addView(dv);

                                                        DepartmentBean bean = new DepartmentBean();
                                                        bean.setOrg_id(org.getOrg_id());
                                                        bean.setOrg_name(org.getOrg_name());
                                                        departmentList.add(bean);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A member with no org entries gets one row for the top org
                                // itself, so save sends the top org id as parent_dep_ids. A
                                // non-empty list whose entries are all filtered out gives no rows.
                                DepartmentView dv = new DepartmentView(that);
                                dv.setDepartment(lastTopOrgName, lastTopOrgId);
                                dv.setOrganizationName(lastTopOrgName);
                                departmentLl.addView(dv);

                                DepartmentBean departmentBean = new DepartmentBean();
                                departmentBean.setOrg_id(lastTopOrgId);
                                departmentBean.setOrg_name(lastTopOrgName);
                                departmentList.add(departmentBean);
                            }
                        } else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    /**
     * 获取成员电话号码
     */
    private void getPhoneNum(String ciphertext) {
        // Posts the ciphertext as "data" to decryptData and reads the raw body as JSON. Only the
        // "000000" code fills the field with "result"; other codes and parse errors leave it
        // empty, and the exception is only printed. There is no onError override here, so network
        // errors get only BaseSubscriber's own handling.
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", ciphertext);
        HttpApi.Instanse().getContactService().decryptData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            // ResponseBody.string() reads the whole body in a single read.
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            if ("000000".equals(code)) {
                                phoneEt.setText(mObject.getString("result"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取成员账号
     */
    private void getAccount(String ciphertext) {
        // Same decrypt round trip as getPhoneNum, but the decrypted text goes into the account
        // field.
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", ciphertext);
        HttpApi.Instanse().getContactService().decryptData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            if ("000000".equals(code)) {
                                accountEt.setText(mObject.getString("result"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 编辑保存用户信息
     */
    private void save() {
        // Builds the update request from the current view state. The top org id and session id
        // come from the logged-in user at the moment of saving.
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
        String usession_id = EyuApplication.I.getJyUser().getUsessionid();

        HashMap<String, Object> map = new HashMap<>();
        //组织id
        map.put("top_org_id", loginInfo.getLast_top_org_id());
        //sessionid
        map.put("usession_id", usession_id);
        //用户id
        map.put("to_user_id", userId);
        //用户名称
        map.put("name", nameEt.getText().toString().trim());
        //组织id，采用逗号分隔
        StringBuilder sb = new StringBuilder();
        // Joins the org ids of all rows with commas and then drops the trailing comma. For
        // example, ids "a" and "b" give "a,b," and then "a,b". With no rows, parent_dep_ids is
        // left out.
        for (int i = 0; i < departmentLl.getChildCount(); i++) {
            DepartmentView dv = (DepartmentView) departmentLl.getChildAt(i);
            sb.append(dv.getOrgId()).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            map.put("parent_dep_ids", sb.toString());
        }
        //人员关系
        String userType = (String) mTypeTv.getTag();
        if (!TextUtils.isEmpty(userType)) {
            map.put("user_type", userType);
        }

        // The extra fields are nested as a Gson JsonObject under the key "member_show_filed".
        JsonObject array = new JsonObject();
        String gender = "";
        // Turns the shown gender text back into its code, the reverse of the mapping in loadData.
        // Any other text, such as the layout's initial text, sends no gender key.
        if ("女".equals(genderTv.getText().toString())) {
            gender = "0";
        } else if ("男".equals(genderTv.getText().toString())) {
            gender = "1";
        } else if ("未知".equals(genderTv.getText().toString())) {
            gender = "2";
        } else if ("保密".equals(genderTv.getText().toString())) {
            gender = "3";
        }
        if (!TextUtils.isEmpty(gender)) {
            //性别
            array.addProperty("gender", gender);
        }
        //岗位
        array.addProperty("job", postEt.getText().toString());
        //职称
        if (selTitlePos >= 0) {
            // Reads the id at the selected position of titleList.
            array.addProperty("technical_title", titleList.get(selTitlePos).getTechnical_id());
        }
        //学科
        if (selSubjectPos >= 0) {
            array.addProperty("subject", subjectList.get(selSubjectPos).getSubject_id());
        }
        map.put("member_show_filed", array);

        // On "000000" the screen shows a success toast and finishes; any other code shows the
        // server's message and the screen stays open.
        HttpApi.Instanse().getContactService().updateMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            if ("000000".equals(code)) {
                                ToastUtil.showToast("保存成功");
                                finish();
                            } else {
                                ToastUtil.showToast(mObject.getString("message"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    /**
     * 删除成员
     */
    private void delMember() {
        // Deletes the single member userId from the current top org. The screen finishes only on
        // "000000"; other codes and parse errors show no message.
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
        String usession_id = EyuApplication.I.getJyUser().getUsessionid();

        HashMap<String, Object> map = new HashMap<>();
        map.put("top_org_id", loginInfo.getLast_top_org_id());
        map.put("target_user_ids", userId);
        map.put("usession_id", usession_id);

        HttpApi.Instanse().getContactService().delMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            JSONObject mObject = new JSONObject(result.string());
                            String code = mObject.getString("code");
                            if ("000000".equals(code)) {
                                ToastUtil.showToast("删除成功");
                                finish();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }


    /**
     * Fetches the subject lists for the current top org and preselects current_id. When current_id
     * is empty or not found, selSubjectPos keeps its previous value, -1 at first.
     */
    private void getSubjectList(final String current_id) {
        JyUserInfo loginInfo = EyuApplication.I.getJyUser().getUserInfo();
        String usession_id = EyuApplication.I.getJyUser().getUsessionid();

        HashMap<String, Object> map = new HashMap<>();
        //组织id
        map.put("top_org_id", loginInfo.getLast_top_org_id());
        //sessionid
        map.put("usession_id", usession_id);

        HttpApi.Instanse().getContactService().getSchoolSubject(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<SubjectListInfo>() {
                    @Override
                    public void doOnNext(SubjectListInfo result) {
                        if ("000000".equals(result.getCode())) {
                            subjectList = new ArrayList<>();
                            // Custom subjects follow the system ones. For example, 3 system and 2
                            // custom subjects put the custom ones at positions 3 and 4.
                            subjectList.addAll(result.getResult().getSystem_list());
                            subjectList.addAll(result.getResult().getCustom_list());

                            if (!TextUtils.isEmpty(current_id)) {
                                //如果存在当前id，则对下标进行赋值
                                for (int i = 0; i < subjectList.size(); i++) {
                                    SubjectListInfo.ResultBean.SystemListBean bean = subjectList.get(i);
                                    // The first match wins; its position becomes the value that
                                    // save uses.
                                    if (current_id.equals(bean.getSubject_id())) {
                                        selSubjectPos = i;
                                        subjectTv.setText(bean.getSubject_name());
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }


    /**
     * 显示学科的列表框
     */
    private void showSubjectDialog() {
        // Preselects selSubjectPos, which is -1 while no subject is chosen.
        SingleSelectionOptionsPickerView<SubjectListInfo.ResultBean.SystemListBean> singleSelectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
        singleSelectionOptionsPickerView.setTitle("选择学科");
        singleSelectionOptionsPickerView.setSelectPosition(selSubjectPos);

        singleSelectionOptionsPickerView.getOptionsPickerView(that, that, subjectList).show();

        // The stored position is what save uses to look up subject_id, so it must index the same
        // subjectList shown here.
        singleSelectionOptionsPickerView.setSingleSelectionListener(position -> {
            selSubjectPos = position;
            subjectTv.setText(subjectList.get(position).getSubject_name());
        });
    }

    /**
     * Unlike the subject request, this one sends no org or session parameters. The current_id
     * lookup works the same way, through selTitlePos.
     */
    private void getTechnicalTitle(final String current_id) {
        HttpApi.Instanse().getContactService().getTechnicalTitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<TechnicalTitleListInfo>() {
                    @Override
                    public void doOnNext(TechnicalTitleListInfo result) {
                        if ("000000".equals(result.getCode())) {
                            // Replaces the list wholesale; selTitlePos is only reassigned when
                            // current_id is found in the new list.
                            titleList = result.getResult();
                            if (!TextUtils.isEmpty(current_id)) {
                                //如果存在当前id，则对下标进行赋值
                                for (int i = 0; i < titleList.size(); i++) {
                                    TechnicalTitleListInfo.ResultBean bean = titleList.get(i);
                                    if (current_id.equals(bean.getTechnical_id())) {
                                        selTitlePos = i;
                                        titleTv.setText(bean.getTechnical_title());
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }


    /**
     * 显示职称的列表框
     */
    private void showTechnicalTitleDialog() {
        // Opens the title picker at selTitlePos, or with no preselection when that is -1.
        SingleSelectionOptionsPickerView<TechnicalTitleListInfo.ResultBean> singleSelectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
        singleSelectionOptionsPickerView.setTitle("选择职称");
        singleSelectionOptionsPickerView.setSelectPosition(selTitlePos);

        singleSelectionOptionsPickerView.getOptionsPickerView(that, that, titleList).show();

        // Stores the picked position for save and shows the picked title's name.
        singleSelectionOptionsPickerView.setSingleSelectionListener(position -> {
            selTitlePos = position;
            titleTv.setText(titleList.get(position).getTechnical_title());
        });
    }


}
