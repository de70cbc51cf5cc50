/*
 * Rebuilds the view model's selected categories from saved state against freshly loaded groups,
 * publishes them, and may report a change.
 */
package app.presentation.wizard.superskill

import app.presentation.insights.MoodGroup
import com.privebex.app.presentation.wizard.flows.WizardFlowViewModel
import io.reactivex.functions.Consumer

class SelectedItemsConsumer(
  private val viewModel: WizardFlowViewModel,
  private val state: WizardFlowViewModel.State) : Consumer <Map<String, List<MoodGroup>>> {

  override fun accept(items: Map<String, List<MoodGroup>>) {
    var lastChangedType: String? = null

    viewModel.selectedCategories.clear()
    // A saved (type, id) pair is kept only if a group with that id exists under that type;
    // unmatched pairs are dropped silently.
    state.categories?.forEach { (type, id) ->
      val group = items[type]?.find { it.id == id }

      group?.let {
        viewModel.selectedCategories[type] = it
        lastChangedType = type
      }
    }

    viewModel.categoryItemSubject.onNext(viewModel.selectedCategories)

    // lastChangedType holds the last matched type in iteration order; the callback fires only if
    // it equals the first category group, or if both are null.
    if (lastChangedType == viewModel.categoryGroups.firstOrNull()) {
      viewModel.onCategoriesChanged(viewModel.selectedCategories)
    }
  }
}
