/*
 * Mutable bean holding one string, appUserId, which stays null until its setter runs.
 */
package com.evtelin.connect.vo.response;

public class AttributionAccurateResponse {

    private String appUserId;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

}
