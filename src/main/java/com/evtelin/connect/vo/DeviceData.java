/*
 * Carries the device facts that CommonDeviceUtil collects, as plain getters and setters with no
 * validation.
 */
package com.evtelin.connect.vo;

import com.evtelin.connect.enums.OsEnum;

/**
 * 设备信息
 */
public class DeviceData {

    /**
     * The secure Android ID, read from Settings.Secure.
     */
    private String deviceId;
    private String brand;
    private OsEnum osEnum;
    private String version;
    private String model;
    /**
     * 1 when the active network uses a VPN, otherwise 0.
     */
    private Integer osVn;
    /**
     * The ADB setting as read, or 0 when it is unset.
     */
    private Integer osUsb;
    /**
     * The developer-options setting as read, or 0 when it is unset.
     */
    private Integer osDev;
    /**
     * The first IPv6 address that is neither loopback nor link-local, without its scope suffix, or
     * null.
     */
    private String ipv6;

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

    public OsEnum getOsEnum() {
        return osEnum;
    }

    public void setOsEnum(OsEnum osEnum) {
        this.osEnum = osEnum;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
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
