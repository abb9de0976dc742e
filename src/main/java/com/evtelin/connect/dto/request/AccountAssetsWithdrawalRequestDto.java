/*
 * Combines the three account ids of AccountAssetsRequestDto with the mode, withdrawCode and amount
 * of AccountAssetsWithdrawalDto. There is no shared parent, so every field is copied over one at a
 * time.
 */
package com.evtelin.connect.dto.request;

import java.math.BigDecimal;

public class AccountAssetsWithdrawalRequestDto {

    private String productId;
    private String appUserId;
    private String accountWzId;
    /**
     * mode is a String here, while AccountAssetsWithdrawalDto holds a WithdrawalModeEnum. Neither
     * class converts between the two, so whoever fills this object chooses the text.
     */
    private String mode;
    private String withdrawCode;
    /**
     * The amount stays a BigDecimal, so it remains exact and nullable.
     */
    private BigDecimal amount;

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

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getWithdrawCode() {
        return withdrawCode;
    }

    public void setWithdrawCode(String withdrawCode) {
        this.withdrawCode = withdrawCode;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

}
