/*
 * Maps an order-creation response to the new order number and a BigDecimal amount that Gson parses
 * without rounding.
 */
package com.evtelin.connect.vo.response;

import java.math.BigDecimal;

public class AccountPayOrderCreateResponse {

    private String orderNo;
    private BigDecimal amount;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

}
