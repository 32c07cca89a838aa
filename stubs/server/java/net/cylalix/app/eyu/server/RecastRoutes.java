// Stand-in for the platform's resource services and the personal space: the file server
// (cms-ft uploadify and downloads), the cms gateway's netdisk (createNetdisk, createDiskResource,
// resourceDetail) and the space's posts with their visits, praise, comments and forwards. In-memory;
// tests seed posts and files here, and every answer is computed from what was stored or sent.
package net.cylalix.app.eyu.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class RecastRoutes implements PlatformServer.Routes {

    /** A file on the file server. */
    public static class StoredFile {
        public String fid;
        public String name;
        public String personId;
        public byte[] bytes;
    }

    /** A netdisk entry: a stored file in a folder of a person's netdisk. */
    public static class Resource {
        public String resId;
        public String personId;
        public String parentId;
        public String fid;
        public String title;
        public long length;

        public String ext() {
            int dot = title.lastIndexOf('.');
            return dot < 0 ? "" : title.substring(dot + 1).toLowerCase();
        }
    }

    public static class Comment {
        public String id;
        public String postId;
        public String userId;
        public String userName;
        public String content;
        /** "0" for a comment on the post, else the id of the top comment it replies under. */
        public String startid = "0";
        /** The comment it answers ("0" none). */
        public String pId = "0";
    }

    public static class Post {
        public String id;
        public String userId;
        public String userName;
        public int userType = 1;
        public String typeName = "msg";
        public String actionTitle = "";
        public String title = "";
        public String content = "";
        public String url = "";
        public String pubDateStr = "2024-05-01 08:00";
        public boolean showForward = true;
        public String resourceExt = "";
        public String resourceSize = "";
        public String resourceId = "";
        /** Each image: {src, bigSrc}. */
        public final List<String[]> images = new ArrayList<>();
        /** Each praise: {userId, userName}. */
        public final List<String[]> praises = new ArrayList<>();
        public int forwardNum;
        /** For a forward: the post forwarded, and the forwarder's note. */
        public Post forwardOf;
        public String forwardNote = "";
    }

    private final AtomicInteger ids = new AtomicInteger(100);
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    public final Map<String, Resource> resources = new LinkedHashMap<>();
    public final Set<String> netdisks = new LinkedHashSet<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    /** Each visit as "visitorId>visitedId". */
    public final List<String> visits = new ArrayList<>();
    private PlatformServer server;

    private String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Seeds a post of the user. */
    public synchronized Post post(String userId, String userName, String typeName, String title, String content) {
        Post p = new Post();
        p.id = nextId();
        p.userId = userId;
        p.userName = userName;
        p.typeName = typeName;
        p.title = title;
        p.content = content;
        posts.put(p.id, p);
        return p;
    }

    /** Seeds a comment, or a reply when parent is given. */
    public synchronized Comment comment(Post post, Comment parent, String userId, String userName, String content) {
        Comment c = new Comment();
        c.id = nextId();
        c.postId = post.id;
        c.userId = userId;
        c.userName = userName;
        c.content = content;
        if (parent != null) {
            c.pId = parent.id;
            c.startid = "0".equals(parent.startid) ? parent.id : parent.startid;
        }
        comments.add(c);
        return c;
    }

    /** Seeds a file in a person's netdisk; returns its resource. */
    public synchronized Resource netdiskFile(String personId, String name, byte[] bytes) {
        StoredFile f = store(personId, name, bytes);
        return addResource(personId, "0", f.fid, name, bytes.length);
    }

    private StoredFile store(String personId, String name, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.fid = "f" + nextId();
        f.name = name;
        f.personId = personId;
        f.bytes = bytes;
        files.put(f.fid, f);
        return f;
    }

    private Resource addResource(String personId, String parentId, String fid, String title, long length) {
        Resource r = new Resource();
        r.resId = "r" + nextId();
        r.personId = personId;
        r.parentId = parentId;
        r.fid = fid;
        r.title = title;
        r.length = length;
        resources.put(r.resId, r);
        return r;
    }

    @Override
    public void install(PlatformServer server) {
        this.server = server;
        installNetdisk();
        installSpace();
        installUserInfo();
    }

    // ---- file server and netdisk (cms gateway paths are absolute: they sit at the server root)

    private static Map<String, Object> gateway(String result, String desc, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("resultDesc", desc);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static String formatOf(String ext) {
        switch (ext) {
            case "png": case "jpg": case "jpeg": case "gif": case "bmp":
                return "FMT02";
            case "mp3": case "wav":
                return "FMT03";
            case "mp4": case "avi":
                return "FMT04";
            case "doc": case "docx": case "ppt": case "pptx": case "xls": case "xlsx": case "pdf": case "txt":
                return "FMT01";
            case "zip":
                return "FMT07";
            default:
                return "FMT06";
        }
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Another user's info by person id (OkhttpRequest.getOtherUserInfoById), within a platform when one is given. */
    private void installUserInfo() {
        server.route("GET", "/edu_messager/dataService/getUserInfoById.action", req -> {
            AccountRoutes.Account a = server.area(AccountRoutes.class).byPersonId(req.param("personId"));
            String platform = req.param("platformCode");
            if (a == null || !platform.isEmpty() && !platform.equals(a.platformCode)) {
                return gateway("01001404", "用户不存在", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("personId", a.personid);
            data.put("name", a.name);
            data.put("usertype", a.usertype);
            data.put("platformCode", a.platformCode);
            return gateway("000000", "成功", data);
        });
    }

    private void installNetdisk() {
        server.route("POST", "/cms-ft/uploadify", req -> {
            Map<String, Object[]> parts = multipart(req);
            Object[] file = parts.get("file");
            if (file == null) {
                return gateway("01001400", "没有文件", null);
            }
            Object[] person = parts.get("personId");
            StoredFile f;
            synchronized (this) {
                f = store(person == null ? "" : new String((byte[]) person[1], StandardCharsets.UTF_8),
                        (String) file[0], (byte[]) file[1]);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fid", f.fid);
            data.put("downloadUrl", server.url() + "/cms-ft/download/" + f.fid);
            return gateway("000000", "成功", data);
        });
        server.route("GET", "/cms-ft/download/*", req -> {
            StoredFile f = files.get(req.path.substring("/cms-ft/download/".length()));
            return f == null ? null : f.bytes;
        });
        server.route("POST", "/cms-gateway/createNetdisk", req -> {
            String personId = req.param("personId");
            if (personId.isEmpty()) {
                return gateway("01001400", "缺少personId", null);
            }
            synchronized (this) {
                return netdisks.add(personId) ? gateway("000000", "成功", null) : gateway("01001403", "网盘已存在", null);
            }
        });
        server.route("POST", "/cms-gateway/createDiskResource", req -> {
            StoredFile f = files.get(req.param("fid"));
            if (f == null) {
                return gateway("01001404", "文件不存在", null);
            }
            String name = req.param("fileName").isEmpty() ? f.name : req.param("fileName");
            String parent = req.param("parentId").isEmpty() ? "0" : req.param("parentId");
            Resource r;
            synchronized (this) {
                r = addResource(req.param("personId"), parent, f.fid, name, f.bytes.length);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("resId", r.resId);
            return gateway("000000", "成功", data);
        });
        server.route("GET", "/cms-gateway/resourceDetail/*", req -> {
            Resource r = resources.get(req.path.substring("/cms-gateway/resourceDetail/".length()));
            if (r == null) {
                return gateway("01001404", "资源不存在", null);
            }
            StoredFile f = files.get(r.fid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("downloadUrl", server.url() + "/netdisk/download/" + r.resId);
            data.put("fileExt", r.ext());
            data.put("fileLength", r.length);
            data.put("fileMd5", md5(f.bytes));
            data.put("html4Path", "");
            data.put("formatId", formatOf(r.ext()));
            return gateway("000000", "成功", data);
        });
        server.route("GET", "/netdisk/download/*", req -> {
            Resource r = resources.get(req.path.substring("/netdisk/download/".length()));
            return r == null ? null : files.get(r.fid).bytes;
        });
    }

    /** The parts of a multipart/form-data body: name -> {filename or null, bytes}. */
    static Map<String, Object[]> multipart(PlatformServer.Request req) {
        Map<String, Object[]> parts = new LinkedHashMap<>();
        String type = req.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, start, next - 2);
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            String headers = new String(part, 0, split, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, new Object[]{attribute(headers, "filename"), Arrays.copyOfRange(part, split + 4, part.length)});
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- the space (under the user's spaceUrl, /space/)

    private AccountRoutes.Account bySession(String usessionid) {
        return server.area(AccountRoutes.class).bySession(usessionid);
    }

    private Map<String, Object> commentJson(Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("userId", c.userId);
        m.put("userName", c.userName);
        m.put("content", c.content);
        m.put("startid", c.startid);
        m.put("pId", c.pId);
        return m;
    }

    /** The top comments of a post, each with its replies under "children". */
    private synchronized List<Object> commentTree(String postId) {
        List<Object> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.postId.equals(postId) && "0".equals(c.startid)) {
                Map<String, Object> m = commentJson(c);
                List<Object> children = new ArrayList<>();
                for (Comment r : comments) {
                    if (r.startid.equals(c.id)) {
                        children.add(commentJson(r));
                    }
                }
                m.put("children", children);
                list.add(m);
            }
        }
        return list;
    }

    private synchronized Map<String, Object> postJson(Post p) {
        Post shown = p.forwardOf == null ? p : p.forwardOf;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("userId", p.userId);
        m.put("userName", p.userName);
        m.put("userType", p.userType);
        m.put("actionTitle", p.forwardOf == null ? p.actionTitle : "转发了");
        m.put("typeName", shown.typeName);
        m.put("title", shown.title);
        m.put("content", shown.content);
        m.put("url", shown.url);
        m.put("url_web", shown.url);
        m.put("pubDateStr", p.pubDateStr);
        m.put("showStartId", p.forwardOf != null);
        m.put("content_forward", p.forwardNote);
        m.put("startidUserName", shown.userName);
        m.put("startidUserType", shown.userType);
        m.put("startidActionTitle", shown.actionTitle);
        m.put("startidPubDateStr", shown.pubDateStr);
        m.put("showForward", p.showForward);
        m.put("resource_ext", shown.resourceExt);
        m.put("resource_size", shown.resourceSize);
        m.put("resource_id", shown.resourceId);
        Resource r = resources.get(shown.resourceId);
        m.put("resource_fid", r == null ? "" : r.fid);
        m.put("resource_download_url", r == null ? "" : server.url() + "/netdisk/download/" + r.resId);
        List<Object> imgs = new ArrayList<>();
        for (String[] img : shown.images) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("src", img[0]);
            i.put("bigSrc", img[1]);
            imgs.add(i);
        }
        m.put("imgList", imgs);
        List<Object> praises = new ArrayList<>();
        for (String[] pr : p.praises) {
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("userId", pr[0]);
            i.put("userName", pr[1]);
            praises.add(i);
        }
        m.put("praiseNum", p.praises.size());
        m.put("praiseList", praises);
        int count = 0;
        for (Comment c : comments) {
            if (c.postId.equals(p.id)) {
                count++;
            }
        }
        m.put("commentNum", count);
        m.put("commentList", commentTree(p.id));
        m.put("forwardNum", p.forwardNum);
        return m;
    }

    private void installSpace() {
        server.route("POST", "/space/visit/add", req -> {
            String visited = req.param("userId");
            synchronized (this) {
                visits.add(req.param("visitorId") + ">" + visited);
                int count = 0;
                for (String v : visits) {
                    if (v.endsWith(">" + visited)) {
                        count++;
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("visits", count);
                Map<String, Object> m = PlatformServer.envelope("000000", "成功", null);
                m.put("data", data);
                return m;
            }
        });
        server.route("GET", "/space/info/detail", req -> {
            Post p = posts.get(req.param("id"));
            return p == null ? PlatformServer.envelope("300404", "动态不存在", null) : PlatformServer.ok(postJson(p));
        });
        server.route("GET", "/space/comment/list", req -> {
            List<Object> tree = commentTree(req.param("id"));
            int size = Integer.parseInt(req.param("size"));
            int page = Integer.parseInt(req.param("page"));
            List<Object> pageList = tree.subList(Math.min(tree.size(), (page - 1) * size), Math.min(tree.size(), page * size));
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("count", pageList.size());
            comment.put("list", new ArrayList<>(pageList));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("comment", comment);
            return PlatformServer.ok(result);
        });
        server.route("POST", "/space/praise/add", req -> {
            AccountRoutes.Account a = bySession(req.param("usessionid"));
            Post p = posts.get(req.param("id"));
            if (a == null || p == null) {
                return PlatformServer.envelope("300401", a == null ? "请重新登录" : "动态不存在", null);
            }
            synchronized (this) {
                for (String[] pr : p.praises) {
                    if (pr[0].equals(a.personid)) {
                        return PlatformServer.envelope("300402", "已经赞过了", null);
                    }
                }
                p.praises.add(new String[]{a.personid, a.name});
            }
            return PlatformServer.ok(null);
        });
        server.route("POST", "/space/comment/add", req -> {
            AccountRoutes.Account a = bySession(req.param("usessionid"));
            Post p = posts.get(req.param("id"));
            if (a == null || p == null) {
                return PlatformServer.envelope("300401", a == null ? "请重新登录" : "动态不存在", null);
            }
            if (req.param("content").trim().isEmpty()) {
                return PlatformServer.envelope("300403", "评论内容不能为空", null);
            }
            Comment parent = null;
            synchronized (this) {
                for (Comment c : comments) {
                    if (c.id.equals(req.param("pid"))) {
                        parent = c;
                    }
                }
                return PlatformServer.ok(commentJson(comment(p, parent, a.personid, a.name, req.param("content"))));
            }
        });
        server.route("POST", "/space/comment/del", req -> {
            AccountRoutes.Account a = bySession(req.param("usessionid"));
            synchronized (this) {
                for (Comment c : comments) {
                    if (c.id.equals(req.param("id"))) {
                        Post p = posts.get(c.postId);
                        if (a == null || !(a.personid.equals(c.userId) || a.personid.equals(p.userId))) {
                            return PlatformServer.envelope("300405", "无权删除该评论", null);
                        }
                        comments.removeIf(x -> x == c || x.startid.equals(c.id));
                        return PlatformServer.ok(null);
                    }
                }
            }
            return PlatformServer.envelope("300404", "评论不存在", null);
        });
        server.route("POST", "/space/forward/add", req -> {
            AccountRoutes.Account a = bySession(req.param("usessionid"));
            Post p = posts.get(req.param("id"));
            if (a == null || p == null) {
                return PlatformServer.envelope("300401", a == null ? "请重新登录" : "动态不存在", null);
            }
            if (!p.showForward) {
                return PlatformServer.envelope("300406", "该动态不可转发", null);
            }
            synchronized (this) {
                Post original = p.forwardOf == null ? p : p.forwardOf;
                Post f = post(a.personid, a.name, original.typeName, original.title, original.content);
                f.forwardOf = original;
                f.forwardNote = req.param("content");
                original.forwardNum++;
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("id", f.id);
                return PlatformServer.ok(result);
            }
        });
    }
}
