package app.pageflow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Binding based spinner adapter for providing [Spinner] with user presentable
 * options and inflate bound views.
 */
class ListSpinnerAdapter<T>(
    items: List<T>, @param:LayoutRes private val layoutResId: Int,
    @LayoutRes private val dropDownLayoutResId: Int
) : BaseAdapter() {
    /**
     * Count and item lookups read this list on every call.
     */
    val items: List<T>

    /**
     * A reused convertView must carry a binding, or IllegalStateException is thrown. getView and
     * getDropDownView differ only in layout.
     */
    fun getBindingView(position: Int, convertView: View?, parent: ViewGroup, @LayoutRes layoutResId: Int): View {
        // Check if an existing view is being reused, otherwise inflate the view.
        val dataBinding: ViewDataBinding =
                if (null != convertView) {
                    DataBindingUtil.getBinding<ViewDataBinding>(convertView) ?:
                    throw IllegalStateException("Missing binding for bindable spinner item view")
                } else
                    DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutResId, parent,
                            false)
        // Bind current item to view (data binding variable id of the item)
        dataBinding.setVariable(1, items[position])
        // And return the result
        return dataBinding.root
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids come from hashCode, so null items get 0 and equal items share an id.
        return items[position]?.hashCode()?.toLong() ?: 0L
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Have the helper method creating the right view
        return getBindingView(position, convertView, parent, layoutResId)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Have the helper method creating the right view
        return getBindingView(position, convertView, parent, dropDownLayoutResId)
    }

    init {
        this.items = items
    }
}
