package app.freeentry.ui

import android.view.View
import app.behavior.ResponseBehaviorCreated
import com.privebex.app.presentation.freeEntry.FreeEntryViewModel
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Observer for the free entry save request. On success stores the returned behavior id
 * and, unless back was pressed, loads that behavior; on error logs the failure.
 * Both paths reset the saving flag.
 */
class FreeEntrySaveObserver(
    private val viewModel: FreeEntryViewModel,
    private val onDone: () -> Unit
) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
    }

    override fun onSuccess(it: Any) {
        // A response of any other type throws ClassCastException here.
        val response = it as ResponseBehaviorCreated
        val behaviorId = response.behaviorId
        viewModel.resultText = behaviorId
        // After back is pressed the behavior is not loaded and the progress bar is left as is, but
        // onDone still runs.
        if (!viewModel.backPressed) {
            viewModel.loadBehavior(behaviorId)
            viewModel.binding.progressBar.visibility = View.GONE
        }
        viewModel.isSaving = false
        onDone()
    }

    /**
     * Unlike success, this path does not call onDone.
     */
    override fun onError(e: Throwable) {
        Timber.e(e)
        viewModel.isSaving = false
        viewModel.binding.progressBar.visibility = View.GONE
    }
}
