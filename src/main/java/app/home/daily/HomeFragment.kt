/*
 * Hosts the daily home screen: a RecyclerView of sections driven by HomeAdapter, with navigation
 * requests turned into activity launches. createViewModel2 builds homeAdapter, reads the saved
 * outer and inner scroll states, and subscribes RxJava pipelines. Those pipelines turn preferences
 * and subscription status into HomeDailyState, fetch topics, and hand mapped items to the view
 * model. onSaveInstanceState writes the outer layout state plus one bundle of inner states keyed
 * by section title. After recreation, ScrollToPositionObserver and HomeAdapter read these back.
 */
package app.home.daily

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.behavior.IsSameDayPredicate
import app.behavior.NewYearSpecials
import app.behavior.NewYearSpecialsLoader
import app.card.adapter.CardViewHolder
import app.databinding2.ContentBinding
import app.databinding2.RecyclerBinding2
import app.pageflow.BaseNavigationFragment
import app.pageflow.NavigationRequest
import app.pageflow.NavigationViewModel
import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.MainActivity
import com.privebex.app.presentation.melromex.MelroMexActivity
import com.privebex.app.presentation.model.SuperskillItem
import com.privebex.app.presentation.model.WizardConfig
import com.privebex.app.presentation.settings.SettingsActivity
import com.privebex.app.presentation.jalnerex.JalneRexActivity
import com.privebex.app.presentation.wizard.dailycheckin.DailyCheckinWizardActivity
import com.privebex.app.presentation.wizard.nyspecial.NYSpecialWizardActivity
import com.privebex.app.presentation.wizard.superskill.SuperskillWizardActivity
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import org.threeten.bp.LocalDate

class HomeFragment : BaseNavigationFragment<HomeViewModel, ContentBinding>() {

    override val layoutResId = R.layout.home_daily_main_fragment
    /**
     * Assigned in createViewModel2; onBindingCreated reads it, so it must run after that method or
     * it throws.
     */
    private lateinit var homeAdapter: HomeAdapter
    /**
     * Non-null only while a saved outer scroll state waits for data.
     */
    private var scrollDisposable: DisposableObserver<Int>? = null

    override fun onBindingCreated() {
        (binding as ContentBinding).recyclerView.adapter = homeAdapter

        // A null item animator turns off RecyclerView change animations for the outer list.
        val itemAnimator = null
        (binding as ContentBinding).contentLayout.clipToOutline = true
        (binding as ContentBinding).footerLayout.clipToOutline = true
        (binding as ContentBinding).headerLayout.clipToOutline = true
        (binding as ContentBinding).recyclerView.itemAnimator = itemAnimator
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers the case where no nonempty list ever arrived, so the observer never disposed
        // itself.
        scrollDisposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBindingDestroyed() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val layoutState = ((binding as ContentBinding).recyclerView.layoutManager)?.onSaveInstanceState()

        val childCount = (binding as ContentBinding).recyclerView.childCount
        val arr = Bundle()

        // Only attached children are visited, so inner scroll states of sections off screen are
        // not saved.
        for (i in 0 until childCount) {
            val child = (binding as ContentBinding).recyclerView.getChildAt(i)
            val holder = (binding as ContentBinding).recyclerView.getChildViewHolder(child)
            val recyclerBinding = ((holder as? CardViewHolder)?.binding as? RecyclerBinding2)
            val recyclerLayoutState = recyclerBinding
                    ?.recyclerView
                    ?.layoutManager
                    ?.onSaveInstanceState()

            val key = recyclerBinding?.section?.title
            // HomeAdapter.bindItem reads this key back; if two visible sections share a title, the
            // later child overwrites the earlier entry.
            arr.putParcelable(key, recyclerLayoutState)
        }

        outState.putParcelable(HomeFragment.recyclerViewStateKey, layoutState)
        outState.putBundle(HomeFragment.childRecyclerViewStateKey, arr)
    }

    override fun accept(navigationRequest: NavigationRequest) {
        // Without a context the request is dropped, including actions that would reach
        // super.accept.
        val context = this.context ?: return

        // The action code picks the target, and the payload type must match it. For example, 18,
        // 16 and 15 expect a WizardConfig, 11 a SuperskillItem and 7 a String, or the cast throws
        // ClassCastException.
        when (navigationRequest.action) {
            18 -> {
                val config = navigationRequest.payload as WizardConfig
                val intent = Intent(context, NYSpecialWizardActivity::class.java)
                intent.putExtra(NYSpecialWizardActivity.CONFIG_KEY, config)
                context.startActivity(intent)
            }
            16 -> {
                val config = navigationRequest.payload as WizardConfig
                val intent = Intent(context, SuperskillWizardActivity::class.java)
                intent.putExtra(SuperskillWizardActivity.CONFIG_KEY, config)
                context.startActivity(intent)
            }
            15 -> {
                val config = navigationRequest.payload as WizardConfig
                val intent = Intent(context, DailyCheckinWizardActivity::class.java)
                intent.putExtra(DailyCheckinWizardActivity.CONFIG_PARAM_KEY, config)
                context.startActivity(intent)
            }
            11 -> {
                "show details for ${navigationRequest.payload}"
                val item = navigationRequest.payload as SuperskillItem
                // The detail screen receives a Pair of the item's valueId and id.
                val input = Pair(item.valueId, item.id)
                val intent = Intent(context, JalneRexActivity::class.java)
                intent.putExtra(JalneRexActivity.EXTRA_PARAM_VALUE, input)
                startActivity(intent)
            }
            7 -> startActivity(MelroMexActivity.createIntent(context, navigationRequest.payload as String, null))
            13 -> {
                val intent = Intent(context, SettingsActivity::class.java)
                val activity = this.activity
                if (activity != null) {
                    activity.startActivity(intent)
                    // On API level 23 and lower, the hosting activity is also finished after
                    // opening settings.
                    if (Build.VERSION.SDK_INT <= 23) {
                        activity.finish()
                    }
                }
            }
            // Passes the same value 5 on to MainActivity.createIntent.
            5 -> startActivity(MainActivity.createIntent(context, 5))
            else -> super.accept(navigationRequest)
        }
    }

