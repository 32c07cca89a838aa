package net.cylalix.app.eyu.utils;

/**
 * The platform's service addresses. All of them hang off one host, the setting "eyu.host"
 * (a system property), and {@link #init(String)} points them at another host at run time.
 */
public class HttpActions {
    public static String HOST;

    public static String SOUND;
    public static String COLUMN_URL;
    public static String EDU_MESSAGER;
    public static String EDU_MESSAGER_S;
    public static String YUNBI_URL;
    public static String FLOWER_HOST;
    public static String HOST_CMS_GATEWAY;
    public static String FIND_URL;
    public static String USER_LEVEL;
    public static String HOME_APP;
    public static String FORM_URL;
    public static String SPATIAL;
    public static String HOST_WORK;
    public static String DESK_URL;
    public static String WORKBENCH_URL;
    public static String EDUOPEN;
    public static String ARTICLE;
    public static String OPENGATE_FILE_CENTER;
    public static String IM_RELATION;
    public static String IM_STATISTICS;
    public static String CONTACT_V7;
    public static String AAM_DEPT_QUERY;
    public static String QUERYHEADBYID;
    public static String NETDISK_FILEDOWNLOAD_URL;
    public static String NETDISK_CMS_GATEWAY;
    public static String H5_GROWNAPPMAIN;
    public static String EDU_ASSINTANT_SCAN_LOGIN;

    static {
        init(System.getProperty("eyu.host", "http://platform.example"));
    }

    /** Points every address at the given host, e.g. "http://127.0.0.1:8080". */
    public static void init(String host) {
        HOST = host;
        SOUND = host + "/sound/";
        COLUMN_URL = host + "/column/";
        EDU_MESSAGER = host + "/edu_messager/";
        EDU_MESSAGER_S = host + "/edu_messager_s/";
        YUNBI_URL = host + "/yunbi";
        FLOWER_HOST = host + "/flower_host/";
        HOST_CMS_GATEWAY = host + "/cms_gateway/";
        FIND_URL = host + "/find/";
        USER_LEVEL = host + "/user_level/";
        HOME_APP = host + "/home_app/";
        FORM_URL = host + "/form/";
        SPATIAL = host + "/spatial";
        HOST_WORK = host + "/work/";
        DESK_URL = host + "/desk/";
        WORKBENCH_URL = host + "/workbench/";
        EDUOPEN = host + "/eduopen";
        ARTICLE = host + "/article";
        OPENGATE_FILE_CENTER = host + "/file_center/";
        IM_RELATION = host + "/im_relation/";
        IM_STATISTICS = host + "/im_statistics/";
        CONTACT_V7 = host + "/contact/";
        AAM_DEPT_QUERY = "/dept/";
        QUERYHEADBYID = host + "/head/";
        NETDISK_FILEDOWNLOAD_URL = host + "/netdisk/download/";
        NETDISK_CMS_GATEWAY = host;
        H5_GROWNAPPMAIN = host + "/growth/";
        EDU_ASSINTANT_SCAN_LOGIN = host + "/assistant/scan-login";
    }
}
