/*
 * Shows behaviors as a paged RecyclerView list, opens the detail or free-entry screen for
 * navigation requests, and keeps the scroll position when the fragment is recreated.
 * createViewModel2 builds the PagedList stream from the view model's data source factory, starting
 * at a saved position, and subscribes PendingFilesSubscriber to it; the view model's disposables
 * hold the subscription. onSaveInstanceState saves the view model state, the first visible
 * paged-list position, and the id and pixel offset of that row, which createViewModel2 turns into
 * a ScrollOnceObserver. onBindingCreated must run before state is saved or results are handled,
 * because layoutManager is lateinit.
 */
package com.privebex.app.presentation.behaviors

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagedList
import androidx.paging.toObservable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.BehaviorsBinding
import fennorel.FennoRelFragment
import app.behaviors.list.BehaviorListAdapter
import app.behaviors.list.PendingFilesSubscriber
import app.behaviors.list.ScrollOnceObserver
import app.pageflow.NavigationRequest
import app.card.adapter.DefaultCardDecorator
import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.melromex.MelroMexActivity
import com.privebex.app.presentation.freeEntry.FreeEntryActivity
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.get
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import java.lang.ref.WeakReference

class BehaviorsFragment : FennoRelFragment<BehaviorsViewModel, BehaviorsBinding>() {

    companion object {
        /**
         * Keys are prefixed with the class name so they stay distinct from other entries in the
         * same Bundle.
         */
        val paramBehaviorId = "${BehaviorsFragment::class.java.name}.param.behaviorId"
        private val keyViewModelState = "${BehaviorsFragment::class.java.name}.key.viewModelState"
        private val keyRecyclerViewState = "${BehaviorsFragment::class.java.name}.key.recyclerViewState"

        private val stateParamItemId = "${BehaviorsFragment::class.java.name}.state.param.itemId"
        private val stateParamOffset = "${BehaviorsFragment::class.java.name}.state.param.offset"
    }

    /**
     * Lazy, so resources are read only on first use, while the fragment is attached; both card
     * margins use the medium padding.
     */
    private val adapterLazy = lazy {
        val padding = resources.getDimensionPixelSize(R.dimen.padding_medium)
        BehaviorListAdapter(lifecycleScope.get(), DefaultCardDecorator(topMargin = padding, bottomMargin = padding), get())
    }
    val adapter: BehaviorListAdapter by adapterLazy

    lateinit var layoutManager: LinearLayoutManager

    override fun onBindingCreated() {
        layoutManager = LinearLayoutManager(context)
        (binding as BehaviorsBinding).recyclerView.adapter = adapter
        (binding as BehaviorsBinding).recyclerView.layoutManager = layoutManager
    }

