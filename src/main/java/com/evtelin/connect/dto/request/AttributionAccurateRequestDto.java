/*
 * Gathers productId with device and app descriptor fields into one mutable bean: most are Strings
 * such as oaid, imei, mac, openId, deviceId, brand and os, while way, osVn, osUsb and osDev are
 * boxed Integers. Every field is independent, with a plain get/set pair and no validation, so any
 * subset may be filled and the rest stay null. Unlike the account requests, it carries no
 * appUserId or accountWzId.
 */
package com.evtelin.connect.dto.request;

public class AttributionAccurateRequestDto {

    private String productId;
    private String oaid;
    private String imei;
    private String mac;
    private String openId;
    private String markId;
    /**
     * way is a boxed Integer; null means unset, and no range is enforced, so any int value is
     * stored.
     */
    private Integer way;
    /**
     * appVersion and channelCode, with oaid and markId, also appear in AttributionRoughRequestDto,
     * which holds only that subset plus productId.
     */
    private String appVersion;
    private String channelCode;
    private String deviceId;
    private String brand;
    private String os;
    private String sysVersion;
    private String deviceType;
    /**
     * osVn, osUsb and osDev are boxed Integers stored without range checks; unboxing any of them
     * while null throws NullPointerException.
     */
    private Integer osVn;
    private Integer osUsb;
    private Integer osDev;
    /**
     * ipv6 is a plain String: the address is neither parsed nor normalised, so two spellings of
     * one address stay different values.
     */
    private String ipv6;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public Integer getWay() {
        return way;
    }

    public void setWay(Integer way) {
        this.way = way;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getOsVn() {
        return osVn;
    }

    public void setOsVn(Integer osVn) {
        this.osVn = osVn;
    }

    public Integer getOsUsb() {
        return osUsb;
    }

    public void setOsUsb(Integer osUsb) {
        this.osUsb = osUsb;
    }

    public Integer getOsDev() {
        return osDev;
    }

    public void setOsDev(Integer osDev) {
        this.osDev = osDev;
    }

    public String getIpv6() {
        return ipv6;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

}
