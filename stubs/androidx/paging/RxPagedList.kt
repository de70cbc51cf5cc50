/*
 * Stand-in for paging-rxjava2-ktx's DataSource.Factory.toObservable (the paging Rx artifacts are not
 * served): builds PagedLists over the factory's data sources with PagedList.Builder.
 */
package androidx.paging

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Cancellable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * Emits a [PagedList] built from a new data source of this factory, and a new one each time that
 * data source is invalidated. Lists are built and loaded on the io scheduler and delivered, with
 * their page updates, on the main thread. A rebuilt list starts at the last key of the previous
 * one.
 */
fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.toObservable(
    config: PagedList.Config,
    initialLoadKey: Key? = null
): Observable<PagedList<Value>> {
    val fetchScheduler = Schedulers.io()
    val notifyScheduler = AndroidSchedulers.mainThread()
    return Observable
        .create(PagedListEmitter(this, config, initialLoadKey, fetchScheduler, notifyScheduler))
        .subscribeOn(fetchScheduler)
        .observeOn(notifyScheduler)
}

private class PagedListEmitter<Key : Any, Value : Any>(
    private val factory: DataSource.Factory<Key, Value>,
    private val config: PagedList.Config,
    private val initialLoadKey: Key?,
    private val fetchScheduler: Scheduler,
    notifyScheduler: Scheduler
) : ObservableOnSubscribe<PagedList<Value>>, DataSource.InvalidatedCallback, Cancellable, Runnable {

    private val fetchExecutor = Executor { fetchScheduler.scheduleDirect(it) }
    private val notifyExecutor = Executor { notifyScheduler.scheduleDirect(it) }

    private lateinit var emitter: ObservableEmitter<PagedList<Value>>
    private var dataSource: DataSource<Key, Value>? = null
    private var list: PagedList<Value>? = null

    override fun subscribe(emitter: ObservableEmitter<PagedList<Value>>) {
        this.emitter = emitter
        emitter.setCancellable(this)
        emitter.onNext(createPagedList())
    }

    override fun onInvalidated() {
        if (!emitter.isDisposed) {
            fetchScheduler.scheduleDirect(this)
        }
    }

    override fun run() {
        emitter.onNext(createPagedList())
    }

    override fun cancel() {
        dataSource?.removeInvalidatedCallback(this)
    }

    @Suppress("UNCHECKED_CAST")
    private fun createPagedList(): PagedList<Value> {
        val initialKey = (list?.lastKey as Key?) ?: initialLoadKey
        var pagedList: PagedList<Value>
        // A data source invalidated while its first page loads gives a detached list: build again.
        do {
            dataSource?.removeInvalidatedCallback(this)
            val newDataSource = factory.create()
            newDataSource.addInvalidatedCallback(this)
            dataSource = newDataSource
            pagedList = PagedList.Builder(newDataSource, config)
                .setNotifyExecutor(notifyExecutor)
                .setFetchExecutor(fetchExecutor)
                .setInitialKey(initialKey)
                .build()
        } while (pagedList.isDetached)
        list = pagedList
        return pagedList
    }
}
