package app.behaviors.list

import android.util.SparseIntArray
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.card.adapter.CardAdapter
import app.card.adapter.CardDecorator
import app.card.adapter.CardViewHolder
import app.card.adapter.DecoratedRecyclerViewAdapter
import app.pageflow.PagedItemsAdapter
import app.resources.DateRangeFormatter
import app.resources.StringProvider
import com.privebex.app.R
import com.privebex.app.presentation.base.recyclerview.CardItem
import com.privebex.app.presentation.behaviors.CategoryLabelFunction
import com.privebex.app.presentation.behaviors.CompositeCardItemsPairFunction
import com.privebex.app.presentation.model.BehaviorItem
import io.reactivex.observers.DisposableObserver
import org.threeten.bp.LocalDateTime

/**
 * Card list of the behaviors of a paged list, grouped under a header per category: pinned first,
 * then by creation date (today, yesterday, recent, older). Only the loaded items of the paged list
 * are shown; binding an item loads the pages around it.
 */
class BehaviorListAdapter(
    val dateRangeFormatter: DateRangeFormatter,
    private val cardDecorator: CardDecorator,
    stringProvider: StringProvider
) : CardAdapter<CardItem>(), PagedItemsAdapter<BehaviorItem> {

    val pinnedLabel: String = stringProvider.getPinnedCategoryLabel()

    private val layoutResolver = BehaviorLayoutResolver()

    private val itemCallback: DiffUtil.ItemCallback<Any> = CardItemDiffCallback(BehaviorItemDiffCallback())

    /**
     * Every change of the paged list, a new list or a loaded page, ends in onListUpdated.
     */
    private val differ = AsyncPagedListDiffer<Any>(
        AdapterUpdateCallback(this),
        AsyncDifferConfig.Builder<Any>(BehaviorItemDiffCallback()).build()
    )

    val currentList: PagedList<Any>?
        get() = differ.currentList

    /**
     * The rows of the adapter: group headers and the loaded behaviors.
     */
    val items = mutableListOf<CardItem>()

    /**
     * Paged list position of each adapter row; a header row has the position of the first item of
     * its group.
     */
    private val adapterToPagedListPosition = mutableListOf<Int>()

    val pagedListToAdapterPosition = SparseIntArray()

    /**
     * Told the row count after each update that leaves rows in the list.
     */
    val pagedListObservers: MutableList<DisposableObserver<in Int>> = mutableListOf()

    @Suppress("UNCHECKED_CAST")
    override fun submitPagedList(pagedList: PagedList<BehaviorItem>?) {
        differ.submitList(pagedList as PagedList<Any>?)
    }

    /**
     * Labels an item with its category, measured from today.
     */
    fun getCategoryLabel(today: LocalDateTime): (Pair<BehaviorItem, Int>) -> String? =
        CategoryLabelFunction(this, today)

    /**
     * Rebuilds the rows from the loaded items of the current paged list and dispatches the
     * difference to the old rows.
     */
    fun onListUpdated() {
        val pairFunction = CompositeCardItemsPairFunction()
        val loadedItems = (currentList ?: emptyList<Any>())
            .mapIndexedNotNull { position, item -> pairFunction(position, item as BehaviorItem?) }
        val groups = loadedItems.groupBy(getCategoryLabel(LocalDateTime.now()))

        val newItems = mutableListOf<CardItem>()
        adapterToPagedListPosition.clear()
        pagedListToAdapterPosition.clear()
        for ((label, group) in groups) {
            newItems.add(BehaviorGroupHeader(label ?: "", group.first().first.creationDate))
            adapterToPagedListPosition.add(group.first().second)
            for ((item, position) in group) {
                pagedListToAdapterPosition.put(position, newItems.size)
                adapterToPagedListPosition.add(position)
                newItems.add(item)
            }
        }

        val diffResult = DiffUtil.calculateDiff(
            DecoratedRecyclerViewAdapter.DiffCallback(items.toList(), newItems, itemCallback, 0, 0)
        )
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)

        if (items.isNotEmpty()) {
            pagedListObservers.removeAll { it.isDisposed }
            pagedListObservers.toList().forEach { it.onNext(items.size) }
        }
    }

    fun refreshItems() {
        notifyDataSetChanged()
    }

    /**
     * @return the paged list position of the adapter row, or NO_POSITION outside the rows
     */
    fun toPagedListPosition(position: Int): Int =
        adapterToPagedListPosition.getOrElse(position) { RecyclerView.NO_POSITION }

    override fun getItemCount(): Int = items.size

    override fun getItem(postion: Int): CardItem = items[postion]

    override fun getItemId(position: Int): Long = when (val item = items[position]) {
        is BehaviorItem -> item.behaviorId.hashCode().toLong()
        is BehaviorGroupHeader -> item.title.hashCode().toLong()
        else -> RecyclerView.NO_ID
    }

    override fun getItemViewType(position: Int): Int =
        layoutResolver.getViewType(items[position], getDisplayType(position))

    override fun getItemLayout(postion: Int): Int = postion

    private fun getDisplayType(position: Int): CardItem.DisplayType =
        if (items[position] is BehaviorGroupHeader) CardItem.DisplayType.CARD_HEADER else CardItem.DisplayType.CARD

    override fun isClickable(position: Int): Boolean = position != R.layout.behaviors_group_header_list_item

    override fun isLongClickable(position: Int): Boolean = position != R.layout.behaviors_group_header_list_item

    override fun onBindViewHolder(holder: CardViewHolder, postion: Int) {
        val pagedListPosition = toPagedListPosition(postion)
        // Reading through the differ loads the pages around the item.
        if (pagedListPosition != RecyclerView.NO_POSITION) {
            differ.getItem(pagedListPosition)
        }
        super.onBindViewHolder(holder, postion)
        cardDecorator.applyDecoration(holder, postion, getDisplayType(postion))
    }

    override fun onViewRecycled(holder: CardViewHolder) {
        cardDecorator.clearDecoration(holder)
        super.onViewRecycled(holder)
    }
}
