package com.bytedance.android.libui.utils

// Newest items first
class ItemComparator : java.util.Comparator<DeepCleanHelper.MediaFileItem> {
    override fun compare(first: DeepCleanHelper.MediaFileItem, second: DeepCleanHelper.MediaFileItem): Int {
        return compareValues(second.dateModified, first.dateModified)
    }
}
