/*
 * Maps a withdrawal response to a withdrawal code, a BigDecimal amount and the list of deducted
 * assets.
 */
package com.evtelin.connect.vo.response;

import java.math.BigDecimal;
import java.util.List;

public class AccountWithdrawResponse {

    /**
     * Each deduction object is parsed into a DeductionVo, which keeps only assetCode; the list is
     * null when the key is absent.
     */
    private List<DeductionVo> deductions;
    private String withdrawCode;
    /**
     * Parsed from a number or a numeric string without floating-point rounding.
     */
    private BigDecimal amount;

    public List<DeductionVo> getDeductions() {
        return deductions;
    }

    public void setDeductions(List<DeductionVo> deductions) {
        this.deductions = deductions;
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

    /**
     * 兑换扣除的资产
     */
    public static class DeductionVo {

        /**
         * The only key kept from a deduction entry; any other keys, including amounts, are
         * dropped.
         */
        private String assetCode;

        public String getAssetCode() {
            return assetCode;
        }

        public void setAssetCode(String assetCode) {
            this.assetCode = assetCode;
        }
    }

}
