/*
 * Delegate starting at null that, after every assignment, equal values included, calls the
 * callback with the owning element and old and new values.
 */
package app.card.adapter

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ObservableElementObserver<T : Any>(
    private val owner: ObservableElement<T>,
    private val observer: (ObservableElement<T>, old: T?, new: T?) -> Unit
) :
    ObservableProperty<T?>(null) {
    override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) {
        observer(owner, oldValue, newValue)
    }
}
