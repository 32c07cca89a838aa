/*
 * Formats the current time with a new SimpleDateFormat on each call. The result is fifteen
 * characters: digits with an underscore after the eighth.
 */
package com.cylalix.eschoolbag.mobclass.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 当前时间，用作文件名：yyyyMMdd_HHmmss
     */
    public static String getCurDateString3() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    }
}
