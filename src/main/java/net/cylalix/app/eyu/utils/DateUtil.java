package net.cylalix.app.eyu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times (milliseconds) as the chat lists show them.
 */
public class DateUtil {

    /** "HH:mm" for today, else "yyyy-MM-dd HH:mm". */
    public static String getDateStr(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return format(today ? "HH:mm" : "yyyy-MM-dd HH:mm", time);
    }

    /** "HH:mm". */
    public static String formatDateStr3(long time) {
        return format("HH:mm", time);
    }

    /** The day of a chat record: "yyyy-MM-dd". */
    public static String formatChatForwardDateStr(long time) {
        return format("yyyy-MM-dd", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
