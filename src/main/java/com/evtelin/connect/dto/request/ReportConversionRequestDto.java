/*
 * Carries productId and appUserId with a boxed Integer behaviorType, a BigDecimal paymentAmount
 * and a Long readingDuration, all nullable, in a plain mutable bean.
 */
package com.evtelin.connect.dto.request;

import java.math.BigDecimal;

public class ReportConversionRequestDto {

    private String productId;
    private String appUserId;
    private Integer behaviorType;
    /**
     * BigDecimal keeps decimal amounts exact, but its equals also compares scale, so 1.0 and 1.00
     * are unequal while compareTo treats them as equal.
     */
    private BigDecimal paymentAmount;
    /**
     * Boxed Long: it may be null, and negative values are not rejected.
     */
    private Long readingDuration;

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

    public Integer getBehaviorType() {
        return behaviorType;
    }

    public void setBehaviorType(Integer behaviorType) {
        this.behaviorType = behaviorType;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public Long getReadingDuration() {
        return readingDuration;
    }

    public void setReadingDuration(Long readingDuration) {
        this.readingDuration = readingDuration;
    }

}
