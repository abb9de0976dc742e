/*
 * Reads a map entry as a Long. Numbers are truncated, so 2.9 gives 2, and any other value is
 * parsed from its text, so "abc" throws. A null map or a null value gives null.
 */
package com.evtelin.connect.util;

import java.util.Map;

public class ConnectMapUtil {

    public static Long getLong(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.valueOf(String.valueOf(value));
    }

}
