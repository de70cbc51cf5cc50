package app.data

import com.privebex.app.domain.SuperskillIdentifier

interface SuperskillProgressStore {
    fun initAsync(): i.b.a

    fun getSuperskillScores(): i.b.l_2<Map<SuperskillIdentifier, Int>>

    fun setSuperskillScores(scores: Map<SuperskillIdentifier, Int>): i.b.a

    fun setSkillScore(valueId: String, superskillId: String, score: Int): i.b.a

    /**
     * Category scores may be null, unlike superskill scores, so a category can exist unscored.
     */
    fun getCategoryScores(): i.b.l_2<Map<SuperskillCategoryIdentifier, Int?>>

    fun setCategoryScores(scores: Map<SuperskillCategoryIdentifier, Int?>): i.b.a

    /**
     * Takes a non-null score; null scores can be stored only through setCategoryScores.
     */
    fun setCategoryScore(categoryGroupId: String, categoryId: String, score: Int): i.b.a

    fun setCategoryAnswers(valueId: String, superskillId: String, answers: Map<String, String>) : i.b.a
}
