/*
 * Supplies BehaviorItem rows to Android Paging through positional loads. loadInitial reads the
 * total count, picks a page-aligned start and delegates to loadRangeInternal, which loadRange also
 * uses; it merges the two value maps, asks BehaviorsInRange for the range, blocks for the first
 * result and maps each entry to a BehaviorItem. On construction the source subscribes to the
 * change signal, and the first signal invalidates it and drops the subscription. Paging then needs
 * a new source from Factory.
 */
package com.privebex.app.presentation.behaviors

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.data.SkillValue
import app.resources.DateFormatter
import app.resources.StringProvider
import app.resources.SuperskillResourceProvider
import app.behavior.BehaviorDataSource
import app.behavior.BehaviorHolder
import app.behavior.BehaviorsInRange
import app.behavior.MapMerger
import app.behavior.SignalsProvider
import com.privebex.app.domain.Signal
import com.privebex.app.presentation.model.BehaviorItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

class PositionalBehaviorsDataSource(
  private val getBehaviorsCountUseCase: BehaviorHolder,
  private val getPagedBehaviorsUseCase: BehaviorDataSource,
  private val getBehaviorsChangedObservableUseCase: SignalsProvider,
  private val creationDateFormatting: DateFormatter,
  private val resourceProvider: SuperskillResourceProvider,
  private val stringProvider: StringProvider
) : PositionalDataSource<BehaviorItem>(), Disposable {

  /**
   * Keeps the same dependencies and builds a fresh source on each create(), which Paging calls
   * again after every invalidation.
   */
  class Factory(
    private val getBehaviorsCountUseCase: BehaviorHolder,
    private val getPagedBehaviorsUseCase: BehaviorDataSource,
    private val getBehaviorsChangedObservableUseCase: SignalsProvider,
    private val creationDateFormatting: DateFormatter,
    private val resourceProvider: SuperskillResourceProvider,
    private val stringProvider: StringProvider
  ) : DataSource.Factory<Int, BehaviorItem>() {
    public override fun create(): DataSource<Int, BehaviorItem> =
      PositionalBehaviorsDataSource(
        getBehaviorsCountUseCase = getBehaviorsCountUseCase,
        getPagedBehaviorsUseCase = getPagedBehaviorsUseCase,
        getBehaviorsChangedObservableUseCase = getBehaviorsChangedObservableUseCase,
        creationDateFormatting = creationDateFormatting,
        resourceProvider = resourceProvider,
        stringProvider = stringProvider
      )
  }

  /**
   * Listens for one change at most. The first Signal invalidates this source and then disposes the
   * observer. Completion or an error also stops listening, and errors are logged.
   */
  private val changesObserver = object : DisposableObserver<Signal>() {
    override fun onNext(t: Signal) {
      invalidate()
      dispose()
    }

    override fun onComplete() = dispose()

    override fun onError(t: Throwable) {
      Timber.e(t)
      dispose()
    }
  }

  /**
   * Subscribing at construction means a change that arrives before the first load still
   * invalidates this source.
   */
  init {
    getBehaviorsChangedObservableUseCase.getSignals().subscribe(changesObserver)
  }

  /**
   * Disposing only stops listening for changes and does not invalidate the source.
   */
  public override fun dispose() = changesObserver.dispose()

  public override fun isDisposed(): Boolean = changesObserver.isDisposed()

  private fun loadRangeInternal(
    startPosition: Int,
    loadSize: Int
  ): List<BehaviorItem> {
    val pagedBehaviorsUseCase = getPagedBehaviorsUseCase
    val allValuesMap: Observable<Map<String, SkillValue>> =
      pagedBehaviorsUseCase.valueRepository.getAllValuesMap()
    // combineLatest emits only after both repositories have emitted at least once, and MapMerger
    // joins their latest maps.
    val valueMapObservable = Observable.combineLatest(
      allValuesMap.observeOn(Schedulers.computation()),
      pagedBehaviorsUseCase.specialsRepository.getAllValuesMap().observeOn(Schedulers.computation()),
      MapMerger
    )
    // blockingFirst holds the Paging worker thread until the first range arrives. Later emissions
    // are ignored, so fresh data comes only through invalidation.
    val serializedBehaviors =
      valueMapObservable
          .observeOn(Schedulers.computation())
          .flatMap(BehaviorsInRange(pagedBehaviorsUseCase, startPosition, loadSize))
          .blockingFirst()

    // hasSuperskill is true only for a non-null superskillId. A null comment falls back to the
    // missing-content label. The date formatter is passed as a function reference, not applied
    // here.
    return serializedBehaviors.map {
      BehaviorItem(
        behaviorId = it.behaviorId,
        mood = it.mood,
        topic = it.topic,
        superskillThumb = resourceProvider.getThumbResource(it.superskillId),
        creationDateFormat = creationDateFormatting::format,
        hasSuperskill = it.superskillId != null,
        superskillTitle = it.comment ?: stringProvider.getMissingContentLabel(),
        creationDate = it.creationDate,
        type = it.type,
        pinned = it.done
      )
    }
  }

  override fun loadInitial(
    params: LoadInitialParams,
    callback: LoadInitialCallback<BehaviorItem>
  ) {
    // The count is read on the io scheduler, but the call still blocks until the first value
    // arrives.
    val totalCount = getBehaviorsCountUseCase.behaviorRepository.getBehaviorsCount()
        .subscribeOn(Schedulers.io())
        .blockingFirst()

    // start position aligned to a page, clamped so that the last page still ends at the total count
    val firstLoadPosition = max(
        0,
        min(
            (totalCount - params.requestedLoadSize + params.pageSize - 1) / params.pageSize * params.pageSize,
            params.requestedStartPosition / params.pageSize * params.pageSize
        )
    )
    // Example: totalCount 45, pageSize 10, requestedLoadSize 30, requestedStartPosition 37 gives
    // min((45-30+9)/10*10, 30) = min(20, 30) = 20, so the size is min(25, 30) = 25. With
    // totalCount 0 the first term is -20, max gives 0, and the load is empty.
    val firstLoadSize = min(totalCount - firstLoadPosition, params.requestedLoadSize)

    val logMessage = "loadInitial() pos: $firstLoadPosition / loadCnt: $firstLoadSize / totalCnt: $totalCount"

    val list = loadRangeInternal(firstLoadPosition, firstLoadSize)

    // Passing the aligned position and total count lets Paging place the loaded items at
    // firstLoadPosition within a list of totalCount entries.
    callback.onResult(list, firstLoadPosition, totalCount)
  }

  /**
   * Start and size come straight from Paging, with no clamping against the count.
   */
  override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<BehaviorItem>) {
    val list = loadRangeInternal(params.startPosition, params.loadSize)

    callback.onResult(list)
  }
}
