/*
 * Orders media files newest first by comparing dateModified with the arguments swapped. Equal
 * times compare as 0.
 */
package com.bytedance.android.libui.utils

/**
 * 媒体文件排序比较器，用于按修改时间降序排序
 */
class ReverseComparator : Comparator<DeepCleanHelper.MediaFile> {
    override fun compare(file1: DeepCleanHelper.MediaFile, file2: DeepCleanHelper.MediaFile): Int {
        return compareValues(
            file2.dateModified,
            file1.dateModified
        )
    }
}
