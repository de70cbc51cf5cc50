/*
 * Loads the onboarding pages once, at construction, and publishes them with the current position
 * as a State through pagesState. Selecting a page rebuilds the State from the pages already held,
 * and buildState works out from the index whether the start and next buttons show. The load
 * subscription is kept in disposables, and onCleared clears it so the load ends with the view
 * model.
 */
package app.presentation.onboarding

import androidx.lifecycle.MutableLiveData
import app.data.Page
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import app.pageflow.NavigationViewModel
import app.behavior.BehaviorPageLoader
import app.behavior.PreferencesWrapper
import app.ui.listeners.PageSelectedListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

class OnboardingViewModel(
    getOnboardingPagesUseCase: BehaviorPageLoader,
    completeOnboardingUseCase: PreferencesWrapper
) : NavigationViewModel(),
    PageSelectedListener {

    data class State(
        val pages: List<Page>,
        val currentPage: Int,
        val startButtonVisible: Boolean,
        val nextButtonVisible: Boolean
    )

    private val onboardingPagesUseCase = getOnboardingPagesUseCase
    val completeOnboardingUseCase = completeOnboardingUseCase
    val disposables = CompositeDisposable()
    val pagesState = MutableLiveData<State>()

    init {
        disposables
            .add(getOnboardingPagesUseCase
                .loadPages()
                .subscribe(
                    Consumer<List<Page>> { list ->
                        pagesState.postValue(buildState(list, 0))
                    }, ThrowingErrorConsumer(throwingOnMainThreadErrorHandler), Functions.EMPTY_ACTION, Functions.emptyConsumer())
            )
    }

    override fun onPageSelected(position: Int) {
        // Before the load emits, there are no pages, so both buttons stay hidden.
        val pages = pagesState.value?.pages ?: emptyList()
        // Uses setValue, so this must run on the main thread.
        pagesState.value = buildState(pages, position)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * For example, with 3 pages, index 1 shows only next, index 2 (the last) shows only start, and
     * an empty list shows neither.
     */
    internal fun buildState(pages: List<Page>, index: Int) = State(pages, index,
        pages.isNotEmpty() && index == pages.lastIndex, pages.isNotEmpty() && index < pages.lastIndex)
}
