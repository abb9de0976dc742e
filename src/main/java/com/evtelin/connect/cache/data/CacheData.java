package com.evtelin.connect.cache.data;

/**
 * 可放入 {@link com.evtelin.connect.cache.LocalCache} 的缓存数据
 */
public interface CacheData {
}
