/*
 * A reduced form of AttributionDto that carries the oaid string alone.
 */
package com.evtelin.connect.dto;

public class AttributionRoughDto {

    private String oaid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

}
