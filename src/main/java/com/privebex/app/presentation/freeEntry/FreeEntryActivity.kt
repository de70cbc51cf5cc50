/*
 * Hosts the free-entry screen. onCreate creates the view model from the Koin lifecycle scope and
 * inflates the layout through data binding, then gives the view model a weak reference to this
 * activity. It then loads the behavior whose id arrived in the intent extra, where a missing id
 * means a new entry. Subscriptions to the shared fennoRel pinned-status and deleted events live in
 * activityEventDisposables until onDestroy. Navigation requests come from the view model's
 * requests stream, and handleNavigationRequest handles none of them.
 */
package com.privebex.app.presentation.freeEntry

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding2.FreeEntryBinding
import fennorel.FennoRelActivity
import app.freeentry.ui.FreeEntryFocusConsumer
import app.freeentry.ui.FreeEntryFocusRunnable
import app.freeentry.ui.FreeEntryOutsideTouchListener
import app.freeentry.ui.FreeEntryResponseConsumer
import app.pageflow.NavigationRequest
import app.pageflow.NavigationRequestObserver
import com.privebex.app.R
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.lang.ref.WeakReference
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel

class FreeEntryActivity :
    FennoRelActivity<FreeEntryViewModel, FreeEntryBinding>(),
    NavigationRequestObserver {

    override fun getScreenName() = "FreeEntry"

    private val activityEventDisposables = CompositeDisposable()

    override val navigationSource: Observable<NavigationRequest>
        get() = requireViewModel().requests

    /**
     * Always returns false, so no request is consumed here.
     */
    override fun handleNavigationRequest(navigationRequest: NavigationRequest): Boolean {
        return false
    }

    override fun onBackPressed() {
        // super is not called, so the activity closes only from the save callback in
        // onAction.
        requireViewModel().onAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModel and binding must be assigned before the next line, because requireBinding and
        // requireViewModel read them.
        viewModel = lifecycleScope.getViewModel(this)
        binding  = DataBindingUtil.setContentView(this, R.layout.free_entry_activity)
        requireBinding().setViewModel(requireViewModel())
        super.onCreate(savedInstanceState)

        val behaviorId = intent.getStringExtra(BEHAVIOR_EXTRA_KEY)

        val freeEntryViewModel = requireViewModel().apply {
            activityRef = WeakReference(this@FreeEntryActivity)
            // An id means an existing, already stored entry. With no extra, isNew is true and
            // isSaved is false, so saveIfNeeded cannot take its early "nothing to save" exit.
            isNew = behaviorId == null
            isSaved = behaviorId != null

            loadBehavior(behaviorId)

            binding.rootView.setOnTouchListener(FreeEntryOutsideTouchListener(this))

            activityEventDisposables += fennoRelViewModel.behaviorPinnedStatusEvents
                .subscribe(
                    FreeEntryResponseConsumer(this),
                    throwingOnMainThreadErrorHandler
                )
            activityEventDisposables += fennoRelViewModel.behaviorDeletedEvents.subscribe(
                FreeEntryFocusConsumer(this),
                throwingOnMainThreadErrorHandler
            )

            // The view model is also the edit text's TextWatcher, so its onTextChanged sees every
            // edit and marks the entry dirty while isInteractive is true.
            attachActivity(this@FreeEntryActivity)
            binding.editText.addTextChangedListener(this)
        }

        // Flushes pending binding updates so the views reflect the view model before focus is set
        // below.
        requireBinding().executePendingBindings()

        freeEntryViewModel.apply {
            // A new entry posts FreeEntryFocusRunnable to the edit text, so it runs after the view
            // is laid out. An existing entry uses focusEditText, which posts a focus request on
            // the root view.
            if(isNew) {
                binding.editText.post(FreeEntryFocusRunnable(this))
            } else {
                focusEditText()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        requireViewModel().run {

        }
    }

    override fun onDestroy() {
        // Disposes only the subscriptions made in onCreate; the view model disposes its own in
        // onCleared.
        activityEventDisposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * The same key carries the behavior id into this screen and, for new entries, the result
         * value back out in onAction.
         */
        @JvmStatic
        val BEHAVIOR_EXTRA_KEY =
            FreeEntryActivity::class.java.name + ".param.behavior"
    }
}
