/*
 * Holds one code string, which stays null until setCode is called.
 */
package com.evtelin.connect.dto;

public class AccountBindAliPayDto {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
