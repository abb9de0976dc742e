package com.evtelin.connect.vo.response;

import java.util.List;

public class AccountWithdrawResponse {

    private List<DeductionVo> deductions;

    public List<DeductionVo> getDeductions() {
        return deductions;
    }

    public void setDeductions(List<DeductionVo> deductions) {
        this.deductions = deductions;
    }

    /**
     * 兑换扣除的资产
     */
    public static class DeductionVo {

        private String assetCode;

        public String getAssetCode() {
            return assetCode;
        }

        public void setAssetCode(String assetCode) {
            this.assetCode = assetCode;
        }
    }

}
