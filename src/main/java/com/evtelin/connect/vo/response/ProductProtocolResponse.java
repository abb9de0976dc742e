/*
 * Mutable bean holding a protocolCode and a protocolUrl as plain strings; the URL is kept as text
 * and is never parsed or checked here.
 */
package com.evtelin.connect.vo.response;

public class ProductProtocolResponse {

    private String protocolCode;
    private String protocolUrl;

    public String getProtocolCode() {
        return protocolCode;
    }

    public void setProtocolCode(String protocolCode) {
        this.protocolCode = protocolCode;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

}
