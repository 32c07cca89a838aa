// Stand-in for the platform's sign-in and account service (a sign-in service: plain stand-in):
// accounts the server is given, sign-in with their password, the account's user info and
// organisations (with its config bits, address-book kind and the children TabsRoutes links),
// and switching the current top organisation.
package net.cylalix.app.eyu.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountRoutes implements PlatformServer.Routes {

    public static class Account {
        public String account;
        public String password;
        public String personid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        public String name;
        public String usertype;
        public String usessionid = UUID.randomUUID().toString();
        public String platformCode = "330000";
        public String loginPlatformCode = "330000";
        public String orgid = "";
        public String organame = "";
        public String mobnum = "";
        /** The "me" tab's config bits: "1" at position n (from 1) turns option n on. */
        public String msconfig = "";
        /** false for a legacy account, whose classes are not in the contact-v7 address book. */
        public boolean useContact7 = true;
        /** Each organisation: top_org_id, top_org_name, org_type ("2" a school). */
        public final List<Map<String, Object>> topOrgs = new ArrayList<>();
        public String lastTopOrgId = "";

        /** Adds an organisation the account belongs to; the first one is the current one. */
        public Account org(String id, String name, String type) {
            Map<String, Object> org = new LinkedHashMap<>();
            org.put("top_org_id", id);
            org.put("top_org_name", name);
            org.put("org_type", type);
            org.put("user_type", usertype);
            topOrgs.add(org);
            if (lastTopOrgId.isEmpty()) {
                lastTopOrgId = id;
                orgid = id;
                organame = name;
            }
            return this;
        }

        String topOrgName(String id) {
            for (Map<String, Object> org : topOrgs) {
                if (id.equals(org.get("top_org_id"))) {
                    return (String) org.get("top_org_name");
                }
            }
            return "";
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private PlatformServer server;

    /** Gives the server an account that can sign in; usertype as UserType codes ("1" teacher). */
    public synchronized Account add(String account, String password, String name, String usertype) {
        Account a = new Account();
        a.account = account;
        a.password = password;
        a.name = name;
        a.usertype = usertype;
        accounts.put(account, a);
        return a;
    }

    public synchronized Account get(String account) {
        return accounts.get(account);
    }

    synchronized Account byPersonId(String personid) {
        for (Account a : accounts.values()) {
            if (a.personid.equals(personid)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account bySession(String usessionid) {
        for (Account a : accounts.values()) {
            if (a.usessionid.equals(usessionid)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byPerson(String personid) {
        for (Account a : accounts.values()) {
            if (a.personid.equals(personid)) {
                return a;
            }
        }
        return null;
    }

    /** The signed-in user as the platform sends it, with every service address on this server. */
    public Map<String, Object> userJson(Account a) {
        String base = server.url();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("result", "000000");
        u.put("personid", a.personid);
        u.put("account", a.account);
        u.put("name", a.name);
        u.put("mobnum", a.mobnum);
        u.put("usertype", a.usertype);
        u.put("usessionid", a.usessionid);
        u.put("platformCode", a.platformCode);
        u.put("loginPlatformCode", a.loginPlatformCode);
        u.put("orgid", a.orgid);
        u.put("organame", a.organame);
        u.put("msconfig", a.msconfig);
        u.put("useContact7", a.useContact7);
        u.put("childs", PlatformServer.GSON.toJson(children(a)));
        u.put("contactV7Url", base + "/contact/");
        u.put("aamifUrl", base + "/aamif/");
        u.put("spaceUrl", base + "/space/");
        u.put("cmsGatewayUrl", base + "/cms/");
        u.put("portalUrl", base + "/portal/");
        u.put("openspaceUrl", base + "/openspace");
        u.put("amsUrl", base + "/ams/");
        return u;
    }

    /** The contact-v7 account info: current and all top organisations. */
    public Map<String, Object> userInfoJson(Account a) {
        Map<String, Object> info = new LinkedHashMap<>();
        synchronized (this) {
            info.put("user_id", a.personid);
            info.put("name", a.name);
            info.put("last_top_org_id", a.lastTopOrgId);
            info.put("last_top_org_name", a.topOrgName(a.lastTopOrgId));
            info.put("user_top_org", new ArrayList<>(a.topOrgs));
        }
        info.put("user_family", children(a));
        return info;
    }

    /** The children TabsRoutes links to the account, as the platform lists users. */
    private List<Map<String, Object>> children(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        TabsRoutes tabs = server.area(TabsRoutes.class);
        List<String> ids;
        synchronized (tabs) {
            ids = new ArrayList<>(tabs.children.getOrDefault(a.personid, new ArrayList<>()));
        }
        for (String id : ids) {
            Account child = byPersonId(id);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("personid", id);
            c.put("account", child == null ? "" : child.account);
            c.put("name", child == null ? "" : child.name);
            c.put("usertype", "0");
            list.add(c);
        }
        return list;
    }

    @Override
    public void install(PlatformServer server) {
        this.server = server;
        server.route("POST", "/contact/account/api/account/login", req -> {
            Account a = get(req.param("account"));
            if (a == null || !a.password.equals(req.param("password"))) {
                return PlatformServer.envelope("100001", "账号或密码错误", null);
            }
            return PlatformServer.ok(userJson(a));
        });
        server.route("GET", "/contact/account/api/account/get-account-user-info", req -> {
            Account a = get(req.param("account"));
            return a == null ? PlatformServer.envelope("100002", "账号不存在", null) : PlatformServer.ok(userInfoJson(a));
        });
        server.route("POST", "/contact/user/api/user/change-user-top-org", req -> {
            Account a = bySession(req.param("usession_id"));
            String org = req.param("top_org_id");
            if (a == null || a.topOrgName(org).isEmpty()) {
                return PlatformServer.envelope("100003", "机构不存在", null);
            }
            synchronized (this) {
                a.lastTopOrgId = org;
            }
            return PlatformServer.ok(null);
        });
    }
}
