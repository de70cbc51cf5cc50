/*
 * Describes one category by its id, owning group id, title and moods.
 */
package app.data

import com.privebex.app.domain.Mood

data class SuperskillCategory(
        val id: String,
        val groupId: String,
        val title: String,
        val moods: List<Mood>
)