    override fun createViewModel2(savedInstanceState: Bundle?): HomeViewModel {
        val viewModel = lifecycleScope.getViewModel<HomeViewModel>(this)
        // Null on first creation or when nothing was saved; then no outer scroll restore is
        // scheduled.
        val layoutState = savedInstanceState?.getParcelable(recyclerViewStateKey) as LinearLayoutManager.SavedState?
        val childLayoutState = savedInstanceState?.getBundle(childRecyclerViewStateKey)
        homeAdapter = HomeAdapter(savedState = childLayoutState)

        when (layoutState) {
            null -> Unit
            else -> {
                val observer = ScrollToPositionObserver(this, layoutState)
                // The observer waits for the first nonempty submitList before applying the state,
                // since restoring into an empty list would have no rows to scroll to.
                homeAdapter.itemsUpdated.subscribe(observer)
                scrollDisposable = observer
            }
        }

        // combineLatest emits only once all three sources have emitted, then again on any change.
        // switchMap drops the previous topic request when a new state arrives, so only the latest
        // feeling's topics reach ItemsConsumer. The whole chain is held in viewModel.disposables.
        viewModel.disposables.add(Observable.combineLatest(
                viewModel.homeDailyUseCase.preferences.observeLastReminder()
                        .subscribeOn(Schedulers.io())
                        .map(IsSameDayPredicate)
                        .subscribeOn(Schedulers.io()),
                viewModel.homeDailyUseCase.preferences.observeDisplayName()
                        .subscribeOn(Schedulers.io()),
                viewModel.subscriptionManager.observeStatus()
                        .subscribeOn(Schedulers.io()),
                HomeDailyStateCombiner)
                .switchMap(HomeDailyStateMapper(viewModel))
                .subscribeOn(Schedulers.io())
                .map(SuperskillItemMapper(viewModel.resourceProvider))
                .subscribe(ItemsConsumer(viewModel), throwingOnMainThreadErrorHandler))

        // The initial board load uses a null feeling id. It runs only while no daily check-in is
        // stored (whose feeling picks the topics above), and it is tracked in pendingDisposables.
        if (!viewModel.homeDailyUseCase.preferences.hasDailyCheckin()) {
            // With no stored check-in, the quick entry is shown as not created today before any
            // state arrives.
            viewModel.updateQuickEntry(false)
            // Loads topics for a null feeling together with subscription status through
            // SuperskillCombiner into HomeStateConsumer.
            viewModel.pendingDisposables.add(Observable.combineLatest(
                    viewModel.homeDailyUseCase.getTopicsForYou(null),
                    viewModel.subscriptionManager.observeStatus()
                            .subscribeOn(Schedulers.io()),
                    SuperskillCombiner(viewModel))
                    .subscribe(HomeStateConsumer(viewModel), throwingOnMainThreadErrorHandler))
        }

        val today = LocalDate.now()
        // isAfter and isBefore are exclusive, so the reflectBackStart and thinkAheadEnd dates
        // themselves count as outside the window.
        val isNYRelevant = today.isAfter(NewYearSpecials.reflectBackStart) && today.isBefore(NewYearSpecials.thinkAheadEnd)
        if (isNYRelevant) {
            val specials = viewModel.nySpecialsUseCase
            // The date is checked once, when the view model is created, so crossing a window
            // boundary while the screen lives does not start or stop this load.
            viewModel.disposables.add(Observable.combineLatest(
                    specials.specialsRepository.getAllValuesMap()
                            .subscribeOn(Schedulers.io()),
                    specials.behaviorRepository.observeBehaviorsFor("new_year")
                            .subscribeOn(Schedulers.io()),
                    NewYearSpecialsLoader(specials))
                    .subscribeOn(Schedulers.io())
                    .subscribe(SpecialsConsumer(viewModel), throwingOnMainThreadErrorHandler))
        }

        return viewModel
    }

    companion object {
        /**
         * Prefixing with the class name keeps these keys apart from other entries in the
         * saved-state bundle.
         */
        private val recyclerViewStateKey = HomeFragment::class.java.name + ".key.recyclerViewState"
        private val childRecyclerViewStateKey = HomeFragment::class.java.name + ".key.childRecyclerViewState"
    }
}
