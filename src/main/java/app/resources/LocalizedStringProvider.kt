/*
 * Resolves display strings from Android resources and formats dates with two locale-aware
 * formatters. The formatters are built from the current locale at construction and rebuilt
 * whenever the locale repository emits a new locale. As a result, formatDate follows the most
 * recently emitted locale. The label helpers are thin wrappers over getString2 with fixed resource
 * ids.
 */
package app.resources

import android.text.format.DateFormat
import app.billing.subscription.ContextProvider
import app.data.LocaleRepository
import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.disposables.CompositeDisposable
import org.threeten.bp.LocalDateTime
import org.threeten.bp.chrono.IsoChronology
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.FormatStyle
import java.util.Locale

/**
 * Provides localized strings using provided Locale.
 */
class LocalizedStringProvider(
    private val contextProvider: ContextProvider,
    private val localeManager: LocaleRepository
) : StringProvider {
    /**
     * Holds the locale subscription made in init.
     */
    private val disposables = CompositeDisposable()
    private lateinit var shortDateFormat: DateTimeFormatter
    private lateinit var completeDateFormat: DateTimeFormatter

    /**
     * The formats are built synchronously from the current locale first, so the lateinit fields
     * are set before any use. They are then rebuilt on each emitted locale, and errors go to the
     * shared error handler.
     */
    init {
        updateFormats(localeManager.currentLocale().locale)
        localeManager.observeLocale().subscribe(
            { updateFormats(it.locale) }, throwingOnMainThreadErrorHandler)
            .let { disposables.add(it) }
    }

    /**
     * Fetches the context on each call and substitutes args into the resource's format
     * placeholders.
     */
    override fun getString2(resId: Int, vararg args: Any): String = contextProvider.getContext()
        .getString(resId, *args)

    override fun getPinToggleLabel(isUnpin: Boolean): String {
        // true selects the unpin label, false the pin label.
        val resId = if (isUnpin) {
            R.string.behavior_context_menu_unpin_behavior_label
        } else {
            R.string.behavior_context_menu_pin_behavior_label
        }
        return getString2(resId)
    }

    override fun getRemoveLabel(): String = getString2(R.string.behavior_context_menu_remove_behavior_label)

    override fun getPinnedCategoryLabel(): String = getString2(R.string.behaviors_pinned_category_label)

    override fun getTopicNotSetLabel(): String = getString2(R.string.behavior_details_topic_not_set_label)

    /**
     * Fills the version template with a fixed version string rather than one read at runtime.
     */
    override fun getVersionLabel(): String = contextProvider.getContext().getString(
            R.string.settings_version_template, "1.11.0")

    override fun formatDate(date: LocalDateTime, short: Boolean): String {
        return if (short) {
            shortDateFormat.format(date)
        } else {
            completeDateFormat.format(date)
        }
    }

    override fun getMissingContentLabel(): String = getString2(R.string.common_missing_content_label)

    /**
     * Date format depending on Locale.
     */
    private fun updateFormats(locale: Locale) {
        // Medium date style with no time part; it uses the given locale.
        completeDateFormat = DateTimeFormatterBuilder()
            .appendLocalized(FormatStyle.MEDIUM, null)
            .toFormatter(locale)
            .withChronology(IsoChronology.INSTANCE)
        // Android picks the locale's order of day and abbreviated month from this skeleton, e.g.
        // "d MMM" for UK English and "MMM d" for US English.
        val shortPattern = DateFormat.getBestDateTimePattern(locale, "d MMM")
        shortDateFormat = DateTimeFormatterBuilder()
            .appendPattern(shortPattern)
            .toFormatter(locale)
        DateTimeFormatterBuilder()
            .appendLocalized(null, FormatStyle.MEDIUM)
            .toFormatter()
            .withChronology(IsoChronology.INSTANCE)
    }

}
