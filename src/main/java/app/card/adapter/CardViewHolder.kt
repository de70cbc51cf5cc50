package app.card.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.privebex.app.R

//Base Card View Holder
class CardViewHolder : RecyclerView.ViewHolder {

    /**
     * Null for layouts inflated without data binding; bind then only sets the tag.
     */
    val binding: ViewDataBinding?

    //constructor currently used for native views
    constructor(view: View) : super(view) {
        this.binding = null
    }

    constructor(binding: ViewDataBinding) : super(binding.root) {
        this.binding = binding
    }

    fun bind(item: Any?) {
        this.binding?.apply {
            setVariable(1, item) //pass data to xml
            invalidateAll()             //for extra binds
            executePendingBindings() //Forces binding of data
        }
        // The click listeners read the bound item back from this tag.
        itemView.setTag(R.id.boundItem, item)
    }

}
