package app.data

import com.privebex.app.domain.Behavior
import com.privebex.app.domain.Signal
import com.privebex.app.domain.SuperskillIdentifier
import i.b.a
import i.b.l_2
import org.threeten.bp.LocalDate

interface BehaviorRepository {

    fun initAsync(): a

    /**
     * Returns nothing, so callers cannot await the refresh through its result.
     */
    fun refresh()

    fun clearCache()

    fun saveBehavior(behavior: Behavior): a

    fun deleteBehavior(behavior: Behavior): a

    fun clearBehaviorLog(behaviorId: String): a

    /**
     * The element type is nullable, so callers must handle a missing behavior.
     */
    fun findBehavior(id: String): l_2<Behavior?>

    fun observeBehaviors(): l_2<List<Behavior>>

    /**
     * Takes the date as a String, unlike observeStreak, which uses LocalDate.
     */
    fun observeBehaviorsFor(date: String): l_2<List<Behavior>>

    /**
     * The LocalDate half is nullable, so callers must handle a missing date.
     */
    fun observeStreak(): l_2<Pair<Int, LocalDate?>>

    fun observeCount(): l_2<Int>

    fun observeCountsBySuperskill(): l_2<Map<SuperskillIdentifier, Int>>

    fun observeCountsByCategory(): l_2<Map<SuperskillCategoryIdentifier, Int>>

    fun observeSignal(): l_2<Signal>

    fun observeBehaviorsBetween(from: Int, to: Int): l_2<List<Behavior>>
}
