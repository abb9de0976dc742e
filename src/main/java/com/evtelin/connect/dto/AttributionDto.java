/*
 * Four identifier strings: oaid, imei, mac and openId. Each is null until set, and none depends on
 * another. AttributionRoughDto carries only the oaid of these.
 */
package com.evtelin.connect.dto;

public class AttributionDto {

    private String oaid;
    private String imei;
    private String mac;
    private String openId;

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

}