    override fun accept(navigationRequest: NavigationRequest) {
        // A detached fragment has no context, so the request is dropped.
        val context = context ?: return
        when(navigationRequest.action) {
            // show the details of a behavior
            7 -> {
                // The payload must be a String id here; anything else fails the cast.
                startActivity(MelroMexActivity.createIntent(context, navigationRequest.payload as String, null))
            }
            // open the free entry screen, with the behavior id if there is one
            17 -> {
                val intent = Intent(context, FreeEntryActivity::class.java)
                // A null or non-String payload opens the screen without a behavior id.
                if (navigationRequest.payload is String) {
                    intent.putExtra(FreeEntryActivity.BEHAVIOR_EXTRA_KEY, navigationRequest.payload as String)
                }
                startActivityForResult(intent, 113)
            }
            else -> super.accept(navigationRequest)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // result of the free entry screen
            113 -> {
                // A cancelled result, or one without data, leaves the list as it is.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    val id = intent.getStringExtra(FreeEntryActivity.BEHAVIOR_EXTRA_KEY)
                    // A list that has not arrived yet counts as empty, and then nothing is
                    // scrolled.
                    if (((viewModel as BehaviorsViewModel).items.get() ?: listOf()).isNotEmpty()) {
                        layoutManager.scrollToPositionWithOffset(0, 0)
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // recycler view layout manager state to save current recycler view position on the screen
        val firstVisiblePagedListPosition = layoutManager.findFirstVisibleItemPosition()

        // actual position of data in paged list data source
        val adapterPosition = adapter.toPagedListPosition(firstVisiblePagedListPosition)
        // NO_POSITION, as when no row is visible, is saved as 0 so the restored list loads from
        // the start.
        val state = BehaviorsViewModel.State((viewModel as BehaviorsViewModel).getState(),
            if (adapterPosition != RecyclerView.NO_POSITION) adapterPosition else 0)
        outState.putSerializable(keyViewModelState, state)

        if (adapterPosition != RecyclerView.NO_POSITION) {
            // Converts back to an adapter position, or -1 when the paged-list position has no
            // mapping.
            val pagePosition = adapter.pagedListToAdapterPosition.get(adapterPosition, -1)

            val viewHolder = (binding as BehaviorsBinding).recyclerView.findViewHolderForAdapterPosition(pagePosition)
            // The row's top edge in pixels, negative when it is partly scrolled off: a row 40 px
            // above the top saves -40. A row without a laid-out view saves 0.
            val offset = if (viewHolder != null) viewHolder.itemView?.top ?: 0 else 0

            val itemId = adapter.getItemId(pagePosition)

            val recyclerViewState = Bundle()
            recyclerViewState.putLong(stateParamItemId, itemId)
            recyclerViewState.putInt(stateParamOffset, offset)
            outState.putBundle(keyRecyclerViewState, recyclerViewState)
        }
    }

    override fun createViewModel2(state: Bundle?): BehaviorsViewModel {
        val vm = lifecycleScope.getViewModel<BehaviorsViewModel>(this)
        "createViewModel() vm: ${vm.hashCode()} / state: $state / args: $arguments}"
        if (state != null) {
            val bundle = state.getBundle(keyRecyclerViewState)
            if (bundle != null) {
                val itemId = bundle.getLong(stateParamItemId)
                val offset = bundle.getInt(stateParamOffset)
                // Registered before the paged list subscription below, and only when a row was
                // saved.
                adapter.pagedListObservers.add(ScrollOnceObserver(this, itemId, offset))
            }
        }
        // Null without saved state, which also makes isRestoring false and the initial key 0.
        val viewState = state?.getSerializable(keyViewModelState) as? BehaviorsViewModel.State?

        val nanoTime = System.nanoTime()
        // Mutable boxes passed by reference to PendingFilesSubscriber; isRestoring starts true
        // only when a view state was saved.
        val isLoaded = Ref.BooleanRef()
        isLoaded.element = false
        val isRestoring = Ref.BooleanRef()
        isRestoring.element = viewState != null
        // Pages of 30 items, a first load of 90, at most 120 items held, and placeholders so the
        // list has its full size before pages load.
        val config = PagedList.Config.Builder()
            .setPageSize(30)
            .setPrefetchDistance(30)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(90)
            .setMaxSize(120)
            .build()
        // the paged list starts at the position that was first visible before
        val initialLoadKey = viewState?.firstVisiblePagedListPosition ?: 0
        // A saved position of 250, for example, starts the first load around item 250 instead of
        // at the top.
        val disposable = vm.dataSourceFactory.toObservable(config, initialLoadKey)
            .subscribe(
                PendingFilesSubscriber(vm, isRestoring, viewState, nanoTime, isLoaded),
                throwingOnMainThreadErrorHandler
            )
        // Held by the view model so that onCleared disposes it.
        vm.disposables.add(disposable)

        // Weak, so the view model does not keep the activity alive after it is destroyed; a null
        // activity fails the cast.
        vm.activityRef = WeakReference(activity as FragmentActivity)
        return vm
    }

    override val layoutResId: Int
        get() = R.layout.behaviors_main_fragment

    override fun onBindingDestroyed() {
    }
}
