/*
 * Wraps the system clock and formats dates with a caller-given pattern.
 */
package com.evtelin.connect.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConnectDateUtil {

    public static long getCurrTimeToTimeMillis() {
        return System.currentTimeMillis();
    }

    public static Date getCurrTimeToDate() {
        return new Date(getCurrTimeToTimeMillis());
    }

    public static String toString(Date date, String format) {
        // A new SimpleDateFormat is created on each call, because instances are not thread-safe to
        // share; it uses the device's default locale.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

}
