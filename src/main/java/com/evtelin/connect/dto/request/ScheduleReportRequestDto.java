/*
 * Combines the ProductTaskRequestDto fields with dataId, businessType and an ecpm BigDecimal, all
 * held in a plain mutable bean with no checks.
 */
package com.evtelin.connect.dto.request;

import java.math.BigDecimal;

public class ScheduleReportRequestDto {

    private String productId;
    private String appUserId;
    private String accountWzId;
    private String itemCode;
    private String dataId;
    /**
     * businessType is free text rather than an Integer, so comparing it with an integer code such
     * as BusinessTypeEnum.COMPLETED.getCode() needs an explicit conversion, because
     * "1".equals(Integer.valueOf(1)) is false.
     */
    private String businessType;
    /**
     * ecpm may be null; a BigDecimal is kept exact, so no rounding happens here.
     */
    private BigDecimal ecpm;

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

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public BigDecimal getEcpm() {
        return ecpm;
    }

    public void setEcpm(BigDecimal ecpm) {
        this.ecpm = ecpm;
    }

}
