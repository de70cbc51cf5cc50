/*
 * Treats each value as an editable item; if its text is null or blank, it removes the item from
 * the view model's items and disposes the item's subscription.
 */
package app.melromex

import com.privebex.app.presentation.melromex.MelroMexViewModel
import io.reactivex.functions.Consumer

class RemoveItemConsumer<T: Any>(private val viewModel: MelroMexViewModel) : Consumer<T> {

    override fun accept(t: T) {
        val item = t as EditableItemViewModel
        val text = item.content.get()

        if (text == null || text.trim().isEmpty()) {
            // notifyChange runs only after an actual removal, so a repeated call does not refresh
            // the list.
            if (viewModel.items.get()?.remove(item) == true) {
                viewModel.items.notifyChange()
            }

            viewModel.editableItemSubscriptions.get(item)?.dispose()
        }
    }
}
