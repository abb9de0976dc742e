/*
 * Fetches server time once on a background thread and stores it in currentTime, which holds 0
 * until timeThread has finished.
 */
package com.evtelin.connect.core;

import com.evtelin.connect.enums.ConnectApiEnum;
import com.evtelin.connect.util.ConnectHttpUtil;
import com.evtelin.connect.util.ConnectLogUtil;

public class TimeSyncExecutor {

    public static Thread timeThread;
    public static long currentTime;

    public static void run(){
        // timeThread is kept so callers can join it before reading currentTime.
        timeThread = new Thread(() -> currentTime = TimeSyncExecutor.getServerTime());
        timeThread.start();
    }

    public static long getServerTime() {
        long ts;
        try {
            String timeStr = ConnectHttpUtil.toGet(ConnectHttpUtil.getApiUrl(ConnectApiEnum.AD_TIME_ASIA_SHANGHAI));
            String trimmed = timeStr.trim();
            // An empty reply is only logged; parseLong then throws NumberFormatException and the
            // catch falls back to the device clock.
            if(trimmed.isEmpty()) {
                ConnectLogUtil.output("time sync api lose efficacy");
            }
            ts = Long.parseLong(timeStr.trim());
        } catch (Exception e) {
            ConnectLogUtil.output(e,"time sync error");
            ts = System.currentTimeMillis();
        }
        return ts;
    }

    /**
     * 自动定时同步时间，暂未实现
     */
    public static void autoSync() {
    }
}
