/*
 * Stand-in for the app's REST backend: the endpoints under /staff/ (see StandInServer), answering with the app's
 * envelope {"code","msg","data"} (+ the extra top-level keys some replies carry). In-memory state seeded from
 * seed.json (system property kangwu.standin.seed, else stubs/standin/seed.json under the working directory, else the
 * class-path resource /standin/seed.json). IM accounts, friends and teams live in ImBackend, shared with the IM stand-in.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class RestApi {
    static final int CODE_OK = 200;
    static final int CODE_NOT_LOGGED_IN = 301;
    static final int CODE_FAIL = 400;
    /** Issues the verification codes (six digits, one per phone, replaced by each request). */
    private final java.util.Random codes = new java.util.Random();

    /** A file part of a multipart upload. */
    static final class Upload {
        final String field;
        final String fileName;
        final byte[] data;

        Upload(String field, String fileName, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static final String[] LEVEL_NAMES = {"", "一线班", "二线班", "三线班", "门诊班"};
    private static final String[] MESSAGE_TITLES = {"", "系统消息", "呼叫消息", "咨询消息"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private JsonObject seed;
    private JsonObject hospital;
    private JsonObject version;
    private List<JsonObject> users, departments, organizations, techTypes, shifts, duties, drugTypes, drugs, insurance,
            diseases, symptoms, checks, resources, newsCatalog, news, publicNumbers, patients, messages, calls, kpis,
            feedback;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private int nextId;

    // ---------------------------------------------------------------- state

    synchronized void load() {
        seed = new JsonParser().parse(readSeed()).getAsJsonObject();
        hospital = seed.getAsJsonObject("hospital");
        version = seed.getAsJsonObject("version");
        users = list("users");
        departments = list("departments");
        organizations = list("organizations");
        techTypes = list("techTypes");
        shifts = list("shifts");
        duties = list("duties");
        drugTypes = list("drugTypes");
        drugs = list("drugs");
        insurance = list("insurance");
        diseases = list("diseases");
        symptoms = list("symptoms");
        checks = list("checks");
        resources = list("resources");
        newsCatalog = list("newsCatalog");
        news = list("news");
        publicNumbers = list("publicNumbers");
        patients = list("patients");
        messages = list("messages");
        calls = list("calls");
        kpis = new ArrayList<>();
        feedback = new ArrayList<>();
        tokens.clear();
        verifyCodes.clear();
        nextId = 10000;
        long today = startOfDay(now());
        int id = 1;
        for (JsonObject d : duties) {
            d.addProperty("id", id++);
            d.addProperty("day", addDays(today, d.get("dayOffset").getAsInt()));
        }
        for (JsonObject o : news) {
            o.addProperty("createTime", addDays(today, o.get("dayOffset").getAsInt()) + 9 * 3600000L);
        }
        for (JsonObject o : messages) {
            o.addProperty("createTime", addDays(today, o.get("dayOffset").getAsInt()) + 10 * 3600000L);
        }
        StandInServer.objects.clear();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("objects").entrySet()) {
            String v = e.getValue().getAsString(); // "base64:..." holds a binary file (an image)
            StandInServer.objects.put(e.getKey(), v.startsWith("base64:")
                    ? java.util.Base64.getDecoder().decode(v.substring(7)) : v.getBytes(StandardCharsets.UTF_8));
        }
        ImBackend.reset();
        for (JsonObject u : users) {
            ImBackend.registerAccount(str(u, "imAccount"), str(u, "name"), avatarUrl(u), str(u, "password"));
        }
        for (JsonObject u : users) {
            for (JsonElement f : u.getAsJsonArray("friends")) {
                ImBackend.addFriend(str(u, "imAccount"), f.getAsString());
            }
        }
        for (JsonObject t : list("teams")) {
            List<String> members = new ArrayList<>();
            for (JsonElement m : t.getAsJsonArray("members")) {
                members.add(m.getAsString());
            }
            ImBackend.createTeam(str(t, "owner"), str(t, "name"), t.get("type").getAsInt(), str(t, "background"), members);
        }
    }

    private String readSeed() {
        try {
            String prop = System.getProperty("kangwu.standin.seed");
            File f = new File(prop != null ? prop : "stubs/standin/seed.json");
            if (f.isFile()) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            InputStream in = RestApi.class.getResourceAsStream("/standin/seed.json");
            if (in == null) {
                throw new IllegalStateException("seed.json not found: run from the project root or set kangwu.standin.seed");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[4096];
                int n;
                while ((n = r.read(buf)) > 0) {
                    sb.append(buf, 0, n);
                }
                return sb.toString();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(key);
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- dispatch

    synchronized String call(String path, Map<String, String> p, Upload upload) {
        JsonObject reply;
        switch (path) {
            case "login":
                reply = login(p);
                break;
            case "getverifycode":
                reply = sendVerifyCode(p);
                break;
            case "passwordfind":
                reply = findPassword(p);
                break;
            case "oss_token":
                reply = ok(ossToken());
                break;
            case "insurance_list":
                reply = ok(page(filter(insurance, "nameCh", p.get("nameCh")), p, 0));
                break;
            case "medicine_list":
                reply = ok(drugList(p));
                break;
            case "version":
                reply = ok(versionInfo());
                break;
            default:
                JsonObject me = p.get("token") == null ? null : user(tokens.get(p.get("token")));
                if (me == null) {
                    reply = fail(CODE_NOT_LOGGED_IN, "登录已失效，请重新登录");
                } else {
                    reply = authed(path, p, upload, me);
                }
        }
        return gson.toJson(reply);
    }

    private JsonObject authed(String path, Map<String, String> p, Upload upload, JsonObject me) {
        switch (path) {
            // ---- account
            case "staff/passwordchange":
                return changePassword(p, me);
            case "staff/update":
                return updateStaff(p, me);
            case "staff/avatar":
                return uploadAvatar(upload, me);
            case "staff/upload":
                return uploadFile(p, upload);
            case "user/feedback":
                JsonObject fb = new JsonObject();
                fb.addProperty("uid", num(me, "id"));
                fb.addProperty("content", p.get("content"));
                feedback.add(fb);
                return ok(null);
            // ---- messages and patients
            case "message/all":
                return ok(messageSummaries(me));
            case "message/type":
                return ok(page(myMessages(me, 0), p, 20));
            case "message/list":
                return ok(markRead(page(myMessages(me, intOf(p.get("type"), 0)), p, 20)));
            case "message/version":
                return systemMessage(p);
            case "message/call":
                return callingData(p);
            case "call/accept":
                return acceptCall(p);
            case "user/all":
                return ok(page(patients(null, p.get("key")), p, 20));
            case "user/my":
                return ok(page(patients(me, p.get("key")), p, 20));
            // ---- staff management
            case "info/my":
                return ok(memberships(me));
            case "info/list":
                return ok(staffList(p));
            case "info/search":
                return ok(searchStaff(p));
            case "info/detail":
                return staffDetail(p);
            case "info/ratio_edit":
                return editRatio(p);
            case "info/tech_list":
                return ok(techTitles());
            case "info/tech_add":
                return addTech(p);
            case "info/tech_del":
                return deleteTech(p);
            case "info/org_tech_list":
                return ok(deptTechs());
            case "info/sort":
                updateMemberships(p.get("data"), "sort");
                updateMemberships(p.get("dutyData"), "isDuty");
                return ok(null);
            case "kpi/is_kpi":
                updateMemberships(p.get("data"), "isKpi");
                return ok(null);
            case "info/transfer":
            case "info/transfer_edit":
                return transfer(p, path.endsWith("edit"));
            // ---- kpi
            case "kpi/cal":
                return calculateKpi(p, me);
            case "kpi/list":
                return ok(kpiList(me));
            case "kpi/info":
                return kpiInfo(p);
            case "kpi/detail":
                return kpiDetail(p);
            case "kpi/delete":
                return deleteKpi(p);
            // ---- schedules
            case "duty_new/setting_list":
                return ok(shiftSettings(p));
            case "duty_new/setting_add":
                return addShift(p);
            case "duty_new/setting_edit":
                return editShift(p);
            case "duty_new/setting_del":
                return deleteShift(p);
            case "duty_new/userList":
                return ok(dailyDuties(p, true));
            case "duty_new/day_list":
                return ok(dailyDuties(p, false));
            case "duty_new/edit":
                return editDuty(p);
            case "duty_new/info":
                return ok(shiftDetails(p));
            case "duty_new/time_list":
                return ok(onDuty(p));
            case "duty_new/tech_list":
                return ok(techPermissions(me));
            case "duty_new/user_list":
                return ok(dutyStaff(p));
            // ---- documents, news, drugs, diseases
            case "resource/catalog":
                return ok(children(resources, 0));
            case "resource/list":
                return ok(children(resources, intOf(p.get("pid"), 0)));
            case "resource/search":
                return ok(searchResources(p));
            case "news/catalog":
                return ok(arr(newsCatalog));
            case "news/list":
                return ok(newsList(p));
            case "news/add":
                return addNews(p, me);
            case "news/edit":
                return editNews(p);
            case "news/delete":
                return removeById(news, p.get("id"), "动态不存在");
            case "news/mp_list":
                return ok(arr(publicNumbers));
            case "medicine_dict_list":
                return ok(withItemType(children(drugTypes, intOf(p.get("pid"), 0)), 1));
            case "disease/list":
                return searchDiseases(p);
            // ---- address book
            case "contact/org_list":
                return ok(orgEntities(organizations, 1));
            case "contact/department_list":
                return ok(orgEntities(departments, 0));
            case "contact/org_info":
                return orgInfo(p);
            case "contact/department_info":
                return departmentInfo(p);
            case "contact/phone_list":
                return ok(officePhones());
            case "im/hospital_user":
                return ok(hospitalContacts());
            // ---- im
            case "im/friend":
                return ok(contacts(ImBackend.getFriends(str(me, "imAccount"))));
            case "im/friend_add":
                return friend(p, me, true);
            case "im/friend_del":
                return friend(p, me, false);
            case "im/info":
                return contactInfo(p, me);
            case "im/info_list":
                return ok(contacts(accounts(p.get("accounts"))));
            case "im/search":
                return search(p);
            case "im/team_list":
                return ok(teams(me));
            case "im/team_create":
                return createTeam(p, me);
            case "im/team_info":
                return teamInfo(p);
            case "im/team_update":
                return imResult(ImBackend.updateTeam(p.get("id"), p.get("name"), p.get("background"), null, null, null));
            case "im/team_del":
                return dismissTeam(p, me);
            case "im/team_drop":
                return imResult(ImBackend.quitTeam(p.get("id"), str(me, "imAccount")));
            case "im/team_changeOwner":
                return imResult(ImBackend.transferOwner(p.get("id"), p.get("imAccount"), false));
            case "im/team_check":
                return ImBackend.findTeamByName(p.get("name")) == null ? ok(null) : fail(403, "群名称已存在");
            case "im/team_add":
                return imResult(ImBackend.addMembers(p.get("no"), accounts(p.get("members"))));
            case "im/team_kick":
                return imResult(ImBackend.kickMembers(p.get("no"), accounts(p.get("members"))));
            default:
                return fail(404, "接口不存在: " + path);
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject login(Map<String, String> p) {
        String name = p.get("name");
        JsonObject u = null;
        for (JsonObject x : users) {
            if (name != null && (name.equals(str(x, "login")) || name.equals(str(x, "phone")) || name.equals(str(x, "code")))) {
                u = x;
            }
        }
        if (u == null || !str(u, "password").equals(p.get("password"))) {
            return fail(CODE_FAIL, "用户名或密码错误");
        }
        String token = "tk" + num(u, "id") + "x" + (++nextId);
        tokens.put(token, num(u, "id"));
        JsonObject reply = ok(dUser(u, token));
        reply.addProperty("token", token);
        reply.add("orgList", userOrgs(u, false));
        reply.add("dpList", userOrgs(u, true));
        JsonArray roles = new JsonArray();
        for (JsonElement r : u.getAsJsonArray("roles")) {
            JsonObject role = new JsonObject();
            role.addProperty("type", r.getAsString());
            roles.add(role);
        }
        reply.add("roleList", roles);
        reply.add("techs", userTechs(u));
        return reply;
    }

    private JsonObject sendVerifyCode(Map<String, String> p) {
        if (userByField("phone", p.get("phone")) == null) {
            return fail(CODE_FAIL, "该手机号未注册");
        }
        verifyCodes.put(p.get("phone"), String.format("%06d", codes.nextInt(1000000)));
        return ok(null);
    }

    private JsonObject findPassword(Map<String, String> p) {
        JsonObject u = userByField("phone", p.get("phone"));
        if (u == null || p.get("code") == null || !p.get("code").equals(verifyCodes.get(p.get("phone")))) {
            return fail(CODE_FAIL, "验证码错误");
        }
        verifyCodes.remove(p.get("phone"));
        setPassword(u, p.get("password"));
        return ok(null);
    }

    /** The code last issued to this phone (what the SMS would carry), or null. */
    synchronized String verifyCode(String phone) {
        return verifyCodes.get(phone);
    }

    /** The published version; a relative url (the download this server serves) is made absolute. */
    private JsonObject versionInfo() {
        JsonObject v = version.deepCopy();
        String url = str(v, "url");
        if (url != null && !url.isEmpty() && !url.startsWith("http")) {
            v.addProperty("url", StandInServer.getHostUrl() + url);
        }
        return v;
    }

    synchronized void publishVersion(int versionCode) {
        version.addProperty("version", versionCode);
    }

    private JsonObject changePassword(Map<String, String> p, JsonObject me) {
        if (!str(me, "password").equals(p.get("oldpassword"))) {
            return fail(CODE_FAIL, "原密码错误");
        }
        if (p.get("newpassword") == null || p.get("newpassword").isEmpty()) {
            return fail(CODE_FAIL, "新密码不能为空");
        }
        setPassword(me, p.get("newpassword"));
        return ok(null);
    }

    private void setPassword(JsonObject u, String password) {
        u.addProperty("password", password);
        ImBackend.registerAccount(str(u, "imAccount"), null, null, password);
    }

    private JsonObject updateStaff(Map<String, String> p, JsonObject me) {
        if (p.get("subType") != null) {
            int subType = intOf(p.get("subType"), -1);
            JsonObject type = null;
            for (JsonElement e : me.getAsJsonArray("techs")) {
                if (num(e.getAsJsonObject(), "typeId") == subType) {
                    type = byId(techTypes, subType);
                }
            }
            if (type == null) {
                return fail(CODE_FAIL, "不是本人的职称");
            }
            me.addProperty("subType", subType);
            me.addProperty("subTypeName", str(type, "name"));
        }
        return ok(null);
    }

    private JsonObject uploadAvatar(Upload upload, JsonObject me) {
        if (upload == null) {
            return fail(CODE_FAIL, "没有文件");
        }
        String path = "uploads/avatar/" + num(me, "id") + "_" + (++nextId) + extension(upload.fileName);
        StandInServer.objects.put(path, upload.data);
        me.addProperty("avatar", path);
        ImBackend.updateAccount(str(me, "imAccount"), null, avatarUrl(me));
        return ok(new JsonPrimitive(path));
    }

    private JsonObject uploadFile(Map<String, String> p, Upload upload) {
        if (upload == null) {
            return fail(CODE_FAIL, "没有文件");
        }
        String type = p.get("type") == null ? "file" : p.get("type").replaceAll("[^A-Za-z0-9_]", "");
        String path = "uploads/" + type + "/" + (++nextId) + extension(upload.fileName);
        StandInServer.objects.put(path, upload.data);
        return ok(new JsonPrimitive(path));
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
    }

    private static JsonObject ossToken() {
        JsonObject t = new JsonObject();
        t.addProperty("accessKeyId", "STS.standin");
        t.addProperty("accessKeySecret", "standin-secret");
        t.addProperty("securityToken", "standin-security-token");
        t.addProperty("expiration", 4102444799L);
        return t;
    }

    // ---------------------------------------------------------------- users as entities

    /** DUser. */
    private JsonObject dUser(JsonObject u, String token) {
        JsonObject d = new JsonObject();
        copy(u, d, "id", "name", "avatar", "imAccount", "status", "subType", "subTypeName", "code", "levelName", "color",
                "phone", "shortPhone", "ratioBase", "ratioLevel", "sex");
        if (token != null) {
            d.addProperty("token", token);
        }
        d.addProperty("hospitalName", str(hospital, "name"));
        d.addProperty("hid", num(hospital, "id"));
        return d;
    }

    /** ContactEntity (im). */
    private JsonObject contact(JsonObject u) {
        JsonObject c = new JsonObject();
        copy(u, c, "id", "name", "code", "sort", "levelName", "sex", "subType", "type", "color", "imAccount", "phone", "shortPhone");
        c.addProperty("itemType", 2);
        c.addProperty("avatar", avatarUrl(u));
        c.addProperty("nickName", str(u, "name"));
        c.addProperty("account", str(u, "login"));
        return c;
    }

    private String avatarUrl(JsonObject u) {
        String a = str(u, "avatar");
        return a == null || a.isEmpty() ? null : StandInServer.getHostUrl() + a;
    }

    private JsonArray contacts(List<String> imAccounts) {
        JsonArray out = new JsonArray();
        for (String a : imAccounts) {
            JsonObject u = userByField("imAccount", a);
            if (u != null) {
                out.add(contact(u));
            }
        }
        return out;
    }

    private JsonArray userTechs(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("techs")) {
            out.add(userTech(e.getAsJsonObject()));
        }
        return out;
    }

    /** UserTechEntity from a user's tech record {id, typeId, titleId}. */
    private JsonObject userTech(JsonObject t) {
        JsonObject out = new JsonObject();
        out.addProperty("id", num(t, "id"));
        out.addProperty("typeId", num(t, "typeId"));
        JsonObject type = byId(techTypes, num(t, "typeId"));
        out.addProperty("typeName", type == null ? "" : str(type, "name"));
        String title = "";
        if (type != null) {
            for (JsonElement e : type.getAsJsonArray("titleList")) {
                if (num(e.getAsJsonObject(), "id") == num(t, "titleId")) {
                    title = str(e.getAsJsonObject(), "name");
                }
            }
        }
        out.addProperty("titleId", num(t, "titleId"));
        out.addProperty("titleName", title);
        return out;
    }

    /** The user's departments (dp) or organizations (org) as OrganizationEntity. */
    private JsonArray userOrgs(JsonObject u, boolean dp) {
        JsonArray out = new JsonArray();
        Set<Integer> seen = new LinkedHashSet<>();
        for (JsonElement e : u.getAsJsonArray("depts")) {
            JsonObject m = e.getAsJsonObject();
            int id = num(m, dp ? "dpId" : "orgId");
            JsonObject o = byId(dp ? departments : organizations, id);
            if (o != null && seen.add(id)) {
                out.add(orgEntity(o, dp ? 0 : 1));
            }
        }
        return out;
    }

    /** OrganizationEntity: type 0 department (itemType 6), 1 organization/ward (itemType 5). */
    private static JsonObject orgEntity(JsonObject o, int type) {
        JsonObject out = new JsonObject();
        out.addProperty("id", num(o, "id"));
        out.addProperty("name", str(o, "name"));
        out.addProperty("type", type);
        out.addProperty("itemType", type == 0 ? 6 : 5);
        out.addProperty("sort", num(o, "sort"));
        return out;
    }

    private static JsonArray orgEntities(List<JsonObject> list, int type) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(orgEntity(o, type));
        }
        return out;
    }

    /** UserDeptEntity of one membership row. */
    private JsonObject userDept(JsonObject u, JsonObject m) {
        JsonObject out = new JsonObject();
        out.addProperty("id", num(m, "id"));
        out.addProperty("uid", num(u, "id"));
        out.addProperty("userName", str(u, "name"));
        out.addProperty("dpId", num(m, "dpId"));
        JsonObject dp = byId(departments, num(m, "dpId"));
        out.addProperty("dpName", dp == null ? "" : str(dp, "name"));
        out.addProperty("orgId", num(m, "orgId"));
        JsonObject org = byId(organizations, num(m, "orgId"));
        out.addProperty("orgName", org == null ? "" : str(org, "name"));
        out.addProperty("tid", num(u, "subType"));
        out.addProperty("sort", num(m, "sort"));
        out.addProperty("isDuty", num(m, "isDuty"));
        out.addProperty("isKpi", num(m, "isKpi"));
        out.addProperty("status", num(m, "status"));
        out.addProperty("type", num(m, "type"));
        out.addProperty("phone", str(u, "phone"));
        out.add("ratioLevel", u.get("ratioLevel"));
        out.addProperty("statusDescription", statusText(num(m, "type"), num(m, "status")));
        return out;
    }

    private static String statusText(int type, int status) {
        if (type == 1) {
            return status == 1 ? "待转入" : status == 2 ? "待转出" : "正常";
        }
        if (type == 2) {
            String[] s = {"正常", "待临时转入", "待临时转出", "临时转入", "临时转出"};
            return status >= 0 && status < s.length ? s[status] : "正常";
        }
        return "正常";
    }

    private JsonArray memberships(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("depts")) {
            out.add(userDept(u, e.getAsJsonObject()));
        }
        return out;
    }

    // ---------------------------------------------------------------- messages, patients

    private List<JsonObject> myMessages(JsonObject me, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages) {
            if ((num(m, "uid") == 0 || num(m, "uid") == num(me, "id")) && (type <= 0 || num(m, "type") == type)) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(lng(b, "createTime"), lng(a, "createTime")));
        return out;
    }

    /** A list page as it was read; its messages count as read from now on. */
    private static JsonArray markRead(JsonArray page) {
        JsonArray shown = page.deepCopy();
        for (JsonElement e : page) {
            e.getAsJsonObject().addProperty("status", 2);
        }
        return shown;
    }

    private JsonArray messageSummaries(JsonObject me) {
        JsonArray out = new JsonArray();
        for (int type = 1; type < MESSAGE_TITLES.length; type++) {
            List<JsonObject> list = myMessages(me, type);
            JsonObject s = new JsonObject();
            s.addProperty("type", type);
            s.addProperty("title", MESSAGE_TITLES[type]);
            s.addProperty("createTime", list.isEmpty() ? 0 : lng(list.get(0), "createTime"));
            int unread = 0;
            for (JsonObject m : list) {
                if (num(m, "status") == 1) {
                    unread++;
                }
            }
            s.addProperty("noReadCount", unread);
            out.add(s);
        }
        return out;
    }

    private JsonObject systemMessage(Map<String, String> p) {
        JsonObject m = byId(messages, intOf(p.get("id"), -1));
        if (m == null) {
            return fail(CODE_FAIL, "消息不存在");
        }
        m.addProperty("status", 2);
        JsonObject out = new JsonObject();
        out.addProperty("version", str(m, "version"));
        out.addProperty("createTime", lng(m, "createTime"));
        out.addProperty("content", str(m, "content"));
        return ok(out);
    }

    private JsonObject callingData(Map<String, String> p) {
        JsonObject c = byId(calls, intOf(p.get("id"), -1));
        JsonObject m = byId(messages, intOf(p.get("id"), -1));
        if (c == null) {
            return fail(CODE_FAIL, "呼叫不存在");
        }
        if (m != null) {
            m.addProperty("status", 2);
            c.addProperty("createTime", lng(m, "createTime"));
        }
        return ok(c);
    }

    private JsonObject acceptCall(Map<String, String> p) {
        JsonObject c = byId(calls, intOf(p.get("id"), -1));
        if (c == null) {
            return fail(CODE_FAIL, "呼叫不存在");
        }
        if (num(c, "status") == 2) {
            return fail(CODE_FAIL, "呼叫已被接听");
        }
        c.addProperty("status", 2);
        return ok(null);
    }

    private List<JsonObject> patients(JsonObject doctor, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pt : patients) {
            if (doctor != null && num(pt, "doctorId") != num(doctor, "id")) {
                continue;
            }
            if (key != null && !key.isEmpty() && !(contains(pt, "name", key) || contains(pt, "bedNo", key)
                    || contains(pt, "inpatientNo", key))) {
                continue;
            }
            JsonObject o = pt.deepCopy();
            o.addProperty("itemType", 0);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- staff management

    private JsonArray staffList(Map<String, String> p) {
        int dpId = intOf(p.get("dpId"), 0), orgId = intOf(p.get("orgId"), 0), tid = intOf(p.get("tid"), 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users) {
            if (tid > 0 && num(u, "subType") != tid) {
                continue;
            }
            for (JsonElement e : u.getAsJsonArray("depts")) {
                JsonObject m = e.getAsJsonObject();
                if ((dpId <= 0 || num(m, "dpId") == dpId) && (orgId <= 0 || num(m, "orgId") == orgId)) {
                    rows.add(userDept(u, m));
                }
            }
        }
        rows.sort((a, b) -> num(a, "sort") != num(b, "sort") ? num(a, "sort") - num(b, "sort") : num(a, "uid") - num(b, "uid"));
        return arr(rows);
    }

    private JsonArray searchStaff(Map<String, String> p) {
        String key = p.get("key");
        JsonArray out = new JsonArray();
        for (JsonObject u : users) {
            if (key == null || key.isEmpty() || contains(u, "name", key) || contains(u, "phone", key) || contains(u, "code", key)) {
                JsonObject s = new JsonObject();
                s.addProperty("id", num(u, "id"));
                s.addProperty("name", str(u, "name"));
                s.addProperty("phone", str(u, "phone"));
                JsonArray ms = memberships(u);
                JsonObject first = ms.size() > 0 ? ms.get(0).getAsJsonObject() : null;
                s.addProperty("dpName", first == null ? "" : str(first, "dpName"));
                JsonObject tr = u.getAsJsonObject("transfer");
                int type = tr == null ? 0 : num(tr, "type"), status = tr == null ? 0 : num(tr, "status");
                s.addProperty("type", type);
                s.addProperty("status", status);
                s.addProperty("statusDescription", statusText(type, status));
                out.add(s);
            }
        }
        return out;
    }

    private JsonObject staffDetail(Map<String, String> p) {
        JsonObject u = user(intOf(p.get("id"), -1));
        if (u == null) {
            return fail(CODE_FAIL, "员工不存在");
        }
        JsonObject reply = ok(dUser(u, null));
        reply.add("orgs", memberships(u));
        reply.add("techs", userTechs(u));
        reply.add("transfer", u.has("transfer") ? u.get("transfer") : JsonNull.INSTANCE);
        return reply;
    }

    private JsonObject editRatio(Map<String, String> p) {
        JsonObject u = user(intOf(p.get("id"), -1));
        if (u == null) {
            return fail(CODE_FAIL, "员工不存在");
        }
        if (p.get("ratioBase") != null) {
            u.addProperty("ratioBase", floatOf(p.get("ratioBase")));
        }
        if (p.get("ratioLevel") != null) {
            u.addProperty("ratioLevel", floatOf(p.get("ratioLevel")));
        }
        if (p.get("color") != null) {
            u.addProperty("color", p.get("color").replace("#", ""));
        }
        return ok(null);
    }

    private JsonArray techTitles() {
        JsonArray out = new JsonArray();
        for (JsonObject t : techTypes) {
            JsonObject o = t.deepCopy();
            o.addProperty("pid", 0);
            for (JsonElement e : o.getAsJsonArray("titleList")) {
                e.getAsJsonObject().addProperty("pid", num(t, "id"));
            }
            out.add(o);
        }
        return out;
    }

    private JsonObject addTech(Map<String, String> p) {
        JsonObject u = user(intOf(p.get("id"), -1));
        JsonObject type = byId(techTypes, intOf(p.get("techType"), -1));
        if (u == null || type == null) {
            return fail(CODE_FAIL, "参数错误");
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", ++nextId);
        t.addProperty("typeId", num(type, "id"));
        t.addProperty("titleId", intOf(p.get("techTitle"), 0));
        u.getAsJsonArray("techs").add(t);
        return ok(userTech(t));
    }

    private JsonObject deleteTech(Map<String, String> p) {
        int id = intOf(p.get("id"), -1);
        for (JsonObject u : users) {
            JsonArray techs = u.getAsJsonArray("techs");
            for (int i = 0; i < techs.size(); i++) {
                if (num(techs.get(i).getAsJsonObject(), "id") == id) {
                    techs.remove(i);
                    return ok(null);
                }
            }
        }
        return fail(CODE_FAIL, "职称不存在");
    }

    private JsonArray deptTechs() {
        JsonArray out = new JsonArray();
        for (JsonObject d : departments) {
            for (JsonObject t : techTypes) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(d, "id") * 100 + num(t, "id"));
                o.addProperty("dpId", num(d, "id"));
                o.addProperty("tid", num(t, "id"));
                o.addProperty("technicalName", str(t, "name"));
                o.addProperty("sort", num(t, "id"));
                int isDuty = 0, isKpi = 0; // 1 when a membership of this tech in the department has it
                for (JsonObject u : users) {
                    JsonObject m = num(u, "subType") == num(t, "id") ? membershipOf(u, num(d, "id"), 0) : null;
                    isDuty = Math.max(isDuty, num(m, "isDuty"));
                    isKpi = Math.max(isKpi, num(m, "isKpi"));
                }
                o.addProperty("isDuty", isDuty);
                o.addProperty("isKpi", isKpi);
                out.add(o);
            }
        }
        return out;
    }

    /** data = [{"id": membership id, field: value}, ...]. */
    private void updateMemberships(String json, String field) {
        if (json == null || json.isEmpty()) {
            return;
        }
        for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            JsonObject m = membership(num(row, "id"));
            if (m != null && row.has(field)) {
                m.addProperty(field, num(row, field));
            }
        }
    }

    private JsonObject membership(int id) {
        for (JsonObject u : users) {
            for (JsonElement e : u.getAsJsonArray("depts")) {
                if (num(e.getAsJsonObject(), "id") == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Transfers in (addData [{dpId, orgId}]) and out (delData [{id}]); type 1 formal, 2 temporary. */
    private JsonObject transfer(Map<String, String> p, boolean edit) {
        JsonObject u = user(intOf(p.get("id"), -1));
        if (u == null) {
            return fail(CODE_FAIL, "员工不存在");
        }
        JsonObject tr = u.has("transfer") && !u.get("transfer").isJsonNull() ? u.getAsJsonObject("transfer") : new JsonObject();
        int type = edit ? (tr.has("type") ? num(tr, "type") : 1) : intOf(p.get("type"), 1);
        tr.addProperty("type", type);
        tr.addProperty("status", type == 2 ? 3 : 1);
        tr.addProperty("beginDay", longOf(p.get("beginDay")));
        tr.addProperty("endDay", longOf(p.get("endDay")));
        u.add("transfer", tr);
        JsonArray depts = u.getAsJsonArray("depts");
        if (p.get("delData") != null && !p.get("delData").isEmpty()) {
            for (JsonElement e : new JsonParser().parse(p.get("delData")).getAsJsonArray()) {
                JsonObject m = membership(num(e.getAsJsonObject(), "id"));
                if (m != null) {
                    m.addProperty("type", type);
                    m.addProperty("status", type == 2 ? 4 : 2);
                }
            }
        }
        if (p.get("addData") != null && !p.get("addData").isEmpty()) {
            for (JsonElement e : new JsonParser().parse(p.get("addData")).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.addProperty("id", ++nextId);
                m.addProperty("dpId", num(a, "dpId"));
                m.addProperty("orgId", num(a, "orgId"));
                m.addProperty("sort", 99);
                m.addProperty("isDuty", 1);
                m.addProperty("isKpi", 1);
                m.addProperty("type", type);
                m.addProperty("status", type == 2 ? 3 : 1);
                depts.add(m);
            }
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- kpi

    private JsonObject calculateKpi(Map<String, String> p, JsonObject me) {
        float amount = floatOf(p.get("amount"));
        int type = intOf(p.get("type"), 2), techType = intOf(p.get("techType"), num(me, "subType"));
        long begin = parseDay(p.get("beginDay")), end = parseDay(p.get("endDay"));
        if (amount <= 0 || p.get("ids") == null || p.get("ids").isEmpty()) {
            return fail(CODE_FAIL, "参数错误");
        }
        List<int[]> places = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : p.get("ids").split(",")) {
            JsonObject m = membership(intOf(id.trim(), -1));
            if (m != null) {
                places.add(new int[]{num(m, "dpId"), num(m, "orgId")});
                JsonObject dp = byId(departments, num(m, "dpId")), org = byId(organizations, num(m, "orgId"));
                names.add((dp == null ? "" : str(dp, "name")) + (org == null ? "" : "-" + str(org, "name")));
            }
        }
        JsonArray staff = new JsonArray();
        JsonArray details = new JsonArray();
        float total = 0;
        Map<Integer, JsonObject> byUser = new LinkedHashMap<>();
        for (JsonObject d : duties) {
            long day = lng(d, "day");
            if (day < begin || day > end || !inPlaces(places, num(d, "dpId"), num(d, "orgId"))) {
                continue;
            }
            JsonObject u = user(num(d, "uid"));
            JsonObject m = u == null ? null : membershipOf(u, num(d, "dpId"), num(d, "orgId"));
            JsonObject shift = byId(shifts, num(d, "did"));
            if (u == null || m == null || shift == null || num(u, "subType") != techType || num(m, "isKpi") != 1) {
                continue;
            }
            float n = type == 1 ? hours(shift) : 1f;
            float level = num(shift, "ratioType") == 1 ? u.get("ratioLevel").getAsFloat() : 1f; // 1: the shift takes the level ratio
            float ratio = shift.get("ratio").getAsFloat() * level * u.get("ratioBase").getAsFloat();
            JsonObject s = byUser.get(num(u, "id"));
            if (s == null) {
                s = new JsonObject();
                s.addProperty("uid", num(u, "id"));
                s.addProperty("name", str(u, "name"));
                s.addProperty("num", 0f);
                s.addProperty("numRatio", 0f);
                s.addProperty("itemType", 0);
                byUser.put(num(u, "id"), s);
            }
            s.addProperty("num", s.get("num").getAsFloat() + n);
            s.addProperty("numRatio", s.get("numRatio").getAsFloat() + n * ratio);
            total += n * ratio;
            JsonObject det = null;
            for (JsonElement e : details) {
                JsonObject x = e.getAsJsonObject();
                if (num(x, "uid") == num(u, "id") && num(x, "dpId") == num(d, "dpId") && num(x, "orgId") == num(d, "orgId")
                        && num(x, "did") == num(shift, "id")) {
                    det = x;
                }
            }
            if (det == null) {
                det = new JsonObject();
                det.addProperty("uid", num(u, "id"));
                det.addProperty("did", num(shift, "id"));
                det.addProperty("dpId", num(d, "dpId"));
                JsonObject dp = byId(departments, num(d, "dpId")), org = byId(organizations, num(d, "orgId"));
                det.addProperty("dpName", dp == null ? "" : str(dp, "name"));
                det.addProperty("orgId", num(d, "orgId"));
                det.addProperty("orgName", org == null ? "" : str(org, "name"));
                det.addProperty("dutyName", str(shift, "name"));
                det.add("dutyRatio", shift.get("ratio"));
                det.addProperty("levelRatio", level);
                det.addProperty("num", 0f);
                det.addProperty("numRatio", 0f);
                det.addProperty("itemType", 1);
                details.add(det);
            }
            det.addProperty("num", det.get("num").getAsFloat() + n);
            det.addProperty("numRatio", det.get("numRatio").getAsFloat() + n * ratio);
        }
        for (JsonObject s : byUser.values()) {
            s.addProperty("amount", total <= 0 ? 0f : amount * s.get("numRatio").getAsFloat() / total);
            staff.add(s);
        }
        for (JsonElement e : details) {
            JsonObject x = e.getAsJsonObject();
            x.addProperty("amount", total <= 0 ? 0f : amount * x.get("numRatio").getAsFloat() / total);
        }
        JsonObject param = new JsonObject();
        param.addProperty("id", ++nextId);
        param.addProperty("amount", amount);
        param.addProperty("beginDay", begin);
        param.addProperty("endDay", end);
        param.addProperty("type", type);
        param.addProperty("createTime", now());
        param.addProperty("techType", techType);
        JsonObject tt = byId(techTypes, techType);
        param.addProperty("techTypeName", tt == null ? "" : str(tt, "name"));
        param.addProperty("org", String.join(",", names));
        param.addProperty("createUser", num(me, "id"));
        JsonObject record = new JsonObject();
        record.add("param", param);
        record.add("list", staff);
        record.add("details", details);
        kpis.add(record);
        return ok(param);
    }

    private static boolean inPlaces(List<int[]> places, int dpId, int orgId) {
        for (int[] pl : places) {
            if (pl[0] == dpId && (pl[1] <= 0 || pl[1] == orgId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject membershipOf(JsonObject u, int dpId, int orgId) {
        for (JsonElement e : u.getAsJsonArray("depts")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "dpId") == dpId && (orgId <= 0 || num(m, "orgId") == orgId)) {
                return m;
            }
        }
        return null;
    }

    private static float hours(JsonObject shift) {
        float h = 0;
        for (JsonElement e : shift.getAsJsonArray("dutyTimes")) {
            JsonObject t = e.getAsJsonObject();
            h += (num(t, "endHour") * 60 + num(t, "endMinute") - num(t, "beginHour") * 60 - num(t, "beginMinute")) / 60f;
        }
        return h;
    }

    private JsonArray kpiList(JsonObject me) {
        JsonArray out = new JsonArray();
        for (int i = kpis.size() - 1; i >= 0; i--) {
            JsonObject param = kpis.get(i).getAsJsonObject("param");
            if (num(param, "createUser") == num(me, "id")) {
                out.add(param);
            }
        }
        return out;
    }

    private JsonObject kpiRecord(String id) {
        for (JsonObject k : kpis) {
            if (num(k.getAsJsonObject("param"), "id") == intOf(id, -1)) {
                return k;
            }
        }
        return null;
    }

    private JsonObject kpiInfo(Map<String, String> p) {
        JsonObject k = kpiRecord(p.get("id"));
        if (k == null) {
            return fail(CODE_FAIL, "记录不存在");
        }
        JsonObject reply = ok(k.get("param"));
        reply.add("list", k.get("list"));
        return reply;
    }

    private JsonObject kpiDetail(Map<String, String> p) {
        JsonObject k = kpiRecord(p.get("kid"));
        if (k == null) {
            return fail(CODE_FAIL, "记录不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : k.getAsJsonArray("details")) {
            if (num(e.getAsJsonObject(), "uid") == intOf(p.get("uid"), -1)) {
                out.add(e);
            }
        }
        return ok(out);
    }

    private JsonObject deleteKpi(Map<String, String> p) {
        JsonObject k = kpiRecord(p.get("id"));
        if (k == null) {
            return fail(CODE_FAIL, "记录不存在");
        }
        kpis.remove(k);
        return ok(null);
    }

    // ---------------------------------------------------------------- schedules

    /** ShiftEntity of a shift setting. */
    private static JsonObject shiftEntity(JsonObject s) {
        JsonObject o = new JsonObject();
        copy(s, o, "id", "name", "level", "color", "ratio", "ratioType", "dpId", "orgId", "type");
        o.addProperty("did", num(s, "id"));
        int level = num(s, "level");
        o.addProperty("levelName", level > 0 && level < LEVEL_NAMES.length ? LEVEL_NAMES[level] : "");
        o.add("dutyTimes", shiftTimes(s));
        o.addProperty("checked", false);
        o.addProperty("itemType", 2);
        return o;
    }

    private static JsonArray shiftTimes(JsonObject s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("dutyTimes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("name", str(s, "name"));
            t.addProperty("itemType", 0);
            out.add(t);
        }
        return out;
    }

    private JsonArray shiftSettings(Map<String, String> p) {
        int dpId = intOf(p.get("dpId"), 0), orgId = intOf(p.get("orgId"), 0), type = intOf(p.get("type"), 0);
        JsonArray out = new JsonArray();
        for (JsonObject s : shifts) {
            if ((dpId <= 0 || num(s, "dpId") == dpId) && (orgId <= 0 || num(s, "orgId") <= 0 || num(s, "orgId") == orgId)
                    && (type <= 0 || num(s, "type") == type)) {
                out.add(shiftEntity(s));
            }
        }
        return out;
    }

    private JsonObject addShift(Map<String, String> p) {
        if (p.get("name") == null || p.get("name").isEmpty()) {
            return fail(CODE_FAIL, "班次名称不能为空");
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", ++nextId);
        s.addProperty("dpId", intOf(p.get("dpId"), 0));
        s.addProperty("orgId", intOf(p.get("orgId"), 0));
        s.addProperty("type", intOf(p.get("type"), 0));
        s.add("dutyTimes", new JsonArray());
        setShiftFields(s, p);
        shifts.add(s);
        return ok(null);
    }

    private JsonObject editShift(Map<String, String> p) {
        JsonObject s = byId(shifts, intOf(p.get("id"), -1));
        if (s == null) {
            return fail(CODE_FAIL, "班次不存在");
        }
        setShiftFields(s, p);
        return ok(null);
    }

    /** name, level, ratio, ratioType, color, data = {"addList":[ShiftTimeEntity], "delList":[id]}. */
    private void setShiftFields(JsonObject s, Map<String, String> p) {
        if (p.get("name") != null) {
            s.addProperty("name", p.get("name"));
        }
        s.addProperty("level", intOf(p.get("level"), s.has("level") ? num(s, "level") : 1));
        s.addProperty("ratio", p.get("ratio") != null ? floatOf(p.get("ratio")) : s.has("ratio") ? s.get("ratio").getAsFloat() : 1f);
        s.addProperty("ratioType", intOf(p.get("ratioType"), s.has("ratioType") ? num(s, "ratioType") : 0));
        if (p.get("color") != null) {
            s.addProperty("color", p.get("color").replace("#", ""));
        }
        if (p.get("data") != null && !p.get("data").isEmpty()) {
            JsonObject data = new JsonParser().parse(p.get("data")).getAsJsonObject();
            JsonArray times = s.getAsJsonArray("dutyTimes");
            if (data.has("delList")) {
                for (JsonElement d : data.getAsJsonArray("delList")) {
                    for (int i = times.size() - 1; i >= 0; i--) {
                        if (num(times.get(i).getAsJsonObject(), "id") == d.getAsInt()) {
                            times.remove(i);
                        }
                    }
                }
            }
            if (data.has("addList")) {
                for (JsonElement a : data.getAsJsonArray("addList")) {
                    JsonObject t = new JsonObject();
                    t.addProperty("id", ++nextId);
                    copy(a.getAsJsonObject(), t, "beginHour", "beginMinute", "endHour", "endMinute");
                    times.add(t);
                }
            }
        }
    }

    private JsonObject deleteShift(Map<String, String> p) {
        int id = intOf(p.get("id"), -1);
        JsonObject r = removeById(shifts, p.get("id"), "班次不存在");
        duties.removeIf(d -> num(d, "did") == id);
        return r;
    }

    /** DailyDutyEntity (one user: userList) or StaffDutyEntity rows (a department: day_list). */
    private JsonArray dailyDuties(Map<String, String> p, boolean oneUser) {
        int uid = intOf(p.get("uid"), 0), dpId = intOf(p.get("dpId"), 0), orgId = intOf(p.get("orgId"), 0);
        int type = intOf(p.get("type"), 0);
        long begin = p.get("beginDay") == null ? Long.MIN_VALUE : parseDay(p.get("beginDay"));
        long end = p.get("endDay") == null ? Long.MAX_VALUE : parseDay(p.get("endDay"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : duties) {
            JsonObject u = user(num(d, "uid"));
            if (u == null || (oneUser || uid > 0) && num(d, "uid") != uid || dpId > 0 && num(d, "dpId") != dpId
                    || orgId > 0 && num(d, "orgId") != orgId || type > 0 && num(u, "subType") != type
                    || lng(d, "day") < begin || lng(d, "day") > end) {
                continue;
            }
            rows.add(dutyRow(d, u));
        }
        rows.sort((a, b) -> lng(a, "day") != lng(b, "day") ? Long.compare(lng(a, "day"), lng(b, "day"))
                : num(a, "sort") != num(b, "sort") ? num(a, "sort") - num(b, "sort") : num(a, "uid") - num(b, "uid"));
        return arr(rows);
    }

    private JsonObject dutyRow(JsonObject d, JsonObject u) {
        JsonObject shift = byId(shifts, num(d, "did"));
        JsonObject o = shift == null ? new JsonObject() : shiftEntity(shift);
        o.addProperty("id", num(d, "id"));
        o.addProperty("did", num(d, "did"));
        o.addProperty("uid", num(u, "id"));
        o.addProperty("userName", str(u, "name"));
        o.addProperty("day", lng(d, "day"));
        o.addProperty("date", formatDay(lng(d, "day")));
        JsonObject m = membershipOf(u, num(d, "dpId"), num(d, "orgId"));
        o.addProperty("sort", m == null ? 0 : num(m, "sort"));
        o.addProperty("dpId", num(d, "dpId"));
        o.addProperty("orgId", num(d, "orgId"));
        String name = shift == null ? "" : str(shift, "name");
        String color = shift == null ? "" : str(shift, "color");
        o.addProperty("htmlName", color == null || color.isEmpty() ? name : "<font color=\"#" + color + "\">" + name + "</font>");
        return o;
    }

    /** data = [{"date":"yyyy-MM-dd","data":[added shift ids],"idle":[removed shift ids]}]. */
    private JsonObject editDuty(Map<String, String> p) {
        int uid = intOf(p.get("uid"), 0), dpId = intOf(p.get("dpId"), 0), orgId = intOf(p.get("orgId"), 0);
        if (user(uid) == null || p.get("data") == null) {
            return fail(CODE_FAIL, "参数错误");
        }
        if (orgId <= 0) {
            JsonObject m = membershipOf(user(uid), dpId, 0);
            orgId = m == null ? 0 : num(m, "orgId");
        }
        for (JsonElement e : new JsonParser().parse(p.get("data")).getAsJsonArray()) {
            JsonObject day = e.getAsJsonObject();
            long ms = parseDay(day.get("date").getAsString());
            if (day.has("idle") && day.get("idle").isJsonArray()) {
                for (JsonElement idle : day.getAsJsonArray("idle")) {
                    int did = intOf(idle.getAsString(), -1);
                    for (int i = 0; i < duties.size(); i++) {
                        JsonObject d = duties.get(i);
                        if (num(d, "uid") == uid && num(d, "did") == did && lng(d, "day") == ms
                                && (dpId <= 0 || num(d, "dpId") == dpId)) {
                            duties.remove(i);
                            break;
                        }
                    }
                }
            }
            if (day.has("data") && day.get("data").isJsonArray()) {
                for (JsonElement add : day.getAsJsonArray("data")) {
                    JsonObject d = new JsonObject();
                    d.addProperty("id", ++nextId);
                    d.addProperty("uid", uid);
                    d.addProperty("did", intOf(add.getAsString(), -1));
                    d.addProperty("dpId", dpId);
                    d.addProperty("orgId", orgId);
                    d.addProperty("day", ms);
                    duties.add(d);
                }
            }
        }
        return ok(null);
    }

    /** ShiftDetailInfoEntity for ids = comma-joined shift ids (a duty row id also resolves to its shift). */
    private JsonArray shiftDetails(Map<String, String> p) {
        JsonArray out = new JsonArray();
        if (p.get("ids") == null) {
            return out;
        }
        for (String id : p.get("ids").split(",")) {
            int n = intOf(id.trim(), -1);
            JsonObject s = byId(shifts, n);
            if (s == null) {
                JsonObject d = byId(duties, n);
                s = d == null ? null : byId(shifts, num(d, "did"));
            }
            if (s == null) {
                continue;
            }
            JsonObject entity = new JsonObject();
            copy(s, entity, "id", "name", "level", "type");
            entity.addProperty("itemType", 2);
            JsonObject info = new JsonObject();
            info.add("entity", entity);
            info.add("times", shiftTimes(s));
            out.add(info);
        }
        return out;
    }

    /** UserShiftEntity rows of who is on duty at time "yyyy-MM-dd HH:mm" in a department (dpId) or ward (orgId). */
    private JsonArray onDuty(Map<String, String> p) {
        int dpId = intOf(p.get("dpId"), 0), orgId = intOf(p.get("orgId"), 0);
        long time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(p.get("time")).getTime();
        } catch (Exception e) {
            time = now();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : duties) {
            JsonObject u = user(num(d, "uid"));
            JsonObject s = byId(shifts, num(d, "did"));
            if (u == null || s == null || dpId > 0 && num(d, "dpId") != dpId || orgId > 0 && num(d, "orgId") != orgId) {
                continue;
            }
            boolean on = false;
            for (JsonElement e : s.getAsJsonArray("dutyTimes")) {
                JsonObject t = e.getAsJsonObject();
                long from = lng(d, "day") + (num(t, "beginHour") * 60L + num(t, "beginMinute")) * 60000L;
                long to = lng(d, "day") + (num(t, "endHour") * 60L + num(t, "endMinute")) * 60000L;
                on |= time >= from && time < to;
            }
            if (!on) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", num(s, "id"));
            o.addProperty("uid", num(u, "id"));
            o.addProperty("userName", str(u, "name"));
            o.addProperty("name", str(s, "name"));
            o.addProperty("level", num(s, "level"));
            o.addProperty("type", num(u, "subType"));
            JsonObject dp = byId(departments, num(d, "dpId")), org = byId(organizations, num(d, "orgId"));
            o.addProperty("dpName", dp == null ? "" : str(dp, "name"));
            o.addProperty("orgName", org == null ? "" : str(org, "name"));
            o.addProperty("itemType", 2);
            rows.add(o);
        }
        return arr(rows);
    }

    /** The tech types whose schedules the user may see (the user's "dutyTechs"). */
    private JsonArray techPermissions(JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonElement id : me.has("dutyTechs") ? me.getAsJsonArray("dutyTechs") : new JsonArray()) {
            JsonObject t = byId(techTypes, id.getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("techId", num(t, "id"));
            o.addProperty("techName", str(t, "name"));
            out.add(o);
        }
        return out;
    }

    /** DutyStaffInfoEntity: staff of a department (and ward) with the given tech type. */
    private JsonArray dutyStaff(Map<String, String> p) {
        int type = intOf(p.get("type"), 0), dpId = intOf(p.get("dpId"), 0), orgId = intOf(p.get("orgId"), 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users) {
            JsonObject m = membershipOf(u, dpId, orgId);
            if ((type > 0 && num(u, "subType") != type) || (dpId > 0 && m == null) || (m != null && num(m, "isDuty") != 1)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("sort", m == null ? 0 : num(m, "sort"));
            o.addProperty("id", num(u, "id"));
            o.addProperty("name", str(u, "name"));
            o.addProperty("color", str(u, "color"));
            rows.add(o);
        }
        rows.sort((a, b) -> num(a, "sort") != num(b, "sort") ? num(a, "sort") - num(b, "sort") : num(a, "id") - num(b, "id"));
        return arr(rows);
    }

    // ---------------------------------------------------------------- documents, news, drugs, diseases

    private static JsonArray children(List<JsonObject> list, int pid) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            if (num(o, "pid") == pid) {
                JsonObject c = o.deepCopy();
                c.addProperty("itemType", 2);
                out.add(c);
            }
        }
        return out;
    }

    private JsonArray searchResources(Map<String, String> p) {
        int pid = intOf(p.get("pid"), 0);
        String key = p.get("key");
        JsonArray out = new JsonArray();
        for (JsonObject r : resources) {
            if ((pid <= 0 || isUnder(r, pid)) && (key == null || contains(r, "name", key))) {
                JsonObject c = r.deepCopy();
                c.addProperty("itemType", 2);
                out.add(c);
            }
        }
        return out;
    }

    private boolean isUnder(JsonObject r, int pid) {
        for (JsonObject x = byId(resources, num(r, "pid")); x != null; x = byId(resources, num(x, "pid"))) {
            if (num(x, "id") == pid) {
                return true;
            }
        }
        return false;
    }

    private JsonArray newsList(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : news) {
            if (!matches(n, "type", p.get("type")) || !matches(n, "subType", p.get("subType"))
                    || !matches(n, "ownerId", p.get("ownerId")) || !matches(n, "mpId", p.get("mpId"))) {
                continue;
            }
            String key = p.get("key");
            if (key != null && !key.isEmpty() && !contains(n, "title", key) && !contains(n, "content", key)) {
                continue;
            }
            JsonObject o = n.deepCopy();
            o.addProperty("itemType", !str(n, "linkUrl").isEmpty() ? 3 : !str(n, "images").isEmpty() ? 2 : 1);
            rows.add(o);
        }
        rows.sort((a, b) -> Long.compare(lng(b, "createTime"), lng(a, "createTime")));
        return page(rows, p, 20);
    }

    private static boolean matches(JsonObject o, String field, String value) {
        return value == null || value.isEmpty() || value.equals(str(o, field));
    }

    private JsonObject addNews(Map<String, String> p, JsonObject me) {
        if ((p.get("title") == null || p.get("title").isEmpty()) && (p.get("content") == null || p.get("content").isEmpty())) {
            return fail(CODE_FAIL, "内容不能为空");
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", ++nextId);
        for (String k : new String[]{"title", "content", "linkUrl", "images", "logo", "type", "subType", "mpId"}) {
            n.addProperty(k, p.get(k) == null ? "" : p.get(k));
        }
        n.addProperty("ownerId", p.get("ownerId") == null ? String.valueOf(num(me, "id")) : p.get("ownerId"));
        n.addProperty("createTime", p.get("createTime") == null ? now() : longOf(p.get("createTime")));
        JsonObject cat = null;
        for (JsonObject c : newsCatalog) {
            if (str(c, "value").equals(str(n, "type"))) {
                cat = c;
            }
        }
        n.addProperty("typeName", cat == null ? "动态" : str(cat, "name"));
        news.add(n);
        return ok(null);
    }

    private JsonObject editNews(Map<String, String> p) {
        JsonObject n = byId(news, intOf(p.get("id"), -1));
        if (n == null) {
            return fail(CODE_FAIL, "动态不存在");
        }
        for (String k : new String[]{"title", "content", "linkUrl", "images", "logo"}) {
            if (p.get(k) != null) {
                n.addProperty(k, p.get(k));
            }
        }
        if (p.get("createTime") != null) {
            n.addProperty("createTime", longOf(p.get("createTime")));
        }
        return ok(null);
    }

    private JsonArray drugList(Map<String, String> p) {
        String key = p.get("key");
        int pid = intOf(p.get("pid"), 0);
        JsonArray out = new JsonArray();
        for (JsonObject d : drugs) {
            if ((pid > 0 && num(d, "pid") == pid) || (key != null && !key.isEmpty()
                    && (contains(d, "name", key) || contains(d, "brandName", key)))) {
                JsonObject o = d.deepCopy();
                o.addProperty("itemType", 0);
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject searchDiseases(Map<String, String> p) {
        String key = p.get("key");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : diseases) {
            if (key == null || contains(d, "name", key) || contains(d, "keyword", key) || contains(d, "symptom", key)) {
                found.add(d);
            }
        }
        JsonObject reply = ok(page(found, p, 20));
        boolean first = intOf(p.get("begin"), 0) <= 0;
        reply.add("symptomList", first ? arr(filter(symptoms, "name", key)) : new JsonArray());
        reply.add("checkList", first ? arr(filter(checks, "name", key)) : new JsonArray());
        return reply;
    }

    // ---------------------------------------------------------------- address book

    private JsonArray phones(JsonObject dp) {
        JsonArray out = new JsonArray();
        for (JsonElement e : dp.getAsJsonArray("phones")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("dpId", num(dp, "id"));
            t.addProperty("pid", num(dp, "id"));
            t.addProperty("type", 2); // TelephoneEntity type 2: a plain number, shown "name:phone"
            t.addProperty("itemType", 9);
            out.add(t);
        }
        return out;
    }

    private JsonArray officePhones() {
        JsonArray out = new JsonArray();
        for (JsonObject dp : departments) {
            JsonObject o = orgEntity(dp, 0);
            o.addProperty("itemType", 9);
            o.addProperty("dpId", num(dp, "id"));
            o.add("phoneList", phones(dp));
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> staffIn(int dpId, int orgId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) {
            for (JsonElement e : u.getAsJsonArray("depts")) {
                JsonObject m = e.getAsJsonObject();
                if ((dpId <= 0 || num(m, "dpId") == dpId) && (orgId <= 0 || num(m, "orgId") == orgId)) {
                    out.add(u);
                    break;
                }
            }
        }
        return out;
    }

    private JsonArray contactsOf(List<JsonObject> us) {
        JsonArray out = new JsonArray();
        for (JsonObject u : us) {
            out.add(contact(u));
        }
        return out;
    }

    /** DepartmentEntity with its wards and phones. */
    private JsonObject departmentEntity(JsonObject dp) {
        JsonObject o = orgEntity(dp, 0);
        JsonArray orgs = new JsonArray();
        for (JsonObject org : organizations) {
            if (hasDept(org, num(dp, "id"))) {
                orgs.add(orgEntity(org, 1));
            }
        }
        o.add("orgList", orgs);
        o.add("phoneList", phones(dp));
        return o;
    }

    private static boolean hasDept(JsonObject org, int dpId) {
        for (JsonElement e : org.getAsJsonArray("dpIds")) {
            if (e.getAsInt() == dpId) {
                return true;
            }
        }
        return false;
    }

    private JsonObject orgInfo(Map<String, String> p) {
        JsonObject org = byId(organizations, intOf(p.get("id"), -1));
        if (org == null) {
            return fail(CODE_FAIL, "机构不存在");
        }
        JsonArray depts = new JsonArray();
        for (JsonObject dp : departments) {
            if (hasDept(org, num(dp, "id"))) {
                depts.add(departmentEntity(dp));
            }
        }
        JsonObject info = new JsonObject();
        info.add("departmentList", depts);
        info.add("staffList", contactsOf(staffIn(0, num(org, "id"))));
        return ok(info);
    }

    private JsonObject departmentInfo(Map<String, String> p) {
        JsonObject dp = byId(departments, intOf(p.get("id"), -1));
        if (dp == null) {
            return fail(CODE_FAIL, "科室不存在");
        }
        JsonObject entity = departmentEntity(dp);
        JsonObject info = new JsonObject();
        info.add("entity", entity);
        info.add("orgList", entity.get("orgList"));
        info.add("phoneList", entity.get("phoneList"));
        info.add("staffList", contactsOf(staffIn(num(dp, "id"), 0)));
        return ok(info);
    }

    private JsonObject hospitalContacts() {
        JsonObject h = new JsonObject();
        h.add("dpList", orgEntities(departments, 0));
        h.add("orgList", orgEntities(organizations, 1));
        h.add("userList", contactsOf(users));
        JsonArray userDp = new JsonArray(), userOrg = new JsonArray(), orgDp = new JsonArray();
        for (JsonObject u : users) {
            for (JsonElement e : u.getAsJsonArray("depts")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject a = new JsonObject();
                a.addProperty("id", num(m, "id"));
                a.addProperty("rid", num(m, "dpId"));
                a.addProperty("uid", num(u, "id"));
                userDp.add(a);
                JsonObject b = new JsonObject();
                b.addProperty("id", num(m, "id"));
                b.addProperty("orgId", num(m, "orgId"));
                b.addProperty("uid", num(u, "id"));
                userOrg.add(b);
            }
        }
        int id = 1;
        for (JsonObject org : organizations) {
            for (JsonElement e : org.getAsJsonArray("dpIds")) {
                JsonObject c = new JsonObject();
                c.addProperty("id", id++);
                c.addProperty("orgId", num(org, "id"));
                c.addProperty("rid", e.getAsInt());
                orgDp.add(c);
            }
        }
        h.add("userDpList", userDp);
        h.add("userOrgList", userOrg);
        h.add("orgDpList", orgDp);
        return h;
    }

    // ---------------------------------------------------------------- im

    private JsonObject friend(Map<String, String> p, JsonObject me, boolean add) {
        String other = p.get("account");
        if (other == null || ImBackend.getAccount(other) == null) {
            return fail(CODE_FAIL, "用户不存在");
        }
        if (add) {
            ImBackend.addFriend(str(me, "imAccount"), other);
        } else {
            ImBackend.deleteFriend(str(me, "imAccount"), other);
        }
        return ok(null);
    }

    private JsonObject contactInfo(Map<String, String> p, JsonObject me) {
        JsonObject u = p.get("id") != null ? user(intOf(p.get("id"), -1)) : userByField("imAccount", p.get("imAccount"));
        if (u == null && p.get("imAccount") != null) {
            u = userByField("imAccount", p.get("imAccount"));
        }
        if (u == null) {
            return fail(CODE_FAIL, "用户不存在");
        }
        JsonObject info = new JsonObject();
        info.add("entity", contact(u));
        info.addProperty("friend", ImBackend.isFriend(str(me, "imAccount"), str(u, "imAccount")) ? 1 : 0);
        info.add("orgList", userOrgs(u, false));
        info.add("dpList", userOrgs(u, true));
        return ok(info);
    }

    /** Accounts given as a JSON array or comma-joined. */
    private static List<String> accounts(String s) {
        List<String> out = new ArrayList<>();
        if (s == null || s.trim().isEmpty()) {
            return out;
        }
        if (s.trim().startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(s).getAsJsonArray()) {
                out.add(e.getAsString());
            }
        } else {
            for (String a : s.split(",")) {
                if (!a.trim().isEmpty()) {
                    out.add(a.trim());
                }
            }
        }
        return out;
    }

    /** GroupEntity of an IM team. */
    private JsonObject group(ImBackend.Team t) {
        JsonObject g = new JsonObject();
        g.addProperty("id", t.intId());
        g.addProperty("name", t.name);
        g.addProperty("type", t.type);
        g.addProperty("itemType", 10);
        g.addProperty("no", t.id);
        g.addProperty("background", t.icon);
        JsonObject owner = userByField("imAccount", t.owner);
        g.addProperty("ownerId", owner == null ? 0 : num(owner, "id"));
        return g;
    }

    private JsonArray teams(JsonObject me) {
        JsonArray out = new JsonArray();
        for (ImBackend.Team t : ImBackend.getTeamsOf(str(me, "imAccount"))) {
            out.add(group(t));
        }
        return out;
    }

    private JsonObject createTeam(Map<String, String> p, JsonObject me) {
        String name = p.get("name");
        if (name == null || name.isEmpty()) {
            return fail(CODE_FAIL, "群名称不能为空");
        }
        if (ImBackend.findTeamByName(name) != null) {
            return fail(CODE_FAIL, "群名称已存在");
        }
        ImBackend.Team t = ImBackend.createTeam(str(me, "imAccount"), name, intOf(p.get("type"), 0), p.get("background"),
                Collections.<String>emptyList());
        return ok(new JsonPrimitive(t.id));
    }

    private JsonObject teamInfo(Map<String, String> p) {
        ImBackend.Team t = p.get("id") == null ? null : ImBackend.getTeam(p.get("id"));
        return t == null ? fail(CODE_FAIL, "群不存在") : ok(group(t));
    }

    private JsonObject dismissTeam(Map<String, String> p, JsonObject me) {
        ImBackend.Team t = p.get("id") == null ? null : ImBackend.getTeam(p.get("id"));
        if (t == null) {
            return fail(CODE_FAIL, "群不存在");
        }
        if (!str(me, "imAccount").equals(t.owner)) {
            return fail(CODE_FAIL, "只有群主可以解散群");
        }
        return imResult(ImBackend.dismissTeam(t.id));
    }

    private JsonObject search(Map<String, String> p) {
        String key = p.get("key") == null ? "" : p.get("key").trim();
        JsonObject result = new JsonObject();
        for (JsonObject u : users) {
            if (key.equals(str(u, "code")) || key.equals(str(u, "phone")) || key.equals(str(u, "imAccount"))
                    || key.equals(str(u, "login")) || !key.isEmpty() && contains(u, "name", key)) {
                result.add("user", contact(u));
                break;
            }
        }
        ImBackend.Team t = ImBackend.getTeam(key);
        for (ImBackend.Team x : ImBackend.getAllTeams()) {
            if (t == null && !key.isEmpty() && x.name != null && x.name.contains(key)) {
                t = x;
            }
        }
        if (t != null) {
            result.add("team", group(t));
        }
        return ok(result);
    }

    private static JsonObject imResult(int code) {
        switch (code) {
            case ImBackend.OK:
                return ok(null);
            case ImBackend.ERR_NOT_FOUND:
                return fail(CODE_FAIL, "群或成员不存在");
            case ImBackend.ERR_FORBIDDEN:
                return fail(CODE_FAIL, "没有权限");
            default:
                return fail(CODE_FAIL, "操作失败(" + code + ")");
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", CODE_OK);
        o.addProperty("msg", "成功");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private JsonObject removeById(List<JsonObject> list, String id, String missing) {
        JsonObject o = byId(list, intOf(id, -1));
        if (o == null) {
            return fail(CODE_FAIL, missing);
        }
        list.remove(o);
        return ok(null);
    }

    /** The rows from offset "begin", at most "size" (default when absent: all, or def when def > 0). */
    private static JsonArray page(List<JsonObject> rows, Map<String, String> p, int def) {
        int begin = Math.max(0, intOf(p.get("begin"), 0));
        int size = intOf(p.get("size"), def > 0 ? def : rows.size());
        JsonArray out = new JsonArray();
        for (int i = begin; i < rows.size() && i < begin + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> list, String field, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (key == null || key.isEmpty() || contains(o, field, key)) {
                JsonObject c = o.deepCopy();
                if (!c.has("itemType")) {
                    c.addProperty("itemType", 0);
                }
                out.add(c);
            }
        }
        return out;
    }

    private static JsonArray withItemType(JsonArray rows, int itemType) {
        for (JsonElement e : rows) {
            e.getAsJsonObject().addProperty("itemType", itemType);
        }
        return rows;
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
    }

    private static boolean contains(JsonObject o, String field, String key) {
        String v = str(o, field);
        return v != null && v.contains(key);
    }

    private JsonObject user(Integer id) {
        return id == null ? null : byId(users, id);
    }

    private JsonObject userByField(String field, String value) {
        for (JsonObject u : users) {
            if (value != null && value.equals(str(u, field))) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (o.has("id") && o.get("id").getAsJsonPrimitive().isNumber() && o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static long lng(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int intOf(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long longOf(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return parseDay(s);
        }
    }

    static float floatOf(String s) {
        try {
            return s == null ? 0 : Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The wall clock through Calendar (JDK code): under Robolectric a System.currentTimeMillis() call here is faked. */
    static long now() {
        return Calendar.getInstance().getTimeInMillis();
    }

    static long startOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long addDays(long dayStart, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** "yyyy-MM-dd" (or epoch ms) to the local midnight of that day. */
    static long parseDay(String s) {
        if (s == null || s.isEmpty()) {
            return 0;
        }
        try {
            return startOfDay(Long.parseLong(s.trim()));
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(s.trim()).getTime();
            } catch (ParseException pe) {
                return 0;
            }
        }
    }

    static String formatDay(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(ms);
    }
}
