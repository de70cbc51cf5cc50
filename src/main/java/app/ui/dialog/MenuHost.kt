/*
 * Provides menu items and a dismissal callback for a bottom sheet.
 */
package app.ui.dialog

interface MenuHost {

    val items: List<MenuItem>

    fun onDismiss()
}
