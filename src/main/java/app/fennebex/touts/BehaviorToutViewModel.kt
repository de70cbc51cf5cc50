/*
 * Tout card data holding an optional behavior, a date formatter and a navigation delegate; its
 * performAction does nothing.
 */
package app.fennebex.touts

import app.pageflow.NavigationViewModel
import com.privebex.app.usecase.ResponseBehavior
import java.time.format.DateTimeFormatter

data class BehaviorToutViewModel(
        val behavior: ResponseBehavior?,
        val creationDateFormat: DateTimeFormatter?,
        private val navigationDelegate: NavigationViewModel?
) : BaseToutItem() {

        override fun performAction() {

        }
}
