/*
 * For each item received, casts it to PageFlowAction and pushes the view model's current
 * selectedMood into moodSubject.
 */
package app.wizard.superskill

import com.privebex.app.presentation.base.PageFlowAction
import io.reactivex.functions.Consumer

class MoodPublishConsumer<T>(private val viewModel: WizardMoodPageViewModel) : Consumer<T> {
    override fun accept(t: T) {
        with((t as PageFlowAction<*>)) {
            (viewModel.moodSubject).onNext(viewModel.selectedMood)
        }
    }
}
