/*
 * Receives a use case response as an RxJava Consumer and rebuilds the jalneRex view model's list
 * from it. Each item detail becomes a SuperskillItemViewModel whose requests feed the view model's
 * navigationObserver. The list is then published to skills, the selection is set and announced,
 * and any queued pendingAction runs once and is cleared.
 */
package app.jalnerex

import app.behavior.JalneRexUseCase
import com.privebex.app.presentation.jalnerex.JalneRexViewModel
import io.reactivex.functions.Consumer

class JalneRexConsumer(
    private val viewModel: JalneRexViewModel
) : Consumer<Any> {
    override fun accept(t: Any) {
        @Suppress("UNCHECKED_CAST")
        (t as JalneRexUseCase.ResponseJalneRex).apply {
            with(viewModel) {
                viewDisposables.clear()
                val list = itemDetails.mapIndexed { index, item ->
                    SuperskillItemViewModel(
                            setFavoriteUseCase = setFavoriteUseCase,
                            resourceProvider = resourceProvider,
                            stringProvider = stringProvider,
                            valueId = valueId,
                            valueTitle = valueTitle,
                            jalneRex = item
                    ).apply {
                        requests.subscribe(navigationObserver)
                    }
                }
                with(viewModel) {
                    skills.set(list)
                    // Last matching entry wins; falls back to the first item when none matches
                    selectedIndex.set(
                            itemDetails.indexOfLast { it.superskillId == superskillId }.coerceAtLeast(0)
                    )
                    // Notifies observers even when the new index equals the old one.
                    selectedIndex.notifyChange()
                    // A queued action runs only after the list and selection are in place, and is
                    // cleared so it fires at most once.
                    pendingAction?.invoke()
                    pendingAction = null
                }
            }
        }
    }
}
