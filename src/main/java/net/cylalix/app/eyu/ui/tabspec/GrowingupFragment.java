/*
 * Shows two browser pages in a ViewPager, with the title bar's left and right titles picking a
 * page and each page change marking the matching title as selected. onCreate registers with the
 * event bus and sets up the IM SDK's local storage for the stored identifier, and onDestroy
 * unregisters from the event bus. onCreateView inflates the layout and binds it with ButterKnife,
 * then initUI installs the adapter and listener. onDestroyView releases that binding. The adapter
 * caches each page fragment by position in map, so a page is built only the first time it is asked
 * for.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.imsdk.ext.message.TIMManagerExt;

import edu.whty.net.article.event.EventBusWrapper;

import java.util.HashMap;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.ui.BaseFragment;
import net.cylalix.app.eyu.ui.gateway.X5BrowserFragment;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.widget.TitleActionBar;

public class GrowingupFragment extends BaseFragment implements ViewPager.OnPageChangeListener {


    @BindView(R.id.action_bar)
    TitleActionBar actionBar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.networkTip)
    Button networkTip;
    @BindView(R.id.add)
    ImageView add;

    Unbinder unbinder;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusWrapper.register(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");


        // Reads the stored identifier, falling back to an empty string, and hands it with null to
        // TIMManagerExt.initStorage.
        String identifier = EyuPreference.I().getString("identifier", "");
        TIMManagerExt.getInstance().initStorage(identifier,null);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_new, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        initUI();
        return view;
    }
    private JyUser jyUser;
    private void initUI() {
        add.setVisibility(View.GONE);
        // The user read here is the one the more-button popup later receives.
        jyUser = EyuApplication.I.getJyUser();
        initTitleActionBar();
        // The child fragment manager makes the browser pages children of this fragment rather than
        // of the activity.
        viewPager.setAdapter(new ClassFragmentAdapter(getChildFragmentManager()));

        viewPager.addOnPageChangeListener(this);
        // Taps the left title in code so that its handler runs once at startup. The null check
        // skips this when the title bar has no left title view.
        if (actionBar.getLeftTitleView() != null) {
            actionBar.getLeftTitleView().performClick();
        }
    }
    private void initTitleActionBar() {
        actionBar.setLeftTitle("班级圈").setRightTitle("成长记录");
        actionBar
                .setLeftTitleClick(new TitleActionBar.OnBtnClickListener() {
                    @Override
                    public void doNext(View view) {
                        viewPager.setCurrentItem(0);
                    }
                })
                .setRightTitleClick(new TitleActionBar.OnBtnClickListener() {
                    @Override
                    public void doNext(View view) {
                        viewPager.setCurrentItem(1);
                    }
                })
                .onMoreBtnClick(new TitleActionBar.OnBtnClickListener() {
                    @Override
                    public void doNext(View view) {
                        // The popup is anchored to the action bar and uses the jyUser captured in
                        // initUI.
                        AddPopWindowUtils.getInstance(getActivity(),jyUser)
                                .showMainPopupWindow(actionBar);
                    }
                });
    }

    @OnClick({R.id.networkTip,  R.id.add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.networkTip:

                break;

            case R.id.add:
                break;
            default:
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are cleared and must not be touched until
        // onCreateView binds them again.
        unbinder.unbind();
    }


    /**
     * Page cache keyed by pager position. It belongs to this fragment instance, so it is not tied
     * to the view's lifecycle.
     */
    Map<Integer, Fragment> map = new HashMap<>();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 selects the left title, and any other position selects the right one. With
        // getCount fixed at 2, that other position can only be 1.
        if(position==0){
            actionBar.setLeftTitleSelected();
        }else{
            actionBar.setRightTitleSelected();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusWrapper.unRegister(this);
    }



    class ClassFragmentAdapter extends FragmentPagerAdapter {

        public ClassFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a page only on a cache miss. For example, the first getItem(1) creates a
            // browser for the growArch URL and stores it, and every later getItem(1) returns that
            // same fragment.
            Fragment fragment = map.get(position);
            if (fragment == null)
                switch (position) {
                    case 0:
                        fragment = X5BrowserFragment.newInstance( HttpActions.H5_GROWNAPPMAIN+"growRecord?inhome=1");
                        break;

                    case 1:
                        fragment = X5BrowserFragment.newInstance(HttpActions.H5_GROWNAPPMAIN+"growArch?inhome=1");
                        break;
                }

            // The put runs on cache hits as well, where it simply stores the same fragment again.
            map.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two titles in the title bar.
            return 2;
        }
    }
}
