package com.privebex.app.fileexport

import app.data.BehaviorRepository
import app.data.ReflectionRepository
import app.data.SettingsStore
import app.data.SuperskillProgressStore
import com.privebex.app.domain.Behavior
import com.privebex.app.usecase.GetGlobalGuidesUseCase
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import timber.log.Timber
import java.util.Locale
import java.util.UUID

class ExportBehaviorsUseCase(
    private val behaviorRepository: BehaviorRepository,
    private val superskillStatisticsRepository: SuperskillProgressStore,
    private val behaviorStatisticsRepository: ReflectionRepository,
    private val preferences: SettingsStore,
    private val getGlobalGuidesUseCase: GetGlobalGuidesUseCase
) {

    /**
     * Maps superskillId to valueId to the count of behaviors saved in the current import. It is
     * cleared when each import starts and written out by updateBehaviorStats.
     */
    private var superskillStats: MutableMap<String, MutableMap<String, Int>> = mutableMapOf()
    /**
     * Maps category key to category value to count, kept the same way as superskillStats.
     */
    private var categoryStats: MutableMap<String, MutableMap<String, Int>> = mutableMapOf()


    private var terminateImportASAP: Boolean = false
    private var isImportRunning: Boolean = false
    private var _wasLastImportTerminated: Boolean = false


    /**
     * Counts one saved behavior. It enters superskillStats only when both valueId and superskillId
     * are set, while each categories entry always counts once. Two behaviors with superskill S and
     * value V give superskillStats[S][V] = 2.
     */
    private fun countBehaviorStats(behavior: Behavior) {
        if(behavior.valueId != null && behavior.superskillId != null) {
            val superskill = behavior.superskillId
            val value = behavior.valueId!!

            var superskillMap = superskillStats[superskill] ?: mutableMapOf()
            var superskillCount = superskillMap[value] ?: 0
            superskillCount++
            superskillMap[value] = superskillCount

            superskillStats[superskill] = superskillMap
        }
        behavior.categories.entries.forEach {
            val categoryMap = categoryStats[it.key] ?: mutableMapOf()
            var categoryCount = categoryMap[it.value] ?: 0
            categoryCount++
            categoryMap[it.value] = categoryCount
            categoryStats[it.key] = categoryMap
        }
    }


    // Repeats the existing behaviors with new IDs and creation times one second apart until goalCount is reached
    private fun generateTestBehaviors(existingBehaviors: List<Behavior>, goalCount: Int): List<Behavior> {
        check(existingBehaviors.isNotEmpty())
        val behaviors = mutableListOf<Behavior>()
        behaviors.addAll(existingBehaviors)
        var dt = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
        var behaviorIdx = 0
        for(idx in existingBehaviors.size until goalCount) {
            dt += 1
            val newDT = LocalDateTime.ofEpochSecond(dt, 0, ZoneOffset.UTC)

            val behavior = existingBehaviors[behaviorIdx]

            behaviors.add(
                behavior.copy(
                    id = UUID.randomUUID().toString(),
                    creationDate = newDT
                )
            )

            behaviorIdx += 1
            if(behaviorIdx >= existingBehaviors.size) behaviorIdx = 0
        }
        return behaviors
    }

    private fun resetBehaviorsStats() {
        superskillStats = mutableMapOf()
        categoryStats = mutableMapOf()
    }

    /**
     * Makes one repository call per id/value pair, carrying the count gathered in this import.
     */
    private fun updateBehaviorStats() {
        for(mapForEachSuperskill in superskillStats.entries) {
            val superskillId = mapForEachSuperskill.key
            for(counts in mapForEachSuperskill.value.entries) {
                superskillStatisticsRepository.setSkillScore(
                    counts.key,
                    superskillId,
                    counts.value
                ).blockingAwait()
            }
        }
        for(mapForEachCategory in categoryStats.entries) {
            val categoryId = mapForEachCategory.key
            for(counts in mapForEachCategory.value.entries) {
                superskillStatisticsRepository.setCategoryScore(
                    categoryId,
                    counts.key,
                    counts.value
                ).blockingAwait()
            }
        }
    }

    private fun updateStatisticsStreak(importedBehaviors: List<Behavior>) {
        // Stores the current count increased by the imported behaviors, then the streak count and date
        val currentCount = behaviorStatisticsRepository.countReflections().blockingGet()
        // Example: a stored count of 10 and 4 imported behaviors passes 14.
        behaviorStatisticsRepository.deleteReflection(currentCount + importedBehaviors.size).blockingAwait()
        val (highestCount, dateLastDeleted) = behaviorRepository.getNumberOfConsecutiveDaysWithBehaviorSinceToday().blockingFirst()
        // The streak is written back only when the repository reports a date.
        if(dateLastDeleted != null) {
            behaviorStatisticsRepository.saveReflection(
                dateLastDeleted,
                highestCount
            ).blockingAwait()
        }
    }


    fun getBehaviorsForExport(): List<BehaviorTransport> {
        val behaviors = behaviorRepository.observeBehaviors().blockingFirst()
        val insightGuides = getGlobalGuidesUseCase.getGlobalGuides(null).blockingFirst().map { it.id }

        val transports: List<BehaviorTransport> = behaviors.map {
            BehaviorTransport.fromBehavior(it, insightGuides)
        }

        return transports
    }

    /**
     * Returns: number of imported behaviors
     */
    fun importBehaviors(behaviors: List<BehaviorTransport>): Int {
        _wasLastImportTerminated = false
        terminateImportASAP = false

        isImportRunning = true

        resetBehaviorsStats()

        // Refreshed before the ID snapshot that decides which imports are skipped.
        behaviorRepository.refresh()
        val containingBehaviorIDs: List<String> = behaviorRepository.observeBehaviors().blockingFirst().map { it.id.uppercase(Locale.getDefault()) }

        val missingTransports = mutableListOf<BehaviorTransport>()
        var behaviorCount = 0

        // Stored IDs are upper-cased, and an import is skipped only when its ID equals one of them
        // exactly. Duplicates inside the import are not checked against each other, so each copy
        // is attempted.
        behaviors.forEach {
            // If behavior not found in our DB --> persist it
            if(!containingBehaviorIDs.contains(it.id)) {
                missingTransports.add(it)
            }
        }

        val createdBehaviors: MutableList<Behavior> = mutableListOf()

        for (it in missingTransports) {
            // Checked before each save. Behaviors saved before the stop stay saved, and their
            // stats and streak are still written below.
            if(terminateImportASAP) {
                terminateImportASAP = false
                _wasLastImportTerminated = true
                break
            }
            // A failing behavior is logged and skipped. It is neither counted nor added to the
            // stats, so the totals match what was saved.
            try {
                val behavior = it.toBehavior()

                behaviorRepository.saveBehavior(behavior).blockingAwait()

                createdBehaviors += behavior
                behaviorCount++

                countBehaviorStats(behavior)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }


        // Errors here are only logged, so the reminder flag, cache clear and flag reset below are
        // still reached.
        try {
            updateBehaviorStats()
            updateStatisticsStreak(createdBehaviors)
        } catch (e: Exception) {
            Timber.e(e)
        }



        preferences.setReminderEnabled2(true)

        behaviorRepository.clearCache()

        terminateImportASAP = false
        isImportRunning = false


        // Excludes behaviors skipped as already present and those whose save failed.
        return behaviorCount
    }

    /**
     * Only requests a stop, which the loop sees before the next behavior. isImportRunning is
     * cleared at once, so repeated calls set the flag only once.
     */
    fun terminateImportIfRunning() {
        if(isImportRunning) {
            terminateImportASAP = true
            isImportRunning = false
        }
    }

    /**
     * Reset at the start of every import. It is true only when the loop stopped on request.
     */
    fun wasLastImportTerminated(): Boolean {
        return _wasLastImportTerminated
    }


}
