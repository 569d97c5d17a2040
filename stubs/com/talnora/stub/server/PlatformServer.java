// Stand-in for the platform/login server (own code): one small HTTP server on 127.0.0.1 that answers
// what the login commands, the tc requests, the dynamic-URL and the switch calls send. Accounts,
// device records, codes and activations live in memory; every answer is worked out from the request.
package com.talnora.stub.server;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * POST routes (form parameters; gameCode, timestamp and signature = md5(appKey + timestamp + key +
 * gameCode), where key is the parameter named in brackets):
 * user_register.shtml [loginName] password, phone, vcode, email; user_login.shtml [loginName]
 * password; user_changePwd.shtml [loginName] password, newPassword; user_findPwd.shtml [loginName]
 * email, phone; user_thirdLoginOrReg.shtml [thirdPlateId] thirdPlate, businessIds;
 * user_bind.shtml [loginName] thirdPlate, thirdPlateId, password, email; user_sendCode.shtml
 * [loginName] password, phone, email, forceCode; user_bindEmailPhone.shtml [loginName] vcode,
 * phone, email; phone_code.shtml [phone]; assist_loadUserExpandMsg.shtml [userId] fields,
 * iconSize; stat_launch.shtml [userId] loginName; activation.shtml [deviceId] activationCode, type;
 * unsigned: dynamic_urls.shtml, switch_unify.shtml typeNames.
 * GET pages: notice.html, useterms.html, privacypolicy.html, cs_gameService.shtml, baha/login
 * (redirects to baha/callback?uid=...).
 * Answers: {"code":"1000","message",...} on success ("userid","sign","timestamp" for logins),
 * another code and a message otherwise: 1001 bad request, 1002 bad signature, 1003 account
 * taken, 1004 no such account, 1005 wrong password, 1006 new registration / already activated,
 * 1007 wrong code, 1008 already bound, 1009 e-mail or phone not the account's, 1010 unknown
 * platform-app account, 1011 code sent too recently, 1012 invalid activation code.
 */
public class PlatformServer {

    private static final String ACCOUNT_RULE = "^[a-zA-Z]\\w{5,17}$";
    private static final long CODE_INTERVAL = 60 * 1000L;
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;

    private static PlatformServer instance;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final String appKey;
    private final int freeLoginLimit;
    private final SecureRandom random = new SecureRandom();

    private long nextUserId = 10001;
    private final Map<Long, Account> byId = new HashMap<Long, Account>();
    private final Map<String, Account> byName = new HashMap<String, Account>();
    private final Map<String, Account> byThird = new HashMap<String, Account>();
    private final Map<String, Integer> freeLogins = new HashMap<String, Integer>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, Long> codeTimes = new HashMap<String, Long>();
    private final Map<String, String> outbox = new HashMap<String, String>();
    private final Map<String, String> activationCodes = new HashMap<String, String>();
    private final Set<String> activatedDevices = new HashSet<String>();
    private final Map<Long, Integer> launches = new HashMap<Long, Integer>();

    private String loginWays = "mac,fb,google,baha,eapp";
    private String noticeText;
    private boolean activationRequired;
    private boolean agreementMode = true;

    private static class Account {
        long userId;
        String loginName;
        String password;
        String phone = "";
        String email = "";
    }

    /**
     * Starts the server once, on the port of the login URL setting (efunLoginPreferredUrl), with
     * the app key (efunAppKey) and the free-login limit (efunFreeLoginLimit) of the settings; a
     * running server is returned as it is.
     */
    public static synchronized PlatformServer start(Context context) {
        if (instance == null) {
            int port = URI.create(EfunResConfiguration.getLoginPreferredUrl(context)).getPort();
            port = port < 0 ? 80 : port;
            String limit = EfunResourceUtil.findStringByName(context, "efunFreeLoginLimit");
            try {
                instance = new PlatformServer(port, EfunResConfiguration.getAppKey(context),
                        limit.length() == 0 ? 3 : Integer.parseInt(limit.trim()));
            } catch (IOException e) {
                throw new IllegalStateException("platform server cannot listen on 127.0.0.1:" + port, e);
            }
        }
        return instance;
    }

