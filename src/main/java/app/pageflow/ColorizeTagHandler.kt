/*
 * Colors the text between colorize or accent tags while HTML is parsed. An opening tag drops a
 * zero-length mark-mark span at the current end, and the closing tag moves that span to cover the
 * text added since.
 */
package app.pageflow

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import org.xml.sax.XMLReader

class ColorizeTagHandler(@ColorInt private val color: Int) : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Tag names match case-insensitively.
        if (tag.equals("colorize", true) || tag.equals("accent", true)) {
            val end = output.length

            if (opening) {
                output.setSpan(ForegroundColorSpan(color), end, end, Spannable.SPAN_MARK_MARK)
            } else {
                val spans = output.getSpans(0, output.length, ForegroundColorSpan::class.java)
                val noSpans = spans.size == 0
                var lastSpan: Any? = null

                run {
                    if (noSpans) return@run
                    var i = spans.size
                    // Walks from the last span down to index 0, so lastSpan ends as the
                    // lowest-indexed span flagged mark-mark.
                    while (--i >= 0) {
                        if (output.getSpanFlags(spans[i]) == Spannable.SPAN_MARK_MARK) {
                            lastSpan = spans[i]
                        }
                    }
                }

                val fcs = lastSpan as ForegroundColorSpan?
                val where = output.getSpanStart(fcs)
                output.removeSpan(fcs)

                // Empty tag content leaves where equal to end, so the span stays removed.
                if (where != end) {
                    output.setSpan(fcs, where, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }
}
