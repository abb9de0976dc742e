// Stand-in for the ad conversion SDK's BDConvertConfig (com.bytedance.ads:AppConvert, not served here): called members only.
package com.bytedance.ads.convert.config;

public class BDConvertConfig {

    private boolean autoSendLaunchEvent;
    private boolean enableLog;

    public void setAutoSendLaunchEvent(boolean autoSendLaunchEvent) {
        this.autoSendLaunchEvent = autoSendLaunchEvent;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
