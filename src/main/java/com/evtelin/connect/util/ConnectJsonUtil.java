/*
 * Wraps one shared, default Gson instance for conversions between JSON text, beans, maps and
 * lists. It adds a strict check for JSON object text and a fix-up for numbers in maps. Untyped
 * maps hold every number as a Double, and numberHandle turns whole values back into Long.
 */
package com.evtelin.connect.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConnectJsonUtil {

    /**
     * Uses the default configuration, so nulls are left out when serializing; Gson instances may
     * be shared across threads.
     */
    public static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static Map<String, Object> toMap(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static List<Map<String, Object>> toListMap(String json) {
        return gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    public static List<LinkedHashMap<String, Object>> toListLinkedHashMap(String json) {
        return gson.fromJson(json, new TypeToken<List<LinkedHashMap<String, Object>>>() {
        }.getType());
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(String json, Class<T> clazz) {
        return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * 是否为 JSON 对象文本(严格解析)
     */
    public static boolean checkJson(String str) {
        if (str == null) {
            return false;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(str));
            JsonElement element = gson.getAdapter(JsonElement.class).read(reader);
            // The top-level value must be an object with nothing after it. For example, {"a":1}
            // gives true, while "[1]" and "{} x" give false.
            return element.isJsonObject() && reader.peek() == JsonToken.END_DOCUMENT;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /**
     * 数字处理: gson 将数字解析为 Double，整数值转回 Long
     */
    public static void numberHandle(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Double) {
                double d = (Double) value;
                // Converts only finite whole numbers within long range. For example, 3.0 becomes
                // 3L, 3.5 stays a Double, and NaN fails the rint test. Only top-level entries
                // change; nested maps keep their Double values.
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < Long.MAX_VALUE) {
                    entry.setValue((long) d);
                }
            }
        }
    }

}
