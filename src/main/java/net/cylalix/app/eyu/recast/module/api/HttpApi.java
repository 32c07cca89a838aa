/*
 * Process-wide singleton that hands out Retrofit service proxies for many backends, each built
 * through RetrofitClient.initRetrofitModule. Base URLs come from HttpActions constants, from the
 * stored JyUser, or from a caller argument. Some getters cache the proxy in a field, so the URL is
 * read only on the first call and every later call returns that same proxy. The others build a
 * fresh proxy each time, so each call can target a different host. resetInstanse drops the
 * singleton so the next Instanse() starts with empty caches. The static bindLifeCycle helpers put
 * a Flowable on the io scheduler, deliver on the main thread and tie it to an RxLifecycle
 * provider.
 */
package net.cylalix.app.eyu.recast.module.api;

import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.RxFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.http.RetrofitClient;
import net.cylalix.app.eyu.recast.module.api.service.CourseCenterService;
import net.cylalix.app.eyu.recast.module.api.service.GatewayService;
import net.cylalix.app.eyu.recast.module.api.service.NeedDealService;
import net.cylalix.app.eyu.recast.module.api.service.SSoundService;
import net.cylalix.app.eyu.tim.api.ITimService;
import net.cylalix.app.eyu.ui.app.choose.ChooseAPi;
import net.cylalix.app.eyu.ui.app.choose.DeptApi;
import net.cylalix.app.eyu.ui.article.api.ArticleService;
import net.cylalix.app.eyu.ui.classinfo.api.ClassInfoService;
import net.cylalix.app.eyu.ui.classinfo.api.IDeptService;
import net.cylalix.app.eyu.ui.contact_v7.api.IContactService;
import net.cylalix.app.eyu.ui.growing.api.IGrowingService;
import net.cylalix.app.eyu.ui.register.api.IBindService;
import net.cylalix.app.eyu.ui.register_new.api.IRegisterService;
import net.cylalix.app.eyu.ui.spatial.api.SpatailService;
import net.cylalix.app.eyu.ui.tabspec.appManage.api.IWorkService;
import net.cylalix.app.eyu.ui.tabspec.serviceapi.DongTaiService;
import net.cylalix.app.eyu.ui.tabspec.serviceapi.FindService;
import net.cylalix.app.eyu.ui.tabspec.serviceapi.FlowerService;
import net.cylalix.app.eyu.ui.tabspec.serviceapi.IQualificationsService;
import net.cylalix.app.eyu.ui.tabspec.serviceapi.IWorkBenchService;
import net.cylalix.app.eyu.ui.tabspec.serviceapi.MicroAppService;
import net.cylalix.app.eyu.ui.tabspec.serviceapi.SearchService;
import net.cylalix.app.eyu.ui.tabspec.serviceapi.UserLevelService;
import net.cylalix.app.eyu.utils.HttpActions;

public class HttpApi {


    /**
     * Fixed constant URL; the proxy is created on the first call and cached.
     */
    public SSoundService getsSoundService() {
        String baseURL = HttpActions.SOUND;
        if (sSoundService == null) {
            sSoundService=  RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(SSoundService.class);
        }
        return sSoundService;
    }

    private SSoundService sSoundService;

    public FindService getFindService() {
        String baseURL = HttpActions.COLUMN_URL;
        if (findService == null) {
            findService=  RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(FindService.class);
        }
        return findService;
    }


    private FindService findService;

    /**
     * Once cached, the proxy keeps the URL of the first user passed; later user arguments do not
     * change it. The user must be non-null because it is dereferenced.
     */
    public ChooseAPi getChooseApi(JyUser user) {
        String baseURL= user.getAamifUrl()+ HttpActions.AAM_DEPT_QUERY;
        if (chooseAPi == null) {
            chooseAPi = RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(ChooseAPi.class);
        }
        return chooseAPi;
    }


    private ChooseAPi chooseAPi;

