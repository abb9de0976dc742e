/*
 * Maps one payment option to its code, its display title and a price.
 */
package com.evtelin.connect.vo.response;

import java.math.BigDecimal;

public class AccountPayGearPositionResponse {

    private String paymentCode;
    private String title;
    /**
     * BigDecimal keeps the decimal price exactly as sent, so "9.90" is not rounded the way a
     * double could be.
     */
    private BigDecimal price;

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

}
