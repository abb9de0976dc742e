// Stand-in for the backend of the com.evtelin.connect SDK (AD and WZ bases, OSS upload, protocol pages): a loopback HTTP server.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Backend stand-in.
 * <p>
 * Bases: {@code <base>/ad} and {@code <base>/wz} (the SDK reads them from the system properties
 * {@code connect.ad.url} / {@code connect.wz.url}). Requests are GETs with the request bean's properties as query
 * parameters; answers are {@code {"code":200,"msg":"success","data":...}}, business failures carry another code.
 * Also served: {@code /protocol/<code>.html}, {@code /files/<sessionId>/<name>} (conversion results), and
 * path-style OSS objects: {@code PUT /<bucket>/<key>} stores the bytes, {@code GET} the same path returns them.
 * <p>
 * Rough attribution answers {@link #getAttributionCode()}: system property {@code backend.attribution.code}
 * (default "17" = FETCH_BLACKLIST), changed with {@link #setAttributionCode(String)} ("24" = IP_ATTRIBUTION_SUCCESS).
 * Pay orders stay unpaid.
 */
public class BackendStandIn {

    public static final int OK = 200;
    /** Session states: 1 = PERFORM (keep polling), 2 = done. */
    public static final int SESSION_PERFORM = 1;
    public static final int SESSION_DONE = 2;
    /** Polls a session answers PERFORM before it is done. */
    public static final int POLLS_BEFORE_DONE = 1;

    private static volatile String attributionCode = System.getProperty("backend.attribution.code", "17");

    private static final Gson GSON = new Gson();
    private static final String BUCKET = "connect-upload";
    private static final String[][] PROTOCOLS = {
            {"individual_privacy", "个人隐私协议"},
            {"individual_user", "个人用户协议"},
            {"company_privacy", "隐私协议"},
            {"company_user", "用户协议"},
            {"company_privacy_xiaomi", "小米隐私协议"},
            {"company_user_xiaomi", "小米用户协议"},
    };

    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    private final AtomicLong ids = new AtomicLong(100000);
    private final Map<String, String> userByMark = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> files = new ConcurrentHashMap<>();

    public static String getAttributionCode() {
        return attributionCode;
    }

    public static void setAttributionCode(String code) {
        attributionCode = code;
    }

    /**
     * Starts on 127.0.0.1 (loopback) at the given port, 0 = any free port.
     *
     * @return base URL, e.g. http://127.0.0.1:PORT
     */
    public synchronized String start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Value for the system property connect.ad.url. */
    public String getAdUrl() {
        return baseUrl + "/ad";
    }

    /** Value for the system property connect.wz.url. */
    public String getWzUrl() {
        return baseUrl + "/wz";
    }

    /**
     * Usage: BackendStandIn [port] (0 or none = any free port). Prints the base URL, then the SDK properties.
     */
    public static void main(String[] args) throws Exception {
        BackendStandIn standIn = new BackendStandIn();
        String base = standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(base);
        System.out.println("-Dconnect.ad.url=" + standIn.getAdUrl() + " -Dconnect.wz.url=" + standIn.getWzUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // region routing

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/ad/") || path.startsWith("/wz/")) {
            String api = path.substring(3);
            if ("/api/time/asia-shanghai".equals(api)) {
                send(exchange, 200, "text/plain", String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            if ("/api/llm/conversation/stream".equals(api)) {
                stream(exchange, q);
                return;
            }
            JsonObject envelope;
            try {
                envelope = envelope(OK, "success", api(api, q));
            } catch (Failure f) {
                envelope = envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
            }
            send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/protocol/") && "GET".equals(method)) {
            protocolPage(exchange, path.substring("/protocol/".length()).replace(".html", ""));
        } else if (path.startsWith("/files/") && "GET".equals(method) && files.containsKey(path)) {
            send(exchange, 200, "application/octet-stream", files.get(path).getBytes(StandardCharsets.UTF_8));
        } else if ("PUT".equals(method)) {
            // Any PUT path is stored as an object without checking the request's signature or
            // access key, unlike the OSS service, which refuses a request whose signature does not
            // match.
            objects.put(path, readAll(exchange.getRequestBody()));
            // This ETag is the uppercase hex of Arrays.hashCode of the stored bytes. For a simple
            // upload, OSS instead sends the uppercase hex MD5 of the object.
            exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(objects.get(path))).toUpperCase() + "\"");
            exchange.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
            send(exchange, 200, null, new byte[0]);
        } else if (("GET".equals(method) || "HEAD".equals(method)) && objects.containsKey(path)) {
            send(exchange, 200, "application/octet-stream", objects.get(path));
        } else {
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement api(String api, Map<String, String> q) {
        switch (api) {
            // attribution
            case "/api/attribution/rough":
                return attributionRough(q);
            case "/api/attribution/accurate":
                return attributionAccurate(q);
            // account
            case "/api/account/info":
                return accountJson(account(q));
            case "/api/account/logout": {
                Account account = account(q);
                account.accountWzId = null;
                return JsonNull.INSTANCE;
            }
            case "/api/account/auth/clean": {
                Account account = account(q);
                account.weChat = null;
                account.accountWzId = null;
                return JsonNull.INSTANCE;
            }
            case "/api/account/bind/wechat": {
                Account account = account(q);
                account.weChat = "wx_" + require(q, "code");
                JsonObject result = accountJson(account);
                result.addProperty("weChatOpenId", account.weChat);
                return result;
            }
            case "/api/account/bind/alipay":
                account(q).aliPay = "ali_" + require(q, "code");
                return JsonNull.INSTANCE;
            case "/api/account/attr/get":
                return GSON.toJsonTree(account(q).attrs);
            case "/api/account/attr/report": {
                Account account = account(q);
                JsonObject content = JsonParser.parseString(q.getOrDefault("content", "{}")).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : content.entrySet()) {
                    account.attrs.add(e.getKey(), e.getValue());
                }
                return JsonNull.INSTANCE;
            }
            // reports
            case "/api/report/event":
            case "/api/report/customize-event":
            case "/api/report/ecpm":
            case "/api/report/retain": {
                Account account = account(q);
                JsonObject event = GSON.toJsonTree(q).getAsJsonObject();
                event.addProperty("api", api);
                synchronized (account) {
                    account.events.add(event);
                }
                return JsonNull.INSTANCE;
            }
            // pay (orders stay unpaid)
            case "/api/pay/gear-position":
                return gears(q.get("paymentCode"));
            case "/api/pay/order/create":
                return orderCreate(q);
            case "/api/pay/order/check": {
                account(q);
                JsonObject order = orders.get(require(q, "orderNo"));
                if (order == null) {
                    throw new Failure(404, "order not found: " + q.get("orderNo"));
                }
                return order;
            }
            // llm and file conversion sessions
            case "/api/llm/conversation/session":
                return newSession("llm", q);
            case "/api/llm/conversation/result":
                return sessionResult(q);
            case "/api/file/conversion/word-to-pdf":
            case "/api/file/conversion/word-to-images":
            case "/api/file/conversion/pdf-to-word":
            case "/api/file/conversion/pdf-to-images":
            case "/api/file/conversion/images-to-pdf":
            case "/api/file/conversion/text-to-pdf":
            case "/api/file/conversion/text-to-word":
                return newSession(api.substring("/api/file/conversion/".length()), q);
            case "/api/file/conversion/result":
                return sessionResult(q);
            // product
            case "/api/product/oss/voucher":
                return ossVoucher(q);
            case "/api/product/ad-code":
                return adCodes(require(q, "productId"));
            case "/api/product/cloud":
                return clouds(require(q, "productId"));
            case "/api/product/custom-menu/content":
                return customMenu(q);
            case "/api/product/merchant": {
                JsonArray list = new JsonArray();
                list.add(obj("merchant", 1, "name", "支付宝", "productId", require(q, "productId")));
                return list;
            }
            case "/api/product/asset": {
                JsonArray list = new JsonArray();
                list.add(obj("assetCode", "gold", "name", "金币", "productId", require(q, "productId")));
                list.add(obj("assetCode", "cash", "name", "现金", "productId", q.get("productId")));
                return list;
            }
            case "/api/product/protocol":
                return protocols();
            // wz: assets, withdraw, tasks
            case "/api/account/assets":
                return assets(account(q));
            case "/api/account/assets/reset":
                return assetsReset(account(q), q.get("assetCode"));
            case "/api/account/withdraw":
                return withdrawOptions(q.get("withdrawCode"));
            case "/api/account/assets/withdrawal":
                return withdrawal(account(q), q);
            case "/api/account/withdrawal/log":
                return withdrawalLog(account(q), q);
            case "/api/task/info":
                return tasks(account(q), q.get("itemCode"));
            case "/api/task/schedule/report":
                return scheduleReport(account(q), q);
            case "/api/task/schedule/reward":
                return scheduleReward(account(q), q);
            default:
                throw new Failure(404, "unknown api " + api);
        }
    }

    // endregion

    // region attribution and account

    private JsonElement attributionRough(Map<String, String> q) {
        require(q, "productId");
        String markId = q.get("markId");
        if (isBlank(markId)) {
            markId = "mk" + UUID.randomUUID().toString().replace("-", "");
        }
        String appUserId = userByMark.computeIfAbsent(markId, k -> newUser());
        return obj("markId", markId, "attributionCode", attributionCode, "appUserId", appUserId);
    }

    private JsonElement attributionAccurate(Map<String, String> q) {
        require(q, "productId");
        String markId = q.get("markId");
        String deviceId = q.get("deviceId");
        String appUserId = isBlank(markId) ? null : userByMark.get(markId);
        if (appUserId == null && !isBlank(deviceId)) {
            appUserId = userByMark.get(deviceId);
        }
        if (appUserId == null) {
            appUserId = newUser();
        }
        if (!isBlank(markId)) {
            userByMark.put(markId, appUserId);
        }
        // the SDK keeps deviceId as its next markId
        if (!isBlank(deviceId)) {
            userByMark.put(deviceId, appUserId);
        }
        accounts.get(appUserId).attribution = q;
        return obj("appUserId", appUserId, "attributionCode", attributionCode);
    }

    private String newUser() {
        String appUserId = String.valueOf(ids.incrementAndGet());
        accounts.put(appUserId, new Account(appUserId));
        return appUserId;
    }

    /** The account of the request's appUserId, with an accountWzId issued on first use. */
    private Account account(Map<String, String> q) {
        Account account = accounts.get(require(q, "appUserId"));
        if (account == null) {
            throw new Failure(401, "unknown appUserId " + q.get("appUserId"));
        }
        synchronized (account) {
            if (account.accountWzId == null) {
                account.accountWzId = "wz" + ids.incrementAndGet();
            }
        }
        String accountWzId = q.get("accountWzId");
        if (!isBlank(accountWzId) && !accountWzId.equals(account.accountWzId)) {
            throw new Failure(401, "accountWzId signed out: " + accountWzId);
        }
        return account;
    }

    private static JsonObject accountJson(Account account) {
        return obj("appUserId", account.appUserId, "accountWzId", account.accountWzId);
    }

    // endregion

    // region pay

    private static JsonArray gears(String paymentCode) {
        JsonArray all = new JsonArray();
        all.add(obj("paymentCode", "10001", "title", "月度会员", "price", "9.90", "days", 30));
        all.add(obj("paymentCode", "10002", "title", "年度会员", "price", "68.00", "days", 365));
        if (isBlank(paymentCode)) {
            return all;
        }
        JsonArray list = new JsonArray();
        for (JsonElement gear : all) {
            if (paymentCode.equals(gear.getAsJsonObject().get("paymentCode").getAsString())) {
                list.add(gear);
            }
        }
        return list;
    }

    private JsonElement orderCreate(Map<String, String> q) {
        Account account = account(q);
        JsonArray gear = gears(require(q, "paymentCode"));
        if (gear.size() == 0) {
            throw new Failure(400, "unknown paymentCode " + q.get("paymentCode"));
        }
        String orderNo = String.valueOf(System.currentTimeMillis()) + ids.incrementAndGet();
        JsonObject order = obj("orderNo", orderNo, "paymentCode", q.get("paymentCode"), "merchant", require(q, "merchant"),
                "amount", gear.get(0).getAsJsonObject().get("price").getAsString(), "appUserId", account.appUserId,
                "payState", 0, "paid", false);
        orders.put(orderNo, order);
        return order;
    }

    // endregion

    // region sessions (llm, file conversion)

    private JsonElement newSession(String kind, Map<String, String> q) {
        Account account = account(q);
        Session session = new Session();
        session.kind = kind;
        session.appUserId = account.appUserId;
        session.llmCode = q.get("llmCode");
        session.content = q.getOrDefault("content", "");
        session.annex = isBlank(q.get("annex")) ? new ArrayList<>() : GSON.fromJson(q.get("annex"), listOfString());
        String sessionId = "s" + ids.incrementAndGet();
        sessions.put(sessionId, session);
        return obj("sessionId", sessionId, "sessionState", SESSION_PERFORM);
    }

    private JsonElement sessionResult(Map<String, String> q) {
        Account account = account(q);
        String sessionId = require(q, "sessionId");
        Session session = sessions.get(sessionId);
        if (session == null || !session.appUserId.equals(account.appUserId)) {
            throw new Failure(404, "unknown sessionId " + sessionId);
        }
        int polls;
        synchronized (session) {
            polls = ++session.polls;
        }
        JsonObject result = obj("sessionId", sessionId, "sessionState", polls > POLLS_BEFORE_DONE ? SESSION_DONE : SESSION_PERFORM);
        if (polls <= POLLS_BEFORE_DONE) {
            return result;
        }
        if ("llm".equals(session.kind)) {
            result.addProperty("content", reply(session.llmCode, session.content, session.annex));
        } else {
            JsonArray annex = new JsonArray();
            String ext = session.kind.endsWith("pdf") ? "pdf" : session.kind.endsWith("word") ? "docx" : "jpg";
            List<String> sources = session.annex.isEmpty() ? List.of("text") : session.annex;
            for (int i = 0; i < sources.size(); i++) {
                String path = "/files/" + sessionId + "/" + (i + 1) + "." + ext;
                files.put(path, session.kind + " of " + sources.get(i) + (session.content.isEmpty() ? "" : "\n" + session.content));
                annex.add(baseUrl + path);
            }
            result.add("annex", annex);
        }
        return result;
    }

    private static String reply(String llmCode, String content, List<String> annex) {
        String text = content.trim().replaceAll("\\s+", " ");
        return "[" + (llmCode == null ? "llm" : llmCode) + "] received " + content.length() + " chars"
                + (annex.isEmpty() ? "" : " and " + annex.size() + " attachment(s)")
                + ": " + (text.length() > 40 ? text.substring(0, 40) + "…" : text);
    }

    private void stream(HttpExchange exchange, Map<String, String> q) throws IOException {
        String reply;
        try {
            Account account = account(q);
            String sessionId = isBlank(q.get("sessionId")) ? "s" + ids.incrementAndGet() : q.get("sessionId");
            List<String> annex = isBlank(q.get("annex")) ? new ArrayList<>() : GSON.fromJson(q.get("annex"), listOfString());
            reply = reply(q.get("llmCode"), q.getOrDefault("content", ""), annex);
            Session session = new Session();
            session.kind = "llm";
            session.appUserId = account.appUserId;
            session.content = q.getOrDefault("content", "");
            session.annex = annex;
            sessions.put(sessionId, session);
        } catch (Failure f) {
            send(exchange, 200, "application/json;charset=utf-8",
                    GSON.toJson(envelope(f.code, f.getMessage(), JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "text/event-stream;charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < reply.length(); i += 8) {
                out.write(("data: " + reply.substring(i, Math.min(reply.length(), i + 8)) + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            out.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    // endregion

    // region product

    private JsonElement ossVoucher(Map<String, String> q) {
        Account account = account(q);
        String hostPort = baseUrl.substring("http://".length());
        return obj("endpoint", baseUrl,
                "accessKeyId", "STS.stand-in." + ids.incrementAndGet(),
                "accessKeySecret", UUID.randomUUID().toString(),
                "securityToken", UUID.randomUUID().toString(),
                "regionId", "cn-hangzhou",
                "basePath", "/connect/" + require(q, "productId") + "/",
                "targetFolder", account.appUserId + "/",
                "targetFileName", UUID.randomUUID().toString().replace("-", ""),
                "bucket", BUCKET,
                "readWay", hostPort + "/" + BUCKET);
    }

    private static JsonArray adCodes(String productId) {
        JsonArray list = new JsonArray();
        for (String loc : new String[]{"splash", "banner", "reward_video"}) {
            list.add(obj("codeLoc", loc, "codeId", productId + "_" + loc));
        }
        return list;
    }

    private JsonArray clouds(String productId) {
        JsonArray list = new JsonArray();
        list.add(obj("cloudCode", "translate", "cloudType", 1,
                "content", GSON.toJson(obj("productId", productId, "endpoint", baseUrl + "/cloud/translate"))));
        list.add(obj("cloudCode", "speech", "cloudType", 2,
                "content", GSON.toJson(obj("productId", productId, "endpoint", baseUrl + "/cloud/speech"))));
        return list;
    }

    private static JsonElement customMenu(Map<String, String> q) {
        String customCode = require(q, "customCode");
        int page = isBlank(q.get("page")) ? 1 : Integer.parseInt(q.get("page"));
        int limit = isBlank(q.get("limit")) ? 10 : Integer.parseInt(q.get("limit"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            JsonObject row = obj("id", i, "customCode", customCode, "type", i % 2 == 0 ? "1883022562027458560" : "1",
                    "title", customCode + " #" + i, "extra", GSON.toJson(obj("index", i, "even", i % 2 == 0)));
            rows.add(row);
        }
        if (!isBlank(q.get("filter"))) {
            for (JsonElement f : JsonParser.parseString(q.get("filter")).getAsJsonArray()) {
                JsonObject filter = f.getAsJsonObject();
                String field = filter.get("field").getAsString();
                String symbol = filter.has("symbol") ? filter.get("symbol").getAsString() : "=";
                String value = filter.has("value") ? filter.get("value").getAsString() : "";
                rows.removeIf(row -> {
                    String actual = row.has(field) ? row.get(field).getAsString() : null;
                    boolean equal = value.equals(actual);
                    switch (symbol) {
                        case "!=":
                            return equal;
                        case "like":
                            return actual == null || !actual.contains(value);
                        default:
                            return !equal;
                    }
                });
            }
        }
        if (!isBlank(q.get("order"))) {
            String order = q.get("order");
            Comparator<JsonObject> comparator = Comparator.comparing(row -> row.has(order) ? row.get(order).getAsString() : "");
            rows.sort("desc".equalsIgnoreCase(q.get("sort")) ? comparator.reversed() : comparator);
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) {
            data.add(rows.get(i));
        }
        JsonObject result = obj("total", rows.size(), "page", page, "limit", limit);
        result.add("data", data);
        return result;
    }

    private JsonArray protocols() {
        JsonArray list = new JsonArray();
        for (String[] protocol : PROTOCOLS) {
            list.add(obj("protocolCode", protocol[0], "protocolName", protocol[1], "protocolUrl", baseUrl + "/protocol/" + protocol[0] + ".html"));
        }
        return list;
    }

    private void protocolPage(HttpExchange exchange, String code) throws IOException {
        for (String[] protocol : PROTOCOLS) {
            if (protocol[0].equals(code)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + protocol[1] + "</title></head>"
                        + "<body><h1>" + protocol[1] + "</h1><p>" + code + "</p>"
                        + "<p>本页面由本地服务提供，内容仅供测试。</p></body></html>";
                send(exchange, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", ("no protocol " + code).getBytes(StandardCharsets.UTF_8));
    }

    // endregion

    // region wz: assets, withdraw, tasks

    private static JsonArray assets(Account account) {
        JsonArray list = new JsonArray();
        synchronized (account) {
            for (Map.Entry<String, BigDecimal> asset : account.assets.entrySet()) {
                list.add(obj("assetCode", asset.getKey(), "amount", asset.getValue().toPlainString()));
            }
        }
        return list;
    }

    private static JsonElement assetsReset(Account account, String assetCode) {
        synchronized (account) {
            for (String code : account.assets.keySet()) {
                if (isBlank(assetCode) || assetCode.equals(code)) {
                    account.assets.put(code, BigDecimal.ZERO);
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    private static JsonArray withdrawOptions(String withdrawCode) {
        JsonArray all = new JsonArray();
        for (String[] option : new String[][]{{"witchEight", "0.3"}, {"witchTen", "10"}}) {
            JsonObject item = obj("withdrawCode", option[0], "amount", option[1]);
            JsonArray deductions = new JsonArray();
            deductions.add(obj("assetCode", "cash", "amount", option[1]));
            item.add("deductions", deductions);
            if (isBlank(withdrawCode) || withdrawCode.equals(option[0])) {
                all.add(item);
            }
        }
        return all;
    }

    private JsonElement withdrawal(Account account, Map<String, String> q) {
        JsonArray options = withdrawOptions(require(q, "withdrawCode"));
        if (options.size() == 0) {
            throw new Failure(400, "unknown withdrawCode " + q.get("withdrawCode"));
        }
        JsonObject option = options.get(0).getAsJsonObject();
        synchronized (account) {
            for (JsonElement d : option.getAsJsonArray("deductions")) {
                String code = d.getAsJsonObject().get("assetCode").getAsString();
                if (account.assets.getOrDefault(code, BigDecimal.ZERO).compareTo(new BigDecimal(d.getAsJsonObject().get("amount").getAsString())) < 0) {
                    throw new Failure(400, "insufficient assets: " + code);
                }
            }
            for (JsonElement d : option.getAsJsonArray("deductions")) {
                String code = d.getAsJsonObject().get("assetCode").getAsString();
                account.assets.put(code, account.assets.get(code).subtract(new BigDecimal(d.getAsJsonObject().get("amount").getAsString())));
            }
            account.withdrawals.add(obj("withdrawalCode", "W" + ids.incrementAndGet(), "withdrawCode", option.get("withdrawCode").getAsString(),
                    "mode", q.get("mode"), "amount", option.get("amount").getAsString(), "withdrawalState", "1"));
        }
        return JsonNull.INSTANCE;
    }

    private static JsonArray withdrawalLog(Account account, Map<String, String> q) {
        List<String> codes = isBlank(q.get("withdrawalCode")) ? null : GSON.fromJson(q.get("withdrawalCode"), listOfString());
        List<String> states = isBlank(q.get("withdrawalState")) ? null : GSON.fromJson(q.get("withdrawalState"), listOfString());
        JsonArray list = new JsonArray();
        synchronized (account) {
            for (JsonObject log : account.withdrawals) {
                if ((codes == null || codes.contains(log.get("withdrawalCode").getAsString()))
                        && (states == null || states.contains(log.get("withdrawalState").getAsString()))) {
                    list.add(log);
                }
            }
        }
        return list;
    }

    private static JsonArray tasks(Account account, String itemCode) {
        JsonArray list = new JsonArray();
        for (String[] task : new String[][]{{"ShakeRedPackage", "摇一摇红包", "摇一摇领红包"}, {"WithdrawCalculate", "提现计算", "完成任务可提现"}}) {
            if (!isBlank(itemCode) && !itemCode.equals(task[0])) {
                continue;
            }
            JsonObject item = obj("itemCode", task[0], "name", task[1], "title", task[2]);
            JsonArray pools = new JsonArray();
            for (int pool = 0; pool < 2; pool++) {
                JsonObject p = obj("taskPoolIn", pool, "target", (pool + 1) * 3, "reward", String.valueOf((pool + 1) * 10));
                p.add("customPropertyTitles", new JsonArray());
                p.add("assetGrants", new JsonArray());
                pools.add(p);
            }
            item.add("taskPools", pools);
            JsonArray schedules = new JsonArray();
            synchronized (account) {
                for (JsonObject schedule : account.schedules.getOrDefault(task[0], new ArrayList<>())) {
                    schedules.add(schedule);
                }
            }
            item.add("schedules", schedules);
            list.add(item);
        }
        return list;
    }

    private static JsonElement scheduleReport(Account account, Map<String, String> q) {
        String itemCode = require(q, "itemCode");
        synchronized (account) {
            account.schedules.computeIfAbsent(itemCode, k -> new ArrayList<>())
                    .add(obj("dataId", q.get("dataId"), "businessType", q.get("businessType"), "ecpm", q.get("ecpm"),
                            "reportTime", System.currentTimeMillis()));
        }
        return JsonNull.INSTANCE;
    }

    private static JsonArray scheduleReward(Account account, Map<String, String> q) {
        require(q, "itemCode");
        JsonArray expected = isBlank(q.get("expectReward")) || "null".equals(q.get("expectReward"))
                ? new JsonArray() : JsonParser.parseString(q.get("expectReward")).getAsJsonArray();
        JsonArray granted = new JsonArray();
        synchronized (account) {
            for (JsonElement e : expected) {
                String code = e.getAsJsonObject().get("code").getAsString();
                BigDecimal reward = new BigDecimal(e.getAsJsonObject().get("reward").getAsString());
                account.assets.put(code, account.assets.getOrDefault(code, BigDecimal.ZERO).add(reward));
                granted.add(obj("assetCode", code, "reward", reward.toPlainString(), "balance", account.assets.get(code).toPlainString()));
            }
        }
        return granted;
    }

    // endregion

    // region helpers

    private static final class Account {
        final String appUserId;
        volatile String accountWzId;
        volatile String weChat;
        volatile String aliPay;
        volatile Map<String, String> attribution;
        final JsonObject attrs = new JsonObject();
        final Map<String, BigDecimal> assets = new LinkedHashMap<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
        final Map<String, List<JsonObject>> schedules = new LinkedHashMap<>();
        final List<JsonObject> events = new ArrayList<>();

        Account(String appUserId) {
            this.appUserId = appUserId;
            assets.put("gold", BigDecimal.ZERO);
            assets.put("cash", BigDecimal.ZERO);
        }
    }

    private static final class Session {
        String kind;
        String appUserId;
        String llmCode;
        String content;
        List<String> annex;
        int polls;
    }

    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static java.lang.reflect.Type listOfString() {
        return com.google.gson.reflect.TypeToken.getParameterized(List.class, String.class).getType();
    }

    private static String require(Map<String, String> q, String name) {
        String value = q.get(name);
        if (isBlank(value)) {
            throw new Failure(400, "missing parameter " + name);
        }
        return value;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject envelope = obj("code", code, "msg", msg);
        envelope.add("data", data);
        return envelope;
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            object.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return object;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // endregion
}
