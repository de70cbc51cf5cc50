/*
 * Shows a caption, a progress bar and an optional pluralised tagline, inflated from a layout into
 * a two-column grid. Each property reads or writes the child views directly by ID, so the
 * inflation in init has to happen before any property is touched.
 */
package com.privebex.app.presentation.view.statistics

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.privebex.app.R

/**
 * This panel presents a textual caption and a progress bar below it.
 */
class StatisticsProgressView(context: Context, attrs: AttributeSet?)
    : GridLayout(context, attrs, 0, 0) {


    /**
     * -1 means no tagline resource; the tagline then stays empty.
     */
    private var quantityResId = -1

    var label: CharSequence?
        get() = findViewById<TextView>(R.id.statProgressLabel)!!.text
        set(value) { findViewById<TextView>(R.id.statProgressLabel)!!.text = value }

    var max: Int
        get() = findViewById<ProgressBar>(R.id.statProgressProgress)!!.max
        set(value) { findViewById<ProgressBar>(R.id.statProgressProgress)!!.max = value }

    var progress: Int
        get() = findViewById<ProgressBar>(R.id.statProgressProgress)!!.progress
        set(value) {
            findViewById<ProgressBar>(R.id.statProgressProgress)!!.progress = value

            // A tagline is built only when a resource is set and progress is positive; progress 0
            // clears it.
            val taglineString = if (quantityResId != -1 && progress > 0) {
                try {
                    // progress serves both as the quantity choosing the plural form and as the
                    // format argument, e.g. 3 fills the "3" form.
                    resources.getQuantityString(quantityResId, progress, progress)
                } catch (ex: Resources.NotFoundException) {
                    // Fall back to the plain string resource.
                    resources.getString(quantityResId)
                }
            } else {
                null
            }

            findViewById<TextView>(R.id.statProgressTagline)!!.text = taglineString
        }

    init {
        View.inflate(context, R.layout.stat_progress_view, this)

        columnCount = 2

        val a = context.obtainStyledAttributes(attrs, R.styleable.StatisticsProgressView)
        try {
            // quantityResId is read before progress is set because the progress setter builds the
            // tagline from it, and max is set first so progress is not clamped to the bar's
            // default max.
            quantityResId = a.getResourceId(3, -1)
            max = a.getInteger(1, max)
            progress = a.getInteger(2, 0)
            label = a.getString(0)
        } finally {
            a.recycle()
        }
    }

}
