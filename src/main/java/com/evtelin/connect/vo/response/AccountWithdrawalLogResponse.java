/*
 * Plain mutable bean whose fields are each read and written only through a JavaBean-style getter
 * and setter, with nothing checked on the way in.
 */
package com.evtelin.connect.vo.response;

import java.math.BigDecimal;

public class AccountWithdrawalLogResponse {

    /**
     * withdrawalCode and withdrawCode are separate fields, so setting one leaves the other
     * untouched.
     */
    private String withdrawalCode;
    private String withdrawCode;
    /**
     * BigDecimal keeps the amount exact in decimal, with none of the binary rounding a double
     * would add.
     */
    private BigDecimal amount;
    private String withdrawalState;

    public String getWithdrawalCode() {
        return withdrawalCode;
    }

    public void setWithdrawalCode(String withdrawalCode) {
        this.withdrawalCode = withdrawalCode;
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

    public String getWithdrawalState() {
        return withdrawalState;
    }

    public void setWithdrawalState(String withdrawalState) {
        this.withdrawalState = withdrawalState;
    }

}
