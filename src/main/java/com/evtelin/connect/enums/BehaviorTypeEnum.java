/*
 * Single constant ACT with the Integer code 1, exposed read-only through getCode.
 */
package com.evtelin.connect.enums;

/**
 * 转化事件类型
 */
public enum BehaviorTypeEnum {

    /**
     * 激活
     */
    ACT(1);

    private final Integer code;

    BehaviorTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

}
