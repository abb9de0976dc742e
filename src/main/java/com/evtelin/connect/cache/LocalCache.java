/*
 * In-memory store keyed by class name: the set methods put an object under the target class's
 * name, and the getters read it back through ConnectBeanUtil as that class or a list of it.
 */
package com.evtelin.connect.cache;

import com.evtelin.connect.cache.data.CacheData;
import com.evtelin.connect.util.ConnectBeanUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalCache {

    private static final Map<String, Object> cache = new HashMap<>();

    public static <T extends CacheData> void setBean(Class<T> clazz, Object obj) {
        // A null object is ignored, so it never replaces an existing entry; clearBean is the way
        // to remove one.
        if (obj == null) {
            return;
        }
        cache.put(clazz.getName(), obj);
    }

    /**
     * Uses the same key as setBean, so a class holds either one bean or a list, whichever was set
     * last.
     */
    public static <T extends CacheData> void setListBean(Class<T> clazz, Object obj) {
        if (obj == null) {
            return;
        }
        cache.put(clazz.getName(), obj);
    }

    public static <T extends CacheData> T getBean(Class<T> clazz) {
        Object obj = cache.get(clazz.getName());
        if (obj == null) {
            return null;
        }
        return ConnectBeanUtil.copy(obj, clazz);
    }

    public static <T extends CacheData> List<T> getListBean(Class<T> clazz) {
        Object obj = cache.get(clazz.getName());
        if (obj == null) {
            return null;
        }
        return ConnectBeanUtil.copyList(obj, clazz);
    }

    public static <T extends CacheData> void clearBean(Class<T> clazz) {
        cache.remove(clazz.getName());
    }
}
