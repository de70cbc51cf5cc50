package app.resources

import androidx.annotation.StringRes
import org.threeten.bp.LocalDateTime

interface StringProvider {
    /**
     * Extra args fill the format placeholders of the string resource.
     */
    fun getString2(@StringRes resId: Int, vararg args: Any): String
    /**
     * Formats the date with the short ("d MMM") or the complete (medium) localized format.
     */
    fun formatDate(date: LocalDateTime, short: Boolean = false): String
    // common
    fun getMissingContentLabel(): String
    // settings
    fun getVersionLabel(): String
    // behaviors
    fun getPinToggleLabel(isUnpin: Boolean): String
    fun getRemoveLabel(): String
    fun getPinnedCategoryLabel(): String
    // behavior details
    fun getTopicNotSetLabel(): String
}
