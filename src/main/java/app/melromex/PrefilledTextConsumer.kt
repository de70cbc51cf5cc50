/*
 * On any value, sets the item's content to the default text only if it is null, empty or
 * whitespace, and leaves typed text as it is.
 */
package app.melromex

import io.reactivex.functions.Consumer

class PrefilledTextConsumer<T: Any>(private val item: EditableItemViewModel, private val defaultText: String) : Consumer<T> {

    override fun accept(t: T) {
        val prev = item.content.get()

        if (prev.isNullOrBlank()) {
            item.content.set(defaultText)
        }
    }
}
