/*
 * App configuration: a ServeEnum, an app id and a secret key, stored and returned exactly as
 * given. As CacheData it can be cached like the business data.
 */
package com.evtelin.connect.cache.data.param;

import com.evtelin.connect.cache.data.CacheData;
import com.evtelin.connect.enums.ServeEnum;

/**
 * 应用配置
 */
public class AppParam implements CacheData {

    private ServeEnum serveEnum;
    private String appId;
    private String secretKey;

    public ServeEnum getServeEnum() {
        return serveEnum;
    }

    public void setServeEnum(ServeEnum serveEnum) {
        this.serveEnum = serveEnum;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

}
