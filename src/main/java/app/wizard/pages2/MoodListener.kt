package app.wizard.pages2

import app.presentation.insights.MoodGroup
import com.privebex.app.domain.Mood

/**
 * Receives the choices of the mood page and of the category (feeling) pages.
 */
interface MoodListener {

    fun onMoodPage(mood: Mood)

    /**
     * A null item means the selection of [groupId] was cleared.
     */
    fun onCategoryPageEntry(groupId: String, categoryItem: MoodGroup?)
}
