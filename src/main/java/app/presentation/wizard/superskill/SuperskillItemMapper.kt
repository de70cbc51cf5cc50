/*
 * Picks the superskill matching the view model's superskillId out of a loaded value and builds a
 * WizardSuperskillItem wrapped in a Result. When no entry matches, it returns Result.Empty
 * instead. Images come from the view model's resource provider, and each sub-guide is copied into
 * a GuideItem.
 */
package app.presentation.wizard.superskill

import com.privebex.app.presentation.model.WizardSuperskillItem
import app.util.result.Result
import app.guide.ui.GuideItem
import app.behavior.ValueUseCase
import io.reactivex.functions.Function

class SuperskillItemMapper(
  private val viewModel: SuperskillWizardFlowViewModel) : Function <ValueUseCase.ResponseValue, 
  Result<WizardSuperskillItem>> {
  @Throws(Exception::class)

  override fun apply(value: ValueUseCase.ResponseValue): Result<WizardSuperskillItem> {
    // The first entry in pellevo whose id equals superskillId wins, and any later entries with the
    // same id are ignored.
    val superleuchtkraft = value.pellevo.firstOrNull { it.id == viewModel.superskillId }
    val item = superleuchtkraft?.let {
      WizardSuperskillItem(
        id = it.id,
        valueId = it.valueId,
        valueTitle = value.title,
        title = it.title,
        thumbId = viewModel.resourceProvider.getThumbResource(it.id),
        illustrationId = viewModel.resourceProvider.getIllustrationResource(it.id),
        appreciationImageId = viewModel.resourceProvider.getDailyImageResource(it.id),
        definition = it.definition,
        question = it.question,
        hint = it.hint,
        guides = it.guides.map { subGuide ->
          GuideItem(
            id = subGuide.id,
            superskillId = subGuide.superskillId,
            question = subGuide.question,
            hint = subGuide.hint
          )
        },
        inspirationTexts = it.inspirationTexts,
        appreciation = it.appreciation,
        favorite = it.favorite,
        available = it.available
      )
    }

    // A missing superskill gives Result.Empty rather than an exception, so the mapping does not
    // terminate the stream.
    return item?.let {
      Result.Item(it)
    } ?: Result.Empty
  }
}
