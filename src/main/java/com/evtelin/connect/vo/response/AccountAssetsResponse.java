/*
 * Maps one asset entry to its code and a BigDecimal amount. Gson reads the amount from a number or
 * a numeric string without floating-point rounding.
 */
package com.evtelin.connect.vo.response;

import java.math.BigDecimal;

public class AccountAssetsResponse {

    private String assetCode;
    private BigDecimal amount;

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

}
