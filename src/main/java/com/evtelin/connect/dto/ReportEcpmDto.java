/*
 * Pairs a code location string with a BigDecimal ecpm. codeLoc is also a field that
 * ProductAdCodeData caches.
 */
package com.evtelin.connect.dto;

import java.math.BigDecimal;

public class ReportEcpmDto {

    private String codeLoc;
    private BigDecimal ecpm;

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
