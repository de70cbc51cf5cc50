/*
 * Keeps categories and mappings in two BehaviorSubjects that a single load fills together. The
 * first subscription to either stream, or to initAsync, loads both on the scheduler. After
 * initAsync, each locale emission loads them again. A read failure ends both streams with the same
 * exception.
 */
package com.privebex.app.persistence.json

import app.data.LocaleSource
import app.data.ReaderSource
import app.data.SuperskillCategory
import app.data.SuperskillCategoryMapping
import app.data.SuperskillDataSource
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException

/**
 * Superskill categories and their mappings from the JSON content files; both are loaded on first
 * use and again on every locale change.
 */
internal class JSONSuperskillCategoryRepository(
    private val rawFileProvider: ReaderSource,
    private val localeSource: LocaleSource,
    private val scheduler: Scheduler
) : SuperskillDataSource {

    private val parser = JSONParser()
    private val categoriesSubject = BehaviorSubject.create<Map<String, List<SuperskillCategory>>>()
    private val mappingsSubject = BehaviorSubject.create<List<SuperskillCategoryMapping>>()
    private var localeChangeSubscription: Disposable? = null

    /**
     * The locale subscription is made only on the first call. The returned Completable loads
     * nothing until it is subscribed, and then it loads only if no data or error is held yet.
     */
    override fun initAsync(): Completable {
        if (localeChangeSubscription == null) {
            localeChangeSubscription = localeSource.observeLocale().observeOn(scheduler)
                .subscribe({ loadData() }, { throwingOnMainThreadErrorHandler(it) })
        }
        return Completable.fromAction { loadDataOnce() }.subscribeOn(scheduler)
    }

    override fun getCategories(): Observable<Map<String, List<SuperskillCategory>>> =
        categoriesSubject.hide().doOnSubscribe { loadDataOnce() }.subscribeOn(scheduler)

    override fun getCategoryMappings(): Observable<List<SuperskillCategoryMapping>> =
        mappingsSubject.hide().doOnSubscribe { loadDataOnce() }.subscribeOn(scheduler)

    @Synchronized
    private fun loadDataOnce() {
        // Only the categories subject is checked, since loadData writes both subjects in the same
        // call.
        if (!categoriesSubject.hasValue() && !categoriesSubject.hasThrowable()) loadData()
    }

    @Synchronized
    private fun loadData() {
        // Categories are read before mappings. If the categories file fails, the mappings file is
        // never opened. If only the mappings file fails, subscribers first see the new categories
        // and then the error.
        try {
            categoriesSubject.onNext(rawFileProvider.getReaderForFile(CATEGORIES_FILE).use(parser::parseCategories))
            mappingsSubject.onNext(rawFileProvider.getReaderForFile(MAPPINGS_FILE).use {
                parser.parseCategoryMapping(it, SuperskillCategoryMapping.feelingRelationsKey)
            })
        } catch (e: IOException) {
            // Both subjects get the same exception and are terminated, so later locale reloads are
            // not delivered to either of them.
            categoriesSubject.onError(e)
            mappingsSubject.onError(e)
        }
    }

    companion object {
        private const val CATEGORIES_FILE = "categories.json"
        private const val MAPPINGS_FILE = "categorymappings.json"
    }
}
