/*
 * Base RecyclerView adapter for card lists. It creates a view holder per view type, using data
 * binding when the layout supports it, and binds the item returned by getItem. Each bound item is
 * recorded on its view, where the click and long-click handlers read it when they fire. The
 * selection tracker is informed both on bind and on click. Listeners and the tracker must be set
 * before holders are created, because onCreateViewHolder decides only once per holder whether to
 * attach handlers.
 */
package app.card.adapter

import android.transition.Transition
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.pageflow.ClickListenable
import app.pageflow.Observer2
import app.pageflow.OnItemClickListener
import app.pageflow.Subscribable
import com.privebex.app.R
import com.privebex.app.presentation.base.SelectionTracker

abstract class CardAdapter<T : Any> :
    RecyclerView.Adapter<CardViewHolder>(),
    ClickListenable<T>,
    Subscribable<T> {

    /**
     * A listener for list item clicks
     */
    var clickListener: OnItemClickListener<in T>? = null

    /**
     * A listener to listen on Long click events
     */
    var longClickListener: Observer2<in T>? = null

    /**
     * A tracker for tracking selection changes
     */
    var selectionTracker: SelectionTracker<RecyclerView.ViewHolder, T>? = null

    /**
     * Copied to the selection tracker when the tracker is bound.
     */
    var multiSelection = false

    //region LIFECYCLE
    override fun onViewRecycled(holder: CardViewHolder) {
        // Unbinding and clearing the boundItem tag means a tap on a recycled view finds no item,
        // so no click callback is sent.
        holder.binding?.unbind()
        holder.itemView.setTag(R.id.boundItem, null)
    }

    override fun onBindViewHolder(holder: CardViewHolder, postion: Int) {
        bindItem(holder, postion)
    }

    open fun bindItem(holder: CardViewHolder, postion: Int) {
        holder.bind(getItem(postion))
        selectionTracker?.setSelected(holder, postion, holder.itemId)
    }

    //endregion


    //region VIEW HOLDER
    open fun getItemTransition(): Transition? {
        return null
    }

    abstract fun getItem(postion: Int): T?

    override fun subscribe(longClickListener: Observer2<in T>?) {
        this.longClickListener = longClickListener
    }

    abstract fun isClickable(position: Int): Boolean

    open fun isLongClickable(position: Int): Boolean {
        return false
    }

    override fun setOnItemClickListener(longClickListener: OnItemClickListener<in T>?) {

        this.clickListener = longClickListener
    }

    //endregion

    override fun onFailedToRecycleView(holder: CardViewHolder): Boolean {
        "failed to recycle view  $holder"
        // Returning false tells RecyclerView not to reuse this holder, so it is dropped instead of
        // being recycled while still transient.
        return false
    }

    abstract fun getItemLayout(postion: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The view type is passed to getItemLayout as the layout id. DataBindingUtil.inflate gives
        // null for layouts without data binding, which then fall back to a plainly inflated view
        // with a null binding.
        val viewHolder = getItemLayout(viewType).let { layoutId ->
            //handle data mapping from adapter to view
            DataBindingUtil.inflate<ViewDataBinding>(
                inflater, layoutId, parent, false
            )?.let {
                CardViewHolder(it)
            } ?: CardViewHolder(
                inflater.inflate(layoutId, parent, false)
            )
        }

        //handle click listeners
        val viewClickListener = viewHolder.run {
            // With neither a click listener nor a tracker set when the holder is created, the view
            // gets no click handler at all. isClickable is called with the view type, not an
            // adapter position.
            if (clickListener == null && selectionTracker == null) {
                null
            } else {
                if (this@CardAdapter.isClickable(viewType)) {
                    CardItemClickListener(this@CardAdapter, this)
                } else {
                    null
                }
            }
        }
        viewHolder.itemView.setOnClickListener(viewClickListener)

        //long click
        val viewLongClickListener = viewHolder.run {
            if (longClickListener == null) {
                null
            } else {
                if (this@CardAdapter.isLongClickable(viewType)) {
                    CardLongClickListener(this@CardAdapter, this)
                } else {
                    null
                }
            }
        }
        viewHolder.itemView.setOnLongClickListener(viewLongClickListener)


        return viewHolder
    }


}
