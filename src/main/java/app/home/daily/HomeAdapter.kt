/*
 * Adapter for the outer list of sections: each row with layout home_daily_value_list_item holds an
 * inner RecyclerView with its own DecoratedRecyclerViewAdapter of SuperskillItem. All inner lists
 * share one RecycledViewPool. Each row's inner layout state is saved by HomeFragment under the
 * section title in savedState. It is restored once, when that row first binds. Every submitList
 * reports the section count on itemsUpdated, which HomeFragment uses to restore the outer scroll
 * position.
 */
package app.home.daily

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.adapter.CardViewHolder
import app.card.adapter.DecoratedRecyclerViewAdapter
import app.databinding2.RecyclerBinding2
import app.pellevo.list.ValueSetSection
import com.privebex.app.R
import com.privebex.app.presentation.model.SuperskillItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class HomeAdapter(private val savedState: Bundle?) :
    DecoratedRecyclerViewAdapter<Any, ValueSetSection, Any>(
            R.layout.home_daily_value_list_item,
            R.layout.pellevo_header
    ) {

    /**
     * Set on every inner RecyclerView in onCreateViewHolder, so item views of one section can be
     * reused by another.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    private val itemsUpdatedSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * Emits the section count after each submitList, or 0 for a null list; hide() leaves callers
     * unable to push values themselves.
     */
    val itemsUpdated: Observable<Int> = itemsUpdatedSubject.hide()

    override fun submitList(items: Collection<ValueSetSection>?) {
        super.submitList(items)
        itemsUpdatedSubject.onNext(items?.size ?: 0)
    }

    override fun bindItem(holder: CardViewHolder, i: Int) {
        super.bindItem(holder, i)

        if (holder.itemViewType == R.layout.home_daily_value_list_item) {
            val binding = holder.binding as RecyclerBinding2
            val key = binding.section?.title
            // The key is the bound section's title, the same key HomeFragment.onSaveInstanceState
            // writes for that row's inner list.
            val layoutManagerSavedState = savedState?.getParcelable(key) as LinearLayoutManager.SavedState?
            if (layoutManagerSavedState != null) {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(layoutManagerSavedState)
                // Removing the entry limits the restore to the first bind. A later rebind of the
                // same section keeps its current inner scroll instead of jumping back.
                savedState?.remove(key)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)

        if (viewType == R.layout.home_daily_value_list_item) {
            val binding = holder.binding as RecyclerBinding2
            // The inner adapter is attached once per view holder, not per bind, so rebinding a
            // recycled row reuses it.
            binding.recyclerView.adapter = DecoratedRecyclerViewAdapter<Any, SuperskillItem, Any>(R.layout.pellevo_superskill_list_item)
            binding.recyclerView.setRecycledViewPool(recycledViewPool)
            binding.recyclerView.setRecyclerListener(RecycledViewListener(binding, this, viewType))
        }

        return holder
    }

    override fun onViewRecycled(holder: CardViewHolder) {
        if (holder.itemViewType == R.layout.home_daily_value_list_item) {
            val binding = holder.binding as RecyclerBinding2
            (binding.recyclerView.adapter as? DecoratedRecyclerViewAdapter<*, *, *>)?.submitList(null)
        }

        super.onViewRecycled(holder)
    }

    /**
     * Listener set on each inner RecyclerView; for each recycled holder it reads that view type's
     * recycled count from the shared pool and from the inner list's pool.
     */
    class RecycledViewListener(private val binding: RecyclerBinding2,
                               private val adapter: HomeAdapter,
                               viewType: Int) : RecyclerView.RecyclerListener {
        override fun onViewRecycled(it: RecyclerView.ViewHolder) {
            "view recycled $it pool size: %s / rv pool size: %s"
            adapter.recycledViewPool.getRecycledViewCount(it.itemViewType)
            binding.recyclerView.recycledViewPool.getRecycledViewCount(it.itemViewType)
        }
    }
}
