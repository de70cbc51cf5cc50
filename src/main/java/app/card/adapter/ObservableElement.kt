/*
 * Holds an optional row value counted as one row when set; every assignment is reported to the
 * observer.
 */
package app.card.adapter

class ObservableElement<T : Any>(
    val alwaysVisible: Boolean,
    observer: (ObservableElement<T>, old: T?, new: T?) -> Unit
) {
    var element: T? by ObservableElementObserver(this, observer)

    val count get() = if (element != null) 1 else 0

    fun isVisible() = alwaysVisible || element != null
}
