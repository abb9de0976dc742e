/*
 * Pairs a payment code string with a MerchantEnum value. Neither has a default or a check, so both
 * read null until set.
 */
package com.evtelin.connect.dto;

import com.evtelin.connect.enums.MerchantEnum;

public class AccountPayOrderCreateDto {

    private String paymentCode;
    private MerchantEnum merchant;

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public MerchantEnum getMerchant() {
        return merchant;
    }

    public void setMerchant(MerchantEnum merchant) {
        this.merchant = merchant;
    }

}
