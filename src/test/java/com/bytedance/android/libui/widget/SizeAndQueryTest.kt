/*
 * Plain JVM checks, without the Robolectric runner, of SizeFormatter's unit choice and of the
 * query DSL's SQL text and argument conversion.
 */
package com.bytedance.android.libui.widget

import com.bytedance.android.libui.utils.MediaQueryBuilder
import com.bytedance.android.libui.utils.SizeFormatter
import com.bytedance.android.libui.utils.query
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SizeAndQueryTest {
    @Test
    fun sizesUseTheLargestUnitAndDropZeroDecimals() {
        // Trace: 1536 = 1.5 × 1024 gives 1.50KB by default and 1.5KB with true. 2359296 = 2.25 ×
        // 2^20 gives 2.25MB, and 1342177280 = 1.25 × 2^30 gives 1.25GB. Exact multiples such as
        // 1024 and 5 shl 20 print no decimals.
        val f = SizeFormatter
        assertEquals(
            listOf("0B", "1023B", "1KB", "1.50KB", "1.5KB", "5MB", "2.25MB", "1.25GB"),
            listOf(f.formatSize(0), f.formatSize(1023), f.formatSize(1024), f.formatSize(1536), f.formatSize(1536, true),
                f.formatSize(5L shl 20), f.formatSize(2359296), f.formatSize(1342177280))
        )
    }

    @Test
    fun mediaQueryJoinsImagesAndVideosWithOr() {
        // With true, two media_type conditions are joined by OR, each side in parentheses and the
        // whole wrapped again. With false there is one bare condition.
        val withVideo = query(MediaQueryBuilder(true))
        assertEquals(listOf("_id", "_display_name", "_data", "date_modified", "media_type", "_size"), withVideo.projection.toList())
        assertEquals("((media_type = ?) OR (media_type = ?))", withVideo.selection)
        assertArrayEquals(arrayOf("1", "3"), withVideo.selectionArgs)
        assertEquals("date_modified DESC", withVideo.sortOrder)

        val images = query(MediaQueryBuilder(false))
        assertEquals("media_type = ?", images.selection)
        assertArrayEquals(arrayOf("1"), images.selectionArgs)
    }

    @Test
    fun queryDslChainsConditionsWithAndGroupsOrAndConvertsValues() {
        // Trace: conditions before or{} are ANDed into the first group, or{} starts a second AND
        // group, and a condition after it is ANDed onto the whole OR. true and false become 1 and
        // 0, 2.5 becomes "2.5", and null becomes IS NULL with no argument.
        val q = query {
            "a".whereEq(true)
            where("b", ">", 2.5)
            or { "c".whereEq("x"); where("d", "<", false) }
            "e".whereEq(null) // holds for both branches; null cells match
        }
        assertEquals("((a = ? AND b > ?) OR (c = ? AND d < ?)) AND e IS NULL", q.selection)
        assertArrayEquals(arrayOf("1", "2.5", "x", "0"), q.selectionArgs)
        // An empty query gives null selection and null args, not empty ones.
        with(query {}) { assertNull(selection); assertNull(selectionArgs) }
    }
}
