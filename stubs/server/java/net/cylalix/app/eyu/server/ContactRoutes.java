// Stand-in for the platform's contact-v7 service (organisations, departments, members, managers,
// sub-organisations, the home-school tree of campuses, sections, grades and classes, students and
// parents, head teachers and teachers) and for the IM-relation and workbench settings the contact
// screens use (create-group right, visible-range whitelist, member join). In-memory; tests seed the
// organisation here, and every answer is computed from what was stored or sent.
package net.cylalix.app.eyu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

public class ContactRoutes implements PlatformServer.Routes {
    private static final String C = "/contact/user/api/";
    private static final String[] PERIOD_NAMES = {"小学", "初中", "高中", "幼儿园"};
    private static final String[] PERIOD_PREFIX = {"", "初", "高", "幼"};
    private static final String CN = "一二三四五六七八九十";

    /** An organisation node: a top organisation, a department or a home-school node. */
    public static class Org {
        public String id;
        public String name;
        public String parentId;
        /** "1" institution, "2" school, "8" company, "4" department; "3" campus, "5" section, "6" grade, "7" class. */
        public String type;
        public int periodType = -1;
        public final List<String> managerIds = new ArrayList<>();
        public final List<String> headTeacherIds = new ArrayList<>();
        public final List<String> teacherIds = new ArrayList<>();
        public int verifyMode;
    }

    /** A person: member of departments, and for students their class and parents. */
    public static class Member {
        public String userId;
        public String name;
        public String phone = "";
        public String account = "";
        public String userType;
        public String gender = "3";
        public String job = "";
        public String subject = "";
        public String technicalTitle = "";
        public String avatar = "";
        public String password = "123456";
        public final List<String> orgIds = new ArrayList<>();
        public String cardCode = "";
        /** Students: the parents as [relation type, relation name, parent user id]. */
        public final List<String[]> family = new ArrayList<>();
    }

    private final Map<String, Org> orgs = new LinkedHashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    /** Sub-organisation groups of an institution: org id → group name → child org ids. */
    private final Map<String, Map<String, List<String>>> subOrgGroups = new LinkedHashMap<>();
    private final Map<String, String> groupChatType = new LinkedHashMap<>();
    private final Map<String, List<String[]>> whiteLists = new LinkedHashMap<>();
    private final Map<String, String> joinStatus = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    // ---- seeding ----

    public synchronized Org org(String id, String name, String parentId, String type) {
        Org o = new Org();
        o.id = id;
        o.name = name;
        o.parentId = parentId;
        o.type = type;
        orgs.put(id, o);
        return o;
    }

    public synchronized Org org(String id) {
        return orgs.get(id);
    }

    public synchronized Member member(String userId, String name, String phone, String userType, String... orgIds) {
        Member m = new Member();
        m.userId = userId;
        m.name = name;
        m.phone = phone;
        m.account = phone;
        m.userType = userType;
        m.orgIds.addAll(Arrays.asList(orgIds));
        members.put(userId, m);
        return m;
    }

    public synchronized Member member(String userId) {
        return members.get(userId);
    }

    public synchronized List<Member> members() {
        return new ArrayList<>(members.values());
    }

    public synchronized List<Org> orgs() {
        return new ArrayList<>(orgs.values());
    }

    /** The sub-organisation group "name" of an institution lists these organisations. */
    public synchronized void subOrgGroup(String orgId, String name, String... childIds) {
        subOrgGroups.computeIfAbsent(orgId, k -> new LinkedHashMap<>()).put(name, new ArrayList<>(Arrays.asList(childIds)));
    }

    /** Whether members of a school may create groups ("0") and who may view its contacts. */
    public synchronized void groupChat(String schoolId, String type, String[]... whiteList) {
        groupChatType.put(schoolId, type);
        whiteLists.put(schoolId, new ArrayList<>(Arrays.asList(whiteList)));
    }

    public synchronized List<String[]> whiteList(String schoolId) {
        return whiteLists.getOrDefault(schoolId, new ArrayList<>());
    }

    public synchronized String groupChatType(String schoolId) {
        return groupChatType.get(schoolId);
    }

    public synchronized String joinStatus(String groupId) {
        return joinStatus.getOrDefault(groupId, "0");
    }

