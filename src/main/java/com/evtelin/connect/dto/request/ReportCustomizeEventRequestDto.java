/*
 * Mutable bean of productId, appUserId and a behaviorName string; the name is free text, so any
 * event name, including empty or null, is accepted here.
 */
package com.evtelin.connect.dto.request;

public class ReportCustomizeEventRequestDto {

    private String productId;
    private String appUserId;
    private String behaviorName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getBehaviorName() {
        return behaviorName;
    }

    public void setBehaviorName(String behaviorName) {
        this.behaviorName = behaviorName;
    }

}
