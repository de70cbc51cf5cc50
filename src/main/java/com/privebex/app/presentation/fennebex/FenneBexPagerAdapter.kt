/*
 * Supplies GuidePageFragment pages for the guide pager, taking the page count from the view
 * model's pageCursor and each page's GuidePageViewModel under the view model's lock. Each emission
 * of pageCursor.dataChanged triggers notifyDataSetChanged and clears saved fragment state. The
 * subscription is opened at construction and on each resume and disposed on pause, and both paths
 * hold the adapter's own lock so they never run at once.
 */
package com.privebex.app.presentation.fennebex

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.privebex.app.ext.throwingOnMainThreadErrorHandler
import com.privebex.app.presentation.guide.GuidePageViewModel
import app.guide.ui.GuidePageFragment
import app.pageflow.PagerAdapterBase
import io.reactivex.disposables.Disposable

class FenneBexPagerAdapter(fragmentManager: FragmentManager, private val viewModel: FenneBexViewModel)
    : PagerAdapterBase(fragmentManager), LifecycleObserver {
    private val lock = Any()

    private var dataChangeObserver: Disposable? = null

    override fun getItem(position: Int) = GuidePageFragment()

    override fun getCount(): Int = viewModel.pageCursor.pageCount()

    override fun getViewModelAt(position: Int): GuidePageViewModel = synchronized(viewModel.lock) {
        viewModel.guidePages[position]
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerDataChangeObserver() {
        synchronized(lock) {
            // A live subscription is kept as is, so repeated resumes do not subscribe twice.
            if (dataChangeObserver?.isDisposed == false) return
            unregisterDataChangeObserver()
            dataChangeObserver = viewModel.pageCursor.dataChanged
                .subscribe({
                    notifyDataSetChanged()
                    // Reset the adapter's saved page state
                    restoreState(Bundle(), javaClass.classLoader)
                }, throwingOnMainThreadErrorHandler)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterDataChangeObserver() = synchronized(lock) {
        dataChangeObserver?.dispose()
    }

    init {
        registerDataChangeObserver()
    }
}
