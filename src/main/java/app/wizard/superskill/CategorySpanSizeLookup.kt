package app.wizard.superskill

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Header content should span the full width.
 */
class CategorySpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    /**
     * Position 0 takes 2 spans, the full two-column width; every other item takes 1.
     */
    override fun getSpanSize(position: Int) = if (position == 0) 2 else 1
}
