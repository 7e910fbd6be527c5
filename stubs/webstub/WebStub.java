// Stand-in for the company web services (news, flash news, calendar, bulletins, ads, tasks and rewards,
// strategies and topics, price/index alerts, config and upgrade, device info, feedback and log upload,
// user-centre token and account pages, H5 pages). A small JDK HTTP server on 127.0.0.1 (port 18080 by
// default) that answers each endpoint from the data files in stubs/webstub/data and computes the answer
// from the request: paging, dates, filters, likes, votes, alerts created/changed/deleted, rewards, tokens.
// The app reaches it through the service hosts of its config asset (Func_prd.json / Func_uat.json).
// Endpoints are found by their config tag anywhere in the path (e.g. /api/newsList/getArticleAllListTwo),
// pages under /h5/, images under /img/, short links under /s/.
package webstub;

import gw.com.jni.library.terminal.sim.TradingServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import app.util.AesCrypto;

public class WebStub {
    public static final int DEFAULT_PORT = 18080;
    private static HttpServer server;
    private static WebStub stub;

    private final Gson gson = new Gson();
    private final File dataDir;
    private final long startTime = System.currentTimeMillis();
    private final String base;
    private final JsonObject home, news, calendar, bulletins, tasks, accounts, misc;
    // Server state, changed by requests.
    private final Map<String, Integer> likes = new HashMap<>();
    private final Map<String, String> votes = new HashMap<>();           // customer|topicId -> opType
    private final Map<String, Integer> voteCounts = new HashMap<>();
    private final Map<String, Integer> supportCounts = new HashMap<>();
    private final Map<String, JsonArray> alerts = new HashMap<>();       // customer -> alert list
    private final Map<String, Map<String, Integer>> taskStates = new HashMap<>();
    private final Map<String, List<String>> doneActivities = new HashMap<>();
    private final Map<String, JsonArray> rewards = new HashMap<>();
    private final Map<String, JsonArray> optional = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();          // token -> login
    private final Map<String, Boolean> mt5 = new HashMap<>();
    private final Map<String, String> shortLinks = new HashMap<>();
    private final Map<String, Boolean> logWanted = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final Map<String, Integer> uploads = new HashMap<>();

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port); a running one is kept. */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            stub = new WebStub("http://127.0.0.1:" + s.getAddress().getPort());
            s.createContext("/", stub::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "webstub");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("web stand-in cannot listen on port " + port, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            stub = null;
        }
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("web stand-in on http://127.0.0.1:" + port());
    }

    private WebStub(String base) {
        this.base = base;
        dataDir = findDataDir();
        home = load("home.json");
        news = load("news.json");
        calendar = load("calendar.json");
        bulletins = load("bulletins.json");
        tasks = load("tasks.json");
        accounts = load("accounts.json");
        misc = load("misc.json");
        for (Map.Entry<String, JsonElement> e : misc.getAsJsonObject("alerts").entrySet()) {
            alerts.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        }
        for (Map.Entry<String, JsonElement> e : accounts.entrySet()) {
            JsonObject a = e.getValue().getAsJsonObject();
            mt5.put(e.getKey(), a.get("mt5").getAsBoolean());
            logWanted.put(e.getKey(), a.get("uploadLog").getAsBoolean());
        }
    }

    private static File findDataDir() {
        String prop = System.getProperty("webstub.data");
        if (prop != null) {
            return new File(prop);
        }
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/webstub/data");
            if (f.isDirectory()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/webstub/data not found from " + System.getProperty("user.dir"));
    }

    private JsonObject load(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("web stand-in data " + name, e);
        }
    }

    // ---------------------------------------------------------------- request plumbing

    /** One request: query and form/multipart fields in one map, headers, uploaded files. */
    private static class Req {
        String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        HttpExchange ex;

        String get(String key) {
            String v = p.get(key);
            return v == null || "null".equals(v) ? "" : v;
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long getLong(String key, long def) {
            try {
                return Long.parseLong(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.ex = ex;
            r.path = ex.getRequestURI().getPath();
            parseForm(r, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(r, body, type);
            } else if (body.length > 0) {
                parseForm(r, new String(body, StandardCharsets.UTF_8));
            }
            Object answer = route(r);
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) answer);
            } else if (answer instanceof JsonElement) {
                send(ex, 200, "application/json; charset=utf-8", absolute((JsonElement) answer).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String text = answer.toString();
                send(ex, 200, text.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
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

    /** Lenient: the app sends some values unencoded (spaces, '&' inside values split them). */
    private static void parseForm(Req r, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.p.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(Req r, byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(r.files.containsKey(name.group(1)) ? name.group(1) + "#" + r.files.size() : name.group(1), bytes);
            } else {
                r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Relative links of the data files ("/img/..", "/h5/..") become links to this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("/img/") || s.startsWith("/h5/") ? new JsonPrimitive(base + s) : e;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(absolute(x));
            }
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                out.add(x.getKey(), absolute(x.getValue()));
            }
            return out;
        }
        return e;
    }

    private Object route(Req r) throws Exception {
        String path = r.path;
        if (path.startsWith("/img/")) {
            return image(path);
        }
        if (path.startsWith("/s/")) {
            String target = shortLinks.get(path.substring(3));
            return target == null ? null : page("link", "<a href=\"" + target + "\">" + target + "</a>");
        }
        if (path.startsWith("/h5/")) {
            String[] seg = path.substring(4).split("/");
            return page(seg[0], seg.length > 1 ? "Item " + seg[seg.length - 1] : "");
        }
        if (path.endsWith("/news/flashlist")) {
            return flash(r);
        }
        String[] seg = path.split("/");
        for (int i = seg.length - 1; i >= 0; i--) {
            Object answer = endpoint(seg[i], r);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    private Object endpoint(String tag, Req r) throws Exception {
        switch (tag) {
            case "advertising": return ads(r);
            case "homeStrategyNew": return strategies(r);
            case "homeStrategyLike": return like(r);
            case "homeStrategy": return strategyArticles(r);
            case "homeTopic": return topic(r);
            case "homeTopicVote": return vote(r);
            case "getArticleAllListTwo": return newsList(r);
            case "getFinances": return finances(r);
            case "getPushMsgTypeInfoForApp": return bulletinGroups(r);
            case "getPushMsgInfoListForApp": return bulletinList(r);
            case "getPushMsgInfoStatusForApp": return bulletinStatus(r);
            case "taskList": return taskList(r);
            case "getTotalBonus": return totalBonus(r);
            case "taskBonus": return taskBonus(r);
            case "taskWhetherEnd": return obj("code", 200);
            case "findByTaskList": return activities(r);
            case "addTaskActivityReward": return activityReward(r);
            case "getBonusList": return bonusList(r);
            case "getTaskBankCardPoint": return bankCardPoint(r);
            case "advertisingPage": return activityPage(r);
            case "getPriceAndIndexWaringList": return chMsg(alertsOf(r.get("customer")));
            case "setPriceWaring": return setAlert(r, false);
            case "setIndexWaring": return setAlert(r, true);
            case "getConfigVersion": return misc.get("configVersion").getAsString();
            case "getConfigFun": return config(r);
            case "getAppVersion": return appVersion(r);
            case "collectDeviceInfo": return deviceInfo(r);
            case "sentimentData": return sentiment();
            case "saveOptionalForAccount": return saveOptional(r);
            case "getOptionalListByAccount": return result(0, optionalOf(r.get("accountNo")));
            case "saveToken": return saveToken(r);
            case "feedback": return saveFeedback(r);
            case "getUploadLogStatu": return uploadStatus(r);
            case "uploadLogFile": return uploadLog(r);
            case "getToken": return token(r);
            case "getIdCardStatus": return idCardStatus(r);
            case "getAppFileStatus": return appFileStatus(r);
            case "getCustomerInfo": return customerInfo(r);
            case "getAdvisableCreditForApp": return balance(r);
            case "getActiveAccountForApp": return openMt5(r);
            case "openDemoAccount": return openDemo(r);
            case "getCacheNewRep": return shortLink(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** {"code":200,"code_desc":"","ch_msg":..} */
    private static JsonObject chMsg(JsonElement list) {
        return obj("code", 200, "code_desc", "", "ch_msg", list);
    }

    /** {"code":..,"message":"","result":..} */
    private static JsonObject result(int code, JsonElement result) {
        return obj("code", code, "message", code == 0 ? "success" : "error", "result", result);
    }

    /** {"code":"0"|"200","msg":"","data":..} and {"code":0,"msg":"","data":..} */
    private static JsonObject data(Object code, JsonElement data) {
        return obj("code", code, "msg", "success", "data", data);
    }

    private static JsonArray page(List<JsonObject> items, int start, int length) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, start); i < items.size() && i < start + length; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static List<JsonObject> list(JsonObject from, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : from.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    /** Items carry "ago" (minutes before the server started); that becomes the time field. */
    private List<JsonObject> dated(JsonObject from, String key, String timeField) {
        List<JsonObject> out = list(from, key);
        for (JsonObject o : out) {
            o.addProperty(timeField, startTime - o.remove("ago").getAsLong() * 60000L);
        }
        out.sort((a, b) -> Long.compare(b.get(timeField).getAsLong(), a.get(timeField).getAsLong()));
        return out;
    }

    private static String lang(Req r) {
        String l = r.get("lang").isEmpty() ? r.get("language") : r.get("lang");
        return l.startsWith("vi") || "3".equals(l) ? "vi" : "en";
    }

    private static String aes(String hex) {
        try {
            String plain = AesCrypto.decrypt(hex.trim());
            return plain == null ? "" : plain;
        } catch (Exception e) {
            return "";
        }
    }

    private JsonObject account(String login) {
        JsonElement a = accounts.get(login);
        return a == null ? null : a.getAsJsonObject();
    }

    private String tokenLogin(Req r) {
        String t = r.ex.getRequestHeaders().getFirst("Authorization");
        if (t == null || t.isEmpty()) {
            t = r.get("Authorization");
        }
        return tokens.get(t);
    }

    // ---------------------------------------------------------------- home, ads, strategies, topics

    private JsonObject ads(Req r) {
        JsonObject all = home.getAsJsonObject("ads");
        JsonObject out = new JsonObject();
        List<String> wanted = new ArrayList<>();
        for (String t : r.get("adPosition").split("\\|")) {
            if (!t.trim().isEmpty()) {
                wanted.add(t.trim());
            }
        }
        String lang = lang(r);
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            if (!wanted.isEmpty() && !wanted.contains(e.getKey())) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                if (!o.has("lang") || o.get("lang").getAsString().equals(lang)) {
                    items.add(o);
                }
            }
            out.add(e.getKey(), items);
        }
        return obj("code", 0, "code_desc", "", "ch_msg", out);
    }

    private JsonObject strategies(Req r) {
        String language = "0".equals(r.get("language")) ? "0" : "3";
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : dated(home, "strategies", "publishTime")) {
            if (o.get("language").getAsString().equals(language)) {
                String id = o.get("id").getAsString();
                o.addProperty("totalLikes", o.get("originLikes").getAsInt() + likes.getOrDefault(id, 0));
                o.addProperty("publishDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(o.get("publishTime").getAsLong())));
                items.add(o);
            }
        }
        int size = Math.max(1, r.getInt("pageSize", 10));
        return result(0, page(items, r.getInt("pageNum", 0) * size, size));
    }

    private synchronized JsonObject like(Req r) {
        likes.merge(r.get("id"), r.getInt("count", 0), Integer::sum);
        return obj("code", 0, "message", "success");
    }

    private JsonObject strategyArticles(Req r) {
        List<JsonObject> items = dated(home, "articles", "publishMillis");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (JsonObject o : items) {
            o.addProperty("publishStartDate", f.format(new Date(o.remove("publishMillis").getAsLong())));
        }
        int size = Math.max(1, r.getInt("pageSize", 10));
        return obj("code", 200, "totalRecords", items.size(), "ch_msg", page(items, (Math.max(1, r.getInt("pageNo", 1)) - 1) * size, size));
    }

    private synchronized JsonObject topic(Req r) {
        String customer = r.get("customerNo");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : list(home, "topics")) {
            if (r.get("topicStatus").isEmpty() || o.get("topicStatus").getAsString().equals(r.get("topicStatus"))) {
                String id = o.get("topicId").getAsString();
                o.addProperty("opType", votes.getOrDefault(customer + "|" + id, "0"));
                o.addProperty("voteCount", o.get("voteCount").getAsInt() + voteCounts.getOrDefault(id, 0));
                o.addProperty("supportCount", o.get("supportCount").getAsInt() + supportCounts.getOrDefault(id, 0));
                items.add(o);
            }
        }
        int size = Math.max(1, r.getInt("pageSize", 10));
        JsonArray list = page(items, (Math.max(1, r.getInt("pageNum", 1)) - 1) * size, size);
        return result(0, obj("total", items.size(), "list", list));
    }

    private synchronized JsonObject vote(Req r) {
        String key = r.get("customerNo") + "|" + r.get("topicId");
        String op = r.get("opType");
        if (!"1".equals(op) && !"2".equals(op)) {
            return obj("code", 1, "message", "opType must be 1 or 2");
        }
        if (votes.containsKey(key)) {
            return obj("code", 2, "message", "already voted");
        }
        votes.put(key, op);
        voteCounts.merge(r.get("topicId"), 1, Integer::sum);
        if ("1".equals(op)) {
            supportCounts.merge(r.get("topicId"), 1, Integer::sum);
        }
        return result(0, JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- news, flash, calendar

    private JsonObject newsList(Req r) {
        long cursor = r.getLong("ctime", 0);
        String lang = lang(r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : dated(news, "articles", "ctime")) {
            if ((cursor == 0 || o.get("ctime").getAsLong() < cursor) && (!o.has("lang") || o.get("lang").getAsString().equals(lang))) {
                items.add(o);
            }
        }
        return data(0, page(items, 0, 10));
    }

    private JsonObject flash(Req r) {
        long cursor = r.getLong("ctime", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : dated(news, "flash", "ctime")) {
            if (cursor == 0 || o.get("id").getAsLong() < cursor) {
                items.add(o);
            }
        }
        return chMsg(page(items, 0, 10));
    }

    /** Events of the day starting at "time": every template whose weekdays include that day. */
    private JsonObject finances(Req r) {
        Calendar day = Calendar.getInstance();
        // the app sends its local midnight less one hour: the day is the one around the window's middle
        day.setTimeInMillis(r.getLong("time", startTime) + 12 * 3600000L);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long dayStart = day.getTimeInMillis();
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonObject o : list(calendar, "events")) {
            n++;
            boolean on = false;
            for (JsonElement w : o.remove("weekdays").getAsJsonArray()) {
                on |= w.getAsInt() == weekday;
            }
            if (!on) {
                continue;
            }
            String[] hm = o.remove("at").getAsString().split(":");
            long time = dayStart + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L;
            o.addProperty("id", date + n);
            o.addProperty("time", String.valueOf(time));
            o.addProperty("ctime", String.valueOf(time)); // ms, read by DateUtil.formatMinute; sorts as text
            if (time > System.currentTimeMillis()) {
                o.addProperty("actual", "");
            }
            out.add(o);
        }
        return data(0, out);
    }

    // ---------------------------------------------------------------- bulletins

    private List<JsonObject> bulletinsOf(String customer, String type) {
        List<JsonObject> out = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (JsonObject o : dated(bulletins, "messages", "time")) {
            String owner = o.get("customer").getAsString();
            if ((owner.isEmpty() || owner.equals(customer)) && (type == null || o.get("type").getAsString().equals(type))) {
                Date d = new Date(o.get("time").getAsLong());
                o.addProperty("day", f.format(d));
                o.addProperty("createDate", t.format(d));
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject bulletinGroups(Req r) {
        String customer = r.get("customer");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> g : bulletins.getAsJsonObject("types").entrySet()) {
            List<JsonObject> msgs = bulletinsOf(customer, g.getKey());
            JsonObject o = obj("type", g.getKey(), "name", g.getValue().getAsString(), "customer", customer, "count", msgs.size());
            if (!msgs.isEmpty()) {
                o.add("title", msgs.get(0).get("title"));
                o.add("time", msgs.get(0).get("time"));
                o.add("createDate", msgs.get(0).get("createDate"));
            }
            out.add(o);
        }
        return result(0, out);
    }

    private JsonObject bulletinList(Req r) {
        if (r.get("type").isEmpty()) {
            return obj("code", 1, "message", "type is required");
        }
        int length = r.getInt("length", 10);
        return result(0, page(bulletinsOf(r.get("customer"), r.get("type")), r.getInt("start", 0), length <= 0 ? 10 : length));
    }

    private JsonObject bulletinStatus(Req r) {
        long read = r.getLong("time", 0);
        boolean unread = false;
        for (JsonObject o : bulletinsOf(r.get("customer"), null)) {
            unread |= o.get("time").getAsLong() > read;
        }
        return result(0, new JsonPrimitive(unread));
    }

    // ---------------------------------------------------------------- tasks, activities, rewards

    private synchronized Map<String, Integer> states(String customer) {
        return taskStates.computeIfAbsent(customer, c -> new HashMap<>());
    }

    private synchronized JsonObject taskList(Req r) {
        String customer = r.get("customerNo");
        JsonObject bean = tasks.getAsJsonObject("taskList").deepCopy();
        JsonArray items = bean.remove("tasks").getAsJsonArray();
        for (JsonElement e : items) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("status", states(customer).getOrDefault(t.get("task").getAsString(), customer.isEmpty() ? 0 : 1));
        }
        bean.addProperty("taskContent", items.toString());
        return data("200", bean);
    }

    private JsonObject taskOf(String task) {
        for (JsonElement e : tasks.getAsJsonObject("taskList").getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("task").getAsString().equals(task)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized JsonObject taskBonus(Req r) {
        String[] plain = aes(r.get("aes")).split(",");
        JsonObject task = plain.length == 2 ? taskOf(plain[1]) : null;
        if (task == null || plain[0].isEmpty()) {
            return obj("code", "1", "msg", "invalid task");
        }
        if (states(plain[0]).getOrDefault(plain[1], 1) == 2) {
            return obj("code", "2", "msg", "reward already received");
        }
        states(plain[0]).put(plain[1], 2);
        JsonObject record = addReward(plain[0], plain[1], task.get("title").getAsString(), task.get("titleVn").getAsString(), task.get("rewardValue").getAsString());
        return data("0", record);
    }

    private JsonObject addReward(String customer, String task, String name, String nameVn, String amount) {
        JsonArray list = rewards.computeIfAbsent(customer, c -> new JsonArray());
        String now = String.valueOf(System.currentTimeMillis()); // ms: TaskRewardAdapter parses createDate as a long
        JsonObject record = obj("id", list.size() + 1, "amount", amount, "createDate", now, "customerNo", customer,
                "orderNo", "R" + System.currentTimeMillis() + list.size(), "task", task, "taskName", name, "taskNameVn", nameVn,
                "updatedDate", now, "updatedUser", "system");
        list.add(record);
        return record;
    }

    private synchronized JsonObject totalBonus(Req r) {
        double usd = 0;
        for (JsonElement e : rewards.getOrDefault(r.get("customerNo"), new JsonArray())) {
            usd += e.getAsJsonObject().get("amount").getAsDouble();
        }
        double rate = tasks.get("cnyPerUsd").getAsDouble();
        return data("0", obj("amountUSD", String.format(Locale.US, "%.2f", usd), "amountCNY", String.format(Locale.US, "%.2f", usd * rate)));
    }

    private synchronized JsonObject bonusList(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : rewards.getOrDefault(r.get("customerNo"), new JsonArray())) {
            all.add(e.getAsJsonObject());
        }
        Collections.reverse(all);
        int limit = Math.max(1, r.getInt("limit", 10));
        return data("0", page(all, (Math.max(1, r.getInt("page", 1)) - 1) * limit, limit));
    }

    private synchronized JsonObject activities(Req r) {
        List<String> done = doneActivities.getOrDefault(r.get("customerNo"), Collections.emptyList());
        JsonArray types = tasks.getAsJsonArray("activityTypes").deepCopy();
        for (JsonElement t : types) {
            for (JsonElement a : t.getAsJsonObject().getAsJsonArray("activityList")) {
                JsonObject o = a.getAsJsonObject();
                o.addProperty("achieveStatus", done.contains(o.get("taskActivityId").getAsString()) ? "2" : o.get("achieveStatus").getAsString());
                // the time left in ms: ActivityTaskAdapter starts its CountdownView with it
                o.addProperty("effectiveEndTime", String.valueOf(o.get("daysLeft").getAsLong() * 86400000L));
            }
        }
        return data("0", types);
    }

    private synchronized JsonObject activityReward(Req r) {
        String[] plain = aes(r.get("aes")).split(",");
        if (plain.length != 3 || plain[0].isEmpty()) {
            return obj("code", 1, "msg", "invalid request");
        }
        for (JsonElement t : tasks.getAsJsonArray("activityTypes")) {
            for (JsonElement a : t.getAsJsonObject().getAsJsonArray("activityList")) {
                JsonObject o = a.getAsJsonObject();
                if (o.get("taskActivityId").getAsString().equals(plain[1])) {
                    List<String> done = doneActivities.computeIfAbsent(plain[0], c -> new ArrayList<>());
                    if (done.contains(plain[1])) {
                        return obj("code", 2, "msg", "reward already received");
                    }
                    done.add(plain[1]);
                    JsonArray out = new JsonArray();
                    out.add(addReward(plain[0], plain[1], o.get("activityName").getAsString(), o.get("activityName").getAsString(), o.get("rewardAmount").getAsString()));
                    return data(0, out);
                }
            }
        }
        return obj("code", 3, "msg", "no such activity");
    }

    private JsonObject bankCardPoint(Req r) {
        JsonObject a = account(r.get("customerNumber"));
        return result(0, obj("cardQuantity", a == null ? 0 : a.get("cardQuantity").getAsInt(),
                "bankQuantity", a == null ? 0 : a.get("bankQuantity").getAsInt(),
                "realAccountQuantity", a == null ? 0 : a.get("realAccountQuantity").getAsInt()));
    }

    /** Activity list (ad position 50): validity "1" = ended ones, "2" = all; newest first, first length. */
    private JsonObject activityPage(Req r) {
        long now = System.currentTimeMillis();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : list(tasks, "activityPage")) {
            long start = now + o.remove("startDays").getAsLong() * 86400000L;
            long end = now + o.remove("endDays").getAsLong() * 86400000L;
            if ("1".equals(r.get("validity")) && end >= now) {
                continue;
            }
            o.addProperty("startTime", start); // ms: ActivityBean reads longs
            o.addProperty("endTime", end);
            o.addProperty("serverTime", now);
            items.add(o);
        }
        int length = r.getInt("length", 10);
        JsonObject res = new JsonObject();
        res.add(r.get("adPosition").isEmpty() ? "50" : r.get("adPosition"), page(items, r.getInt("start", 0), length <= 0 ? 10 : length));
        return obj("code", 0, "result", res);
    }

    // ---------------------------------------------------------------- price and index alerts

    private synchronized JsonArray alertsOf(String customer) {
        return alerts.computeIfAbsent(customer, c -> new JsonArray());
    }

    private synchronized JsonObject setAlert(Req r, boolean index) {
        String op = r.get("op");
        String uuid = r.get("uuid");
        if ("delete".equals(op)) {
            for (JsonArray list : alerts.values()) {
                for (int i = 0; i < list.size(); i++) {
                    JsonObject a = list.get(i).getAsJsonObject();
                    if (a.get("uuid").getAsString().equals(uuid) && (r.get("codeid").isEmpty() || a.get("codeid").getAsString().equals(r.get("codeid")))) {
                        list.remove(i);
                        TradingServer.get().removePriceAlert(uuid);
                        return chMsg(new JsonArray());
                    }
                }
            }
            return obj("code", 404, "code_desc", "alert not found", "ch_msg", new JsonArray());
        }
        if (r.get("customer").isEmpty() || r.get("codeid").isEmpty()) {
            return obj("code", 400, "code_desc", "customer and codeid are required", "ch_msg", new JsonArray());
        }
        JsonArray list = alertsOf(r.get("customer"));
        JsonObject alert = null;
        if ("update".equals(op)) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                    alert = e.getAsJsonObject();
                }
            }
            if (alert == null) {
                return obj("code", 404, "code_desc", "alert not found", "ch_msg", new JsonArray());
            }
        } else if ("create".equals(op)) {
            alert = obj("uuid", UUID.randomUUID().toString().replace("-", ""));
            list.add(alert);
        } else {
            return obj("code", 400, "code_desc", "unknown op", "ch_msg", new JsonArray());
        }
        for (String k : new String[]{"codeid", "prdName", "symbol", "basePrice", "triggerCond", "price", "expire", "kType", "macdType", "bollType", "rsiType"}) {
            alert.addProperty(k, r.get(k));
        }
        alert.addProperty("targetType", index ? r.get("targetType") : "0");
        alert.addProperty("updateTime", System.currentTimeMillis());
        if (!index) {
            // the alert service hands price alerts on to the trading engine, which sends 9001 when the price crosses
            String id = alert.get("uuid").getAsString();
            TradingServer.get().removePriceAlert(id);
            TradingServer.get().addPriceAlert(id, Integer.parseInt(r.get("codeid")), r.get("basePrice"), "1".equals(r.get("triggerCond")) ? "LT" : "GT",
                    Double.parseDouble(r.get("price")), "price", "", "");
        }
        JsonArray out = new JsonArray();
        out.add(alert);
        return chMsg(out);
    }

    // ---------------------------------------------------------------- config, upgrade, device, watch list

    /** The config the app ships (src/main/assets/Func_prd.json), for the current config version only (last path segment). */
    private Object config(Req r) throws IOException {
        if (!r.path.endsWith("/" + misc.get("configVersion").getAsString())) {
            return null;
        }
        File f = new File(dataDir, "../../../src/main/assets/Func_prd.json");
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    private JsonObject appVersion(Req r) {
        JsonObject latest = misc.getAsJsonObject("appVersion").deepCopy();
        latest.addProperty("isNew", r.getInt("version", 0) >= latest.get("version").getAsInt());
        latest.addProperty("channel", r.get("channel"));
        return result(0, latest);
    }

    private synchronized JsonObject deviceInfo(Req r) {
        devices.add(gson.toJsonTree(r.p).getAsJsonObject());
        return obj("code", 200, "code_desc", "");
    }

    private JsonObject sentiment() {
        JsonObject d = misc.getAsJsonObject("sentiment").deepCopy();
        d.addProperty("updatedTimestamp", System.currentTimeMillis());
        d.addProperty("year", Calendar.getInstance().get(Calendar.YEAR));
        return obj("code", 0, "data", d);
    }

    private synchronized JsonArray optionalOf(String account) {
        return optional.computeIfAbsent(account, a -> misc.getAsJsonArray("optional").deepCopy());
    }

    private synchronized JsonObject saveOptional(Req r) {
        JsonElement list = JsonParser.parseString(r.get("optionalParam").isEmpty() ? "[]" : r.get("optionalParam"));
        if (!list.isJsonArray()) {
            return obj("code", 1, "message", "optionalParam must be an array");
        }
        optional.put(r.get("accountNo"), list.getAsJsonArray());
        return obj("code", 0, "message", "success");
    }

    private JsonObject saveToken(Req r) {
        JsonArray topics = new JsonArray();
        topics.add("all");
        topics.add(lang(r));
        return obj("code", 0, "code_desc", "", "ch_msg", obj("allTopics", topics, "subTopics", topics));
    }

    private synchronized JsonObject saveFeedback(Req r) {
        if (r.get("content").trim().isEmpty()) {
            return obj("code", 1, "code_desc", "content is required");
        }
        feedback.add(obj("content", r.get("content"), "phone", r.get("phone"), "login", r.get("login"), "files", r.files.size()));
        return obj("code", 200, "code_desc", "");
    }

    private synchronized JsonObject uploadStatus(Req r) {
        return obj("code", 200, "data", obj("status", logWanted.getOrDefault(r.get("customerNo"), false) ? 1 : 0));
    }

    private synchronized JsonObject uploadLog(Req r) {
        byte[] zip = r.files.get("zipFile");
        if (zip == null || zip.length == 0) {
            return obj("code", 1, "code_desc", "zipFile is required");
        }
        uploads.put(r.get("customerNo"), zip.length);
        logWanted.put(r.get("customerNo"), false);
        return obj("code", 200, "code_desc", "");
    }

    // ---------------------------------------------------------------- user centre, accounts

    private synchronized JsonObject token(Req r) {
        JsonObject a = account(r.get("customerNumber"));
        if (a == null || !a.get("password").getAsString().equals(r.get("password"))) {
            return obj("code", 401, "code_desc", "wrong account or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, r.get("customerNumber"));
        return obj("code", 200, "data", obj("token", token));
    }

    private JsonObject idCardStatus(Req r) {
        String login = tokenLogin(r);
        if (login == null) {
            return obj("code", 401, "code_desc", "invalid token");
        }
        boolean ok = account(login).get("idCardStatus").getAsBoolean();
        return obj("code", 200, "data", obj("idCardStatus", obj("status", ok ? "Verified" : "Not verified")));
    }

    private JsonObject appFileStatus(Req r) {
        String login = tokenLogin(r);
        if (login == null) {
            return obj("code", 401, "code_desc", "invalid token");
        }
        JsonObject a = account(login);
        return obj("code", 200, "code_desc", "", "data", obj("idCardStatus", a.get("idCardStatus"), "bankStatus", a.get("bankStatus")));
    }

    private JsonObject customerInfo(Req r) {
        JsonObject a = account(aes(r.get("customerNumber")));
        if (a == null) {
            return obj("code", 404, "code_desc", "no such customer");
        }
        return obj("code", 200, "data", obj("nationality", a.get("nationality"), "accountLevel", a.get("accountLevel"),
                "activeState", a.get("activeState"), "mobilephone", a.get("mobilephone"), "email", a.get("email")));
    }

    private synchronized JsonObject balance(Req r) {
        String login = tokenLogin(r);
        if (login == null) {
            return obj("code", 401, "code_desc", "invalid token");
        }
        JsonObject a = account(login);
        JsonObject gts2 = obj("advisableCredit", a.get("advisableCredit"), "freemargin", a.get("freemargin"));
        JsonObject m = mt5.getOrDefault(login, false) ? obj("advisableCredit", "0.00", "freemargin", "0.00") : null;
        return obj("code", 200, "code_desc", "", "data", obj("GTS2", gts2, "MT5", m));
    }

    private synchronized JsonObject openMt5(Req r) {
        String login = tokenLogin(r);
        if (login == null) {
            return obj("code", 401, "code_desc", "invalid token");
        }
        if (mt5.getOrDefault(login, false)) {
            return obj("code", 409, "code_desc", "MT5 account already open");
        }
        mt5.put(login, true);
        return obj("code", 200, "code_desc", "");
    }

    private synchronized JsonObject openDemo(Req r) {
        String phone = aes(r.get("mobilePhone"));
        if (phone.isEmpty()) {
            return obj("code", "ERROR", "msg", "mobile phone is required");
        }
        String number = String.valueOf(81000000 + Math.abs(phone.hashCode() % 1000000));
        String password = "d" + Integer.toHexString(phone.hashCode()).substring(0, 6);
        JsonObject a = accounts.getAsJsonObject(accounts.keySet().iterator().next()).deepCopy();
        a.addProperty("password", password);
        a.addProperty("mobilephone", phone);
        accounts.add(number, a);
        return obj("code", "OK", "context", obj("GTS2", number, "customerNumber", number, "password", password, "mobilePhone", phone));
    }

    private synchronized JsonObject shortLink(Req r) {
        String target = r.get("oldRouting");
        if (target.isEmpty()) {
            return obj("code", 1, "code_desc", "oldRouting is required");
        }
        String key = Integer.toHexString(target.hashCode());
        shortLinks.put(key, target);
        return obj("code", 200, "data", base + "/s/" + key);
    }

    // ---------------------------------------------------------------- pages and images

    private static String page(String tag, String detail) {
        String safe = tag.replaceAll("[^A-Za-z0-9_@.-]", "");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + safe + "</title></head><body><h1>" + safe + "</h1><p>" + detail + "</p></body></html>";
    }

    /** A solid PNG whose colour comes from the file name, so different images tell apart. */
    private static byte[] image(String path) throws IOException {
        int w = path.contains("banner") || path.contains("ad") ? 360 : 96;
        int h = path.contains("banner") || path.contains("ad") ? 160 : 96;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
