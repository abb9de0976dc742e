/*
 * Sorts media files by descending dateModified; passing second before first to compareValues
 * reverses the ascending natural order.
 */
package com.bytedance.android.libui.utils

// Newest items first
class ItemComparator : java.util.Comparator<DeepCleanHelper.MediaFile> {
    override fun compare(first: DeepCleanHelper.MediaFile, second: DeepCleanHelper.MediaFile): Int {
        return compareValues(second.dateModified, first.dateModified)
    }
}
