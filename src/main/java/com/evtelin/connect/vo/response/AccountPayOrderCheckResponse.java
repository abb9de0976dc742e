/*
 * Maps an order-status response to an order number and an Integer payState. payState is null when
 * the key is absent, and this class does not decode its values.
 */
package com.evtelin.connect.vo.response;

public class AccountPayOrderCheckResponse {

    private String orderNo;
    private Integer payState;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getPayState() {
        return payState;
    }

    public void setPayState(Integer payState) {
        this.payState = payState;
    }

}
