package app.presentation.text

import android.graphics.Paint
import android.text.style.LineHeightSpan

/**
 * Adds extraSpacing above lines that follow a newline and below paragraph ends; newlineApplied
 * carries state between calls.
 */
class CustomLineHeightSpan(
        val extraSpacing: Int
) : LineHeightSpan {
    var newlineApplied = false

    override fun chooseHeight(text: CharSequence?,
                              start: Int,
                              end: Int,
                              spanStartV: Int,
                              v: Int,
                              fm: Paint.FontMetricsInt) {
        text ?: return

        if (start <= 0) {
            // could be first line with newline character and extra spacing will already be applied
            if (newlineApplied) {
                // Undoes a leftover shift when layout starts again at the first line.
                fm.ascent += extraSpacing
                newlineApplied = false
            }
        }
        else {
            if (text[start - 1].toString() == "\n") { // Previous line has newline so extra spacing required
                fm.ascent -= extraSpacing // Negative value for shift up
                newlineApplied = true
            }
            else {
                // Current line is part of another line because the textView wraps multiple line and fix line height problem
                if (newlineApplied) {
                    // Wrapped continuation lines take back the earlier shift.
                    fm.ascent += extraSpacing // Return to position 0
                    newlineApplied = false
                }
            }
        }

        if (end-1 >= 0 && text!!.isNotEmpty()) {
            // The last line have no newline character "\n" but need to add descent.
            if (text[end - 1].toString() == "\n" || end == text!!.length) {
                fm.descent += extraSpacing
            }
        }
    }
}
