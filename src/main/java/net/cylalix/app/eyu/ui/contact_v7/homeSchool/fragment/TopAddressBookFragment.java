/*
 * Shows the signed-in user's last top organization as one tappable entry at the top of the address
 * book. initUI fills in the name once the view is bound, and a tap on the school row posts an
 * enter_department_address_book message over EventBus with that organization's id and name.
 * Nothing is loaded from the network here.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class TopAddressBookFragment extends Fragment {
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    private Unbinder unbinder;

    /**
     * No arguments are needed, because all the data comes from the application's current user.
     */
    public static TopAddressBookFragment newInstance() {
        return new TopAddressBookFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_address_book, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initUI() {
        // The name is read from the current user each time the view is created, so a different
        // organization shows after the view is recreated.
        tvSchoolName.setText(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_name());
    }

    /**
     * The top organization id fills both the top mechanism and the department fields, so the
     * department opened is the top organization itself. The name sent is whatever the text view
     * shows at the moment of the tap. SelectTeacherAddressBookFragment posts the same event type
     * for its department rows.
     */
    @OnClick(R.id.ll_school_info)
    public void onViewClicked() {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setEventType("enter_department_address_book");
        eventMessage.setTopMechanismId(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        eventMessage.setDepartmentId(EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        eventMessage.setDepartmentName(tvSchoolName.getText().toString());
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView; tvSchoolName must not be used after this.
        unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the two after it only pass lifecycle and visibility changes to the
        // analytics helper after the normal fragment handling.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
