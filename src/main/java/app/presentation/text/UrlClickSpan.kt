/*
 * URL span that keeps the default link drawing, such as colour, but turns off the underline.
 */
package app.presentation.text

import android.text.TextPaint
import android.text.style.URLSpan

class UrlClickSpan(
    url: String
) : URLSpan(url) {
    override fun updateDrawState(drawState: TextPaint) {
        super.updateDrawState(drawState)
        drawState.isUnderlineText = false
    }
}
