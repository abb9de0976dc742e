/*
 * Lists session states with integer codes; PERFORM, with code 1, is the only constant.
 */
package com.evtelin.connect.enums;

/**
 * 会话状态
 */
public enum SessionStateEnum {

    /**
     * 执行中
     */
    PERFORM(1);

    private final Integer code;

    SessionStateEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

}
