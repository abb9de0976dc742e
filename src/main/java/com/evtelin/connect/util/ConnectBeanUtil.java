/*
 * Copies an object into another class by converting it to a Gson JSON tree and reading it back.
 * Fields therefore match by their serialized names, and a null source returns null.
 */
package com.evtelin.connect.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 按属性名复制对象
 */
public class ConnectBeanUtil {

    public static <T> T copy(Object source, Class<T> clazz) {
        if (source == null) {
            return null;
        }
        return ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.gson.toJsonTree(source), clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> copyList(Object source, Class<T> clazz) {
        if (source == null) {
            return null;
        }
        return (List<T>) ConnectJsonUtil.gson.fromJson(ConnectJsonUtil.gson.toJsonTree(source), TypeToken.getParameterized(List.class, clazz).getType());
    }

}
