/*
 * Lists device operating systems with integer codes; ANDROID, code 1, is the only constant.
 */
package com.evtelin.connect.enums;

/**
 * 设备系统
 */
public enum OsEnum {

    /**
     * Android
     */
    ANDROID(1);

    private final Integer code;

    OsEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

}
