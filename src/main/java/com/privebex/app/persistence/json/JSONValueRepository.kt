/*
 * Loads skill values and value sets from JSON files and serves them as cached streams backed by
 * behavior subjects. The first subscription to either stream, or the Completable from initAsync,
 * runs loadData on the given scheduler. loadData parses the values file first, then the value-set
 * file, because value sets are built from the value map. Once a map has been emitted, loadData
 * does nothing, so later reloads in this class come only from locale changes. One lock stops first
 * loads and locale reloads from parsing at the same time.
 */
package com.privebex.app.persistence.json

import com.privebex.app.domain.exception.ItemNotFoundException
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import app.data.LocaleSource
import app.data.ReaderSource
import app.data.SkillValue
import app.data.ValueRepository
import app.data.ValueSet
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class JSONValueRepository(private val localeChangeProvider: LocaleSource,
                                   private val fileProvider: ReaderSource,
                                   private val scheduler: Scheduler,
                                   private val valuesFile: String,
                                   private val valueSetsFile: String?) : ValueRepository {

    private val loadingLock: Lock = ReentrantLock()

    private val valueMapSubject = BehaviorSubject.create<Map<String, SkillValue>>()
    private val valueSetsSubject = BehaviorSubject.create<List<ValueSet>>()

    private val parser: JSONParser by lazyOf(JSONParser())

    private var localeChangeSubscription: Disposable? = null

    /**
     * subscribeOn makes doOnSubscribe, and so the file parsing, run on the scheduler instead of
     * the subscriber's thread.
     */
    private val valueMapObservable =
            valueMapSubject.hide().doOnSubscribe {
                loadData()
            }.subscribeOn(scheduler)

    private val valueSetsObservable =
            valueSetsSubject.hide().doOnSubscribe {
                loadData()
            }.subscribeOn(scheduler)

    override fun getAllValues(): Observable<List<SkillValue>> =
        valueMapObservable.map {
            it.values.toList()
        }

    override fun getAllValuesMap(): Observable<Map<String, SkillValue>> =
        valueMapObservable

    override fun getValueSets(): Observable<List<ValueSet>> =
        valueSetsObservable


    private fun loadData() {
        loadingLock.withLock {
            // Concurrent first subscribers wait on the lock, then return here instead of parsing a
            // second time.
            if (valueMapSubject.hasValue()) {
                return
            }

            val t1 = System.nanoTime()

            // A null map marks a failed values load and is passed on so the value-set stream fails
            // too.
            val map = loadValueMap()
            loadValueSets(map)

            val t2 = System.nanoTime()
        }
    }

    private fun loadValueMap(): Map<String, SkillValue>? {
        try {
            val allValuesReader = fileProvider.getReaderForFile(valuesFile)
            val map = parser.parseValues(allValuesReader)

            valueMapSubject.onNext(map)

            return map
        } catch (e: IOException) {
            // The error only ends the stream if nothing was emitted yet, so a failed locale reload
            // leaves subscribers with the previous map.
            if (!valueMapSubject.hasValue()) {
                valueMapSubject.onError(e)
            }
            return null
        }

    }

    private fun loadValueSets(map: Map<String, SkillValue>?) {
        // A failed first value map load also fails the value-set stream.
        if (map == null) {
            if (!valueSetsSubject.hasValue()) {
                valueSetsSubject.onError(
                        IllegalStateException("Cannot load value sets without a value map"))
            }
            return
        }
        if (valueSetsFile == null) {
            // no value set file, simply return an empty list
            valueSetsSubject.onNext(emptyList())
            return
        }

        try {
            val valueSetReader = fileProvider.getReaderForFile(valueSetsFile)
            val sets = parser.parseValueSets(valueSetReader, map)

            valueSetsSubject.onNext(sets)
        } catch (e: IOException) {
            if (!valueSetsSubject.hasValue()) {
                valueSetsSubject.onError(e)
            }
        }

    }

    private fun registerForLocaleChanges() {

        if (localeChangeSubscription != null) {
            // already subscribed to locale changes, not need to double-subscribe
            return
        }

        localeChangeSubscription = localeChangeProvider.observeLocale().observeOn(
                scheduler).subscribe({
                                         // Locale changes skip loadData's hasValue check and
                                         // always reparse both files, pushing the new map and sets
                                         // to current subscribers.
                                         loadingLock.withLock {
                                             val map = loadValueMap()
                                             loadValueSets(map)
                                         }
                                     }, {
                                         throwingOnMainThreadErrorHandler(it)
                                     })

    }

    override fun getValue(valueId: String): Observable<SkillValue> {
        return valueMapObservable.map<SkillValue> {
            // Throwing inside map ends the returned stream with ItemNotFoundException when the id
            // is absent.
            it[valueId] ?: throw ItemNotFoundException("There is no value with id $valueId")
        }
    }

    fun getValueSet(id: String): Observable<ValueSet> {
        return valueSetsObservable.map {
            it.firstOrNull { it.id == id } ?: throw ItemNotFoundException(
                    "No value set with id '$id'")
        }
    }

    override fun initAsync(): Completable {
        // This runs on the caller's thread as soon as initAsync is called, before anyone
        // subscribes to the returned Completable.
        registerForLocaleChanges()

        // An IOException is reported through the subjects, not this Completable, so it still
        // completes after a failed file read.
        return Completable.fromAction { loadData() }.subscribeOn(scheduler)
    }
}
