/*
 * Turns an expandable list into one with a pinned group header. A separate header view, given with
 * setHeaderView, is measured in onMeasure, laid out by hand and drawn in dispatchDraw on top of
 * the rows, and is never added as a child. On every scroll and every layout, the position of the
 * first visible row goes to the adapter, which must also implement HeaderAdapter. Its state code
 * decides whether the header is hidden, shown at the top, or pushed up and faded. Tapping the
 * header collapses the group shown at the top, and tapping a group row toggles that group.
 */
package com.bytedance.android.libui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import kotlin.math.abs

/**
 * Acts as its own scroll and group-click listener; each constructor installs both through
 * registerListeners, so setting another listener from outside replaces this behaviour.
 */
class CustomExpandListview: ExpandableListView, AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
    constructor(context: Context?) : super(context) {
        registerListeners()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        registerListeners()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        registerListeners()
    }

    private var headerView: View? = null // 头部View
    private var headerAdapter: HeaderAdapter? = null // adapter
    private var headerWidth = 0 // 头部宽
    private var headerHeight = 0 // 头部高
    /**
     * Set by updateHeader; dispatchDraw draws the header and onTouchEvent intercepts taps on it
     * only while this is true.
     */
    private var headerVisible = false // 头部是否显示
    private var downX = 0f // 按下x
    private var downY = 0f // 按下y
    /**
     * Header state at the last layout; starting at -1 means the first layout always resets the
     * header position.
     */
    private var lastState = -1 // 最后一次状态

    /**
     * Uses the group of the first visible row, which is the one the pinned header shows;
     * setSelectedGroup then scrolls so that group's row sits at the top.
     */
    private fun collapseCurrentGroup() {
        val packedPosition = getExpandableListPosition(firstVisiblePosition)
        val group = getPackedPositionGroup(packedPosition)
        collapseGroup(group)
        setSelectedGroup(group)
    }

    /**
     * State 0 hides the header, 1 shows it fully at the top, and 2 lets the next group push it up;
     * any other value leaves the header as it was. The alpha passed to configureHeader is 255
     * except while the header is being pushed up.
     */
    interface HeaderAdapter {
        fun getHeaderState(groupPosition: Int, childPosition: Int): Int

        fun configureHeader(header: View?, groupPosition: Int, childPosition: Int, alpha: Int)
    }

    private fun registerListeners() {
        setOnScrollListener(this)
        setOnGroupClickListener(this)
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        val packedPosition = getExpandableListPosition(firstVisibleItem)
        updateHeader(getPackedPositionGroup(packedPosition), getPackedPositionChild(packedPosition))
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) { }

    override fun setAdapter(adapter: ExpandableListAdapter) {
        super.setAdapter(adapter)
        // Any adapter that does not implement HeaderAdapter fails here with ClassCastException.
        headerAdapter = adapter as HeaderAdapter
    }

    fun setHeaderView(headerView: View) {
        this.headerView = headerView
        setFadingEdgeLength(0)
        requestLayout()
    }

    fun updateHeader(groupPosition: Int, childPosition: Int) {
        val header = headerView
        // With no header, no adapter or no groups there is nothing to show, and headerVisible
        // keeps its previous value.
        if (header == null || headerAdapter == null || (headerAdapter as ExpandableListAdapter).groupCount == 0) {
            return
        }
        val state = headerAdapter!!.getHeaderState(groupPosition, childPosition)
        when (state) {
            // header gone
            0 -> headerVisible = false
            // header visible
            1 -> {
                headerAdapter!!.configureHeader(header, groupPosition, childPosition, 255)
                if (header.top != 0) {
                    header.layout(0, 0, headerWidth, headerHeight)
                }
                headerVisible = true
            }

            // header pushed up by the next group
            2 -> {
                val firstView = getChildAt(0)
                val bottom = firstView.bottom
                val headerHeight = header.height
                val y: Int
                var alpha: Int
                // The header slides up by as much as the first row's bottom falls short of the
                // header height, and fades in step: height 100 and bottom 40 give y = -60 and
                // alpha = 255 * 40 / 100 = 102.
                if (bottom < headerHeight) {
                    y = bottom - headerHeight
                    alpha = 255 * (headerHeight + y) / headerHeight
                } else {
                    y = 0
                    alpha = 255
                }
                headerAdapter!!.configureHeader(header, groupPosition, childPosition, alpha)
                if (header.top != y) {
                    // Laid out again only when the offset changes; y and alpha use the header's
                    // laid-out height, while the bottom uses the measured height.
                    header.layout(0, y, headerWidth, this.headerHeight + y)
                }
                headerVisible = true
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (headerVisible) {
            // Drawing after the rows keeps the header above them.
            drawChild(canvas, headerView!!, drawingTime)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val packedPosition = getExpandableListPosition(firstVisiblePosition)
        val groupPosition = getPackedPositionGroup(packedPosition)
        val childPosition = getPackedPositionChild(packedPosition)
        val state = headerAdapter?.getHeaderState(groupPosition, childPosition) ?: return
        val header = headerView ?: return
        // The header is reset to the top only when the state changes; updateHeader then applies
        // the current offset.
        if (state != lastState && headerAdapter != null) {
            lastState = state
            header.layout(0, 0, headerWidth, headerHeight)
        }
        updateHeader(groupPosition, childPosition)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (headerView != null) {
            // Measured with the list's own specs so that headerWidth and headerHeight are known
            // before layout.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec)
            headerWidth = headerView!!.measuredWidth
            headerHeight = headerView!!.measuredHeight
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!headerVisible) {
            return super.onTouchEvent(ev)
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Claims a press inside the header's box at the list's top-left, so the row
                // beneath does not receive it.
                if (downX <= headerWidth && downY <= headerHeight) {
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                val upX = ev.x
                val upY = ev.y
                val offsetX = abs(upX - downX)
                val offsetY = abs(upY - downY)

                // A release still inside the header, and within one header size of the press,
                // counts as a tap on the header.
                if (upX <= headerWidth && upY <= headerHeight && offsetX <= headerWidth && offsetY <= headerHeight) {
                    if (headerView != null) {
                        collapseCurrentGroup()
                    }
                    return true
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        // Toggles the group directly and returns true, so the list's default click handling does
        // not toggle it a second time.
        if (isGroupExpanded(groupPosition))
            parent.collapseGroup(groupPosition)
        else
            parent.expandGroup(groupPosition)
        return true
    }
}
