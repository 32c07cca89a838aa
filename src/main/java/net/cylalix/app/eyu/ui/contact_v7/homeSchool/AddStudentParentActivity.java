/*
 * Runs one form screen that either adds a new student with parents or edits an existing one, and a
 * non-empty userId extra selects edit mode. In edit mode, loadData fetches the student's details
 * and fills the fields and parent rows; in add mode it starts with empty mother and father rows.
 * initRecyclerView then wires the parent list, its add-row footer, row removal and the
 * relationship picker. Parent phone numbers and class choices arrive as EventBus events that fill
 * parentPhoneList and orgId. On finish the form is validated, phones are copied into the parent
 * beans by row index, the data goes to the add or update endpoint, and on success a
 * refresh_student_list event is posted and the screen closes.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.ParentInformationListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassStudentDetailsInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.MoreFamilyBean;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.PeriodArrBean;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog.EditDeletePromptDialog;
import net.cylalix.app.eyu.utils.SoftKeyBoardListener;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.views.picker.SingleSelectionOptionsPickerView;
import net.cylalix.app.eyu.views.picker.listener.OnSingleSelectionListener;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/编辑学生和家长信息
 */

public class AddStudentParentActivity extends AppCompatActivity {
    @BindView(R.id.edit_student_name)
    EditText editStudentName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.edit_student_num)
    EditText editStudentNum;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_finished)
    RelativeLayout layoutFinished;
    /**
     * Created in initRecyclerView. The edit-mode network callback can safely use it because
     * observeOn(mainThread) delivers the result on the main thread only after onCreate has
     * returned.
     */
    private ParentInformationListAdapter parentInformationListAdapter;
    /**
     * Class id from the intent extra, replaced by any select_class_info event; if it is empty,
     * saving stops with a prompt to choose a class.
     */
    private String orgId;
    private String className;
    private String userId; //通过修改标记是否是添加学生和家长还是编辑修改信息
    /**
     * Index into sexList of the current choice, used to preselect the sex picker; the default 0 is
     * 男. In edit mode an unknown server gender leaves it at 0 while the label shows 保密.
     */
    private int selectSexPosition = 0;
    /**
     * Last relationship chosen on any row, shared by all rows, so the picker opens at that choice
     * rather than at the tapped row's own relationship.
     */
    private int selectParentRelationshipPosition = 0;
    private List<String> sexList = Arrays.asList("男", "女");
    /**
     * Parent rows in display order; when saving, row i is paired with key i of parentPhoneList.
     */
    private List<MoreFamilyBean> moreFamilyBeanList = new ArrayList<>();
    /**
     * Relationship names; a row's type code is its index plus one, so 妈妈 is 1, 爸爸 is 2 and 家长 is
     * 13, matching the codes given to seeded and footer-added rows.
     */
    private List<String> list = Arrays.asList("妈妈", "爸爸", "奶奶", "爷爷", "外婆", "外公", "小姨", "舅舅", "叔叔", "伯伯", "姑姑", "姑父", "家长");
    /**
     * Null until a parent_phone_list event arrives; while it is null, phone validation and phone
     * copying on save are both skipped.
     */
    private HashMap<Integer, String> parentPhoneList; //家长手机号码数据

    /**
     * Extras are read before initUI and loadData because both depend on className and userId, and
     * ButterKnife.bind must run before any bound view is touched. loadData runs before
     * initRecyclerView: in add mode it only fills moreFamilyBeanList, which initRecyclerView then
     * passes to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_parent);
        Intent intent = getIntent();
        if (intent != null) {
            orgId = intent.getStringExtra("orgId"); //班级id
            className = intent.getStringExtra("className"); //班级名称
            userId = intent.getStringExtra("userId");
        }
        ButterKnife.bind(this);
        // Registered here and released in onDestroy, so phone-list and class-selection events
        // reach onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this);
        initUI();
        loadData();
        initRecyclerView();
    }

    /**
     * Shows the class name from the extras when one was given. Hides the finish button while the
     * soft keyboard is up and restores it when the keyboard hides; INVISIBLE keeps the button's
     * space in the layout.
     */
    private void initUI() {
        if (!TextUtils.isEmpty(className)) {
            tvClassName.setText(className);
        }

        SoftKeyBoardListener.setListener(this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        //软键盘显示
                        layoutFinished.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void keyBoardHide(int height) {
                        //软键盘不显示
                        layoutFinished.setVisibility(View.VISIBLE);

                    }
                });

    }

    /**
     * In edit mode, requests the student's details for the user's current top organization and
     * fills the form asynchronously. In add mode, only seeds a mother row (type 1) and a father
     * row (type 2), both with empty phones.
     */
    private void loadData() {
        if(!TextUtils.isEmpty(userId)) { //编辑学生和家长
            HttpApi.Instanse().getContactService().getClassStudentDetailsInfo(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id(), userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ClassStudentDetailsInfo>() {
                        @Override
                        public void doOnNext(ClassStudentDetailsInfo result) {
                            // Only code 000000 counts as success; any other code shows the server
                            // message and leaves the form unfilled.
                            if (result.getCode().equals("000000")) {
                                editStudentName.setText(result.getResult().getName());
                                editStudentNum.setText(result.getResult().getCard_code());
                                // Server gender 0 maps to 女 (index 1) and 1 maps to 男 (index 0),
                                // the reverse of list order; any other value shows 保密 without
                                // changing selectSexPosition. Saving maps the label back: 男 to 1,
                                // 女 to 0, anything else to 2.
                                if (result.getResult().getAttr().getGender() == 0) {
                                    tvSex.setText(sexList.get(1));
                                    selectSexPosition = 1;
                                } else if (result.getResult().getAttr().getGender() == 1) {
                                    tvSex.setText(sexList.get(0));
                                    selectSexPosition = 0;
                                } else {
                                    tvSex.setText("保密");
                                }
                                tvClassName.setText(result.getResult().getClass_name());
                                // Father and mother rows are added only when the server returns an
                                // id for them, father first, using the relationship list's codes
                                // (爸爸 2, 妈妈 1). Extra family members follow with the server's own
                                // type and name.
                                if (!TextUtils.isEmpty(result.getResult().getFather_id())) {
                                    moreFamilyBeanList.add(new MoreFamilyBean("2", "爸爸", result.getResult().getFather_phone()));
                                }
                                if (!TextUtils.isEmpty(result.getResult().getMother_id())) {
                                    moreFamilyBeanList.add(new MoreFamilyBean("1", "妈妈", result.getResult().getMother_phone()));
                                }

                                List<ClassStudentDetailsInfo.ResultBean.FamilyMoreBean> family_more = result.getResult().getFamily_more();
                                if(family_more != null && family_more.size() > 0) {
                                    for(int i=0; i < family_more.size(); i++) {
                                        moreFamilyBeanList.add(new MoreFamilyBean(family_more.get(i).getType(), family_more.get(i).getFamily_type_name(), family_more.get(i).getPhone()));
                                    }
                                }

                                // Rows are appended to moreFamilyBeanList, which is empty in edit
                                // mode, so the displayed order is father, mother, then the others.
                                parentInformationListAdapter.setNewData(moreFamilyBeanList);

                            } else {
                                ToastUtil.showToast(result.getMessage());
                            }
                        }
                    });
        } else { //添加学生和家长
            moreFamilyBeanList.add(new MoreFamilyBean("1", "妈妈", ""));
            moreFamilyBeanList.add(new MoreFamilyBean("2", "爸爸", ""));
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        parentInformationListAdapter = new ParentInformationListAdapter(R.layout.item_parent_information_list);
        recyclerView.setAdapter(parentInformationListAdapter);
        //设置脚布局
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_add_more_parent, null);
        parentInformationListAdapter.addFooterView(footerView);
        footerView.findViewById(R.id.layout_add_more_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the footer appends a generic 家长 row with type 13 and an empty phone.
                parentInformationListAdapter.addData(new MoreFamilyBean("13", "家长", ""));
            }
        });

        //设置adapter内部view的单击事件
        parentInformationListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // position is captured at tap time and reused later by the dialog and picker
                // callbacks.
                switch (view.getId()) {
                    case R.id.item_remove: //删除
                        EditDeletePromptDialog.showDialog(getSupportFragmentManager(), "确定删除此家长吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v2) {
                                // Runs only after the user confirms, and removes the row at the
                                // position captured on tap.
                                parentInformationListAdapter.remove(position);
                            }
                        });
                        break;
                    case R.id.item_parent_title:  //家长关系选择
                        final SingleSelectionOptionsPickerView<String> singleSelectionOptionsPickerView2 = new SingleSelectionOptionsPickerView<>();
                        singleSelectionOptionsPickerView2.setTitle("选择关系");
                        // Preselects the last relationship chosen on any row, not the tapped row's
                        // current one.
                        singleSelectionOptionsPickerView2.setSelectPosition(selectParentRelationshipPosition);
                        singleSelectionOptionsPickerView2.getOptionsPickerView(AddStudentParentActivity.this, AddStudentParentActivity.this, list).show();
                        singleSelectionOptionsPickerView2.setSingleSelectionListener(new OnSingleSelectionListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void selectionPosition(int selectPosition) {
                                selectParentRelationshipPosition = selectPosition;
                                // Updates both the visible title and the row's bean, because the
                                // bean is what gets serialized on save. Its type becomes the list
                                // index plus one; for example, picking 奶奶 (index 2) stores type 3.
                                TextView titleTextView = (TextView) parentInformationListAdapter.getViewByPosition(recyclerView, position, R.id.item_parent_title);
                                assert titleTextView != null;
                                titleTextView.setText(list.get(selectPosition));

                                MoreFamilyBean moreFamilyBean = parentInformationListAdapter.getItem(position);
                                if(moreFamilyBean != null) {
                                    moreFamilyBean.setType(String.valueOf(selectPosition+1));
                                    moreFamilyBean.setName(list.get(selectPosition));
                                }
                            }
                        });
                        break;
                }
            }
        });

        parentInformationListAdapter.setNewData(moreFamilyBeanList);

    }

    /**
     * Handles back, the sex picker, opening class selection, and saving. Saving runs the same
     * validation and parameter building in both modes: edit mode adds user_id and calls the update
     * endpoint, add mode omits it and calls the add endpoint.
     */
    @OnClick({R.id.iv_back, R.id.layout_select_sex, R.id.layout_select_class, R.id.layout_finished})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_select_sex:  //选择性别
                final SingleSelectionOptionsPickerView<String> singleSelectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                singleSelectionOptionsPickerView.setTitle("");
                singleSelectionOptionsPickerView.setSelectPosition(selectSexPosition);
                singleSelectionOptionsPickerView.getOptionsPickerView(this, AddStudentParentActivity.this, sexList).show();
                singleSelectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void selectionPosition(int selectPosition) {
                        selectSexPosition = selectPosition;
                        tvSex.setText(sexList.get(selectPosition));
                    }
                });
                break;
            case R.id.layout_select_class:  //选择班级
                // No result is read back from this activity; orgId and the class label change only
                // when a select_class_info event arrives.
                Intent intent = new Intent(this, SelectClassActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_finished:  //完成
                if(!TextUtils.isEmpty(userId)) { //编辑学生和家长
                    // Checks run in order and stop at the first failure: a student name, a class
                    // id, at least one parent row, a non-empty phone on the first row, then a
                    // valid phone on every row.
                    if (TextUtils.isEmpty(editStudentName.getText().toString())) {
                        ToastUtil.showToast("请输入学生姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(orgId)) {
                        ToastUtil.showToast("请选择班级");
                        return;
                    }
                    if (moreFamilyBeanList.size() < 1) {
                        ToastUtil.showToast("至少需要一位家长");
                        return;
                    }

                    if (parentInformationListAdapter.getData().size() > 0) {
                        // This check is skipped when getViewByPosition returns null for the first
                        // row.
                        EditText phoneNumberEdt = (EditText) parentInformationListAdapter.getViewByPosition(recyclerView, 0, R.id.item_parent_phone_number);
                        if (phoneNumberEdt != null && TextUtils.isEmpty(phoneNumberEdt.getText().toString())) {
                            ToastUtil.showToast("至少添加一位家长信息");
                            return;
                        }
                    }
                    // Every row index must map to a phone that passes RegexUtils.isMobileSimple;
                    // for example, with three rows, keys 0, 1 and 2 are checked.
                    if(moreFamilyBeanList.size() > 0 && parentPhoneList != null) {
                        for(int i=0; i<moreFamilyBeanList.size(); i++) {
                            if (!RegexUtils.isMobileSimple(parentPhoneList.get(i))) {
                                ToastUtil.showToast("请输入正确的手机号码");
                                return;
                            }
                        }
                    }

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
                    params.put("org_id", orgId);
                    params.put("usession_id", EyuApplication.I.getJyUser().getUsessionid());
                    params.put("user_id", userId);
                    params.put("name", editStudentName.getText().toString());
                    params.put("card", editStudentNum.getText().toString());
                    // Derived from the displayed label text, not from selectSexPosition.
                    String sGender = "";
                    if(tvSex.getText().toString().equals("男")) {
                        sGender = "1";
                    } else if(tvSex.getText().toString().equals("女")) {
                        sGender = "0";
                    } else {
                        sGender = "2";
                    }
                    params.put("gender", sGender);

                    // Phones from the event are written into the beans by index before
                    // serialization. When parentPhoneList is null, the beans keep their loaded or
                    // empty phones.
                    if(moreFamilyBeanList.size() > 0 && parentPhoneList != null) {
                        for(int i=0; i<moreFamilyBeanList.size(); i++) {
                            moreFamilyBeanList.get(i).setPhone(parentPhoneList.get(i));
                        }
                    }
                    // The parent rows are converted by Gson into a JSON array and sent under
                    // more_family.
                    JsonArray array = new Gson().toJsonTree(moreFamilyBeanList, new TypeToken<List<PeriodArrBean>>() {
                    }.getType()).getAsJsonArray();
                    params.put("more_family", array);

                    // On code 000000 a refresh_student_list event is posted and the activity
                    // finishes. Any other code shows the server's message and keeps the form open.
                    HttpApi.Instanse().getContactService().updateClassStudent(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ResponseBody>(this, true) {
                                @Override
                                public void doOnNext(ResponseBody result) {
                                    try {
                                        // The body can be read only once. getString throws if
                                        // "code" or "message" is missing, and then the generic
                                        // error is shown, even when the code is a success.
                                        JSONObject mObject = new JSONObject(result.string());
                                        String code = mObject.getString("code");
                                        String message = mObject.getString("message");
                                        if ("000000".equals(code)) {
                                            ToastUtil.showToast("编辑成功");
                                            EventBus.getDefault().post(new EventMessage("refresh_student_list"));
                                            finish();
                                        } else {
                                            ToastUtil.showToast(message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtil.showToast("当前网络异常，请稍后再试");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    ToastUtil.showToast("当前网络异常，请稍后再试");
                                }
                            });

                } else { //添加学生和家长
                    // Same checks as edit mode, in the same order.
                    if (TextUtils.isEmpty(editStudentName.getText().toString())) {
                        ToastUtil.showToast("请输入学生姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(orgId)) {
                        ToastUtil.showToast("请选择班级");
                        return;
                    }
                    if (moreFamilyBeanList.size() < 1) {
                        ToastUtil.showToast("至少需要一位家长");
                        return;
                    }

                    if (parentInformationListAdapter.getData().size() > 0) {
                        EditText phoneNumberEdt = (EditText) parentInformationListAdapter.getViewByPosition(recyclerView, 0, R.id.item_parent_phone_number);
                        if (phoneNumberEdt != null && TextUtils.isEmpty(phoneNumberEdt.getText().toString())) {
                            ToastUtil.showToast("至少添加一位家长信息");
                            return;
                        }
                    }

                    if(moreFamilyBeanList.size() > 0 && parentPhoneList != null) {
                        for(int i=0; i<moreFamilyBeanList.size(); i++) {
                            if (!RegexUtils.isMobileSimple(parentPhoneList.get(i))) {
                                ToastUtil.showToast("请输入正确的手机号码");
                                return;
                            }
                        }
                    }

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
                    params.put("org_id", orgId);
                    params.put("usession_id", EyuApplication.I.getJyUser().getUsessionid());
                    params.put("name", editStudentName.getText().toString());
                    params.put("card", editStudentNum.getText().toString());
                    String sGender = "";
                    if(tvSex.getText().toString().equals("男")) {
                        sGender = "1";
                    } else if(tvSex.getText().toString().equals("女")) {
                        sGender = "0";
                    } else {
                        sGender = "2";
                    }
                    params.put("gender", sGender);

                    if(moreFamilyBeanList.size() > 0 && parentPhoneList != null) {
                        for(int i=0; i<moreFamilyBeanList.size(); i++) {
                            moreFamilyBeanList.get(i).setPhone(parentPhoneList.get(i));
                        }
                    }
                    JsonArray array = new Gson().toJsonTree(moreFamilyBeanList, new TypeToken<List<PeriodArrBean>>() {
                    }.getType()).getAsJsonArray();
                    params.put("more_family", array);

                    // Unlike the edit request, this one carries no user_id, and success shows
                    // 添加成功.
                    HttpApi.Instanse().getContactService().addClassStudent(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<ResponseBody>(this, true) {
                                @Override
                                public void doOnNext(ResponseBody result) {
                                    try {
                                        // Parsed the same way as the edit response, so a missing
                                        // code or message falls into the JSONException branch.
                                        JSONObject mObject = new JSONObject(result.string());
                                        String code = mObject.getString("code");
                                        String message = mObject.getString("message");
                                        if ("000000".equals(code)) {
                                            ToastUtil.showToast("添加成功");
                                            EventBus.getDefault().post(new EventMessage("refresh_student_list"));
                                            finish();
                                        } else {
                                            ToastUtil.showToast(message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtil.showToast("当前网络异常，请稍后再试");
                                    } catch (IOException e) {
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
                break;
        }
    }

    /**
     * Runs on the main thread, so it can update views directly. Only two event types are acted on,
     * and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if(event.getEventType().equals("parent_phone_list")) { //家长号码
            // Stored as given; saving reads it by row index.
            parentPhoneList = event.getParentPhoneList();
        } else if(event.getEventType().equals("select_class_info")) {
            // Replaces both the class id used for saving and the displayed class name.
            orgId = event.getOrgId();
            tvClassName.setText(event.getOrgName());
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate; without it the bus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
