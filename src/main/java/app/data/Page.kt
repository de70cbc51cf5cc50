/*
 * Describes one page as an Int illustration id plus CharSequence title and body text.
 */
package app.data

data class Page(val illustrationId: Int, val title: CharSequence, val text: CharSequence)
