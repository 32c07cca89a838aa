package net.cylalix.app.eyu.tim.timApp.utils;

import net.cylalix.app.eyu.tim.timApp.model.NewMessageListBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads app messages of the message list.
 */
public class MsgListUtils {

    /**
     * The page a message opens ("appMessageUrl") and its title ("title"), from its content's
     * "link", "oa" or "text" part. An "oa" message's title is its head text.
     */
    public static Map<String, Object> convert2Map(NewMessageListBean bean) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject content = new JSONObject(bean.getMessageContent()).optJSONObject("content");
            JSONObject part = content.optJSONObject("link");
            if (part == null) part = content.optJSONObject("oa");
            if (part == null) part = content.optJSONObject("text");
            if (part != null) {
                map.put("appMessageUrl", part.optString("appMessageUrl"));
                JSONObject head = part.optJSONObject("head");
                map.put("title", part.optString("title", head == null ? "" : head.optString("text")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
