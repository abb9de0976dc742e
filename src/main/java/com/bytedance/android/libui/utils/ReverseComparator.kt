package com.bytedance.android.libui.utils

/**
 * 媒体文件排序比较器，用于按修改时间降序排序
 */
class ReverseComparator<T> : Comparator<T> {
    override fun compare(file1: T, file2: T): Int {
        return compareValues(
            (file2 as DeepCleanHelper.MediaFile).dateModified,
            (file1 as DeepCleanHelper.MediaFile).dateModified
        )
    }
}
