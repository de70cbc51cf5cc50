/*
 * One value's count against a total; for example, count 3 of total 12 is a quarter.
 */
package app.presentation.insights

data class ValueStats(val valueId: String, val valueTitle: String, val count: Int, val total: Int)
