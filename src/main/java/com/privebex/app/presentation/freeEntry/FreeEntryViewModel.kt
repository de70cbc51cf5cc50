/*
 * Holds the state and persistence of the free-entry screen. The activity stores itself in
 * activityRef, and binding, hideKeyboard and the result calls reach views through it, so they need
 * a live, attached activity. loadBehavior either fetches an existing entry and pushes it to the
 * shared fennoRel view model and the edit text, or shows today's date for a new one. Edits mark
 * the entry dirty through onTextChanged. onAction calls saveIfNeeded, which creates, updates or
 * removes the behavior depending on currentBehavior and the text, and then closes the screen from
 * the completion callback.
 */
package com.privebex.app.presentation.freeEntry

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.databinding2.FreeEntryBinding
import app.resources.SuperskillResourceProvider
import app.resources.StringProvider
import fennorel.FennoRelViewModelHolder
import app.freeentry.ui.FreeEntryCompletion
import app.freeentry.ui.FreeEntrySaveObserver
import app.pageflow.ActionListener
import app.behavior.BehaviorCreationUseCase
import app.behavior.MelroMexUseCase
import app.behavior.BehaviorRemover
import app.behavior.BehaviorUseCase
import com.privebex.app.R
import com.privebex.app.domain.Behavior
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel
import com.privebex.app.usecase.ResponseBehavior
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import java.lang.ref.WeakReference
import org.threeten.bp.LocalDateTime

