/*
 * Holds an item code, a boxed Integer taskPoolIn, a BigDecimal ecpm, and a list of CustomAssetDto
 * giving each expected reward's code and amount.
 */
package com.evtelin.connect.dto;

import java.math.BigDecimal;
import java.util.List;

public class TaskScheduleRewardDto {

    private String itemCode;
    private Integer taskPoolIn;
    private BigDecimal ecpm;
    /**
     * Stored by reference and may be null or empty. Each element pairs a code with a reward.
     */
    private List<CustomAssetDto> expectRewards;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public Integer getTaskPoolIn() {
        return taskPoolIn;
    }

    public void setTaskPoolIn(Integer taskPoolIn) {
        this.taskPoolIn = taskPoolIn;
    }

    public BigDecimal getEcpm() {
        return ecpm;
    }

    public void setEcpm(BigDecimal ecpm) {
        this.ecpm = ecpm;
    }

    public List<CustomAssetDto> getExpectRewards() {
        return expectRewards;
    }

    public void setExpectRewards(List<CustomAssetDto> expectRewards) {
        this.expectRewards = expectRewards;
    }

}
