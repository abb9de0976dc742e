/*
 * Orders media files newest first by comparing dateModified with the arguments swapped, which
 * gives descending order.
 */
package com.bytedance.android.libui.utils

import java.util.Comparator

class MediaSortComparator : Comparator<DeepCleanHelper.MediaFile> {
    override fun compare(o1: DeepCleanHelper.MediaFile, o2: DeepCleanHelper.MediaFile): Int {
        return compareValues(o2.dateModified, o1.dateModified)
    }
}
