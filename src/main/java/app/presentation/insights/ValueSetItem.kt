/*
 * A titled set of value items; displayTitle is copied once into the Labeled title when the object
 * is built.
 */
package app.presentation.insights

import com.privebex.app.presentation.model.ValueItem
import app.ui.listeners.Labeled

data class ValueSetItem(val id: String, val displayTitle: String, val values: List<ValueItem>) : Labeled {
    override val title: String = displayTitle
}
