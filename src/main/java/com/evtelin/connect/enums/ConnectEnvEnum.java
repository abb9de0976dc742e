/*
 * Holds the per-environment base URLs for the AD and WZ services. Each getter can replace its
 * built-in constant with a JVM system property, and it reads that property at the time of the
 * call.
 */
package com.evtelin.connect.enums;

/**
 * 接口环境
 * <p>
 * 基础地址可由系统属性 connect.ad.url / connect.wz.url 覆盖(指向本地服务)，未设置时使用常量。
 */
public enum ConnectEnvEnum {

    PROD("https://ad-api.connect.example.com", "https://wz-api.connect.example.com"),

    DEV("https://ad-api-dev.connect.example.com", "https://wz-api-dev.connect.example.com"),

    PRE("https://ad-api-pre.connect.example.com", "https://wz-api-pre.connect.example.com");

    private final String urlAd;
    private final String urlWz;

    ConnectEnvEnum(String urlAd, String urlWz) {
        this.urlAd = urlAd;
        this.urlWz = urlWz;
    }

    public String getUrlAd() {
        // The property is read on every call and never cached, so setting it after startup changes
        // every later result.
        return System.getProperty("connect.ad.url", urlAd);
    }

    public String getUrlWz() {
        return System.getProperty("connect.wz.url", urlWz);
    }

}
