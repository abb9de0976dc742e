/*
 * Holds productId, appUserId, a codeLoc string and an ecpm BigDecimal in a mutable bean with no
 * validation.
 */
package com.evtelin.connect.dto.request;

import java.math.BigDecimal;

public class ReportEcpmRequestDto {

    private String productId;
    private String appUserId;
    private String codeLoc;
    /**
     * As a BigDecimal, ecpm keeps its decimal value exact; null, zero and negative values are all
     * accepted.
     */
    private BigDecimal ecpm;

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

    public String getCodeLoc() {
        return codeLoc;
    }

    public void setCodeLoc(String codeLoc) {
        this.codeLoc = codeLoc;
    }

    public BigDecimal getEcpm() {
        return ecpm;
    }

    public void setEcpm(BigDecimal ecpm) {
        this.ecpm = ecpm;
    }

}
