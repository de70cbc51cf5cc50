/*
 * Styling property delegate: a change to a different value reruns updateSectors and notifies
 * observers. Assigning an equal value does nothing.
 */
package app.chart

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class RedrawOnChange<T>(initialValue: T, val renderer: BarChartRenderer) : ObservableProperty<T>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        if (oldValue != newValue) {
            renderer.updateSectors()
            renderer.notifier.notifyChanged()
        }
    }
}
