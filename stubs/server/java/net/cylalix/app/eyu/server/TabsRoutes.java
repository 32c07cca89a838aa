// Stand-in for the platform services the work, "me" and growth tabs call: the micro-app list with
// its categories and the user's own apps, banner ads, user roles, SSO tickets and the sound
// platform's app URLs and tokens. In-memory data seeded by tests; answers computed from it.
package net.cylalix.app.eyu.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class TabsRoutes implements PlatformServer.Routes {

    /** A micro app; "own" apps are in every user's own apps until the user saves a choice. */
    public static class App {
        public String id;
        public String name;
        public String categoryName;
        public String appportalurl;
        public String logourl = "";
        public String strategyid = "";
        /** The app's unread notice, "" for none. */
        public String content = "";
        public long updatetime = 1;
        public boolean own;
    }

    public final List<App> apps = new ArrayList<>();
    /** Each category: categoryId, categoryName, seq. */
    public final List<Map<String, Object>> categories = new ArrayList<>();
    /** Each ad: title, imgurl, linkurl, seq. */
    public final List<Map<String, Object>> ads = new ArrayList<>();
    /** The own apps each person saved. */
    public final Map<String, Set<String>> savedOwnApps = new HashMap<>();
    /** The notices each person has read. */
    public final Map<String, Set<String>> readNotices = new HashMap<>();
    /** Roles of a person in a top organisation, by "orgId/personId" ("all": the school's admin). */
    public final Map<String, List<String>> roles = new HashMap<>();
    /** The sound platform's app URL of each strategy id. */
    public final Map<String, String> soundAppUrls = new HashMap<>();
    /** SSO tickets given out, and whose they are. */
    public final Map<String, String> tickets = new HashMap<>();
    /** Sound platform login tokens given out, by person. */
    public final Map<String, String> soundTokens = new HashMap<>();

    /** The "me" tab: each person's level, points, experience, positions, rank and honor, flowers. */
    public final Map<String, Integer> levels = new HashMap<>();
    public final Map<String, int[]> scores = new HashMap<>();
    public final Map<String, List<String>> positions = new HashMap<>();
    public final Map<String, String[]> qualifications = new HashMap<>();
    public final Map<String, Integer> flowers = new HashMap<>();
    /** Who follows whom: follower to the people followed. */
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** Parents' linked children, by the parent's person id. */
    public final Map<String, List<String>> children = new HashMap<>();
    /** Each person's class: {classid, classname} (in the user-info list TimRoutes answers). */
    public final Map<String, String[]> classes = new HashMap<>();
    /** The growth tab's H5 pages: the class's growth records and the growth archive. */
    public final List<String> growthRecords = new ArrayList<>();
    public final List<String> growthArchive = new ArrayList<>();
    /** Articles copied into catalogs: "articleId/catalogId/orgId". */
    public final List<String> copies = new ArrayList<>();

    private PlatformServer server;

    public synchronized App app(String id, String name, String category, String url, boolean own) {
        App app = new App();
        app.id = id;
        app.name = name;
        app.categoryName = category;
        app.appportalurl = url;
        app.own = own;
        apps.add(app);
        return app;
    }

    public synchronized void category(String id, String name, int seq) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("categoryId", id);
        c.put("categoryName", name);
        c.put("seq", seq);
        categories.add(c);
    }

    public synchronized void ad(String title, String imgurl, int seq) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("title", title);
        ad.put("imgurl", imgurl);
        ad.put("linkurl", "");
        ad.put("seq", seq);
        ads.add(ad);
    }

    synchronized boolean isOwn(String personId, App app) {
        Set<String> saved = savedOwnApps.get(personId);
        return saved == null ? app.own : saved.contains(app.id);
    }

    AccountRoutes.Account byPerson(String personId) {
        return server.area(AccountRoutes.class).byPerson(personId);
    }

    private static Map<String, Object> result(String code, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", code);
        m.put("desc", desc);
        return m;
    }

    @Override
    public void install(PlatformServer server) {
        this.server = server;
        // the work tab
        server.route("POST", "/home_app/microapp/api/get-app-list", req -> {
            String person = req.param("personid");
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                Set<String> read = readNotices.getOrDefault(person, new HashSet<>());
                for (App app : apps) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", app.id);
                    m.put("name", app.name);
                    m.put("categoryName", app.categoryName);
                    m.put("appportalurl", app.appportalurl);
                    m.put("logourl", app.logourl);
                    m.put("strategyid", app.strategyid);
                    m.put("content", read.contains(app.content) ? "" : app.content);
                    m.put("updatetime", app.updatetime);
                    m.put("personClassify", isOwn(person, app) ? "0" : "1");
                    list.add(m);
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("result", "000000");
                answer.put("microappList", list);
                answer.put("categorys", new ArrayList<>(categories));
                return answer;
            }
        });
        server.route("POST", "/home_app/microapp/api/get-ads", req -> {
            Map<String, Object> answer = result("000000", "");
            synchronized (this) {
                answer.put("data", new ArrayList<>(ads));
            }
            return answer;
        });
        server.route("POST", "/home_app/microapp/api/save-my-apps", req -> {
            Set<String> own = new HashSet<>();
            for (JsonElement e : req.json().getAsJsonArray("appids")) {
                own.add(e.getAsString());
            }
            synchronized (this) {
                savedOwnApps.put(req.param("personid"), own);
            }
            return result("000000", "");
        });
        server.route("POST", "/home_app/microapp/api/set-read", req -> {
            synchronized (this) {
                readNotices.computeIfAbsent(req.param("personid"), k -> new HashSet<>()).add(req.param("content"));
            }
            return result("000000", "");
        });
        server.route("POST", "/contact/user/api/role/get-user-power", req -> {
            List<String> r;
            synchronized (this) {
                r = roles.getOrDefault(req.param("top_org_id") + "/" + req.param("user_id"), new ArrayList<>());
            }
            return PlatformServer.ok(new ArrayList<>(r));
        });
        // SSO tickets for the H5 apps and the external apps
        server.route("POST", "/aamif/aamif/rest/ticket/by-person-id", req -> ticketFor(byPerson(req.param("persionId"))));
        server.route("GET", "/aamif/aamif/rest/ticket/by-usession", req ->
                ticketFor(server.area(AccountRoutes.class).bySession(req.param("usessionid"))));
        installMe(server);
        server.route("GET", "/growth/growRecord", req -> page("成长记录", growthRecords));
        server.route("GET", "/growth/growArch", req -> page("成长档案", growthArchive));
        // the sound platform
        server.route("POST", "/sound/sound/api/get-app-url", req -> {
            String url;
            synchronized (this) {
                url = soundAppUrls.get(req.param("strategyid"));
            }
            if (url == null || byPerson(req.param("personid")) == null) {
                return result("301999", "应用不存在");
            }
            Map<String, Object> m = result("000000", "");
            m.put("appUrl", url);
            return m;
        });
        server.route("POST", "/sound/sound/api/get-login-token", req -> {
            String person = req.param("personid");
            if (byPerson(person) == null) {
                return result("301999", "用户不存在");
            }
            String token = UUID.randomUUID().toString();
            synchronized (this) {
                soundTokens.put(person, token);
            }
            Map<String, Object> m = result("000000", "");
            m.put("loginToken", token);
            return m;
        });
    }

    private void installMe(PlatformServer server) {
        server.route("POST", "/space/level/api/get-user-level", req -> {
            Integer level;
            synchronized (this) {
                level = levels.get(req.param("userid"));
            }
            if (level == null) {
                return result("301001", "用户不存在");
            }
            Map<String, Object> m = result("000000", "");
            m.put("data", Map.of("level", String.valueOf(level)));
            return m;
        });
        server.route("GET", "/aamif/aamif/rest/atten/fans-num", req -> {
            String person = req.param("personid");
            int count = 0;
            synchronized (this) {
                for (Set<String> followed : follows.values()) {
                    count += followed.contains(person) ? 1 : 0;
                }
            }
            Map<String, Object> m = result("000000", "");
            m.put("list", List.of(Map.of("count", String.valueOf(count))));
            return m;
        });
        server.route("GET", "/aamif/aamif/rest/atten/list", req -> {
            List<String> followed;
            synchronized (this) {
                followed = new ArrayList<>(follows.getOrDefault(req.param("personid"), new HashSet<>()));
            }
            int size = Integer.parseInt(req.param("pagesize"));
            int from = Math.min(followed.size(), (Integer.parseInt(req.param("page")) - 1) * size);
            Map<String, Object> m = result("000000", "");
            m.put("count", String.valueOf(followed.size()));
            m.put("list", followed.subList(from, Math.min(followed.size(), from + size)));
            return m;
        });
        server.route("GET", "/eduopen/score/totalApp", req -> {
            String person = req.param("personId");
            int[] score;
            synchronized (this) {
                score = scores.get(person);
            }
            if (score == null) {
                return result("301001", "用户不存在");
            }
            Map<String, Object> m = result("000000", "");
            m.put("inTotal", score[0]);
            m.put("exTotal", score[1]);
            m.put("integralUrl", server.url() + "/h5/score/integral?personId=" + person);
            m.put("experUrl", server.url() + "/h5/score/exper?personId=" + person);
            return m;
        });
        server.route("POST", "/portal/portal/api/get-positions", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (String title : positions.getOrDefault(req.param("personid"), new ArrayList<>())) {
                    list.add(Map.of("title", title));
                }
            }
            return Map.of("code", 1, "list", list);
        });
        server.route("GET", "/aamif/aamif/rest/qualifications", req -> {
            String[] q;
            synchronized (this) {
                q = qualifications.get(req.param("personid"));
            }
            Map<String, Object> m = result("000000", "");
            if (q != null) {
                m.put("userinfo", Map.of("professional", q[0], "honor", q[1]));
            }
            return m;
        });
        server.route("POST", "/yunbi/flower/api/get-flower-count", req -> {
            Integer count;
            synchronized (this) {
                count = flowers.get(req.param("userid"));
            }
            return Map.of("code", "000000", "data", Map.of("sumFlower", String.valueOf(count == null ? 0 : count)));
        });
        // a parent's children
        server.route("GET", "/aamif/aamif/rest/linked/*", req -> {
            String parent = req.path.substring(req.path.lastIndexOf('/') + 1);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (String child : children.getOrDefault(parent, new ArrayList<>())) {
                    AccountRoutes.Account a = byPerson(child);
                    list.add(Map.of("personid", child, "name", a == null ? "" : a.name));
                }
            }
            Map<String, Object> m = result("000000", "");
            m.put("list", list);
            return m;
        });
        server.route("POST", "/aamif/aamif/rest/unbind", req -> {
            AccountRoutes.Account parent = server.area(AccountRoutes.class).bySession(req.param("usessionid"));
            if (parent == null) {
                return result("301999", "会话已失效");
            }
            String child = req.param("personid");
            if (byPerson(child) == null) {
                return result("301001", "用户不存在");
            }
            synchronized (this) {
                List<String> linked = children.getOrDefault(parent.personid, new ArrayList<>());
                return linked.remove(child) ? result("000000", "") : result("301052", "没有关联该用户");
            }
        });
        // a parent sets a child's password: encoded first, then stored on the child's account
        server.route("GET", "/edu_messager_s/register/api/encode-password", req ->
                Map.of("encodePassword", java.util.Base64.getEncoder().encodeToString(req.param("password").getBytes("UTF-8"))));
        server.route("POST", "/contact/account/api/account/modify-password-by-parent", req -> {
            AccountRoutes.Account parent = server.area(AccountRoutes.class).bySession(req.param("usession_id"));
            AccountRoutes.Account child = byPerson(req.param("user_id"));
            synchronized (this) {
                if (parent == null || child == null || !children.getOrDefault(parent.personid, new ArrayList<>()).contains(child.personid)) {
                    return PlatformServer.envelope("100004", "无权修改该用户的密码", null);
                }
            }
            child.password = new String(java.util.Base64.getDecoder().decode(req.param("new_password")), "UTF-8");
            return PlatformServer.ok(null);
        });
        server.route("POST", "/article/article/api/copy-article", req -> {
            synchronized (this) {
                copies.add(req.param("id") + "/" + req.param("categoryid") + "/" + req.param("organizationid"));
            }
            return Map.of("code", "000000");
        });
    }

    /** A person's classes as the user-info list gives them (TimRoutes answers that list). */
    public synchronized List<Map<String, Object>> classList(String personId) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] c = classes.get(personId);
        if (c != null) {
            list.add(Map.of("classid", c[0], "classname", c[1]));
        }
        return list;
    }

    private synchronized String page(String title, List<String> items) {
        StringBuilder html = new StringBuilder("<html><body><h1>" + title + "</h1><ul>");
        for (String item : items) {
            html.append("<li>").append(item).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private Map<String, Object> ticketFor(AccountRoutes.Account account) {
        if (account == null) {
            return result("301999", "用户不存在");
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            tickets.put(ticket, account.personid);
        }
        Map<String, Object> m = result("000000", "");
        m.put("ticket", ticket);
        return m;
    }
}
