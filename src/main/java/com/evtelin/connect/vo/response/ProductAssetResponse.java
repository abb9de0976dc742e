/*
 * Mutable bean holding an assetCode and a name, both strings, stored and returned as given with no
 * checks.
 */
package com.evtelin.connect.vo.response;

public class ProductAssetResponse {

    private String assetCode;
    private String name;

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
