/*
 * Extends the state pager adapter so that each fragment it returns, if it is a BindingFragment, is
 * given the view model for its position and rebound.
 */
package app.pageflow

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A [FragmentStatePagerAdapter] that hands each instantiated [BindingFragment]
 * the view model of its page.
 */
abstract class PagerAdapterBase(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Called on every instantiateItem with the page position. Its result replaces any view model
     * the fragment held before.
     */
    abstract fun getViewModelAt(pageIndex: Int) : Any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        // Runs for every position, even when the item is not a BindingFragment and the value goes
        // unused.
        val vm = getViewModelAt(position)
        "instantiate item $position ${item.javaClass.simpleName}@${item.hashCode()} / vm: $vm"
        (item as? BindingFragment<*>)
                ?.let { bindingFragment ->
                    "setViewModel() new vm: ${vm} / old vm: ${bindingFragment.viewModel} / binding: ${bindingFragment.binding}"
                    bindingFragment.viewModel = vm
                    // This only binds if the fragment's binding already exists; otherwise
                    // onCreateView binds the stored model later.
                    bindingFragment.bindViewModel()
                }
        return item
    }

}
