/*
 * Conversion report input: a BehaviorTypeEnum, a payment amount and a boxed Long readingDuration.
 * All are nullable and unchecked, so any of them may be left unset.
 */
package com.evtelin.connect.dto;

import com.evtelin.connect.enums.BehaviorTypeEnum;
import java.math.BigDecimal;

public class ReportConversionEventDto {

    private BehaviorTypeEnum behaviorType;
    /**
     * BigDecimal keeps the payment exact, so 9.90 keeps its scale of 2.
     */
    private BigDecimal paymentAmount;
    private Long readingDuration;

    public BehaviorTypeEnum getBehaviorType() {
        return behaviorType;
    }

    public void setBehaviorType(BehaviorTypeEnum behaviorType) {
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
