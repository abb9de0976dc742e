/*
 * Withdrawal input: a WithdrawalModeEnum, a withdraw code and an amount, with plain getters and
 * setters and no validation.
 */
package com.evtelin.connect.dto;

import com.evtelin.connect.enums.WithdrawalModeEnum;
import java.math.BigDecimal;

public class AccountAssetsWithdrawalDto {

    private WithdrawalModeEnum mode;
    private String withdrawCode;
    /**
     * BigDecimal keeps amounts exact, so 0.1 stays 0.1 rather than a binary approximation. Null is
     * allowed.
     */
    private BigDecimal amount;

    public WithdrawalModeEnum getMode() {
        return mode;
    }

    public void setMode(WithdrawalModeEnum mode) {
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
