/*
 * Maps each sort direction to a lowercase string that getCode returns: ASC gives asc and DESC
 * gives desc.
 */
package com.evtelin.connect.enums;

/**
 * 排序方式
 */
public enum SortEnum {

    /**
     * 升序
     */
    ASC("asc"),

    /**
     * 降序
     */
    DESC("desc");

    private final String code;

    SortEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
