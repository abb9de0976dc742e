/*
 * Holds the app version name and the CHANNEL meta-data text filled in by CommonPackageUtil; either
 * value may be null.
 */
package com.evtelin.connect.vo;

/**
 * 包信息
 */
public class PackageData {

    private String version;
    private String channel;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
