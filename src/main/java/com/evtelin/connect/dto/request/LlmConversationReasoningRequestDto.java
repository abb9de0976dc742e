/*
 * Bundles three identifier strings with llmCode, content and annex into a mutable bean; it matches
 * LlmConversationStreamRequestDto except that it has no sessionId.
 */
package com.evtelin.connect.dto.request;

public class LlmConversationReasoningRequestDto {

    private String productId;
    private String appUserId;
    private String accountWzId;
    /**
     * llmCode is free text; no list of permitted codes is enforced here.
     */
    private String llmCode;
    /**
     * content and annex are opaque Strings: no length limit, encoding or format is checked, and
     * either may be null or empty.
     */
    private String content;
    private String annex;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAccountWzId() {
        return accountWzId;
    }

    public void setAccountWzId(String accountWzId) {
        this.accountWzId = accountWzId;
    }

    public String getLlmCode() {
        return llmCode;
    }

    public void setLlmCode(String llmCode) {
        this.llmCode = llmCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnnex() {
        return annex;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

}
