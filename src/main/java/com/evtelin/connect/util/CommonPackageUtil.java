/*
 * Reads the host app's version name and its CHANNEL meta-data entry into a PackageData, using the
 * Context from LocalContext. If the package is not found, the error is logged and the method
 * returns a PackageData with whichever fields were set before the failure.
 */
package com.evtelin.connect.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evtelin.connect.cache.LocalContext;
import com.evtelin.connect.vo.PackageData;

/**
 * 包信息: 版本名，渠道(应用 meta-data CHANNEL)
 */
public class CommonPackageUtil {

    public static final String CHANNEL_META_KEY = "CHANNEL";

    public static PackageData getPackageData() {
        Context context = LocalContext.get();
        PackageManager packageManager = context.getPackageManager();
        PackageData packageData = new PackageData();
        try {
            packageData.setVersion(packageManager.getPackageInfo(context.getPackageName(), 0).versionName);
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. A non-string value, such
            // as a number, is converted to text with String.valueOf.
            Object channel = applicationInfo.metaData == null ? null : applicationInfo.metaData.get(CHANNEL_META_KEY);
            packageData.setChannel(channel == null ? null : String.valueOf(channel));
        } catch (PackageManager.NameNotFoundException e) {
            ConnectLogUtil.output(e, "package info error");
        }
        return packageData;
    }

}
