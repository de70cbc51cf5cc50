/*
 * Builds BehaviorContent records by blocking on the first emission of each repository and
 * resolving a behavior's ids against superskill, guide and category lookups. getAllPellevo merges
 * superskills from both value repositories into one id map, and getGlobalGuides and
 * getSuperskillCategories load the other lookups. convertBehaviorToBehaviorContent then combines
 * them. Every public call blocks the calling thread until all repositories have emitted.
 */
package com.privebex.app.fileexport.plaintext

import com.privebex.app.domain.Behavior
import app.data.BehaviorRepository
import app.data.Guide
import app.data.GlobalGuideRepository
import app.data.Superskill
import app.data.SuperskillCategory
import app.data.SuperskillDataSource
import app.data.ValueRepository
import app.behavior.MoodTitleFormatter

class GetBehaviorsContentsUseCase(
    private val behaviorRepository: BehaviorRepository,
    private val valueRepository: ValueRepository,
    private val specialsRepository: ValueRepository,
    private val globalGuidesRepository: GlobalGuideRepository,
    private val superskillCategoryRepository: SuperskillDataSource,
    private val moodsUseCase: MoodTitleFormatter
) {
    private fun getAllPellevo(): Map<String, Superskill> {
        val nonSpecialValuePelleVo = valueRepository.getAllValues()
            .blockingFirst()
            .flatMap { it.pellevo }
            .associateBy { it.id }

        val specialValuePelleVo = specialsRepository.getAllValues()
            .blockingFirst()
            .flatMap { it.pellevo }
            .associateBy { it.id }

        // Map addition lets entries from specialsRepository win when both repositories share a
        // superskill id.
        return nonSpecialValuePelleVo + specialValuePelleVo
    }

    private fun getGlobalGuides(): Map<String, Guide> = globalGuidesRepository.getGlobalGuides()
        .blockingFirst()
        .associateBy { it.id }

    private fun getSuperskillCategories(): Map<String, List<SuperskillCategory>> =
        superskillCategoryRepository.getCategories().blockingFirst()


    private fun convertBehaviorToBehaviorContent(
        behavior: Behavior,
        pelleVo: Map<String, Superskill>,
        guides: Map<String, Guide>,
        categories: Map<String, List<SuperskillCategory>>
    ): BehaviorContent {
        val superskill = pelleVo[behavior.superskillId]
        // Null when the behavior's superskill is unknown; guide questions then fall back to the
        // global guides only.
        val superskillID2Guide = superskill?.guides?.associateBy { it.id }
        // The feeling is stored as an id under the key "feelings" in behavior.categories and
        // looked up in the category list with the same key. When there is no id, the title stays
        // null.
        val feelingId = behavior.categories["feelings"]
        val feelings = if (feelingId != null) {
            categories["feelings"]?.first { it.id == feelingId }?.title
        } else null

        return BehaviorContent(
            superskillTitle = superskill?.title,
            superskillDescription = superskill?.definition,
            feelingTitle = feelings,
            moodTitle = behavior.mood?.let {moodsUseCase.moodTemplateTitle(it) },
            creationDate = behavior.creationDate,
            topicInput = behavior.topic,
            freeText = behavior.freeText,
            insightsContent = behavior.guideIds.map { guideID ->
                InsightGuideContent(
                    // the superskill's own guides take precedence over the global ones
                    guideQuestion = superskillID2Guide?.get(guideID)?.question
                        ?: guides[guideID]?.question
                        ?: "",
                    insightAnswers = behavior.insights[guideID] ?: listOf()
                )
            }
        )
    }

    fun getBehaviorContent(behaviorId: String): BehaviorContent = behaviorRepository.getBehavior(behaviorId)
        .blockingFirst()
        .let { convertBehaviorToBehaviorContent(it, getAllPellevo(), getGlobalGuides(), getSuperskillCategories()) }

    /**
     * Returns one entry per behavior in the first emitted list, in that list's order, so an empty
     * list gives an empty result.
     */
    fun getBehaviorsContents(): List<BehaviorContent> = behaviorRepository.observeBehaviors()
        .blockingFirst()
        .map {
            convertBehaviorToBehaviorContent(it, getAllPellevo(), getGlobalGuides(), getSuperskillCategories())
        }
}
