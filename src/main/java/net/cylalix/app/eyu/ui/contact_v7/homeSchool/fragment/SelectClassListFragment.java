/*
 * Lists the class entries of one school and lets the user pick one. onViewCreated reads the grade
 * name and school id given to newInstance, then starts the request in loadData and then builds the
 * list in initRecyclerView. The response keeps only classes whose names begin like the grade name
 * and loads them into the adapter. Tapping a row posts a "select_class_info" message with that
 * class's org id and name on the default EventBus. The fragment does not navigate itself; whatever
 * receives the message reacts to it.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.SelectClassListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduChildListInfo;
import net.cylalix.app.eyu.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class SelectClassListFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Unbinder unbinder;
    private String orgName;
    private String schoolId;
    private SelectClassListAdapter selectClassListAdapter;

    /**
     * Backing list for the adapter. It is cleared and refilled on each usable response, and the
     * same instance is then handed to setNewData.
     */
    private List<EduChildListInfo.ResultBean.ListBean> classList = new ArrayList<>();

    /**
     * The argument keys "orgName" and "schoolId" must match the ones read back in onViewCreated.
     */
    public static SelectClassListFragment newInstance(String orgName,String schoolId) {
        SelectClassListFragment fragment = new SelectClassListFragment();
        Bundle args = new Bundle();
        args.putString("orgName",orgName);
        args.putString("schoolId",schoolId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_class_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments both fields stay null. orgName must be non-null by the time a
        // non-empty response arrives, because the filter calls substring on it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orgName = bundle.getString("orgName");
            schoolId= bundle.getString("schoolId");
        }

        // loadData runs before initRecyclerView creates the adapter. This works because the result
        // is delivered through the main-thread scheduler, so doOnNext runs after onViewCreated has
        // returned.
        loadData();
        initRecyclerView();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void loadData(){
        HashMap<String, Object> map = new HashMap<>();
        // The org id comes from the logged-in user's last top org id. The school id comes from the
        // fragment arguments, and org_type is fixed at "7" for this query.
        map.put("org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        map.put("school_id",schoolId);
        map.put("org_type","7");
        HttpApi.Instanse().getContactService()
                .getEduChildList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EduChildListInfo>() {
                    @Override
                    public void doOnNext(EduChildListInfo result) {
                        // Only the code "000000" leads to the list being used. Any other code
                        // shows the server's message as a toast and leaves the list as it was.
                        if (result.getCode().equals("000000")) {
                            List<EduChildListInfo.ResultBean.ListBean> list = result.getResult().getList();
                            // A null or empty list skips the update entirely, so rows already
                            // shown stay on screen.
                            if(list != null && list.size() > 0){
                                classList.clear();
                                // The prefix is computed once per response, not once per item.
                                // Math.min keeps substring within bounds.
                                String gradePrefix = orgName.substring(0, Math.min(3, orgName.length()));
                                for (int i = 0; i < list.size(); i++) {
                                    // Keeps only classes whose first three characters equal the
                                    // grade name's first three. For example, grade "ABCDE" keeps
                                    // "ABC1" and drops "ABX1". A grade name shorter than three
                                    // characters is matched as a whole prefix.
                                    if(list.get(i).getOrg_name().startsWith(gradePrefix)){
                                        classList.add(list.get(i));
                                    }
                                }
                                // The adapter receives the filtered list. If nothing matched, the
                                // list shown becomes empty.
                                selectClassListAdapter.setNewData(classList);
                            }
                        }else {
                            ToastUtil.showToast(result.getMessage());
                        }
                    }
                });
    }

    private void initRecyclerView(){
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter is created here, and loadData's callback relies on it already existing when
        // the response arrives.
        selectClassListAdapter = new SelectClassListAdapter(R.layout.item_select_class_list);
        recyclerView.setAdapter(selectClassListAdapter);

        selectClassListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setEventType("select_class_info");
                // If getItem returns null for the position, requireNonNull fails at once instead
                // of sending a null id on.
                eventMessage.setOrgId(Objects.requireNonNull(selectClassListAdapter.getItem(position)).getOrg_id());
                eventMessage.setOrgName(Objects.requireNonNull(selectClassListAdapter.getItem(position)).getOrg_name());
                EventBus.getDefault().post(eventMessage);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Forwards the hidden-state change to the SensorsData helper after the normal Fragment
     * handling.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Reports the resume to the SensorsData helper once the base class has resumed.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Passes the visibility hint to the SensorsData helper after the base class has stored it.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
