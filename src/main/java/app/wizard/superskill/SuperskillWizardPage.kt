/*
 * Holds the state of a wizard page with one title input. A property-change listener keeps
 * nextEnabled true only while the input has non-blank text. submit sends the text to submitSubject
 * and then NextAction to eventSubject, and does nothing when the text is null or blank.
 */
package app.wizard.superskill

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.util.result.Result
import com.privebex.app.R
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.subjects.PublishSubject

class SuperskillWizardPage(
    title: String? = null,
    subtitle: String? = null,
    val defaultIconRes: Int = R.drawable.btn_wizard_next
) : WizardPage.ViewModel {

    val titleInput = ObservableField<String>()
    val hintInput = ObservableField<String>()
    val options = ObservableField<List<String>>()
    val loading = ObservableBoolean(false)
    val nextEnabled = ObservableBoolean()
    val title = ObservableField<String?>(title)
    val subtitle = ObservableField<String?>(subtitle)

    val submitSubject = PublishSubject.create<Result<String>>()

    val eventSubject = PublishSubject.create<WizardEvent2>()

    init {
        titleInput.addOnPropertyChangedCallback(TitleChangeListener(this))
    }

    /**
     * True only for non-null text with at least one non-whitespace character.
     */
    fun isNonBlank(blankable: String?) = blankable?.isBlank() == false

    fun submit() {
        val title = titleInput.get()
        if (!isNonBlank(title)) return

        val result = title?.let { Result.Item(it) } ?: Result.Empty
        submitSubject.onNext(result)
        eventSubject.onNext(NextAction)
    }
}
