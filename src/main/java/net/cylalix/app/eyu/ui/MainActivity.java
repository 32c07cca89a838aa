package net.cylalix.app.eyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dtr.zbar.scanqr.CaptureZbarActivity;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.tabspec.GrowingupFragment;
import net.cylalix.app.eyu.ui.tabspec.MainNewFragmentV7;
import net.cylalix.app.eyu.ui.tabspec.UserFragmentV7;
import net.cylalix.app.eyu.util.InterfaceCallBackUtils;

/**
 * The tab host: work, contacts, growth and "me" tabs over a bottom bar, with the work tab's
 * pending-items badge, the "me" tab badge and the dim layer shown under pop-ups.
 */
public class MainActivity extends BaseActivity {
    public static final int TAB_WORK = 0;
    public static final int TAB_CONTACT = 1;
    public static final int TAB_GROWTH = 2;
    public static final int TAB_ME = 3;
    private static final int[] TAB_IDS = {R.id.main_tab_work, R.id.main_tab_contact, R.id.main_tab_growth, R.id.main_tab_me};

    /** The "me" tab's badge and dot. */
    public TextView meTipView;
    public View tipDot2;
    /** Unread items counted on the "me" tab besides the fragment's own. */
    public int size;

    private int waitDealNum;
    private TextView workTipView;
    private View layer;
    private View tabBar;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        meTipView = findViewById(R.id.main_me_tip);
        tipDot2 = findViewById(R.id.main_me_dot);
        workTipView = findViewById(R.id.main_work_tip);
        layer = findViewById(R.id.main_layer);
        tabBar = findViewById(R.id.main_tab_bar);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(tab));
        }
        showTab(TAB_WORK);
    }

    /** The work tab's pending-items count, fetched each time the tabs come back. */
    @Override
    protected void onResume() {
        super.onResume();
        InterfaceCallBackUtils.getBackLogList(this, n -> {
            setWaitDealNum(n);
            setWaitDealNumTip(n);
        });
    }

    /** The fragment of each tab; an area's fragment takes its place here as it comes into the build. */
    protected Fragment createTab(int tab) {
        switch (tab) {
            case TAB_WORK:
                return new MainNewFragmentV7();
            case TAB_CONTACT: return net.cylalix.app.eyu.ui.contact_v7.memberManage.ContactFragment.newInstance();
            case TAB_GROWTH:
                return new GrowingupFragment();
            case TAB_ME:
                return UserFragmentV7.newInstance();
            default:
                return new Fragment();
        }
    }

    public void showTab(int tab) {
        if (tab == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment f = fm.findFragmentByTag("tab" + i);
            findViewById(TAB_IDS[i]).setSelected(i == tab);
            if (i == tab) {
                if (f == null) {
                    ft.add(R.id.main_content, createTab(i), "tab" + i);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        ft.commitNow();
        current = tab;
    }

    /** Back leaves the work tab's edit mode first. */
    @Override
    public void onBackPressed() {
        Fragment work = getTabFragment(TAB_WORK);
        if (!(work instanceof MainNewFragmentV7) || ((MainNewFragmentV7) work).canBack()) {
            super.onBackPressed();
        }
    }

    /** The scan app's camera permission (code 100) granted: the QR scanner opens. */
    @Override
    protected void onRequestPermissionsSuccess(boolean request, int requestCode) {
        if (requestCode == MainNewFragmentV7.PERMISSION_REQUESTCODE_CAMERA_SAN) {
            startActivity(new Intent(this, CaptureZbarActivity.class));
        }
    }

    public Fragment getTabFragment(int tab) {
        return getSupportFragmentManager().findFragmentByTag("tab" + tab);
    }

    public int getWaitDealNum() {
        return waitDealNum;
    }

    public void setWaitDealNum(int waitDealNum) {
        this.waitDealNum = waitDealNum;
    }

    /** The work tab's badge: the count, or hidden at 0. */
    public void setWaitDealNumTip(int num) {
        workTipView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        workTipView.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    /** The dim layer over the tabs while a pop-up is open. */
    public void setLayerVisible(int visibility) {
        layer.setVisibility(visibility);
    }

    /** The bottom tab bar, hidden while the work tab is in edit mode. */
    public void setTabVisible(int visibility) {
        tabBar.setVisibility(visibility);
    }
}
