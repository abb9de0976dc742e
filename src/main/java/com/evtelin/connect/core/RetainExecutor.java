/*
 * Runs a callable and then reports user retention once per calendar day while attribution data
 * exists: reportVerification checks a per-day key in SharedLocal, and the report goes out through
 * ConnectAppUser.reportRetain.
 */
package com.evtelin.connect.core;

import com.evtelin.connect.ConnectAppUser;
import com.evtelin.connect.cache.ReadData;
import com.evtelin.connect.db.SharedLocal;
import com.evtelin.connect.util.ConnectDateUtil;
import com.evtelin.connect.util.ConnectLogUtil;

import java.util.Date;

public class RetainExecutor extends ReadData {

    public interface Callable {
        void call();
    }

    public static void executeRetain(@Retain Callable callable) {
        try {
            // The callable runs first; if it throws, the report is skipped and the exception is
            // logged and rethrown wrapped in a RuntimeException.
            callable.call();

            if (!reportVerification()) {
                return;
            }

            ConnectAppUser.reportRetain(new Callback<Void>() {
                @Override
                public void error(Integer status, String msg) {
                    ConnectLogUtil.output("report user retain error %s", msg);
                    // Overwrites today's key with null so that, after an error, the day is no
                    // longer marked as reported and a later call may try again.
                    SharedLocal.putStr(String.format("tracking.connect.retain.%s", ConnectDateUtil.toString(ConnectDateUtil.getCurrTimeToDate(), "yyyy-MM-dd")), null);
                }

                @Override
                public void warn(Integer status, String msg) {
                    ConnectLogUtil.output("report user retain warning %s", msg);
                }

                @Override
                public void ok(Void response) {
                    ConnectLogUtil.output("report user retain success");
                }
            });
        } catch (Exception e) {
            ConnectLogUtil.output(e, "method execution exception");
            throw new RuntimeException(e);
        }
    }

    /**
     * Synchronized so that reading and writing today's key happen as one step and two threads
     * cannot both return true.
     */
    private static synchronized boolean reportVerification() {

        // 无归因不做上报
        if (getAttributionInfo() == null) {
            return false;
        }

        // 当前时间
        Date currTimeToDate = ConnectDateUtil.getCurrTimeToDate();

        String format = "yyyy-MM-dd";
        String currTimeStamp = ConnectDateUtil.toString(currTimeToDate, format);

        // 如果当日上报记录已存在，则不再上报
        String dateLastRetainLogKey = String.format("tracking.connect.retain.%s", currTimeStamp);
        String dateLastRetainLogDate = SharedLocal.getStr(dateLastRetainLogKey);
        if (dateLastRetainLogDate != null && !dateLastRetainLogDate.isEmpty()) {
            return false;
        }

        // 记录当日已上报
        SharedLocal.putStr(dateLastRetainLogKey, currTimeStamp);

        return true;
    }

}
