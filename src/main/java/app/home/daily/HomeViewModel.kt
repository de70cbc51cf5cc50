/*
 * Backs the daily home screen with observable fields that consumers and bindings write and read.
 * updateTopics wraps every topic item into one section, and updateQuickEntry picks the quick-entry
 * texts from a done flag and the current time of day. Both navigate and navigateTo pass through
 * checkDailyReminder, which holds back only action 12 and navigates later, from the base class,
 * once the reminder details arrive. Subscriptions go into disposables, which onCleared disposes,
 * while pendingDisposables is emptied by HomeStateConsumer each time a new state is applied.
 */
package app.home.daily

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.privebex.app.R
import app.behavior.DailyReminderUseCase
import app.behavior.NewYearSpecials
import app.behavior.ValueSetsSource
import com.privebex.app.domain.Behavior
import com.privebex.app.domain.SubscriptionManager
import com.privebex.app.domain.TimeOfDay
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import app.pageflow.NavigationRequest
import app.pageflow.NavigationViewModel
import app.pageflow.OnItemClickListener
import com.privebex.app.presentation.model.SuperskillItem
import com.privebex.app.presentation.model.ValueItem
import com.privebex.app.presentation.model.WizardConfig
import app.resources.DateFormatter
import app.resources.StringProvider
import app.resources.SuperskillResourceProvider
import app.pellevo.list.ValueSetSection
import com.privebex.app.usecase.HomeDailyUseCase
import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.threeten.bp.LocalDateTime

class HomeViewModel(

        val resourceProvider: SuperskillResourceProvider,
        val stringProvider: StringProvider,
        val creationDateFormatting: DateFormatter,
        val homeDailyUseCase: HomeDailyUseCase,
        val nySpecialsUseCase: NewYearSpecials,
        val subscriptionManager: SubscriptionManager,
        private val getDailyReminderDetailsUseCase: DailyReminderUseCase,

        getPresentValueSetsUseCase: ValueSetsSource

) : NavigationViewModel(), OnItemClickListener<SuperskillItem> {

    /**
     * Null until updateTopics runs; after that it always holds a list of exactly one section.
     */
    val topicItems = ObservableField<List<ValueSetSection>>()
    val quickEntryTitle = ObservableField<String>()
    val quickEntryDescription = ObservableField<String>()
    val quickEntryButtonTitle = ObservableField<String>()
    /**
     * Written by HomeStateConsumer from each incoming state.
     */
    val isSubscribed = ObservableBoolean(false)
    val quickEntryDone = ObservableBoolean(false)
    /**
     * SpecialsConsumer puts the pair's thinkAhead here and its reflectBack in specialsSummary.
     */
    val specialsBanner = ObservableField<NewYearSpecials.NewYearSpecial>()
    val specialsSummary = ObservableField<NewYearSpecials.NewYearSpecial>()

    /**
     * Disposed in onCleared; a CompositeDisposable that is already disposed disposes anything
     * added to it later right away.
     */
    val disposables = CompositeDisposable()
    /**
     * Cleared rather than disposed, so it can keep taking new subscriptions after each state
     * update.
     */
    val pendingDisposables = CompositeDisposable()


    /**
     * An empty list still yields one section, with an empty item list under the suggested-topics
     * tagline.
     */
    fun updateTopics(items: List<SuperskillItem>) {
        val defaultValueItem = ValueItem(stringProvider.getString2(
                R.string.home_tagline_suggested_topics), "notUsedTopicsForYou", "", items)
        val topicItems = listOf(defaultValueItem).map { ValueSetSection(it, this) }
        this.topicItems.set(topicItems)
    }

    /**
     * Action 11 carries the clicked item as payload and goes through the overridden navigate; the
     * reminder check lets it pass because it is not 12.
     */
    override fun onItemClick(item: SuperskillItem) {
        with(item) {
            navigate(NavigationRequest(11, this))
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Anything except action 12 reaches the base class unchanged.
     */
    override fun navigateTo(action: Int) {
        if (!checkDailyReminder(action)) {
            super.navigateTo(action)
        }
    }

    override fun navigate(request: NavigationRequest) {
        if (!checkDailyReminder(request.action)) {
            super.navigate(request)
        }
    }

    /**
     * @return true if it handled the navigation
     */
    private fun checkDailyReminder(action: Int): Boolean {
        // False tells the caller to forward the navigation itself.
        if (action != 12) {
            return false
        }
        // navigates through the base class so the reminder check isn't run again
        disposables += getDailyReminderDetailsUseCase.getDailyReminderDetails()
                .subscribe(Consumer<DailyReminderUseCase.DailyReminderDetailsResponse> { reminderDetails ->
                    if (reminderDetails.systemEnabled) {
                        // systemEnabled true leads to action 12, false to action 40.
                        super.navigateTo(12)
                    } else {
                        super.navigateTo(40)
                    }
                }, ThrowingErrorConsumer(throwingOnMainThreadErrorHandler))
        // Returns before the lookup completes, so the caller drops the original request; if the
        // lookup fails, ThrowingErrorConsumer gets the error and no navigation happens.
        return true
    }

    /**
     * Action 15 carries the wizard config and passes the reminder check untouched.
     */
    fun openDailyCheckinWizard() {
        val config = WizardConfig(
                Behavior.Type.DAILY_CHECKIN_FULL
        )
        navigate(NavigationRequest(15, config))
    }

    fun updateQuickEntry(quickEntryDone: Boolean) {
        if (!quickEntryDone) {
            // Uses the device's local time at the moment of the call, so calling again later can
            // change the description.
            val tod = TimeOfDay.fromDateTime(LocalDateTime.now())
            val description: String = when (tod) {
                TimeOfDay.MORNING -> stringProvider.getString2(
                        R.string.home_tout_quick_entry_description_morning)
                TimeOfDay.AFTERNOON -> stringProvider.getString2(
                        R.string.home_tout_quick_entry_description_noon)
                TimeOfDay.EVENING -> stringProvider.getString2(
                        R.string.home_tout_quick_entry_description_evening)
                // NIGHT reuses the evening description, so four time slots map to three texts.
                TimeOfDay.NIGHT -> stringProvider.getString2(
                        R.string.home_tout_quick_entry_description_evening)
            }
            quickEntryTitle.set(stringProvider.getString2(R.string.home_tout_quick_entry_title))
            quickEntryDescription.set(description)
            quickEntryButtonTitle.set(
                    stringProvider.getString2(R.string.home_tout_quick_entry_button_title))
        } else {
            quickEntryTitle.set(
                    stringProvider.getString2(R.string.home_tout_quick_entry_title_done))
            quickEntryDescription.set(
                    stringProvider.getString2(R.string.home_tout_quick_entry_description_done))
            quickEntryButtonTitle.set(
                    stringProvider.getString2(R.string.home_tout_quick_entry_button_title_done))
        }
        // Set after the texts, so an observer of this flag sees texts that already match it.
        this.quickEntryDone.set(quickEntryDone)
    }
}
