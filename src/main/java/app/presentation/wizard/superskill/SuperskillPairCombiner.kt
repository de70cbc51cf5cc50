/*
 * Pairs the latest superskill Result with the latest category map, so that combineLatest in the
 * superskill view model can hand both to SuperskillPairConsumer as one value.
 */
package app.presentation.wizard.superskill

import app.presentation.insights.MoodGroup
import com.privebex.app.presentation.model.WizardSuperskillItem
import app.util.result.Result
import io.reactivex.functions.BiFunction
import kotlin.Pair

internal class SuperskillPairCombiner : BiFunction<Result<WizardSuperskillItem>, Map<String, List<MoodGroup>>, Pair<Result<WizardSuperskillItem>, Map<String, List<MoodGroup>>>> {
  @Throws(Exception::class) override fun apply(t1: Result<WizardSuperskillItem>, t2: Map<String, List<MoodGroup>>): Pair<Result<WizardSuperskillItem>, Map<String, List<MoodGroup>>> {
    return t1 to t2
  }
}
