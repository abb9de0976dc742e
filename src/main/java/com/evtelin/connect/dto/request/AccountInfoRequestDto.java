/*
 * Smallest account request here: only productId and appUserId, each a String that stays null until
 * its setter is called; no accountWzId is carried.
 */
package com.evtelin.connect.dto.request;

public class AccountInfoRequestDto {

    private String productId;
    private String appUserId;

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

}
