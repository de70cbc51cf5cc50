/*
 * Answers two home-screen questions: whether the stored last reminder falls on today's date, and
 * which superskills to suggest. The suggestions come from combineLatest over values, subscription
 * status and category mappings. It emits nothing until all three have emitted once, then rebuilds
 * the whole list on every later emission. Each value's active pellevo become ResponseSuperskills
 * whose availability comes from the subscription. They are then filtered by a feeling tag or by a
 * fixed id list and sorted with HomeDailyComparator.
 */
package com.privebex.app.usecase

import app.behavior.HomeDailyComparator
import app.data.BehaviorRepository
import app.data.Guide
import app.data.SettingsStore
import app.data.SkillValue
import app.data.Subscription
import app.data.SuperskillCategoryMapping
import app.data.SuperskillDataSource
import app.data.ValueRepository
import com.privebex.app.domain.SubscriptionManager
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDateTime

class HomeDailyUseCase(val preferences: SettingsStore, private val behaviorRepository: BehaviorRepository,
                       private val valueRepository: ValueRepository,
                       private val subscriptionManager: SubscriptionManager,
                       private val superskillCategoryRepository: SuperskillDataSource) {

    /**
     * These are used only when no feeling is given, and ids must match exactly, so "be_loving"
     * matches but "be_mindful" without "#2" does not.
     */
    private val hardcodedIds = listOf("be_mindful#2", "be_grateful#2",
            "appreciate_yourself#2", "be_loving", "embrace_fear#2")

    /** Returns true if the last reminder was today. */
    fun hasSeenToday(): Boolean {
        // A null value means no reminder has been stored, which makes the result false.
        val lastReminder = preferences.getLastReminder()
        // now() reads the system clock in the default zone, so a reminder from late yesterday
        // counts as today only if the device's date agrees.
        val now = LocalDateTime.now()
        // Both the day of year and the year must match between the stored reminder and the current time.
        return lastReminder != null && lastReminder.dayOfYear == now.dayOfYear &&
                lastReminder.year == now.year
    }

    /**
     * Returns the pellevo matching the given [feeling], or the hardcoded ones if it is null.
     */
    fun getTopicsForYou(feeling: String?): Observable<List<ResponseSuperskill>> {
        // The third lambda argument is the feeling passed in from the combine step, so when
        // feeling is non-null, checkNotNull never sees null.
        val filterFun: (ResponseSuperskill, List<SuperskillCategoryMapping>, String?) -> Boolean =
                if (feeling != null) {
                    { item, categories, tag ->
                        val tags = mapOf("feelings" to checkNotNull(tag))

                        // Only the first mapping with both the item's value id and its superskill
                        // id is checked; if there is none, or that mapping lacks the tag under
                        // "feelings", the item is dropped.
                        categories
                                .firstOrNull { it.valueId == item.valueId && it.superskillId == item.id }
                                ?.let {
                                    // The map has a single entry, so this is one check of the
                                    // "feelings" category for the given tag.
                                    tags.all { entry -> it.isInCategory(entry.key, entry.value) }
                                }
                                ?: false
                    }
                } else {
                    { item, _, _ -> item.id in hardcodedIds }
                }

        // Each result rebuilds the list from all three sources; values that are not active
        // pellevo never appear.
        return Observable
                .combineLatest(
                        valueRepository.getAllValues().subscribeOn(Schedulers.io()),
                        subscriptionManager.observeStatus().subscribeOn(Schedulers.io()),
                        superskillCategoryRepository.getCategoryMappings().subscribeOn(Schedulers.io()),
                        Function3<List<SkillValue>, Subscription, List<SuperskillCategoryMapping>, List<ResponseSuperskill>> { values, subscription, categories ->
                            values
                                    .asSequence()
                                    .flatMap {
                                        // Availability comes from the subscription, not from the
                                        // filter, so unavailable pellevo are still returned.
                                        it.activePellevo
                                                .asSequence()
                                                .map { superskill ->
                                                    ResponseSuperskill(superskill.valueId, superskill.id, superskill.title,
                                                            superskill.definition, superskill.question,
                                                            superskill.getVisibleGuides(), subscription.includes(superskill.valueId, superskill.id))
                                                }
                                    }
                                    .filter { filterFun(it, categories, feeling) }
                                    .sortedWith(HomeDailyComparator())
                                    .toList()
                        }
                )
    }

    /** Response superskill with its [guides] */
    data class ResponseSuperskill(val valueId: String, val id: String, val title: String,
                                  val definition: String, val question: String, val guides: List<Guide>,
                                  val available: Boolean)
}
