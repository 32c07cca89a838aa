package net.cylalix.app.eyu.ui.addressbook;

import net.cylalix.app.eyu.db.Contact;

import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * Address book rules: the order of contacts and what a mobile number looks like.
 */
public class AddressBookUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A to Z by zimu (the pinyin initial), then by pinyin; contacts without a letter initial ("#")
     * come last.
     */
    public static final Comparator<Contact> comparator = new Comparator<Contact>() {
        @Override
        public int compare(Contact a, Contact b) {
            String za = letter(a.getZimu());
            String zb = letter(b.getZimu());
            if (!za.equals(zb)) {
                if ("#".equals(za)) {
                    return 1;
                }
                if ("#".equals(zb)) {
                    return -1;
                }
                return za.compareTo(zb);
            }
            return text(a.getPinYin()).compareTo(text(b.getPinYin()));
        }
    };

    private static String letter(String zimu) {
        if (zimu == null || zimu.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(zimu.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
    public static boolean isMobileNum(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }
}
