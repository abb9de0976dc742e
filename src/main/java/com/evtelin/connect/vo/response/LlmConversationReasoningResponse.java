package com.evtelin.connect.vo.response;

public class LlmConversationReasoningResponse {

    private Integer sessionState;

    public Integer getSessionState() {
        return sessionState;
    }

    public void setSessionState(Integer sessionState) {
        this.sessionState = sessionState;
    }

}
