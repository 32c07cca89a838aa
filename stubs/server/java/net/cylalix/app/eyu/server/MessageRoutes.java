// Stand-in for the customer-service backend (its knowledge base and assistant, the human agents'
// messages, feedback and rating, the assistant/person switch) and for the QR sign-in of the web
// platform and of the education assistant. In-memory data seeded by tests; answers computed from it.
package net.cylalix.app.eyu.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class MessageRoutes implements PlatformServer.Routes {

    /** One knowledge-base entry; an entry with children is a topic, one without an answer. */
    public static class Entry {
        public String id;
        public String parentId;
        public String title;
        public String answer;
        public String source = "faq";
        public final List<String> keywords = new ArrayList<>();
    }

    /** One message of a conversation (person and app), as the backend keeps it. */
    public static class Msg {
        public String id;
        public String personId;
        public String appId;
        /** "user", "assistant" or "agent". */
        public String from;
        public int msgType;
        public String content;
        public long createTime;
        public boolean delivered;
        public int feedback = -1;
        public int stars;
        public int per;
    }

    /** The web platform's QR codes by token: "" while waiting, then the person who confirmed, or "cancelled". */
    public final Map<String, String> webQrCodes = new HashMap<>();
    /** The education assistant's QR codes by loginFlag: "" while waiting, then the person signed in. */
    public final Map<String, String> assistantQrCodes = new HashMap<>();
    public final Map<String, Entry> knowledge = new LinkedHashMap<>();
    public final List<Msg> messages = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> models = new HashMap<>();
    private final Map<String, String> welcomes = new HashMap<>();
    private PlatformServer server;

    public synchronized Entry addKnowledge(String id, String parentId, String title, String answer, String... keywords) {
        Entry e = new Entry();
        e.id = id;
        e.parentId = parentId;
        e.title = title;
        e.answer = answer;
        for (String k : keywords) {
            e.keywords.add(k);
        }
        knowledge.put(id, e);
        return e;
    }

    /** The greeting of an app's customer service ("" the default one). */
    public synchronized void welcome(String appId, String reply) {
        welcomes.put(appId, reply);
    }

    public synchronized String model(String personId, String appId) {
        String m = models.get(personId + "|" + appId);
        return m == null ? "AUTO" : m;
    }

    public synchronized void setModel(String personId, String appId, String model) {
        models.put(personId + "|" + appId, model);
    }

    /** A human agent writes to the person; the app fetches it with the stored messages. */
    public synchronized Msg agentSays(String personId, String appId, int msgType, String content) {
        return store(personId, appId, "agent", msgType, content, null);
    }

    /** The messages of one conversation, oldest first. */
    public synchronized List<Msg> conversation(String personId, String appId) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : messages) {
            if (m.personId.equals(personId) && m.appId.equals(appId)) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized Msg message(String id) {
        for (Msg m : messages) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private Msg store(String personId, String appId, String from, int msgType, String content, String id) {
        Msg m = new Msg();
        m.id = id == null || id.isEmpty() ? UUID.randomUUID().toString() : id;
        m.personId = personId;
        m.appId = appId;
        m.from = from;
        m.msgType = msgType;
        m.content = content;
        m.createTime = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    private static Map<String, Object> fail(String code, String message) {
        return PlatformServer.envelope(code, message, null);
    }

    private static Map<String, Object> json(Msg m) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", m.id);
        o.put("msgType", m.msgType);
        o.put("content", m.content);
        o.put("createTime", m.createTime);
        return o;
    }

    private boolean isLeaf(Entry e) {
        for (Entry c : knowledge.values()) {
            if (e.id.equals(c.parentId)) {
                return false;
            }
        }
        return true;
    }

    private List<Object> items(List<Entry> entries) {
        List<Object> items = new ArrayList<>();
        for (Entry e : entries) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("id", e.id);
            i.put("title", e.title);
            i.put("source", e.source);
            i.put("leaf", isLeaf(e));
            items.add(i);
        }
        return items;
    }

    /** Entries whose keywords or title the question holds, or whose title holds the question; most hits first. */
    private List<Entry> search(String question) {
        String q = question.trim().toLowerCase(Locale.ROOT);
        List<Entry> found = new ArrayList<>();
        Map<Entry, Integer> hits = new HashMap<>();
        for (Entry e : knowledge.values()) {
            int n = q.contains(e.title.toLowerCase(Locale.ROOT)) || (!q.isEmpty() && e.title.toLowerCase(Locale.ROOT).contains(q)) ? 1 : 0;
            for (String k : e.keywords) {
                if (q.contains(k.toLowerCase(Locale.ROOT))) {
                    n++;
                }
            }
            if (n > 0) {
                hits.put(e, n);
                found.add(e);
            }
        }
        found.sort((a, b) -> hits.get(b) - hits.get(a));
        return found;
    }

    /** The assistant's answer to a question or a chosen entry: a list of entries, or an entry's answer. */
    private Msg answer(String person, String appId, String question, List<Entry> entries, Entry leaf) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("question", question);
        if (leaf != null) {
            content.put("title", leaf.title);
            content.put("answer", leaf.answer);
            content.put("feedback", -1);
            return store(person, appId, "assistant", 11, PlatformServer.GSON.toJson(content), null);
        }
        if (entries.isEmpty()) {
            return store(person, appId, "assistant", 0, "抱歉，没有找到与“" + question + "”相关的答案，您可以输入“转人工”联系人工客服", null);
        }
        content.put("items", items(entries));
        return store(person, appId, "assistant", 10, PlatformServer.GSON.toJson(content), null);
    }

    private static String md5Upper(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d)).toUpperCase(Locale.ROOT);
    }

    @Override
    public void install(PlatformServer server) {
        this.server = server;
        // the web platform's QR sign-in: the app confirms with an SSO ticket of the signed-in user
        server.route("GET", "/web/index.php", req -> {
            String r = req.param("r");
            String token = req.param("token");
            Map<String, Object> answer = new LinkedHashMap<>();
            synchronized (this) {
                boolean waiting = "".equals(webQrCodes.get(token));
                if ("api/QRcode/cancel".equals(r)) {
                    if (waiting) {
                        webQrCodes.put(token, "cancelled");
                    }
                    answer.put("code", waiting ? 1 : 0);
                    answer.put("msg", waiting ? "已取消" : "二维码已失效");
                    return answer;
                }
                if (!"api/QRcode/sure".equals(r)) {
                    return null;
                }
                TabsRoutes tabs = server.area(TabsRoutes.class);
                String person;
                synchronized (tabs) {
                    person = tabs.tickets.remove(req.param("ticket"));
                }
                if (person == null) {
                    answer.put("code", 0);
                    answer.put("msg", "身份验证失败，请重新扫码");
                } else if (!waiting) {
                    answer.put("code", 0);
                    answer.put("msg", "二维码已失效，请刷新后重新扫码");
                } else {
                    webQrCodes.put(token, person);
                    answer.put("code", 1);
                    answer.put("msg", "登录成功");
                }
                return answer;
            }
        });
        // the education assistant's scan login: the app signs the assistant in with the user's account
        server.route("POST", "/assistant/scan-login", req -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            AccountRoutes.Account a = server.area(AccountRoutes.class).get(req.param("account"));
            String flag = req.param("loginFlag");
            synchronized (this) {
                if (a == null || !md5Upper(a.password).equals(req.param("password"))
                        || !a.loginPlatformCode.equals(req.param("loginPlatformCode"))) {
                    answer.put("result", 1);
                    answer.put("resultDesc", "账号或密码错误");
                } else if (!"".equals(assistantQrCodes.get(flag))) {
                    answer.put("result", 2);
                    answer.put("resultDesc", "二维码已过期，请刷新");
                } else {
                    assistantQrCodes.put(flag, a.personid);
                    answer.put("result", 0);
                    answer.put("resultDesc", "登录成功");
                }
            }
            return answer;
        });

        // the customer service
        String cs = "/custom_server/";
        server.route("POST", cs + "model/get", req -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("model", model(req.param("personId"), req.param("appId")));
            return PlatformServer.ok(r);
        });
        server.route("POST", cs + "auto-reply/get", req -> {
            Map<String, Object> r = new LinkedHashMap<>();
            synchronized (this) {
                String appId = req.param("appId");
                String reply = welcomes.get(appId);
                r.put("model", model(req.param("personId"), appId));
                r.put("reply", reply == null ? "您好，有什么可以帮您？" : reply);
            }
            return PlatformServer.ok(r);
        });
        server.route("POST", cs + "message/list", req -> {
            List<Object> list = new ArrayList<>();
            synchronized (this) {
                for (Msg m : conversation(req.param("personId"), req.param("appId"))) {
                    if ("agent".equals(m.from) && !m.delivered) {
                        m.delivered = true;
                        list.add(json(m));
                    }
                }
            }
            return PlatformServer.ok(list);
        });
        server.route("POST", cs + "message/send", req -> {
            String content = req.param("content");
            if (content.trim().isEmpty() || server.area(AccountRoutes.class).byPerson(req.param("personId")) == null) {
                return fail("200001", "消息发送失败");
            }
            synchronized (this) {
                return PlatformServer.ok(json(store(req.param("personId"), req.param("appId"), "user",
                        Integer.parseInt(req.param("msgType")), content, req.param("id"))));
            }
        });
        server.route("POST", cs + "file/upload", req -> {
            if (req.body.length == 0) {
                return fail("200002", "文件为空");
            }
            String id = UUID.randomUUID().toString();
            synchronized (this) {
                files.put(id, req.body);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("url", server.url() + cs + "file/" + id + "/" + req.query.get("name"));
            return PlatformServer.ok(r);
        });
        server.route("GET", cs + "file/*", req -> {
            String[] parts = req.path.split("/");
            synchronized (this) {
                return files.get(parts[3]);
            }
        });
        server.route("POST", cs + "knowledge/search", req -> {
            String person = req.param("personId");
            String appId = req.param("appId");
            int msgType = Integer.parseInt(req.param("msgType"));
            String question = req.param("content");
            synchronized (this) {
                Msg sent = store(person, appId, "user", msgType, question, req.param("id"));
                Msg reply = msgType == 0 ? answer(person, appId, question, search(question), null)
                        : store(person, appId, "assistant", 0, "智能助手暂时看不懂图片，您可以输入“转人工”联系人工客服", null);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("send", json(sent));
                r.put("receive", json(reply));
                return PlatformServer.ok(r);
            }
        });
        server.route("POST", cs + "knowledge/detail", req -> {
            String person = req.param("personId");
            String appId = req.param("appId");
            synchronized (this) {
                Entry e = knowledge.get(req.param("knowledgeId"));
                if (e == null) {
                    return fail("200003", "该问题已不存在");
                }
                Msg sent = store(person, appId, "user", 0, req.param("content"), req.param("id"));
                List<Entry> children = new ArrayList<>();
                for (Entry c : knowledge.values()) {
                    if (e.id.equals(c.parentId)) {
                        children.add(c);
                    }
                }
                Msg reply = answer(person, appId, e.title, children, children.isEmpty() ? e : null);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("send", json(sent));
                r.put("receive", json(reply));
                return PlatformServer.ok(r);
            }
        });
        server.route("POST", cs + "feedback", req -> {
            int feedback = Integer.parseInt(req.param("feedback"));
            synchronized (this) {
                Msg m = message(req.param("msgId"));
                if (m == null || m.msgType != 11 || !m.personId.equals(req.param("personId"))) {
                    return fail("200004", "回答不存在");
                }
                if (m.feedback >= 0) {
                    return fail("200005", "已反馈过");
                }
                m.feedback = feedback;
                Msg reply = store(m.personId, m.appId, "assistant", 0, feedback == 1 ? "感谢您的认可"
                        : "抱歉没能帮到您，您可以换个问法，或输入“转人工”联系人工客服", null);
                Map<String, Object> r = json(reply);
                r.put("feedback", feedback);
                return PlatformServer.ok(r);
            }
        });
        server.route("POST", cs + "model/change", req -> {
            String person = req.param("personId");
            String appId = req.param("appId");
            String model = req.param("model");
            synchronized (this) {
                if (model.equals(model(person, appId))) {
                    return fail("200006", "AUTO".equals(model) ? "当前已是智能助手" : "当前已是人工客服");
                }
                setModel(person, appId, model);
                store(person, appId, "user", 0, req.param("content"), req.param("id"));
                Msg reply = store(person, appId, "assistant", 0, "AUTO".equals(model) ? "已为您切换到智能助手"
                        : "已为您转接人工客服，请描述您的问题", null);
                Map<String, Object> r = json(reply);
                r.put("model", model);
                return PlatformServer.ok(r);
            }
        });
        server.route("POST", cs + "comment/submit", req -> {
            int stars = Integer.parseInt(req.param("stars"));
            synchronized (this) {
                Msg m = message(req.param("msgId"));
                if (m == null || m.msgType != 12 || !m.personId.equals(req.param("personId"))) {
                    return fail("200007", "评价不存在");
                }
                if (m.stars > 0) {
                    return fail("200008", "已评价过");
                }
                if (stars < 1 || stars > 5) {
                    return fail("200009", "请选择1到5星");
                }
                m.stars = stars;
                m.per = Integer.parseInt(req.param("per"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("stars", stars);
                return PlatformServer.ok(r);
            }
        });
    }
}
