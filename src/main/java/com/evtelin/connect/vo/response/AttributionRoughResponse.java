/*
 * Mutable bean with three string fields, markId, attributionCode and appUserId, each behind its
 * own getter and setter; none is checked, so null or empty values pass through unchanged.
 */
package com.evtelin.connect.vo.response;

public class AttributionRoughResponse {

    private String markId;
    private String attributionCode;
    private String appUserId;

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public String getAttributionCode() {
        return attributionCode;
    }

    public void setAttributionCode(String attributionCode) {
        this.attributionCode = attributionCode;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

}