    public synchronized void joinStatus(String groupId, String status) {
        joinStatus.put(groupId, status);
    }

    /** Adds a student to a class with parents given as [relation type, relation name, phone]. */
    public synchronized Member student(String userId, String name, String classId, String cardCode, String[]... parents) {
        Member s = member(userId, name, "", "0", classId);
        s.cardCode = cardCode;
        s.gender = "1";
        setFamily(s, Arrays.asList(parents));
        return s;
    }

    /** The children of a node of the given types (null: all), in order. */
    public synchronized List<Org> children(String parentId, String... types) {
        List<Org> out = new ArrayList<>();
        for (Org o : orgs.values()) {
            if (parentId != null && parentId.equals(o.parentId) && (types.length == 0 || Arrays.asList(types).contains(o.type))) {
                out.add(o);
            }
        }
        return out;
    }

    // ---- rules ----

    private boolean isHomeSchool(Org o) {
        return Arrays.asList("3", "5", "6", "7").contains(o.type);
    }

    private boolean inSubtree(String id, String rootId) {
        for (Org o = orgs.get(id); o != null; o = orgs.get(o.parentId)) {
            if (o.id.equals(rootId)) {
                return true;
            }
        }
        return false;
    }

    private Org top(Org o) {
        while (o != null && o.parentId != null && orgs.containsKey(o.parentId)) {
            o = orgs.get(o.parentId);
        }
        return o;
    }

    private List<Org> subtree(String rootId) {
        List<Org> out = new ArrayList<>();
        for (Org o : orgs.values()) {
            if (!o.id.equals(rootId) && inSubtree(o.id, rootId)) {
                out.add(o);
            }
        }
        return out;
    }

