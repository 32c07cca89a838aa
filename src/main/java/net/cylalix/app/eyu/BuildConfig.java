package net.cylalix.app.eyu;

public final class BuildConfig {
    public static final String APPLICATION_ID = "net.cylalix.app.eyu.zjedu";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int ENVIRONMENT = 1;
    public static final String FLAVOR = "zjedu_rline";
    public static final String HEAD_CODE = "zhejiang";
    public static final long HW_CERTIFICATE_ID = 4281;
    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
    public static final long MI_CERTIFICATE_ID = 4289;
    public static final String MZ_APP_ID = "YOUR_MZ_APP_ID";
    public static final String MZ_APP_KEY = "YOUR_MZ_APP_KEY";
    public static final long MZ_CERTIFICATE_ID = 4581;
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final long OPPO_CERTIFICATE_ID = 6322;
    public static final String OPPO_SECRET = "YOUR_OPPO_SECRET";
    public static final int TENCENT_IM_ACCOUNT_TYPE = 36635;
    // Placeholder; set to the Tencent IM app id
    public static final int TENCENT_IM_APPID = 0;
    public static final int VERSION_CODE = 630;
    public static final String VERSION_NAME = "6.3";
    public static final long VIVO_CERTIFICATE_ID = 0;
    public static final String XG_PUSH_ID = "YOUR_XG_PUSH_ID";
    public static final boolean has_wechat_qq = true;
}
