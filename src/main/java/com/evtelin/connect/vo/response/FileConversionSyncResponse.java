/*
 * Mutable bean with a single sessionId string, null until setSessionId is called.
 */
package com.evtelin.connect.vo.response;

public class FileConversionSyncResponse {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
