/*
 * Adapts a guide page view model to the wizard, passing every argument through and fixing the
 * final flag to false.
 */
package app.wizard.superskill

import app.guide.ui.GuideItem
import com.privebex.app.presentation.guide.GuidePageViewModel
import com.privebex.app.presentation.wizard.WizardPage

class GuideWizardPageViewModel(
    guide: GuideItem,
    title: String?,
    required: Boolean,
    position: Int,
    buttonContentDescription: String,
    insights: List<String>
) : GuidePageViewModel(guide, title, required, position, buttonContentDescription, insights, false), WizardPage.ViewModel
