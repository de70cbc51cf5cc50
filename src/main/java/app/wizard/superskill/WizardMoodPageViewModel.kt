/*
 * Holds the state of the mood question page: the fixed mood choices, the chosen mood and the
 * question text. The init block picks the question from today's check-in status and the current
 * time of day. The fragment writes selectedMood as the list snaps. registerForPageFlowEvents then
 * publishes that mood on moodSubject for each page flow action on a page of the given type.
 */
package app.wizard.superskill

import androidx.databinding.ObservableField
import app.behavior.MoodTitleFormatter
import app.resources.StringProvider
import com.privebex.app.R
import com.privebex.app.domain.Mood
import com.privebex.app.domain.TimeOfDay
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.base.PageFlowAction
import com.privebex.app.presentation.wizard.WizardPage
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.LocalDateTime

class WizardMoodPageViewModel(
	private val moodsUseCase: MoodTitleFormatter,
	private val stringProvider: StringProvider,
	val nextButtonRes: Int = R.drawable.btn_wizard_next
) : WizardPage.ViewModel {

	/**
	 * Seven entries: the five real moods at positions 1 to 5, with an empty placeholder at each
	 * end (positions 0 and 6). Labels are localized once, when the view model is built.
	 */
	val moods: List<MoodItem> = listOf(
		GoodMoodPlaceholder(R.layout.mood_list_item_empty),
		MoodItem(
			Mood.TERRIBLE,
			R.layout.mood_list_item,
			R.drawable.mood_selection_08_terrible,
			moodsUseCase.localizedMoodTitle(Mood.TERRIBLE)
		),
		MoodItem(
			Mood.NOTOK,
			R.layout.mood_list_item,
			R.drawable.mood_selection_06_not_ok,
			moodsUseCase.localizedMoodTitle(Mood.NOTOK)
		),
		MoodItem(
			Mood.NORMAL,
			R.layout.mood_list_item,
			R.drawable.mood_selection_07_normal,
			moodsUseCase.localizedMoodTitle(Mood.NORMAL)
		),
		MoodItem(
			Mood.GOOD,
			R.layout.mood_list_item,
			R.drawable.mood_selection_04_good,
			moodsUseCase.localizedMoodTitle(Mood.GOOD)
		),
		MoodItem(
			Mood.GREAT,
			R.layout.mood_list_item,
			R.drawable.mood_selection_05_great,
			moodsUseCase.localizedMoodTitle(Mood.GREAT)
		),

		GoodMoodPlaceholder(R.layout.mood_list_item_empty)
	)


	/**
	 * Starts as NORMAL, index 3 in moods, until the fragment reports a snap.
	 */
	var selectedMood: Mood = Mood.NORMAL

	val questionText = ObservableField<String>()


	var timeOfDay: TimeOfDay = TimeOfDay.MORNING

	val moodSubject = PublishSubject.create<Mood>()

	val actionSubject = PublishSubject.create<WizardEvent2>()


	var checkedIn = false


	/**
	 * Each page flow action on a page of this type publishes the selected mood.
	 */
	fun registerForPageFlowEvents(pageType: WizardPage.Type, actions: Observable<PageFlowAction<WizardPage>>): Disposable =
		actions.filter(PageTypeFilter(pageType))
			.subscribe(MoodPublishConsumer(this), throwingOnMainThreadErrorHandler)


	init {

		// Read only once, at construction, so the question keeps its time of day even if the view
		// model outlives it.
		timeOfDay = TimeOfDay.fromDateTime(LocalDateTime.now())

		checkedIn = moodsUseCase.preferences.run {
			// True only when a last check-in exists and falls on today's date; a null check-in
			// gives false.
			hasDailyCheckin() && getLastReminder()?.let {
				val now = LocalDateTime.now()
				// Same calendar date only: a check-in at 23:59 no longer counts at 00:01 the next
				// day.
				it.year == now.year && it.dayOfYear == now.dayOfYear
			} == true
		}

		// A check-in already made today gets the general question; otherwise the question follows
		// the time of day, with evening and night sharing one.
		questionText.set(
			if (checkedIn) {
				stringProvider.getString2(R.string.daily_checkin_mood_question)
			} else when (timeOfDay) {
				TimeOfDay.MORNING -> stringProvider.getString2(R.string.daily_checkin_mood_morning_question)
				TimeOfDay.AFTERNOON -> stringProvider.getString2(R.string.daily_checkin_mood_noon_question)
				TimeOfDay.EVENING, TimeOfDay.NIGHT -> stringProvider.getString2(R.string.daily_checkin_mood_evening_question)
			}
		)
	}


}
