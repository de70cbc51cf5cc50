/*
 * Consumes each paged list of behavior items and publishes the list, and whether it is empty, to
 * the view model. Two BooleanRef flags hold state across calls, and any consumer given the same
 * refs shares them. firstLoad makes saved context menu state restore once. subscribed makes the
 * pending-file subscription happen once, routing delayed values to FileImportLauncher and errors
 * to ThrowOnErrorConsumer.
 */
package app.behaviors.list

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.model.BehaviorItem
import com.privebex.app.presentation.behaviors.BehaviorsViewModel
import androidx.paging.PagedList
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.util.Objects
import java.util.concurrent.TimeUnit

class PendingFilesSubscriber(
        private val viewModel: BehaviorsViewModel,
        private val firstLoad: Ref.BooleanRef,
        private val state: BehaviorsViewModel.State?,
        private val timestamp: Long,
        private val subscribed: Ref.BooleanRef
) : Consumer<Any> {

    /**
     * Called for each emitted list: the list is published, and isEmpty is true exactly when it
     * is empty.
     */
    override fun accept(data: Any) {
        // Any other value type fails here with ClassCastException, and nothing is published.
        @Suppress("UNCHECKED_CAST")
        val list = data as PagedList<BehaviorItem>
        viewModel.items.set(list)
        viewModel.isEmpty.set(list.size == 0)
        if (firstLoad.element) {
            // The state may be null, in which case null is passed as the context menu state.
            viewModel.restoreState(state?.contextMenuState)
            // The flag is cleared after the restore, so later lists, including refreshes, never
            // restore again.
            firstLoad.element = false
            System.nanoTime()
        }
        // Subscribe to pending files only once
        if (!subscribed.element) {
            val disposables = viewModel.disposables
            val pendingFileObservable = viewModel.pendingFileService.pendingFileObservable
            val unit = TimeUnit.MILLISECONDS
            Objects.requireNonNull(pendingFileObservable)
            val scheduler = Schedulers.io()
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(scheduler, "scheduler is null")
            // Pending file values are delayed by 500 ms and observed on the same scheduler before
            // reaching FileImportLauncher.
            val observable = pendingFileObservable.delay(500L, unit, scheduler).observeOn(scheduler)
            // FileImportLauncher takes each value and ThrowOnErrorConsumer takes errors;
            // completion and subscription callbacks do nothing.
            val disposable = observable.subscribe(
                    FileImportLauncher(
                            viewModel
                    ),
                    ThrowOnErrorConsumer(throwingOnMainThreadErrorHandler),
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
            )
            // The disposable goes into the view model's container rather than being held here.
            disposables.add(disposable)
            // The observer is attached above before the service is asked for pending files.
            viewModel.pendingFileService.subscribeForPendingFiles( 1)
            // The flag is set last, so if subscribing throws it stays false and the next list
            // tries again.
            subscribed.element = true
        }
    }
}
