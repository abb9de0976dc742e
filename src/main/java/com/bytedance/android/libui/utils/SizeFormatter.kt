/*
 * Turns a byte count into short text ending in B, KB, MB or GB, with no space before the unit,
 * switching unit at each power of 1024.
 */
package com.bytedance.android.libui.utils

import java.util.Locale

object SizeFormatter {
    fun formatSize(bytes: Long, oneDecimal: Boolean = false): String {
        // 中间结果用固定的小数点格式，以便下面能解析回数字
        val size: String = if (bytes < 1024) {
            "$bytes:B"
        } else if (bytes < 1048576) {
            String.format(Locale.US, "%.2f", bytes / 1024.0f) + ":KB"
        } else if (bytes < 1073741824) {
            String.format(Locale.US, "%.2f", bytes / 1024.0f / 1024.0f) + ":MB"
        } else {
            String.format(Locale.US, "%.2f", bytes / 1024.0f / 1024.0f / 1024.0f) + ":GB"
        }

        // Whole values drop decimals, e.g. 2048 gives "2KB"; 1536 gives "1.50KB", or "1.5KB" when
        // oneDecimal is set.
        return size.split(":").run {
            if (this[0].toDouble() % 1 == 0.0) {
                String.format("%.0f", this[0].toDouble()) + this[1]
            } else if (oneDecimal) {
                String.format("%.1f", this[0].toDouble()) + this[1]
            } else {
                String.format("%.2f", this[0].toDouble()) + this[1]
            }
        }
    }
}
