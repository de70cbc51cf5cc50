/*
 * Tout card wrapping an untyped favorite value; performAction does nothing.
 */
package app.fennebex.touts

import app.pageflow.NavigationViewModel

data class FavoriteToutViewModel(
    val favorite: Any?,
    private val navigationDelegate: NavigationViewModel?
) : BaseToutItem() {
    override fun performAction() {

    }
}
