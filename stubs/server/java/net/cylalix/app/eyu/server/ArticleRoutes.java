// Stand-in for the platform services behind music upload's neighbours, the class settings and the
// utilities: the column site's avatar upload and the head pictures, the article picture upload,
// classes and groups (aamif dept: update, dissolve, remove members; the work service's leave
// request), the legacy mock login, the contact-v7 org info and class update (over ContactRoutes'
// organisations), the pending-item count and the file centre's user face. In-memory; tests seed
// classes, groups and pending items here, and every answer is computed from what was stored or sent.
package net.cylalix.app.eyu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ArticleRoutes implements PlatformServer.Routes {

    /** A class (type 0) or a group (any other type) and its members' person ids. */
    public static class Group {
        public String id;
        public String name;
        public int type;
        public String masterId;
        public String flagpic = "";
        public String applyLimit = "0";
        public String isVisible = "1";
        public String groupLevel = "";
        public final List<String> members = new ArrayList<>();
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** Pictures by id: avatars (head/{id}) and uploaded article pictures (upload/{id}). */
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private final Map<String, List<String>> backlog = new LinkedHashMap<>();
    private final Map<String, String> faces = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private PlatformServer server;

    // ---- seeding and reading ----

    /** A class or group whose master (head teacher / creator) is masterId; the master is a member. */
    public synchronized Group group(String id, String name, int type, String masterId) {
        Group g = new Group();
        g.id = id;
        g.name = name;
        g.type = type;
        g.masterId = masterId;
        g.members.add(masterId);
        groups.put(id, g);
        return g;
    }

    public synchronized Group group(String id) {
        return groups.get(id);
    }

    /** The avatar or picture stored under that id, or null. */
    public synchronized byte[] picture(String id) {
        return pictures.get(id);
    }

    /** Gives the person a pending item. */
    public synchronized void backlog(String personId, String title) {
        backlog.computeIfAbsent(personId, k -> new ArrayList<>()).add(title);
    }

    public synchronized String face(String userId) {
        return faces.get(userId);
    }

    // ---- endpoints ----

    @Override
    public void install(PlatformServer server) {
        this.server = server;
        server.route("POST", "/index.php", req -> {
            String userId = req.query.getOrDefault("userid", "");
            String session = req.query.getOrDefault("sessionid", "");
            if (!"api/icon/UploadAvatarVersion2".equals(req.query.get("r")) || accounts().bySession(session) == null
                    || !md5("ukey_" + userId + "_" + session).equals(req.query.get("ukey"))) {
                return map("code", "100401", "message", "校验失败");
            }
            if (req.body.length == 0) {
                return map("code", "100400", "message", "没有图片");
            }
            synchronized (this) {
                pictures.put(userId, req.body);
            }
            return map("code", "000000", "message", "成功");
        });
        server.route("GET", "/head/*", req -> picture(req.path.substring("/head/".length())));
        server.route("POST", "/article/article/api/upload-photo", req -> {
            Object[] file = RecastRoutes.multipart(req).get("file");
            if (file == null) {
                return PlatformServer.envelope("100400", "没有图片", null);
            }
            String id = ids.getAndIncrement() + "_" + file[0];
            synchronized (this) {
                pictures.put(id, (byte[]) file[1]);
            }
            return PlatformServer.ok(map("fileSrc", "/upload/" + id));
        });
        server.route("GET", "/article/upload/*", req -> picture(req.path.substring("/article/upload/".length())));
        installGroups(server);
        installContact(server);
        server.route("POST", "/eduopen/backlog/api/get-backlog-list", req -> {
            JsonObject body = req.json();
            List<Object> page = new ArrayList<>();
            int total;
            synchronized (this) {
                List<String> items = backlog.getOrDefault(req.param("personid"), new ArrayList<>());
                total = items.size();
                int start = body.get("start").getAsInt();
                for (int i = start; i < items.size() && i < start + body.get("size").getAsInt(); i++) {
                    page.add(map("title", items.get(i)));
                }
            }
            return map("result", "000000", "backCount", total, "backlogList", page);
        });
        server.route("POST", "/file_center/file-center/api/get-user-face", req -> {
            String face = face(req.param("userId"));
            return face == null ? map("code", 404, "msg", "未设置头像") : map("code", 0, "data", map("faceImg", face));
        });
        server.route("POST", "/file_center/file-center/api/save-user-face", req -> {
            if (req.param("userId").isEmpty() || req.param("faceImg").isEmpty()) {
                return map("code", 400, "msg", "参数不全");
            }
            synchronized (this) {
                faces.put(req.param("userId"), req.param("faceImg"));
            }
            return map("code", 0, "msg", "成功");
        });
    }

    private void installGroups(PlatformServer server) {
        String dept = "/aamif//dept/";
        server.route("POST", dept + "group/update", req -> {
            synchronized (this) {
                Group g = groups.get(req.param("groupId"));
                AccountRoutes.Account a = accounts().bySession(req.param("uSessionId"));
                if (g == null || a == null || !a.personid.equals(g.masterId)) {
                    return map("result", "400403", "desc", "无权修改");
                }
                g.name = req.param("groupName");
                if (!req.param("groupIconMiddle").isEmpty()) {
                    g.flagpic = req.param("groupIconMiddle");
                }
                g.applyLimit = req.param("applyLimit");
                g.isVisible = req.param("isVisible");
                g.groupLevel = req.param("groupLevel");
                return map("result", "000000", "desc", "成功");
            }
        });
        server.route("POST", dept + "class/dissolve", req -> dissolve(req.param("uSessionId"), req.param("classId"), true));
        server.route("POST", dept + "group/dissolve", req -> dissolve(req.param("uSessionId"), req.param("groupId"), false));
        server.route("POST", dept + "group/delete-person", req -> {
            synchronized (this) {
                Group g = groups.get(req.param("groupid"));
                if (g == null || accounts().bySession(req.param("usessionid")) == null) {
                    return map("result", "400404", "desc", "班级不存在");
                }
                int removed = 0;
                for (JsonElement id : req.json().getAsJsonArray("personids")) {
                    removed += g.members.remove(id.getAsString()) ? 1 : 0;
                }
                return removed > 0 ? map("result", "000000", "desc", "成功") : map("result", "400405", "desc", "不是班级成员");
            }
        });
        server.route("POST", "/work/class/applyQuitJiaoxueClass", req -> {
            synchronized (this) {
                Group g = groups.get(req.param("classId"));
                if (g == null || !g.members.contains(req.param("personId"))) {
                    return map("result", "400405", "desc", "你不在这个班级中");
                }
                if (req.param("personId").equals(g.masterId)) {
                    return map("result", "400406", "desc", "班主任不能退出班级");
                }
                g.members.remove(req.param("personId"));
                return map("result", "000000", "desc", "成功");
            }
        });
        server.route("POST", "/edu_messager_s/register/api/mock-login", req -> {
            AccountRoutes.Account a = accounts().get(req.param("username"));
            if (a == null || !a.password.equals(req.param("password"))) {
                return map("result", "100001", "desc", "账号或密码错误");
            }
            Map<String, Object> user = accounts().userJson(a);
            List<Object> classes = new ArrayList<>();
            List<Object> newGroups = new ArrayList<>();
            synchronized (this) {
                for (Group g : groups.values()) {
                    if (!g.members.contains(a.personid)) {
                        continue;
                    }
                    if (g.type == 0) {
                        classes.add(map("classId", g.id, "className", g.name, "flagpic", g.flagpic, "selectedClassType", 0,
                                "headTeacherId", g.masterId, "createPersonId", g.masterId));
                    } else {
                        newGroups.add(map("groupId", g.id));
                    }
                }
            }
            user.put("classEntities", classes);
            user.put("newGroups", PlatformServer.GSON.toJson(newGroups));
            return user;
        });
    }

    private synchronized Object dissolve(String session, String id, boolean isClass) {
        Group g = groups.get(id);
        AccountRoutes.Account a = accounts().bySession(session);
        if (g == null || (g.type == 0) != isClass) {
            return map("result", "400404", "desc", "班级不存在");
        }
        if (a == null || !a.personid.equals(g.masterId)) {
            return map("result", "400403", "desc", "只有班主任可以解散班级");
        }
        groups.remove(id);
        return map("result", "000000", "desc", "成功");
    }

    /** Org info and class update (review mode, name) of contact v7, over the organisations ContactRoutes keeps. */
    private void installContact(PlatformServer server) {
        server.route("GET", "/contact/user/api/org/get-org-info", req -> {
            ContactRoutes contact = server.area(ContactRoutes.class);
            ContactRoutes.Org o = contact.org(req.param("org_id"));
            if (o == null) {
                return PlatformServer.envelope("200001", "组织不存在", null);
            }
            int join = Integer.parseInt(contact.joinStatus(o.id));
            return PlatformServer.ok(map("invite_member_join", join, "verify_mode", o.verifyMode, "jx_invite_member_join", join));
        });
        server.route("POST", "/contact/user/api/org/update-class", req -> {
            ContactRoutes.Org o = server.area(ContactRoutes.class).org(req.param("org_id"));
            if (accounts().bySession(req.param("usession_id")) == null) {
                return PlatformServer.envelope("100401", "登录已失效", null);
            }
            if (o == null || !"7".equals(o.type)) {
                return PlatformServer.envelope("200001", "班级不存在", null);
            }
            synchronized (server.area(ContactRoutes.class)) {
                if (req.json().has("verify_mode")) {
                    o.verifyMode = Integer.parseInt(req.param("verify_mode"));
                }
                if (req.json().has("org_name")) {
                    if (req.param("org_name").trim().isEmpty()) {
                        return PlatformServer.envelope("200002", "请填写班级名称", null);
                    }
                    o.name = req.param("org_name").trim();
                }
            }
            return PlatformServer.ok(null);
        });
    }

    private AccountRoutes accounts() {
        return server.area(AccountRoutes.class);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
