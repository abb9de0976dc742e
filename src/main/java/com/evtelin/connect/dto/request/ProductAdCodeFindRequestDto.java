/*
 * Wraps one productId String in a mutable bean; it stays null until set.
 */
package com.evtelin.connect.dto.request;

public class ProductAdCodeFindRequestDto {

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
