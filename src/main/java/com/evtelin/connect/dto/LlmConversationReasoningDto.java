/*
 * Content text, an llmCode string and an annex string list. LlmConversationStreamDto extends this
 * class, so all three fields carry over to it.
 */
package com.evtelin.connect.dto;

import java.util.List;

public class LlmConversationReasoningDto {

    private String content;
    private String llmCode;
    private List<String> annex;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLlmCode() {
        return llmCode;
    }

    public void setLlmCode(String llmCode) {
        this.llmCode = llmCode;
    }

    public List<String> getAnnex() {
        return annex;
    }

    public void setAnnex(List<String> annex) {
        this.annex = annex;
    }

}
