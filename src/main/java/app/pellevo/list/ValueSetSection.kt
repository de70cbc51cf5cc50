/*
 * Section of the outer list: one value's title, description and superskill items, read from the
 * ValueItem once at construction, plus their click handler.
 */
package app.pellevo.list

import app.pageflow.OnItemClickListener
import com.privebex.app.presentation.model.SuperskillItem
import com.privebex.app.presentation.model.ValueItem

class ValueSetSection (
	valueItem: ValueItem,
	clickHandler: OnItemClickListener<SuperskillItem>
) {
	val clickHandler: OnItemClickListener<SuperskillItem> = clickHandler
	val title = valueItem.getDisplayTitle()
	val subtitle = valueItem.getDescription()
	val items = valueItem.getPellevo()
}
