/*
 * Shows a two-page pager with a class-circle page and a growth-records page, switched from the
 * left and right titles of the title bar. Page changes in turn mark the matching title as
 * selected. onCreate registers with the event bus and sets up IM local storage, and onDestroy
 * unregisters. onCreateView inflates and binds the views before initUI uses them, and
 * onDestroyView unbinds them. Pages are created lazily and cached by position in a map.
 */
package net.cylalix.app.eyu.ui.growing;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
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
import net.cylalix.app.eyu.ui.tabspec.AddPopWindowUtils;
import net.cylalix.app.eyu.widget.TitleActionBar;

public class GrowingFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.action_bar)
    TitleActionBar actionBar;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    private JyUser jyUser;
    /**
     * Caches page fragments by position; the adapter checks it first, so each position gets one
     * instance per GrowingFragment.
     */
    Map<Integer, Fragment> map;
    @BindView(R.id.networkTip)
    Button networkTip;

    public GrowingFragment() {
        map = new HashMap<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the fragment's whole lifetime, not its view's, and pairs with the
        // unregister in onDestroy.
        EventBusWrapper.register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // 初始化IM本地存储
        String identifier = EyuPreference.I().getString("identifier", "");
        // Storage is opened for the identifier saved in preferences under the key "identifier".
        TIMManagerExt.getInstance().initStorage(identifier, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_new, container, false);
        // The unbinder is kept for onDestroyView, and initUI must come after binding because it
        // uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initUI();
        return view;
    }


    private void initUI() {
        add.setVisibility(View.GONE);
        jyUser = EyuApplication.I.getJyUser();
        initTitleActionBar();
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new ClassFragmentAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // Taps the left title in code once its listener is installed, so the pager starts on page
        // 0.
        if (actionBar.getLeftTitleView() != null) {
            actionBar.getLeftTitleView().performClick();
        }

    }


    /**
     * The left title goes to page 0 and the right title to page 1. The more button opens a popup
     * anchored at the bar, built with jyUser, which initUI sets before calling this.
     */
    private void initTitleActionBar() {
        actionBar.setLeftTitle("班级圈").setRightTitle("成长记录");
        actionBar.setLeftTitleClick(new TitleActionBar.OnBtnClickListener() {
            @Override
            public void doNext(View view) {
                viewPager.setCurrentItem(0);
            }
        }).setRightTitleClick(new TitleActionBar.OnBtnClickListener() {
            @Override
            public void doNext(View view) {
                viewPager.setCurrentItem(1);
            }
        }).onMoreBtnClick(new TitleActionBar.OnBtnClickListener() {
            @Override
            public void doNext(View view) {
                AddPopWindowUtils.getInstance(getActivity(), jyUser).showMainPopupWindow(actionBar);
            }
        });
    }


    @OnClick({R.id.add, R.id.networkTip})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                break;
            case R.id.networkTip:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released with the view, and the next onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 selects the right title; with a count of 2, that means only
        // page 1.
        if (position == 0)
            actionBar.setLeftTitleSelected();
        else
            actionBar.setRightTitleSelected();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusWrapper.unRegister(this);
    }

    /**
     * Inner, not static, so it can read and fill the outer map.
     */
    class ClassFragmentAdapter extends FragmentPagerAdapter {

        public ClassFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Example: the first call with position 1 misses the map, creates a
            // GrowthRecordsFragment and stores it, and a later call for 1 returns that same
            // instance.
            Fragment fragment = map.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new ClassCircleFragment();
                        break;
                    case 1:
                        fragment = new GrowthRecordsFragment();
                        break;
                }
                map.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two titles and the two cases in getItem.
            return 2;
        }

    }

}
