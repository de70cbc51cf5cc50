/*
 * Turns a LocalDateTime into display text; implementations choose the wording.
 */
package app.resources

import org.threeten.bp.LocalDateTime

interface DateFormatter {
    fun format(date: LocalDateTime): String
}
