/*
 * Mutable bean of the three identifier strings plus a sessionId string, each behind a plain
 * get/set pair.
 */
package com.evtelin.connect.dto.request;

public class LlmConversationSessionRequestDto {

    private String productId;
    private String appUserId;
    private String accountWzId;
    /**
     * sessionId is stored unchanged; a null value is accepted here, so callers cannot rely on it
     * being present.
     */
    private String sessionId;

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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
