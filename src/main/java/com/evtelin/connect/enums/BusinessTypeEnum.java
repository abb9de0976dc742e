/*
 * One constant, COMPLETED, carrying the fixed Integer code 1 that getCode returns.
 */
package com.evtelin.connect.enums;

/**
 * 任务进度业务类型
 */
public enum BusinessTypeEnum {

    /**
     * 已完成
     */
    COMPLETED(1);

    private final Integer code;

    BusinessTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

}
