/*
 * Loads categories grouped by key from the data source and turns each emission into response
 * objects through CategoryResponseMapper.
 */
package app.behavior

import app.data.SuperskillDataSource
import com.privebex.app.domain.Mood
import io.reactivex.Observable

class SuperskillCategoryProvider(
    private val superskillCategoryRepository: SuperskillDataSource,
) {
    fun loadCategories(): Observable<Map<String, List<ResponseSuperskillCategory>>> = superskillCategoryRepository.getCategories()
        .map(CategoryResponseMapper)

    /**
     * Plain response copy of a category's id, groupId, title and moods.
     */
    data class ResponseSuperskillCategory(
        val id: String,
        val groupId: String,
        val title: String,
        val moods: List<Mood>,
    )
}