    /** Stops the server; its accounts and records are gone. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance.executor.shutdownNow();
            instance = null;
        }
    }

    /** The running server, or null. */
    public static synchronized PlatformServer get() {
        return instance;
    }

    private PlatformServer(int port, String appKey, int freeLoginLimit) throws IOException {
        this.appKey = appKey == null ? "" : appKey;
        this.freeLoginLimit = freeLoginLimit;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "platform-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        System.out.println("[platform-server] listening on " + base);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Comma-separated login ways the login switch hands out ("" keeps every button). */
    public synchronized void setLoginWays(String loginWays) {
        this.loginWays = loginWays;
    }

    /** A notice text opens the notice (switch and dynamic URLs); null closes it. */
    public synchronized void setNotice(String noticeText) {
        this.noticeText = noticeText;
    }

    /** Whether the login switch requires an activation (pre-heat) code. */
    public synchronized void setActivationRequired(boolean activationRequired) {
        this.activationRequired = activationRequired;
    }

    /** Whether the login switch asks for the terms dialog (isOpenAgreementMode). */
    public synchronized void setAgreementMode(boolean agreementMode) {
        this.agreementMode = agreementMode;
    }

    /** Issues a new activation code that one device may use. */
    public synchronized String issueActivationCode() {
        String code = "A" + (100000 + random.nextInt(900000));
        activationCodes.put(code, "");
        return code;
    }

    /** The last code or password "sent" to this phone or e-mail, or null. */
    public synchronized String lastMessageTo(String target) {
        return outbox.get(target);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = read(exchange.getRequestBody());
        Map<String, String> p = parse(query);
        if ("POST".equals(exchange.getRequestMethod())) {
            p.putAll(parse(new String(body, "UTF-8")));
        }
        try {
            if (path.endsWith(".shtml") && "POST".equals(exchange.getRequestMethod())) {
                JSONObject answer;
                synchronized (this) {
                    answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
                }
                System.out.println("[platform-server] " + path + " -> " + answer.optString("code"));
                send(exchange, 200, "application/json; charset=UTF-8", answer.toString());
            } else if (path.equals("/baha/login") && p.containsKey("consumer_key")) {
                String uid = "baha" + md5(p.get("consumer_key")).substring(0, 12);
                exchange.getResponseHeaders().set("Location", base + "baha/callback?uid=" + uid);
                send(exchange, 302, "text/plain", "");
            } else {
                send(exchange, 200, "text/html; charset=UTF-8", page(path, p));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private String page(String path, Map<String, String> p) {
        String text;
        synchronized (this) {
            text = path.equals("/notice.html") ? (noticeText == null ? "No notice" : noticeText) : path;
        }
        StringBuilder html = new StringBuilder("<html><body><h3>").append(escape(text)).append("</h3>");
        for (Map.Entry<String, String> e : p.entrySet()) {
            html.append("<p>").append(escape(e.getKey())).append(": ").append(escape(e.getValue())).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private JSONObject answer(String route, Map<String, String> p) throws Exception {
        if (route.equals("dynamic_urls.shtml")) {
            return dynamicUrls();
        }
        if (route.equals("switch_unify.shtml")) {
            return switches(p.get("typeNames"));
        }
        String key = route.startsWith("user_thirdLoginOrReg") ? "thirdPlateId"
                : route.equals("phone_code.shtml") ? "phone"
                : route.equals("assist_loadUserExpandMsg.shtml") || route.equals("stat_launch.shtml") ? "userId"
                : route.equals("activation.shtml") ? "deviceId" : "loginName";
        String sign = md5(appKey + v(p, "timestamp") + v(p, key) + v(p, "gameCode"));
        if (!sign.equals(v(p, "signature"))) {
            return reply("1002", "Signature error");
        }
        if (route.equals("user_register.shtml")) {
            return register(p);
        } else if (route.equals("user_login.shtml")) {
            Account a = byName.get(v(p, "loginName").toLowerCase());
            if (a == null) {
                return reply("1004", "The account does not exist");
            }
            return a.password.equals(v(p, "password")) ? login(a, "1000", "Login successful")
                    : reply("1005", "Wrong password");
        } else if (route.equals("user_changePwd.shtml")) {
            return changePassword(p);
        } else if (route.equals("user_findPwd.shtml")) {
            return findPassword(p);
        } else if (route.equals("user_thirdLoginOrReg.shtml")) {
            return thirdLogin(p);
        } else if (route.equals("user_bind.shtml")) {
            return bind(p);
        } else if (route.equals("user_sendCode.shtml") || route.equals("phone_code.shtml")) {
            return sendCode(route, p);
        } else if (route.equals("user_bindEmailPhone.shtml")) {
            return bindEmailPhone(p);
        } else if (route.equals("assist_loadUserExpandMsg.shtml")) {
            return userInfo(p);
        } else if (route.equals("stat_launch.shtml")) {
            Account a = byId.get(toLong(v(p, "userId")));
            if (a == null) {
                return reply("1004", "The account does not exist");
            }
            Integer n = launches.get(a.userId);
            launches.put(a.userId, n == null ? 1 : n + 1);
            return reply("1000", "Launch recorded").put("launchCount", launches.get(a.userId));
        } else if (route.equals("activation.shtml")) {
            return activate(p);
        }
        return reply("1001", "Unknown request " + route);
    }

    private JSONObject register(Map<String, String> p) {
        String name = v(p, "loginName");
        String phone = v(p, "phone");
        if (!name.matches(ACCOUNT_RULE) || v(p, "password").length() == 0) {
            return reply("1001", "Account or password not valid");
        }
        if (byName.containsKey(name.toLowerCase())) {
            return reply("1003", "The account already exists");
        }
        if (phone.length() > 0 && !takeCode(phone, v(p, "vcode"))) {
            return reply("1007", "Wrong or expired verification code");
        }
        Account a = newAccount();
        setName(a, name, v(p, "password"));
        a.phone = phone;
        a.email = v(p, "email");
        return login(a, "1000", "Registration successful");
    }

    private JSONObject changePassword(Map<String, String> p) {
        Account a = byName.get(v(p, "loginName").toLowerCase());
        if (a == null) {
            return reply("1004", "The account does not exist");
        }
        if (!a.password.equals(v(p, "password"))) {
            return reply("1005", "Wrong password");
        }
        if (v(p, "newPassword").length() == 0) {
            return reply("1001", "The new password is empty");
        }
        a.password = v(p, "newPassword");
        return reply("1000", "Password changed");
    }

    private JSONObject findPassword(Map<String, String> p) {
        Account a = byName.get(v(p, "loginName").toLowerCase());
        if (a == null) {
            return reply("1004", "The account does not exist");
        }
        String email = v(p, "email");
        String phone = v(p, "phone");
        String target = email.length() > 0 && email.equalsIgnoreCase(a.email) ? a.email
                : phone.length() > 0 && phone.equals(a.phone) ? a.phone : null;
        if (target == null) {
            return reply("1009", "The e-mail or phone is not the one bound to this account");
        }
        String password = "p" + (1000000 + random.nextInt(9000000));
        a.password = md5(password);
        deliver(target, password);
        return reply("1000", "A new password was sent to " + target);
    }

    private JSONObject thirdLogin(Map<String, String> p) throws Exception {
        String plate = v(p, "thirdPlate");
        String id = v(p, "thirdPlateId");
        if (id.length() == 0 || !Arrays.asList("mac", "fb", "google", "baha", "eapp").contains(plate)) {
            return reply("1001", "Unknown login type");
        }
        if (plate.equals("eapp")) {
            // the platform app hands over the user id of the platform account signed in there
            Account a = byId.get(toLong(id));
            return a == null ? reply("1010", "No platform account for this app login")
                    : login(a, "1000", "Login successful");
        }
        Account a = byThird.get(plate + ":" + id);
        String code = "1000";
        if (a == null) {
            a = newAccount();
            byThird.put(plate + ":" + id, a);
            code = "1006";
        }
        JSONObject answer = login(a, code, "Login successful");
        if (plate.equals("mac")) {
            int status;
            String message;
            if (a.loginName != null) {
                status = 0;
                message = "This device is bound to the account " + a.loginName + ": log in with it";
            } else {
                Integer n = freeLogins.get(id);
                n = n == null ? 1 : n + 1;
                freeLogins.put(id, n);
                status = n < freeLoginLimit ? -1 : n == freeLoginLimit ? 1 : 2;
                message = status == -1 ? "Login successful"
                        : status == 1 ? "Free login " + n + " of " + freeLoginLimit + ": bind an account to keep it"
                        : "Free logins used up (" + freeLoginLimit + "): bind an account";
            }
            answer.put("status", status).put("message", message);
        }
        return answer;
    }

    private JSONObject bind(Map<String, String> p) throws Exception {
        String plate = v(p, "thirdPlate");
        String id = v(p, "thirdPlateId");
        String name = v(p, "loginName");
        if (id.length() == 0 || !Arrays.asList("mac", "fb", "google", "baha").contains(plate)
                || !name.matches(ACCOUNT_RULE) || v(p, "password").length() == 0) {
            return reply("1001", "Bind request not valid");
        }
        if (byName.containsKey(name.toLowerCase())) {
            return reply("1003", "The account already exists");
        }
        Account a = byThird.get(plate + ":" + id);
        if (a != null && a.loginName != null) {
            return reply("1008", "Already bound to the account " + a.loginName);
        }
        if (a == null) {
            a = newAccount();
            byThird.put(plate + ":" + id, a);
        }
        setName(a, name, v(p, "password"));
        if (v(p, "email").length() > 0) {
            a.email = v(p, "email");
        }
        return login(a, "1000", "Bound to the account " + name);
    }

    private JSONObject sendCode(String route, Map<String, String> p) {
        String target = v(p, "phone").length() > 0 ? v(p, "phone") : v(p, "email");
        if (route.equals("user_sendCode.shtml")) {
            Account a = find(v(p, "loginName"));
            if (a == null) {
                return reply("1004", "The account does not exist");
            }
            if (v(p, "password").length() > 0 && !v(p, "password").equals(a.password)) {
                return reply("1005", "Wrong password");
            }
        }
        if (!target.matches("^\\+?[0-9]{6,15}$") && !target.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
            return reply("1001", "Phone number or e-mail not valid");
        }
        Long sent = codeTimes.get(target);
        if (sent != null && System.currentTimeMillis() - sent < CODE_INTERVAL && !"1".equals(p.get("forceCode"))) {
            return reply("1011", "A code was sent less than a minute ago");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(target, code);
        codeTimes.put(target, System.currentTimeMillis());
        deliver(target, code);
        return reply("1000", "The verification code was sent to " + target);
    }

    private JSONObject bindEmailPhone(Map<String, String> p) {
        Account a = find(v(p, "loginName"));
        if (a == null) {
            return reply("1004", "The account does not exist");
        }
        boolean phone = v(p, "phone").length() > 0;
        String target = phone ? v(p, "phone") : v(p, "email");
        if (target.length() == 0 || !takeCode(target, v(p, "vcode"))) {
            return reply("1007", "Wrong or expired verification code");
        }
        if (phone) {
            a.phone = target;
        } else {
            a.email = target;
        }
        return reply("1000", target + " is now bound to the account");
    }

    private JSONObject userInfo(Map<String, String> p) throws Exception {
        Account a = byId.get(toLong(v(p, "userId")));
        if (a == null) {
            return reply("1004", "The account does not exist");
        }
        JSONObject answer = reply("1000", "ok").put("userId", a.userId);
        for (String field : v(p, "fields").split(",")) {
            if (field.equals("icon")) {
                answer.put("icon", base + "icon/" + a.userId + "_" + v(p, "iconSize") + ".png");
            } else if (field.equals("nick_name")) {
                answer.put("nick_name", a.loginName != null ? a.loginName : "user" + a.userId);
            }
        }
        return answer;
    }

    private JSONObject activate(Map<String, String> p) {
        String device = v(p, "deviceId");
        String code = v(p, "activationCode");
        if (device.length() == 0 || code.length() == 0) {
            return reply("1001", "No device or activation code");
        }
        if (activatedDevices.contains(device)) {
            return reply("1006", "This device is already activated");
        }
        // only a code this server issued passes, whatever the type, and it serves one device only
        if (!"".equals(activationCodes.get(code))) {
            return reply("1012", "Invalid activation code");
        }
        activationCodes.put(code, device);
        activatedDevices.add(device);
        return reply("1000", "Activation successful");
    }

    private JSONObject dynamicUrls() throws Exception {
        JSONObject urls = new JSONObject();
        for (String name : new String[]{"LoginPreferredUrl", "LoginSpareUrl", "PayPreferredUrl", "PaySpareUrl",
                "GamePreferredUrl", "GameSpareUrl", "FbPreferredUrl", "FbSpareUrl", "AdsPreferredUrl", "AdsSpareUrl",
                "PlatformPreferredUrl", "QuestionPreferredUrl", "PlatFormQuestionPreferredUrl"}) {
            urls.put(name, base);
        }
        urls.put("useterms", base + "useterms.html").put("privacypolicy", base + "privacypolicy.html");
        JSONObject answer = reply("1000", "ok").put("urls", urls);
        if (noticeText != null) {
            answer.put("notice", new JSONObject().put("open", true).put("noticeUrl", base + "notice.html")
                    .put("gameUrl", base + "notice.html?game=1").put("platform", "").put("versions", "")
                    .put("packages", "").put("testUsers", ""));
        }
        return answer;
    }

    private JSONObject switches(String typeNames) throws Exception {
        JSONObject answer = reply("1000", "ok");
        for (String type : (typeNames == null ? "" : typeNames).split(",")) {
            type = type.trim();
            if (type.equals("notice")) {
                answer.put("notice", noticeText == null ? reply("1001", "No notice")
                        : reply("1000", "ok").put("notice", base + "notice.html")
                        .put("gameUrl", base + "notice.html?game=1"));
            } else if (type.equals("login")) {
                answer.put("login", reply("1000", "ok").put("loginways", loginWays)
                        .put("userSwitchEnable", activationRequired ? "1" : "0")
                        .put("isOpenAgreementMode", String.valueOf(agreementMode)));
            } else if (type.equals("management")) {
                answer.put("management", reply("1000", "ok"));
            }
        }
        return answer;
    }

    private Account newAccount() {
        Account a = new Account();
        a.userId = nextUserId++;
        byId.put(a.userId, a);
        return a;
    }

    private void setName(Account a, String name, String password) {
        a.loginName = name;
        a.password = password;
        byName.put(name.toLowerCase(), a);
    }

    /** An account by name, user id or third-party id. */
    private Account find(String nameOrId) {
        Account a = byName.get(nameOrId.toLowerCase());
        if (a == null) {
            a = byId.get(toLong(nameOrId));
        }
        for (Map.Entry<String, Account> e : byThird.entrySet()) {
            if (a == null && e.getKey().endsWith(":" + nameOrId)) {
                a = e.getValue();
            }
        }
        return a;
    }

    /** True when the code is the one last sent to the target and still fresh; it is then used up. */
    private boolean takeCode(String target, String code) {
        Long sent = codeTimes.get(target);
        if (code.length() == 0 || !code.equals(codes.get(target)) || sent == null
                || System.currentTimeMillis() - sent > CODE_LIFETIME) {
            return false;
        }
        codes.remove(target);
        return true;
    }

    private void deliver(String target, String text) {
        outbox.put(target, text);
        System.out.println("[platform-server] sent to " + target + ": " + text);
    }

    /** A login answer: user id, sign = md5(appKey + userid + timestamp) and the timestamp. */
    private JSONObject login(Account a, String code, String message) {
        long timestamp = System.currentTimeMillis();
        try {
            return reply(code, message).put("userid", a.userId).put("timestamp", timestamp)
                    .put("sign", md5(appKey + a.userId + timestamp));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject reply(String code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String v(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (form == null || form.length() == 0) {
            return map;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String s) {
        return EfunStringUtil.toMd5(s, false);
    }
}
