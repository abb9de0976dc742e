package com.evtelin.connect.vo.response;

public class FileConversionResponse {

    private Integer sessionState;

    public Integer getSessionState() {
        return sessionState;
    }

    public void setSessionState(Integer sessionState) {
        this.sessionState = sessionState;
    }

}
