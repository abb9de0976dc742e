package com.evtelin.connect.vo.response;

public class AccountAssetsResponse {

    private String assetCode;

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

}
