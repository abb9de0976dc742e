/*
 * Collects device facts from the Android platform into a new DeviceData: the secure Android ID,
 * the build brand, release and model, a VPN flag, the ADB and developer-options settings, and one
 * IPv6 address. The Context comes from LocalContext, so that holder must be filled before
 * getDeviceData is called. The IPv6 lookup logs any failure and returns null instead of throwing.
 */
package com.evtelin.connect.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import com.evtelin.connect.cache.LocalContext;
import com.evtelin.connect.enums.OsEnum;
import com.evtelin.connect.vo.DeviceData;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备信息
 */
public class CommonDeviceUtil {

    /**
     * Builds a new object on every call with no caching, so the VPN state and the address reflect
     * the moment of the call.
     */
    @SuppressLint("HardwareIds")
    public static DeviceData getDeviceData() {
        Context context = LocalContext.get();
        ContentResolver resolver = context.getContentResolver();
        DeviceData deviceData = new DeviceData();
        deviceData.setDeviceId(Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID));
        deviceData.setBrand(Build.BRAND);
        deviceData.setOsEnum(OsEnum.ANDROID);
        deviceData.setVersion(Build.VERSION.RELEASE);
        deviceData.setModel(Build.MODEL);
        // Stored as 1 only when the active network has a VPN transport, and as 0 in every other
        // case.
        deviceData.setOsVn(isVpn(context) ? 1 : 0);
        // Both Global settings are read with a default of 0, so a setting that is absent reads as
        // disabled instead of throwing.
        deviceData.setOsUsb(Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0));
        deviceData.setOsDev(Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0));
        deviceData.setIpv6(getIpv6());
        return deviceData;
    }

    private static boolean isVpn(Context context) {
        // getActiveNetwork needs API 23 (M), so older devices always report no VPN.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    private static String getIpv6() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Skips loopback and link-local addresses and returns the first remaining IPv6
                    // address in enumeration order.
                    if (address instanceof Inet6Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        String host = address.getHostAddress();
                        // Strips the scope suffix, so "2001:db8::1%wlan0" becomes "2001:db8::1".
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (SocketException | RuntimeException e) {
            // A null interface enumeration makes Collections.list throw a NullPointerException,
            // and that exception is caught here as well.
            ConnectLogUtil.output(e, "ipv6 read error");
        }
        return null;
    }

}
