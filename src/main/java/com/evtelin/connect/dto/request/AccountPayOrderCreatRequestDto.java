/*
 * Holds the same four strings as AccountPayGearPositionRequestDto plus a boxed Integer merchant,
 * each behind a plain get/set pair.
 */
package com.evtelin.connect.dto.request;

public class AccountPayOrderCreatRequestDto {

    private String productId;
    private String appUserId;
    private String accountWzId;
    private String paymentCode;
    /**
     * Boxed Integer, so it may be null; unboxing an unset value to int throws
     * NullPointerException, and == compares references rather than values.
     */
    private Integer merchant;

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

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public Integer getMerchant() {
        return merchant;
    }

    public void setMerchant(Integer merchant) {
        this.merchant = merchant;
    }

}
