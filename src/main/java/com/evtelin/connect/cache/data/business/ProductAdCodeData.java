/*
 * Cached ad code entry: codeLoc and codeId strings, plus a boxed Long insideCacheTime.
 */
package com.evtelin.connect.cache.data.business;

import com.evtelin.connect.cache.data.CacheData;
import com.evtelin.connect.util.ConnectDateUtil;

/**
 * 广告代码缓存，insideCacheTime 为写入缓存的时间
 */
public class ProductAdCodeData implements CacheData {

    /**
     * Filled at construction, not when the object is stored. An object built early carries the
     * earlier value. The setter can overwrite it, including with null.
     */
    private Long insideCacheTime = ConnectDateUtil.getCurrTimeToTimeMillis();
    private String codeLoc;
    private String codeId;

    public Long getInsideCacheTime() {
        return insideCacheTime;
    }

    public void setInsideCacheTime(Long insideCacheTime) {
        this.insideCacheTime = insideCacheTime;
    }

    public String getCodeLoc() {
        return codeLoc;
    }

    public void setCodeLoc(String codeLoc) {
        this.codeLoc = codeLoc;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

}
