/*
 * Sorts each Behavior.Type into one of three sealed families (standard, free and special), and
 * each member is a singleton object that carries its type. Because every level is sealed, a when
 * over BehaviorEntry or over one group can be exhaustive without an else branch.
 */
package app.presentation.insights

import com.privebex.app.domain.Behavior

sealed class BehaviorEntry(val type: Behavior.Type) {
    sealed class StandardGroup(type: Behavior.Type) : BehaviorEntry(type) {
        /**
         * The type here is DAILY_CHECKIN_FULL, not a type that matches the object's name.
         */
        object DailyCheckin : StandardGroup(Behavior.Type.DAILY_CHECKIN_FULL)
        object ReflectBack : StandardGroup(Behavior.Type.REFLECT_BACK)
        object ThinkAhead : StandardGroup(Behavior.Type.THINK_AHEAD)
    }
    sealed class FreeGroup(type: Behavior.Type) : BehaviorEntry(type) {
        object FreeEntry : FreeGroup(Behavior.Type.FREE_ENTRY)
    }

    sealed class SpecialGroup(type: Behavior.Type) : BehaviorEntry(type) {
        object QuickEntry : SpecialGroup(Behavior.Type.QUICK_ENTRY)
        object SpecialReflectBack : SpecialGroup(Behavior.Type.SPECIAL_REFLECT_BACK)
        object SpecialThinkAhead : SpecialGroup(Behavior.Type.SPECIAL_THINK_AHEAD)
        object Superskill : SpecialGroup(Behavior.Type.SUPERSKILL)
    }
}
