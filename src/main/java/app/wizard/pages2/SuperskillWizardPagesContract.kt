package app.wizard.pages2

import app.guide.ui.GuideItem
import app.wizard.superskill.WizardPageWithViewModel
import com.privebex.app.presentation.model.WizardSuperskillItem
import io.reactivex.disposables.Disposable

/**
 * The page lists of a wizard, one per section, and the builds that fill them. allPages holds every
 * section in the wizard's page order; combinePages rebuilds it after a section changes.
 */
interface SuperskillWizardPagesContract : Disposable {

    val feelingPages: List<WizardPageWithViewModel>
    var inspirationPages: List<WizardPageWithViewModel>
    var guidePages: List<WizardPageWithViewModel>
    var appreciationPages: List<WizardPageWithViewModel>
    val allPages: List<WizardPageWithViewModel>

    fun updateFeelingPages(feeling: List<GuideItem>?, insights: Map<String, List<String>>)

    fun hasAppreciationPages(): Boolean

    fun buildPages(topic: String?, superskill: WizardSuperskillItem?, insights: Map<String, List<String>>)

    /**
     * [wordCount] is the number of words in the saved entry, shown on the appreciation page.
     */
    fun buildAppreciationPages(topic: String, entry: WizardSuperskillItem?, wordCount: Int)

    fun reset()

    fun combinePages()
}
