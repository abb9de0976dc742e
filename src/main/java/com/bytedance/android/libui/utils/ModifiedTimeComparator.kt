/*
 * Orders document files newest first by comparing their dateModified values with the arguments
 * swapped.
 */
package com.bytedance.android.libui.utils

import java.util.Comparator
import java.util.concurrent.TimeUnit

class ModifiedTimeComparator : Comparator<WeiXinCleanHelper.DocumentFile> {
    override fun compare(o1: WeiXinCleanHelper.DocumentFile, o2: WeiXinCleanHelper.DocumentFile): Int {
        // Both values are converted from seconds to milliseconds before comparing, which scales
        // them equally and leaves the order unchanged.
        return compareValues(
            TimeUnit.SECONDS.toMillis(o2.dateModified),
            TimeUnit.SECONDS.toMillis(o1.dateModified)
        )
    }
}
