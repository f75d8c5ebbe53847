/*
 * Stand-in for the app's server, which can't be had: a small working replacement on the JDK's
 * HttpServer at 127.0.0.1 with in-memory state seeded from seed.json beside it. Each area of the
 * API lives in its own file (AccountApi, WalletApi, FundApi, ShopApi, ProductApi, MoneyApi); this file holds the
 * transport and the state they share. An SMS can't be sent here: each OTP is printed and kept
 * for the tests (lastOtp).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Backend {
    public static final String APP_HOST = "https://shop-backend.example/";
    /** Where AppGlobal's addresses point now (they outlive a server between tests). */
    private static String pointedAt = APP_HOST;

    public interface Handler {
        JSONObject handle(Map<String, String> p) throws Exception;
    }

    /** A user of the app: account, wallet with its ledger, notifications and, for a shop owner, the shop. */
    public static class User {
        public String id, unique, name, mobile, password, sponsor = "", email = "", pan = "";
        public String isDistributor = "0", isShopActive = "0", showMoneyTransfer = "0";
        public boolean verified;
        public double wallet;
        public JSONObject shop, device = new JSONObject();
        public final JSONArray statement = new JSONArray(), notifications = new JSONArray();
        public final JSONArray fundRequests = new JSONArray(), products = new JSONArray();
    }

    public final JSONObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;
    private int nextId = 1;

    private Backend(JSONObject seed) throws Exception {
        this.seed = seed;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        JSONArray seeded = seed.getJSONArray("users");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject s = seeded.getJSONObject(i);
            User u = addUser(s.getString("name"), s.getString("mobile"), s.getString("password"), s.optString("sponsor"));
            u.verified = true;
            u.wallet = s.optDouble("wallet", 0);
            u.isDistributor = s.optString("isDistributor", "0");
            u.isShopActive = s.optString("isShopActive", "0");
            u.showMoneyTransfer = s.optString("showMoneyTransfer", "0");
            u.email = s.optString("email");
            u.pan = s.optString("pan");
            u.shop = s.optJSONObject("shop");
        }
        AccountApi.install(this);
        WalletApi.install(this);
        FundApi.install(this);
        ShopApi.install(this);
        ProductApi.install(this);
        MoneyApi.install(this);
        server.start();
    }

    /** Starts a fresh server with the seed data on a free port. */
    public static Backend start() throws Exception {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            return new Backend(new JSONObject(new String(readAll(in), StandardCharsets.UTF_8)));
        }
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app at this server: every AppGlobal String field that begins with the app's host. */
    public void pointApp() throws Exception {
        for (Field f : Class.forName("com.main.ecoinbox_online.webservice.AppGlobal").getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                String v = (String) f.get(null);
                if (v != null && v.startsWith(pointedAt)) {
                    f.set(null, base() + v.substring(pointedAt.length()));
                }
            }
        }
        pointedAt = base();
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    public User addUser(String name, String mobile, String password, String sponsor) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.unique = "EC" + (1000 + Integer.parseInt(u.id));
        u.name = name;
        u.mobile = mobile;
        u.password = password;
        u.sponsor = sponsor == null ? "" : sponsor;
        users.put(u.id, u);
        return u;
    }

    public User byId(String id) {
        return users.get(id);
    }

    public User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** A user named by the ID people see (UniqueNumber) or by mobile. */
    public User byUniqueOrMobile(String s) {
        for (User u : users.values()) {
            if (u.unique.equalsIgnoreCase(s) || u.mobile.equals(s)) {
                return u;
            }
        }
        return null;
    }

    /** The caller of a request that carries username (the login mobile) and password, or null. */
    public User auth(Map<String, String> p) {
        User u = byMobile(p.get("username"));
        return u != null && u.password.equals(p.get("password")) && u.id.equals(p.get("userid")) ? u : null;
    }

    /** Issues a new OTP under a key (a mobile, or e.g. "bane:" + id), "sends" it by printing it. */
    public String otp(String key) {
        String otp = String.format(Locale.US, "%06d", random.nextInt(1000000));
        otps.put(key, otp);
        System.out.println("[backend sms] OTP for " + key + ": " + otp);
        return otp;
    }

    public String lastOtp(String key) {
        return otps.get(key);
    }

    /** True once for the right OTP; a right OTP is used up. */
    public boolean takeOtp(String key, String otp) {
        if (otp != null && otp.equals(otps.get(key))) {
            otps.remove(key);
            return true;
        }
        return false;
    }

    /** Moves money in or out of a wallet and writes the statement line; false when the balance is too low. */
    public boolean move(User u, double amount, boolean debit, String service) {
        if (debit && u.wallet < amount) {
            return false;
        }
        double opening = u.wallet;
        u.wallet += debit ? -amount : amount;
        u.statement.put(obj("ServiceType", service, "IsDebit", debit ? "1" : "0", "Amount", money(amount),
                "AddedDate", now(), "OpBalance", money(opening), "ClBalance", money(u.wallet)));
        return true;
    }

    public void notify(User u, String title, String content) {
        u.notifications.put(obj("NotificationId", String.valueOf(u.notifications.length() + 1),
                "Title", title, "Content", content, "AddedDate", now()));
    }

    public static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    public static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            try {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        return o;
    }

    public static JSONObject ok(String message) {
        return obj("status", "Success", "message", message);
    }

    public static JSONObject fail(String message) {
        return obj("status", "Failed", "message", message);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        try {
            if (path.startsWith("/api/")) {
                Map<String, String> p = new LinkedHashMap<>();
                parse(ex.getRequestURI().getRawQuery(), p);
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
                Handler h = routes.get(path.substring(5));
                JSONObject reply = h == null ? null : h.handle(p);
                if (reply == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                body = PLACEHOLDER_PNG;
                type = "image/png";
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The plain placeholder served for every image path: a 1x1 grey PNG. */
    private static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPYvXs3AARmAjKtwk2xAAAAAElFTkSuQmCC");
}
