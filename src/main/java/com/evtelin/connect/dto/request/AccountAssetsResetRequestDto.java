/*
 * Carries the same three ids as AccountAssetsRequestDto plus an assetCode. The classes share no
 * parent, so each copy of the id fields is set on its own.
 */
package com.evtelin.connect.dto.request;

public class AccountAssetsResetRequestDto {

    private String productId;
    private String appUserId;
    private String accountWzId;
    /**
     * Names the single asset this request applies to, and is null until set.
     */
    private String assetCode;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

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

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

}
