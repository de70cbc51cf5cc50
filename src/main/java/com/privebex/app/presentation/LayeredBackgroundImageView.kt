/*
 * Draws the view's background as the bottom layer of the image instead of as a real view
 * background. Each background setter lets the superclass build the background, keeps the result,
 * clears the real view background and rebuilds the image. When both parts exist, the image becomes
 * a two-layer LayerDrawable with the background first and the image second. A color filter is kept
 * in a field and applied only to the image layer, so the background stays unfiltered.
 */
package com.privebex.app.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.privebex.app.R

class LayeredBackgroundImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    /**
     * Last stack built here. It lets setDrawableWithBgr tell its own stack apart from a newly
     * supplied image.
     */
    private var layerDrawable: LayerDrawable? = null
    private var backgroundDrawable: Drawable? = null
    private var colorFilter: ColorFilter? = null

    private fun setDrawableWithBgr(drawable: Drawable?) {
        val backgroundDrawable = backgroundDrawable
        // The layer drawable built here stands for its image, so a new background replaces the old.
        val image = if (drawable === layerDrawable) layerDrawable?.getDrawable(1) else drawable
        // With no image or no background, the plain image is shown, so clearing either one drops
        // the stack.
        if (image != null && backgroundDrawable != null) {
            val layerDrawable = LayerDrawable(arrayOf(backgroundDrawable, image)).also { layer ->
                layer.setId(0, R.id.layerBackground)
                layer.setId(1, R.id.layerForeground)
                setImageColorFilter(layer)
            }
            // The superclass setter is called because the overridden setImageDrawable would route
            // straight back into this method.
            super.setImageDrawable(layerDrawable)
            this.layerDrawable = layerDrawable
        } else {
            super.setImageDrawable(image)
        }
    }

    private fun setImageColorFilter(drawable: LayerDrawable) {
        // The layer is mutated before filtering so the filter does not spread to other drawables
        // that share its constant state.
        val layer = drawable.getDrawable(1)?.mutate()?.also {
            it.colorFilter = colorFilter
        }
        drawable.setDrawableByLayerId(R.id.layerForeground, layer)
        drawable.invalidateSelf()
    }

    override fun getColorFilter(): ColorFilter? = colorFilter

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        // background now holds what the superclass just built, for example a ColorDrawable for a
        // color. It is kept, and the view background is cleared so it is not drawn twice.
        backgroundDrawable = background
        super.setBackgroundDrawable(null)
        setDrawableWithBgr(drawable)
    }

    override fun setBackgroundDrawable(drawable: Drawable?) {
        super.setBackgroundDrawable(drawable)
        backgroundDrawable = background
        super.setBackgroundDrawable(null)
        setDrawableWithBgr(this.drawable)
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundDrawable = background
        super.setBackgroundDrawable(null)
        setDrawableWithBgr(drawable)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // The view-level filter is cleared so the filter reaches only the image layer, through the
        // stored field.
        super.setColorFilter(null)
        this.colorFilter = colorFilter
        layerDrawable.let {
            if (it != null) {
                setImageColorFilter(it)
            } else {
                drawable?.let { old ->
                    if (old.colorFilter != colorFilter) {
                        setImageDrawable(old.mutate().also { layer ->
                            layer.colorFilter = colorFilter
                        })
                    }
                }
            }
        }
    }

    override fun setImageBitmap(bitmap: Bitmap?) {
        setDrawableWithBgr(if (bitmap != null) BitmapDrawable(resources, bitmap) else null)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        setDrawableWithBgr(drawable)
    }

    override fun setImageResource(resId: Int) {
        // Resource id 0 means no image.
        setDrawableWithBgr(if (resId != 0) AppCompatResources.getDrawable(context, resId) else null)
    }
}
