/*
 * Checks the three generic RecyclerView adapters and the grid spacing decoration by reading the
 * TextViews the list actually lays out. recycler sets each adapter's RecyclerView as the activity
 * content, so children are real bound views. shown() reads their texts in child order, and
 * awaitShown idles until they match, since list diffs finish off the main thread. The decoration
 * is checked through the decoration widths the layout manager reports for each child.
 */
package com.bytedance.android.libui.widget

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.StandIns
import com.bytedance.android.databinding.LibLanguageGroupItemLayoutBinding
import com.bytedance.android.libui.utils.GenericAdapter
import com.bytedance.android.libui.utils.GenericAdapterV2
import com.bytedance.android.libui.utils.GenericAdapterV3
import com.bytedance.android.libui.utils.GridSpacingItemDecoration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()
    }

    /**
     * One activity per test instance. Each recycler() call replaces its content view.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun recycler(adapter: RecyclerView.Adapter<*>, layout: RecyclerView.LayoutManager = LinearLayoutManager(activity)) =
        RecyclerView(activity).also {
            it.layoutManager = layout
            it.adapter = adapter
            activity.setContentView(it)
        }

    /**
     * Reads only attached children, in layout order, through the groupText view of the shared item
     * layout.
     */
    private fun RecyclerView.shown() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(com.bytedance.android.R.id.groupText).text.toString() }

    /** Runs the main looper until the list shows [texts] (list diffs are worked out on another thread). */
    private fun RecyclerView.awaitShown(vararg texts: String) {
        StandIns.idleUntil { shown() == texts.toList() }
    }

    @Test
    fun genericAdapterBindsEachItemWithItsPosition() {
        // The binder gets binding, item and position. After the reorder every row shows its new
        // index, so moved items are rebound too, not only new ones.
        val adapter = GenericAdapter<String, LibLanguageGroupItemLayoutBinding>(
            { b, s, pos -> b.groupText.text = "$pos:$s" }, LibLanguageGroupItemLayoutBinding::class)
        val list = recycler(adapter)
        adapter.submitList(listOf("a", "b"))
        list.awaitShown("0:a", "1:b")
        adapter.submitList(listOf("b", "c", "a"))
        list.awaitShown("0:b", "1:c", "2:a")
    }

    @Test
    fun adapterV2UpdatesItsItemsAndTheList() {
        val adapter = GenericAdapterV2<String, LibLanguageGroupItemLayoutBinding>(
            { b, s, _ -> b.groupText.text = s }, LibLanguageGroupItemLayoutBinding::class)
        val list = recycler(adapter)
        adapter.setItems(listOf("a", "b", "c"))
        list.awaitShown("a", "b", "c")
        // Removal by value. The list becomes a, c.
        adapter.removeItem("b")
        list.awaitShown("a", "c")
        var inserted = false
        // The callback tells when the insert has been applied, and the wait keeps index 2 meaning
        // the list after it. Trace: [x,a,c], update 2 gives [x,a,y], append gives [x,a,y,z],
        // removing index 0 gives [a,y,z].
        adapter.insertItem("x", 0) { inserted = true }
        StandIns.idleUntil { inserted }
        adapter.updateItem("y", 2)
        adapter.insertItemAtEnd("z")
        adapter.removeItem(0)
        list.awaitShown("a", "y", "z")
        assertEquals(listOf("a", "y", "z"), adapter.getItems())
        var removed = false
        // getItems is checked only after the removal callback has fired.
        adapter.removeItem("a") { removed = true }
        StandIns.idleUntil { removed }
        assertEquals(listOf("y", "z"), adapter.getItems())
        adapter.clearItems()
        list.awaitShown()
    }

    @Test
    fun adapterV3PassesPayloadsToTheBindingBlock() {
        // The third parameter destructures into position and payload list. A full bind gets an
        // empty list, printed as [].
        val adapter = GenericAdapterV3<String, LibLanguageGroupItemLayoutBinding>(
            { b, s, (pos, payloads) -> b.groupText.text = "$pos:$s$payloads" }, LibLanguageGroupItemLayoutBinding::class)
        val list = recycler(adapter)
        adapter.setItems(listOf("a", "b"))
        list.awaitShown("0:a[]", "1:b[]")
        // Only row 1 is rebound, with payloads [p]. After the insert, b moves to index 2 and is
        // rebound with an empty payload list.
        adapter.notifyItemChanged(1, "p")
        list.awaitShown("0:a[]", "1:b[p]")
        adapter.insertItem("c", 1)
        list.awaitShown("0:a[]", "1:c[]", "2:b[]")
        assertEquals(listOf("a", "c", "b"), adapter.getItems())
    }

    @Test
    fun gridSpacingLeavesOuterEdgesAndTheLastRowBare() {
        val adapter = GenericAdapter<String, LibLanguageGroupItemLayoutBinding>(
            { b, s -> b.groupText.text = s }, LibLanguageGroupItemLayoutBinding::class)
        // Three spans; the lookup makes position 3 fill a whole row.
        val grid = GridLayoutManager(activity, 3)
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (position == 3) 3 else 1
        }
        val list = recycler(adapter, grid)
        // 20 is the horizontal gap and 30 the space below each row. Inner sides get 10 each: the
        // left column gets (0,10), the middle (10,10), the right (10,0), and the full-span item
        // (0,0). Item 7, alone in the last row, keeps right 10 as a first-column item but gets
        // bottom 0.
        list.addItemDecoration(GridSpacingItemDecoration(20, 30))
        adapter.submitList((0..7).map { "$it" }) // rows: 0 1 2 | 3 (full span) | 4 5 6 | 7
        list.awaitShown(*(0..7).map { "$it" }.toTypedArray())
        val offsets = (0..7).map { i ->
            val v = list.getChildAt(i)
            listOf(grid.getLeftDecorationWidth(v), grid.getRightDecorationWidth(v), grid.getBottomDecorationHeight(v))
        }
        assertEquals(
            listOf(listOf(0, 10, 30), listOf(10, 10, 30), listOf(10, 0, 30), listOf(0, 0, 30),
                listOf(0, 10, 30), listOf(10, 10, 30), listOf(10, 0, 30), listOf(0, 10, 0)),
            offsets
        )
    }
}
