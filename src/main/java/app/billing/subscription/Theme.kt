/*
 * Pairs a night-mode code with its display label; equality compares both.
 */
package app.billing.subscription

data class Theme(val code: Int, val label: String)
