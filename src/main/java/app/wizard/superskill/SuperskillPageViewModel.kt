/*
 * Backs a superskill wizard page. Its fields start from a WizardSuperskillItem, two observe
 * methods fill the statistics and recent counts from the reflection repository, and the emit
 * methods push button clicks into one event subject. Callers must dispose the returned
 * disposables, and errors from either stream are dropped without changing any field.
 */
package app.wizard.superskill

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.behavior.SettingsAnalyticsHolder
import app.data.ReflectionRepository
import com.privebex.app.domain.SuperskillIdentifier
import com.privebex.app.presentation.model.WizardSuperskillItem
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.LocalDate

class SuperskillPageViewModel(
    setFavoriteUseCase: SettingsAnalyticsHolder,
    private val behaviorStatisticsRepository: ReflectionRepository,
    val title: String,
    val entryButtonLabel: String,
    val doneButtonLabel: String,
    val showDoneButton: Boolean = true,
    taglineHint: String? = null,
    superskillItem: WizardSuperskillItem,
    valueImageRes: Int
) : WizardPage.ViewModel {

    // Values in page.
    val nameField = ObservableField<String>().apply { set(superskillItem.valueTitle) }
    val descriptionField = ObservableField<String>().apply { set(superskillItem.appreciation) }
    val levelField = ObservableInt().apply { set(superskillItem.appreciationImageId) }
    /**
     * Holds the resource number as text, so 42 becomes "42", not the image itself.
     */
    val levelTextField = ObservableField<String>(valueImageRes.toString())
    val statisticsField = ObservableField<String>()
    val recentCountField = ObservableField<String>()
    val favoriteFlag = ObservableBoolean().apply { set(superskillItem.favorite) }
    /**
     * Starts as the opposite of favoriteFlag; the two are not linked afterwards.
     */
    val hasTagline = ObservableBoolean().apply { set(superskillItem.favorite.not()) }

    /**
     * True only when the item id has non-whitespace text and the done button is shown.
     */
    val showCaption = superskillItem.id.isNotBlank() && showDoneButton

    init {
        SuperskillIdentifier(superskillItem.valueId, superskillItem.id)
    }

    val eventSubject = PublishSubject.create<WizardEvent.ButtonClick>()

    fun emitNext() {
        eventSubject.onNext(WizardEvent.ButtonClick(WizardPageEvent.SkipClick))
    }

    fun emitBack() {
        eventSubject.onNext(WizardEvent.ButtonClick(WizardPageEvent.NextClick))
    }

    // Shows the statistics count.
    fun observeAcceptCount(): Disposable = behaviorStatisticsRepository.countReflections()
        .toObservable()
        .subscribe(
            Consumer<Int> { statisticsField.set(it.toString()) },
            Consumer<Throwable> { },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )

    // Shows the recent count, or zero when its date does not pass the reference date.
    fun observeRecentCount(): Disposable = behaviorStatisticsRepository.observeLatestReflection()
        .toObservable()
        .subscribe(
            Consumer<Pair<LocalDate?, Int>> { latestAcceptances ->
                val referenceDate = LocalDate.now().minusDays(2L)

                // The count is kept only when the date is strictly after two days before today.
                // For example, if today is the 10th, the reference date is the 8th, so a date of
                // the 9th keeps the count and a date of the 8th gives 0. A null date also gives 0.
                val count = latestAcceptances.first?.let { acceptanceDate: LocalDate? ->
                    if (acceptanceDate?.isAfter(referenceDate) == true) {
                        latestAcceptances.second.toInt()
                    } else {
                        0
                    }
                } ?: 0

                recentCountField.set(count.toString())
            },
            Consumer<Throwable> { },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
}
