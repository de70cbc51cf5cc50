/*
 * Supplies the fixed title, definition and tagline for daily check-in behaviors, read from string
 * resources on each call, with no illustration id.
 */
package app.behavior

import app.resources.StringProvider
import com.privebex.app.R
import com.privebex.app.domain.Behavior

class StaticDataUseCase(private val stringProvider: StringProvider) {
    /**
     * Only DAILY_CHECKIN_SHORT maps to data; any other type throws IllegalArgumentException.
     */
    fun getStaticData(type: Behavior.Type) =
        when(type) {
            Behavior.Type.DAILY_CHECKIN_SHORT -> getDailyCheckinData()
            else -> throw IllegalArgumentException("behavior.type $type has no static data defined.")
        }

    fun getDailyCheckinData() = BehaviorStaticData(
        title = stringProvider.getString2(R.string.daily_checkin_title),
        definition = stringProvider.getString2(R.string.daily_checkin_definition),
        illustrationId = null,
        tagline = stringProvider.getString2(R.string.daily_checkin_tagline)
    )
}
