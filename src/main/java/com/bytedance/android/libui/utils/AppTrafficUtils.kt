/*
 * Looks up the network stats and usage stats system services from the given context at
 * construction; a null service result makes the cast throw there.
 */
package com.bytedance.android.libui.utils

import android.app.usage.NetworkStatsManager
import android.app.usage.UsageStatsManager
import android.content.Context

class AppTrafficUtils(
    private val context: Context
) {
    private val networkStatsManager: NetworkStatsManager =
        context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
    private val usageStatsManager: UsageStatsManager =
        context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

}
