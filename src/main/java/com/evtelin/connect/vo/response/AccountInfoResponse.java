/*
 * Maps an account-info response with two string identifiers. Gson fills them by JSON key and
 * leaves absent keys null.
 */
package com.evtelin.connect.vo.response;

public class AccountInfoResponse {

    private String appUserId;
    private String accountWzId;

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

}
