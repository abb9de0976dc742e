/*
 * Holds an annex list of strings, the same field LlmConversationReasoningDto carries.
 */
package com.evtelin.connect.dto;

import java.util.List;

public class FileConversionDto {

    private List<String> annex;

    public List<String> getAnnex() {
        return annex;
    }

    public void setAnnex(List<String> annex) {
        this.annex = annex;
    }

}