    private static String pinyin(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : (s == null ? "" : s).toCharArray()) {
            String[] p = PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(p != null && p.length > 0 ? p[0] : String.valueOf(c).toLowerCase());
        }
        return sb.toString();
    }

    private static String encrypt(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> error(String code, String message) {
        return PlatformServer.envelope(code, message, null);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    private String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    private Map<String, Object> orgJson(Org o) {
        return map("org_id", o.id, "org_name", o.name, "parent_id", o.parentId, "org_type", o.type);
    }

    private Map<String, Object> memberJson(Member m) {
        return map("user_id", m.userId, "name", m.name, "avatar", m.avatar, "user_type", m.userType);
    }

    private void applyAttrs(Member m, JsonObject attrs) {
        if (attrs == null) {
            return;
        }
        if (attrs.has("gender")) {
            m.gender = attrs.get("gender").getAsString();
        }
        if (attrs.has("job")) {
            m.job = attrs.get("job").getAsString();
        }
        if (attrs.has("technical_title")) {
            m.technicalTitle = attrs.get("technical_title").getAsString();
        }
        if (attrs.has("subject")) {
            m.subject = attrs.get("subject").getAsString();
        }
    }

    private String[] checkDepartments(String topOrgId, List<String> depIds) {
        for (String dep : depIds) {
            if (!orgs.containsKey(dep) || !inSubtree(dep, topOrgId)) {
                return new String[]{"200004", "部门不存在"};
            }
        }
        return null;
    }

    /** Students' parents: each entry [type, name, phone] becomes a parent member (one per phone). */
    private void setFamily(Member student, List<String[]> entries) {
        student.family.clear();
        for (String[] e : entries) {
            Member parent = null;
            for (Member m : members.values()) {
                if ("2".equals(m.userType) && e[2].equals(m.phone)) {
                    parent = m;
                }
            }
            if (parent == null) {
                parent = member(newId("p"), student.name + e[1], e[2], "2");
            }
            student.family.add(new String[]{e[0], e[1], parent.userId});
        }
    }

    private Map<String, Object> eduTotals(String orgId) {
        Set<String> students = new LinkedHashSet<>();
        Set<String> parents = new LinkedHashSet<>();
        Set<String> teachers = new LinkedHashSet<>();
        List<Org> nodes = subtree(orgId);
        if (orgs.containsKey(orgId)) {
            nodes.add(orgs.get(orgId));
        }
        for (Org o : nodes) {
            teachers.addAll(o.headTeacherIds);
            teachers.addAll(o.teacherIds);
            for (Member m : members.values()) {
                if ("0".equals(m.userType) && m.orgIds.contains(o.id)) {
                    students.add(m.userId);
                    for (String[] f : m.family) {
                        parents.add(f[2]);
                    }
                }
            }
        }
        return map("student_count", students.size(), "parent_count", parents.size(), "teacher_count", teachers.size());
    }

    private List<Object> names(List<String> userIds) {
        List<Object> out = new ArrayList<>();
        for (String id : userIds) {
            Member m = members.get(id);
            if (m != null) {
                out.add(map("user_id", m.userId, "name", m.name));
            }
        }
        return out;
    }

    private static List<String[]> family(JsonElement moreFamily) {
        List<String[]> out = new ArrayList<>();
        if (moreFamily != null && moreFamily.isJsonArray()) {
            for (JsonElement e : moreFamily.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                out.add(new String[]{o.get("type").getAsString(), o.get("name").getAsString(),
                        o.has("phone") && !o.get("phone").isJsonNull() ? o.get("phone").getAsString() : ""});
            }
        }
        return out;
    }

    private static String gradeName(int period, int grade) {
        int n = period == 1 ? grade + 6 : grade;
        String number = n <= 10 ? String.valueOf(CN.charAt(n - 1)) : "十" + CN.charAt(n - 11);
        return (period == 1 ? "" : PERIOD_PREFIX[period]) + number + "年级";
    }

    /** A write on a class's head teachers or teachers: the class org_id and the members user_id / user_ids. */
    private synchronized Map<String, Object> classMembers(PlatformServer.Request req, BiConsumer<Org, List<String>> change) {
        Org cls = orgs.get(req.param("org_id"));
        if (cls == null || !"7".equals(cls.type)) {
            return error("200001", "班级不存在");
        }
        List<String> ids = csv(req.param("user_ids").isEmpty() ? req.param("user_id") : req.param("user_ids"));
        if (ids.isEmpty() || !members.keySet().containsAll(ids)) {
            return error("200008", "成员不存在");
        }
        change.accept(cls, ids);
        return PlatformServer.ok(null);
    }

    // ---- endpoints ----

    @Override
    public void install(PlatformServer server) {
        installOrganisation(server);
        installMembers(server);
        installHomeSchool(server);
        installSettings(server);
    }

    private void installOrganisation(PlatformServer server) {
        server.route("GET", C + "org-tree/get-child-list", req -> {
            synchronized (this) {
                List<Object> groups = new ArrayList<>();
                for (Map.Entry<String, List<String>> g : subOrgGroups.getOrDefault(req.param("org_id"), new LinkedHashMap<>()).entrySet()) {
                    List<Object> list = new ArrayList<>();
                    for (String id : g.getValue()) {
                        list.add(orgJson(orgs.get(id)));
                    }
                    groups.add(map("name", g.getKey(), "list", list));
                }
                return PlatformServer.ok(groups);
            }
        });
        server.route("POST", C + "org/query-department", req -> {
            synchronized (this) {
                List<Object> list = new ArrayList<>();
                for (Org o : children(req.param("parent_id"), "4")) {
                    list.add(orgJson(o));
                }
                int size = req.param("page_size").isEmpty() ? 50 : Integer.parseInt(req.param("page_size"));
                return PlatformServer.ok(map("list", list.subList(0, Math.min(size, list.size()))));
            }
        });
        server.route("GET", C + "org/get-org-child-list", req -> {
            synchronized (this) {
                List<Object> list = new ArrayList<>();
                for (Org o : subtree(req.param("parent_id"))) {
                    if (!isHomeSchool(o)) {
                        list.add(orgJson(o));
                    }
                }
                return PlatformServer.ok(map("list", list));
            }
        });
        server.route("GET", C + "org/get-org-user-total", req -> {
            synchronized (this) {
                String orgId = req.param("org_id");
                if (!orgs.containsKey(orgId)) {
                    return error("200001", "组织不存在");
                }
                int total = 0;
                for (Member m : members.values()) {
                    for (String id : m.orgIds) {
                        if (inSubtree(id, orgId)) {
                            total++;
                            break;
                        }
                    }
                }
                return PlatformServer.ok(map("total", total));
            }
        });
        server.route("POST", C + "role/get-dep-manager-list", req -> {
            synchronized (this) {
                Org o = orgs.get(req.param("org_id"));
                return o == null ? error("200001", "组织不存在") : PlatformServer.ok(map("member_list", names(o.managerIds)));
            }
        });
        server.route("POST", C + "org/create-department", req -> {
            synchronized (this) {
                Org parent = orgs.get(req.param("parent_id"));
                if (parent == null) {
                    return error("200001", "上级部门不存在");
                }
                for (Org o : children(parent.id)) {
                    if (o.name.equals(req.param("org_name"))) {
                        return error("200005", "部门名称已存在");
                    }
                }
                return PlatformServer.ok(org(newId("d"), req.param("org_name"), parent.id, "4").id);
            }
        });
        server.route("POST", C + "org/update-department", req -> {
            synchronized (this) {
                Org o = orgs.get(req.param("org_id"));
                if (o == null) {
                    return error("200001", "部门不存在");
                }
                JsonObject body = req.json();
                if (body.has("org_name")) {
                    o.name = req.param("org_name");
                }
                if (body.has("manager_ids")) {
                    o.managerIds.clear();
                    o.managerIds.addAll(csv(req.param("manager_ids")));
                }
                if (body.has("verify_mode")) {
                    o.verifyMode = Integer.parseInt(req.param("verify_mode"));
                }
                return PlatformServer.ok(null);
            }
        });
        server.route("POST", C + "org/delete-department", req -> {
            synchronized (this) {
                Org o = orgs.get(req.param("org_id"));
                if (o == null || !"4".equals(o.type)) {
                    return error("200001", "部门不存在");
                }
                if (!children(o.id).isEmpty()) {
                    return error("200006", "请先删除下级部门");
                }
                for (Member m : members.values()) {
                    if (m.orgIds.contains(o.id)) {
                        return error("200007", "部门下还有成员");
                    }
                }
                orgs.remove(o.id);
                return PlatformServer.ok(null);
            }
        });
    }

    private void installMembers(PlatformServer server) {
        server.route("GET", C + "user/get-org-member-list", req -> {
            synchronized (this) {
                String orgId = req.param("org_id");
                String type = req.param("user_type");
                List<Member> list = new ArrayList<>();
                for (Member m : members.values()) {
                    if (m.orgIds.contains(orgId) && (type.isEmpty() || type.equals(m.userType))) {
                        list.add(m);
                    }
                }
                list.sort(Comparator.comparing(m -> pinyin(m.name)));
                int page = Integer.parseInt(req.param("page"));
                int size = Integer.parseInt(req.param("page_size"));
                List<Object> pageList = new ArrayList<>();
                for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                    pageList.add(memberJson(list.get(i)));
                }
                return PlatformServer.ok(map("page", page, "page_size", size, "count", list.size(), "member_list", pageList));
            }
        });
        server.route("GET", C + "system/user-type-by-org", req -> {
            Map<String, Object> org = map("default", map("id", "4", "name", "职员"), "type_list",
                    PlatformServer.list(map("id", "4", "name", "职员"), map("id", "3", "name", "领导")));
            Map<String, Object> school = map("default", map("id", "1", "name", "老师"), "type_list",
                    PlatformServer.list(map("id", "1", "name", "老师"), map("id", "3", "name", "教育管理者")));
            Map<String, Object> company = map("default", map("id", "4", "name", "员工"), "type_list",
                    PlatformServer.list(map("id", "4", "name", "员工")));
            return PlatformServer.ok(map("org", org, "school", school, "company", company));
        });
        server.route("POST", C + "subject/get-school-subject", req -> PlatformServer.ok(map(
                "system_list", PlatformServer.list(map("subject_id", "s1", "subject_name", "语文"),
                        map("subject_id", "s2", "subject_name", "数学"), map("subject_id", "s3", "subject_name", "英语")),
                "custom_list", PlatformServer.list(map("subject_id", "c1", "subject_name", "书法")))));
        server.route("GET", C + "system/technical-title", req -> PlatformServer.ok(PlatformServer.list(
                map("technical_id", "t1", "technical_title", "二级教师"), map("technical_id", "t2", "technical_title", "一级教师"),
                map("technical_id", "t3", "technical_title", "高级教师"))));
        server.route("POST", C + "org/add-member", req -> {
            synchronized (this) {
                String topOrgId = req.param("top_org_id");
                String phone = req.param("phone");
                if (req.param("name").isEmpty() || !phone.matches("1[3-9]\\d{9}")) {
                    return error("200002", "姓名或手机号不正确");
                }
                for (Member m : members.values()) {
                    if (phone.equals(m.phone)) {
                        return error("200003", "该手机号已是成员");
                    }
                }
                List<String> deps = csv(req.param("parent_dep_ids"));
                String[] bad = checkDepartments(topOrgId, deps);
                if (bad != null) {
                    return error(bad[0], bad[1]);
                }
                Member m = member(newId("u"), req.param("name"), phone, req.param("user_type"), deps.toArray(new String[0]));
                applyAttrs(m, req.json().getAsJsonObject("member_show_filed"));
                return PlatformServer.ok(m.userId);
            }
        });
        server.route("GET", C + "user/get-user-info", req -> {
            synchronized (this) {
                Member m = members.get(req.param("user_id"));
                if (m == null) {
                    return error("200008", "用户不存在");
                }
                List<Object> topOrgs = new ArrayList<>();
                List<Object> userOrgs = new ArrayList<>();
                Set<String> tops = new LinkedHashSet<>();
                for (String id : m.orgIds) {
                    Org o = orgs.get(id);
                    Org t = top(o);
                    if (o == null || t == null) {
                        continue;
                    }
                    if (!o.id.equals(t.id)) {
                        userOrgs.add(map("top_org_id", t.id, "top_org_name", t.name, "org_id", o.id, "org_name", o.name, "org_type", o.type));
                    }
                    if (tops.add(t.id)) {
                        topOrgs.add(map("top_org_id", t.id, "top_org_name", t.name, "org_type", t.type, "user_type", m.userType,
                                "name", m.name, "attr", map("gender", m.gender, "job", m.job, "subject", m.subject,
                                        "technical_title", m.technicalTitle)));
                    }
                }
                return PlatformServer.ok(map("name", m.name, "account", encrypt(m.account), "gender", m.gender,
                        "phone", encrypt(m.phone), "user_top_org", topOrgs, "user_org", userOrgs));
            }
        });
        server.route("POST", C + "common/data-decrypt", req -> {
            try {
                return PlatformServer.ok(new String(Base64.getDecoder().decode(req.param("data")), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                return error("200009", "解密失败");
            }
        });
        server.route("POST", C + "org/update-member", req -> {
            synchronized (this) {
                Member m = members.get(req.param("to_user_id"));
                if (m == null) {
                    return error("200008", "用户不存在");
                }
                String topOrgId = req.param("top_org_id");
                List<String> deps = csv(req.param("parent_dep_ids"));
                String[] bad = checkDepartments(topOrgId, deps);
                if (bad != null) {
                    return error(bad[0], bad[1]);
                }
                m.name = req.param("name");
                if (!req.param("user_type").isEmpty()) {
                    m.userType = req.param("user_type");
                }
                m.orgIds.removeIf(id -> inSubtree(id, topOrgId) && !isHomeSchool(orgs.get(id)));
                m.orgIds.addAll(deps);
                applyAttrs(m, req.json().getAsJsonObject("member_show_filed"));
                return PlatformServer.ok(null);
            }
        });
        server.route("POST", C + "user/reset-password", req -> {
            synchronized (this) {
                Member m = members.get(req.param("userId"));
                if (m == null) {
                    return error("200008", "用户不存在");
                }
                m.password = String.valueOf(100000 + ids.incrementAndGet() % 900000);
                return map("code", "000000", "message", "成功", "data", m.password);
            }
        });
        server.route("POST", C + "org/del-member", req -> {
            synchronized (this) {
                String topOrgId = req.param("top_org_id");
                for (String id : csv(req.param("target_user_ids"))) {
                    Member m = members.get(id);
                    if (m == null) {
                        return error("200008", "用户不存在");
                    }
                    m.orgIds.removeIf(o -> inSubtree(o, topOrgId));
                }
                return PlatformServer.ok(null);
            }
        });
        server.route("POST", C + "org/set-member-department", req -> {
            synchronized (this) {
                List<String> targets = csv(req.param("target_dep_ids"));
                List<String> users = csv(req.param("target_user_ids"));
                String[] bad = checkDepartments(req.param("top_org_id"), targets);
                if (targets.isEmpty() || users.isEmpty() || bad != null) {
                    return error("200004", "请选择成员和部门");
                }
                for (String id : users) {
                    Member m = members.get(id);
                    if (m != null) {
                        m.orgIds.remove(req.param("source_dep_id"));
                        for (String t : targets) {
                            if (!m.orgIds.contains(t)) {
                                m.orgIds.add(t);
                            }
                        }
                    }
                }
                return PlatformServer.ok(null);
            }
        });
    }

    private void installHomeSchool(PlatformServer server) {
        server.route("GET", C + "org/get-edu-child-list", req -> {
            synchronized (this) {
                String root = req.param("school_id").isEmpty() ? req.param("org_id") : req.param("school_id");
                List<Object> list = new ArrayList<>();
                for (Org o : subtree(root)) {
                    if (o.type.equals(req.param("org_type"))) {
                        list.add(map("org_id", o.id, "org_name", o.name));
                    }
                }
                return PlatformServer.ok(map("list", list));
            }
        });
        server.route("GET", C + "org/get-edu-info", req -> {
            synchronized (this) {
                Org o = orgs.get(req.param("org_id"));
                if (o == null) {
                    return error("200001", "组织不存在");
                }
                int period = -1;
                for (Org p = o; p != null && period < 0; p = orgs.get(p.parentId)) {
                    period = p.periodType;
                }
                return PlatformServer.ok(map("period_type", period, "verify_mode", String.valueOf(o.verifyMode)));
            }
        });
        server.route("GET", C + "org/get-edu-user-total", req -> {
            synchronized (this) {
                return orgs.containsKey(req.param("org_id")) ? PlatformServer.ok(eduTotals(req.param("org_id"))) : error("200001", "组织不存在");
            }
        });
        server.route("GET", C + "org/get-class-head-teacher-list", req -> {
            synchronized (this) {
                Org o = orgs.get(req.param("org_id"));
                return o == null ? error("200001", "班级不存在") : PlatformServer.ok(map("member_list", names(o.headTeacherIds)));
            }
        });
        server.route("GET", C + "org/get-class-teacher-list", req -> {
            synchronized (this) {
                Org o = orgs.get(req.param("org_id"));
                return o == null ? error("200001", "班级不存在") : PlatformServer.ok(map("member_list", names(o.teacherIds)));
            }
        });
        server.route("POST", C + "org/get-student-list", req -> {
            synchronized (this) {
                List<Object> list = new ArrayList<>();
                for (Member m : members.values()) {
                    if ("0".equals(m.userType) && m.orgIds.contains(req.param("org_id"))) {
                        String mother = "";
                        String father = "";
                        for (String[] f : m.family) {
                            if ("1".equals(f[0])) {
                                mother = members.get(f[2]).name;
                            } else if ("2".equals(f[0])) {
                                father = members.get(f[2]).name;
                            }
                        }
                        list.add(map("user_id", m.userId, "name", m.name, "mather_name", mother, "father_name", father));
                    }
                }
                return PlatformServer.ok(map("member_list", list));
            }
        });
        server.route("GET", C + "org/get-student-info", req -> {
            synchronized (this) {
                Member s = members.get(req.param("user_id"));
                if (s == null || !"0".equals(s.userType)) {
                    return error("200008", "学生不存在");
                }
                Map<String, Object> r = map("name", s.name, "card_code", s.cardCode, "attr", map("gender", Integer.parseInt(s.gender)),
                        "class_name", s.orgIds.isEmpty() ? "" : orgs.get(s.orgIds.get(0)).name);
                List<Object> more = new ArrayList<>();
                for (String[] f : s.family) {
                    Member p = members.get(f[2]);
                    if ("1".equals(f[0])) {
                        r.put("mother_id", p.userId);
                        r.put("mother_phone", p.phone);
                    } else if ("2".equals(f[0])) {
                        r.put("father_id", p.userId);
                        r.put("father_phone", p.phone);
                    } else {
                        more.add(map("type", f[0], "family_type_name", f[1], "phone", p.phone));
                    }
                }
                r.put("family_more", more);
                return PlatformServer.ok(r);
            }
        });
        PlatformServer.Handler saveStudent = req -> {
            synchronized (this) {
                Org cls = orgs.get(req.param("org_id"));
                List<String[]> family = family(req.json().get("more_family"));
                if (cls == null || !"7".equals(cls.type)) {
                    return error("200001", "班级不存在");
                }
                if (req.param("name").isEmpty() || family.isEmpty()) {
                    return error("200002", "请填写学生姓名和家长");
                }
                for (String[] f : family) {
                    if (!f[2].matches("1[3-9]\\d{9}")) {
                        return error("200002", "家长手机号不正确");
                    }
                }
                boolean update = req.path.endsWith("update-student");
                Member s = update ? members.get(req.param("user_id")) : member(newId("s"), req.param("name"), "", "0", cls.id);
                if (s == null) {
                    return error("200008", "学生不存在");
                }
                s.name = req.param("name");
                s.cardCode = req.param("card");
                s.gender = req.param("gender");
                s.orgIds.clear();
                s.orgIds.add(cls.id);
                setFamily(s, family);
                return PlatformServer.ok(s.userId);
            }
        };
        server.route("POST", C + "org/add-student", saveStudent);
        server.route("POST", C + "org/update-student", saveStudent);
        server.route("POST", C + "org/create-campus", req -> {
            synchronized (this) {
                Org topOrg = orgs.get(req.param("top_org_id"));
                if (topOrg == null || req.param("school_name").isEmpty()) {
                    return error("200002", "请填写校区名称");
                }
                for (Org o : children(topOrg.id, "3")) {
                    if (o.name.equals(req.param("school_name"))) {
                        return error("200005", "校区已存在");
                    }
                }
                return PlatformServer.ok(org(newId("campus"), req.param("school_name"), topOrg.id, "3").id);
            }
        });
        server.route("POST", C + "org/create-period", req -> {
            synchronized (this) {
                Org campus = orgs.get(req.param("parent_id"));
                JsonElement arr = req.json().get("period_arr");
                if (campus == null || arr == null || !arr.isJsonArray()) {
                    return error("200001", "校区不存在");
                }
                for (JsonElement pe : arr.getAsJsonArray()) {
                    for (JsonElement ge : pe.getAsJsonObject().getAsJsonArray("period_grade")) {
                        JsonElement num = ge.getAsJsonObject().get("class_num");
                        if (num == null || num.isJsonNull()) {
                            return error("200002", "班级数不能为空");
                        }
                    }
                }
                for (JsonElement pe : arr.getAsJsonArray()) {
                    int period = Integer.parseInt(pe.getAsJsonObject().get("period_number").getAsString());
                    Org section = org(newId("sec"), PERIOD_NAMES[period], campus.id, "5");
                    section.periodType = period;
                    for (JsonElement ge : pe.getAsJsonObject().getAsJsonArray("period_grade")) {
                        int grade = Integer.parseInt(ge.getAsJsonObject().get("grade_number").getAsString());
                        Org g = org(newId("g"), gradeName(period, grade), section.id, "6");
                        int classes = Integer.parseInt(ge.getAsJsonObject().get("class_num").getAsString());
                        for (int c = 1; c <= classes; c++) {
                            org(newId("c"), g.name + "(" + c + ")班", g.id, "7");
                        }
                    }
                }
                return PlatformServer.ok(null);
            }
        });
        server.route("POST", C + "org/set-class-head-teacher", req -> classMembers(req, (cls, ids) -> {
            cls.headTeacherIds.clear();
            cls.headTeacherIds.addAll(ids);
        }));
        server.route("POST", C + "org/del-class-head-teacher", req -> classMembers(req, (cls, ids) -> cls.headTeacherIds.removeAll(ids)));
        server.route("POST", C + "org/add-class-teacher", req -> classMembers(req, (cls, ids) -> {
            ids.removeAll(cls.teacherIds);
            cls.teacherIds.addAll(ids);
        }));
        // type all: every role, global: teachers managing the class, personal: head teachers
        server.route("POST", C + "org/del-class-member", req -> classMembers(req, (cls, ids) -> {
            if (!"global".equals(req.param("type"))) {
                cls.headTeacherIds.removeAll(ids);
            }
            if (!"personal".equals(req.param("type"))) {
                cls.teacherIds.removeAll(ids);
            }
        }));
        server.route("POST", C + "org/update-grade", req -> {
            synchronized (this) {
                Org grade = orgs.get(req.param("org_id"));
                if (grade == null || !"6".equals(grade.type)) {
                    return error("200001", "年级不存在");
                }
                if (req.param("org_name").trim().isEmpty()) {
                    return error("200002", "请填写年级名称");
                }
                grade.name = req.param("org_name").trim();
                return PlatformServer.ok(null);
            }
        });
        server.route("POST", C + "org/create-class", req -> {
            synchronized (this) {
                Org grade = orgs.get(req.param("parent_id"));
                String name = req.param("org_name").trim();
                if (grade == null || !"6".equals(grade.type)) {
                    return error("200001", "年级不存在");
                }
                if (name.isEmpty()) {
                    return error("200002", "请填写班级名称");
                }
                for (Org o : children(grade.id, "7")) {
                    if (o.name.equals(name)) {
                        return error("200005", "班级已存在");
                    }
                }
                return PlatformServer.ok(org(newId("c"), name, grade.id, "7").id);
            }
        });
        server.route("POST", C + "org/delete-edu", req -> {
            synchronized (this) {
                Org o = orgs.get(req.param("org_id"));
                if (o == null || !isHomeSchool(o)) {
                    return error("200001", "组织不存在");
                }
                for (Org child : subtree(o.id)) {
                    orgs.remove(child.id);
                }
                orgs.remove(o.id);
                return PlatformServer.ok(null);
            }
        });
    }

    private void installSettings(PlatformServer server) {
        String im = "/im_relation/im-relation/api/";
        server.route("POST", im + "group-chat-attribute", req -> {
            synchronized (this) {
                String school = req.param("schoolId");
                List<Object> list = new ArrayList<>();
                for (String[] w : whiteList(school)) {
                    list.add(map("personId", w[0], "name", w[1], "type", w[2]));
                }
                return map("code", "000000", "desc", "成功", "data", map("type", groupChatType.getOrDefault(school, "1"), "memberList", list));
            }
        });
        server.route("POST", im + "set-group-chat-enable", req -> {
            synchronized (this) {
                groupChatType.put(req.param("schoolId"), req.param("type"));
                return map("code", "000000", "desc", "成功");
            }
        });
        server.route("POST", im + "del-white-list", req -> {
            synchronized (this) {
                List<String[]> list = whiteList(req.param("schoolId"));
                JsonArray ids = req.json().getAsJsonArray("memberList");
                int before = list.size();
                for (JsonElement id : ids) {
                    list.removeIf(w -> w[0].equals(id.getAsString()));
                }
                whiteLists.put(req.param("schoolId"), list);
                return list.size() < before ? map("code", "000000", "desc", "成功") : map("code", "300001", "desc", "不在名单中");
            }
        });
        server.route("POST", im + "set-group-chat-white-list", req -> {
            synchronized (this) {
                List<String[]> list = new ArrayList<>();
                for (JsonElement e : req.json().getAsJsonArray("memberList")) {
                    JsonObject o = e.getAsJsonObject();
                    list.add(new String[]{o.get("personId").getAsString(), o.get("name").getAsString(), o.get("type").getAsString()});
                }
                whiteLists.put(req.param("schoolId"), list);
                return map("code", "000000", "desc", "成功");
            }
        });
        server.route("POST", "/workbench/workbench/api/get-group-join-info", req ->
                map("result", "000000", "joinStatus", joinStatus(req.param("groupId"))));
        server.route("POST", "/workbench/workbench/api/set-group-join", req -> {
            if (!orgs.containsKey(req.param("groupId"))) {
                return map("result", "400001", "desc", "组织不存在");
            }
            joinStatus(req.param("groupId"), req.param("joinStatus"));
            return map("result", "000000", "desc", "成功");
        });
    }
}
