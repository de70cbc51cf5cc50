/*
 * Adapter for the outer list, where each value row hosts a nested RecyclerView of superskill
 * items. Nested lists share one view pool and get a saved scroll position back once, looked up by
 * row title. Each submitted list publishes its size on itemCountUpdates for
 * ValueSetsScrollObserver.
 */
package app.pellevo.list

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.adapter.CardViewHolder
import app.card.adapter.DecoratedRecyclerViewAdapter
import com.privebex.app.R
import app.databinding2.RecyclerListBinding
import com.privebex.app.presentation.model.SuperskillItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class PellevoValueAdapter(
	private val savedState: Bundle?
)
	: DecoratedRecyclerViewAdapter<Any, ValueSetSection, Any>(
	R.layout.pellevo_value_list_item,
	R.layout.pellevo_header
) {
	/**
	 * Shared by all nested lists so item views can move between rows instead of being inflated per
	 * row.
	 */
	val recycledViewPool = RecyclerView.RecycledViewPool()

	private val itemCountSubject = PublishSubject.create<Int>()
	/**
	 * hide() exposes only the Observable; with no replay, subscribers see only lists submitted
	 * after they subscribe.
	 */
	val itemCountUpdates: Observable<Int> = itemCountSubject.hide()

	override fun submitList(list: Collection<ValueSetSection>?) {
		super.submitList(list)
		// A null list reports 0; three sections report 3.
		itemCountSubject.onNext(list?.size ?: 0)
	}

	override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
		super.onBindViewHolder(holder, position)
		if (holder.itemViewType == R.layout.pellevo_value_list_item) {
			val bindings = holder.binding as RecyclerListBinding
			val title = bindings.viewModel?.title
			// Applied once and then removed, so rebinding the row later keeps its live scroll
			// position.
			val savedValueState = savedState?.getParcelable<LinearLayoutManager.SavedState>(title)
			savedValueState?.also {
				bindings.recyclerView.layoutManager?.onRestoreInstanceState(it)
				savedState?.remove(title)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
		val holder = super.onCreateViewHolder(parent, viewType)
		if (viewType == R.layout.pellevo_value_list_item) {
			val bindings = holder.binding as RecyclerListBinding
			// Each value row gets its own nested adapter, made once at creation.
			bindings.recyclerView.adapter = DecoratedRecyclerViewAdapter<Any, SuperskillItem, Any>(
				R.layout.pellevo_superskill_list_item
			)
			bindings.recyclerView.setRecycledViewPool(this.recycledViewPool)
			bindings.recyclerView.setRecyclerListener(RecycledViewListener(bindings, this, viewType))
		}
		return holder
	}

	override fun onViewRecycled(holder: CardViewHolder) {
		// The nested adapter gets a null list before the base class recycles the holder.
		if (holder.itemViewType == R.layout.pellevo_value_list_item) {
			val bindings = holder.binding as RecyclerListBinding
			(bindings.recyclerView.adapter as? DecoratedRecyclerViewAdapter<*, *, *>)?.submitList(null)
		}
		super.onViewRecycled(holder)
	}

	class RecycledViewListener(
		private val binding: RecyclerListBinding,
		private val adapter: PellevoValueAdapter,
		viewType: Int
	)
		: RecyclerView.RecyclerListener {

		/**
		 * Only logs view counts of this type in the shared pool and in the nested list's pool.
		 */
		override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
			Timber.d("view recycled $holder pool size: %s / rv pool size: %s",
				adapter.recycledViewPool.getRecycledViewCount(holder.itemViewType),
				binding.recyclerView.recycledViewPool.getRecycledViewCount(holder.itemViewType))
		}
	}
}
