/*
 * Clips a card's thumbnail image (R.id.image_thumb) so that only one corner shows the card radius,
 * chosen by display type: bottom parts round the top-right corner, full-screen rows the
 * bottom-right one, and any other type drops clipping. applyDecoration saves the image's current
 * outline provider in a view tag before replacing it, and clearDecoration puts that saved provider
 * back, so the two must be called in pairs on a holder. Rows without that image view are left
 * alone.
 */
package app.card.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.privebex.app.R
import com.privebex.app.presentation.base.recyclerview.CardItem
import kotlin.math.roundToInt

class ImageOutlineDecorator : CardDecorator {
    class BottomOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val radius = view.resources.getDimension(R.dimen.card_corner_radius)
            // The top and right edges match the view, so the top-right corner rounds by radius.
            // The left and bottom edges are shifted by radius.roundToInt().
            outline.setRoundRect(
                -radius.roundToInt(),
                0,
                view.width,
                view.height + radius.roundToInt(),
                radius
            )
        }
    }

    class ExpandedOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Only the bottom-right corner stays rounded; e.g. radius 12.6 gives the rect (-13,
            // -13, width, height).
            val radius = view.resources.getDimension(R.dimen.card_corner_radius)
            // Only the right and bottom edges match the view. The left and top edges are shifted
            // by radius.roundToInt().
            outline.setRoundRect(
                -radius.roundToInt(),
                0 - radius.roundToInt(),
                view.width,
                view.height,
                radius
            )
        }
    }

    /**
     * Both providers hold no state, so one instance of each serves every holder.
     */
    private val bottomOutlineProvider = BottomOutlineProvider()
    private val expandedOutlineProvider = ExpandedOutlineProvider()

    override fun clearDecoration(holder: RecyclerView.ViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.image_thumb)?.also { imageView ->
            imageView.outlineProvider = imageView.getTag(R.id.outlineProvider) as ViewOutlineProvider
        }
    }

    override fun applyDecoration(
        holder: RecyclerView.ViewHolder,
        position: Int,
        type: CardItem.DisplayType?
    ) {
        holder.itemView.findViewById<ImageView>(R.id.image_thumb)?.also { imageView ->
            imageView.setTag(R.id.outlineProvider, imageView.outlineProvider)
            when (type) {
                CardItem.DisplayType.CARD_PART_BOTTOM -> {
                    imageView.outlineProvider = bottomOutlineProvider
                    imageView.clipToOutline = true
                }
                CardItem.DisplayType.FULL_SCREEN -> {
                    imageView.outlineProvider = expandedOutlineProvider
                    imageView.clipToOutline = true
                }
                else -> {
                    // Other types, null included, get plain bounds with no clipping.
                    imageView.outlineProvider = ViewOutlineProvider.BOUNDS
                    imageView.clipToOutline = false
                }
            }
        }
    }


}
