package net.cylalix.app.eyu.utils;

/** The regional builds' head codes; this build's is "zhejiang" (BuildConfig.HEAD_CODE). */
public class HeadCode {
    public static final String HEADCODE_NINGXIA = "ningxia";
    public static final String HEADCODE_ZHEJIANG = "zhejiang";
    public static final String HEADCODE_ZHEJIANG_STU = "zhejiang_stu";
    public static final String HEADCODE_NEIMENG = "neimeng";
    public static final String HEADCODE_XILING = "xiling";
    public static final String HEADCODE_HENAN = "henan";
    public static final String HEADCODE_ZHANGJIAKOU = "zhangjiakou";
    public static final String HEADCODE_XIANGYANG = "xiangyang";
    public static final String HEADCODE_KEQIAO = "keqiao";
}
