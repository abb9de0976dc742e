/*
 * Holds two string lists, withdrawalCode and withdrawalState. Nothing ties their lengths together.
 * The setters keep the caller's list, so later changes to it show through the getters.
 */
package com.evtelin.connect.dto;

import java.util.List;

public class AccountWithdrawalLog {

    private List<String> withdrawalCode;
    private List<String> withdrawalState;

    public List<String> getWithdrawalCode() {
        return withdrawalCode;
    }

    public void setWithdrawalCode(List<String> withdrawalCode) {
        this.withdrawalCode = withdrawalCode;
    }

    public List<String> getWithdrawalState() {
        return withdrawalState;
    }

    public void setWithdrawalState(List<String> withdrawalState) {
        this.withdrawalState = withdrawalState;
    }

}
