package com.privebex.app.presentation.view.statistics

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.StyleableIds
import app.presentation.text.TextSpec
import com.privebex.app.R
import kotlin.math.roundToInt

/** A view that stacks two [TextView]s vertically, to display numeric statistics. */
class StatValueView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    /** Quantity string to use, if this is -1 then only the value is shown in [statValueText]. */
    var quantityResId = -1
    /** Label string to use, if this is -1 then [statLabelText] is cleared. */
    var labelResId = -1

    private val statValueText: TextView get() = findViewById<TextView>(R.id.statValueText)!!
    private val statLabelText: TextView get() = findViewById<TextView>(R.id.statLabelText)!!

    /** The value this view presents. */
    var value: Int = 0
        set(value) {
            field = value

            if (quantityResId != -1) {
                // Picks the plural form for value and formats value into it. A plain string
                // resource makes getQuantityString throw, and the catch then falls back to
                // getString.
                val quantity = try { resources.getQuantityString(quantityResId, value, value) }
                catch (e: Resources.NotFoundException) { resources.getString(quantityResId) }
                val textSize = statValueText.textSize
                // Example: value 5, textSize 40 px, quantity "steps". The result is "5 steps",
                // with "5" bold at 40 px and "steps" at 28 px.
                val textSpecs = arrayOf(
                    TextSpec(value.toString(), textSize.roundToInt(), Typeface.BOLD),
                    TextSpec(quantity, (0.7f * textSize).roundToInt())
                )
                // Each part gets its own size and style span, parts are separated by one space
                val string = SpannableString(textSpecs.joinToString(" ") { it.text })
                var start = 0
                for (spec in textSpecs) {
                    string.setSpan(AbsoluteSizeSpan(spec.size), start, start + spec.text.length, 0)
                    spec.style?.let { string.setSpan(StyleSpan(it), start, start + spec.text.length, 0) }
                    // The +1 skips the separating space. In the example the spans cover 0..1 and
                    // 2..7.
                    start += spec.text.length + 1
                }
                statValueText.text = string
            } else {
                // No quantity string, show the plain value
                statValueText.text = value.toString()
            }

            // Label from [labelResId], or none if it is unset.
            val label = when {
                labelResId != -1 -> try { resources.getQuantityString(labelResId, value, value) }
                    catch (e: Resources.NotFoundException) { resources.getString(labelResId) }
                else -> null
            }
            statLabelText.text = label
        }

    init {
        // Must come before value is set, since the setter writes to the inflated text views.
        View.inflate(context, R.layout.stat_value_view, this)
        orientation = VERTICAL

        context.obtainStyledAttributes(attrs, StyleableIds.listAttrs).run {
            try {
                // The resource IDs must be read before value is assigned, because the setter reads
                // them to render.
                quantityResId = getResourceId(2, -1)
                labelResId = getResourceId(0, -1)
                if (quantityResId != -1) {
                    // Bold comes from the span on the number only, so the base typeface is reset
                    // to normal.
                    statValueText.setTypeface(null, Typeface.NORMAL)
                }

                value = getInt(1, 0)
            }
            finally { recycle() }
        }
    }
}
