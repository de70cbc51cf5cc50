/*
 * Declares a single callback with no arguments, used to signal an action.
 */
package app.pageflow

interface ActionListener {

    fun onAction()
}
