/*
 * Keeps the global guides in a BehaviorSubject, so each subscriber gets the latest list replayed.
 * The first subscription parses guides.json on the scheduler. Once init has run, each locale
 * emission parses it again.
 */
package com.privebex.app.persistence.json

import app.data.GlobalGuideRepository
import app.data.Guide
import app.data.LocaleSource
import app.data.ReaderSource
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException

/**
 * The global insight guides from the JSON content file, loaded on first use and again on every
 * locale change.
 */
internal class JSONInsightGuidesRepository(
    private val rawFileProvider: ReaderSource,
    private val localeSource: LocaleSource,
    private val scheduler: Scheduler
) : GlobalGuideRepository {

    private val parser = JSONParser()
    private val guidesSubject = BehaviorSubject.create<List<Guide>>()
    private var localeChangeSubscription: Disposable? = null

    /**
     * Only the first call subscribes, because later calls find the field set. Each locale emission
     * then reloads the guides on the scheduler.
     */
    override fun init() {
        if (localeChangeSubscription == null) {
            localeChangeSubscription = localeSource.observeLocale().observeOn(scheduler)
                .subscribe({ loadGuides() }, { throwingOnMainThreadErrorHandler(it) })
        }
    }

    override fun getGlobalGuides(): Observable<List<Guide>> =
        guidesSubject.hide().doOnSubscribe { loadGuidesOnce() }.subscribeOn(scheduler)

    /**
     * Shares the instance lock with loadGuides, so two first subscribers cannot both pass the
     * check and parse the file twice.
     */
    @Synchronized
    private fun loadGuidesOnce() {
        if (!guidesSubject.hasValue() && !guidesSubject.hasThrowable()) loadGuides()
    }

    @Synchronized
    private fun loadGuides() {
        // An IOException terminates the subject. After that, locale reloads emit nothing and every
        // subscriber gets the error.
        try {
            guidesSubject.onNext(rawFileProvider.getReaderForFile(GUIDES_FILE).use(parser::parseGlobalInsightGuides))
        } catch (e: IOException) {
            guidesSubject.onError(e)
        }
    }

    companion object {
        private const val GUIDES_FILE = "guides.json"
    }
}
