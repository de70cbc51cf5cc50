package app.jalnerex

import g.v.b.l_2

/**
 * b ignores favourite and lock state, which only a compares.
 */
class SuperskillItemDiffCallback : l_2.d<SuperskillItemViewModel>() {
    override fun a(oldItem: SuperskillItemViewModel, newItem: SuperskillItemViewModel): Boolean = oldItem == newItem

    override fun b(oldItem: SuperskillItemViewModel, newItem: SuperskillItemViewModel): Boolean = oldItem.valueId == newItem.valueId && oldItem.title == newItem.title
}
