/*
 * Mutable bean of productId, appUserId, accountWzId and a withdrawCode string, with a get/set pair
 * per field and no validation.
 */
package com.evtelin.connect.dto.request;

public class AccountWithdrawRequestDto {

    private String productId;
    private String appUserId;
    private String accountWzId;
    /**
     * withdrawCode is stored as given; an empty or null value is not rejected here and reaches
     * whatever reads the getter.
     */
    private String withdrawCode;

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

    public String getAccountWzId() {
        return accountWzId;
    }

    public void setAccountWzId(String accountWzId) {
        this.accountWzId = accountWzId;
    }

    public String getWithdrawCode() {
        return withdrawCode;
    }

    public void setWithdrawCode(String withdrawCode) {
        this.withdrawCode = withdrawCode;
    }

}
