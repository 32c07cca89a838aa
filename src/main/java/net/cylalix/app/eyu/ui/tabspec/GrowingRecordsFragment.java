/*
 * Hosts a browser page for growth records. On view creation it binds its views, hides the add
 * button, and places an X5BrowserFragment that loads the archive page into the m_browserFragment
 * container. It registers with EventBusWrapper in onCreate and unregisters in onDestroy, and it
 * unbinds its views in onDestroyView. onCreate also initialises TIM message storage for the
 * identifier saved in preferences. An inner pager adapter builds two browser fragments on demand
 * and caches them by position.
 */
package net.cylalix.app.eyu.ui.tabspec;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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

/**
 * 成长记录Fragment
 */

public class GrowingRecordsFragment extends BaseFragment {

    @BindView(R.id.action_bar)
    TitleActionBar actionBar;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.networkTip)
    Button networkTip;
    @BindView(R.id.m_browserFragment)
    View m_browserFragment;
    Unbinder unbinder;
    /**
     * Cache for ClassFragmentAdapter, mapping position to fragment. Each entry is filled the first
     * time its position is requested.
     */
    Map<Integer,Fragment> map=new HashMap<>();
    private JyUser jyUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusWrapper.register(this);
        // 网络检测广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Falls back to an empty identifier when none has been saved.
        String identifier = EyuPreference.I().getString("identifier", "");
        TIMManagerExt.getInstance().initStorage(identifier,null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.growingup_record, container, false);
        // The unbinder is kept so onDestroyView can release these view references.
        unbinder = ButterKnife.bind(this, view);
        initUI();
        return view;
    }


    private void initUI() {
        add.setVisibility(View.GONE);

        jyUser = EyuApplication.I.getJyUser();

        // A browser is added only when the container holds none yet. Recreating the view therefore
        // does not stack a second page on top of the one the child fragment manager still holds.
        if (getChildFragmentManager().findFragmentById(R.id.m_browserFragment) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.m_browserFragment,
                    X5BrowserFragment.newInstance(HttpActions.H5_GROWNAPPMAIN + "growArch?inhome=1")).commit();
        }
    }


    @OnClick({R.id.members, R.id.add})
    public void onViewClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, because the fragment can outlive its view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusWrapper.unRegister(this);
    }

    /**
     * Pages by position: 0 loads the record page and 1 loads the archive page. Each is created
     * once and then served from map.
     */
    class ClassFragmentAdapter extends FragmentPagerAdapter {

        public ClassFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment=map.get(position);
            if(fragment==null){
                switch (position) {
                    case 0:
                        fragment = X5BrowserFragment.newInstance(HttpActions.H5_GROWNAPPMAIN + "growRecord?inhome=1");
                        break;
                    case 1:
                        fragment=X5BrowserFragment.newInstance(HttpActions.H5_GROWNAPPMAIN + "growArch?inhome=1");
                        break;
                }
                map.put(position,fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the positions handled in getItem.
            return 2;
        }
    }
}
