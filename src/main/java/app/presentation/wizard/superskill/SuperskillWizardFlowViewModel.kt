package app.presentation.wizard.superskill

import app.behavior.SuperskillCategoryProvider
import com.privebex.app.behavior.ValueResponseCombiner
import app.behavior.ValueUseCase
import com.privebex.app.domain.Behavior
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import app.resources.SuperskillResourceProvider
import app.presentation.insights.MoodGroup
import com.privebex.app.presentation.insights.WizardFlow.SpecialGroup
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
  categories: List<MoodGroup> = emptyList(),
  private val getCategoriesUseCase: SuperskillCategoryProvider? = null,
  val resourceProvider: SuperskillResourceProvider
) : WizardFlowViewModel(categories) {

  /**
   * The two special flows map to their own behavior types. Any other group counts as a plain
   * superskill.
   */
  override val behaviorType: Behavior.Type
    get() = when {
      wizardFlow == SpecialGroup.SpecialReflectBack -> Behavior.Type.SPECIAL_REFLECT_BACK
      wizardFlow == SpecialGroup.SpecialThinkAhead -> Behavior.Type.SPECIAL_THINK_AHEAD
      else -> Behavior.Type.SUPERSKILL
    }

  override fun restoreState(state: WizardFlowViewModel.State) {
    super.restoreState(state)

    // Without a category provider, a single empty map is emitted so that combineLatest still
    // fires.
    val getCategories = getCategoriesUseCase?.run {
      loadCategories().map(PlainCategoryListMapper)
    } ?: Observable.just(emptyMap())

    // Re-emits whenever the value, the superskill ids or the premium flag changes. The value and
    // premium streams subscribe on io.
    val valueObservable = Observable.combineLatest(
        getValueUseCase.valueRepository.getValue(valueId)
            .subscribeOn(Schedulers.io()),
        getValueUseCase.superskillIdsSource.getSuperskillIds(),
        getValueUseCase.premiumManager.isPremiumEnabled.subscribeOn(Schedulers.io()),
        ValueResponseCombiner(valueId))
        .map(SuperskillItemMapper(this))

    // Nothing is emitted until both streams have emitted at least once. The subscription is
    // disposed with disposables.
    Observable.combineLatest(valueObservable, getCategories, SuperskillPairCombiner())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(
            SuperskillPairConsumer(this),
            SuperskillErrorConsumer(throwingOnMainThreadErrorHandler)
        ).addTo(disposables)
  }
}
