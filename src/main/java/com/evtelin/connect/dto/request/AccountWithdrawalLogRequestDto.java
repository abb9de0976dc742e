/*
 * Holds three identifier strings plus withdrawalCode and withdrawalState, both also Strings, in a
 * mutable bean with a plain get/set pair each and no checks.
 */
package com.evtelin.connect.dto.request;

public class AccountWithdrawalLogRequestDto {

    private String productId;
    private String appUserId;
    private String accountWzId;
    private String withdrawalCode;
    /**
     * withdrawalState is free text rather than an enum or number, so any string, including null,
     * is accepted, and no allowed set of values is enforced here.
     */
    private String withdrawalState;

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

    public String getWithdrawalCode() {
        return withdrawalCode;
    }

    public void setWithdrawalCode(String withdrawalCode) {
        this.withdrawalCode = withdrawalCode;
    }

    public String getWithdrawalState() {
        return withdrawalState;
    }

    public void setWithdrawalState(String withdrawalState) {
        this.withdrawalState = withdrawalState;
    }

}
