/*
 * Spaces and draws dividers between RecyclerView items by row and column. getItemOffsets reserves
 * room around each item: half the divider size on inner sides where MIDDLE is set, and the full
 * size on outer edges where LEADING or TRAILING is set, so two neighbours' halves add up to one
 * divider. onDraw then paints the drawable into that room, centred on inner boundaries and flush
 * on outer edges. Both passes share the row and column helpers, which use span groups for a
 * GridLayoutManager and position arithmetic otherwise, and both filter children through isInRange.
 */
package app.presentation.text.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

/**
 * Divider Decoration
 */
class DividerItemDecoration(
        private var horizontalFlags: Int,
        private var verticalFlags: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Drawable painted by onDraw; its intrinsic width and height also size the offsets. While it
     * is null, onDraw draws nothing and the offsets come from fallbackBounds.
     */
    var divider: Drawable? = null
    /**
     * Bits from DRAW_HORIZONTAL and DRAW_VERTICAL. Starting as DRAW_VERTICAL, only the space
     * between rows is reserved and drawn.
     */
    private var drawMask = DRAW_VERTICAL
    /**
     * Inclusive start and exclusive end of the adapter positions used by isInRange; NO_POSITION
     * leaves that side open. isFirstInRow and isFirstRow also measure from startPosition.
     */
    private var startPosition = 0
    private var endPosition = RecyclerView.NO_POSITION

    /**
     * Scratch Rect that is refilled with each child's decorated bounds in onDraw.
     */
    private val childBounds = Rect()
    /**
     * An empty Rect, so with no divider its width and height, and therefore every offset, are 0.
     */
    private val fallbackBounds = Rect()


    /**
     * Offsets are built in stages, and each stage overrides the one before: half-size margins on
     * all sides, then cleared on axes without MIDDLE, then outer edges set to the full size or 0
     * by LEADING and TRAILING.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // return empty if view outside of the desired range
        if (!isInRange(view, parent)) {
            outRect.setEmpty()
            return
        }

        // describe the offsets this view should have
        val width = ((drawMask and DRAW_HORIZONTAL) == DRAW_HORIZONTAL).let {
            if (it)
                divider?.intrinsicWidth ?: this.fallbackBounds.width()
            else
                0
        }
        val height = ((drawMask and DRAW_VERTICAL) == DRAW_VERTICAL).let {
            if (it)
                divider?.intrinsicHeight ?: this.fallbackBounds.height()
            else
                0
        }

        val viewHolder = parent.getChildViewHolder(view)
        val childPosition = viewHolder.adapterPosition

        // apply offsets based on the flags and position of the view
        // apply margins
        val horizontalMargin = width * 0.5f
        val verticalMargin = height * 0.5f
        // Example: an intrinsicHeight of 4 gives 2 above and 2 below, so two stacked items leave 4
        // between them. A height of 5 rounds 2.5 up to 3 on each side.
        outRect.set(horizontalMargin.roundToInt(), verticalMargin.roundToInt(), horizontalMargin.roundToInt(), verticalMargin.roundToInt())

        // Without MIDDLE, inner sides get no space. The empty branch keeps the half margins set
        // above.
        if ((horizontalFlags and Flag.MIDDLE) == Flag.MIDDLE) {
            // keep as is, already applying outside boundary inset
        }
        else {
            outRect.left = 0
            outRect.right = 0
        }

        if ((verticalFlags and Flag.MIDDLE) == Flag.MIDDLE) {
            // keep as is, already applying outside boundary inset
        }
        else {
            outRect.top = 0
            outRect.bottom = 0
        }

        // The edge checks run after the middle step, so an outer side gets the full divider size
        // rather than half. An item that is both first and last in its row gets both edges.
        if (isFirstInRow(childPosition, parent)) {
            // apply leading left inset
            if ((horizontalFlags and Flag.LEADING) == Flag.LEADING) {
                outRect.left = width
            }
            else {
                outRect.left = 0
            }
        }

        // isFirstRow counts from the row that holds startPosition, so when a range is set, the
        // first row inside it gets the leading top inset.
        if (isFirstRow(childPosition, parent)) {
            // apply leading top inset
            if ((verticalFlags and Flag.LEADING) == Flag.LEADING) {
                outRect.top = height
            }
            else {
                outRect.top = 0
            }
        }

        if (isLastInRow(childPosition, parent)) {
            // apply trailing end inset
            if ((horizontalFlags and Flag.TRAILING) == Flag.TRAILING) {
                outRect.right = width
            }
            else {
                outRect.right = 0
            }
        }

        // In a single-column list, every item is both first and last in its row, so the horizontal
        // LEADING and TRAILING flags apply to both sides of every item.
        if (isLastRow(childPosition, parent)) {
            // apply trailing bottom inset
            if ((verticalFlags and Flag.TRAILING) == Flag.TRAILING) {
                outRect.bottom = height
            }
            else {
                outRect.bottom = 0
            }
        }
    }

    /**
     * Runs two independent passes, rows and then columns, each gated by drawMask. Each pass clips
     * to the padding when clipToPadding is set and draws inside the children's decorated bounds,
     * which include the offsets reserved by getItemOffsets.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.layoutManager ?: return

        // sanity check on divider, must be non null
        val divider = this.divider ?: return

        var dividerTop: Int
        var dividerLeft: Int
        var dividerBottom: Int
        var dividerRight: Int

        // which flags are enabled?
        if ((drawMask and DRAW_VERTICAL) == DRAW_VERTICAL) {
            // save is paired with restore after the loop, so this clip applies only to the row
            // pass.
            canvas.save()
            val right = if (parent.clipToPadding) {
                val left = parent.paddingLeft
                val width = parent.width - parent.paddingRight
                canvas.clipRect(left, parent.paddingTop, width, parent.height - parent.paddingBottom)
                width
            }
            else {
                parent.width
            }

            for (index in 0 until parent.childCount) {
                // horizontal deviders are drawn above and below each view
                // top divider
                val child = parent.getChildAt(index)

                if (!isInRange(child, parent)) {
                    // bail, this isnt the over the range to worry about
                    continue
                }

                // The bounds include decoration offsets and margins, so their top and bottom lie
                // at the outer edge of the reserved space.
                parent.getDecoratedBoundsWithMargins(child, childBounds)

                val viewHolder = parent.getChildViewHolder(child)
                val childPosition = viewHolder.adapterPosition
                val isLastRow = isLastRow(childPosition, parent)

                // A leading divider sits at the top of the first row's bounds and is shifted by
                // the child's translationY, so it follows item animations.
                if ((verticalFlags and Flag.LEADING) == Flag.LEADING) {
                    if (isFirstRow(childPosition, parent)) {
                        // first row dividers
                        // draw a divider here
                        dividerTop = childBounds.top + child.translationY.roundToInt()
                        dividerBottom = dividerTop + divider.intrinsicHeight

                        divider.setBounds(childBounds.left, dividerTop, childBounds.right, dividerBottom)
                        divider.draw(canvas)
                    }
                }

                // Together, the two conditions draw a bottom divider for the last row only with
                // TRAILING, and for any other row only with MIDDLE.
                if (isLastRow || (verticalFlags and Flag.MIDDLE) == Flag.MIDDLE) {
                    if (!isLastRow || (verticalFlags and Flag.TRAILING) == Flag.TRAILING) {
                        // bottom dividers
                        // draw a divider here
                        if (isLastRow) {
                            // Last row: the divider is flush with the bottom of the bounds and
                            // fills the full-height inset from getItemOffsets.
                            dividerBottom = childBounds.bottom + Math.round(child.translationY)
                            dividerTop = dividerBottom - divider.intrinsicHeight
                        }
                        else {
                            // Inner row: the divider straddles the boundary between items. With
                            // intrinsicHeight 4 and bounds.bottom at 100, which already includes
                            // this item's 2-pixel half offset, it spans 98 to 102 and fills this
                            // item's bottom half and the next item's top half.
                            dividerBottom = childBounds.bottom + Math.round(child.translationY) + (divider.intrinsicHeight * 0.5f).roundToInt()
                            dividerTop = dividerBottom - divider.intrinsicHeight
                        }

                        divider.setBounds(childBounds.left, dividerTop, childBounds.right, dividerBottom)
                        divider.draw(canvas)
                    }
                }
            }

            canvas.restore()
        }

        // Same logic applied to columns: horizontalFlags, isFirstInRow and isLastInRow replace
        // their row counterparts, with widths and translationX.
        if ((drawMask and DRAW_HORIZONTAL) == DRAW_HORIZONTAL) {
            val layoutManager = parent.layoutManager

            layoutManager?.let {
                canvas.save()
                val bottom = if (parent.clipToPadding) {
                    val top = parent.paddingTop
                    val height = parent.height - parent.paddingBottom
                    canvas.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, height)
                    height
                }
                else {
                    parent.height
                }

                for (index in 0 until parent.childCount) {
                    val child = parent.getChildAt(index)

                    if (!isInRange(child, parent)) {
                        // bail, this isnt the over the range to worry about
                        continue
                    }

                    parent.getDecoratedBoundsWithMargins(child, childBounds)
                    val message = "drawHorizontal child $index bounds: $childBounds"

                    val viewHolder = parent.getChildViewHolder(child)
                    val childPosition = viewHolder.adapterPosition
                    val isLastInRow = isLastInRow(childPosition, parent)

                    if ((horizontalFlags and Flag.LEADING) == Flag.LEADING) {
                        if (isFirstInRow(childPosition, parent)) {
                            // first column dividers
                            // draw a divider here
                            dividerLeft = childBounds.left + child.translationX.roundToInt()
                            dividerRight = dividerLeft + divider.intrinsicWidth

                            divider.setBounds(dividerLeft, childBounds.top, dividerRight, childBounds.bottom)
                            divider.draw(canvas)
                        }
                    }

                    if (isLastInRow || (horizontalFlags and Flag.MIDDLE) == Flag.MIDDLE) {
                        if (!isLastInRow || (horizontalFlags and Flag.TRAILING) == Flag.TRAILING) {
                            // right dividers
                            // draw a divider here
                            if (isLastInRow) {
                                dividerRight = childBounds.right + child.translationX.roundToInt()
                                dividerLeft = dividerRight - divider.intrinsicWidth
                            }
                            else {
                                // Inner column: adding half the width makes the divider cover this
                                // item's right half offset and the next item's left half offset.
                                dividerRight = childBounds.right + child.translationX.roundToInt() + (divider.intrinsicWidth * 0.5f).roundToInt()
                                dividerLeft = dividerRight - divider.intrinsicWidth
                            }

                            divider.setBounds(dividerLeft, childBounds.top, dividerRight, childBounds.bottom)
                            divider.draw(canvas)
                        }
                    }

                }

                canvas.restore()
            }
        }
    }

    /**
     * The GridLayoutManager branch must be tested before LinearLayoutManager, because
     * GridLayoutManager is a subclass of it. A horizontal linear list counts as one row that holds
     * every item, and a vertical one as one item per row.
     */
    fun getSpanCount(view: RecyclerView): Int {
        val layoutManager = view.layoutManager

        if (layoutManager is GridLayoutManager) {
            // how many columns
            return layoutManager.spanCount
        }
        else if (layoutManager is LinearLayoutManager && layoutManager.orientation == LinearLayout.HORIZONTAL) {
            // a horizontal list holds every item in a single row
            return view.adapter?.itemCount ?: 1
        }
        else {
            return 1
        }
    }

    fun isLastInRow(position: Int, view: RecyclerView): Boolean {
        val layoutManager = view.layoutManager

        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            // An item ends its row when the next position falls in a later span group. Example:
            // with 3 spans of size 1, position 2 is in group 0 and position 3 is in group 1, so
            // position 2 is last.
            val totalSpan = layoutManager.spanSizeLookup.getSpanGroupIndex(position + 1, spanCount)
            val currentSpan = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
            return currentSpan == totalSpan - 1
        }
        else {
            val spanCount = getSpanCount(view)
            // With a span count of 1, every item is last in its row. In a horizontal list, only
            // the final item is.
            return position % spanCount == spanCount - 1
        }
    }

    fun isLastRow(position: Int, view: RecyclerView): Boolean {
        val itemCount = view.adapter!!.itemCount
        val layoutManager = view.layoutManager

        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            // The last row is the span group of the final item. This method requires an adapter to
            // be set.
            val totalSpan = layoutManager.spanSizeLookup.getSpanGroupIndex(itemCount - 1, spanCount)
            val currentSpan = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
            return currentSpan == totalSpan
        }
        else {
            val spanCount = getSpanCount(view)
            // numRows ends up as the index of the last row. Example: 7 items in 3 columns give 7/3
            // = 2, so positions 6 and up; 6 items give 2 - 1 = 1, so positions 3 to 5.
            var numRows = itemCount / spanCount
            if (itemCount % spanCount == 0) {
                numRows -= 1
            }
            return position >= numRows * spanCount
        }
    }

    fun isFirstInRow(position: Int, view: RecyclerView): Boolean {
        // Positions before startPosition are never treated as the start of a row, so they get no
        // leading left edge.
        if (position < startPosition)
            return false

        val layoutManager = view.layoutManager

        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            // True when the item occupies the first span of its row.
            return layoutManager.spanSizeLookup.getSpanIndex(position, spanCount) == 0
        }
        else {
            val spanCount = getSpanCount(view)
            return position % spanCount == 0
        }
    }

    fun isFirstRow(position: Int, view: RecyclerView): Boolean {
        val layoutManager = view.layoutManager

        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val spanIndex = layoutManager.spanSizeLookup
            // With no start position, row 0 is treated as the first row.
            val startingRow = if (startPosition != RecyclerView.NO_POSITION)
                spanIndex.getSpanGroupIndex(startPosition, spanCount)
            else 0

            return spanIndex.getSpanGroupIndex(position, spanCount) == startingRow
        }
        else {
            val spanCount = getSpanCount(view)
            // Example: startPosition 4 with 3 columns gives 3 * (4/3 + 1) = 6, so positions below
            // 6 count as the first row. Positions below the start are kept out by isInRange.
            return position < if (startPosition != RecyclerView.NO_POSITION)
                spanCount * ((startPosition / spanCount) + 1)
            else
                spanCount
        }
    }

    /**
     * Returns true for every child when both bounds are NO_POSITION. Otherwise the child's adapter
     * position must be at least startPosition and below endPosition; for example, start 2 and end
     * 5 admit positions 2, 3 and 4.
     */
    fun isInRange(child: View, parent: RecyclerView): Boolean {
        // determine range of decorations to draw
        if (this.startPosition == RecyclerView.NO_POSITION && this.endPosition == RecyclerView.NO_POSITION) {
            // bail, this applies
            return true
        }

        val childPosition = parent.getChildAdapterPosition(child)

        val startAvailable = this.startPosition == RecyclerView.NO_POSITION || childPosition >= this.startPosition
        return startAvailable && !(this.endPosition != RecyclerView.NO_POSITION && childPosition >= this.endPosition)
    }

    companion object {
        /**
         * Bits for drawMask: DRAW_HORIZONTAL spaces columns and DRAW_VERTICAL spaces rows.
         */
        const val DRAW_HORIZONTAL = 1
        const val DRAW_VERTICAL = 1 shl 1
    }

    object Flag {
        /**
         * Bits combined with "or" in horizontalFlags (left edge, between columns, right edge) and
         * in verticalFlags (top edge, between rows, bottom edge).
         */
        const val LEADING = 1
        const val MIDDLE = 1 shl 1
        const val TRAILING = 1 shl 2
    }
}
