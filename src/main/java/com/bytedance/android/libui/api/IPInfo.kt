/*
 * Serializable record of country, region, city and org, each with a default value.
 */
package com.bytedance.android.libui.api

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class IPInfo(
    val country_name: String = "未知",
    val region: String = "未知",
    val city: String = "未知",
    var org: String? = "未知"
): Serializable
