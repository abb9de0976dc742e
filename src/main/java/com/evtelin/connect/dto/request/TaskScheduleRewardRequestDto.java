/*
 * Holds the ProductTaskRequestDto fields plus taskPoolIn, an ecpm BigDecimal and expectReward, all
 * in a mutable bean with a plain get/set pair each and no validation.
 */
package com.evtelin.connect.dto.request;

import java.math.BigDecimal;

public class TaskScheduleRewardRequestDto {

    private String productId;
    private String appUserId;
    private String accountWzId;
    private String itemCode;
    /**
     * taskPoolIn is stored as given; nothing here restricts its values.
     */
    private String taskPoolIn;
    private BigDecimal ecpm;
    /**
     * expectReward is a String, unlike the BigDecimal ecpm, so any number inside it is neither
     * parsed nor checked, and "10" and "10.0" stay distinct values.
     */
    private String expectReward;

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

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getTaskPoolIn() {
        return taskPoolIn;
    }

    public void setTaskPoolIn(String taskPoolIn) {
        this.taskPoolIn = taskPoolIn;
    }

    public BigDecimal getEcpm() {
        return ecpm;
    }

    public void setEcpm(BigDecimal ecpm) {
        this.ecpm = ecpm;
    }

    public String getExpectReward() {
        return expectReward;
    }

    public void setExpectReward(String expectReward) {
        this.expectReward = expectReward;
    }

}
