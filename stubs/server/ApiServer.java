// Stands in for the app's own API server (the paths of net/ApiUrls): a small HTTP server on 127.0.0.1.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads form POSTs and GETs, answers {"code","msg","data"} from stubs/server/data.json (read from
 * the working directory) and from what the clients sent. All state lives in memory.
 */
public class ApiServer {
    public static final String DATA_FILE = "stubs/server/data.json";

    private final HttpServer http;
    private final Api api;

    private ApiServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    /** port 0 takes a free port. */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            String host = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            String text = new String(Files.readAllBytes(new File(DATA_FILE).toPath()), "UTF-8");
            JsonObject data = JsonParser.parseString(text.replace("${host}", host)).getAsJsonObject();
            final Api api = new Api(host, data);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(api, exchange);
                }
            });
            http.start();
            return new ApiServer(http, api);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API server on " + server.host());
    }

    /** "http://127.0.0.1:PORT/", the form of the app's host setting. */
    public String host() {
        return api.host;
    }

    public void stop() {
        http.stop(0);
    }

    private static void serve(Api api, HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, "UTF-8"), params);
        }
        Map<String, String> headers = new HashMap<String, String>();
        for (String name : new String[]{"User-Token", "did", "App-Version", "User-Device-Type", "appid", "channel"}) {
            String value = exchange.getRequestHeaders().getFirst(name);
            headers.put(name, value == null ? "" : value);
        }
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Api.Reply reply;
        try {
            reply = api.handle(path, params, headers);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Api.json(Api.fail("0", "服务器错误"));
            reply.status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- state for tests ----

    /** The verify code last issued for the phone and not yet used, or null. */
    public String verifyCode(String phone) {
        synchronized (api) {
            return api.codes.get(phone);
        }
    }

    /** The user id of the phone, or null when it never logged in. */
    public String userId(String phone) {
        synchronized (api) {
            Api.User u = api.byPhone(phone);
            return u == null ? null : u.id;
        }
    }

    /** Whether the phone holds a token that has not been logged out. */
    public boolean loggedIn(String phone) {
        synchronized (api) {
            Api.User u = api.byPhone(phone);
            return u != null && api.tokens.containsValue(u.id);
        }
    }

    /** The device id issued to the IMEI, or null. */
    public String deviceId(String imei) {
        synchronized (api) {
            return api.devices.get(imei);
        }
    }

    /** The push flag ("1"/"0") the phone's user last sent, or null for an unknown phone. */
    public String pushFlag(String phone) {
        synchronized (api) {
            Api.User u = api.byPhone(phone);
            return u == null ? null : u.push;
        }
    }

    /** The phone's reminder as "time|status" (status "1" on, "2" off), or null. */
    public String reminder(String phone) {
        synchronized (api) {
            Api.User u = api.byPhone(phone);
            return u == null || u.reminderStatus.isEmpty() ? null : u.reminderTime + "|" + u.reminderStatus;
        }
    }

    /** Stores a message for the phone's user, as the server does before it pushes one. */
    public void addMessage(String phone, String title, String excerpt) {
        synchronized (api) {
            api.message(api.byPhone(phone).id, "1", title, excerpt);
        }
    }

    /** Feedback texts in the order received. */
    public List<String> feedback() {
        synchronized (api) {
            return api.texts(api.feedback, "text");
        }
    }

    /** Consultation questions (luohuadvisory) as "city_id|nickname|message". */
    public List<String> consultations() {
        synchronized (api) {
            List<String> out = new java.util.ArrayList<String>();
            for (JsonObject c : api.consultations) {
                out.add(Api.str(c, "city_id") + "|" + Api.str(c, "nickname") + "|" + Api.str(c, "message"));
            }
            return out;
        }
    }

    /** The phone's online questions and answers (type 2 question, 1 answer), oldest first. */
    public List<String> advisories(String phone) {
        synchronized (api) {
            Api.User u = api.byPhone(phone);
            return u == null ? new java.util.ArrayList<String>() : api.texts(api.advisory(u), "content");
        }
    }

    /** Contents of the comments on a post (replies included), oldest first. */
    public List<String> comments(String postId) {
        synchronized (api) {
            List<String> out = new java.util.ArrayList<String>();
            for (Api.Comment c : api.comments) {
                if (c.postId.equals(postId)) {
                    out.add(c.content);
                }
            }
            return out;
        }
    }

    /** The like count of a comment, or -1 for an unknown one. */
    public int likeCount(String commentId) {
        synchronized (api) {
            Api.Comment c = api.comment(commentId);
            return c == null ? -1 : c.likes.size();
        }
    }

    /** State of a query task: RUNNING, CAPTCHA, FAILED or DONE; null when unknown. */
    public String taskState(String taskId) {
        synchronized (api) {
            Api.Task t = api.tasks.get(taskId);
            return t == null ? null : t.state;
        }
    }

    /** The captcha a task asks for now (the picture's digits or the SMS code), or null. */
    public String captcha(String taskId) {
        synchronized (api) {
            Api.Task t = api.tasks.get(taskId);
            return t == null ? null : t.captcha;
        }
    }

    /** The task id of the last query task opened, or null. */
    public String lastTaskId() {
        synchronized (api) {
            String last = null;
            for (String id : api.tasks.keySet()) {
                last = id;
            }
            return last;
        }
    }

    /** Account ids (data.json "id") stored for the phone, kind "shebao" or "gongjijin". */
    public List<String> accounts(String phone, String kind) {
        synchronized (api) {
            List<String> out = new java.util.ArrayList<String>();
            Api.User u = api.byPhone(phone);
            if (u != null) {
                for (Api.Linked l : u.accounts) {
                    if (l.kind.equals(kind)) {
                        out.add(l.accountId);
                    }
                }
            }
            return out;
        }
    }

    /** The phone's red-packet claim as "real_name|identity_code", or null. */
    public String claim(String phone) {
        synchronized (api) {
            Api.User u = api.byPhone(phone);
            JsonObject c = u == null ? null : api.claims.get(u.id);
            return c == null ? null : Api.str(c, "real_name") + "|" + Api.str(c, "identity_code");
        }
    }

    /** Share notices as "status|type". */
    public List<String> shares() {
        synchronized (api) {
            return new java.util.ArrayList<String>(api.shares);
        }
    }

    /** A payment order's status ("unpaid" or "paid") and channel as "status|channel", or null. */
    public String order(String outTradeNo) {
        synchronized (api) {
            JsonObject o = api.orders.get(outTradeNo);
            return o == null ? null : Api.str(o, "status") + "|" + Api.str(o, "channel");
        }
    }

    /** Only a test may mark an order paid. */
    public void setPaid(String outTradeNo) {
        synchronized (api) {
            JsonObject o = api.orders.get(outTradeNo);
            if (o != null) {
                o.addProperty("status", "paid");
            }
        }
    }

    /** Replaces the version record: name as "1.2", code as the app's version code, force "1"/"0". */
    public void setVersion(String name, String code, String force) {
        synchronized (api) {
            JsonObject v = api.data.getAsJsonObject("version");
            v.addProperty("name", name);
            v.addProperty("code", code);
            v.addProperty("force", force);
            v.addProperty("url", api.host + "download/app-" + name + ".apk");
        }
    }

    /** Takes the path (no leading "/") out of service, so it answers a server error, or back in. */
    public void setDown(String path, boolean down) {
        synchronized (api) {
            if (down) {
                api.down.add(path);
            } else {
                api.down.remove(path);
            }
        }
    }

    /** Sets the app config's web_view status: "1" sends the start to its url, "0" does not. */
    public void setWebViewStatus(String status) {
        synchronized (api) {
            api.data.getAsJsonObject("app_config").getAsJsonObject("web_view").addProperty("status", status);
        }
    }

    /** How many requests reached the path (no leading "/"). */
    public int requestCount(String path) {
        synchronized (api) {
            Integer n = api.counts.get(path);
            return n == null ? 0 : n;
        }
    }

    /** The params of the last request to the path, or null. */
    public Map<String, String> lastParams(String path) {
        synchronized (api) {
            return api.lastParams.get(path);
        }
    }

    /** The password the last auth_login carried, after RSA decryption when it was encrypted. */
    public String lastPassword() {
        synchronized (api) {
            return api.lastPassword;
        }
    }
}
