/*
 * Tints the compound drawables of a text view by overriding both compound-drawable setters and
 * routing them through tintDrawables, which then passes the tinted drawables to the superclass.
 * Three tint lists are shared state: drawableTintList tints whole drawables, and the foreground
 * and background lists tint the two layers of a LayerDrawable. When a tint changes, the current
 * drawables are set again, so they pass through tintDrawables with the new tints.
 */
package com.privebex.app.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import app.databinding.StyleableIds
import com.privebex.app.R
import androidx.appcompat.widget.AppCompatTextView

/** A text view which tints its compound drawables, including the foreground and background layers of layer drawables. */
class TextViewTintCompat(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    var drawableTintList: ColorStateList? = null
        set(value) {
            // Drawables are set again only on a real change, so assigning the same list does no
            // work.
            val changed = field != value
            field = value
            if (changed) {
                // Setting the current drawables again sends them back through the overridden
                // setter, so the new list is applied.
                val (a, b, c, d) = compoundDrawablesRelative
                setCompoundDrawablesRelative(a, b, c, d)
            }
        }

    private var foregroundTintList: ColorStateList? = null
    private var backgroundTintList: ColorStateList? = null

    init {
        context.obtainStyledAttributes(attrs, StyleableIds.tabAttrs).apply {
            /**
             * Tint for the compound drawables. Applied natively above API 23,
             * otherwise through [drawableTintList].
             */
            val activeColor = getColorStateList(2)
            val foreground = getColorStateList(1)
            val background = getColorStateList(0)
            recycle()

            when {
                Build.VERSION.SDK_INT > 23 -> setCompoundDrawableTintList(activeColor)
                else -> drawableTintList = activeColor
            }

            // Both lists are still null at this point, so this is true whenever either attribute
            // is set. With neither set, the drawables are left as inflated.
            val areLayerColorsChanged = !(foregroundTintList == foreground && backgroundTintList == background)
            foregroundTintList = foreground
            backgroundTintList = background

            if (areLayerColorsChanged) {
                // Re-apply the compound drawables so the new layer tints are used.
                val (a, b, c, d) = compoundDrawablesRelative
                setCompoundDrawablesRelative(a, b, c, d)
            }
        }
    }

    private fun tintDrawables(a: Drawable?, b: Drawable?, c: Drawable?, d: Drawable?, callback: (Drawable?, Drawable?, Drawable?, Drawable?) -> Unit) {
        // With neither layer list set, each drawable is tinted whole with drawableTintList. With
        // either set, layer tinting is used instead.
        val areLayerColorsUnset = foregroundTintList == null && backgroundTintList == null
        // Above API 23 the framework tints the compound drawables itself,
        // unless layer colors are set.
        if (Build.VERSION.SDK_INT > 23 && areLayerColorsUnset) {
            callback(a, b, c, d)
            return
        }

        fun tint(drawable: Drawable?): Drawable? {
            if (drawable == null) return null
            if (areLayerColorsUnset) {
                // mutate keeps the tint from reaching other drawables that share the same constant
                // state.
                return drawable.mutate().apply {
                    setTintList(drawableTintList)
                }
            }

            (drawable as? LayerDrawable)?.let { layerDrawable ->
                layerDrawable.findDrawableByLayerId(R.id.layerForeground)?.let {
                    // The mutated layer is put back into the LayerDrawable so the tinted copy is
                    // the one drawn.
                    layerDrawable.setDrawableByLayerId(R.id.layerForeground, it.mutate().apply {
                        setTintList(foregroundTintList)
                    })
                }
                layerDrawable.findDrawableByLayerId(R.id.layerBackground)?.let {
                    layerDrawable.setDrawableByLayerId(R.id.layerBackground, it.mutate().apply {
                        setTintList(backgroundTintList)
                    })
                }
                return layerDrawable
            }

            // With layer colors set, only layer drawables are kept.
            return null
        }

        // map keeps the argument order, so indexes 0 to 3 line up with the four positions the
        // callback expects.
        val tinted = arrayOf(a, b, c, d).map(::tint)
        callback(tinted[0], tinted[1], tinted[2], tinted[3])
    }

    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        tintDrawables(left, top, right, bottom) { a, b, c, d ->
            super.setCompoundDrawables(a, b, c, d)
        }
    }

    override fun setCompoundDrawablesRelative(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        tintDrawables(start, top, end, bottom) { a, b, c, d ->
            super.setCompoundDrawablesRelative(a, b, c, d)
        }
    }
}
