/*
 * Writes SDK messages to the Android log under one tag. Messages go at info level, and throwables
 * go at error level with their stack trace.
 */
package com.evtelin.connect.util;

import android.util.Log;

/**
 * SDK 日志输出
 */
public class ConnectLogUtil {

    private static final String TAG = "ConnectSDK";

    public static void output(String format, Object... args) {
        // When there are no arguments the text is logged as is, so a stray % in it cannot throw.
        Log.i(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void output(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

}
