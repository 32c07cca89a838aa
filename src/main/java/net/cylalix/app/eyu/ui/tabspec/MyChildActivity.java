/*
 * Lists the children linked to a parent account and opens EditChildActivity for the tapped child.
 * initViews sets up the title bar action and the list, then starts getLinkedChildren. For parent
 * users only, getLinkedChildren fetches the linked records. batchQueryUserInfo then asks for user
 * info for all of them in a single call and writes school and class details into the same
 * ApplyInfo objects. setRecyclerData shows the list and sizes the RecyclerView to fit it. When the
 * batch call fails, the list is shown without those details, and other failures leave the list
 * empty.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.base.BaseAppCompatActivity;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.UserType;
import net.cylalix.app.eyu.ui.classmanagement.ClassManagementAddMemberByStudentActivity;
import net.cylalix.app.eyu.ui.register.BindChildStep1Activity;
import net.cylalix.app.eyu.ui.register.model.ApplyInfo;
import net.cylalix.app.eyu.ui.register.model.ApplyListResponse;
import net.cylalix.app.eyu.ui.tabspec.adapter.MyChildAdapter;
import net.cylalix.app.eyu.utils.DisplayUtil;
import net.cylalix.app.eyu.views.TitleBar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyChildActivity extends BaseAppCompatActivity {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private MyChildAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_child;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The title bar's right action opens the screen for adding a member.
        mTitleBar.setRightAction(v -> {
            startActivity(new Intent(that, ClassManagementAddMemberByStudentActivity.class));
        });
        initRecyclerView();
        getLinkedChildren();
    }

    private void initRecyclerView() {
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mAdapter = new MyChildAdapter(that, R.layout.item_my_child);
        mRecycler.setAdapter(mAdapter);
        // A tap passes the child's personid and name as the "userId" and "name" extras. The null
        // check skips positions that have no item.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ApplyInfo item = mAdapter.getItem(position);
            if (item != null) {
                startActivity(new Intent(that, EditChildActivity.class)
                        .putExtra("userId", item.personid)
                        .putExtra("name", item.name)
                );
            }
        });
    }

    //查询孩子列表
    private void getLinkedChildren() {
        JyUser user = EyuApplication.I.getJyUser();
        // Users of any other type send no request, so their list stays empty.
        if (UserType.PARENT.toString().equals(user.getUsertype())) {
            HttpApi.Instanse()
                    .getRegisterService2(user.getAamifUrl())
                    .queryLinked("aamif/rest/linked/" + user.getPersonid() + "?start=0&end=100")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<ApplyListResponse>(this) {
                        @Override
                        public void doOnNext(ApplyListResponse result) {
                            // Enrichment starts only for a "000000" result with a non-empty list.
                            // In every other case nothing is shown.
                            if (null != result && "000000".equals(result.result)) {
                                List<ApplyInfo> applyInfoList = result.list;
                                if (null != applyInfoList && !applyInfoList.isEmpty()) {
                                    batchQueryUserInfo(applyInfoList);
                                }
                            }

                        }
                    });
        }
    }

    /**
     * 根据用户id 列表来查询用户信息
     */
    public void batchQueryUserInfo(List<ApplyInfo> applyInfoList) {
        // Maps personid to its ApplyInfo so that reply entries can update the same objects the
        // list will display. When a personid appears twice, both copies are sent, but only the
        // later object is updated.
        HashMap<String, ApplyInfo> datas = new HashMap<>();
        List<String> strings = new ArrayList<>();
        for (ApplyInfo user : applyInfoList) {
            String personId = user.personid;
            strings.add(personId);
            datas.put(personId, user);
        }
        JyUser jyUser = EyuApplication.I.getJyUser();
        HashMap<String, Object> param = new HashMap<>();
        param.put("personids", strings.toArray());
        HttpApi.Instanse().getTimService(jyUser.getAamifUrl())
                .getUserInfoList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void doOnNext(ResponseBody result) {
                        try {
                            String rsp = result.string();
                            JSONObject dataJs = new JSONObject(rsp);
                            // The result is compared against the response_ok string resource.
                            if (EyuApplication.I.getString(R.string.response_ok).equals(dataJs.optString("result"))) {
                                JSONArray array = dataJs.optJSONArray("userinfolist");
                                if (null != array && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        String personid = object.optString("personid");
                                        object.optString("name");
                                        String schoolName = object.optString("organame");
                                        // A reply entry whose personid was not in the request is
                                        // skipped.
                                        ApplyInfo item = datas.get(personid);
                                        if (item != null) {
                                            JSONArray classArray = object.optJSONArray("classlist");
                                            // Only the first class is used. When there is no
                                            // class, classId keeps its previous value and
                                            // className is the school alone.
                                            JSONObject classObj;// 只取第一个班级
                                            if (null != classArray && classArray.length() > 0) {
                                                classObj = classArray.getJSONObject(0);
                                                String className = classObj.optString("classname");
                                                item.classId = classObj.optString("classid");
                                                if (!TextUtils.isEmpty(className))
                                                    schoolName = schoolName + "  " + className;
                                            }
                                            item.className = schoolName;//有班级名

                                        }
                                    }

                                    //更新数据
                                    setRecyclerData(applyInfoList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When the batch query fails, the linked children are still shown, just
                        // without school or class details.
                        setRecyclerData(applyInfoList);
                    }
                });
    }

    private void setRecyclerData(List<ApplyInfo> applyInfoList) {
        mAdapter.setNewData(applyInfoList);
        ViewGroup.LayoutParams lp = mRecycler.getLayoutParams();
        // More than 4 items fixes the height at 280dp, and the list scrolls inside it. Otherwise
        // the height is 70dp per item, so 3 items give 210dp and an empty list gives 0.
        if (applyInfoList.size() > 4) {
            lp.height = DisplayUtil.dip2px(that, 280);
        } else {
            lp.height = DisplayUtil.dip2px(that, applyInfoList.size() * 70);
        }
        mRecycler.setLayoutParams(lp);
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        BindChildStep1Activity.launchSelf(this);
    }
}
