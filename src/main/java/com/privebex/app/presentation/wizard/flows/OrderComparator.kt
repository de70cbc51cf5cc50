/*
 * Orders mood groups by the natural order of their titles; compareValues puts a null title first.
 */
package com.privebex.app.presentation.wizard.flows

import app.presentation.insights.MoodGroup

internal class OrderComparator<T : MoodGroup> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int = compareValues(o1.title, o2.title)
}
