/*
 * Sets spacing between grid cells for a RecyclerView driven by a GridLayoutManager, and throws for
 * any other layout manager. For each child it reads the span index and span size from the child's
 * layout params and uses them to split the horizontal gap between neighbours. It also walks span
 * sizes from the start of the adapter to decide whether the child sits in the last row, which gets
 * no bottom gap.
 */
package com.bytedance.android.libui.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
  private val horizontalSpacing: Int,
  private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

  /**
   * Replays row wrapping from item 0. For example, with spanCount 3, spans of 1 and five items,
   * position 3 leaves a running sum of 1 and item 4 only brings it to 2, so position 3 is in the
   * last row. Position 2 fills its row, the sum is set to 3, and item 3 overflows, so position 2
   * is not.
   */
  private fun isInLastRow(position: Int, itemCount: Int, gridLayoutManager: GridLayoutManager): Boolean {
    val spanCount = gridLayoutManager.spanCount
    var currentSpanSum = 0
    for (i in 0 until itemCount) {
      val spanSize = gridLayoutManager.spanSizeLookup.getSpanSize(i)
      currentSpanSum += spanSize
      if (currentSpanSum == spanCount) {
        currentSpanSum = 0
      } else if (currentSpanSum > spanCount) {
        // An item that does not fit starts a new row holding only itself.
        currentSpanSum = spanSize
      }
      if (i == position) {
        if (currentSpanSum == 0) currentSpanSum = spanCount // the row just filled up: any next item starts a new row
        for (j in i + 1 until itemCount) {
          val nextSpanSize = gridLayoutManager.spanSizeLookup.getSpanSize(j)
          currentSpanSum += nextSpanSize
          if (currentSpanSum > spanCount) {
            return false
          }
        }
        return true
      }
    }
    return true

  }
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    if (position == RecyclerView.NO_POSITION) return

    val layoutManager = parent.layoutManager
    // grid
    if (layoutManager is GridLayoutManager) {
      val spanCount = layoutManager.spanCount
      val itemCount = parent.adapter?.itemCount ?: 0
      val layoutParams = view.layoutParams as? GridLayoutManager.LayoutParams
        ?: throw IllegalStateException("GridSpacingItemDecoration can only be used with GridLayoutManager.LayoutParams")
      val itemSpan = layoutParams.spanSize
      val spanStart = layoutParams.spanIndex
      val isInLastRow = isInLastRow(position, itemCount, layoutManager)
      // is full span item
      if (itemSpan == spanCount) {
        outRect.left = 0
        outRect.right = 0
      } else {
        // is custom span item
        val isFirstItemInRow = spanStart == 0
        val isLastItemInRow = spanStart + itemSpan == spanCount
        if (isFirstItemInRow) {
          outRect.left = 0
          // Each side takes half the gap, so two neighbours add up to the full spacing: 10 gives 5
          // + 5, while 9 gives 4 + 4 by integer division.
          outRect.right = horizontalSpacing / 2
        } else if (isLastItemInRow) {
          outRect.left = horizontalSpacing / 2
          outRect.right = 0
        } else {
          val spacingPerItem = horizontalSpacing / 2
          outRect.left = spacingPerItem
          outRect.right = spacingPerItem
        }
      }
      if (!isInLastRow) {
        outRect.bottom = verticalSpacing
      } else {
        outRect.bottom = 0
      }
    } else {
      throw IllegalStateException("GridSpacingItemDecoration can only be used with GridLayoutManager")
    }

  }
}
