// Stands in for the app's own API server: one dispatcher for the endpoints the app calls, working from
// data.json and from what the clients send.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

class Api {
    static final int PAGE = 20;
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final String TIME = "yyyy-MM-dd HH:mm";

    /** Paths that answer 1001 without a valid User-Token. */
    private static final Set<String> LOGIN = new HashSet<String>(Arrays.asList(
            "api/shebao/user/logout", "api/shebao/sys/message_list", "api/shebao/feedback/add",
            "api/shebao/user/shebao_account_list", "api/gongjijin/user/gongjijin_account_list",
            "api/shebao/user/shebao_account_del", "api/gongjijin/user/gongjijin_account_del",
            "api/shebao/comment/postCommentSubmit", "api/shebao/comment/postCommentLike",
            "api/shebao/comment/postCommentDislike", "api/shebao/sys/luohuadvisory", "api/shebao/sys/showluohu",
            "api/shebao/advisory/getadvisory", "api/shebao/advisory/addadvisory", "api/shebao/Billreminder/savereminder",
            "api/shebao/dashebao/getorderurl", "portal/show_select_city/get_city_list",
            "api/shebao/zengxian/BasicSubmission", "app/member/member_info"));

    static class User {
        String id, phone, avatar, created;
        String push = "1", pushcode = "", reminderTime = "", reminderStatus = "", taskId = "", gjjTaskId = "";
        final List<Linked> accounts = new ArrayList<Linked>();
        final Set<String> read = new HashSet<String>();
    }

    /** A social-security or housing-fund account a user has queried. */
    static class Linked {
        String kind, accountId, name, taskId, channel;
    }

    /** A query task: RUNNING, then CAPTCHA where the account asks for one, then FAILED or DONE. */
    static class Task {
        String id, kind, userId, captcha, state = "RUNNING";
        JsonObject acc, city;
        boolean passwordOk, captchaDone;
        int running = 1;
    }

    static class Comment {
        String id, parentId = "0", postId, userId, content, time;
        final Set<String> likes = new LinkedHashSet<String>();
    }

    static class Msg {
        String id, userId, type, title, excerpt, url = "", jump = "", feedbackId = "", time;
    }

    static class Reply {
        int status = 200;
        String type;
        byte[] body;
    }

    final String host;
    final JsonObject data;
    private final KeyPair keys;
    private final String keyId;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    final Map<String, String> devices = new LinkedHashMap<String, String>();
    final Map<String, String> devicePush = new HashMap<String, String>();
    final Map<String, String> codes = new HashMap<String, String>();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, String> tokens = new HashMap<String, String>();
    final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
    final List<Comment> comments = new ArrayList<Comment>();
    final List<Msg> messages = new ArrayList<Msg>();
    final List<JsonObject> feedback = new ArrayList<JsonObject>();
    final List<JsonObject> consultations = new ArrayList<JsonObject>();
    final Map<String, List<JsonObject>> advisories = new HashMap<String, List<JsonObject>>();
    final Map<String, JsonObject> claims = new HashMap<String, JsonObject>();
    final Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
    final Map<String, Integer> hits = new HashMap<String, Integer>();
    final List<String> shares = new ArrayList<String>();
    final Map<String, Integer> counts = new HashMap<String, Integer>();
    final Map<String, Map<String, String>> lastParams = new HashMap<String, Map<String, String>>();
    String lastPassword;
    /** Paths taken out of service: they answer a server error. */
    final Set<String> down = new HashSet<String>();