    public DeptApi getDeptApi() {
        String baseURL=  HttpActions.EDU_MESSAGER;
        if (deptApi == null) {
            deptApi = RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(DeptApi.class);
        }
        return deptApi;
    }

    private DeptApi deptApi;

    public FlowerService getFlowerService() {
        String baseUrl= HttpActions.YUNBI_URL;
        if(!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/"))
            baseUrl=baseUrl+"/";
        if (flowerService == null) {
            flowerService = RetrofitClient.getInstanse().initRetrofitModule(baseUrl).create(FlowerService.class);
        }
        return flowerService;

    }
    /**
     * Not cached: every call builds a new proxy from the given URL after adding the trailing
     * slash.
     */
    public IQualificationsService  getQualificationsService(String qualificationsUrl)
    {
        String baseUrl=qualificationsUrl;
        if(!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/"))
            baseUrl=baseUrl+"/";
        IQualificationsService qualificationsService = RetrofitClient.getInstanse().initRetrofitModule(baseUrl).create(IQualificationsService.class);

        return qualificationsService;
    }
    private FlowerService flowerService;

    /**
     * Built lazily through createCmsGatewayService; resetInstanse clears this field so a new
     * user's gateway URL is picked up.
     */
    public GatewayService getCmsGatewayService() {
        if (gatewayService == null) {
            gatewayService = createCmsGatewayService();
        }
        return gatewayService;
    }

    /**
     * The course center proxy always uses the HOST_WORK constant and is cached after the first
     * call.
     */
    public CourseCenterService getCourseCenterService() {
        if (courseCenterService == null) {
            courseCenterService = createCourseCenterService();
        }
        return courseCenterService;
    }

    /**
     * Built lazily from the stored user's space URL; resetInstanse clears it together with the
     * gateway proxy.
     */
    public SpatailService getSpatailService() {
        if (spatailService == null) {
            spatailService = createSpatailService();
        }
        return spatailService;
    }

    public SearchService getSearchService() {
        String baseURL = HttpActions.FIND_URL;
        if (searchService == null) {
            searchService = RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(SearchService.class);
        }
        return searchService;
    }
    public UserLevelService getUserLevelService() {
        // The stored "eyu.user" object is dereferenced without a null check, so a user must be
        // saved before this call. A non-empty space URL overrides the USER_LEVEL constant, but
        // only on the first call because the proxy is then cached.
        JyUser jyUser = (JyUser) EyuApplication.I.readObject("eyu.user");
        String baseURL = HttpActions.USER_LEVEL;
        if(!TextUtils.isEmpty(jyUser.getSpaceUrl())) {
            baseURL = jyUser.getSpaceUrl() ;
        }
        if(!TextUtils.isEmpty(baseURL) && !baseURL.endsWith("/")) {
            baseURL+="/";
        }
        if (userLevelService == null) {
            userLevelService = RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(UserLevelService.class);
        }
        return userLevelService;
    }
    public  MicroAppService  getMicroAppService()
    {
        String baseURL= HttpActions.HOME_APP;
        if (microAppService == null) {
            microAppService = RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(MicroAppService.class);
        }
        return microAppService;
    }

    /**
     * Builds a new proxy per call through createArticleService after adding the trailing slash.
     */
    public ArticleService getArticleService(String articleurl)
    {
        String baseUrl=articleurl;
        if(!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/"))
            baseUrl=baseUrl+"/";
        ArticleService articleService = createArticleService(baseUrl);
        return articleService;
    }

    public IRegisterService getRegisterService(String RegisterUrl)
    {
        String baseUrl=RegisterUrl;
        if(!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/"))
            baseUrl=baseUrl+"/";
        IRegisterService registerService = RetrofitClient.getInstanse().initRetrofitModule(baseUrl).create(IRegisterService.class);

        return registerService;
    }

    public ClassInfoService getClassInfoSerice(String classInfoUrl){

        String baseUrl=classInfoUrl;
        if(!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/"))
            baseUrl=baseUrl+"/";
        ClassInfoService classInfoService = RetrofitClient.getInstanse().initRetrofitModule(baseUrl).create(ClassInfoService.class);

        return classInfoService;
    }
    /**
     * Same simple interface name as getRegisterService, but taken from the register package rather
     * than register_new. It is likewise uncached.
     */
    public net.cylalix.app.eyu.ui.register.api.IRegisterService getRegisterService2(String registerUrl)
    {
        String baseUrl=registerUrl;
        if(!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/"))
            baseUrl=baseUrl+"/";
        net.cylalix.app.eyu.ui.register.api.IRegisterService registerService = RetrofitClient.getInstanse().initRetrofitModule(baseUrl).create(net.cylalix.app.eyu.ui.register.api.IRegisterService.class);

        return registerService;
    }

    /**
     * New proxy on each call from FORM_URL, with no trailing-slash handling.
     */
    public IDeptService  getDeptService()
    {
        IDeptService deptService=RetrofitClient.getInstanse().initRetrofitModule(HttpActions.FORM_URL).create(IDeptService.class);
        return deptService;
    }

    public DongTaiService getDongTaiService() {
        // "/" is appended to SPATIAL without checking whether one is already there.
        String baseURL = HttpActions.SPATIAL + "/";
        if (dongTaiService == null) {
            dongTaiService = RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(DongTaiService.class);
        }
        return dongTaiService;
    }

    private DongTaiService dongTaiService;
    private GatewayService gatewayService;
    private CourseCenterService courseCenterService;
    private SpatailService spatailService;
    private SearchService searchService;
    private  UserLevelService userLevelService;
    private  MicroAppService microAppService;

    /**
     * The constant is used only when no user is stored. Otherwise the user's gateway URL is used
     * as is, without slash normalization.
     */
    private GatewayService createCmsGatewayService() {
        String baseURL = HttpActions.HOST_CMS_GATEWAY;
        JyUser jyUser = (JyUser) EyuApplication.I.readObject("eyu.user");
        if (jyUser != null) {
            baseURL = jyUser.getCmsGatewayUrl();
        }
        return RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(GatewayService.class);
    }

    private CourseCenterService createCourseCenterService() {
        String baseURL = HttpActions.HOST_WORK;
        return RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(CourseCenterService.class);
    }

    /**
     * Same fallback rule as the gateway: the stored user's space URL replaces the SPATIAL constant
     * whenever a user exists.
     */
    private SpatailService createSpatailService() {
        String baseURL = HttpActions.SPATIAL;
        JyUser jyUser = (JyUser) EyuApplication.I.readObject("eyu.user");
        if (jyUser != null) {
            baseURL = jyUser.getSpaceUrl();
        }
        return RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(SpatailService.class);
    }

    public ITimService getTimService(String timUrl)
    {
        String baseUrl=timUrl;
        if(!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/"))
            baseUrl=baseUrl+"/";
        ITimService timService = RetrofitClient.getInstanse().initRetrofitModule(baseUrl).create(ITimService.class);
        return timService;
    }
    public IBindService getBindService(String ibindUrl)
    {
        String baseUrl=ibindUrl;
        if(!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/"))
            baseUrl=baseUrl+"/";
        IBindService bindService = RetrofitClient.getInstanse().initRetrofitModule(baseUrl).create(IBindService.class);
        return bindService;
    }
    public IGrowingService getGrowingService(String growingUrl)
    {
        String baseUrl=growingUrl;
        if(!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/"))
            baseUrl=baseUrl+"/";
        IGrowingService growingService = RetrofitClient.getInstanse().initRetrofitModule(baseUrl).create(IGrowingService.class);
        return growingService;
    }


    //通讯录
    private IContactService contactService;
    public IContactService getContactService() {
        // Reads the current user from the application rather than from storage. That user must be
        // non-null, and its contact URL is read only until the proxy is cached.
        JyUser jyUser = EyuApplication.I.getJyUser();
        String baseUrl= jyUser.getContactV7Url();
        if(!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/"))
            baseUrl=baseUrl+"/";
        if (contactService == null) {
            contactService = RetrofitClient.getInstanse().initRetrofitModule(baseUrl).create(IContactService.class);
        }
        return contactService;
    }
    private IWorkService workService;
    public IWorkService getDeskService() {
        String baseURL = HttpActions.DESK_URL;
        if (workService == null) {
            workService = RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(IWorkService.class);
        }
        return workService;
    }
    private IWorkBenchService workbenchService;
    public IWorkBenchService getWorkBenchService() {
        String baseURL = HttpActions.WORKBENCH_URL;
        if (workbenchService == null) {
            workbenchService = RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(IWorkBenchService.class);
        }
        return workbenchService;
    }
    private ArticleService createArticleService(String url) {
        return RetrofitClient.getInstanse().initRetrofitModule(url).create(ArticleService.class);
    }

    private NeedDealService needDealService;
    /**
     * Despite the name, this caches: the first proxy built from EDUOPEN, with a slash appended if
     * needed, is returned on every call.
     */
    public NeedDealService createNeedDealService() {
        String baseURL = HttpActions.EDUOPEN;
        if(!TextUtils.isEmpty(baseURL) && !baseURL.endsWith("/"))
            baseURL=baseURL+"/";
        if (needDealService == null) {
            needDealService = RetrofitClient.getInstanse().initRetrofitModule(baseURL).create(NeedDealService.class);
        }
        return needDealService;
    }

    private static HttpApi httpApi;

    private HttpApi() {

    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers share one
     * instance.
     */
    public static HttpApi Instanse() {

        if (httpApi == null) {
            synchronized (HttpApi.class) {
                if (httpApi == null) {
                    httpApi = new HttpApi();
                }
            }
        }
        return httpApi;
    }

    /**
     * Clearing the singleton reference makes the next Instanse() build a new object with every
     * cached proxy null, so user-dependent URLs are read again. Code still holding the old
     * instance keeps its old proxies.
     */
    public static void resetInstanse() {
        if (httpApi != null) {
            httpApi.gatewayService = null;
            httpApi.spatailService = null;
            httpApi = null;
        }
    }


    /**
     * lifeCycle 生命周期管理
     */
    public static <T> Flowable<T> bindLifeCycle(com.trello.rxlifecycle2.LifecycleProvider mLifecycle, Flowable<T> flowable) {
        // Upstream work runs on the io scheduler and results arrive on the main thread. A null
        // provider gets only this thread switching.
        Flowable<T> flowableReturn = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (mLifecycle != null) {
            // Activities unsubscribe at DESTROY, and both fragment base classes at
            // FragmentEvent.DESTROY. Any other provider uses bindToLifecycle.
            if (mLifecycle instanceof RxAppCompatActivity) {
                flowableReturn = flowableReturn.compose(mLifecycle.bindUntilEvent(ActivityEvent.DESTROY));
            } else if (mLifecycle instanceof RxFragment
                    || mLifecycle instanceof com.trello.rxlifecycle2.components.support.RxFragment) {
                flowableReturn = flowableReturn.compose(mLifecycle.bindUntilEvent(FragmentEvent.DESTROY));
            } else {
                flowableReturn = flowableReturn.compose(mLifecycle.bindToLifecycle());
            }

        }
        return flowableReturn;
    }

    /**
     * Lets callers pass any object. Only LifecycleProvider instances are bound; everything else
     * gets thread switching alone.
     */
    public static <T> Flowable<T> bindLifeCycle(Object mLifecycle, Flowable<T> flowable) {
        if (mLifecycle != null && mLifecycle instanceof com.trello.rxlifecycle2.LifecycleProvider) {
            return bindLifeCycle((com.trello.rxlifecycle2.LifecycleProvider) mLifecycle, flowable);
        }
        return flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
