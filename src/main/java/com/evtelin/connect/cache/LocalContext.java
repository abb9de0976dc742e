/*
 * Keeps one process-wide Context in a one-slot array; get throws a RuntimeException until set has
 * stored a non-null value.
 */
package com.evtelin.connect.cache;

import android.content.Context;

public class LocalContext {

    public static final Context[] contexts = new Context[1];

    public static void set(Context context) {
        contexts[0] = context;
    }

    public static Context get() {
        if (contexts[0] == null) {
            throw new RuntimeException("uninitialized ConnectApplication.context");
        }
        return contexts[0];
    }

}
