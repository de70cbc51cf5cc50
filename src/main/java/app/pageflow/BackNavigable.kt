/*
 * Declares one query for whether backward navigation is currently allowed.
 */
package app.pageflow

interface BackNavigable {
    fun isBackEnabled(): Boolean
}
