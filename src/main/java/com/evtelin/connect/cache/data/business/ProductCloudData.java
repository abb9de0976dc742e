/*
 * Cached cloud entry with a code, an Integer type and a content string, plus a boxed Long
 * insideCacheTime.
 */
package com.evtelin.connect.cache.data.business;

import com.evtelin.connect.cache.data.CacheData;
import com.evtelin.connect.util.ConnectDateUtil;

/**
 * 云服务信息缓存，insideCacheTime 为写入缓存的时间
 */
public class ProductCloudData implements CacheData {

    /**
     * Set once when the object is created, not when it is cached, so an object stored later keeps
     * the earlier value. The setter may replace it, null included.
     */
    private Long insideCacheTime = ConnectDateUtil.getCurrTimeToTimeMillis();
    private String cloudCode;
    /**
     * A boxed Integer, so null is possible where an int would default to 0.
     */
    private Integer cloudType;
    private String content;

    public Long getInsideCacheTime() {
        return insideCacheTime;
    }

    public void setInsideCacheTime(Long insideCacheTime) {
        this.insideCacheTime = insideCacheTime;
    }

    public String getCloudCode() {
        return cloudCode;
    }

    public void setCloudCode(String cloudCode) {
        this.cloudCode = cloudCode;
    }

    public Integer getCloudType() {
        return cloudType;
    }

    public void setCloudType(Integer cloudType) {
        this.cloudType = cloudType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