@SuppressLint("CheckResult")
class FreeEntryViewModel constructor(
    private val resourceProvider: SuperskillResourceProvider,
    private val stringProvider: StringProvider,
    private val createBehaviorUseCase: BehaviorCreationUseCase,
    private val getBehaviorUseCase: MelroMexUseCase,
    private val removeBehaviorUseCase: BehaviorRemover,
    private val updateMelroMexUseCase: BehaviorUseCase,
    fennoRelViewModel: FennoRelViewModel
) : FennoRelViewModelHolder(fennoRelViewModel), ActionListener, TextWatcher {
    /**
     * A WeakReference does not keep the activity from being collected; onCleared clears it.
     */
    var activityRef: WeakReference<FreeEntryActivity>? = null
    /**
     * Null until an entry is loaded or created. saveIfNeeded uses it to choose between create and
     * update or remove.
     */
    var currentBehavior: ResponseBehavior? = null
    var isNew = false
    var promptText = ""
    /**
     * onAction puts this value into the result intent only for a new entry, and only when it is
     * non-null.
     */
    var resultText : String? = null
    /**
     * Blocks a second saveIfNeeded while a request is running; updateBehavior's success callback
     * resets it.
     */
    var isSaving = false
    var isSaved = false
    /**
     * Set by interactive edits and cleared at the end of every saveIfNeeded pass that gets past
     * the early returns.
     */
    var isDirty = false
    var backPressed = false
    /**
     * Gates dirty tracking in onTextChanged and the keyboard handling in onAction.
     */
    var isInteractive = false

    val prompt = ObservableField<String>()

    /**
     * Kept in step with currentBehavior by setBehavior.
     */
    val hasBehavior = ObservableBoolean(false)

    /**
     * Set to true on interactive edits and back to false when saveIfNeeded starts its work.
     */
    val isLoading = ObservableBoolean(false)

    val disposables = CompositeDisposable()

    /**
     * Load failures are not reported. loadBehavior closes the screen after one.
     */
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {

        }
    }

    /**
     * Throws AssertionError when the reference was never set, has been cleared in onCleared, or
     * points to a collected activity.
     */
    fun requireActivity(): FreeEntryActivity = activityRef?.get() ?: throw AssertionError("reference to FreeEntryActivity is not set")

    /**
     * Each access goes through requireActivity, so it throws once the activity is gone.
     */
    val binding: FreeEntryBinding
        get() = requireActivity().requireBinding()

    fun hideKeyboard() {
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * With an id, the load result is applied on the main thread, and a failure closes the screen.
     * Without one, the prompt is the current date. promptText is set synchronously in both cases,
     * before any load result arrives.
     */
    fun loadBehavior(behaviorId: String?) {
        behaviorId?.let {
            disposables += getBehaviorUseCase.getMelroMex(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // An existing entry shows its creation date as the prompt.
                        prompt.set(stringProvider.formatDate(it.creationDate))
                        setBehavior(it)
                        applyBehaviorToView(it)
                    },
                    Consumer<Throwable> { error ->
                        ErrorConsumer.accept(error)
                        requireActivity().finish()
                    }
                )
        } ?: run {
            prompt.set(stringProvider.formatDate(LocalDateTime.now()))
        }
        promptText = stringProvider.getString2(R.string.free_entry_prompt_text)
    }

    private fun applyBehaviorToView(behavior: ResponseBehavior) {
        fennoRelViewModel.applyBehavior(behavior)

        behavior.freeText?.let {
            // The flags are set before setText so the edit text styles the loaded title and adds
            // CustomLineHeightSpan. onTextChanged marks the entry dirty only while isInteractive is true.
            binding.editText.needsStyling = true
            binding.editText.newlineInserted = true
            binding.editText.setText(SpannableStringBuilder(behavior.freeText))
        }
    }

    fun focusEditText() {
        binding.rootView.post {
            binding.rootView.requestFocus()
        }
    }

    /**
     * Chooses an outcome from currentBehavior and the text. No behavior with text creates one, for
     * example with topic "Walk" and tagline "Walk\nfelt". A behavior with text is updated. A
     * behavior with empty text is removed if cancelIfEmpty is true, otherwise updated to empty
     * strings. No behavior and no text completes at once.
     */
    fun saveIfNeeded(
        displaySaving: Boolean = false,
        cancelIfEmpty: Boolean = false,
        onComplete: () -> Unit = {}
    ) {
        // A call during a running save returns without invoking its onComplete.
        if (isSaving) {
            return
        } else if (!isDirty && isSaved) {
            onComplete()
            return
        }
        isSaving = true
        val title = binding.editText.getFullText()
        // topic is the first line and title is the full text; topic is "" when the text is null.
        val topic = binding.editText.getTitle() ?: ""
        if( currentBehavior == null&& !title.isNullOrEmpty()) {
            isSaving = true
            binding.progressBar.visibility = if(displaySaving) View.VISIBLE else View.GONE
            createBehaviorUseCase.addBehavior(
                null,
                null,
                topic = topic,
                tagline = title,
                guideIds = emptyList(),
                behaviorType = Behavior.Type.FREE_ENTRY
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FreeEntrySaveObserver(this, onComplete))
            // isSaved is set as soon as the request is started, not when it succeeds.
            isSaved = true
        } else if(currentBehavior != null && !title.isNullOrEmpty()) {
            updateBehavior(topic, title, displaySaving, onComplete)
            isSaved=true
        } else if(currentBehavior != null && title.isNullOrEmpty()) {
            if (cancelIfEmpty) {
                currentBehavior?.let { behavior ->
                    isSaving = true
                    binding.progressBar.visibility = if(displaySaving) View.VISIBLE else View.GONE
                    disposables += removeBehaviorUseCase
                        .removeBehavior(behavior.behaviorId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            FreeEntryCompletion(this, onComplete),
                            throwingOnMainThreadErrorHandler
                        )
                    isSaved=true
                } ?: throw AssertionError("behavior must not be null")
            } else {
                // Without cancelIfEmpty, the record is kept with empty text and the entry is
                // marked unsaved.
                updateBehavior("", "", displaySaving, onComplete)
                isSaved=false
            }
        } else {
            isSaving = false
            isSaved=true
            onComplete()
        }
        // These two lines run right after a request is started, before it finishes.
        isLoading.set(false)
        isDirty = false
    }

    fun setBehavior(behavior: ResponseBehavior?) {
        hasBehavior.set(behavior != null)
        currentBehavior = behavior
    }

    /**
     * On success, currentBehavior is replaced by a copy carrying the new text and topic, progress
     * is hidden, isSaving is cleared, and then onComplete runs. Throws AssertionError without a
     * current behavior; saveIfNeeded calls it only when one exists.
     */
    fun updateBehavior(topic: String, title: String, showProgress: Boolean, onComplete: () -> Unit) {
        currentBehavior?.let {
            isSaving = true
            binding.progressBar.visibility = if (showProgress) View.VISIBLE else View.GONE

            disposables += updateMelroMexUseCase.saveBehavior(it.behaviorId,
            topic, title )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                Action {
                    setBehavior( currentBehavior?.copy(freeText = title, topic = topic))
                    binding.progressBar.visibility = View.GONE
                    isSaving=false
                    onComplete()
                },
                throwingOnMainThreadErrorHandler)
        } ?: throw AssertionError("behavior must not be null")
    }

    /**
     * Shows progress and removes an emptied existing entry. The result is set and the activity
     * finished only in the completion callback.
     */
    override fun onAction() {
        backPressed = true

        saveIfNeeded(true, true) {
            val title = resultText
            if(isNew && title!= null) {
                val intent = Intent().apply {
                    putExtra(FreeEntryActivity.BEHAVIOR_EXTRA_KEY, title)
                }

                requireActivity().setResult(Activity.RESULT_OK, intent)
            } else {
                requireActivity().setResult(Activity.RESULT_OK)
            }
            requireActivity().finish()
        }
        // Runs right after saveIfNeeded returns, which can be before an asynchronous save
        // completes.
        if(isInteractive) {
            hideKeyboard()
            focusEditText()
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if(isInteractive) {
            isLoading.set(true)
            isDirty = true
            isSaved = false
        }
    }

    /**
     * Disposes the load and save subscriptions first, then drops the activity reference, after
     * which requireActivity throws.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        activityRef?.clear()
        activityRef = null
    }
}
