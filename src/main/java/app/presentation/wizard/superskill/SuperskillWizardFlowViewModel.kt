/*
 * Drives the superskill wizard flow. After restoring state, it loads the chosen value and, when a
 * provider is given, its categories, then feeds both to SuperskillPairConsumer on the main thread.
 * The value is mapped again through SuperskillItemMapper whenever any of its inputs changes. The
 * combined subscription is held in disposables. The wizard flow also decides which behavior type
 * gets recorded.
 */
package app.presentation.wizard.superskill

import app.behavior.SuperskillCategoryProvider
import app.behavior.ValueMapper
import app.behavior.ValueUseCase
import com.privebex.app.domain.Behavior
import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler
import app.resources.SuperskillResourceProvider
import app.presentation.insights.BehaviorEntry.SpecialGroup
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class SuperskillWizardFlowViewModel(
  val wizardFlow: SpecialGroup,
  private val valueId: String,
  val superskillId: String,
  private val getValueUseCase: ValueUseCase,
  categories: List<String> = emptyList(),
  private val getCategoriesUseCase: SuperskillCategoryProvider? = null,
  val resourceProvider: SuperskillResourceProvider
) : WizardFlowViewModel(categories) {

  /**
   * SpecialReflectBack and SpecialThinkAhead each map to their own type, and every other flow
   * counts as SUPERSKILL.
   */
  override val behaviorType: Behavior.Type
    get() = when {
      wizardFlow == SpecialGroup.SpecialReflectBack -> Behavior.Type.SPECIAL_REFLECT_BACK
      wizardFlow == SpecialGroup.SpecialThinkAhead -> Behavior.Type.SPECIAL_THINK_AHEAD
      else -> Behavior.Type.SUPERSKILL
    }

  override fun restoreState(state: WizardFlowViewModel.State?) {
    // The base state is restored before the subscription is built, so it is in place before any
    // emission reaches the consumer.
    super.restoreState(state)

    // Without a category provider, the categories stream emits a single empty map, so
    // combineLatest can still emit once the value arrives.
    val getCategories = getCategoriesUseCase?.run {
      loadCategories().map(PlainCategoryListMapper)
    } ?: Observable.just(emptyMap())

    // Re-emits whenever the value, the favourites or the subscription changes. The value and
    // subscription streams subscribe on io.
    val valueObservable = Observable.combineLatest(
        getValueUseCase.valueRepository.getValue(valueId)
            .subscribeOn(Schedulers.io()),
        getValueUseCase.userPreferences.observeFavorites(),
        getValueUseCase.subscriptionManager.observeStatus().subscribeOn(Schedulers.io()),
        ValueMapper(valueId))
        .map(SuperskillItemMapper(this))

    // combineLatest waits until both streams have emitted once, then re-emits on every change from
    // either. Results are observed on the main thread, and errors go to
    // ThrowingOnMainThreadErrorHandler.
    Observable.combineLatest(valueObservable, getCategories, SuperskillPairCombiner())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            SuperskillPairConsumer(this),
            SuperskillErrorConsumer(ThrowingOnMainThreadErrorHandler)
        ).addTo(disposables)
  }
}
