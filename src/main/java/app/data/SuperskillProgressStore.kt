/*
 * Declares reactive reads and writes of integer scores keyed either by superskill identifier or by
 * category identifier. Bulk setters take whole maps, and single setters take the key parts
 * separately.
 */
package app.data

import com.privebex.app.domain.SuperskillIdentifier

interface SuperskillProgressStore {
    fun initAsync(): io.reactivex.Completable

    fun getSuperskillScores(): io.reactivex.Observable<Map<SuperskillIdentifier, Int>>

    fun setSuperskillScores(scores: Map<SuperskillIdentifier, Int>): io.reactivex.Completable

    fun setSkillScore(valueId: String, superskillId: String, score: Int): io.reactivex.Completable

    fun getCategoryScores(): io.reactivex.Observable<Map<SuperskillCategoryIdentifier, Int>>

    fun setCategoryScores(scores: Map<SuperskillCategoryIdentifier, Int>): io.reactivex.Completable

    fun setCategoryScore(categoryGroupId: String, categoryId: String, score: Int): io.reactivex.Completable

    /**
     * Answers are a string-to-string map, and both ids are nullable, so callers may pass answers
     * without a value or superskill.
     */
    fun setCategoryAnswers(valueId: String?, superskillId: String?, answers: Map<String, String>) : io.reactivex.Completable
}
