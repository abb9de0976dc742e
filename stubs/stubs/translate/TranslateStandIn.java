// Stand-in for the Volcengine translate API (TranslateText, TranslateImage) that VolcTranslateClient signs for: a loopback HTTP server.
package stubs.translate;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Translate API stand-in on 127.0.0.1. The app reaches it through the system property {@code volc.translate.base}
 * (= {@link #getBase()}, e.g. http://127.0.0.1:PORT).
 * <p>
 * Every request must carry the HMAC-SHA256 signature VolcTranslateClient makes (headers Host, X-Date,
 * X-Content-Sha256, Authorization), signed with the client's keys {@link #ACCESS_KEY} / {@link #SECRET_KEY} for
 * region cn-beijing, service translate; a bad one gets 401 SignatureDoesNotMatch.
 * <ul>
 * <li>{@code POST /?Action=TranslateText&Version=2020-06-01} {"TargetLanguage","TextList"} ->
 * {"TranslationList":[{"Translation","DetectedSourceLanguage"}]}: a few phrases from a small table, any other
 * text echoed as "[target] text"; the source language is guessed from the script of the text.</li>
 * <li>{@code POST /?Action=TranslateImage&Version=2020-07-01} {"TargetLanguage","Image": base64 JPEG} ->
 * {"Image": base64 JPEG of the same picture with its colours inverted}.</li>
 * </ul>
 * No real machine translation.
 */
public class TranslateStandIn {

    /** The keys, region and service VolcTranslateClient signs with. */
    public static final String ACCESS_KEY = "YOUR_ACCESS_KEY_ID";
    public static final String SECRET_KEY = "YOUR_SECRET_ACCESS_KEY";
    public static final String REGION = "cn-beijing";
    public static final String SERVICE = "translate";

    /** Each row: the same phrase in zh, en, ja, ko, fr. */
    private static final String[] LANGS = {"zh", "en", "ja", "ko", "fr"};
    private static final String[][] PHRASES = {
            {"你好", "Hello", "こんにちは", "안녕하세요", "Bonjour"},
            {"谢谢", "Thank you", "ありがとう", "감사합니다", "Merci"},
            {"再见", "Goodbye", "さようなら", "안녕히 가세요", "Au revoir"},
    };

    private static final Gson GSON = new Gson();

    private HttpServer server;
    private ExecutorService executor;
    private String base;

    /** Starts at the given port (0 = any free port) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, error("InternalError", String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "translate-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        return base;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Value for the system property volc.translate.base. */
    public String getBase() {
        return base;
    }

    private void handle(HttpExchange exchange) throws Exception {
        byte[] body = exchange.getRequestBody().readAllBytes();
        // Only requests signed with the one fixed key pair pass, so a correctly signed request
        // made with any other account's keys gets 401 here, whereas the real service checks the
        // signature against the keys of the calling account.
        if (!signatureMatches(exchange, body)) {
            send(exchange, 401, error("SignatureDoesNotMatch", "The request signature does not match"));
            return;
        }
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String target = request.has("TargetLanguage") ? request.get("TargetLanguage").getAsString() : "";
        String action = query.get("Action");
        if ("TranslateText".equals(action) && "2020-06-01".equals(query.get("Version")) && request.has("TextList")) {
            JsonArray list = new JsonArray();
            for (JsonElement text : request.getAsJsonArray("TextList")) {
                JsonObject item = new JsonObject();
                item.addProperty("Translation", translate(text.getAsString(), target));
                item.addProperty("DetectedSourceLanguage", detect(text.getAsString()));
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("TranslationList", list);
            send(exchange, 200, answer);
        } else if ("TranslateImage".equals(action) && "2020-07-01".equals(query.get("Version")) && request.has("Image")) {
            byte[] jpeg = Base64.getMimeDecoder().decode(request.get("Image").getAsString());
            BufferedImage in = ImageIO.read(new ByteArrayInputStream(jpeg));
            if (in == null) {
                send(exchange, 400, error("InvalidParameter", "Image is not a picture"));
                return;
            }
            BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < in.getHeight(); y++) {
                for (int x = 0; x < in.getWidth(); x++) {
                    out.setRGB(x, y, ~in.getRGB(x, y) & 0xFFFFFF);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(out, "jpg", bytes);
            JsonObject answer = new JsonObject();
            answer.addProperty("Image", Base64.getEncoder().encodeToString(bytes.toByteArray()));
            send(exchange, 200, answer);
        } else {
            send(exchange, 400, error("InvalidActionOrVersion", "Unknown action or missing parameters: " + action));
        }
    }

    /** Recomputes the signature from the request the way VolcTranslateClient builds it. */
    private static boolean signatureMatches(HttpExchange exchange, byte[] body) throws Exception {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String xDate = exchange.getRequestHeaders().getFirst("X-Date");
        String xContentSha256 = exchange.getRequestHeaders().getFirst("X-Content-Sha256");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (host == null || xDate == null || xDate.length() < 8 || authorization == null
                || !hex(MessageDigest.getInstance("SHA-256").digest(body)).equals(xContentSha256)) {
            return false;
        }
        String scope = xDate.substring(0, 8) + "/" + REGION + "/" + SERVICE + "/request";
        String canonicalRequest = exchange.getRequestMethod() + "\n"
                + exchange.getRequestURI().getRawPath() + "\n"
                + exchange.getRequestURI().getRawQuery() + "\n"
                + "host:" + host + "\n"
                + "x-content-sha256:" + xContentSha256 + "\n"
                + "x-date:" + xDate + "\n"
                + "\n"
                + "host;x-content-sha256;x-date" + "\n"
                + xContentSha256;
        String stringToSign = "HMAC-SHA256\n" + xDate + "\n" + scope + "\n"
                + hex(MessageDigest.getInstance("SHA-256").digest(canonicalRequest.getBytes(StandardCharsets.UTF_8)));
        byte[] key = SECRET_KEY.getBytes(StandardCharsets.UTF_8);
        for (String part : new String[]{xDate.substring(0, 8), REGION, SERVICE, "request"}) {
            key = hmac(key, part);
        }
        String expected = "HMAC-SHA256 Credential=" + ACCESS_KEY + "/" + scope
                + ", SignedHeaders=host;x-content-sha256;x-date, Signature=" + hex(hmac(key, stringToSign));
        return expected.equals(authorization);
    }

    private static String translate(String text, String target) {
        int column = -1;
        for (int i = 0; i < LANGS.length; i++) {
            if (LANGS[i].equals(target)) column = i;
        }
        for (String[] row : PHRASES) {
            for (String phrase : row) {
                if (column >= 0 && phrase.equalsIgnoreCase(text.trim())) return row[column];
            }
        }
        return "[" + target + "] " + text;
    }

    /** The source language from the script of the text. */
    private static String detect(String text) {
        // Only the script of the text is considered, so any Latin-script text, such as a French or
        // German sentence, is reported as "en", whereas the real service can tell such languages
        // apart.
        boolean han = false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            Character.UnicodeScript script = Character.UnicodeScript.of(cp);
            if (script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA) return "ja";
            if (script == Character.UnicodeScript.HANGUL) return "ko";
            if (script == Character.UnicodeScript.CYRILLIC) return "ru";
            if (script == Character.UnicodeScript.ARABIC) return "ar";
            if (script == Character.UnicodeScript.THAI) return "th";
            if (script == Character.UnicodeScript.HAN) han = true;
        }
        return han ? "zh" : "en";
    }

    private static byte[] hmac(byte[] key, String content) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Code", code);
        error.addProperty("Message", message);
        JsonObject metadata = new JsonObject();
        metadata.add("Error", error);
        JsonObject answer = new JsonObject();
        answer.add("ResponseMetadata", metadata);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Usage: TranslateStandIn [port] (0 or none = any free port). Prints the setting for the app. */
    public static void main(String[] args) throws Exception {
        TranslateStandIn standIn = new TranslateStandIn();
        standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dvolc.translate.base=" + standIn.getBase());
        System.out.flush();
        Thread.currentThread().join();
    }
}
