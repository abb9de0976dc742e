/*
 * Two base address strings, one under the Ad name and one under the Wz name. Both are null until
 * set and are not checked for format.
 */
package com.evtelin.connect.cache.data.param;

import com.evtelin.connect.cache.data.CacheData;

/**
 * 接口基础地址
 */
public class BaseParam implements CacheData {

    private String apiAdBaseUrl;
    private String apiWzBaseUrl;

    public String getApiAdBaseUrl() {
        return apiAdBaseUrl;
    }

    public void setApiAdBaseUrl(String apiAdBaseUrl) {
        this.apiAdBaseUrl = apiAdBaseUrl;
    }

    public String getApiWzBaseUrl() {
        return apiWzBaseUrl;
    }

    public void setApiWzBaseUrl(String apiWzBaseUrl) {
        this.apiWzBaseUrl = apiWzBaseUrl;
    }

}
