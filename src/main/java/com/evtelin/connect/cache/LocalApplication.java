/*
 * Keeps one process-wide Application in a one-slot array: set stores it, and get throws a
 * RuntimeException while the slot is still null.
 */
package com.evtelin.connect.cache;

import android.app.Application;

public class LocalApplication {

    public static final Application[] applications = new Application[1];

    public static void set(Application application) {
        applications[0] = application;
    }

    public static Application get() {
        if (applications[0] == null) {
            throw new RuntimeException("uninitialized ConnectApplication");
        }
        return applications[0];
    }

}
