/*
 * Applies each combined superskill result and category map to the superskill view model. It sets
 * the item, then stores and publishes the categories. It posts a guide id for the special flows,
 * saves the selection, and closes the page flow listener on the first delivery.
 */
package app.presentation.wizard.superskill

import app.presentation.insights.MoodGroup
import app.presentation.insights.BehaviorEntry.SpecialGroup
import com.privebex.app.presentation.model.WizardSuperskillItem
import app.util.result.Result
import app.databinding.valueOrNull
import io.reactivex.functions.Consumer
import kotlin.Pair

internal class SuperskillPairConsumer(viewModel: SuperskillWizardFlowViewModel) : Consumer<Pair<Result<WizardSuperskillItem>, Map<String, List<MoodGroup>>?>> {
  private val viewModel: SuperskillWizardFlowViewModel
  @Throws(Exception::class) override fun accept(pair: Pair<Result<WizardSuperskillItem>, Map<String, List<MoodGroup>>?>) {
    val (optionalSuperskill, categories) = pair
    viewModel.setSuperskillItemValue(optionalSuperskill.valueOrNull())
    // A null map becomes an empty one, so neither the stored map nor the subject receives null.
    val categoryMap = categories ?: emptyMap()
    viewModel.categoryItemsMap = categoryMap
    viewModel.categoryMapSubject.onNext(categoryMap)
    // For the reflect-back and think-ahead flows, the item's hint is posted as the guide id, read
    // back through superskillItem after the setter above.
    if (viewModel.wizardFlow == SpecialGroup.SpecialReflectBack || viewModel.wizardFlow == SpecialGroup.SpecialThinkAhead) {
      viewModel.postGuideId(viewModel.superskillItem?.hint)
    }
    // The selection is saved on every emission, including re-emissions caused by favourite or
    // subscription changes upstream.
    viewModel.pageFlowPageDelegate.saveSuperskillSelection(viewModel.guideId, viewModel.superskillItem, viewModel.insightMap)
    // Only the first emission closes the listener, because hasPendingState is set to true
    // immediately after.
    if (!viewModel.hasPendingState) viewModel.pageFlowListener?.close()
    viewModel.hasPendingState = true
  }

  init {
    this.viewModel = viewModel
  }
}
