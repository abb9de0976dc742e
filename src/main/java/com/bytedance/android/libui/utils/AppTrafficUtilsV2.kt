/*
 * Looks up the network stats system service at construction and keeps a five-minute interval in
 * milliseconds and a state flow that starts as an empty list.
 */
package com.bytedance.android.libui.utils

import android.app.usage.NetworkStatsManager
import android.content.Context
import java.util.concurrent.TimeUnit

class AppTrafficUtilsV2(
    private val context: Context
) {
    private val networkStatsManager: NetworkStatsManager =
        context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

    private val updateInterval = TimeUnit.MINUTES.toMillis(5) // 5分钟

    // 数据流
    private val _trafficFlow = kotlinx.coroutines.flow.MutableStateFlow<List<Any>>(emptyList())
}
