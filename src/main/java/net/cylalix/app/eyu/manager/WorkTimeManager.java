package net.cylalix.app.eyu.manager;

import net.cylalix.app.eyu.utils.HttpActions;

import java.util.HashMap;
import java.util.Map;

/** Teaching-class requests of the work service; the listener gets the JSON reply {result, desc}. */
public class WorkTimeManager extends BaseWebLoadManager {

    /** Takes the person out of a teaching class (a group). */
    public void applyQuitJiaoxueClass(String personId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("personId", personId);
        params.put("classId", classId);
        startJsonLoad(HttpActions.HOST_WORK + "class/applyQuitJiaoxueClass", params);
    }
}
