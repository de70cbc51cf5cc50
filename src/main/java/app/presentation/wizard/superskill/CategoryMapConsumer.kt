/*
 * Receives each loaded category map and stores it on the category wizard view model, then pushes
 * it to that view model's subject.
 */
package app.presentation.wizard.superskill

import app.presentation.insights.MoodGroup
import com.privebex.app.presentation.wizard.flows.CategoryWizardFlowViewModel
import io.reactivex.functions.Consumer

internal class CategoryMapConsumer(private val viewModel: CategoryWizardFlowViewModel) : Consumer<Map<String, List<MoodGroup>>> {
  @Throws(Exception::class) override fun accept(categories: Map<String, List<MoodGroup>>) {
    // Only the first delivery closes the page flow listener, because hasPendingState stays true
    // afterwards; later maps just republish and overwrite the stored groups.
    if (!viewModel.hasPendingState) viewModel.pageFlowListener?.close()
    viewModel.hasPendingState = true
    viewModel.categoryMapSubject.onNext(categories)
    viewModel.groupedCategories = categories
  }
}
