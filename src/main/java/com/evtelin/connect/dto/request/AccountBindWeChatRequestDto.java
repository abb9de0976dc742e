/*
 * Same shape as AccountBindAliPayRequestDto: productId, appUserId and code, with no accountWzId
 * and no validation in any setter.
 */
package com.evtelin.connect.dto.request;

public class AccountBindWeChatRequestDto {

    private String productId;
    private String appUserId;
    /**
     * A null or blank code is accepted and kept as is.
     */
    private String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
