/*
 * Sends HMAC-SHA256 signed HTTP requests to a translate service and wraps two calls, text and
 * image, in background threads. The static translate methods build a client, serialize a JSON body
 * with Gson, and call sendSignedRequest. That method hashes the body, stamps a GMT date, builds a
 * sorted percent-encoded query, hashes a canonical request, derives a signing key by chained HMACs
 * and sends the signature in the Authorization header. It returns the body only for HTTP 200, and
 * the callers parse it into a bean or pass null to the listener.
 */
package com.bytedance.android.speech;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.android.bean.TranslationImgBean;
import com.bytedance.android.bean.TranslationTextBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class VolcTranslateClient {

    /**
     * Bits for a-z, A-Z, 0-9 and - _ . ~ are set in the static block at class load. percentEncode
     * copies only these bytes unchanged. The size of 256 covers every unsigned byte value.
     */
    private static final BitSet UNRESERVED_CHARS = new BitSet(256);
    /**
     * Used only by percentEncode; the hash and HMAC inputs elsewhere are encoded with getBytes()
     * and the platform default charset.
     */
    public final Charset charset = StandardCharsets.UTF_8;


    /**
     * Fixed at construction. sendSignedRequest uses region and service in the credential scope,
     * and uses host, scheme and path both in the signed text and in the request URL.
     */
    private final String region;
    private final String service;
    private final String host;
    private final String scheme;
    private final String path;
    private final String accessKey;
    private final String secretKey;

    public VolcTranslateClient(String region, String service, String scheme, String host, String path, String accessKey, String secretKey) {
        // Setting volc.translate.base ("scheme://host[:port]") points the client elsewhere; unset keeps the given scheme and host
        String base = System.getProperty("volc.translate.base");
        this.region = region;
        this.service = service;
        this.host = base == null ? host : URI.create(base).getRawAuthority();
        this.scheme = base == null ? scheme : URI.create(base).getScheme();
        this.path = path;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    /*
    计算x-Content-Sha256方法
    x-Content-Sha256头字段是指，将请求正文（payload）使用 SHA256哈希算法得到的哈希值再进行HEX（十六进制）编码的结果。
     */
    public String sha256Hex(byte[] data) throws Exception {
        try {
            // A SHA-256 digest is 32 bytes, so the hex result is always 64 lowercase characters.
            // Any failure is rethrown as a plain Exception with the cause kept.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(data);
            return toHex(digest);
        } catch (Exception e) {
            throw new Exception("Unable to compute hash while signing request: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the raw 32-byte MAC rather than hex, so each result can key the next step of
     * deriveSigningKey. content is encoded with the platform default charset.
     */
    public byte[] hmacSha256(byte[] key, String content) throws Exception {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(content.getBytes());
        } catch (Exception e) {
            throw new Exception("Unable to calculate a request signature: " + e.getMessage(), e);
        }
    }

    /*
    Signing Key
    * */
    private byte[] deriveSigningKey(String secretKey, String date, String region, String service) throws Exception {
        // Each step keys the next HMAC: the secret's bytes key the yyyyMMdd date, that result keys
        // the region, then the service, then the literal request. The order matches the credential
        // scope date/region/service/request built in sendSignedRequest.
        byte[] kDate = hmacSha256(secretKey.getBytes(), date);
        byte[] kRegion = hmacSha256(kDate, region);
        byte[] kService = hmacSha256(kRegion, service);
        return hmacSha256(kService, "request");
    }

    public String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Formatter treats a Byte argument as unsigned for %x, so byte -1 becomes ff and 10
            // becomes 0a. The output is always twice as long as the input.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public String sendSignedRequest(String method, Map<String, String> params, byte[] body, Date now, String action, String version) throws Exception {

        // A null body is treated as empty, so its hash is the SHA-256 of zero bytes and nothing is
        // written for it.
        if (body == null) {
            body = new byte[]{};
        }
        // x-content-sha256 头
        String xContentSha256 = sha256Hex(body);

        // x-date 头
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        // The date is formatted in GMT, so the time zone of the device does not change the signed
        // date. The first eight characters, yyyyMMdd, form the short date used in the scope and
        // the key.
        dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String xDate = dateFormatter.format(now);
        String shortXDate = xDate.substring(0, 8);

        // The TreeMap sorts keys in case-sensitive String order, uppercase before lowercase, which
        // sets the pair order of the signed query. Action and Version overwrite any caller params
        // of the same name.
        SortedMap<String, String> apiParam = new TreeMap<>(params);
        apiParam.put("Action", action);
        apiParam.put("Version", version);

        StringBuilder queryStringBuilder = new StringBuilder();
        for (String key : apiParam.keySet()) {
            queryStringBuilder.append(percentEncode(key)).append("=").append(percentEncode(apiParam.get(key))).append("&");
        }
        /*
        这里使用了Java的StringBuilder类的deleteCharAt方法，它的作用是删除字符序列中指定位置的字符。在这个例子中，
        queryString.length() - 1是字符序列的最后一位索引，也就是& 号。这样做的目的是为了去掉查询字符串末尾多余的 &。
         */
        queryStringBuilder.deleteCharAt(queryStringBuilder.length() - 1);
        // Action and Version are always present, so the builder held at least one trailing &
        // before the trim above.
        String queryString = queryStringBuilder.toString();

        // 计算CanonicalRequest（正规请求串）
        String canonicalRequest = method + "\n"
                + path + "\n"
                + queryString + "\n"
                + "host:" + host + "\n"
                + "x-content-sha256:" + xContentSha256 + "\n"
                + "x-date:" + xDate + "\n"
                + "\n"
                + "host;x-content-sha256;x-date" + "\n"
                + xContentSha256;
        // The canonical request is the method, path and query, then three lowercase header lines
        // and a blank line. After that come the signed header list and the body hash. These header
        // values must equal those set on the connection, and the list must equal SignedHeaders in
        // Authorization.
        String hashedCanonicalRequest = sha256Hex(canonicalRequest.getBytes());


        // With region cn-beijing and service translate this is the yyyyMMdd date followed by
        // /cn-beijing/translate/request.
        String credentialScope = shortXDate + "/" + this.region + "/" + this.service + "/request";
        String signString = "HMAC-SHA256" + "\n"
                + xDate + "\n"
                + credentialScope + "\n"
                + hashedCanonicalRequest;

        byte[] signingKey = deriveSigningKey(secretKey, shortXDate, this.region, this.service);
        // The signature is the hex of an HMAC over the string to sign, keyed by the derived key,
        // so it changes with the date, region, service, body and query.
        String signature = toHex(hmacSha256(signingKey, signString));

        // 组装HTTP请求
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(this.scheme + "://" + this.host + this.path + "?" + queryString).openConnection();
        // The URL above reuses the already encoded queryString, so the query sent is exactly the
        // text that was signed.
        httpURLConnection.setRequestMethod(method);
        httpURLConnection.setRequestProperty("Host", host);
        httpURLConnection.setRequestProperty("X-Date", xDate);
        httpURLConnection.setRequestProperty("X-Content-Sha256", xContentSha256);
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        // The Authorization header carries the access key with the credential scope, the signed
        // header names and the hex signature.
        httpURLConnection.setRequestProperty("Authorization", "HMAC-SHA256" + " Credential=" + this.accessKey + "/" + credentialScope + ", SignedHeaders=host;x-content-sha256;x-date" + ", Signature=" + signature);

        // body
        if (!Objects.equals(httpURLConnection.getRequestMethod(), "GET")) {
            // For any method except GET the body is written. Opening the output stream connects if
            // needed, so the later connect call has no further effect. A GET sends no body, but
            // its hash is still part of the signature.
            httpURLConnection.setDoOutput(true);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(body);
            outputStream.flush();
            outputStream.close();
        }

        // 开始连接
        httpURLConnection.connect();

        // 获取请求的返回数据
        InputStream responseInputStream;
        // getResponseCode blocks until the status line arrives. Only 200 reads the normal stream;
        // any other code, including other 2xx values, reads the error stream.
        int responseCode = httpURLConnection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            responseInputStream = httpURLConnection.getInputStream();
        } else {
            responseInputStream = httpURLConnection.getErrorStream();
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(responseInputStream));
        StringBuilder sb = new StringBuilder();
        // readLine strips line terminators, so a multi-line body is joined without newlines.
        for (String line; (line = reader.readLine()) != null; ) {
            sb.append(line);
        }
        reader.close();
        String response = sb.toString();

        // Logs the status code and the full response body at debug level on every call.
        Log.d("哈哈", "code = " + responseCode);
        Log.d("哈哈", response);

        responseInputStream.close();

        // Callers get a body only on 200. For any other status they get null after the body has
        // been read and logged.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            return response;
        } else {
            return null;
        }
    }

    /**
     * Each UTF-8 byte that is not unreserved becomes %XX with uppercase hex, so "a b/é" becomes
     * a%20b%2F%C3%A9. A null value returns null.
     */
    private String percentEncode(String value) {
        if (value == null) {
            return null;
        }

        StringBuilder encoded = new StringBuilder(value.length());
        ByteBuffer bb = charset.encode(value);
        while (bb.hasRemaining()) {
            // Masking turns the signed byte into 0-255 for the BitSet lookup and the hex digits.
            // The first UTF-8 byte of é is 0xC3, which Java reads as -61.
            int b = bb.get() & 0xFF;
            if (UNRESERVED_CHARS.get(b)) {
                encoded.append((char) b);
            } else if (b == ' ') {
                encoded.append("%20");
            } else {
                encoded.append("%");
                // b >> 4 selects the high hex digit and b & 0xF the low one, so 0xC3 yields C then
                // 3.
                encoded.append("0123456789ABCDEF".charAt(b >> 4));
                encoded.append("0123456789ABCDEF".charAt(b & 0xF));
            }
        }
        return encoded.toString();
    }

    /**
     * Each call starts a new thread, and the listener runs on that thread, not on the caller's
     * thread. The target language is fixed to zh.
     */
    public static void translateImage(final Bitmap bitmap, final TranslationListener listener) {
        new Thread(() -> {
            VolcTranslateClient client = new VolcTranslateClient("cn-beijing", "translate",
                    "https", "translate.volcengineapi.com", "/",
                    "YOUR_ACCESS_KEY_ID",
                    "YOUR_SECRET_ACCESS_KEY");


            Date now = new Date();
            Map<String, String> params = new HashMap<>();

            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("TargetLanguage", "zh");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Compression runs outside the try, so an exception here ends the thread without
            // calling the listener.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Base64.DEFAULT wraps lines, and Gson escapes those newlines inside the JSON string
            // value.
            bodyMap.put("Image", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            try {
                String body = new Gson().toJson(bodyMap);
                // params is empty, so the signed query holds only Action and Version.
                String response = client.sendSignedRequest("POST", params, body.getBytes(), now, "TranslateImage", "2020-07-01");
                // An empty or null response and any exception in sending or parsing all lead to
                // onImageTranslated(null), so the listener is called once per successful compress.
                if (!TextUtils.isEmpty(response)) {
                    TranslationImgBean bean = new Gson().fromJson(response, TranslationImgBean.class);
                    listener.onImageTranslated(bean);
                } else {
                    listener.onImageTranslated(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onImageTranslated(null);
            }
        }).start();

    }

    /**
     * Also runs on a new thread, so the listener is called off the caller's thread.
     */
    public static void translateText(String text, String language, @NonNull final TranslationListener listener) {
        new Thread(() -> {
            VolcTranslateClient client = new VolcTranslateClient("cn-beijing", "translate",
                    "https", "translate.volcengineapi.com", "/",
                    "YOUR_ACCESS_KEY_ID",
                    "YOUR_SECRET_ACCESS_KEY");

            Date now = new Date();
            Map<String, String> params = new HashMap<>();

            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("TargetLanguage", language);
            // Gson writes the one-element String array as a JSON array, so TextList always carries
            // exactly one text.
            bodyMap.put("TextList", new String[]{text});
            try {
                String body = new Gson().toJson(bodyMap);
                String response = client.sendSignedRequest("POST", params, body.getBytes(), now, "TranslateText", "2020-06-01");
                // A null or empty response, or any exception, calls onTextTranslated(null) once;
                // otherwise the parsed bean is passed.
                if (!TextUtils.isEmpty(response)) {
                    TranslationTextBean bean = new Gson().fromJson(response, TranslationTextBean.class);
                    listener.onTextTranslated(bean);
                } else {
                    listener.onTextTranslated(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onTextTranslated(null);
            }
        }).start();
    }


    static {
        // Runs once when the class initializes, so the set is full before percentEncode first
        // reads it.
        for (int i = 'a'; i <= 'z'; i++) {
            UNRESERVED_CHARS.set(i);
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            UNRESERVED_CHARS.set(i);
        }
        for (int i = '0'; i <= '9'; i++) {
            UNRESERVED_CHARS.set(i);
        }
        UNRESERVED_CHARS.set('-');
        UNRESERVED_CHARS.set('_');
        UNRESERVED_CHARS.set('.');
        UNRESERVED_CHARS.set('~');
    }

    /**
     * Each translate method calls only its matching callback, exactly once per request, passing
     * null on failure.
     */
    public interface TranslationListener {
        void onTextTranslated(TranslationTextBean bean);

        void onImageTranslated(TranslationImgBean bean);
    }
}
