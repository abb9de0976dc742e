/*
 * Mutable bean pairing a cloudCode and a content string with a boxed Integer cloudType.
 */
package com.evtelin.connect.vo.response;

public class ProductCloudResponse {

    private String cloudCode;
    /**
     * Boxed Integer, so the type may be null, and unboxing it to int while null throws
     * NullPointerException.
     */
    private Integer cloudType;
    private String content;

    public String getCloudCode() {
        return cloudCode;
    }

    public void setCloudCode(String cloudCode) {
        this.cloudCode = cloudCode;
    }

    public Integer getCloudType() {
        return cloudType;
    }

    public void setCloudType(Integer cloudType) {
        this.cloudType = cloudType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
