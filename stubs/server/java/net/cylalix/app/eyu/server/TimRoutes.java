// Stand-in for the platform's IM-relation mute settings of group chats (mute list or speak list
// per group) and the aamif user-info list (who a person id is, from the accounts the server was
// given). In-memory; tests seed and read it through mode/listed.
package net.cylalix.app.eyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimRoutes implements PlatformServer.Routes {
    /** Per group: "0" the list holds the muted members, "1" it holds the only members who may speak. */
    private final Map<String, String> modes = new HashMap<>();
    private final Map<String, List<String>> lists = new HashMap<>();

    /** Sets a group's mute mode and list (IM ids, login platform code + person id). */
    public synchronized void banned(String groupId, String mode, String... imIds) {
        modes.put(groupId, mode);
        lists.put(groupId, new ArrayList<>(Arrays.asList(imIds)));
    }

    public synchronized String mode(String groupId) {
        return modes.getOrDefault(groupId, "0");
    }

    public synchronized List<String> listed(String groupId) {
        return new ArrayList<>(lists.getOrDefault(groupId, new ArrayList<>()));
    }

    private static Map<String, Object> answer(String code, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("desc", desc);
        return m;
    }

    @Override
    public void install(PlatformServer server) {
        String im = "/im_relation/im-relation/api/";
        server.route("POST", im + "get-member-banned-list", req -> {
            String groupId = req.param("groupId");
            if (groupId.isEmpty()) {
                return answer("300001", "群不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", mode(groupId));
            data.put("memberList", listed(groupId));
            Map<String, Object> m = answer("000000", "成功");
            m.put("data", data);
            return m;
        });
        // type 1 mutes everybody (an empty speak list), type 0 lets everybody speak (an empty mute list).
        server.route("POST", im + "set-all-banned", req -> {
            String groupId = req.param("groupId");
            String type = req.param("type");
            if (groupId.isEmpty() || !(type.equals("0") || type.equals("1"))) {
                return answer("300001", "参数错误");
            }
            banned(groupId, type);
            return answer("000000", "成功");
        });
        // type tells what the members become: "1" muted (on a mute list), "0" may speak (on a speak
        // list); it must fit the group's mode. memberList adds to the list, memberDeleteList takes off.
        server.route("POST", im + "set-member-banned", req -> {
            synchronized (this) {
                String groupId = req.param("groupId");
                String mode = mode(groupId);
                if (groupId.isEmpty() || !req.param("type").equals(mode.equals("0") ? "1" : "0")) {
                    return answer("300002", "禁言设置已变化，请刷新后重试");
                }
                List<String> list = listed(groupId);
                JsonObject body = req.json();
                if (body.has("memberList")) {
                    for (JsonElement id : body.getAsJsonArray("memberList")) {
                        if (!list.contains(id.getAsString())) {
                            list.add(id.getAsString());
                        }
                    }
                }
                if (body.has("memberDeleteList")) {
                    for (JsonElement id : body.getAsJsonArray("memberDeleteList")) {
                        list.remove(id.getAsString());
                    }
                }
                lists.put(groupId, list);
                return answer("000000", "成功");
            }
        });
        server.route("POST", "/aamif/aamif/rest/user-info/list", req -> {
            List<Object> infos = new ArrayList<>();
            JsonElement ids = req.json().get("personids");
            for (JsonElement id : ids == null || !ids.isJsonArray() ? new JsonArray() : ids.getAsJsonArray()) {
                AccountRoutes.Account a = server.area(AccountRoutes.class).byPerson(id.getAsString());
                if (a != null) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("personid", a.personid);
                    info.put("name", a.name);
                    info.put("usertype", a.usertype);
                    info.put("organame", a.organame);
                    info.put("platformcode", a.platformCode);
                    info.put("classlist", server.area(TabsRoutes.class).classList(a.personid));
                    infos.add(info);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", "000000");
            m.put("userinfolist", infos);
            return m;
        });
    }
}
