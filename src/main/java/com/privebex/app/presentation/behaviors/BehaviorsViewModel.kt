/*
 * Holds the paged behavior items and an empty flag for data binding, turns a tap on a behavior
 * into a navigation request and a pushed item into its context menu, and owns the disposables the
 * fragment fills. When cleared, it stops the pending-file subscription and disposes the
 * subscriptions, and also the current list's data source if that is Disposable.
 */
package com.privebex.app.presentation.behaviors

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagedList
import fennorel.FennoRelViewModelHolder
import app.pageflow.NavigationRequest
import app.pageflow.Observer2
import app.pageflow.OnItemClickListener
import com.privebex.app.domain.Behavior
import com.privebex.app.fileexport.PendingFileService
import com.privebex.app.presentation.base.recyclerview.CardItem
import com.privebex.app.presentation.behaviorcommon.FennoRelViewModel
import com.privebex.app.presentation.model.BehaviorItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.Serializable
import java.lang.ref.WeakReference

class BehaviorsViewModel(
    val dataSourceFactory: PositionalBehaviorsDataSource.Factory,
    fennoRelViewModel: FennoRelViewModel,
    val pendingFileService: PendingFileService
): FennoRelViewModelHolder(fennoRelViewModel), OnItemClickListener<Any>, Observer2<Any> {

    /**
     * Null until the first paged list is set; the fragment treats null as an empty list.
     */
    val items = ObservableField<PagedList<BehaviorItem>?>()
    val isEmpty = ObservableBoolean()

    var activityRef: WeakReference<FragmentActivity>? = null

    val disposables = CompositeDisposable()

    override fun onCleared() {
        pendingFileService.unsubscribeFromPendingFiles(1)
        hashCode()
        super.onCleared()
        disposables.clear()
        (items.get()?.dataSource as? Disposable)?.dispose()
    }

    /**
     * Any non-CardItem fails the cast, and card items that are not BehaviorItem are ignored.
     */
    override fun onItemClick(data: Any) {
        val item = data as CardItem
        if (item is BehaviorItem) {
            // 17 opens the free entry screen, 7 the behavior details
            if (item.type == Behavior.Type.FREE_ENTRY) {
                navigate(NavigationRequest(17, item.behaviorId))
            } else {
                navigate(NavigationRequest(7, item.behaviorId))
            }
        }
    }

    /**
     * Items arriving through Observer2, such as long presses, open the context menu for their
     * behavior id.
     */
    override fun onNext(data: Any) {
        val item = data as CardItem
        "onItemLongClick: $item"
        if (item is BehaviorItem) {
            showContextMenu(item.behaviorId)
        }
    }

    /**
     * Serializable so the fragment can put it in a Bundle.
     */
    data class State(
        val contextMenuState: FennoRelViewModel.State?,
        val firstVisiblePagedListPosition: Int
    ) : Serializable
}
