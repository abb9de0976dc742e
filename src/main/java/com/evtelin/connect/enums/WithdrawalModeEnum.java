/*
 * Lists withdrawal methods with integer codes; ALIPAY, with code 1, is the only constant.
 */
package com.evtelin.connect.enums;

/**
 * 提现方式
 */
public enum WithdrawalModeEnum {

    /**
     * 支付宝
     */
    ALIPAY(1);

    private final Integer code;

    WithdrawalModeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

}
