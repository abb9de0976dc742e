/*
 * Maps a storage-access response as a set of string fields. Gson fills each field by exact JSON
 * key name and leaves absent keys null. No field is checked or converted here, so the receiver
 * must handle a null or empty value before using it.
 */
package com.evtelin.connect.vo.response;

public class AccountOssAuthResponse {

    private String endpoint;
    /**
     * Key matching is case-sensitive, so a JSON key spelled differently, such as accessKeyID,
     * leaves this field null.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String regionId;
    private String basePath;
    private String targetFolder;
    private String targetFileName;
    private String bucket;
    /**
     * readWay is kept as raw text; this class neither checks nor converts its values.
     */
    private String readWay;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public String getTargetFileName() {
        return targetFileName;
    }

    public void setTargetFileName(String targetFileName) {
        this.targetFileName = targetFileName;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getReadWay() {
        return readWay;
    }

    public void setReadWay(String readWay) {
        this.readWay = readWay;
    }

}
