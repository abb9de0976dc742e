/*
 * Each setter returns this, so a filter builds in one chain, such as new
 * CustomFilterDto().setField("f").setSymbol("s").setValue("v").
 */
package com.evtelin.connect.dto;

/**
 * 自定义菜单内容筛选条件
 */
public class CustomFilterDto {

    private String field;
    private String symbol;
    private String value;

    public CustomFilterDto setField(String field) {
        this.field = field;
        return this;
    }

    public CustomFilterDto setSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public CustomFilterDto setValue(String value) {
        this.value = value;
        return this;
    }

}
