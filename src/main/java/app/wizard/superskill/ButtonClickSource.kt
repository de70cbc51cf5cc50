/*
 * Holds a button's label and a publish subject through which its click events are pushed.
 */
package app.wizard.superskill

import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.subjects.PublishSubject

class ButtonClickSource(text: String) : WizardPage.ViewModel {

    val label = text
    val clicks = PublishSubject.create<WizardEvent.ButtonClick>()
}
