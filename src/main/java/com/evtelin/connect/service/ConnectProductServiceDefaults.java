/*
 * Supplies the fallback bodies for ConnectProductService. Every static method posts a task through
 * a new Handler on the main Looper, and that task calls callback.warn with
 * Constant.CLIENT_ERROR_STATUS and the unsupported-method message. The warning therefore arrives
 * on the main thread after the caller returns, and no argument other than callback affects it.
 */
package com.evtelin.connect.service;

import android.os.Handler;
import android.os.Looper;

import com.evtelin.connect.core.Callback;
import com.evtelin.connect.core.Constant;
import com.evtelin.connect.dto.CustomMenuContentDto;

public final class ConnectProductServiceDefaults {
    /**
     * The raw Callback type lets one signature back the interface's List-typed callbacks.
     */
    public static void getMerchants(ConnectProductService s, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void getProtocols(ConnectProductService s, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void getAssets(ConnectProductService s, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void getClouds(ConnectProductService s, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void getAdCode(ConnectProductService s, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    public static void getCustomMenuContent(ConnectProductService s, CustomMenuContentDto param, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            // Same warning as the other lookups; param is never read, so a null DTO causes no
            // error here.
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }

    /**
     * The raw Class parameter accepts the generic Class<K>; bodyClazz plays no part in the posted
     * warning.
     */
    public static void getCustomMenuContent(ConnectProductService s, CustomMenuContentDto param, Class bodyClazz, Callback callback) {
        (new Handler(Looper.getMainLooper())).post(() -> {
            callback.warn(Constant.CLIENT_ERROR_STATUS, "current service does not support calling this method");
        });
    }
}
