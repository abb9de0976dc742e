/*
 * Mutable bean with a boxed Integer merchant, null until set, and a name string, each behind a
 * plain getter and setter.
 */
package com.evtelin.connect.vo.response;

public class ProductMerchantResponse {

    private Integer merchant;
    private String name;

    public Integer getMerchant() {
        return merchant;
    }

    public void setMerchant(Integer merchant) {
        this.merchant = merchant;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
