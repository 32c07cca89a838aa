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
