/*
 * Mutable bean carrying a session id, an Integer session state and a content string, each behind a
 * plain getter and setter.
 */
package com.evtelin.connect.vo.response;

public class LlmConversationReasoningResponse {

    /**
     * Boxed Integer, so the state can be null, and unboxing a null value to int throws
     * NullPointerException.
     */
    private Integer sessionState;
    private String sessionId;
    private String content;

    public Integer getSessionState() {
        return sessionState;
    }

    public void setSessionState(Integer sessionState) {
        this.sessionState = sessionState;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
