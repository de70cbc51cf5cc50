/*
 * Maps each emitted list of behaviors to display rows with topic and comment text. It reads from
 * the parent BehaviorsInRange's source and from skill values keyed by value id. For each list it
 * loads the "feelings" categories once, then builds each behavior's comment from its mood, its
 * superskill title or static check-in data.
 */
package app.behavior

import app.data.SkillValue
import com.privebex.app.domain.Behavior
import io.reactivex.functions.Function

internal class BehaviorMapper(val parent: BehaviorsInRange, val valuesById: Map<String, SkillValue>) :
    Function<List<Behavior>, List<BehaviorDataSource.BehaviorItem2>> {

    override fun apply(behaviors: List<Behavior>): List<BehaviorDataSource.BehaviorItem2> {
        // Loaded once per emitted list, not once per behavior. blockingFirst blocks the calling
        // thread, which is io when used through BehaviorsInRange. This may be null when there is
        // no "feelings" key.
        val feelings: List<SuperskillCategoryProvider.ResponseSuperskillCategory>? = parent.source.getSuperskillCategoriesUseCase.loadCategories().blockingFirst()["feelings"]

        return behaviors.map { behavior ->
            val topic = if (behavior.type == Behavior.Type.FREE_ENTRY) {
                // Free entries show their text on one line: line breaks become spaces, and missing
                // text becomes an empty string.
                behavior.freeText
                    ?.replace("\n", " ")
                    ?: ""
            } else {
                behavior.topic
            }

            // A mood wins; only when this block gives null does the fallback below pick the
            // superskill title or the static check-in title.
            val comment =
                behavior.mood?.let { mood ->
                    var moodName = parent.source.moodsUseCase.moodTemplateTitle(mood)

                    // Example: with categories["feelings"] = "f2" and a loaded feeling "f2" titled
                    // "Calm", mood title "Good" becomes "Good, Calm".
                    val feelingId = behavior.categories["feelings"]
                    if (feelingId != null) {
                        if (feelings != null) {
                            // The first category with a matching id is used; no match or a null
                            // title leaves the mood title unchanged.
                            val feeling = feelings.filter { it.id == feelingId }.firstOrNull()

                            if (feeling?.title != null) {
                                moodName = "$moodName, ${feeling.title}"
                            }
                        }
                    }

                    moodName
                } ?: run {
                    // Superskill entry: look up its value to get the superskill title
                    if (behavior.superskillId != null && behavior.valueId != null) {
                        // A value id missing from the map, or a value without that superskill,
                        // leaves the comment null.
                        val value = valuesById.get(behavior.valueId)
                        val superskillText = value?.findSuperskill(behavior.superskillId)

                        value?.let {
                            superskillText?.let {
                                superskillText.title
                            }
                        }
                    } else {
                        val type = behavior.type
                        // Only DAILY_CHECKIN_SHORT reads type-specific static data; every other
                        // type, null included, uses the daily check-in data.
                        if(type == Behavior.Type.DAILY_CHECKIN_SHORT) {
                            parent.source.staticDataUseCase.getStaticData(type).title
                        } else {
                            parent.source.staticDataUseCase.getDailyCheckinData().title
                        }
                    }
                }

            BehaviorDataSource.BehaviorItem2(
                behavior.id,
                behavior.valueId,
                behavior.superskillId,
                behavior.mood,
                topic,
                comment,
                behavior.creationDate,
                behavior.pinned,
                behavior.type
            )
        }
    }
}
