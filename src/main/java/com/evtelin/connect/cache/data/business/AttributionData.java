/*
 * Cached attribution holding only the app user id, null until set.
 */
package com.evtelin.connect.cache.data.business;

import com.evtelin.connect.cache.data.CacheData;

/**
 * 归因信息缓存
 */
public class AttributionData implements CacheData {

    private String appUserId;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

}
