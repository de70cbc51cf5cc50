/*
 * Builds the pair of New Year specials from the value map and the behavior list. Each special is
 * present only when today falls strictly inside its window and its superskill is found under
 * "new_year". A matching behavior, when one exists, supplies the behavior id.
 */
package app.behavior

import app.data.SkillValue
import com.privebex.app.domain.Behavior
import io.reactivex.functions.BiFunction
import org.threeten.bp.LocalDate

class NewYearSpecialsLoader(val specials: NewYearSpecials) :
    BiFunction<Map<String, SkillValue>, List<Behavior>, NewYearSpecials.NewYearSpecialsPair> {
  override fun apply(values: Map<String, SkillValue>,
      behaviors: List<Behavior>): NewYearSpecials.NewYearSpecialsPair {
    // Both lookups give null when the map has no "new_year" entry.
    val specialSkill2020 = values["new_year"]?.findSuperskill("reflectback_2020")
    val specialSkill2021 = values["new_year"]?.findSuperskill("thinkahead_2021")
    // When several behaviors match, the first one in the list is used.
    val specialB2020 = behaviors.firstOrNull {
      it.valueId == "new_year" && it.superskillId == "reflectback_2020"
    }
    val specialB2021 = behaviors.firstOrNull {
      it.valueId == "new_year" && it.superskillId == "thinkahead_2021"
    }
    val now = LocalDate.now()
    // Strict bounds: on day 350 of 2020 itself, reflectBack is still null.
    val reflectBack = if (now.isAfter(NewYearSpecials.reflectBackStart) && now.isBefore(
            NewYearSpecials.reflectBackEnd) && specialSkill2020 != null) {
      // Inside with, title and id refer to the found superskill.
      with(specialSkill2020) {
        NewYearSpecials.NewYearSpecial(title, specialB2020?.id, "new_year", "reflectback_2020",
            specials.resourceProvider.getThumbResource(id))
      }
    } else {
      null
    }
    // On the last day of 2020, reflectBack is present because that day is after day 350 and before
    // the first day of 2021. thinkAhead is null because that day is not after itself.
    val thinkAhead = if (now.isAfter(NewYearSpecials.thinkAheadStart) && now.isBefore(
            NewYearSpecials.thinkAheadEnd) && specialSkill2021 != null) {
      with(specialSkill2021) {
        NewYearSpecials.NewYearSpecial(title, specialB2021?.id, "new_year", "thinkahead_2021",
            specials.resourceProvider.getThumbResource(id))
      }
    } else {
      null
    }
    return NewYearSpecials.NewYearSpecialsPair(reflectBack, thinkAhead)
  }
}
