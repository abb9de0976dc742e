/*
 * Holds productId, appVersion, channelCode, oaid and markId in a mutable bean; each field also
 * exists with the same name and type in AttributionAccurateRequestDto, so these fields are a
 * strict subset of that request's.
 */
package com.evtelin.connect.dto.request;

public class AttributionRoughRequestDto {

    private String productId;
    private String appVersion;
    private String channelCode;
    /**
     * oaid and markId are independent nullable Strings; nothing requires either one to be set.
     */
    private String oaid;
    private String markId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

}
