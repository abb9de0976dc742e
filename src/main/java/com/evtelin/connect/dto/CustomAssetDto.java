/*
 * Pairs an asset code with a BigDecimal reward. TaskScheduleRewardDto holds a list of these as
 * expectRewards.
 */
package com.evtelin.connect.dto;

import java.math.BigDecimal;

public class CustomAssetDto {

    private String code;
    private BigDecimal reward;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BigDecimal getReward() {
        return reward;
    }

    public void setReward(BigDecimal reward) {
        this.reward = reward;
    }

}
