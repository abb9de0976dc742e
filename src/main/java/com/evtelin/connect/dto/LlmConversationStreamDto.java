/*
 * Adds a sessionId string to the inherited content, llmCode and annex fields.
 */
package com.evtelin.connect.dto;

public class LlmConversationStreamDto extends LlmConversationReasoningDto {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
