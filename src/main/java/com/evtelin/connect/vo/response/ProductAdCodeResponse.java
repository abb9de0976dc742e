/*
 * Mutable bean holding two strings, codeLoc and codeId, each with a plain getter and setter and
 * null until set.
 */
package com.evtelin.connect.vo.response;

public class ProductAdCodeResponse {

    private String codeLoc;
    private String codeId;

    public String getCodeLoc() {
        return codeLoc;
    }

    public void setCodeLoc(String codeLoc) {
        this.codeLoc = codeLoc;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

}
