/*
 * Performs blocking GET calls to the backend and unwraps its JSON envelope. The request object is
 * flattened through Gson into a query string and appended to a base URL. That base URL comes from
 * the cached BaseParam and is chosen by the API's ServeEnum. open rejects any HTTP status other
 * than 200 before the body is read. unwrap checks the envelope code and returns the data element,
 * which the public methods turn into a bean, a list or JSON text. The stream variant reads event
 * lines and posts each data chunk to the main thread.
 */
package com.evtelin.connect.util;

import android.os.Handler;
import android.os.Looper;

import com.evtelin.connect.cache.LocalCache;
import com.evtelin.connect.cache.data.param.BaseParam;
import com.evtelin.connect.core.Callback;
import com.evtelin.connect.enums.ConnectApiEnum;
import com.evtelin.connect.enums.ServeEnum;
import com.evtelin.connect.exc.WarningException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * 接口请求(阻塞)
 * <p>
 * 请求: GET，参数为请求实体的属性(查询串)。<br/>
 * 响应: {"code": 200, "msg": "...", "data": ...}，code 非 200 为业务失败 {@link WarningException}，
 * 网络与解析失败为 {@link RuntimeException}。
 */
public class ConnectHttpUtil {

    /**
     * The only envelope code that counts as success; a missing code is read as -1 and fails.
     */
    public static final int SUCCESS_CODE = 200;

    /**
     * Both values are in milliseconds. The read timeout also limits the gap between two stream
     * chunks.
     */
    private static final int CONNECT_TIMEOUT = 10_000;
    private static final int READ_TIMEOUT = 60_000;

    public static String getApiUrl(ConnectApiEnum api) {
        BaseParam baseParam = LocalCache.getBean(BaseParam.class);
        // BaseParam must be stored in LocalCache before any request is made.
        if (baseParam == null) {
            throw new RuntimeException("lose params [baseParam]");
        }
        // The path is appended with no separator, so either the base URL or the path must supply
        // the slash.
        String baseUrl = api.getServe() == ServeEnum.WZ ? baseParam.getApiWzBaseUrl() : baseParam.getApiAdBaseUrl();
        return baseUrl + api.getPath();
    }

    /**
     * GET 请求，返回响应体原文
     */
    public static String toGet(String url) {
        HttpURLConnection connection = open(url);
        try {
            // The body is decoded as UTF-8 whatever charset the Content-Type header names.
            return new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("request failed: " + url + ", " + e.getMessage(), e);
        } finally {
            connection.disconnect();
        }
    }

    public static void sendGet(ConnectApiEnum api, Object dto) {
        // The data is discarded, but a non-200 envelope still throws WarningException.
        send(api, dto);
    }

    public static <T> T sendGetResponseObject(ConnectApiEnum api, Object dto, Class<T> clazz) {
        // A missing or JSON-null data element gives null.
        return ConnectJsonUtil.gson.fromJson(send(api, dto), clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> sendGetResponseList(ConnectApiEnum api, Object dto, Class<T> clazz) {
        return (List<T>) ConnectJsonUtil.gson.fromJson(send(api, dto), TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * @return data 的 JSON 文本，无 data 时为 null
     */
    public static String sendGetResponseString(ConnectApiEnum api, Object dto) {
        JsonElement data = send(api, dto);
        // Both {"code":200} and {"code":200,"data":null} give null. Any other data is serialized
        // again, so a string value comes back with its quotes.
        return data == null || data.isJsonNull() ? null : ConnectJsonUtil.toJson(data);
    }

    /**
     * 流式(SSE)请求，每个 data 片段在主线程回调 {@link Callback#ok(Object)}
     */
    public static void sendGetResponseStream(ConnectApiEnum api, Object dto, Callback<String> callback) {
        // Tied to the main looper, so callbacks run on the UI thread while this method blocks the
        // calling thread.
        Handler handler = new Handler(Looper.getMainLooper());
        HttpURLConnection connection = open(getApiUrl(api) + toQuery(dto));
        try {
            String contentType = connection.getContentType();
            // A JSON reply is handled as an envelope. A non-200 code throws WarningException, and
            // a success returns without calling the callback.
            if (contentType != null && contentType.startsWith("application/json")) {
                unwrap(new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8));
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Only data: lines are forwarded. Other fields and blank lines are dropped, and
                // each line of a multi-line event arrives as its own chunk.
                if (line.startsWith("data:")) {
                    // Removes the field name and one optional space, so both "data: hi" and
                    // "data:hi" give "hi".
                    String chunk = line.substring(line.startsWith("data: ") ? 6 : 5);
                    // Posts run in order on the main thread but asynchronously, so callbacks may
                    // still run after this method returns or throws.
                    handler.post(() -> callback.ok(chunk));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("request failed: " + api.getPath() + ", " + e.getMessage(), e);
        } finally {
            connection.disconnect();
        }
    }

    private static JsonElement send(ConnectApiEnum api, Object dto) {
        return unwrap(toGet(getApiUrl(api) + toQuery(dto)));
    }

    private static JsonElement unwrap(String body) {
        JsonObject envelope;
        try {
            // A body that is not a JSON object, such as an HTML page or a bare array, becomes a
            // RuntimeException that carries the body text.
            envelope = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new RuntimeException("invalid response: " + body, e);
        }
        // getAsInt throws if code is not numeric.
        int code = envelope.has("code") ? envelope.get("code").getAsInt() : -1;
        if (code != SUCCESS_CODE) {
            // A missing or null msg becomes an empty string, and the code and message are logged
            // before the throw.
            String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
            ConnectLogUtil.output("service warning [%s] %s", code, msg);
            throw new WarningException(code, msg);
        }
        return envelope.get("data");
    }

    private static String toQuery(Object dto) {
        if (dto == null) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : ConnectJsonUtil.gson.toJsonTree(dto).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            // Null-valued fields are skipped, so they never appear in the query.
            if (value.isJsonNull()) {
                continue;
            }
            // The first pair starts with ? and each later pair with &. For example,
            // {page:1,name:"a b"} gives ?page=1&name=a+b. Nested objects and arrays are sent as
            // their JSON text.
            query.append(query.length() == 0 ? '?' : '&')
                    .append(encode(entry.getKey()))
                    .append('=')
                    .append(encode(value.isJsonPrimitive() ? value.getAsString() : value.toString()));
        }
        return query.toString();
    }

    private static String encode(String value) {
        try {
            // Form encoding turns spaces into + and percent-encodes non-ASCII text as UTF-8 bytes;
            // every Java platform must support UTF-8.
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static HttpURLConnection open(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // getResponseCode sends the request and waits for the status line.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, including 204, disconnects here, so callers only ever
                // receive open connections that returned 200.
                connection.disconnect();
                throw new RuntimeException("request failed: " + url + ", http status " + status);
            }
            return connection;
        } catch (IOException e) {
            throw new RuntimeException("request failed: " + url + ", " + e.getMessage(), e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Try-with-resources closes the given stream even when a read fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

}
