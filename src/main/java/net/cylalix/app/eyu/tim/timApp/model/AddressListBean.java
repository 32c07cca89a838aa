/*
 * Records per group, in the app's EyuPreference store, whether the group is marked: the mark is
 * the string "1" under a key built from the group id, and removing the key clears it. Both
 * callbacks get true at once.
 */
package net.cylalix.app.eyu.tim.timApp.model;

import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;

/** The groups saved to the address book ("保存到通讯录"), kept on this device. */
public class AddressListBean {

    private static String key(String groupId) {
        return "collect_group_" + groupId;
    }

    public static Boolean isCollection(String groupId) {
        // Any stored value other than "1", or no value, counts as not marked, so this never
        // returns null.
        return "1".equals(EyuPreference.I().getString(key(groupId), ""));
    }

    public static void addCollect(String groupId, ChatUtils.CallBack<Boolean> callBack) {
        EyuPreference.I().putString(key(groupId), "1");
        callBack.doNext(true);
    }

    public static void deleteCollect(String groupId, ChatUtils.CallBack<Boolean> callBack) {
        EyuPreference.I().removeKey(key(groupId));
        callBack.doNext(true);
    }
}
