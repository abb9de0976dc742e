/*
 * Holds one order number string, with no format check on set.
 */
package com.evtelin.connect.dto;

public class AccountPayOrderCheckDto {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

}
