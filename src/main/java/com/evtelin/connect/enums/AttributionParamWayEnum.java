/*
 * Maps two constants to fixed Integer codes, FUSE to 1 and LOCAL to 2, which getCode returns.
 */
package com.evtelin.connect.enums;

/**
 * 参数注册方式
 */
public enum AttributionParamWayEnum {

    /**
     * 聚合模式
     */
    FUSE(1),

    /**
     * 本地模式
     */
    LOCAL(2);

    private final Integer code;

    AttributionParamWayEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

}
