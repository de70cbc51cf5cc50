/*
 * Shows the value sets in a RecyclerView and carries scroll positions and the selected set through
 * saved state. createViewModel2 builds the adapter with saved inner scroll states, combines the
 * value-set and subscription-status streams, maps them and feeds the view model via
 * ValueSetsConsumer. A saved outer scroll position waits in ValueSetsScrollObserver for the first
 * non-empty list. Tapping a superskill opens JalneRexActivity.
 */
package app.pellevo.list

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.behavior.ValueSetCombiner
import app.card.adapter.CardViewHolder
import app.pageflow.BaseNavigationFragment
import app.pageflow.NavigationRequest
import com.privebex.app.R
import app.databinding2.PellevoBinding
import app.databinding2.RecyclerListBinding
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.model.SuperskillItem
import com.privebex.app.presentation.jalnerex.JalneRexActivity
import com.privebex.app.presentation.pellevo.PellevoViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import timber.log.Timber

class PellevoFragment
	: BaseNavigationFragment<PellevoViewModel, PellevoBinding>() {

	companion object {
		/**
		 * Keys are prefixed with the class name to avoid clashes with other entries in the same
		 * bundle.
		 */
		val viewModelStateKey = PellevoFragment::class.java.name + ".key.viewModelState"
		val recyclerViewStateKey = PellevoFragment::class.java.name + ".key.recyclerViewState"
		val childRecyclerViewStateKey = PellevoFragment::class.java.name + ".key.childRecyclerViewState"
	}

	override val layoutResId: Int
		get() = R.layout.pellevo_main_fragment

	private lateinit var libraryAdapter: PellevoValueAdapter
	private var adapterSubscription: Disposable? = null

	// libraryAdapter is lateinit and set in createViewModel2, which must run first.
	override fun onBindingCreated() {
		(binding as PellevoBinding).apply {
			recyclerView.adapter = libraryAdapter
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		adapterSubscription?.dispose()
	}

	override fun onBindingDestroyed() {
	}

	override fun onSaveInstanceState(outState: Bundle) {
		val recyclerView = (binding as PellevoBinding).recyclerView
		val recyclerViewState = recyclerView.layoutManager?.onSaveInstanceState()
		val childCount = recyclerView.childCount
		val recyclerViewStates = Bundle()
		// Only attached rows are visited, so rows scrolled off screen save no inner position.
		for (i in 0 until childCount) {
			val child = recyclerView.getChildAt(i)
			val holder = recyclerView.getChildViewHolder(child) as? CardViewHolder
			val valueBinding = holder?.binding as? RecyclerListBinding
			val childRecyclerViewState = valueBinding?.recyclerView?.layoutManager?.onSaveInstanceState()
			val seplPosition = valueBinding?.viewModel?.title
			// Keyed by row title, which PellevoValueAdapter reads back on bind; rows with
			// duplicate titles overwrite each other.
			recyclerViewStates.putParcelable(seplPosition, childRecyclerViewState)
		}
		outState.putParcelable(recyclerViewStateKey, recyclerViewState)
		outState.putBundle(childRecyclerViewStateKey, recyclerViewStates)
		val viewModel = (this.viewModel as PellevoViewModel)
		// Only the current set's id is saved; it is null if valueSets hasn't loaded.
		val currentValueSet = viewModel.valueSets.get()?.get(viewModel.currentIndex)
		val viewModelState = PellevoViewModel.State(currentValueSet?.id)
		outState.putSerializable(viewModelStateKey, viewModelState)
	}

	override fun accept(request: NavigationRequest) {
		// Requests are dropped when the fragment has no context.
		val context = context ?: return
		when (request.action) {
			// show the details of the selected superskill
			11 -> {
				Timber.i("show details for ${request.payload}")
				// The extra is a Pair of the item's valueId and its own id.
				val selectedValue = (request.payload as SuperskillItem).run { Pair(valueId, id) }
				val intent = Intent(context, JalneRexActivity::class.java)
				intent.putExtra(JalneRexActivity.EXTRA_PARAM_VALUE, selectedValue)
				startActivity(intent)
			}
			else -> super.accept(request)
		}
	}

	override fun createViewModel2(bundle: Bundle?): PellevoViewModel {
		return lifecycleScope.getViewModel<PellevoViewModel>(this).also { viewModel ->
			val savedRecyclerViewState = bundle?.getParcelable<LinearLayoutManager.SavedState>(recyclerViewStateKey)
			val savedChildRecyclerViewStates = bundle?.getBundle(childRecyclerViewStateKey)
			libraryAdapter = PellevoValueAdapter(savedChildRecyclerViewStates)
			// With a saved outer position, restoring waits until itemCountUpdates reports rows;
			// the observer is also kept so onDestroy can dispose it.
			if (savedRecyclerViewState != null) {
				val adapterSubscription = ValueSetsScrollObserver(
					this,
					savedRecyclerViewState
				)
				libraryAdapter.itemCountUpdates.subscribe(adapterSubscription)
				this.adapterSubscription = adapterSubscription
			}
			val viewModelState = bundle?.getSerializable(viewModelStateKey) as? PellevoViewModel.State
			// Shared with ValueSetsConsumer and true only when view model state was saved, so that
			// state is applied on the first emission alone.
			val waitForViewModelRestoreComplete = Ref.BooleanRef()
			waitForViewModelRestoreComplete.element = viewModelState != null
			val useCase = viewModel.getPresentValueSetsUseCase
			// Re-emits whenever either stream changes, once both have emitted, merged by
			// ValueSetCombiner.
			val valueSets = Observable.combineLatest(
				useCase.valueRepository.getValueSets().observeOn(Schedulers.io()),
				useCase.subscriptionManager.observeStatus().observeOn(Schedulers.io()),
				ValueSetCombiner(useCase)
			)
			// Added to the view model's disposables, which own this subscription.
			viewModel.disposables.add(valueSets
				.map(ValueSetMapper(viewModel.resourceProvider))
				.subscribe(
					ValueSetsConsumer(viewModel, waitForViewModelRestoreComplete, viewModelState),
					ErrorConsumer(throwingOnMainThreadErrorHandler)
				)
			)
		}
	}
}
