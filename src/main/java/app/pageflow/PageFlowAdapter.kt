/*
 * Feeds a ViewPager with pages inflated from one data-binding layout, each bound to one list item.
 * submitList diffs the new list against the current one, and every update callback calls
 * notifyDataSetChanged, so the pager refreshes whole. getItemPosition then keeps pages whose item
 * object is still listed and drops the rest. The item object is the page key: it is stored in the
 * root view's boundItem tag, which isViewFromObject, destroyItem and ItemClickListener all read.
 */
package app.pageflow

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.viewpager.widget.PagerAdapter
import app.data.Page
import app.databinding.setImageResource
import app.databinding2.ImageItemBinding
import com.privebex.app.R
import kotlin.math.roundToInt

open class PageFlowAdapter<T : Any>(private val layoutResId: Int) : PagerAdapter(), ItemsUpdatable<T>, ClickListenable<T>, ListUpdateCallback {

    override fun onInserted(position: Int, count: Int) = notifyDataSetChanged()
    override fun onRemoved(position: Int, count: Int) = notifyDataSetChanged()
    override fun onMoved(fromPosition: Int, toPosition: Int) = notifyDataSetChanged()
    override fun onChanged(position: Int, count: Int, payload: Any?) = notifyDataSetChanged()

    var listener: OnItemClickListener<in T>? = null
        private set
    private val items = mutableListOf<T>()

    private val itemCallback = PageItemCallback<T>()

    override fun submitList(newItems: Collection<T>?) {
        val newList = mutableListOf<T>().apply {
            if (newItems != null) {
                addAll(newItems)
            }
        }
        // The diff runs against the old list before items is replaced, with move detection on;
        // null input empties the list.
        val result = DiffUtil.calculateDiff(DiffCallback(items, newList, itemCallback), true)
        items.clear()
        items.addAll(newList)
        result.dispatchUpdatesTo(this)
    }

    override fun setOnItemClickListener(listener: OnItemClickListener<in T>?) {
        this.listener = listener
    }

    /**
     * Removes only the first child whose tag equals the item, then clears the tag so the detached
     * view no longer matches it.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            if (child.getTag(R.id.boundItem) == obj) {
                container.removeViewAt(index)
                child.setTag(R.id.boundItem, null)
                break
            }
        }
    }

    override fun getCount(): Int = items.size

    override fun getItemPosition(obj: Any): Int {
        // Identity, not equality, decides whether a page stays: an equal but new object yields
        // POSITION_NONE, so its page is rebuilt.
        val index = items.indexOfFirst { it === obj }
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val vm = items[position]
        val inflater = LayoutInflater.from(container.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutResId, container, true)
        val message = "instantiate item $position ${vm.javaClass.simpleName}@${vm.hashCode()} / vm: $vm"
        // binds the item to data-binding variable 1
        binding.setVariable(1, vm)
        binding.root.setTag(R.id.boundItem, vm)
        // Attached only when a listener exists at creation time. Clicks read the adapter's current
        // listener, so clearing it later makes them do nothing.
        binding.root.setOnClickListener(listener?.let { ItemClickListener(this) })

        // Every item must be a Page and the layout must bind to ImageItemBinding, or these casts
        // throw ClassCastException.
        val vmImage = vm as Page
        val pageBinding = binding as ImageItemBinding

        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, only the image size is read and no bitmap is allocated.
        options.inJustDecodeBounds = true

        val imgVw = pageBinding.image

        val illustrationId = vmImage.illustrationId
        if (position == 0) {
            imgVw.setImageResource(illustrationId)
        } else {
            setImageResource(imgVw, illustrationId)
        }

        BitmapFactory.decodeResource(pageBinding.root.context.resources, vmImage.illustrationId, options)
        val imageHeight = options.outHeight
        val imageWidth = options.outWidth

        // Scales the height to fill the screen width while keeping the aspect ratio, e.g. a
        // 400x300 image on a 1080-pixel-wide screen gives 300*1080/400 = 810.
        val targetHeight = imageHeight.toFloat() * imgVw.resources.displayMetrics.widthPixels / imageWidth

        imgVw.minimumHeight = targetHeight.roundToInt()
        return vm
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view.getTag(R.id.boundItem) == obj

    private class DiffCallback<T : Any>(
        private val oldItems: List<T>,
        private val newItems: List<T>,
        private val itemCallback: DiffUtil.ItemCallback<T>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            itemCallback.areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            itemCallback.areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

        override fun getNewListSize(): Int = newItems.size
        override fun getOldListSize(): Int = oldItems.size
    }

    private class PageItemCallback<T : Any> : DiffUtil.ItemCallback<T>() {
        /**
         * Items match by identity and contents match by equals, the same identity rule
         * getItemPosition uses.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem === newItem
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
