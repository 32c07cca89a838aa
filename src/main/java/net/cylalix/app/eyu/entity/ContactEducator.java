package net.cylalix.app.eyu.entity;

import net.cylalix.app.eyu.db.Contact;

import java.util.Comparator;

/** Orders contacts for lettered lists: by pinyin, "#" (no letter) last, then by name. */
public class ContactEducator {

    public static final Comparator<Contact> comparator = (a, b) -> {
        String pa = key(a.getPinYin());
        String pb = key(b.getPinYin());
        int c = pa.compareTo(pb);
        return c != 0 ? c : String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
    };

    private static String key(String pinYin) {
        return pinYin == null || pinYin.isEmpty() || !Character.isLetter(pinYin.charAt(0)) ? "\uffff" : pinYin;
    }
}
