/*
 * Holds the repositories, the resource provider and the fixed date bounds for the two New Year
 * specials. It also defines the result types that NewYearSpecialsLoader fills in.
 */
package app.behavior

import app.data.BehaviorRepository
import app.data.ValueRepository
import app.resources.SuperskillResourceProvider
import org.threeten.bp.LocalDate

class NewYearSpecials(val specialsRepository: ValueRepository,
    val behaviorRepository: BehaviorRepository,
    val resourceProvider: SuperskillResourceProvider) {
  companion object {
    /**
     * Day 350 of 2020 marks the start of the reflect-back window. The loader uses strict
     * comparisons, so that day itself and the first day of 2021 are excluded.
     */
    val reflectBackStart: LocalDate = LocalDate.ofYearDay(2020, 350)
    val reflectBackEnd: LocalDate = LocalDate.ofYearDay(2021, 1)
    /**
     * 2020 is a leap year, so day 366 is its last day. The think-ahead window is shown from the
     * first day of 2021 up to, but not including, day 32.
     */
    val thinkAheadStart: LocalDate = LocalDate.ofYearDay(2020, 366)
    val thinkAheadEnd: LocalDate = LocalDate.ofYearDay(2021, 32)
  }

  data class NewYearSpecialsPair(val reflectBack: NewYearSpecial?,
      val thinkAhead: NewYearSpecial?) {
    /**
     * Only the printed name differs from the generated toString.
     */
    override fun toString(): String =
        "NewYearSpecials(reflectBack=$reflectBack, thinkAhead=$thinkAhead)"
  }

  /**
   * behaviorId is null when no matching behavior exists. thumbId comes from the resource provider.
   */
  data class NewYearSpecial(
      val title: String,
      val behaviorId: String?,
      val valueId: String,
      val superskillId: String,
      val thumbId: Int
  )
}
