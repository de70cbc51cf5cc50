/*
 * Copies both specials from a NewYearSpecialsPair into HomeViewModel's summary and banner fields.
 */
package app.home.daily

import app.behavior.NewYearSpecials
import io.reactivex.functions.Consumer

class SpecialsConsumer(private val viewModel: HomeViewModel
) : Consumer<NewYearSpecials.NewYearSpecialsPair> {
    override fun accept(pair: NewYearSpecials.NewYearSpecialsPair) {
        viewModel.specialsSummary.set(pair.reflectBack)
        viewModel.specialsBanner.set(pair.thinkAhead)
    }
}
