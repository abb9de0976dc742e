/*
 * Orders group labels by each group's newest dateTaken, newest first; an absent or empty group
 * counts as 0L and sorts last.
 */
package com.bytedance.android.dialog

import com.bytedance.android.bean.PhotoImageBean

// 比较器：按每组中最新图片日期降序排序
class GroupDateComparator(
    private val map: Map<String, List<PhotoImageBean>>
) : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val date2 = map[o2]?.maxOfOrNull { it.dateTaken } ?: 0L
        val date1 = map[o1]?.maxOfOrNull { it.dateTaken } ?: 0L
        return date2.compareTo(date1)
    }
}
