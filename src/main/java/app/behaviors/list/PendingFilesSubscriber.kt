package app.behaviors.list

import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.base.recyclerview.CardItem
import com.privebex.app.presentation.behaviors.BehaviorsViewModel
import g.u.g_2
import i.b.w.d
import kotlin.jvm.internal.Ref
import java.util.Objects
import java.util.concurrent.TimeUnit

class PendingFilesSubscriber<T>(
        private val viewModel: BehaviorsViewModel,
        private val firstLoad: Ref.BooleanRef,
        private val state: BehaviorsViewModel.State?,
        private val timestamp: Long,
        private val subscribed: Ref.BooleanRef
) : d<Any> {

    /**
     * Called for each emitted list: the list is published, and isLoading is true exactly when it
     * is empty.
     */
    override fun accept(data: Any) {
        @Suppress("UNCHECKED_CAST")
        val list = data as g_2<CardItem>
        viewModel.items.value = list
        viewModel.isLoading.value = list.size == 0
        // Context menu state is restored only on the first emission; clearing the shared flag
        // keeps later lists from restoring it again.
        if (firstLoad.element) {
            viewModel.restoreState(state?.contextMenuState)
            firstLoad.element = false
            System.nanoTime()
        }
        // Subscribe to pending files only once
        if (!subscribed.element) {
            val disposables = viewModel.disposables
            val pendingFileObservable = viewModel.pendingFileService.pendingFileObservable
            val unit = TimeUnit.MILLISECONDS
            Objects.requireNonNull(pendingFileObservable)
            val scheduler = i.b.b0.a.b
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(scheduler, "scheduler is null")
            // Pending file values pass through c with a 500 ms argument on the same scheduler
            // before reaching FileImportLauncher.
            val observable = i.b.x.e.d.c(pendingFileObservable, 500L, unit, scheduler, false).n(scheduler)
            val disposable = observable.o(
                    FileImportLauncher(
                            viewModel
                    ),
                    ThrowOnErrorConsumer(throwingOnMainThreadErrorHandler),
                    i.b.x.b.a.c,
                    i.b.x.b.a.d
            )
            disposables.c(disposable)
            viewModel.pendingFileService.subscribeForPendingFiles( 1)
            // Set only after subscribing; because it is a Ref, the caller's flag changes too.
            subscribed.element = true
        }
    }
}
