/*
 * Cached user identity: an app user id and an account id. Both are strings that stay null until
 * set. Implementing CacheData lets it go into LocalCache.
 */
package com.evtelin.connect.cache.data.business;

import com.evtelin.connect.cache.data.CacheData;

/**
 * 用户信息缓存
 */
public class AccountInfoData implements CacheData {

    private String appUserId;
    private String accountWzId;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAccountWzId() {
        return accountWzId;
    }

    public void setAccountWzId(String accountWzId) {
        this.accountWzId = accountWzId;
    }

}
