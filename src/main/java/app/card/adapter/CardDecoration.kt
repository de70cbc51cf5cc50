/*
 * Styles card rows by display type: it sets elevation, a background drawable, extra bottom padding
 * and an outline shape, then undoes the padding on recycle. Parts of a grouped card get outlines
 * whose top or bottom corners use a smaller radius where parts meet. The padding added in
 * applyDecoration is stored in a view tag, which clearDecoration reads to subtract exactly that
 * amount.
 */
package app.card.adapter

import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.privebex.app.R
import com.privebex.app.presentation.base.recyclerview.CardItem.DisplayType

/**
 * View holder decoration for card items.
 */
class CardDecoration : CardDecorator {
    private val plainOutline = CardOutlineProvider(false, true)
    private val roundedOutline = CardOutlineProvider(true, true)
    private val topOutline = CardOutlineProvider(true, false)
    private lateinit var elevation: Number

    class CardOutlineProvider(
        private val flatTop: Boolean,
        private val flatBottom: Boolean
    ) : ViewOutlineProvider() {

        private val bounds = RectF()
        private val path = Path()
        private val radii = FloatArray(8)

        override fun getOutline(view: View, outline: Outline) {
            val radius = view.resources.getDimension(R.dimen.card_corner_radius)
            // A flag set on a side gives its two corners 75% of the card radius. For a radius of
            // 16 px, that side uses 12 px while the other side keeps 16 px.
            val radiusZero = 0.75f * radius
            val radiusTop = if (flatTop) radiusZero else radius
            val radiusBottom = if (flatBottom) radiusZero else radius

            // Equal radii, which happen when both flags match, fit a plain round rect; otherwise a
            // path is needed for per-corner radii.
            if (radiusTop == radiusBottom) {
                outline.setRoundRect(0, 0, view.width, view.height, radiusTop)
            } else {
                // Path radii hold x/y pairs for top-left, top-right, bottom-right and bottom-left,
                // so indices 0 to 3 are the top corners and 4 to 7 the bottom ones.
                radii.fill(radiusTop, 0, 4)
                radii.fill(radiusBottom, 4, 8)
                bounds.set(0f, 0f, view.width.toFloat(), view.height.toFloat())
                path.rewind()
                path.addRoundRect(bounds, radii, Path.Direction.CCW)
                outline.setConvexPath(path)
            }
        }
    }

    override fun clearDecoration(holder: RecyclerView.ViewHolder) {
        (holder.itemView.getTag(R.id.bottomPaddingExtra) as Int?)
            ?.let { bottomPaddingExtra ->
                holder.itemView.run {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        paddingBottom - bottomPaddingExtra
                    )
                }
                holder.itemView.setTag(R.id.bottomPaddingExtra, null)
            }
    }

    override fun applyDecoration(holder: RecyclerView.ViewHolder, position: Int, type: DisplayType?) {
        // item background and elevation
        val plainElevation = type != null && type != DisplayType.CARD_HEADER
        if (plainElevation) {
            // The dimension is read from resources once, on the first typed row that is not a
            // header, and reused afterwards.
            if (!this::elevation.isInitialized) {
               elevation = holder.itemView.context.resources
                    .getDimension(R.dimen.card_elevation)
            }
            holder.itemView.elevation = elevation.toFloat()
        }
        when (type) {
            DisplayType.CARD ->
                holder.itemView.setBackgroundResource(R.drawable.bgr_card_item)
            DisplayType.CARD_PART_TOP ->
                holder.itemView.setBackgroundResource(R.drawable.bgr_card_item_top)
            DisplayType.CARD_PART_MIDDLE ->
                holder.itemView.setBackgroundResource(R.drawable.bgr_card_item_middle)
            DisplayType.CARD_PART_BOTTOM ->
                holder.itemView.setBackgroundResource(R.drawable.bgr_card_item_bottom)
            else -> {
            }
        }

        // adjust padding
        if (type == DisplayType.CARD_PART_TOP || type == DisplayType.CARD_PART_MIDDLE) {
            // Top and middle parts get extra bottom padding of one separator height; bottom parts
            // and single cards get none.
            val height = holder.itemView.resources.getDimensionPixelOffset(R.dimen.separator_height)
            holder.itemView
                .run { setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + height) }
            holder.itemView.setTag(R.id.bottomPaddingExtra, height)
        }

        // set outline
        holder.itemView.outlineProvider =
            if (type == null) {
                ViewOutlineProvider.BACKGROUND
            } else {
                when (type) {
                    DisplayType.CARD_PART_TOP -> plainOutline
                    DisplayType.CARD_PART_MIDDLE -> roundedOutline
                    DisplayType.CARD_PART_BOTTOM -> topOutline
                    else -> ViewOutlineProvider.BACKGROUND
                }
            }

        // Only whole cards clip their content to the outline. Part outlines still shape the shadow
        // cast by the elevation.
        holder.itemView.clipToOutline = type == DisplayType.CARD
    }
}