    Api(String host, JsonObject data) {
        this.host = host;
        this.data = data;
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(1024);
            keys = kpg.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        keyId = hex(8);
        for (JsonElement e : data.getAsJsonArray("users")) {
            newUser(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "phone"));
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = str(o, "id");
            c.parentId = o.has("parent") ? str(o, "parent") : "0";
            c.postId = str(o, "post");
            c.userId = str(o, "user");
            c.content = str(o, "content");
            c.time = str(o, "time");
            for (JsonElement l : o.getAsJsonArray("likes")) {
                c.likes.add(l.getAsString());
            }
            comments.add(c);
        }
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            Msg m = message(null, str(o, "type"), str(o, "title"), str(o, "excerpt"));
            m.id = str(o, "id");
            m.url = str(o, "url");
            m.jump = str(o, "jump");
            m.time = str(o, "time");
        }
    }

    synchronized Reply handle(String path, Map<String, String> p, Map<String, String> h) {
        Integer n = counts.get(path);
        counts.put(path, n == null ? 1 : n + 1);
        lastParams.put(path, p);
        if (down.contains(path)) {
            Reply r = json(fail("0", "服务器错误"));
            r.status = 500;
            return r;
        }
        if (path.startsWith("img/")) {
            return bytes("image/png", Png.plain(240, 120, 0x3070B0 ^ (path.hashCode() & 0x3F3F3F)));
        }
        if (path.startsWith("download/")) {
            return bytes("application/vnd.android.package-archive", ("package " + path).getBytes(UTF8));
        }
        if (path.startsWith("html/")) {
            return page(path);
        }
        String token = h.get("User-Token");
        User u = token.isEmpty() || !tokens.containsKey(token) ? null : users.get(tokens.get(token));
        if (LOGIN.contains(path) && u == null) {
            return json(fail("1001", "请先登录"));
        }
        JsonObject answer = dispatch(path, p, h, u);
        if (answer == null) {
            Reply r = bytes("text/plain; charset=utf-8", ("no such path: " + path).getBytes(UTF8));
            r.status = 404;
            return r;
        }
        return json(answer);
    }

    private JsonObject dispatch(String path, Map<String, String> p, Map<String, String> h, User u) {
        String kind = path.startsWith("api/gongjijin/") ? "gongjijin" : "shebao";
        int page = Math.max(1, toInt(p.get("page"), 1));
        switch (path) {
            case "api/shebao/sys/app_config":
                return ok(data.get("app_config"));
            case "api/shebao/sys/advertconfig":
                return ok(data.get("advert"));
            case "api/shebao/sys/register_device":
                return registerDevice(arg(p, "imei"));
            case "api/shebao/sys/home_config":
                return home(u, h.get("did"));
            case "api/shebao/sys/up_push_code":
                return pushFlag(u, h.get("did"), arg(p, "is_push"), arg(p, "pushcode"));
            case "api/shebao/sys/get_publickey":
                return ok(o("publickey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()), "publickey_id", keyId));
            case "api/shebao/sys/send_verify_code":
                return sendCode(arg(p, "mobile"));
            case "api/shebao/sys/check_verify_code":
                return checkCode(arg(p, "mobile"), arg(p, "verify_code"));
            case "api/shebao/user/logout":
                tokens.remove(h.get("User-Token"));
                return ok(null, "退出成功");
            case "api/shebao/task/city_list":
            case "api/gongjijin/task/city_list":
                JsonArray cities = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    cities.add(o("city_id", str(c, "city_id"), "city_name", str(c, "name"), "status", str(c, kind)));
                }
                return ok(cities);
            case "api/shebao/task/city_auth_config":
            case "api/gongjijin/task/city_auth_config":
                return authConfig(kind, arg(p, "city_id"));
            case "api/shebao/task/auth_login":
            case "api/gongjijin/task/auth_login":
                return authLogin(kind, p, u);
            case "api/shebao/task/task_status":
            case "api/gongjijin/task/task_status":
                return taskStatus(kind, arg(p, "task_id"), u);
            case "api/shebao/task/auth_login_replenish":
            case "api/gongjijin/task/auth_login_replenish":
                return replenish(kind, p);
            case "api/shebao/data/overview_new":
            case "api/gongjijin/data/gongjijin_overview":
            case "api/shebao/data/insurance":
            case "api/shebao/data/insurance_month":
            case "api/shebao/data/overviewAll":
                return records(path, kind, arg(p, "task_id"), arg(p, "category"), page);
            case "api/shebao/user/shebao_account_list":
            case "api/gongjijin/user/gongjijin_account_list":
                return accountList(u, kind);
            case "api/shebao/user/shebao_account_del":
            case "api/gongjijin/user/gongjijin_account_del":
                return accountDel(u, kind, arg(p, kind + "_user_id"));
            case "api/shebao/articles/article_list":
                return articleList(arg(p, "en"), arg(p, "city_id"), page);
            case "api/shebao/categories/category_list":
            case "api/shebao/categories/article_single":
                return categories(path.endsWith("article_single"), arg(p, "en"), arg(p, "city_id"));
            case "api/shebao/articles/article_info":
                return articleInfo(arg(p, "id"));
            case "api/shebao/comment/postCommentlist":
            case "api/shebao/comment/postCommentCommentList":
                return commentList(path.endsWith("Commentlist") ? arg(p, "post_id") : arg(p, "id"), !path.endsWith("Commentlist"), page, u);
            case "api/shebao/comment/postCommentInfo":
                return commentInfo(arg(p, "id"), u);
            case "api/shebao/comment/postCommentSubmit":
                return commentSubmit(u, arg(p, "post_id"), arg(p, "parent_id"), arg(p, "content").trim());
            case "api/shebao/comment/postCommentLike":
            case "api/shebao/comment/postCommentDislike":
                return like(u, arg(p, "id"), path.endsWith("Like"));
            case "api/shebao/sys/message_list":
                return messageList(u, page);
            case "api/shebao/feedback/add":
                if (arg(p, "text").trim().isEmpty()) {
                    return fail("0", "请输入反馈内容");
                }
                feedback.add(o("user_id", u.id, "text", arg(p, "text"), "create_time", now()));
                return ok(null, "提交成功，感谢您的反馈");
            case "api/shebao/Billreminder/savereminder":
                return saveReminder(u, arg(p, "reminder_time"), arg(p, "status"));
            case "app/version":
                return version(h.get("App-Version"));
            case "api/shebao/sys/server_config":
                return ok(data.get("services"));
            case "api/shebao/sys/discoverConfig":
                return ok(data.get("discover"));
            case "api/shebao/sys/luohuadvisory":
                return consult(u, arg(p, "nickname"), arg(p, "message"), arg(p, "city_id"));
            case "api/shebao/sys/showluohu":
                for (JsonObject c : consultations) {
                    if (str(c, "id").equals(arg(p, "shebao_feedback_id")) && str(c, "user_id").equals(u.id)) {
                        return ok(c);
                    }
                }
                return fail("0", "咨询记录不存在");
            case "api/shebao/advisory/getadvisory":
                return ok(page(advisory(u), page));
            case "api/shebao/advisory/addadvisory":
                return advise(u, arg(p, "content").trim());
            case "api/shebao/calculator/calculator_city_list":
                return calcCities(arg(p, "city_id"));
            case "api/shebao/calculator/calculator_result":
                return calcResult(p);
            case "api/shebao/sys/get_citys":
                for (JsonElement e : data.getAsJsonArray("cities")) {
                    if (str(e.getAsJsonObject(), "name").equals(arg(p, "city_name"))) {
                        JsonArray zones = new JsonArray();
                        for (JsonElement z : e.getAsJsonObject().getAsJsonArray("zones")) {
                            zones.add(o("zone_id", z.getAsJsonArray().get(0), "zone_name", z.getAsJsonArray().get(1)));
                        }
                        return ok(zones);
                    }
                }
                return fail("0", "暂无该城市的区域");
            case "api/shebao/dashebao/getorderurl":
            case "portal/show_select_city/get_city_list":
                String url = host + (path.startsWith("portal") ? "html/daijiao" : "html/order") + "?user_id=" + u.id;
                return ok(o("url", url, "taobaourl", url, "orderurl", url));
            case "api/shebao/zengxian/findPolicyINfo":
                return policy(u, tasks.get(arg(p, "task_id")));
            case "api/shebao/zengxian/BasicSubmission":
                return claim(u, arg(p, "identity_code").trim(), arg(p, "real_name").trim());
            case "app/system/share_notify":
                shares.add(arg(p, "status") + "|" + arg(p, "type"));
                return ok(null, "");
            case "app/member/member_info":
                return ok(o("user_id", u.id, "mobile", u.phone, "avatar", u.avatar, "create_time", u.created));
            case "app/pay/alipay":
            case "app/pay/wxpayprame":
            case "app/pay/weixin_pufa":
            case "app/pay/unionpay":
                return payOrder(path.substring("app/pay/".length()), arg(p, "out_trade_no"), u);
            default:
                return null;
        }
    }

    // ---- device, home, push, login ----

    private JsonObject registerDevice(String imei) {
        String did = imei.isEmpty() ? null : devices.get(imei);
        if (did == null) {
            did = String.valueOf(100001 + devices.size());
            devices.put(imei.isEmpty() ? "#" + did : imei, did);
        }
        return ok(o("did", did));
    }

    private JsonObject home(User u, String did) {
        JsonObject home = data.getAsJsonObject("home").deepCopy();
        home.addProperty("is_push", u != null ? u.push : devicePush.containsKey(did) ? devicePush.get(did) : "1");
        home.addProperty("new_message", u == null ? 0 : unread(u));
        home.addProperty("reminder_time", u == null ? "" : u.reminderTime);
        home.addProperty("gjjreminder_time", u == null ? "" : u.reminderTime);
        JsonArray hot = new JsonArray();
        for (JsonObject a : articles()) {
            if ("1".equals(str(a, "hot"))) {
                hot.add(o("id", str(a, "id"), "url", href(a), "post_title", str(a, "title"), "thumbnail", thumb(a)));
            }
        }
        home.add("hot_article", hot);
        JsonArray inquire = home.getAsJsonArray("inquire");
        for (Task t : tasks.values()) {
            if ("DONE".equals(t.state) && t.userId != null) {
                String phone = users.get(t.userId).phone;
                inquire.add(phone.substring(0, 3) + "****" + phone.substring(7) + " 查询了" + str(t.city, "name")
                        + ("shebao".equals(t.kind) ? "社保" : "公积金"));
            }
        }
        JsonObject v = data.getAsJsonObject("version");
        home.add("current_version", o("content", str(v, "info"), "force", str(v, "force"), "app_url", str(v, "url"), "app_v", str(v, "code")));
        return ok(home);
    }

    private JsonObject pushFlag(User u, String did, String flag, String pushcode) {
        if (!"1".equals(flag) && !"0".equals(flag)) {
            return fail("0", "参数错误");
        }
        if (u != null) {
            u.push = flag;
            u.pushcode = pushcode;
        } else {
            devicePush.put(did, flag);
        }
        return ok(null, "设置成功");
    }

    private JsonObject sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return fail("0", "请输入正确的手机号码");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ok(null, "验证码已发送，请注意查收");
    }

    private JsonObject checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return fail("0", "验证码错误");
        }
        codes.remove(phone);
        User u = byPhone(phone);
        if (u == null) {
            u = newUser(String.valueOf(nextId++), phone);
        }
        String token = hex(16);
        tokens.put(token, u.id);
        return ok(o("user_id", u.id, "token", token, "task_id", u.taskId, "gongjijin_task_id", u.gjjTaskId,
                "avatar", u.avatar, "expire_time", String.valueOf(new Date().getTime() / 1000 + 30 * 86400L),
                "create_time", u.created), "登录成功");
    }

    private User newUser(String id, String phone) {
        User u = new User();
        u.id = id;
        u.phone = phone;
        u.avatar = host + "img/avatar_" + id + ".png";
        u.created = String.valueOf(new Date().getTime() / 1000);
        users.put(id, u);
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject version(String appVersion) {
        JsonObject v = data.getAsJsonObject("version");
        if (compareVersions(appVersion, str(v, "name")) >= 0) {
            return ok(null, "已经是最新版本");
        }
        return ok(o("version_id", str(v, "name"), "version_info", str(v, "info"),
                "version_update", "1".equals(str(v, "force")) ? "1" : "0", "version_url", str(v, "url")));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = toInt(i < x.length ? x[i] : "0", 0) - toInt(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---- social-security / housing-fund query ----

    private JsonObject city(String id) {
        for (JsonElement e : data.getAsJsonArray("cities")) {
            if (str(e.getAsJsonObject(), "city_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject authConfig(String kind, String cityId) {
        JsonObject c = city(cityId);
        if (c == null || !"ENABLE".equals(str(c, kind))) {
            return fail("0", "该城市还未开通服务");
        }
        String label = "shebao".equals(kind) ? "社保" : "公积金";
        return ok(o("name", str(c, "name") + label, "status", "ENABLE", "city_id", cityId,
                "entrys", o("idx", "1", "label", label + "账号登录", "parameters", data.get("auth_form")),
                "page_config", data.get("page_config")));
    }

    private JsonObject authLogin(String kind, Map<String, String> p, User u) {
        JsonObject c = city(arg(p, "city_id"));
        if (c == null || !"ENABLE".equals(str(c, kind))) {
            return fail("0", "该城市还未开通服务");
        }
        for (JsonElement e : data.getAsJsonArray("auth_form")) {
            if (arg(p, str(e.getAsJsonObject(), "name")).isEmpty()) {
                return fail("0", "请输入" + str(e.getAsJsonObject(), "label"));
            }
        }
        String password = arg(p, "password");
        if (p.containsKey("publickey_id")) {
            if (!keyId.equals(p.get("publickey_id"))) {
                return fail("0", "密钥已失效，请重试");
            }
            password = decrypt(password);
            if (password == null) {
                return fail("0", "密码解密失败");
            }
        }
        lastPassword = password;
        Task t = new Task();
        t.id = "T" + nextId++;
        t.kind = kind;
        t.city = c;
        t.userId = u == null ? null : u.id;
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (kind.equals(str(a, "kind")) && str(c, "city_id").equals(str(a, "city_id")) && str(a, "username").equals(arg(p, "username"))) {
                t.acc = a;
                t.passwordOk = str(a, "password").equals(password);
            }
        }
        tasks.put(t.id, t);
        return ok(o("task_id", t.id), "任务已提交");
    }

    private String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    private JsonObject taskStatus(String kind, String taskId, User u) {
        Task t = tasks.get(taskId);
        if (t == null || !t.kind.equals(kind)) {
            return fail("0", "任务不存在");
        }
        if ("RUNNING".equals(t.state)) {
            if (t.running > 0) {
                t.running--;
                return envelope("10001", "正在查询，请稍候", new JsonObject());
            }
            String ask = str(t.acc == null ? new JsonObject() : t.acc, "captcha");
            if (t.acc == null || !t.passwordOk) {
                t.state = "FAILED";
            } else if (!ask.isEmpty() && !t.captchaDone) {
                t.state = "CAPTCHA";
                t.captcha = String.format("%04d", random.nextInt(10000));
            } else {
                t.state = "DONE";
                if (t.userId == null && u != null) {
                    t.userId = u.id;
                }
                if (t.userId != null) {
                    link(users.get(t.userId), t);
                }
            }
        }
        if ("FAILED".equals(t.state)) {
            return envelope("10002", "账号或密码错误", new JsonObject());
        }
        if ("CAPTCHA".equals(t.state)) {
            boolean mobile = "MOBILE".equals(str(t.acc, "captcha"));
            JsonObject wait = o("expiry", "120", "type", mobile ? "MOBILE" : "PICTURE",
                    "message", mobile ? "短信验证码已发送至预留手机" : "请输入图片中的数字", "desc", "请输入验证码",
                    "picture", mobile ? "" : Base64.getEncoder().encodeToString(Png.digits(t.captcha)));
            return envelope("10003", "请输入验证码", o("task_wait", wait));
        }
        return ok(new JsonObject(), "查询成功");
    }

    private JsonObject replenish(String kind, Map<String, String> p) {
        Task t = tasks.get(arg(p, "task_id"));
        if (t == null || !t.kind.equals(kind)) {
            return fail("0", "任务不存在");
        }
        if (!"CAPTCHA".equals(t.state)) {
            return fail("0", "该任务不需要验证码");
        }
        String answer = "MOBILE".equals(str(t.acc, "captcha")) ? arg(p, "captcha_mobile") : arg(p, "captcha_picture");
        if ("y".equals(arg(p, "refresh")) || !t.captcha.equals(answer.trim())) {
            t.captcha = String.format("%04d", random.nextInt(10000));
            return ok(null, "验证码错误，请重新输入");
        }
        t.captchaDone = true;
        t.state = "RUNNING";
        t.running = 1;
        return ok(null, "验证码已提交");
    }

    private void link(User u, Task t) {
        String accountId = str(t.acc, "id");
        for (Iterator<Linked> it = u.accounts.iterator(); it.hasNext(); ) {
            Linked l = it.next();
            if (l.kind.equals(t.kind) && l.accountId.equals(accountId)) {
                it.remove();
            }
        }
        Linked l = new Linked();
        l.kind = t.kind;
        l.accountId = accountId;
        l.name = str(t.acc, "name");
        l.taskId = t.id;
        l.channel = str(t.city, "name");
        u.accounts.add(0, l);
        if ("shebao".equals(t.kind)) {
            u.taskId = t.id;
        } else {
            u.gjjTaskId = t.id;
        }
    }

    private JsonObject records(String path, String kind, String taskId, String category, int page) {
        Task t = tasks.get(taskId);
        if (t == null || !t.kind.equals(kind)) {
            return fail("0", "暂无数据");
        }
        if ("RUNNING".equals(t.state) || "CAPTCHA".equals(t.state)) {
            return envelope("10001", "正在查询，请稍候", null);
        }
        if ("FAILED".equals(t.state)) {
            return fail("0", "查询失败，请重新查询");
        }
        Records r = new Records(t.acc, t.city);
        if (path.endsWith("overview_new")) {
            return ok(r.shebao(data.get("detail_banner")));
        } else if (path.endsWith("gongjijin_overview")) {
            return ok(r.fund());
        } else if (path.endsWith("insurance_month")) {
            return ok(r.month());
        } else if (path.endsWith("overviewAll")) {
            return ok(r.all());
        } else if ("medical_consumption".equals(category)) {
            return ok(r.medical(taskId, page, PAGE));
        } else if (Arrays.asList(Records.KINDS).contains(category)) {
            return ok(r.other(taskId, category, page, PAGE));
        }
        return fail("0", "参数错误");
    }

    private JsonObject accountList(User u, String kind) {
        JsonArray list = new JsonArray();
        for (Linked l : u.accounts) {
            if (l.kind.equals(kind)) {
                list.add(o(kind + "_user_name", l.name, kind + "_user_id", l.accountId, "task_id", l.taskId, "task_channel", l.channel));
            }
        }
        return ok(list);
    }

    private JsonObject accountDel(User u, String kind, String accountId) {
        for (Iterator<Linked> it = u.accounts.iterator(); it.hasNext(); ) {
            Linked l = it.next();
            if (l.kind.equals(kind) && l.accountId.equals(accountId)) {
                it.remove();
                String first = "";
                for (Linked other : u.accounts) {
                    if (other.kind.equals(kind)) {
                        first = other.taskId;
                        break;
                    }
                }
                if ("shebao".equals(kind) && u.taskId.equals(l.taskId)) {
                    u.taskId = first;
                } else if ("gongjijin".equals(kind) && u.gjjTaskId.equals(l.taskId)) {
                    u.gjjTaskId = first;
                }
                return ok(null, "删除成功");
            }
        }
        return fail("0", "账号不存在");
    }

    private JsonObject policy(User u, Task t) {
        User owner = u != null ? u : t != null && t.userId != null ? users.get(t.userId) : null;
        JsonObject claim = owner == null ? null : claims.get(owner.id);
        JsonObject acc = t != null && t.acc != null ? t.acc : new JsonObject();
        JsonObject terms = data.getAsJsonObject("policy");
        return ok(o("policy_id", claim == null ? "" : str(claim, "policy_id"),
                "identity_code", claim == null ? str(acc, "username") : str(claim, "identity_code"),
                "real_name", claim == null ? str(acc, "name") : str(claim, "real_name"),
                "gaozhishengming", str(terms, "statement"), "huodongguize", str(terms, "rule")));
    }

    private JsonObject claim(User u, String identity, String name) {
        if (name.isEmpty()) {
            return fail("0", "请输入真实姓名");
        }
        if (!identity.matches("\\d{17}[\\dXx]")) {
            return fail("0", "身份证号码格式不正确");
        }
        if (claims.containsKey(u.id)) {
            return fail("0", "您已经领取过了");
        }
        claims.put(u.id, o("policy_id", "P" + nextId++, "identity_code", identity, "real_name", name));
        return ok(null, "领取成功");
    }

    // ---- articles and comments ----

    private List<JsonObject> articles() {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            list.add(e.getAsJsonObject());
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int d = str(b, "date").compareTo(str(a, "date"));
                return d != 0 ? d : toInt(str(b, "id"), 0) - toInt(str(a, "id"), 0);
            }
        });
        return list;
    }

    private JsonObject article(String id) {
        for (JsonObject a : articles()) {
            if (str(a, "id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject category(String en) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "en").equals(en)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private boolean inCategory(JsonObject a, String en, String cityId) {
        String city = str(a, "city");
        return (str(a, "en").equals(en) || str(category(str(a, "en")), "parent").equals(en))
                && (city.isEmpty() || city.equals(cityId));
    }

    private String href(JsonObject a) {
        return host + "html/article/" + str(a, "id");
    }

    private String thumb(JsonObject a) {
        return host + "img/article_" + str(a, "id") + ".png";
    }

    private JsonObject info(JsonObject a) {
        Integer n = hits.get(str(a, "id"));
        return o("id", str(a, "id"), "post_title", str(a, "title"), "post_date", str(a, "date"),
                "cate_name", str(category(str(a, "en")), "name"), "post_hits", String.valueOf(n == null ? 0 : n),
                "post_keywords", a.get("keywords"), "post_excerpt", str(a, "excerpt"), "post_source", str(data, "source"),
                "href", href(a), "post_content", "<p>" + str(a, "excerpt") + "</p>", "is_top", "0",
                "is_hot", "1".equals(str(a, "hot")) ? "1" : "0",
                "smeta", o("thumbnail", thumb(a), "photos", list(o("url", thumb(a), "name", str(a, "title")))));
    }

    private JsonObject articleList(String en, String cityId, int page) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject a : articles()) {
            if (inCategory(a, en, cityId)) {
                found.add(info(a));
            }
        }
        return ok(page(found, page));
    }

    private JsonObject categories(boolean single, String en, String cityId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "parent").equals(en)) {
                continue;
            }
            JsonObject item = o("category_en", str(c, "en"), "category_name", str(c, "name"));
            if (single) {
                JsonObject newest = null;
                for (JsonObject a : articles()) {
                    if (newest == null && inCategory(a, str(c, "en"), cityId)) {
                        newest = a;
                    }
                }
                if (newest == null) {
                    continue;
                }
                item.add("article", o("id", str(newest, "id"), "href", href(newest), "post_title", str(newest, "title")));
            }
            list.add(item);
        }
        return list.size() == 0 ? fail("0", "暂无内容") : ok(list);
    }

    private JsonObject articleInfo(String id) {
        JsonObject a = article(id);
        if (a == null) {
            return fail("0", "文章不存在");
        }
        Integer n = hits.get(id);
        hits.put(id, n == null ? 1 : n + 1);
        JsonArray about = new JsonArray();
        for (JsonObject other : articles()) {
            if (about.size() < 3 && !other.equals(a) && str(other, "en").equals(str(a, "en"))) {
                about.add(info(other));
            }
        }
        int count = 0;
        for (Comment c : comments) {
            if (c.postId.equals(id) && "0".equals(c.parentId)) {
                count++;
            }
        }
        long secs;
        try {
            secs = new SimpleDateFormat("yyyy-MM-dd").parse(str(a, "date")).getTime() / 1000;
        } catch (ParseException e) {
            secs = 0;
        }
        JsonObject i = info(a);
        return ok(o("post_title", str(a, "title"), "post_content", str(i, "post_content"), "thumbnail", thumb(a),
                "url", href(a), "post_keywords", a.get("keywords"), "create_time", String.valueOf(secs),
                "comment_count", String.valueOf(count), "about_post", about));
    }

    Comment comment(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject commentJson(Comment c, User viewer) {
        User author = users.get(c.userId);
        int replies = 0;
        for (Comment r : comments) {
            if (r.parentId.equals(c.id)) {
                replies++;
            }
        }
        return o("id", c.id, "parent_id", c.parentId, "user_id", c.userId, "object_id", c.postId,
                "avatar", author == null ? "" : author.avatar, "mobile", author == null ? "" : author.phone,
                "content", c.content, "like_count", String.valueOf(c.likes.size()), "floor", String.valueOf(replies),
                "is_my", viewer != null && viewer.id.equals(c.userId) ? "1" : "",
                "is_my_like", viewer != null && c.likes.contains(viewer.id) ? "1" : "", "status", "1",
                "create_time", c.time, "date_msg", ago(c.time));
    }

    /** Top-level comments of a post, or the replies of a comment; newest first. */
    private JsonObject commentList(String id, boolean replies, int page, User viewer) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (replies ? c.parentId.equals(id) : c.postId.equals(id) && "0".equals(c.parentId)) {
                found.add(commentJson(c, viewer));
            }
        }
        return ok(page(found, page));
    }

    private JsonObject commentInfo(String id, User viewer) {
        Comment c = comment(id);
        if (c == null) {
            return fail("0", "评论不存在");
        }
        JsonObject o = commentJson(c, viewer);
        o.remove("is_my");
        Set<String> avatars = new LinkedHashSet<String>();
        for (Comment r : comments) {
            if (r.parentId.equals(id) && users.containsKey(r.userId)) {
                avatars.add(users.get(r.userId).avatar);
            }
        }
        o.add("image", el(avatars));
        return ok(o);
    }

    private JsonObject commentSubmit(User u, String postId, String parentId, String content) {
        if (content.isEmpty()) {
            return fail("0", "评论内容不能为空");
        }
        if (article(postId) == null) {
            return fail("0", "文章不存在");
        }
        Comment c = new Comment();
        if (!parentId.isEmpty()) {
            Comment parent = comment(parentId);
            if (parent == null || !parent.postId.equals(postId)) {
                return fail("0", "评论不存在");
            }
            c.parentId = "0".equals(parent.parentId) ? parent.id : parent.parentId;
        }
        c.id = String.valueOf(nextId++);
        c.postId = postId;
        c.userId = u.id;
        c.content = content;
        c.time = now();
        comments.add(c);
        return ok(commentJson(c, u), "评论成功");
    }

    private JsonObject like(User u, String id, boolean like) {
        Comment c = comment(id);
        if (c == null) {
            return fail("0", "评论不存在");
        }
        if (like) {
            return c.likes.add(u.id) ? ok(null, "点赞成功") : fail("0", "您已经赞过了");
        }
        return c.likes.remove(u.id) ? ok(null, "已取消点赞") : fail("0", "您还没有赞过");
    }

    // ---- messages, reminders, consultation ----

    Msg message(String userId, String type, String title, String excerpt) {
        Msg m = new Msg();
        m.id = String.valueOf(nextId++);
        m.userId = userId;
        m.type = type;
        m.title = title;
        m.excerpt = excerpt;
        m.time = now();
        messages.add(m);
        return m;
    }

    private List<Msg> messagesOf(User u) {
        List<Msg> list = new ArrayList<Msg>();
        for (Msg m : messages) {
            if (m.userId == null || m.userId.equals(u.id)) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<Msg>() {
            @Override
            public int compare(Msg a, Msg b) {
                int d = b.time.compareTo(a.time);
                return d != 0 ? d : toInt(b.id, 0) - toInt(a.id, 0);
            }
        });
        return list;
    }

    private int unread(User u) {
        int n = 0;
        for (Msg m : messagesOf(u)) {
            if (!u.read.contains(m.id)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject messageList(User u, int page) {
        List<Msg> all = messagesOf(u);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < all.size() && list.size() < PAGE; i++) {
            Msg m = all.get(i);
            u.read.add(m.id);
            list.add(o("user_message_id", m.id, "user_message_type", m.type, "message_title", m.title,
                    "message_excerpt", m.excerpt, "message_url", m.url, "jump_url", m.jump,
                    "shebao_feedback_id", m.feedbackId, "create_time", m.time));
        }
        return ok(list);
    }

    private JsonObject saveReminder(User u, String time, String status) {
        if (!time.matches("\\d{2} \\d{2}:\\d{2}:\\d{2}") || toInt(time.substring(0, 2), 0) < 1 || toInt(time.substring(0, 2), 0) > 31) {
            return fail("0", "提醒时间格式不正确");
        }
        if (!"1".equals(status) && !"2".equals(status)) {
            return fail("0", "参数错误");
        }
        u.reminderStatus = status;
        u.reminderTime = "1".equals(status) ? time : "";
        return ok(o("reminder_time", time), "设置成功");
    }

    private JsonObject consult(User u, String nickname, String message, String cityId) {
        if (nickname.trim().isEmpty() || message.trim().isEmpty()) {
            return fail("0", "请填写称呼和咨询内容");
        }
        JsonObject c = city(cityId);
        String reply = c != null && c.has("answer") ? str(c, "answer") : str(data, "consult_default");
        String id = String.valueOf(nextId++);
        consultations.add(o("id", id, "user_id", u.id, "nickname", nickname, "message", message, "reply", reply,
                "reply_time", secs(), "devicetype", "android", "create_time", now(), "status", "1",
                "region", c == null ? "" : str(c, "name"), "city_id", cityId));
        Msg m = message(u.id, "2", "您的落户咨询已有回复", reply.length() > 30 ? reply.substring(0, 30) + "…" : reply);
        m.feedbackId = id;
        return ok(null, "提交成功，请留意消息中心的回复");
    }

    List<JsonObject> advisory(User u) {
        List<JsonObject> list = advisories.get(u.id);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            list.add(o("content", str(data, "advisory_welcome"), "type_id", "1", "create_time", secs()));
            advisories.put(u.id, list);
        }
        return list;
    }

    private JsonObject advise(User u, String question) {
        if (question.isEmpty()) {
            return fail("0", "请输入您的问题");
        }
        JsonObject q = o("content", question, "type_id", "2", "create_time", secs());
        advisory(u).add(q);
        String reply = str(data, "advisory_default");
        for (JsonElement e : data.getAsJsonArray("advisory_answers")) {
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("keywords")) {
                if (question.contains(k.getAsString()) && reply.equals(str(data, "advisory_default"))) {
                    reply = str(e.getAsJsonObject(), "reply");
                }
            }
        }
        advisory(u).add(o("content", reply, "type_id", "1", "create_time", secs()));
        return ok(o("type_id", "2", "content", question), "提交成功");
    }

    // ---- calculator ----

    private JsonObject calcCities(String cityId) {
        JsonObject c = city(cityId);
        if (c == null || c.getAsJsonArray("calc").size() == 0) {
            return fail("0", "该城市暂不支持计算");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("calc")) {
            JsonObject x = e.getAsJsonObject();
            list.add(o("city_name", str(c, "name"), "city_param_id", str(x, "id"), "category", str(x, "category"),
                    "min", str(x, "min"), "max", str(x, "max"), "shebao_category_des", str(x, "des")));
        }
        return ok(list);
    }

    private JsonObject calcParam(String id) {
        for (JsonElement c : data.getAsJsonArray("cities")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("calc")) {
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject calcResult(Map<String, String> p) {
        JsonObject sb = calcParam(arg(p, "city_param_id_shebao"));
        JsonObject gjj = calcParam(arg(p, "city_param_id_gongjijin"));
        if (sb == null || gjj == null) {
            return fail("0", "参数错误");
        }
        try {
            return ok(o("shebao", calcRows(sb, Double.parseDouble(arg(p, "shebao")), Records.KINDS),
                    "gongjijin", calcRows(gjj, Double.parseDouble(arg(p, "gongjijin")), new String[]{"housing_fund"})));
        } catch (NumberFormatException e) {
            return fail("0", "请输入正确的基数");
        }
    }

    /** One row per kind: the base, held within the city's limits, times the company and personal rates. */
    private JsonArray calcRows(JsonObject param, double base, String[] kinds) {
        double b = Math.min(Math.max(base, Double.parseDouble(str(param, "min"))), Double.parseDouble(str(param, "max")));
        JsonArray rows = new JsonArray();
        for (String kind : kinds) {
            JsonArray r = param.getAsJsonObject("rates").getAsJsonArray(kind);
            double company = r == null ? 0 : Math.round(b * r.get(0).getAsDouble()) / 100.0;
            double personal = r == null ? 0 : Math.round(b * r.get(1).getAsDouble()) / 100.0;
            rows.add(o("shebao_name", str(data.getAsJsonObject("names"), kind), "personage", personal, "company", company));
        }
        return rows;
    }

    // ---- payments: orders are created unpaid; only a test sets them paid ----

    private JsonObject payOrder(String channel, String outTradeNo, User u) {
        if (outTradeNo.isEmpty()) {
            return fail("0", "订单号不能为空");
        }
        JsonObject order = orders.get(outTradeNo);
        if (order != null && "paid".equals(str(order, "status"))) {
            return fail("0", "订单已支付");
        }
        if (order == null) {
            order = o("out_trade_no", outTradeNo, "status", "unpaid", "user_id", u == null ? "" : u.id);
            orders.put(outTradeNo, order);
        }
        order.addProperty("channel", channel);
        JsonObject pay = data.getAsJsonObject("pay");
        String nonce = hex(16);
        if ("alipay".equals(channel)) {
            String s = "partner=\"" + str(pay, "partner") + "\"&out_trade_no=\"" + outTradeNo + "\"&subject=\""
                    + str(pay, "subject") + "\"&nonce=\"" + nonce + "\"";
            return ok(new JsonPrimitive(s + "&sign=\"" + md5(s) + "\""));
        }
        if ("unionpay".equals(channel)) {
            return ok(new JsonPrimitive(String.valueOf(Math.abs(md5(outTradeNo + nonce).hashCode())) + secs()));
        }
        String prepay = "wx" + hex(14);
        String stamp = secs();
        String sign = md5("appid=" + str(pay, "wx_appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + str(pay, "wx_partnerid") + "&prepayid=" + prepay + "&timestamp=" + stamp).toUpperCase();
        return ok(o("appid", str(pay, "wx_appid"), "partnerid", str(pay, "wx_partnerid"), "prepayid", prepay,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp, "sign", sign,
                "token_id", "weixin_pufa".equals(channel) ? hex(16) : ""));
    }

    // ---- web pages ----

    private Reply page(String path) {
        String title = null;
        String text = "";
        if (path.startsWith("html/article/")) {
            JsonObject a = article(path.substring("html/article/".length()));
            if (a != null) {
                title = str(a, "title");
                text = str(a, "excerpt");
            }
        } else if (data.getAsJsonObject("pages").has(path)) {
            title = str(data.getAsJsonObject("pages"), path);
            text = title;
        }
        if (title == null) {
            Reply r = bytes("text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(UTF8));
            r.status = 404;
            return r;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
        return bytes("text/html; charset=utf-8", html.getBytes(UTF8));
    }

    // ---- helpers ----

    static JsonObject envelope(String code, String msg, JsonElement data) {
        return o("code", code, "msg", msg, "data", data);
    }

    static JsonObject ok(JsonElement data) {
        return envelope("1", "成功", data);
    }

    static JsonObject ok(JsonElement data, String msg) {
        return envelope("1", msg, data);
    }

    static JsonObject fail(String code, String msg) {
        return envelope(code, msg, null);
    }

    static Reply json(JsonObject o) {
        return bytes("application/json; charset=utf-8", o.toString().getBytes(UTF8));
    }

    static Reply bytes(String type, byte[] body) {
        Reply r = new Reply();
        r.type = type;
        r.body = body;
        return r;
    }

    /** A page of size PAGE, 1-based. */
    static JsonArray page(List<JsonObject> all, int page) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * PAGE; i < all.size() && a.size() < PAGE; i++) {
            a.add(all.get(i));
        }
        return a;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray list(Object... items) {
        return el(Arrays.asList(items)).getAsJsonArray();
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String arg(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    List<String> texts(List<JsonObject> list, String key) {
        List<String> out = new ArrayList<String>();
        for (JsonObject o : list) {
            out.add(str(o, key));
        }
        return out;
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static String secs() {
        return String.valueOf(new Date().getTime() / 1000);
    }

    static String ago(String time) {
        try {
            long minutes = (new Date().getTime() - new SimpleDateFormat(TIME).parse(time).getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 1440) {
                return minutes / 60 + "小时前";
            } else if (minutes < 30 * 1440) {
                return minutes / 1440 + "天前";
            }
            return time.substring(0, 10);
        } catch (ParseException e) {
            return time;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xFF));
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8))) {
                sb.append(String.format("%02x", x & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
