/*
 * Lists payment merchants, each with an integer code; ALIPAY, with code 1, is the only constant.
 */
package com.evtelin.connect.enums;

/**
 * 支付商户
 */
public enum MerchantEnum {

    /**
     * 支付宝
     */
    ALIPAY(1);

    private final Integer code;

    MerchantEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

}
