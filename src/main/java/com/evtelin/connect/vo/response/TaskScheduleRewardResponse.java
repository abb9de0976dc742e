/*
 * Mutable bean carrying an assetCode string and two BigDecimal amounts, reward and balance. The
 * class never relates the two amounts, so any link between reward and balance depends on whoever
 * fills them in.
 */
package com.evtelin.connect.vo.response;

import java.math.BigDecimal;

public class TaskScheduleRewardResponse {

    private String assetCode;
    private BigDecimal reward;
    private BigDecimal balance;

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public BigDecimal getReward() {
        return reward;
    }

    public void setReward(BigDecimal reward) {
        this.reward = reward;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

}
