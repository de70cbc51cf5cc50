/*
 * Casts each emitted value to Boolean and pushes it into the page view model's changeSubject.
 */
package app.guide.ui

import com.privebex.app.presentation.guide.GuidePageViewModel
import io.reactivex.functions.Consumer

class GuideFocusForwarder(
    private val viewModel: GuidePageViewModel
) : Consumer<Any> {
    override fun accept(t: Any) {
        viewModel.changeSubject.onNext(t as Boolean)
    }
}
