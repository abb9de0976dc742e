/*
 * Mutable bean pairing a session id with an Integer state and a list of strings named annex.
 */
package com.evtelin.connect.vo.response;

import java.util.List;

public class FileConversionResponse {

    /**
     * Boxed Integer, so the state may be null, and unboxing a null state throws.
     */
    private Integer sessionState;
    private String sessionId;
    /**
     * The setter stores the list reference it is given, so later changes to that list show through
     * the getter.
     */
    private List<String> annex;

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

    public List<String> getAnnex() {
        return annex;
    }

    public void setAnnex(List<String> annex) {
        this.annex = annex;
    }

}
