/*
 * Turns the wizard's page list into pager fragments. Each page's type picks either a dedicated
 * fragment or a generic BindingFragment that inflates a given layout, and each position's view
 * model is read from the page-flow delegate's pages under its lock. As a lifecycle observer, it
 * subscribes to the page flow's dataChanged on create and resume and drops the subscription on
 * pause; each emission calls notifyDataSetChanged. Because getItemPosition always returns
 * POSITION_NONE, each refresh makes the pager discard and recreate the fragment of every page.
 */
package com.privebex.app.presentation.wizard

import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.privebex.app.R
import com.privebex.app.ext.ThrowingOnMainThreadErrorHandler
import app.pageflow.BindingFragment
import app.pageflow.PagerAdapterBase
import app.guide.ui.GuidePageFragment
import app.wizard.superskill.CategorySelectionFragment
import app.wizard.superskill.WizardMoodPageFragment
import app.wizard.superskill.WizardPromptPageFragment
import app.presentation.insights.BehaviorEntry
import io.reactivex.disposables.Disposable

/**
 * Adapter for the pager view in the wizard.
 */
class WizardPagerAdapter(
    fragmentManager: FragmentManager,
    private var wizardViewModel: WizardViewModel
) : PagerAdapterBase(fragmentManager),
    LifecycleObserver {

    private var dataChangeSubscription: Disposable? = null

    override fun getCount(): Int {
        return wizardViewModel.pageFlow.pageCount()
    }

    /**
     * Looks the page up through the delegate and maps its type to a fragment; a missing page fails
     * with an IllegalStateException naming the position.
     */
    override fun getItem(position: Int): Fragment {
        val page = wizardViewModel.wizardFlowViewModel.pageFlowPageDelegate.getPage(position)
            ?: error("No wizard page found for $position")
        return when (page.type) {
            WizardPage.Type.MOOD_SELECTION -> WizardMoodPageFragment()
            WizardPage.Type.TOPIC_PROMPT -> WizardPromptPageFragment()
            WizardPage.Type.CATEGORY_SELECTION -> CategorySelectionFragment()
            WizardPage.Type.GUIDE -> GuidePageFragment()
            WizardPage.Type.SUPERSKILL_SELECTION -> WizardSuperskillSelectionFragment()
            WizardPage.Type.GLOBAL_GUIDE -> GuidePageFragment()
            else -> {
                // Types without a dedicated fragment share BindingFragment and differ only in the
                // layout id passed in arguments; an unmatched type passes -1.
                val layoutResId = when (page.type) {
                    WizardPage.Type.INSPIRATION -> R.layout.wizard_inspiration_page_fragment
                    WizardPage.Type.APPRECIATION -> {
                        // The appreciation layout depends on the screen's pageType: both special
                        // groups share one layout, quick entry has its own, and every other value
                        // uses the default.
                        when(wizardViewModel.pageType) {
                            BehaviorEntry.SpecialGroup.SpecialThinkAhead,
                            BehaviorEntry.SpecialGroup.SpecialReflectBack -> R.layout.wizard_nyspecials_appreciation_fragment
                            BehaviorEntry.SpecialGroup.QuickEntry -> R.layout.wizard_quick_entry_appreciation_fragment
                            else -> R.layout.wizard_appreciation_fragment
                        }
                    }
                    WizardPage.Type.BLANK -> R.layout.wizard_blank_page
                    else -> -1
                }
                // generic fragment that inflates the layout passed in its arguments
                BindingFragment<ViewDataBinding>().apply {
                    arguments = Bundle().apply { putInt("argument_layout_res_id", layoutResId) }
                }
            }
        }
    }

    override fun getViewModelAt(position: Int): Any {
        val pageFlowPageDelegate = wizardViewModel.wizardFlowViewModel.pageFlowPageDelegate
        // Locks the same monitor that refreshPages holds while swapping pages, so this read waits
        // for a refresh in progress; an out-of-range position throws.
        synchronized(pageFlowPageDelegate.lock) {
            return pageFlowPageDelegate.pages[position].viewModel
        }
    }

    /**
     * The wizard binding hands over the screen's view model; a different one rebuilds the pages.
     */
    fun setViewModel(viewModel: WizardViewModel?) {
        // A null view model, or the same instance, is ignored.
        if (viewModel != null && viewModel !== wizardViewModel) {
            wizardViewModel = viewModel
            // Re-subscribes only while a live subscription exists, moving it to the new view
            // model's dataChanged. If the adapter was never registered or has already paused, the
            // next ON_CREATE or ON_RESUME registers it instead.
            if (dataChangeSubscription?.isDisposed == false) {
                registerDataChangeObserver()
            }
            notifyDataSetChanged()
        }
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        // No state to restore
    }

    /**
     * POSITION_NONE tells the ViewPager that every existing item is gone, so notifyDataSetChanged
     * recreates all fragments instead of reusing them.
     */
    override fun getItemPosition(item: Any) = POSITION_NONE

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Any exception from the base class is printed and swallowed, so a failure while removing
        // a page does not propagate out of the pager.
        try {
            super.destroyItem(container, position, obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun handleCreate() {
        registerDataChangeObserver()
    }

    /**
     * Because ON_PAUSE disposes, the subscription is live only from create or resume until the
     * next pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun handleResume() {
        registerDataChangeObserver()
    }

    /**
     * Disposes any earlier subscription first, so ON_CREATE followed by ON_RESUME leaves only one.
     * Every page data change triggers a full refresh.
     */
    fun registerDataChangeObserver() {
        unregisterDataChangeObserver()
        dataChangeSubscription = wizardViewModel.pageFlow.dataChanged
            .subscribe(
                {
                    notifyDataSetChanged()
                    restoreState(Bundle(), javaClass.classLoader)
                },
                ThrowingOnMainThreadErrorHandler
            )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterDataChangeObserver() {
        // Disposing keeps the reference, so isDisposed becomes true, which setViewModel checks
        // before re-subscribing.
        dataChangeSubscription?.dispose()
    }
}
