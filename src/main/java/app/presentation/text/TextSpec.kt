/*
 * Value type pairing text with a size and an optional style resource.
 */
package app.presentation.text

import androidx.annotation.StyleRes

data class TextSpec(
        val text: CharSequence,
        val size: Int,
        @StyleRes val style: Int? = null
)
