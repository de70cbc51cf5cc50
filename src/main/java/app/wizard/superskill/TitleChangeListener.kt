package app.wizard.superskill

import androidx.databinding.Observable

/**
 * Validate any title change on the input field.
 */
class TitleChangeListener(private val page: SuperskillWizardPage) : Observable.OnPropertyChangedCallback() {

    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        // Enables next only for non-null input with at least one non-whitespace character.
        page.nextEnabled.set(page.isNonBlank(page.titleInput.get()))
    }
}
