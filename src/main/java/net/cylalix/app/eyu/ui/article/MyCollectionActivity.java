/*
 * Shows the user's collected items on a two-page pager, keeps two radio buttons in step with the
 * current page, and copies an article into a chosen catalog when a picked result comes back.
 * onCreate reads the stored user and the "flag" extra before initUI runs, so the adapter can pass
 * flag to each page fragment. Page changes and radio checks drive each other: a check moves the
 * pager, and a page selection checks the matching button. onActivityResult feeds copy, which sends
 * the request on an IO thread and reports success on the main thread.
 */
package net.cylalix.app.eyu.ui.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import edu.whty.net.article.models.ArticleCatalog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.recast.module.api.HttpApi;
import net.cylalix.app.eyu.ui.BaseActivity;
import net.cylalix.app.eyu.ui.article.moudle.BaseResult;
import net.cylalix.app.eyu.ui.article.moudle.CopyRequest;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.ToastUtil;

public class MyCollectionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.edit_harvest)
    LinearLayout editHarvest;
    @BindView(R.id.page_title)
    TextView pageTitle;
    @BindView(R.id.action_bar)
    RelativeLayout actionBar;
    @BindView(R.id.harvest)
    RadioButton harvest;
    @BindView(R.id.resource)
    RadioButton resource;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Read once from the launching intent, false when the extra is absent, and handed to both page
     * fragments through their arguments.
     */
    private boolean flag;
    /**
     * Read in onCreate from the application's stored object; copy needs it for the organization
     * id.
     */
    private JyUser jyUser;
    /**
     * Caches page fragments by position, so getItem returns the same instance for a position after
     * its first call.
     */
    Map<Integer, Fragment> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        jyUser = (JyUser) EyuApplication.I.readObject("eyu.user");
        flag = getIntent().getBooleanExtra("flag", false);
        initUI();
    }

    private void initUI() {
        viewPager.setAdapter(new CollectionFragmentAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // Clicking the first radio button checks it, which runs onViewCheckedChange and selects
        // page 0, so the buttons and the pager start out agreeing.
        harvest.performClick();
    }

    public static void launchSelf(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.cancel, R.id.edit_harvest})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.edit_harvest:
                // The page on screen decides the mode passed on: 2 for the first page, 3 for the
                // second.
                if (viewPager.getCurrentItem() == 0) {
                    SearchArticleActivity.launchSelf(this, 2);
                } else {
                    SearchArticleActivity.launchSelf(this, 3);
                }
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged({R.id.harvest, R.id.resource})
    public void onViewCheckedChange(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Uncheck events are ignored; only the button being checked drives the state.
        if (isChecked) {
            // Both buttons are set explicitly so exactly one stays checked; the uncheck event this
            // raises on the other button fails the isChecked test and does nothing.
            harvest.setChecked(id == R.id.harvest);
            resource.setChecked(id == R.id.resource);
            // If the pager already shows this page, setCurrentItem selects nothing new, so the
            // loop with onPageSelected ends here.
            switch (id) {
                case R.id.harvest:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.resource:
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking the button runs onViewCheckedChange, which asks for the page already shown, so
        // no further selection fires.
        switch (position) {
            case 0:
                harvest.setChecked(true);
                break;
            case 1:
                resource.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class CollectionFragmentAdapter extends FragmentPagerAdapter {

        public CollectionFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment is created and stored in map on the first request for a position; later
            // calls reuse it.
            Fragment fragment = map.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new HarvestCollectFragment();
                        break;
                    case 1:
                        fragment = new ResourceCollectFragment();
                        break;
                }
                map.put(position, fragment);
            }
            // Arguments are rebuilt on every call, cached fragments included, so each returned
            // fragment carries the current flag.
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", flag);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching positions 0 and 1 in getItem.
            return 2;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // result of the catalog picker
            case 4097:
                // Only an OK result is used; the picked catalog's id becomes the target category
                // for the article id returned with it.
                if (resultCode == RESULT_OK) {
                    ArticleCatalog catalog =data.getParcelableExtra("data");
                    String articleId = data.getStringExtra("articleId");
                    copy(articleId,catalog.getId());
                }
                break;
        }
    }

    private void copy(String articleId, int id) {
        // The request names the article, the target category and the user's organization; step is
        // always 2.
        CopyRequest req = new CopyRequest();
        req.setId(articleId);
        req.setCategoryid(id);
        req.setOrganizationid(jyUser.getOrgid());
        req.setStep(2);

        // The call runs on an IO thread and its result arrives on the main thread, where the toast
        // can be shown.
        HttpApi.Instanse()
                .getArticleService(HttpActions.ARTICLE)
                .copyArticle(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResult>(this) {
                    @Override
                    public void doOnNext(BaseResult baseResult) {
                        // A toast appears only when the result code equals this literal; any other
                        // code shows nothing here.
                        if ("000000".equals(baseResult.getCode())) {
                            ToastUtil.showToast(MyCollectionActivity.this,"转载成功");
                        }
                    }
                });
    }
}
