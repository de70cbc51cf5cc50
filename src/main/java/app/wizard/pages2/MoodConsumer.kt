/*
 * Casts each value to Mood, which throws for other types, and hands it to onMoodPage.
 */
package app.wizard.pages2

import com.privebex.app.domain.Mood
import io.reactivex.functions.Consumer

class MoodConsumer<T>(private val moodHandler: MoodListener) : Consumer<Any> {
    override fun accept(it: Any) {
        val it = it as Mood
        moodHandler.onMoodPage(it)
    }
}
