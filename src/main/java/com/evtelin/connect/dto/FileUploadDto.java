/*
 * Raw file bytes plus a suffix type string. setContent keeps the caller's array itself, so later
 * edits to that array change this object.
 */
package com.evtelin.connect.dto;

public class FileUploadDto {

    private byte[] content;
    private String suffixType;

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getSuffixType() {
        return suffixType;
    }

    public void setSuffixType(String suffixType) {
        this.suffixType = suffixType;
    }

}
